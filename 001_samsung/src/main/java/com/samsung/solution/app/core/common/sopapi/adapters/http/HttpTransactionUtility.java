package com.samsung.solution.app.core.common.sopapi.adapters.http;

import com.samsung.dpd.sopapi.http.HttpTransaction;
import com.samsung.dpd.sopapi.http.TransactionException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.BasicScheme;

/**
 * The utility to perform common http requests.
 */
public class HttpTransactionUtility extends HttpTransaction {

    private static final String AUTH_ENCODING = "UTF-8";

    public HttpTransactionUtility(String hostName, Integer port, boolean useHttps,
                                  String username, String password) {
        this(hostName, port, useHttps, username, password, false);
    }

    public HttpTransactionUtility(String hostName, Integer port, boolean useHttps,
                                  String username, String password, boolean samsung) {
        super(hostName, port, useHttps, samsung ? null : username, samsung ? null : password);
        if (username != null && password != null && samsung) {
            String val = BasicScheme.authenticate(new UsernamePasswordCredentials(username, password), AUTH_ENCODING);
            this.addRequestHeader("Cookie", "Authentication=" + val);
        }
    }

    /**
     * Method returns HttpMethod which was received after calling <code>uri</code> with <code>params</code>
     *
     * @param uri              request uri
     * @param params           request params
     * @return HttpMethod HttpMethod result, received after <code>uri</code> call
     * @throws TransactionException throws TransactionException
     */
    public HttpMethod getHttpMethod(String uri, List<RequestParam> params) throws TransactionException {
        try {

            return sendRequestMethod(uri, params, null);
        } catch (HttpException e) {
            throw new TransactionException.HttpExceptionRecoverable(e);
        } catch (IOException e) {
            throw new TransactionException.HttpExceptionUnrecoverable(e);
        }
    }

    /**
     * Method is called before checking http result by <code>resultChecker</code>
     * Default implementation is just forward request.
     *
     * @param uri    request uri
     * @param params request params
     * @return HttpMethod result of request
     * @throws TransactionException throws TransactionException
     */
    protected HttpMethod doCall(String uri, List<RequestParam> params) throws TransactionException {
        return getHttpMethod(uri, params);
    }

    /**
     * Method returns http response which is received after calling <code>uri</code>
     * with <code>params</code> and binary <code>data</code>
     *
     * @param uri           request uri
     * @param params        request params
     * @param data          request data
     * @param resultChecker if not null you can verify that http method returns 200 OK
     * @param useContinue   use 100 continue feature of http spec
     * @return http response
     * @throws DeviceManagementException throws DeviceManagementException
     */
    public HttpMethod sendFileWithCheck(String uri, String fileVariableName, List<RequestParam> params, byte data[],
                                    HttpResultCheck resultChecker, boolean useContinue) throws DeviceManagementException {
        if (data == null) {
            throw new IllegalArgumentException("data can not be null");
        }
        return sendFileWithCheck(uri, fileVariableName, params, (long) data.length, new ByteArrayInputStream(data), resultChecker, useContinue);
    }

    /**
     * Method returns http response which is received after calling <code>uri</code>
     * with <code>params</code> and input stream <code>is</code> data
     *
     * @param uri           request uri
     * @param params        request params
     * @param is            request data
     * @param resultChecker if not null you can verify that http method returns 200 OK
     * @param useContinue   use 100 continue feature of http spec
     * @return http response
     * @throws DeviceManagementException throws DeviceManagementException
     */
    public HttpMethod sendFileWithCheck(String uri, String fileVariableName, List<RequestParam> params, Long size, InputStream is,
                                    HttpResultCheck resultChecker, boolean useContinue) throws DeviceManagementException {
        try {
            SendResult sendResult = sendFileWithResult(uri, fileVariableName, is, size, params, useContinue);
            doCheck(sendResult.getResponse(), resultChecker);
            return sendResult.getResponse();
        } catch (TransactionException e) {
            throw new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE),
                    DeviceManagementExceptionCode.ConnectionError, e);
        }
    }


    /**
     * Method returns http response which is received after calling <code>uri</code> with <code>params</code>
     *
     * @param uri           request uri
     * @param params        request params
     * @param resultChecker if not null you can verify that http method returns 200 OK
     * @return http response
     * @throws DeviceManagementException throws DeviceManagementException
     */
    public HttpMethod sendMethodWithCheck(String uri, List<RequestParam> params, HttpResultCheck resultChecker) throws DeviceManagementException {
        try {
            HttpMethod httpMethod = doCall(uri, params);
            return doCheck(httpMethod, resultChecker);
        } catch (TransactionException e) {
            throw new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE),
                    DeviceManagementExceptionCode.ConnectionError, e);
        }
    }

    /**
     * @param httpMethod http method to check
     * @param checker    http verifier to run over
     * @return returns received httpMethod
     * @throws DeviceManagementException if result of post is not success
     */
    protected HttpMethod doCheck(HttpMethod httpMethod, HttpResultCheck checker) throws DeviceManagementException {
        int statusCode = httpMethod.getStatusCode();

        switch (statusCode) {
            case 200:
                if (checker != null) {
                    checker.verify(httpMethod);
                }
                return httpMethod;
            case 401:
            case 403:
                throw new DeviceManagementException(
                        LocalAddressBookMessageCodes.MESSAGE_CODES.get(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_AUTH_ERROR),
                        DeviceManagementExceptionCode.ConnectionError);
            case 404:
            case 501:
                throw new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_NOT_SUPPORTED),
                        DeviceManagementExceptionCode.ConnectionError);
            default:
                throw new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE),
                        DeviceManagementExceptionCode.Unknown);
        }
    }

    public interface HttpResultCheck {
        void verify(HttpMethod httpMethod) throws DeviceManagementException;
    }
}
