package net.obsalio.solutionplatform.client.ws;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import javax.ws.rs.Consumes;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.MessageBodyWriter;

import net.obsalio.solutionplatform.client.ws.v1.devicemgt.DeviceService;
import net.obsalio.solutionplatform.client.ws.v1.devicemgt.JobLogService;
import net.obsalio.solutionplatform.client.ws.v1.idmmgt.OAuth2ClientService;
import net.obsalio.solutionplatform.ws.v1.idmmgt.ITwoFactorCallback;
import net.obsalio.solutionplatform.ws.v1.tokenmgt.SessionToken;

import org.apache.commons.codec.binary.Base64;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientRequest;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.api.client.filter.ClientFilter;
import com.sun.jersey.api.representation.Form;

/**
 * Client of the platform REST API of one server. It logs in by creating a session token and then
 * sends the token in the OAuth Authorization header of every request made through
 * {@link #getClient()}; logout deletes the token again. Each instance holds its own session.
 */
public class XoaWsClientApi
{
    private static final String NO_NONCE = "";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Charset US_ASCII = Charset.forName("US-ASCII");

    private final String protocol;
    private final String serverAddress;
    private final String serverPort;
    private final Client client;

    private volatile SessionToken sessionToken;

    private XoaWsClientApi(String protocol_p, String serverAddress_p, String serverPort_p) {
        protocol = protocol_p;
        serverAddress = serverAddress_p;
        serverPort = serverPort_p;

        ClientConfig clientConfig = new DefaultClientConfig();
        clientConfig.getSingletons().add(new JsonProvider());
        client = Client.create(clientConfig);
        client.addFilter(new SessionTokenFilter());
    }

    /**
     * @return a new client, not logged in, for the server at protocol://serverAddress:serverPort
     */
    public static XoaWsClientApi getInstance(String protocol_p, String serverAddress_p, String serverPort_p) {
        return new XoaWsClientApi(protocol_p, serverAddress_p, serverPort_p);
    }

