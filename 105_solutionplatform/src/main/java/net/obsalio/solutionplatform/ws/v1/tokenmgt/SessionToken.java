/*
 * Holds a session's public token key and private secret key, and uses the secret to sign and check
 * REST content through CryptoUtils. The two-argument constructor records the creation time in
 * milliseconds; the no-argument constructor leaves the keys and timestamp null.
 * getOAuthTokenNormalized produces the '&'-joined parameter string that both filter directions put
 * into signed content. toOAuthToken renders the comma-separated header value that carries a
 * signature.
 */
package net.obsalio.solutionplatform.ws.v1.tokenmgt;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

import net.obsalio.solutionplatform.crypto.CryptoUtils;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.annotate.JsonFilter;

/*
 * REST Resource to represent Session Token.
 * 
 * The secret key is used to sign and verify
 * REST api request and response content.
 * 
 */
@JsonFilter("rest-api")
public class SessionToken implements IServiceCollection, ISessionToken
{
    public static final String RESOURCE_NAME = "sessiontokens";   
    
    public static final String RESOURCE_URL = "/ws/v1/" + SERVICE_COLLECTION + "/" + RESOURCE_NAME;
    
    // tokenKey is public HTTP-based authentication token
    private String tokenKey;
    // secretKey is private key used for generating HMAC-SHA1 signatures
    private  String secretKey;
    
    /**
     * Milliseconds since the epoch at construction; it appears in both OAuth strings, so a changed
     * timestamp changes what is signed.
     */
    private Long timeStamp;
    
    /**
     * Fixed values, excluded from JSON output but included in both OAuth strings.
     */
    @JsonIgnore
    private String realm = "XOA-SP";
    @JsonIgnore
    private String version = "1.0";
    
    public SessionToken() {
        
    }
    
    public SessionToken(String tokenKey_p, String secretKey_p) {
        this();
        tokenKey = tokenKey_p;
        secretKey = secretKey_p;
        timeStamp = Calendar.getInstance().getTimeInMillis();
        
    }
    
    public String getSecretKey() {
        return secretKey;
    }
    
    public String getTokenKey() {
        return tokenKey;
    }
    
    public Long getTimeStamp() {
        return timeStamp;
    }
    
    public String sign(String data_p) throws NoSuchAlgorithmException, InvalidKeyException {
        
        String signedValue = null;
        
        signedValue = CryptoUtils.hmacSha1Sign(getSecretKey(), data_p);
        
        return signedValue;
    }

    public boolean verify(String data, String signedData) throws NoSuchAlgorithmException, InvalidKeyException {
        return CryptoUtils.hmacSha1Validate(getSecretKey(), data, signedData);
    }
    
    @JsonIgnore
    public String getOAuthTokenNormalized(String nonce_p) {
        String oAuthToken = "";
        
        
        oAuthToken += "oauth_nonce=" + nonce_p;
        
        oAuthToken += "&oauth_signature_method=HmacSHA1";
        
        oAuthToken += "&oauth_timestamp=" + getTimeStamp();
        
        oAuthToken += "&oauth_token=" + getTokenKey();
  
        oAuthToken += "&oauth_version=" + version;
        
        oAuthToken += "&realm=" + realm;
        
        
        return oAuthToken;
    }
    
    /**
     * Commas are placed by checking whether anything has followed "OAuth" yet. Nonce "n" and
     * signature "s" give "OAuth oauth_nonce=n, oauth_signature_method=HmacSHA1, oauth_signature=s,
     * oauth_timestamp=1000, …"; with both null the result is "OAuth oauth_timestamp=1000,
     * oauth_token=…".
     */
    public String toOAuthToken(String signedData_p, String nonce_p) {
        
        String oAuthToken = "OAuth";
        
        if(nonce_p != null) {
            oAuthToken += " oauth_nonce=" + nonce_p;
        }
        
        if(signedData_p != null) 
        {
            if(!oAuthToken.equals("OAuth")) {
                 oAuthToken = oAuthToken + ",";
            }
            oAuthToken += " oauth_signature_method=HmacSHA1";
            oAuthToken += ", oauth_signature=" + signedData_p;
        }
        
        if(!oAuthToken.equals("OAuth")) {
            oAuthToken += ",";
       }
        
        oAuthToken += " oauth_timestamp=" + getTimeStamp();
        
        oAuthToken += ", oauth_token=" + getTokenKey();
  
        oAuthToken += ", oauth_version=" + version;
        
        oAuthToken += ", realm=" + realm;
        
        return oAuthToken;
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Shows only whether a secret is set, never its value.
        sb.append("tokenKey: " + getTokenKey() + " secretKey: " + (getSecretKey() != null ? "****" : null));
        return sb.toString();
    }
}
