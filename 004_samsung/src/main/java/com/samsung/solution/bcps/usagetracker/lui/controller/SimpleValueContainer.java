/*
 * Holds the usage tracker's page selections for user, device and period, and registers itself with
 * ValueContainerManager under "usageTracker.valueContainer" when constructed. Its init writes the
 * defaults, using the current login id when an AaManager has been injected; BaseUsageController
 * calls init on first entry and reads the values back.
 */
package com.samsung.solution.bcps.usagetracker.lui.controller;

import com.samsung.solution.bcps.usagetracker.core.api.utils.EncryptDecryptUtil;

import net.obsalio.aa.AaManager;
import net.obsalio.aa.AuthorityChecker;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.local.definition.controller.valuecontainer.ValueContainer;
import net.obsalio.ui.local.definition.controller.valuecontainer.ValueContainerManager;
import net.obsalio.ui.message.Message;

public class SimpleValueContainer extends ValueContainer {

    protected AaManager aaManager;

    public void setAaManager(AaManager aaManager) {
        Logging.printv(10000, "[UT-LUI][setAaManager] setAaManager init");
        this.aaManager = aaManager;
    }

    protected String getLoginId() {
        String loginId = "";

        // Without an AaManager the login id is an empty string, so init can run before injection.
        if (this.aaManager != null) {
            AuthorityChecker authorityChecker = this.aaManager.getAuthorityChecker();
            loginId = authorityChecker.getLoginId();
        }
        return loginId;
    }

    public SimpleValueContainer() {
        // Registration happens in the constructor, so it always precedes any setAaManager call.
        ValueContainerManager.register("usageTracker.valueContainer", this);
    }
    
    public void init() {
        put("vcUserId", getLoginId());
        put("vcDevice", "[" + Message.getMessage("myMessageHandler", "d_all") + "]");
        // Period index 0 is the default that the controllers pass to getStartDate and getEndDate.
        put("vcPeriod", "0");

        Logging.printv(10000,
                "[UT-LUI][init] vcUserId: %s, vcDevice:%s, vcPeriod:%s",
                EncryptDecryptUtil.encrypt(getLoginId()),
                Message.getMessage("myMessageHandler", "d_all"), "0");
    }
}
