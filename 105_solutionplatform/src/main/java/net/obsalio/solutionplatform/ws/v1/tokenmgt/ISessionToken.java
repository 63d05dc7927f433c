/*
 * Token contract used by the message security filter: a key and timestamp, signing and
 * verification that throw checked crypto exceptions, and two OAuth string forms.
 */
package net.obsalio.solutionplatform.ws.v1.tokenmgt;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

public interface ISessionToken
{
    public String getTokenKey();
    
    public Long getTimeStamp();
    
    // signs the data with the token's secret key
    public String sign(String data_p) throws NoSuchAlgorithmException, InvalidKeyException;
    
    // verify data and signature
    public boolean verify(String data_p, String signedData_p) throws NoSuchAlgorithmException, InvalidKeyException;
    
    /**
     * Produces the parameter string included in signed content, with the nonce inserted as given.
     */
    public String getOAuthTokenNormalized(String nonce_p);
    
    public String toOAuthToken(String signedData_p, String nonce_p);
}