    public Client getClient() {
        return client;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public String getServerPort() {
        return serverPort;
    }

    public String getServerUrl() {
        return protocol + "://" + serverAddress + ":" + serverPort;
    }

    /**
     * @return a client of the device resources of this server, using this client's session
     */
    public DeviceService getDeviceService() {
        return new DeviceService(this);
    }

    /**
     * @return a client of the job log resources of this server, using this client's session
     */
    public JobLogService getJobLogService() {
        return new JobLogService(this);
    }

    /**
     * @return a client of the OAuth2 client resources of this server, using this client's session
     */
    public OAuth2ClientService getOAuth2ClientService() {
        return new OAuth2ClientService(this);
    }

    /**
     * Logs in with a user name and password (HTTP basic authentication of the session token
     * request). A failed login throws UniformInterfaceException carrying the server's response.
     */
    public void loginUserCredentials(String userName_p, String password_p) {
        sessionToken = null;
        sessionToken = client.resource(getServerUrl() + SessionToken.RESOURCE_URL)
                .accept(MediaType.APPLICATION_JSON_TYPE)
                .header(HttpHeaders.AUTHORIZATION, basic(userName_p, password_p))
                .post(SessionToken.class);
    }

    /**
     * Logs in as an OAuth2 client (the client credentials grant of RFC 6749, 4.4): the session token
     * request is the form grant_type=client_credentials, with the client id and secret in HTTP basic
     * authentication. A failed login throws UniformInterfaceException as loginUserCredentials.
     */
    public void loginOAuth2ClientCredentials(String clientId_p, String clientSecret_p) {
        loginOAuth2(clientId_p, clientSecret_p, new Form(), "client_credentials", null);
    }

    /**
     * Logs in the user of an HID card through the OAuth2 client: the client credentials request
     * with grant_type=hid and the card_id; the passcode of the callback, when one is given, goes
     * with it as passcode (the second factor).
     */
    public void loginHid(String clientId_p, String clientSecret_p, String cardId_p, ITwoFactorCallback twoFactorCallback_p) {
        Form form = new Form();
        form.add("card_id", cardId_p);
        loginOAuth2(clientId_p, clientSecret_p, form, "hid", twoFactorCallback_p);
    }

    /**
     * Logs in the user of a PIN code through the OAuth2 client, as loginHid with grant_type=pin_code
     * and the pin_code.
     */
    public void loginPinCode(String clientId_p, String clientSecret_p, String pinCode_p, ITwoFactorCallback twoFactorCallback_p) {
        Form form = new Form();
        form.add("pin_code", pinCode_p);
        loginOAuth2(clientId_p, clientSecret_p, form, "pin_code", twoFactorCallback_p);
    }

    private void loginOAuth2(String clientId_p, String clientSecret_p, Form form_p, String grantType_p,
            ITwoFactorCallback twoFactorCallback_p) {
        sessionToken = null;
        form_p.add("grant_type", grantType_p);
        if (twoFactorCallback_p != null) {
            form_p.add("passcode", twoFactorCallback_p.getPassCode());
        }
        sessionToken = client.resource(getServerUrl() + SessionToken.RESOURCE_URL)
                .type(MediaType.APPLICATION_FORM_URLENCODED_TYPE)
                .accept(MediaType.APPLICATION_JSON_TYPE)
                .header(HttpHeaders.AUTHORIZATION, basic(clientId_p, clientSecret_p))
                .post(SessionToken.class, form_p);
    }

    private static String basic(String userName_p, String password_p) {
        String credentials = userName_p + ":" + password_p;
        return "Basic " + new String(Base64.encodeBase64(credentials.getBytes(UTF_8)), US_ASCII);
    }

    /**
     * Deletes the session token on the server. Failures are thrown; the local session is dropped
     * in any case.
     */
    public void logout() {
        SessionToken token = sessionToken;
        if (token != null) {
            try {
                client.resource(getServerUrl() + SessionToken.RESOURCE_URL).path(token.getTokenKey()).delete();
            } finally {
                sessionToken = null;
            }
        }
    }

    /**
     * Like {@link #logout()}, but failures of the server call are ignored.
     */
    public void logoutQuietly() {
        try {
            logout();
        } catch (UniformInterfaceException e) {
            // the session is dropped locally anyway
        } catch (ClientHandlerException e) {
            // the session is dropped locally anyway
        }
    }

    /**
     * Adds the OAuth token header of the current session to each request.
     */
    private final class SessionTokenFilter extends ClientFilter
    {
        @Override
        public ClientResponse handle(ClientRequest request) throws ClientHandlerException {
            SessionToken token = sessionToken;
            if (token != null && !request.getHeaders().containsKey(HttpHeaders.AUTHORIZATION)) {
                request.getHeaders().putSingle(HttpHeaders.AUTHORIZATION, token.toOAuthToken(null, NO_NONCE));
            }
            return getNext().handle(request);
        }
    }

    /**
     * Reads and writes JSON bodies with the Jackson object mapper.
     */
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    private static final class JsonProvider implements MessageBodyReader<Object>, MessageBodyWriter<Object>
    {
        private final ObjectMapper objectMapper = new ObjectMapper();

        JsonProvider() {
            objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        }

        @Override
        public boolean isReadable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
            return isJson(mediaType);
        }

        @Override
        public Object readFrom(Class<Object> type, Type genericType, Annotation[] annotations, MediaType mediaType,
                MultivaluedMap<String, String> httpHeaders, InputStream entityStream) throws IOException {
            return objectMapper.readValue(entityStream, objectMapper.getTypeFactory().constructType(genericType));
        }

        @Override
        public boolean isWriteable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
            return isJson(mediaType);
        }

        @Override
        public long getSize(Object t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
            return -1;
        }

        @Override
        public void writeTo(Object t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType,
                MultivaluedMap<String, Object> httpHeaders, OutputStream entityStream) throws IOException,
                WebApplicationException {
            objectMapper.writeValue(entityStream, t);
        }

        private static boolean isJson(MediaType mediaType) {
            return mediaType != null && "json".equalsIgnoreCase(mediaType.getSubtype());
        }
    }
}
