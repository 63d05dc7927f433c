/*
 * Pulls cloning data from and pushes it to a device's web server over HTTP, translating transport
 * and status failures into DeviceManagementException with message codes. A download makes two
 * requests in order: it first fetches the feature list, then sends the parsed feature names as the
 * CLONE_FEATURES parameter to the download script. Each GET goes through a redirect-following loop
 * that accepts only a 200 response. Every request uses one HttpTransactionUtility built from the
 * constructor's host, port, TLS flag and login.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http;

import com.samsung.dpd.sopapi.http.HttpTransaction;
import com.samsung.dpd.sopapi.http.TransactionException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.URI;

public class CloningDataTransaction {
    /**
     * The counter is decremented after each redirect and the request fails when it reaches zero,
     * so 3 allows two redirects: the third redirect response throws instead of being followed.
     */
    private static final int MAXIMUM_REDIRECTS = 3;

    /**
     * Paths are relative, with no leading slash; redirect targets are rewritten into this same
     * form before being requested again.
     */
    private static final String FEATURES_URL = "DCLNGetCloneFeature.cgi";
    private static final String DOWNLOAD_URL = "DCLNGenCloneData.cgi";
    private static final String UPLOAD_URL = "PrintReadyFile.cgi";
    /**
     * Passed to sendFile as the file name for the uploaded bytes.
     */
    private static final String FILE_NAME = "pfile_download";

    /**
     * Shared by every request, so all calls go to the host and credentials given to the
     * constructor.
     */
    private HttpTransactionUtility httpTransaction;

    public CloningDataTransaction(String hostName, Integer port, boolean tlsEnabled, String ewsLogin,
            String ewsPassword) {
        httpTransaction = new HttpTransactionUtility(hostName, port, tlsEnabled, ewsLogin, ewsPassword);
    }

    /**
     * The bytes are sent from an in-memory stream with their exact length. TransactionException is
     * passed on as is, unlike the GET paths, which wrap it.
     */
    public void uploadCloningData(byte[] cloningData) throws TransactionException {
        httpTransaction.sendFile(UPLOAD_URL, FILE_NAME, cloningData);
    }

    /**
     * The body is read from the 200 response returned by the redirect loop. A failure while
     * reading it becomes a ConnectionError with the incorrect-response message.
     */
    public String getResponseBodyAsString(String path, List<HttpTransaction.RequestParam> requestParams)
            throws DeviceManagementException {
        String result;
        try {
            result = getResponseHttpMethod(path, requestParams).getResponseBodyAsString();
        } catch (IOException e) {
            throw new DeviceManagementException(
                    LocalAddressBookMessageCodes.MESSAGE_CODES.get(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE),
                    DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, e);
        }
        return result;
    }

    public byte[] getResponseBodyData(String path, List<HttpTransaction.RequestParam> requestParams)
            throws DeviceManagementException {
        byte[] result;
        try {
            result = getResponseHttpMethod(path, requestParams).getResponseBody();
        } catch (IOException e) {
            throw new DeviceManagementException(
                    LocalAddressBookMessageCodes.MESSAGE_CODES.get(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE),
                    DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, e);
        }
        return result;
    }

    /**
     * Returns only on status 200. Redirects loop back with a new path. 401 and 403 raise the auth
     * message, and any other status raises an incorrect response with code Unknown.
     */
    public HttpMethod getResponseHttpMethod(String path, List<HttpTransaction.RequestParam> requestParams)
            throws DeviceManagementException {
        String downloadUrl = path;
        int maxRedirects = MAXIMUM_REDIRECTS;

        try {
            while (true) {
                HttpMethod httpMethod = httpTransaction.getHttpMethod(downloadUrl, requestParams);
                switch (httpMethod.getStatusCode()) {
                    case org.apache.commons.httpclient.HttpStatus.SC_OK:
                        return httpMethod;
                    case org.apache.commons.httpclient.HttpStatus.SC_MOVED_PERMANENTLY:
                    case org.apache.commons.httpclient.HttpStatus.SC_MOVED_TEMPORARILY:
                    case org.apache.commons.httpclient.HttpStatus.SC_SEE_OTHER:
                    case org.apache.commons.httpclient.HttpStatus.SC_TEMPORARY_REDIRECT:
                        Header downloadUrlHeader = httpMethod.getResponseHeader("location");
                        if (downloadUrlHeader != null) {
                            downloadUrl = downloadUrlHeader.getValue();
                            URI url = new URI(downloadUrl, true);
                            downloadUrl = url.getPathQuery();
                            if (downloadUrl.startsWith("/")) {
                                downloadUrl = downloadUrl.substring(1);
                            }
                        } else {
                            throw instanceIncorrectResponseExceptionUnknown();
                        }
                        // Checked only after a valid Location is read, so with the limit reached
                        // even a well-formed redirect throws.
                        if (--maxRedirects <= 0) {
                            throw instanceIncorrectResponseExceptionUnknown();
                        }
                        break;
                    // Authentication failures get their own message code, so they can be told
                    // apart from plain connection errors.
                    case org.apache.commons.httpclient.HttpStatus.SC_UNAUTHORIZED:
                    case org.apache.commons.httpclient.HttpStatus.SC_FORBIDDEN:
                        throw instanceIncorrectResponseException(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_AUTH_ERROR);
                    default:
                        throw instanceIncorrectResponseExceptionUnknown();
                }
            }
        } catch (IOException e) {
            // Errors reading the status or parsing the Location value land here as
            // ConnectionError, because URIException is an HttpException and so an IOException.
            throw instanceIncorrectResponseException(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE, e);
        } catch (TransactionException e) {
            throw instanceIncorrectResponseException(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE, e);
        }
    }

    /**
     * The overloads without an exception code default to ConnectionError. Only the cause-free
     * variants are used for status-based failures.
     */
    private DeviceManagementException instanceIncorrectResponseException(int messageCode, Throwable e,
            DeviceManagementException.DeviceManagementExceptionCode dmExceptionCode) {
        return new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(messageCode),
                dmExceptionCode, e);
    }

    private DeviceManagementException instanceIncorrectResponseException(int messageCode, Throwable e) {
        return instanceIncorrectResponseException(messageCode, e,
                DeviceManagementException.DeviceManagementExceptionCode.ConnectionError);
    }

    private DeviceManagementException instanceIncorrectResponseException(int messageCode,
            DeviceManagementException.DeviceManagementExceptionCode dmExceptionCode) {
        return new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(messageCode),
                dmExceptionCode);
    }

    private DeviceManagementException instanceIncorrectResponseException(int messageCode) {
        return instanceIncorrectResponseException(messageCode,
                DeviceManagementException.DeviceManagementExceptionCode.ConnectionError);
    }

    /**
     * Used for unexpected statuses, missing Location headers and redirect overflow, all tagged
     * Unknown rather than ConnectionError.
     */
    private DeviceManagementException instanceIncorrectResponseExceptionUnknown() {
        return instanceIncorrectResponseException(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE,
                DeviceManagementException.DeviceManagementExceptionCode.Unknown);
    }

    /**
     * Downloads cloning data from the device
     * 
     * @return byte array representing cloning data
     * @throws DeviceManagementException
     */
    public byte[] downloadCloningData() throws DeviceManagementException {
        // The feature list is fetched first because its result is the value of the request
        // parameter. Any failure there aborts the download before the data request is sent.
        byte[] result = getResponseBodyData(DOWNLOAD_URL,
                Collections.singletonList(new HttpTransaction.RequestParam("CLONE_FEATURES", getFeatureList())));
        // Only short bodies are decoded, since the busy notice is a brief text reply; it must
        // match exactly to raise the device-busy error. Larger bodies are returned untouched.
        if (result != null && result.length < 100) {
            try {
                if ("Cloning is running at the moment.".equals(new String(result, "UTF-8"))) {
                    throw instanceIncorrectResponseException(LocalAddressBookMessageCodes.ERROR_CODE_DEVICE_IS_BUSY_TRY_AGAIN,
                            DeviceManagementException.DeviceManagementExceptionCode.Unknown);
                }
            } catch (UnsupportedEncodingException e) {
                // can be ignored
            }
        }
        return result;
    }

    /**
     * Keeps the second field of each ;-separated entry that has exactly four :-separated fields.
     * For example, a:X:b:c;d:Y;e:Z:f:g gives X,Z, with a trailing comma. An empty response gives
     * an empty string.
     */
    private String getFeatureList() throws DeviceManagementException {
        String response = getResponseBodyAsString(FEATURES_URL, null);
        List<String> featureList = Arrays.asList(response.split(";"));
        StringBuffer strBuf = new StringBuffer("");
        for (String feature : featureList) {
            List<String> subFeatureList = Arrays.asList(feature.split(":"));
            if (subFeatureList.size() == 4) {
                strBuf.append(subFeatureList.get(1)).append(",");
            }
        }
        return strBuf.toString();
    }

    /**
     * Exposes the base transaction's request methods with simpler signatures for the outer class.
     */
    private static final class HttpTransactionUtility extends HttpTransaction {

        public HttpTransactionUtility(String hostName, Integer port, boolean tlsEnabled, String ewsLogin,
                String ewsPassword) {
            super(hostName, port, tlsEnabled, ewsLogin, ewsPassword);
        }

        public void sendFile(String path, String fileName, byte[] data) throws TransactionException {
            sendFile(path, fileName, new ByteArrayInputStream(data), Long.valueOf(data.length));
        }

        /**
         * HttpException is caught before IOException because it is a subclass; protocol errors
         * become recoverable and other I/O errors unrecoverable.
         */
        public HttpMethod getHttpMethod(String path, List<RequestParam> requestParams) throws TransactionException {
            try {
                return sendRequestMethod(path, requestParams, null);
            } catch (HttpException e) {
                throw new TransactionException.HttpExceptionRecoverable(e);
            } catch (IOException e) {
                throw new TransactionException.HttpExceptionUnrecoverable(e);
            }
        }

        /**
         * Delegates with null as the third argument, matching how getHttpMethod calls
         * sendRequestMethod.
         */
        public String sendRequest(String path, List<RequestParam> requestParams) throws TransactionException {
            return super.sendRequest(path, requestParams, null);
        }
    }
}
