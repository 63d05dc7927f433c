/*
 * Talks HTTP to a peer's web service to read or write user mapping data, trying the stored scheme
 * first and the other scheme once on failure. getPeerUserMappingData and putPeerUserMappingData
 * look up the peer's SSL flag through SecuThruSPPDB, build fixed request headers, and call get or
 * put. Those two build the URL, set timeouts and headers, send the request and turn any non-200
 * status into an Exception. A 404 is reported as the bare message "404", which is how the callers
 * tell it apart and skip their retry. The JSON key constants name fields in the exchanged
 * documents.
 */
package com.samsung.solution.bcps.secuthrulite.common.core.setting.binding;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPRow;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.login.LoginScreenType;
import com.springsource.json.writer.JSONObject;

import net.obsalio.ce.logging.Logging;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.protocol.Protocol;

/**
 * Web service client util
 * 
 */
public class WSClientUtil
{
    /** url */
    // Lv. 0 URL
    private static final String LV0_GET_USER_MAPPING_DATA_URL               = "/secuthruws/getusermappingdata";
    /**
     * Both paths are appended straight after the peer address, so each must begin with "/".
     */
    private static final String LV0_SET_USER_MAPPING_DATA_URL               = "/secuthruws/setusermappingdata";

    /** JSON */
    // Lv. 1 Common
    public static final String LV1_RETURN_CODE                              = "ReturnCode";
    public static final String LV2_RETURN_CODE_PASS                         = "Pass";
    public static final String LV2_RETURN_CODE_FAIL                         = "Fail";
    public static final String LV1_REASON                                   = "Reason";

    // Lv. 1 HTTP GET
    public static final String LV1_USER_MAPPING_DATA                        = "UserMappingData";
    // Lv. 2 User Mapping Data
    public static final String LV2_LOGIN_TYPE                               = "LoginType";
    /**
     * Key, like LoginType above, is also sent as an HTTP request header name by
     * getPeerUserMappingData, so renaming either changes the headers on the wire.
     */
    public static final String LV2_KEY                                      = "Key";
    public static final String LV2_USER_ID                                  = "UserID";
    public static final String LV2_USER_PWD                                 = "UserPWD";
    public static final String LV2_PASSCODE                                 = "PassCode";
    public static final String LV2_DOMAIN                                   = "Domain";
    public static final String LV2_PERMISSION                               = "Permission";
    public static final String LV2_TEMPLATE1                                = "Template1";
    public static final String LV2_TEMPLATE2                                = "Template2";
    public static final String LV2_START_DATE                               = "Start_Date";
    public static final String LV2_END_DATE                                 = "End_Date";

    /** ERROR CODE */
    public static final String ERR_NO_INFORMATION                           = "ERR_NO_INFORMATION";
    public static final String ERR_INVALID_PARAMETER                        = "ERR_INVALID_PARAMETER";
    public static final String ERR_EXCEPTION                                = "ERR_EXCEPTION";
    
    /**
     * Get HTTP client<br>
     * 
     * @return HTTP client<br>
     */
    private static HttpClient getHttpClient()
    {
        // Each call gets a fresh client, so the timeouts set by get and put apply only to that one
        // request's connection manager.
        return new HttpClient();
    }

