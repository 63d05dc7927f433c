/*
 * Applies SNMP community changes through the device's embedded web server and checks its JSON
 * reply. performConfiguration turns the settings into numbered form parameters. It hands them to
 * the inherited sendMethodWithCheck for the snmpcommunity.cgi path, with a callback that reads the
 * response body. The body is parsed into a CommunityConfigResponse, and if any command failed, a
 * DeviceManagementException is thrown with the first non-empty error code the device sent.
 */
package com.samsung.dpd.sopapi.http.snmpcommunity;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.samsung.dpd.sopapi.http.HttpTransaction;
import com.samsung.solution.app.core.common.sopapi.adapters.http.HttpTransactionUtility;
import com.samsung.solution.app.core.common.sopapi.adapters.http.SnmpCommunityErrorCodes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.types.SnmpCommunity;

import org.apache.commons.httpclient.HttpMethod;

public class SnmpCommunityTransaction extends HttpTransactionUtility {
    private static final String SNMPCOMMUNITY_URL = "solution/snmpcommunity.cgi";

    public SnmpCommunityTransaction(String ip, boolean isHTTPSEnabled, String ewsLogin, String ewsPasswrod) {
        super(ip, null, isHTTPSEnabled, ewsLogin, ewsPasswrod);
    }

    public void performConfiguration(SnmpCommunitySettings communitySettings) throws DeviceManagementException {
        sendMethodWithCheck(SNMPCOMMUNITY_URL, convertToParams(communitySettings), new HttpResultCheck() {
            @Override
            public void verify(HttpMethod method) throws DeviceManagementException {
                performCheck(method);
            }
        });
    }

    /**
     * If the body cannot be read, the failure becomes a ConnectionError with the generic code "0",
     * the same code used when the reply is not valid JSON.
     */
    private void performCheck(HttpMethod method) throws DeviceManagementException {
        try {
            performBodyCheck(method.getResponseBodyAsString());
        } catch (IOException e) {
            throw new DeviceManagementException(SnmpCommunityErrorCodes.getMessageCode("0"), DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, e);
        }
    }

    private void performBodyCheck(String responseBodyAsString) throws DeviceManagementException {
        CommunityConfigResponse configResponse = new CommunityConfigResponse(responseBodyAsString);
        if(!configResponse.isOverallSuccess()) {
            throw new DeviceManagementException(SnmpCommunityErrorCodes.getMessageCode(configResponse.getFirstErrorCode()), DeviceManagementException.DeviceManagementExceptionCode.Unknown);
        }
    }

    /**
     * Builds one cmdN/nameN/permissionN triple per command, numbered from 1, with a delete-all
     * request first as a "clear" command. Example: delete-all plus one ADD of "public" with
     * ReadOnly gives ncmd=2, cmd1=clear, name1="", permission1="", cmd2=add, name2=public,
     * permission2=1. With neither delete-all nor actions, only ncmd=0 is sent.
     */
    private List<HttpTransaction.RequestParam> convertToParams(SnmpCommunitySettings communitySettings) {
        LinkedList<HttpTransaction.RequestParam> result = new LinkedList<HttpTransaction.RequestParam>();
        int cmdIndex = 1;
        if(communitySettings.isDeleteAll()) {
            result.add(new HttpTransaction.RequestParam("cmd" + (cmdIndex), "clear"));
            result.add(new HttpTransaction.RequestParam("name" + (cmdIndex), ""));
            result.add(new HttpTransaction.RequestParam("permission" + (cmdIndex), ""));
            cmdIndex += 1;
        }

        for(SnmpCommunityAction action : communitySettings.getActions()) {
            // Every action other than ADD is sent as "delete".
            result.add(new HttpTransaction.RequestParam("cmd" + (cmdIndex), action.getAction().equals(SnmpCommunityAction.Action.ADD) ? "add" : "delete"));
            result.add(new HttpTransaction.RequestParam("name" + (cmdIndex), action.getName()));
            result.add(new HttpTransaction.RequestParam("permission" + (cmdIndex), convertToValue(action.getAccessPermission())));
            cmdIndex += 1;
        }
        // cmdIndex ends one past the last command, so subtracting one gives the count; addFirst
        // puts ncmd ahead of every triple.
        result.addFirst(new HttpTransaction.RequestParam("ncmd", Integer.toString(cmdIndex - 1)));
        return result;
    }

    /**
     * Form values are ReadOnly 1, None 2, ReadWrite 3, while Infom and ReadCreate both map to the
     * empty string.
     */
    private String convertToValue(SnmpCommunity.SnmpCommunityAccessPermissionEnum snmpCommunityAccessPermissionEnum) {
        switch(snmpCommunityAccessPermissionEnum) {
            case Infom:
                return "";
            case None:
                return "2";
            case ReadCreate:
                return "";
            case ReadOnly:
                return "1";
            case ReadWrite:
                return "3";
        }
        return ""; //any other permission gets the same empty value as Infom
    }

    /**
     * Reads a JSON array with one object per command. It keeps a combined success flag, which an
     * empty array leaves true, and the first non-empty error code.
     */
    private static class CommunityConfigResponse {
        private static class JsonResult {
            public JsonResult() {}

            public boolean success;
            public String errorCode;
        }

        public boolean isOverallSuccess() {
            return overallSuccess;
        }

        private boolean overallSuccess = true;

        public String getFirstErrorCode() {
            return firstErrorCode;
        }

        private String firstErrorCode = "";

        private List<JsonResult> results = new ArrayList<JsonResult>();

        private static final String CMD="cmd";
        private static final String SUCCESS="success";
        private static final String ERR_CODE="errorcode";
        public CommunityConfigResponse(String json) throws DeviceManagementException {
            try {
                JSONArray resp = new JSONArray(json);
                for(int i = 0; i < resp.length(); ++i) {
                    JsonResult jr = new JsonResult();
                    JSONObject o = (JSONObject)resp.get(i);
                    // The key number follows the element position, so index 0 must hold cmd1,
                    // index 1 cmd2 and so on, matching convertToParams; any value other than
                    // "success" is a failure.
                    jr.success = SUCCESS.equals(o.getString(CMD + (i + 1)));
                    overallSuccess = overallSuccess && jr.success; //if any failed then overallSuccess is false
                    jr.errorCode = o.getString(ERR_CODE);
                    // The first non-empty code in array order is kept whichever command it belongs
                    // to, so a failed command with no code can still yield an empty code.
                    if(firstErrorCode.length() == 0 && jr.errorCode != null && jr.errorCode.length() > 0) {
                        firstErrorCode = jr.errorCode;
                    }
                    results.add(jr);
                }
            } catch (JSONException e) {
                throw new DeviceManagementException(SnmpCommunityErrorCodes.getMessageCode("0"), DeviceManagementException.DeviceManagementExceptionCode.Unknown);
            }
        }
    }
}
