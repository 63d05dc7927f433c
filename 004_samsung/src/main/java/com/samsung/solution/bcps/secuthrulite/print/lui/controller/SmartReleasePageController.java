/*
 * Page controller that, each time its page contents are prepared, starts a smart release through
 * the injected SmartReleaseController with an empty user id and no authentication, then returns no
 * contents data. The setter must run before the first page preparation.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.controller;

import com.springsource.json.writer.JSONObject;

import java.util.HashMap;

import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.local.definition.controller.PageDisplayController;

public class SmartReleasePageController extends PageDisplayController {

    private SmartReleaseController smartReleaseController;

    @Override
    protected HashMap<Object, Object> prepareContentsData(JSONObject command) {

        Logging.printv(30000, "[sere][smartReleaseCtrl] ======================== Smart Release Page Controller !!!! ");

        smartReleaseController.smartRelease("", null);

        return null;
    }

    public void setSmartReleaseController(SmartReleaseController smartReleaseController) {
        this.smartReleaseController = smartReleaseController;
    }

}
