/*
 * REST resource holding an id, an authentication flag and a login URI. All three are set only
 * through the three-argument constructor; the no-argument constructor leaves them null.
 */
package net.obsalio.solutionplatform.ws.v1.securitymgt;

import org.codehaus.jackson.map.annotate.JsonFilter;

@JsonFilter("rest-api")
public class AuthenticationSettings implements IServiceCollection
{
    public static final String RESOURCE_NAME = "authenticationsettings";
    public static final String RESOURCE_URL = "/ws/v1/securitymgtsvc/authenticationsettings";
    
    public static final String RLS_ID = "rls";
    public static final String MLS_ID = "mls";
    
    /**
     * Per its comment, expected to be RLS_ID or MLS_ID; the constructor does not check this.
     */
    private String id; // MLS / RLS
    private Boolean authenticationEnabled;
    private String loginUri;
    
    public AuthenticationSettings() {
        
    }
    
    public AuthenticationSettings(String id_p, Boolean authenticationEnabled_p, String loginUri_p) {        
        id = id_p;
        authenticationEnabled = authenticationEnabled_p;
        loginUri = loginUri_p;
    }

    public String getId()
    {
        return id;
    }

    /**
     * Returns a boxed Boolean, so it may return null when the value was never set.
     */
    public Boolean isAuthenticationEnabled()
    {
        return authenticationEnabled;
    }
    
    public String getLoginUri() {
        return loginUri;
    }
    
    
    /**
     * Leaves out the id.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(" authenticationEnabled: " + isAuthenticationEnabled()
                + " loginUri: " + loginUri);
        return sb.toString();
    }
}
