/*
 * Moves a device's button-name data over HTTP: downloadButtonsData fetches it as raw bytes from
 * the export page, and uploadButtonsData posts bytes as a file to the import page, both through
 * the send methods inherited from HttpTransactionUtility. Each call passes those methods an
 * HttpResultCheck whose verify inspects the response body. Both checks use checkJsonResponse,
 * which parses the body into JsonResponse and turns a reported failure into a
 * DeviceManagementException. The collection and configuration services in this package build one
 * instance per buttons property and call one of the two methods.
 */
package com.samsung.solution.app.kaufland.site.business;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.samsung.solution.app.core.common.sopapi.adapters.http.HttpTransactionUtility;
import com.samsung.solution.app.core.common.sopapi.adapters.http.LocalAddressBookMessageCodes;

import java.io.IOException;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.messagecode.IMessageCode;

import org.apache.commons.httpclient.HttpMethod;

public class HttpKauflandButtonsTransaction extends HttpTransactionUtility {

    private static final String BUTTONS_FILE_NAME = "buttons";
    private static final String BUTTONS_CHARSET = "UTF8";

    private static String DOWNLOAD_BUTTONS_URL = "solution/addressbook/ExportButtonNames.jsp";
    private static String UPLOAD_BUTTONS_URL = "solution/addressbook/ImportButtonNames.jsp";

    private static final String CONTENT_TYPE = "application/vnd.ms-excel";


    /**
     * Holds the two fields of the device's JSON reply; errno is read only when success is false,
     * so on success it stays 0.
     */
    static class JsonResponse {
        boolean success;
        int errno;

        private static final String SUCCESS = "success";
        private static final String ERRNO = "errno";

        /**
         * Parses eagerly: a body that is not JSON, lacks success, or has success false without an
         * integer errno raises JSONException, which becomes an incorrect-response error with code
         * Unknown. Example: {"success":false,"errno":3} gives success false and errno 3, while
         * {"success":true} gives success true and errno 0.
         */
        JsonResponse(String json) throws DeviceManagementException {
            try {
                JSONObject resp = new JSONObject(json);
                success = resp.getBoolean(SUCCESS);
                if (!success) {
                    errno = resp.getInt(ERRNO);
                }
            } catch (JSONException e) {
                throw new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(
                        Integer.valueOf(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE)),
                        DeviceManagementException.DeviceManagementExceptionCode.Unknown);
            }
        }
    }

    public HttpKauflandButtonsTransaction(String hostName, Integer port, boolean isTlsEnabled, String ewsLogin, String ewsPassword) {
        super(hostName, port, isTlsEnabled, ewsLogin, ewsPassword);
    }

    public byte[] downloadButtonsData() throws DeviceManagementException {
        // A download body is either the button file or a JSON error, so it is parsed only when it
        // contains the quoted errno key; any other body, even {"success":true}, passes unchecked
        // and is returned as data.
        HttpMethod method = sendMethodWithCheck(DOWNLOAD_BUTTONS_URL, null, new HttpResultCheck() {
            @Override
            public void verify(HttpMethod method) throws DeviceManagementException {
                try {
                    String responseBodyAsString = method.getResponseBodyAsString();
                    if (responseBodyAsString != null && responseBodyAsString.contains("\"errno\"")) {
                        checkJsonResponse(responseBodyAsString);
                    }
                } catch (IOException e) {
                    throw new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(
                            Integer.valueOf(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE)),
                            DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, e);
                }
            }
        });

        try {
            // Reads the body again as bytes; commons-httpclient keeps a read body buffered in the
            // method, so this is the same content verify may already have read as a string.
            return method.getResponseBody();
        } catch (IOException e) {
            throw new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(
                    Integer.valueOf(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE)),
                    DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, e);
        }
    }

    public void uploadButtonsData(byte data[]) throws DeviceManagementException {
        // Both part settings are made before sendFileWithCheck so they are in place when the file
        // is sent.
        setPartsContentCharset(BUTTONS_CHARSET);
        setPartsContentType(CONTENT_TYPE);

        sendFileWithCheck(UPLOAD_BUTTONS_URL, BUTTONS_FILE_NAME, null, data, new HttpResultCheck() {
            @Override
            public void verify(HttpMethod method) throws DeviceManagementException {
                try {
                    String responseBodyAsString = method.getResponseBodyAsString();
                    // Unlike download, upload expects a JSON reply every time: a missing body is a
                    // connection error, and any body must parse with success true or
                    // checkJsonResponse throws.
                    if (responseBodyAsString == null) {
                        throw new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(
                                Integer.valueOf(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE)),
                                DeviceManagementException.DeviceManagementExceptionCode.ConnectionError);
                    }
                    checkJsonResponse(responseBodyAsString);
                } catch (IOException e) {
                    throw new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(
                            Integer.valueOf(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE)),
                            DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, e);
                }
            }
        }, false);
    }

    /**
     * On failure the message is looked up in MESSAGE_CODES by the device's errno, so errno 7
     * yields whatever text is stored under key 7, with code Unknown.
     */
    protected void checkJsonResponse(String responseBodyAsString) throws DeviceManagementException {
        JsonResponse resp = new JsonResponse(responseBodyAsString);
        if (!resp.success) {
            throw new DeviceManagementException(
                    LocalAddressBookMessageCodes.MESSAGE_CODES.get(Integer.valueOf(resp.errno)),
                    DeviceManagementException.DeviceManagementExceptionCode.Unknown);
        }
    }

}
