/*
 * Works out the login authentication mode for the current user and publishes it through
 * StringConstants, and opens the popup for each outcome of a remote job delete by sending an event
 * to the "remotejobmanager" target. processCommand has to run before any code that reads
 * StringConstants.AUTHMODE. The delete-outcome methods only forward an event name, plus a
 * "total;fail" count string for the multi-job cases. Both collaborators come in through the
 * setters, so they must be set before the first call.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.controller;

import com.samsung.solution.bcps.secuthrulite.print.lui.common.AuthMode;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.StringConstants;
import com.springsource.json.writer.JSONObject;

import net.obsalio.ui.local.definition.controller.JsonCommandController;
import net.obsalio.ui.local.definition.eventmanager.EventProcessor;

public class RemoteDeleteController extends JsonCommandController {

    private AuthMode authMode;
    private EventProcessor eventProcessor;

    /**
     * Returns an empty JSON object, so the call matters only for what it stores in
     * StringConstants.AUTHMODE. aaMode starts as true and is replaced by authMode.getAuthMode()
     * unless the user id carries the LOCAL domain prefix.
     */
    @Override
    protected JSONObject processCommand(JSONObject command) {
        JSONObject main = new JSONObject();
        boolean aaMode = true;

        // users with a "LOCAL\" prefix keep the default mode
        if (StringConstants.USERID.indexOf("\\") > -1) {
            String auth = StringConstants.USERID.substring(0, StringConstants.USERID.indexOf("\\"));

            if (!auth.equals("LOCAL")) {
                aaMode = authMode.getAuthMode();
            }
        } else {
            // A user id with no backslash has no domain, so it always takes the mode from
            // authMode.
            aaMode = authMode.getAuthMode();
        }

        // RemoteDetailController reads this global value and passes it to the SPP job-detail
        // request.
        StringConstants.setAUTHMODE(aaMode);
        return main;
    }

    // normal delete
    public void delete(int total, int fail) {
        // The payload joins both counts with a semicolon; total 5 and fail 2 give "5;2".
        eventProcessor.processEvent("remotejobmanager", "openJobDeleteInfo1", Integer.toString(total) + ";" + Integer.toString(fail));
    }

    // single delete
    public void singleDelete() {
        eventProcessor.processEvent("remotejobmanager", "openJobDeleteInfo2", "");
    }

    // license issue
    public void noLicenseDelete(int total, int fail) {
        // Uses the same "total;fail" payload as delete, under the license-failure event.
        eventProcessor.processEvent("remotejobmanager", "openJobDeleteInfo3", Integer.toString(total) + ";" + Integer.toString(fail));
    }

    // no license only one peer-device
    public void noLicenseDeleteOnePeerDevice() {
        // The event suffixes do not follow method order: this method uses 5 and noResponseDelete
        // uses 4.
        eventProcessor.processEvent("remotejobmanager", "openJobDeleteInfo5", "");
    }

    // no response
    public void noResponseDelete() {
        eventProcessor.processEvent("remotejobmanager", "openJobDeleteInfo4", "");
    }

    // no response Multi
    public void noResponseDeleteMulti(int total, int fail) {
        // Uses the same "total;fail" payload, for deletes where several devices did not answer.
        eventProcessor.processEvent("remotejobmanager", "openJobDeleteInfo6", Integer.toString(total) + ";" + Integer.toString(fail));
    }

    // detail
    public void detail() {
        eventProcessor.processEvent("remotejobmanager", "openDeviceNotRegisterInfo", "");
    }

    // no job spooler
    public void noSpoolerJob() {
        eventProcessor.processEvent("remotejobmanager", "openNoSpoolJobInfo", "");
    }

    // no license only detail
    public void noDetailLicense() {
        eventProcessor.processEvent("remotejobmanager", "openNoDetailLicenseInfo", "");
    }

    // no response only detail
    public void noDetailResponse() {
        eventProcessor.processEvent("remotejobmanager", "openNoDetailResponseInfo", "");
    }

    // no peer device list
    public void noPeerDevice() {
        eventProcessor.processEvent("remotejobmanager", "openDeleteNoPeerDeviceInfo", "");
    }

    // no specific peer device
    public void noSomePeerDevice() {
        eventProcessor.processEvent("remotejobmanager", "openDeleteNoSomePeerDeviceInfo", "");
    }

    // not bind spp service
    public void noBindDevice() {
        eventProcessor.processEvent("remotejobmanager", "openBindFailInfoDeletePopup", "");
    }

    // network fail
    public void networkFail() {
        eventProcessor.processEvent("remotejobmanager", "openNetworkFailInfo", "");
    }

    /*********************************************************
     * setter
     *********************************************************/

    public void setAuthMode(AuthMode authMode) {
        this.authMode = authMode;
    }

    public void setEventProcessor(EventProcessor eventProcessor) {
        this.eventProcessor = eventProcessor;
    }

}
