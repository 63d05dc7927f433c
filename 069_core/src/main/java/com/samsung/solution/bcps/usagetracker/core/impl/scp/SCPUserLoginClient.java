/*
 * User client that builds its count and cost services once, at setup, from the client API passed
 * in. Login then authenticates that shared client API with the credentials the user details carry.
 * The IDPW type uses user id and password. CARD and PIN decrypt a client id and secret and can
 * attach a two-factor passcode. A successful login is cached, so later calls return true at once
 * until the logged-in flag is cleared.
 */
package com.samsung.solution.bcps.usagetracker.core.impl.scp;

import com.samsung.solution.bcps.usagetracker.core.api.utils.EncryptDecryptUtil;
import com.samsung.solution.scphosted.ws.v1.usagetracker.UsageTrackerCostUsageService;
import com.samsung.solution.scphosted.ws.v1.usagetracker.UsageTrackerCountUsageService;

import net.obsalio.aa.AaUserDetails;
import net.obsalio.ce.logging.Logging;
import net.obsalio.solutionplatform.client.ws.XoaWsClientApi;
import net.obsalio.solutionplatform.ws.v1.idmmgt.ITwoFactorCallback;

public class SCPUserLoginClient extends SCPUserClient {

    /**
     * Services are built here, so plain queries work whenever a session exists. Setup always
     * reports success.
     */
    @Override
    protected boolean setUpClass(XoaWsClientApi xoaWsClientApi, String ipAddr, String port, String protocol) {
        usageTrackerCountService = new UsageTrackerCountUsageService(xoaWsClientApi, protocol, ipAddr, port);
        usageTrackerCostService = new UsageTrackerCostUsageService(xoaWsClientApi, protocol, ipAddr, port);
        return true;
    }

    @Override
    public boolean login(AaUserDetails aaUserDetails ) {
        if ( isLoggedIn() ) {
            return true;
        }

        try {
            XoaWsClientApi xoaWsClientApi = getXoaWsClientApi();

            if (xoaWsClientApi != null) {

                // Runs whenever a client API exists, even when no user details follow.
                logoutQuietly();

                if (aaUserDetails != null) {

                    String loginType = (String) aaUserDetails.getProperty("LoginType");
                    Logging.printv(30000, "[UT-Core][login] loginType: %s", loginType);

                    // Any other type, including null, takes the else branch. A type other than
                    // CARD or PIN decrypts the credentials but never logs in, so the method
                    // returns false.
                    if ( "IDPW".equals(loginType)) {
                        String userid = (String) aaUserDetails.getProperty("userid");
                        String password = (String) aaUserDetails.getProperty("Password");

                        xoaWsClientApi.loginUserCredentials(userid, password);
                        // The flag is set only if the login call returned without throwing. An
                        // exception skips this and leaves the result false.
                        setLoggedIn( true );
                    } else {
                        // Decryption runs before the type is checked. If it throws, the catch logs
                        // the exception and the login reports false.
                        String clientId = EncryptDecryptUtil.decrypt((String)aaUserDetails.getProperty("ClientID"));
                        String secret =  EncryptDecryptUtil.decrypt((String)aaUserDetails.getProperty("SecretKey"));
                        String passcode = (String) aaUserDetails.getProperty("Passcode");

                        if ( "CARD".equals(loginType)) {
                            String cardId = (String) aaUserDetails.getProperty("CardID");
                            xoaWsClientApi.loginHid(clientId, secret, cardId, getTwoFactorCallback(passcode));
                            setLoggedIn( true );
                        } else if ( "PIN".equals(loginType)) {
                            String pin = (String) aaUserDetails.getProperty("PIN");
                            xoaWsClientApi.loginPinCode(clientId, secret, pin, getTwoFactorCallback(passcode));
                            setLoggedIn( true );
                        }
                    }
                }
            } else {
                Logging.printv(40000, "[UT-Core][login] xoaWsClient is null.");
            }
        } catch (Exception exception) {
            Logging.printv(40000, "[UT-Core][login][Exception] %s", exception.getMessage());
        } finally {
            // Logs the outcome on every path, including after a caught exception.
            if (isLoggedIn()) {
                Logging.printv(40000, "[UT-Core][login] user logged in.");
            } else {
                Logging.printv(40000, "[UT-Core][login] invalid login user.");
            }
        }
        return isLoggedIn();
    }

    /**
     * A null passcode gives a null callback; otherwise the callback always returns the captured
     * passcode.
     */
    private ITwoFactorCallback getTwoFactorCallback(final String passcode){
        ITwoFactorCallback twoFactorCallBack = null;
        if( passcode != null ) {
            Logging.printv(30000, "[UT-Core][getTwoFactorCallback] twoFactor auth!!");

            twoFactorCallBack = new ITwoFactorCallback(){

                @Override
                public String getPassCode() {
                    return passcode;
                }
            };
        }
        return twoFactorCallBack;
    }
}
