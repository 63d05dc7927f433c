/*
 * Sends an administrator ID and password to a device's SetAdmin.cgi endpoint and turns the
 * device's reply into either success or an exception. upload passes the two values as the adminID
 * and adminPW request parameters to sendMethodWithCheck, inherited from HttpTransactionUtility. It
 * also supplies a callback that reads the response body and hands it to processResult, which
 * parses the body as a CertificateJsonResponse.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http;

import com.samsung.dpd.sopapi.http.HttpTransaction;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.SwsAdminSettings;

import java.io.IOException;
import java.util.Arrays;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;

import org.apache.commons.httpclient.HttpMethod;

/**
 * Class responsible for uploading admin credentials to device
 */
public class SwsAdminHttpTransaction extends HttpTransactionUtility {

    private static final String ADMIN_ID = "adminID";

    private static final String ADMIN_PW = "adminPW";

    private static final String UPLOAD_URL = "solution/SetAdmin.cgi";

    /**
     * tlsEnabled comes before port here, and the two are swapped when passed to the superclass
     * constructor.
     */
    public SwsAdminHttpTransaction(String hostName, Boolean tlsEnabled, Integer port, String ewsLogin, String ewsPassword) {
        super(hostName, port, tlsEnabled, ewsLogin, ewsPassword);
    }

    /**
     * A reply whose success flag is false throws with code Unknown and the message looked up from
     * the reply's error code. An empty or unmapped error code yields the generic unknown message.
     */
    protected void processResult(String result) throws DeviceManagementException {
        CertificateJsonResponse response = new CertificateJsonResponse(result);
        if (!response.isSuccess()) {
            throw new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode(response.getError_code()),
                    DeviceManagementExceptionCode.Unknown);
        }
    }

    public void upload(final SwsAdminSettings uploadData) throws DeviceManagementException {
        sendMethodWithCheck(UPLOAD_URL, Arrays.asList(new HttpTransaction.RequestParam(ADMIN_ID, uploadData.getAdminId()),
                new HttpTransaction.RequestParam(ADMIN_PW, uploadData.getPassword())), new HttpResultCheck() {

            @Override
            public void verify(HttpMethod method) throws DeviceManagementException {
                try {
                    String result = method.getResponseBodyAsString();
                    processResult(result);
                } catch (IOException e) {
                    throw new DeviceManagementException(
                            SwsCertificateMessageCodes.getMessageCode(SwsCertificateMessageCodes.INCORRECT_RESPONSE),
                            DeviceManagementExceptionCode.ConnectionError, e);
                }
            }
        });
    }
}
