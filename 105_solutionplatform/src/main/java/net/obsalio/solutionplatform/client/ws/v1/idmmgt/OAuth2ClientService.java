package net.obsalio.solutionplatform.client.ws.v1.idmmgt;

import javax.ws.rs.core.MediaType;

import net.obsalio.solutionplatform.client.ws.XoaWsClientApi;
import net.obsalio.solutionplatform.ws.v1.WsRestException;
import net.obsalio.solutionplatform.ws.v1.idmmgt.OAuth2Client;

import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;

/**
 * Client of the OAuth2 client resources of the identity management service: a logged-in agent
 * creates the OAuth2 client (id and secret) another agent then logs in with.
 */
public class OAuth2ClientService
{
    public static final String RESOURCE_URL = "/ws/v1/idmmgtsvc/oauth2clients";

    private final WebResource webResource;

    public OAuth2ClientService(XoaWsClientApi xoaWsClientApi_p) {
        webResource = xoaWsClientApi_p.getClient().resource(xoaWsClientApi_p.getServerUrl() + RESOURCE_URL);
    }

    /**
     * Creates an OAuth2 client named by the identifier, with the scope given.
     *
     * @return the client with the id and secret the server made
     */
    public OAuth2Client create(String identifier, String scope) throws WsRestException {
        OAuth2Client created = null;
        try {
            created = webResource.queryParam("identifier", identifier)
                    .queryParam("scope", scope)
                    .accept(MediaType.APPLICATION_JSON_TYPE)
                    .post(OAuth2Client.class);
        } catch (UniformInterfaceException e) {
            throw new WsRestException(e);
        }
        return created;
    }
}
