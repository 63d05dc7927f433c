/*
 * User client that creates its services at login from a client API the caller stores in the user
 * details under "SCPLibrary", using the endpoint saved at setup. Login is not cached: each call
 * with a library rebuilds both services.
 */
package com.samsung.solution.bcps.usagetracker.core.impl.scp;

import com.samsung.solution.scphosted.ws.v1.usagetracker.UsageTrackerCostUsageService;
import com.samsung.solution.scphosted.ws.v1.usagetracker.UsageTrackerCountUsageService;

import net.obsalio.aa.AaUserDetails;
import net.obsalio.ce.logging.Logging;
import net.obsalio.solutionplatform.client.ws.XoaWsClientApi;

public class SCPUserProviderClient extends SCPUserClient {

    private String ipAddr;
    private String port;
    private String protocol;

    @Override
    protected boolean setUpClass(XoaWsClientApi xoaWsClientApi, String ipAddr, String port, String protocol) {
        this.ipAddr = ipAddr;
        this.port = port;
        this.protocol = protocol;
        return true;
    }

    @Override
    public boolean login(AaUserDetails aaUserDetails) {
        // The user details are read without a null check, so callers must always pass them.
        String loginType = (String) aaUserDetails.getProperty("LoginType");
        String userid = (String) aaUserDetails.getProperty("userid");
        Logging.printv(30000, "[UT-Core] login - %s, %s", loginType, userid);
        XoaWsClientApi xoaWsClientApi = (XoaWsClientApi) aaUserDetails.getProperty("SCPLibrary");

        if (xoaWsClientApi != null) {
            usageTrackerCountService = new UsageTrackerCountUsageService(xoaWsClientApi, protocol, ipAddr, port);
            usageTrackerCostService = new UsageTrackerCostUsageService(xoaWsClientApi, protocol, ipAddr, port);
            Logging.printv(30000, "[UT-Core][login] provider module logged in.");
            setLoggedIn(true);
        } else {
            // A missing library leaves the flag and the services as they were, so an earlier
            // successful login is still reported as true.
            Logging.printv(40000, "[UT-Core][login] invalid provider module.");
        }
        return isLoggedIn();
    }
}
