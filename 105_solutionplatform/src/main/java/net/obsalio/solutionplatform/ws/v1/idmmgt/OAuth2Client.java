package net.obsalio.solutionplatform.ws.v1.idmmgt;

/**
 * REST resource of an OAuth2 client: the client id and secret an agent logs in with.
 */
public class OAuth2Client
{
    private String clientId;
    private String clientSecret;

    /**
     * Default constructor for the JSON and XML mappers.
     */
    public OAuth2Client() {
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }
}