    /**
     * HTTP get method<br>
     * 
     * @param url
     *            url<br>
     * @param requestHeader
     *            request header<br>
     * @param addressIp
     *            peer address<br>
     * @param isSsl
     *            ssl<br>
     * @param connectiontimeout
     *            connection timeout<br>
     * @param soTimeout
     *            so timeout<br>
     * @return response string<br>
     * @throws Exception
     *             exception<br>
     */
    public static String get(String url, Header[] requestHeader, String addressIp, boolean isSsl,
            int connectiontimeout, int soTimeout) throws Exception
    {
        HttpClient client = WSClientUtil.getHttpClient();
        // Timeouts are given in seconds and converted to milliseconds: 5 becomes 5000. In
        // HttpClient a value of 0 means no timeout.
        client.getHttpConnectionManager().getParams().setConnectionTimeout(connectiontimeout * 1000);
        client.getHttpConnectionManager().getParams().setSoTimeout(soTimeout * 1000);

        StringBuffer sb = new StringBuffer();
        Logging.printv(30000, "[get] addressIp : " + addressIp);
        Logging.printv(30000, "[get] isSsl     : " + isSsl);
        Logging.printv(30000, "[get] url       : " + url);
        if (isSsl)
        {
            sb.append("https://");
        }
        else
        {
            sb.append("http://");
        }
        sb.append(addressIp);
        sb.append(url);
        Logging.printv(30000, "[get] url Str   : " + sb.toString());

        GetMethod get = new GetMethod(sb.toString());
        // 헤더 설정...
        for (int loopCount = 0; loopCount < requestHeader.length; loopCount++)
        {
            // requestHeader must be non-null; an empty array adds no headers. setRequestHeader
            // replaces an earlier header of the same name, so with duplicate names the last one
            // wins.
            get.setRequestHeader(requestHeader[loopCount]);
        }
        // Redirects are not followed, so a 3xx status reaches the status check below rather than
        // being chased.
        get.setFollowRedirects(false);
        Logging.printv(30000, "[get] getFollowRedirects : " + get.getFollowRedirects());

        try
        {
            if (isSsl)
            {
                // Protocol.registerProtocol changes HttpClient's process-wide registry. Every
                // later https request in the JVM uses this socket factory, built with soTimeout,
                // until it is registered again. Port 443 applies when the URL names no port.
                Protocol.registerProtocol("https", new Protocol("https", new SSLSocketFactory(
                        soTimeout), 443));

            }

            int iReturnCode = client.executeMethod(get);
            Logging.printv(30000, "[get] iReturnCode   : " + iReturnCode);

            // Decide return code.
            if (iReturnCode != HttpStatus.SC_OK)
            {
                if (!isSsl && (iReturnCode == HttpStatus.SC_TEMPORARY_REDIRECT))
                {

                    throw new Exception(String.valueOf(iReturnCode));
                }
                else if (iReturnCode == HttpStatus.SC_NOT_FOUND)
                {
                    // Not found

                    Logging.printv(30000, "[get] Exception : Not Found");
                    throw new Exception(String.valueOf(iReturnCode));
                }
                else
                {
                    throw new Exception("Http Request is failed. return_code : " + iReturnCode);
                }
            }

            // The body is read before the finally block releases the connection, so this order
            // must be kept.
            return get.getResponseBodyAsString();
        }
        catch (Exception e)
        {
            Logging.printv(30000, "[get] Exception : " + e.getMessage());
            // The same exception is rethrown so that callers still see the "404" message.
            throw e;
        }
        finally
        {
            // The connection is released on every path, after success or failure.
            get.releaseConnection();
        }
    }

    /**
     * HTTP put method<br>
     * 
     * @param url
     *            url<br>
     * @param requestBody
     *            request body<br>
     * @param requestHeader
     *            request header<br>
     * @param addressIp
     *            peer address<br>
     * @param isSsl
     *            ssl<br>
     * @param connectionTimeout
     *            connection timeout<br>
     * @param soTimeout
     *            so timeout<br>
     * @return response String.<br>
     * @throws Exception
     *             exception<br>
     */
    public static String put(String url, String requestBody, Header[] requestHeader,
            String addressIp, boolean isSsl, int connectionTimeout, int soTimeout)
            throws Exception
    {
        // This works like get but sends requestBody, and it has no catch block, so failures
        // propagate without the failure log line.
        int resultExecuteMethod = 0;
        HttpClient client = WSClientUtil.getHttpClient();
        client.getHttpConnectionManager().getParams().setConnectionTimeout(
                connectionTimeout * 1000);
        client.getHttpConnectionManager().getParams().setSoTimeout(soTimeout * 1000);

        StringBuffer communicationURL = new StringBuffer();
        if (isSsl)
        {
            communicationURL.append("https://");
        }
        else
        {
            communicationURL.append("http://");
        }
        communicationURL.append(addressIp);
        communicationURL.append(url);

        Logging.printv(30000, "[put] url Str   : " + communicationURL.toString());
        PutMethod put = new PutMethod(communicationURL.toString());
        // 헤더 설정...
        for (int loopCount = 0; loopCount < requestHeader.length; loopCount++)
        {
            put.setRequestHeader(requestHeader[loopCount]);
        }
        put.setFollowRedirects(false);
        try
        {
            // The body is sent as JSON encoded in UTF-8, whatever its contents.
            StringRequestEntity entity = new StringRequestEntity(requestBody, "application/json",
                    "utf-8");
            put.setRequestEntity(entity);

            if (isSsl)
            {
                Protocol.registerProtocol("https", new Protocol("https", new SSLSocketFactory(
                        soTimeout), 443));
            }

            resultExecuteMethod = client.executeMethod(put);

            // The status rules are the same as in get: a 307 over HTTP and a 404 give the bare
            // code as the message, and every other non-200 status gives a longer text.
            if (resultExecuteMethod != HttpStatus.SC_OK)
            {
                if (!isSsl && (resultExecuteMethod == HttpStatus.SC_TEMPORARY_REDIRECT))
                {
                    throw new Exception(String.valueOf(resultExecuteMethod));
                }
                else if (resultExecuteMethod == HttpStatus.SC_NOT_FOUND)
                {
                    throw new Exception(String.valueOf(resultExecuteMethod));
                }
                else
                {
                    throw new Exception("Http Request is failed. return_code : "
                            + resultExecuteMethod);
                }
            }
            return put.getResponseBodyAsString();
        }
        finally
        {
            put.releaseConnection();
        }
    }

