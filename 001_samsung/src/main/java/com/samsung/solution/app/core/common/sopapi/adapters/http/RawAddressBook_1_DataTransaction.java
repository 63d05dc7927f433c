/*
 * Talks to a device's web service over HTTP through a different set of endpoints, exporting the
 * address book as CSV and replacing it by upload. downloadAddressBookData fetches the CSV and maps
 * HTTP statuses to DeviceManagementException entries from LocalAddressBookMessageCodes the same
 * way RawAddressBookTransaction does. uploadAddressBookData first deletes every entry through
 * clearAll and then posts the new file. All requests share one HttpTransactionUtility, which is
 * given the login and password and a fixed xuser cookie.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.Ews;
import com.samsung.dpd.sopapi.http.HttpTransaction;
import com.samsung.dpd.sopapi.http.TransactionException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;

public class RawAddressBook_1_DataTransaction implements IRawAddressBookDataTransaction
{
  private final static int DEF_HTTP_PORT = 80;
  private final static int DEF_HTTPS_PORT = 443;
  private final static String CONTENT_TYPE = "application/vnd.ms-excel";
  private final static String ACCESS_DENIED = "Permission Denied";
  private final static String UPLOAD_URL = "FileDownload.cgi";
  private final static String DOWNLOAD_URL = "address.csv";
  private final static String CLEAR_ALL_URL = "RemoveADB.cgi";
  private final static String DEL_INDEX_PARAM = "delAdbIndex";
  private final static String DEL_INDEX_PARAM_VALUE_ALL = "DeleteAll";
  private final static String FILENAME = "csv_download";
  private HttpTransactionUtility httpTransaction;

  /**
   * Unlike in RawAddressBookTransaction, credentials go to HttpTransaction itself, and every
   * request also carries a fixed xuser cookie.
   */
  private final static class HttpTransactionUtility extends HttpTransaction
  {
    public HttpTransactionUtility(String hostName, Integer port, boolean tlsEnabled,
                                  String ewsLogin, String ewsPassword)
    {
      super(hostName, port, tlsEnabled, ewsLogin, ewsPassword);
      addRequestHeader("Cookie", "xuser=SyncThru;");
    }

    /**
     * Requires non-null data; its length is sent along with the stream.
     */
    public String sendFile(String path, String fileName, byte[] data) throws TransactionException
    {
      return sendFile(path, fileName, new ByteArrayInputStream(data), (long) data.length);
    }

    /**
     * Same catch order as in RawAddressBookTransaction: HttpException, an IOException subclass, is
     * caught first and becomes recoverable, and any other IOException becomes unrecoverable.
     */
    public HttpMethod getHttpMethod(String path,
                                    List<RequestParam> requestParams) throws TransactionException
    {
      try
      {
        return sendRequestMethod(path, requestParams, null);
      }
      catch (HttpException e)
      {
        throw new TransactionException.HttpExceptionRecoverable(e);
      }
      catch (IOException e)
      {
        throw new TransactionException.HttpExceptionUnrecoverable(e);
      }
    }
  }

  /**
   * The port falls back to 443 when secure TLS is enabled and to 80 otherwise. ews must be
   * non-null because the TLS flag is always read from it.
   */
  public RawAddressBook_1_DataTransaction(String hostName, Ews ews, Integer port, String ewsLogin, String ewsPassword)
  {
    Integer ewsPort = port;

    if (ewsPort == null)
    {
      ewsPort = Enabled.ENABLE.equals(
              ews.getEnableSecureTls()) ? DEF_HTTPS_PORT : DEF_HTTP_PORT;
    }

    httpTransaction = new HttpTransactionUtility(hostName, ewsPort,
            Enabled.ENABLE.equals(
                    ews.getEnableSecureTls()), ewsLogin, ewsPassword);
  }

  public byte[] downloadAddressBookData() throws DeviceManagementException
  {
    try
    {
      // Plain GET of the CSV file with no request parameters.
      HttpMethod httpMethod = httpTransaction.getHttpMethod(DOWNLOAD_URL, Collections.<HttpTransaction.RequestParam>emptyList());
      switch (httpMethod.getStatusCode())
      {
        case HttpStatus.SC_OK:
          return checkResponse(httpMethod);
        // 401/403 give the auth error that stops RawAddressBookSupport from trying other
        // transactions, while 404/501 give the not-supported error that lets it continue.
        case HttpStatus.SC_UNAUTHORIZED:
        case HttpStatus.SC_FORBIDDEN:
          throw new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(
                  LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_AUTH_ERROR),
                  DeviceManagementException.DeviceManagementExceptionCode.ConnectionError);
        case HttpStatus.SC_NOT_FOUND:
        case HttpStatus.SC_NOT_IMPLEMENTED:
          throw new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(
                  LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_NOT_SUPPORTED),
                  DeviceManagementException.DeviceManagementExceptionCode.ConnectionError);
        // Other statuses are reported as unexpected responses with code Unknown.
        default:
          throw new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(
                  LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE),
                  DeviceManagementException.DeviceManagementExceptionCode.Unknown);
      }
    }
    catch (IOException e)
    {
      // Only reading the body in checkResponse can throw IOException here; transport failures
      // arrive as TransactionException in the next catch.
      throw new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(
              LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE),
              DeviceManagementException.DeviceManagementExceptionCode.ConnectionError,
              e);
    }
    catch (TransactionException e)
    {
      throw new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(
              LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE),
              DeviceManagementException.DeviceManagementExceptionCode.ConnectionError,
              e);
    }
  }

  /**
   * No JSON check here: a 200 body is accepted unless it begins with "Permission Denied", in which
   * case it raises the auth error.
   */
  private byte[] checkResponse(HttpMethod httpMethod) throws DeviceManagementException, IOException
  {
    String bodyAsString = httpMethod.getResponseBodyAsString();
    if (bodyAsString.startsWith(ACCESS_DENIED))
    {
      throw new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(
              LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_AUTH_ERROR),
              DeviceManagementException.DeviceManagementExceptionCode.ConnectionError);
    }

    return httpMethod.getResponseBody();
  }

  /**
   * Upload address book data to device. All existing entries are removed first.
   */
  public void uploadAddressBookData(byte[] uploadData) throws DeviceManagementException, TransactionException
  {
    // clearAll runs before the upload, so the device's entries are already removed by the time
    // sendFile is attempted. A TransactionException from either call propagates unwrapped.
    clearAll();
    // Only the content type is set here; no part charset is set.
    httpTransaction.setPartsContentType(CONTENT_TYPE);

    String sendResult = httpTransaction.sendFile(UPLOAD_URL, FILENAME, uploadData);
    processResult(sendResult);
  }

  private void processResult(String sendResult)
  {
    //TODO: check upload result
  }

  /**
   * Sends delAdbIndex=DeleteAll to the clear endpoint. Only a transport failure, raised as
   * TransactionException, stops the upload at this step.
   */
  private void clearAll() throws TransactionException
  {
    httpTransaction.getHttpMethod(CLEAR_ALL_URL, Arrays.asList(new HttpTransaction.RequestParam(DEL_INDEX_PARAM, DEL_INDEX_PARAM_VALUE_ALL)));
  }
}
