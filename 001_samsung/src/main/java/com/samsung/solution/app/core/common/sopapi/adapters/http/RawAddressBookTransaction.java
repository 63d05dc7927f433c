/*
 * Talks to a device's web service over HTTP to export and import its individual address book as a
 * UTF-16 CSV file. downloadAddressBookData fetches the export page and turns HTTP statuses and
 * error bodies into DeviceManagementException entries from LocalAddressBookMessageCodes.
 * uploadAddressBookData posts the file and parses the JSON verdict the device returns. Both go
 * through one HttpTransactionUtility built in the constructor, which authenticates by sending a
 * Basic-scheme token in a cookie. JsonResponse and processResult serve the upload path and also
 * download bodies that contain an errno field.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.Ews;
import com.samsung.dpd.sopapi.http.HttpTransaction;
import com.samsung.dpd.sopapi.http.TransactionException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.BasicScheme;

public class RawAddressBookTransaction implements IRawAddressBookDataTransaction
{
  private final static int DEF_HTTP_PORT = 80;
  private final static int DEF_HTTPS_PORT = 443;
  private final static String CONTENT_TYPE = "application/vnd.ms-excel";
  private final static String ADDRESS_BOOK_CHARSET = "UTF-16";
  private final static String ACCESS_DENIED = "Permission Denied";
  private final static String DOWNLOAD_URL = "sws/app/addressbook/ExportIndividualABook.jsp";
  private final static String UPLOAD_URL = "sws/app/addressbook/ImportIndividualABook.jsp";
  private final static String FILENAME = "address.csv";
  /**
   * Created once per instance. The part charset and content type set by uploadAddressBookData stay
   * on it for later requests.
   */
  private HttpTransactionUtility httpTransaction;
  
  /**
   * Parsed device reply. The counts are read only when success is true and errno only when it is
   * false, so the field that is not read stays 0.
   */
  static class JsonResponse
  {
    boolean success;
    int totalCount;
    int importedCount;
    int errno;

    private final static String SUCCESS = "success";
    private final static String TOTAL_COUNT = "TotalCount";
    private final static String IMPORTED_COUNT = "ImportedCount";
    private final static String ERRNO = "errno";

    /**
     * Any JSONException raised while reading the body is reported as
     * ERROR_CODE_CORE_AB_INCORRECT_RESPONSE with code Unknown.
     */
    JsonResponse(String json) throws DeviceManagementException
    {
      try
      {
        JSONObject resp = new JSONObject(json);
        success = resp.getBoolean(SUCCESS);
        
        if (success)
        {
          totalCount = resp.getInt(TOTAL_COUNT);
          importedCount = resp.getInt(IMPORTED_COUNT);
        }
        else
        {
          errno = resp.getInt(ERRNO);
        }
      }
      catch (JSONException e)
      {
        throw new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(
                LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE),
                DeviceManagementException.DeviceManagementExceptionCode.Unknown);
      }
    }
  }

  private static final class HttpTransactionUtility extends HttpTransaction
  {
    private static final String AUTH_ENCODING = "UTF-8";

    public HttpTransactionUtility(String hostName, Integer port, boolean tlsEnabled,
                                  String ewsLogin, String ewsPassword)
    {
      // Credentials are not handed to HttpTransaction. When both login and password are non-null,
      // they travel instead as an Authentication cookie holding the Basic-scheme token; if either
      // is null, no cookie is added.
      super(hostName, port, tlsEnabled, null, null);

      if ((ewsLogin != null) && (ewsPassword != null))
      {
        String auth = BasicScheme.authenticate(
                new UsernamePasswordCredentials(ewsLogin, ewsPassword), AUTH_ENCODING);
        addRequestHeader("Cookie", "Authentication=" + auth);
      }
    }

    /**
     * Wraps the array in a stream and passes its length, so data must not be null.
     */
    public String sendFile(String path, String fileName, byte[] data) throws TransactionException
    {
      return sendFile(path, fileName, new ByteArrayInputStream(data), (long) data.length);
    }

    /**
     * HttpException is a subclass of IOException, so it has to be caught first. It becomes the
     * recoverable TransactionException, and every other IOException becomes the unrecoverable one.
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
   * ews is dereferenced even when a port is given, because the TLS flag is always read from it.
   */
  public RawAddressBookTransaction(String hostName, Ews ews, Integer port, String ewsLogin, String ewsPassword)
  {
    Integer ewsPort = port;

    if (ewsPort == null)
    {
      // With no explicit port, secure TLS enabled gives 443 and anything else gives 80.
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
      HttpMethod httpMethod = httpTransaction.getHttpMethod(DOWNLOAD_URL, Collections.<HttpTransaction.RequestParam>emptyList());
      switch (httpMethod.getStatusCode())
      {
        case HttpStatus.SC_OK:
          return checkResponse(httpMethod);
        // 401 and 403 become the auth error with code ConnectionError. RawAddressBookSupport
        // treats that as final and does not try the next transaction.
        case HttpStatus.SC_UNAUTHORIZED:
        case HttpStatus.SC_FORBIDDEN:
          throw new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(
                  LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_AUTH_ERROR),
                  DeviceManagementException.DeviceManagementExceptionCode.ConnectionError);
        // 404 and 501 use ConnectionError but a number other than "4080", so RawAddressBookSupport
        // moves on to the next transaction.
        case HttpStatus.SC_NOT_FOUND:
        case HttpStatus.SC_NOT_IMPLEMENTED:
          throw new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(
                  LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_NOT_SUPPORTED),
                  DeviceManagementException.DeviceManagementExceptionCode.ConnectionError);
        // Any other status, e.g. 500, is reported as an unexpected response with code Unknown.
        default:
          throw new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(
                  LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE),
                  DeviceManagementException.DeviceManagementExceptionCode.Unknown);
      }
    }
    catch (IOException e)
    {
      // getHttpMethod already wraps its own IOExceptions, so an IOException here can only come
      // from reading the body in checkResponse.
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
   * A 200 reply can still carry a failure. A body mentioning "errno" is parsed as JSON and throws
   * unless it reports full success, and a body beginning "Permission Denied" is the auth error.
   */
  private byte[] checkResponse(HttpMethod httpMethod) throws DeviceManagementException, IOException
  {
    String bodyAsString = httpMethod.getResponseBodyAsString();

    if (bodyAsString.contains("\"errno\""))
    {
      processResult(bodyAsString);
    }
    else if (bodyAsString.startsWith(ACCESS_DENIED))
    {
      throw new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(
              LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_AUTH_ERROR),
              DeviceManagementException.DeviceManagementExceptionCode.ConnectionError);
    }

    // Also reached after a JSON body with success true and ImportedCount equal to TotalCount; in
    // that case the JSON text itself is returned as the data.
    return httpMethod.getResponseBody();
  }

  /**
   * Example: {"success":false,"errno":104} throws with the entry for 104, and
   * {"success":true,"TotalCount":5,"ImportedCount":3} throws ERROR_CODE_CORE_AB_NOT_ALL_UPLOADED.
   * Equal counts return normally.
   */
  protected void processResult(String responseStr) throws DeviceManagementException
  {
    JsonResponse response = new JsonResponse(responseStr);
    
    if (!response.success)
    {
      // Device failures use code Unknown rather than ConnectionError, so
      // RawAddressBookSupport.isAuthError does not match them, not even for errno 900.
      throw new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(
              response.errno),
              DeviceManagementException.DeviceManagementExceptionCode.Unknown);
    }
    else if (response.success && (response.importedCount != response.totalCount))
    {
      throw new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(
              LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_NOT_ALL_UPLOADED),
              DeviceManagementException.DeviceManagementExceptionCode.Unknown);
    }
  }

  /**
   * Upload address book data to device as a UTF-16 CSV file and check the
   * JSON result returned by the device.
   */
  public void uploadAddressBookData(byte[] uploadData) throws DeviceManagementException, TransactionException
  {
    // Set on the shared httpTransaction before sendFile so they are in place for this upload. They
    // stay set afterwards.
    httpTransaction.setPartsContentCharset(ADDRESS_BOOK_CHARSET);
    httpTransaction.setPartsContentType(CONTENT_TYPE);
    String sendResult = httpTransaction.sendFile(UPLOAD_URL, FILENAME, uploadData);
    // The reply must be the JSON verdict; any other text fails parsing and is reported as an
    // incorrect response.
    processResult(sendResult);
  }
}