    /**
     * Get peer user mapping data<br>
     * 
     * @param secuThruSPPDB
     *            secu thru pp db<br>
     * @param ipAddress
     *            peer address<br>
     * @param connectionTimeout
     *            connection timeout<br>
     * @param soTimeout
     *            so timeout<br>
     * @param loginType
     *            login type<br>
     * @param key
     *            key<br>
     * @return peer user mapping data<br>
     * @throws Exception
     */
    public static JSONObject getPeerUserMappingData(SecuThruSPPDB secuThruSPPDB, String ipAddress,
            int connectionTimeout, int soTimeout, LoginScreenType loginType, String key)
            throws Exception
    {
        // This returns the parsed response, or null when both attempts fail for a reason other
        // than 404 or the body is empty. A 404 on either attempt is rethrown.
        SecuThruSPPRow row = null;
        String ssl = null;
        String responseStr = null;
        boolean isSsl = false;

        try
        {
            // A failed lookup is only printed, so ssl stays null and the first attempt uses plain
            // HTTP.
            row = secuThruSPPDB.selectIpAddress(ipAddress);
           
            if (row != null)
            {
                ssl = row.getSsl();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (row == null)
        {
            row = new SecuThruSPPRow();
        }

        // Only the exact string "on" selects HTTPS. A null value, "ON" or "off" all start with
        // HTTP.
        if ("on".equals(ssl))
        {
            isSsl = true;
        }

        Logging.printv(30000, "[getPeerUserMappingData] IP Address          : "
                + ipAddress);
        Logging.printv(30000, "[getPeerUserMappingData] connection time out : "
                + connectionTimeout);
        Logging.printv(30000, "[getPeerUserMappingData] so time out         : "
                + soTimeout);
        Logging.printv(30000, "[getPeerUserMappingData] Stored SSL          : " + ssl);
        Logging.printv(30000, "[getPeerUserMappingData] SSL                 : "
                + isSsl);
        // loginType must be non-null; toString is called here and again for the header.
        Logging.printv(30000, "[getPeerUserMappingData] loginType           : "
                + loginType.toString());

        // 헤더 설정...
        Header[] requestHeader = new Header[5];
        // The session id and protocol version are fixed values. Host repeats the peer address.
        requestHeader[0] = new Header("ST-PP-SessionID", "id");
        requestHeader[1] = new Header("ST-PP-Protocol-Version", "1.0");
        requestHeader[2] = new Header("Host", ipAddress);
        // The login type and key go to the peer as headers named LoginType and Key, not in the
        // URL.
        requestHeader[3] = new Header(LV2_LOGIN_TYPE, loginType.toString());
        requestHeader[4] = new Header(LV2_KEY, key);

        try
        {
            // This is the first attempt, using the scheme taken from the stored flag.
            responseStr = WSClientUtil.get(LV0_GET_USER_MAPPING_DATA_URL, requestHeader, ipAddress, isSsl, connectionTimeout,
                    soTimeout);
        }
        catch (Exception e)
        {
            // Exception
            if ("404".equals(e.getMessage()))
            {
                // not found page. it means, this machine not installed SecuThruPP.
                Logging.printv(30000, "[getPeerUserMappingData] Not found page -> not installed.");
                // A 404 is treated as final and is not retried over the other scheme.
                throw e;
            }

            // 1 turn to other connect method.
            if (isSsl)
            {
                // Any other failure flips the scheme for one retry. For example, a stored "on"
                // whose HTTPS call times out is retried over HTTP.
                isSsl = false;
                ssl = "off";
            }
            else
            {
                isSsl = true;
                ssl = "on";
            }

            Logging.printv(30000, "[getPeerUserMappingData] retry other connection method : " + isSsl);
            try
            {
                // The second attempt reuses the same headers and timeouts; only the scheme
                // differs.
                responseStr = WSClientUtil.get(LV0_GET_USER_MAPPING_DATA_URL, requestHeader, ipAddress, isSsl,
                        connectionTimeout, soTimeout);
            }
            catch (Exception e1)
            {
                e1.printStackTrace();

                // Exception
                if ("404".equals(e1.getMessage()))
                {
                    // not found page. it means, this machine not installed SecuThruPP.
                    Logging.printv(30000, "[getPeerUserMappingData] Not found page -> not installed.");
                    // Only a 404 escapes from the retry. Other failures of the second attempt
                    // return null, the same result as an empty body.
                    throw e1;
                }
                else
                {
                    // response null
                    return null;
                }
            }
        }

        Logging.printv(30000, "[getPeerUserMappingData] Response body : " + responseStr);

        // A null or empty body gives null rather than an empty JSONObject.
        if ((responseStr != null) && !"".equals(responseStr))
        {
            return new JSONObject(responseStr);
        }
        else
        {
            return null;
        }
    }

    /**
     * Put peer user mapping data<br>
     * 
     * @param secuThruSPPDB
     *            secu thru pp db<br>
     * @param ipAddress
     *            peer address<br>
     * @param sendData
     *            send data<br>
     * @param connectionTimeout
     *            connection timeout<br>
     * @param soTimeout
     *            so timeout<br>
     * @throws Exception
     *             exception<br>
     */
    public static void putPeerUserMappingData(SecuThruSPPDB secuThruSPPDB, String ipAddress,
            String sendData, int connectionTimeout, int soTimeout) throws Exception
    {
        // This follows getPeerUserMappingData but returns nothing, and a second failure is always
        // thrown.
        SecuThruSPPRow row = null;
        String ssl = null;
        String responseStr = null;
        boolean isSsl = false;

        try
        {
            // As in the getter, a failed lookup is swallowed and the first attempt uses HTTP.
            row = secuThruSPPDB.selectIpAddress(ipAddress);
            if (row != null)
            {
                ssl = row.getSsl();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (row == null)
        {
            row = new SecuThruSPPRow();
        }

        if ("on".equals(ssl))
        {
            isSsl = true;
        }

        Logging.printv(30000, "[putPeerUserMappingData] IP Address          : "
                + ipAddress);
        // sendData must be non-null, because length is read here before any request is made.
        Logging.printv(30000, "[putPeerUserMappingData] Send Data length    : "
                + sendData.length());
        Logging.printv(30000, "[putPeerUserMappingData] connection time out : "
                + connectionTimeout);
        Logging.printv(30000, "[putPeerUserMappingData] so time out         : "
                + soTimeout);
        Logging.printv(30000, "[putPeerUserMappingData] SSL                 : "
                + isSsl);

        // 헤더 설정...
        Header[] requestHeader = new Header[3];
        requestHeader[0] = new Header("ST-PP-SessionID", "id");
        requestHeader[1] = new Header("ST-PP-Protocol-Version", "1.0");
        requestHeader[2] = new Header("Host", ipAddress);

        try
        {
            responseStr = WSClientUtil.put(LV0_SET_USER_MAPPING_DATA_URL, sendData, requestHeader, ipAddress, isSsl,
                    connectionTimeout, soTimeout);

        }
        catch (Exception e)
        {
            Logging.printv(40000, "[putPeerUserMappingData] Exception[1st][put] occurred.");
            e.printStackTrace();

            // A 404 on the first attempt is rethrown at once, with no retry.
            if ("404".equals(e.getMessage()))
            {
                // not found page. it means, this machine not installed SecuThruPP.
                Logging.printv(30000, "[putPeerUserMappingData] Not found page -> not installed.");
                throw e;
            }

            // 1 turn to other connect method.
            if (isSsl)
            {
                // Any other first failure flips the scheme for a single retry.
                isSsl = false;
            }
            else
            {
                isSsl = true;
            }

            Logging.printv(30000, "[putPeerUserMappingData] retry other connection method : "
                    + isSsl);
            try
            {
                responseStr = WSClientUtil.put(LV0_SET_USER_MAPPING_DATA_URL, sendData, requestHeader, ipAddress, isSsl,
                        connectionTimeout, soTimeout);
            }
            catch (Exception e1)
            {
                Logging.printv(40000, "[putPeerUserMappingData] Exception[2nd][put] occurred.");
                e1.printStackTrace();

                // Exception
                if ("404".equals(e1.getMessage()))
                {
                    // not found page. it means, this machine not installed SecuThruPP.
                    Logging.printv(30000, "[putPeerUserMappingData] Not found page -> not installed.");
                }
                // Unlike the getter, every second failure is rethrown, whether or not it is a 404.
                throw e1;
            }
        }

        // The peer's response is only logged; callers learn of success only because no exception
        // is thrown.
        Logging.printv(30000, "[putPeerUserMappingData] Response body : " + responseStr);
    }
}
