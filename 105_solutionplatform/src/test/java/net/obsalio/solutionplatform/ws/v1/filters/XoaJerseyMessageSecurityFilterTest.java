package net.obsalio.solutionplatform.ws.v1.filters;

import static org.junit.Assert.*;

import com.sun.jersey.core.header.InBoundHeaders;
import com.sun.jersey.spi.container.ContainerRequest;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.*;
import java.util.function.Function;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import net.obsalio.solutionplatform.ws.v1.tokenmgt.ISessionToken;
import net.obsalio.spi.rest.IRestProviderSpiService;
import org.apache.commons.io.IOUtils;
import org.junit.Test;
import testkit.Fakes;

/** Job 43: a REST request with a JSON body passes only with a valid signature, when the API asks for one. */
public class XoaJerseyMessageSecurityFilterTest {
    private static final String BODY = "{\"name\":\"prn1\"}";

    /** The token signs as "sig(" + content + ")". */
    private static XoaJerseyMessageSecurityFilter filter(boolean signatureRequired) throws Exception {
        ISessionToken token = Fakes.of(ISessionToken.class, "getOAuthTokenNormalized", "oauth_token=t",
                "verify", (Function<Object[], Object>) a -> ("sig(" + a[0] + ")").equals(a[1]));
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("xoa.rest.api.uri", "/rest/devices");
        attributes.put("X-XOA-Session-Token", token);
        attributes.put("xoa.rest.api.spi.service", Fakes.of(IRestProviderSpiService.class, "isSignatureRequired", signatureRequired));
        XoaJerseyMessageSecurityFilter f = new XoaJerseyMessageSecurityFilter();
        set(f, "httpRequest", Fakes.of(HttpServletRequest.class, "getAttribute", (Function<Object[], Object>) a -> attributes.get(a[0])));
        set(f, "httpResponse", Fakes.of(HttpServletResponse.class));
        return f;
    }

    private static void set(Object target, String field, Object value) throws Exception {
        Field f = XoaJerseyMessageSecurityFilter.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, ThreadLocal.withInitial(() -> value));
    }

    private static ContainerRequest post(String authorization) {
        InBoundHeaders h = new InBoundHeaders();
        h.putSingle("Content-Type", "application/json");
        if (authorization != null) h.putSingle("Authorization", authorization);
        return new ContainerRequest(Fakes.of(com.sun.jersey.spi.container.WebApplication.class), "POST", URI.create("http://127.0.0.1/rest/"), URI.create("http://127.0.0.1/rest/devices"),
                h, new ByteArrayInputStream(BODY.getBytes()));
    }

    @Test
    public void passesAValidlySignedRequestWithItsBodyIntact() throws Exception {
        ContainerRequest r = filter(true).filter(post("OAuth oauth_token=t,oauth_signature=sig(/rest/devices&oauth_token=t&" + BODY + ")"));
        assertEquals(BODY, IOUtils.toString(r.getEntityInputStream(), "UTF-8"));
    }

    @Test
    public void refusesAWrongOrMissingSignatureWhereOneIsRequired() throws Exception {
        try { filter(false).filter(post("OAuth oauth_token=t,oauth_signature=forged")); fail(); } catch (RuntimeException expected) {
            assertEquals("Invalid request.  Request could not be validated", expected.getMessage());
        }
        try { filter(true).filter(post(null)); fail(); } catch (RuntimeException expected) {
            assertEquals("Invalid request.  Request could not be validated", expected.getMessage());
        }
    }

    @Test
    public void passesAnUnsignedRequestWhereNoSignatureIsRequired() throws Exception {
        assertNotNull(filter(false).filter(post(null)));
        assertNotNull(filter(false).filter(post("OAuth oauth_token=t")));
    }
}
