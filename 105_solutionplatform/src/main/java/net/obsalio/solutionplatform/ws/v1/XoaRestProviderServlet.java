package net.obsalio.solutionplatform.ws.v1;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.solutionplatform.ws.v1.tokenmgt.SessionToken;
import net.obsalio.solutionplatform.ws.v1.utils.OAuthHeaderUtils;
import net.obsalio.solutionplatform.ws.v1.utils.XoaContextResolverImpl;
import net.obsalio.spi.rest.IRestProviderSpiService;

import org.codehaus.jackson.jaxrs.JacksonJsonProvider;
import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.springframework.osgi.web.context.support.OsgiBundleXmlWebApplicationContext;

import com.sun.jersey.api.core.DefaultResourceConfig;
import com.sun.jersey.api.core.ResourceConfig;
import com.sun.jersey.spi.container.servlet.ServletContainer;
import com.sun.jersey.spi.container.servlet.WebConfig;

/**
 * The REST gateway of a web part: serves with Jersey the providers published as
 * IRestProviderSpiService whose web context path is this web part's, on their relative resource
 * uris (the servlet is mapped on "/rest/*"), and gives each request the attributes
 * XoaJerseyMessageSecurityFilter reads: "xoa.rest.api.uri" (the request's path),
 * "xoa.rest.api.spi.service" (the provider the path belongs to) and "X-XOA-Session-Token" (the
 * session token of the API consumer the Authorization header names as oauth_token, at the header's
 * oauth_timestamp). The consumer's key and secret are the settings "xoa.rest.api.consumer.key" and
 * "xoa.rest.api.consumer.secret" (system properties); a request to a provider that requires a
 * signature without that consumer's token, or without a signature, is unauthorized.
 */
public class XoaRestProviderServlet extends ServletContainer
{
    private static final long serialVersionUID = 1L;

    private final List<IRestProviderSpiService> providers = new ArrayList<IRestProviderSpiService>();

    @Override
    protected ResourceConfig getDefaultResourceConfig(Map<String, Object> props, WebConfig webConfig) throws ServletException {
        BundleContext bundleContext = (BundleContext) webConfig.getServletContext().getAttribute(
                OsgiBundleXmlWebApplicationContext.BUNDLE_CONTEXT_ATTRIBUTE);
        String contextPath = webConfig.getServletContext().getContextPath();
        providers.clear();
        try {
            ServiceReference[] references = bundleContext.getServiceReferences(IRestProviderSpiService.class.getName(), null);
            for (int i = 0; references != null && i < references.length; i++) {
                IRestProviderSpiService provider = (IRestProviderSpiService) bundleContext.getService(references[i]);
                if (provider != null && contextPath.equals(provider.getWebContextPath())) {
                    providers.add(provider);
                }
            }
        } catch (InvalidSyntaxException e) {
            throw new ServletException(e);
        }
        DefaultResourceConfig resourceConfig = new DefaultResourceConfig(JacksonJsonProvider.class, XoaContextResolverImpl.class);
        resourceConfig.getSingletons().addAll(providers);
        return resourceConfig;
    }

    @Override
    public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String path = request.getRequestURI().substring(request.getContextPath().length());
        for (IRestProviderSpiService provider : providers) {
            String uri = provider.getRelativeResourceUri();
            if (path.equals(uri) || path.startsWith(uri + "/")) {
                request.setAttribute("xoa.rest.api.spi.service", provider);
                request.setAttribute("xoa.rest.api.uri", request.getRequestURI());
                SessionToken sessionToken = sessionToken(request.getHeader("Authorization"));
                // (the security filter checks a signature only on JSON: one must be there whatever the Accept)
                if ((sessionToken == null || OAuthHeaderUtils.getOAuthProperty(request.getHeader("Authorization"), "oauth_signature") == null)
                        && Boolean.TRUE.equals(provider.isSignatureRequired())) {
                    response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
                    return;
                }
                request.setAttribute("X-XOA-Session-Token", sessionToken);
            }
        }
        super.service(request, response);
    }

    /**
     * @return the session token of the configured consumer when the header names its key and a
     *         time, else null
     */
    private static SessionToken sessionToken(String authorization) {
        String key = System.getProperty("xoa.rest.api.consumer.key");
        String secret = System.getProperty("xoa.rest.api.consumer.secret");
        String token = OAuthHeaderUtils.getOAuthProperty(authorization, "oauth_token");
        String timestamp = OAuthHeaderUtils.getOAuthProperty(authorization, "oauth_timestamp");
        if (key == null || secret == null || token == null || timestamp == null || !key.equals(token.trim())) {
            return null;
        }
        final Long timeStamp;
        try {
            timeStamp = Long.valueOf(timestamp.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        return new SessionToken(key, secret) {
            @Override
            public Long getTimeStamp() {
                return timeStamp;
            }
        };
    }
}
