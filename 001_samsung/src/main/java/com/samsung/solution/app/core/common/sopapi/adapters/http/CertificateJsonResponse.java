/*
 * Parses a JSON reply from a certificate endpoint into a success flag, an error code and an error
 * description. The constructor reads all three values at once, and callers then query the getters.
 * Any parse failure is reported as a device-management exception carrying certificate message code
 * "0".
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import net.obsalio.devicemanagement.DeviceManagementException;

class CertificateJsonResponse {
    private boolean success;
    private String error_code;
    private String error_desc;

    private static final String RESULT = "result";
    private static final String SUCCESS = "success";
    private static final String ERR_CODE = "error_code";
    private static final String ERR_DESC = "error_desc";

    CertificateJsonResponse(String json) throws DeviceManagementException {
        try {
            JSONObject resp = new JSONObject(json);
            // The call counts as successful only when the "result" value equals "success"; any
            // other text counts as failure.
            success = SUCCESS.equals(resp.getString(RESULT));
            error_code = resp.getString(ERR_CODE);
            error_desc = resp.getString(ERR_DESC);
        } catch (JSONException e) {
        	// Any JSONException raised while parsing or while reading the three keys is turned
        	// into message code "0" with an Unknown error code.
        	throw new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode("0"),
                      DeviceManagementException.DeviceManagementExceptionCode.Unknown);
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_desc() {
        return error_desc;
    }

}
