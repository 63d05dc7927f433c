/*
 * Talks to peer print devices over HTTP or HTTPS to list, inspect, release and delete print jobs,
 * and records each device's reachability in the SPP DB. The job methods build the ST-PP request
 * headers and call get, put or del. get and del read the device's DB row and use HTTPS when its
 * ssl column is "on". Otherwise they try plain HTTP and retry over HTTPS when the device answers
 * 307. The low-level helpers return a status code as a string and leave the matching body or error
 * JSON in the static maps StringConstants.returnCode and successReturnString, which get and del
 * read right after the helper returns. The DB and configuration services live in static fields
 * shared by every instance; they are filled by the setters or fetched lazily through
 * ClientActivator.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.client;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.data.SecuThruSPPConfiguration;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPDBException;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPRow;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.ConnectedStatusCode;
import com.springsource.json.writer.JSONArray;
import com.springsource.json.writer.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.obsalio.ce.logging.Logging;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.DeleteMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.protocol.Protocol;

/**
 * Instances carry no state of their own. Both service references are static and volatile, so a
 * service set through any instance is seen by every instance and thread.
 */
public class SecuThruSPPClientAgent {
    /** The SPP configuration service. */
    private static volatile SecuThruSPPConfiguration secuThruSPPConfiguration = null;
    
    /** The SPPDB connector. */
    private static volatile SecuThruSPPDB secuThruSPPDB = null;
    
    /**
     * Sets the SPPDB OSGi Service.
     *
     * @param secuThruCSPPDB SPPDB connector to set.
     */
    public void setSPPDB(final SecuThruSPPDB secuThruCSPPDB) {
        // Assigns the shared static field, which replaces the DB service for every instance, not
        // just this one.
        secuThruSPPDB = secuThruCSPPDB;
    }

    /**
     * Gets the SPPDB.
     *
     * @return SPPDB
     */
    public SecuThruSPPDB getSPPDB() {
        if(secuThruSPPDB == null) {
            // The lazy fetch runs only while the field is still null. The method then returns
            // whatever the field holds after that call, which can still be null if the activator
            // supplied nothing.
            ClientActivator.SetServiceSecuThruSPPDB();
        }
        return secuThruSPPDB;
    }
    
    /**
     * Sets the SecuThruC SPP configuration.
     *
     * @param secuThruSPPConfiguration1 SecuThruSPPConfiguration OSGi Service to set.
     */
    public void setSecuThruSPPConfiguration(
            final SecuThruSPPConfiguration secuThruSPPConfiguration1) {
        secuThruSPPConfiguration = secuThruSPPConfiguration1;
    }

    /**
     * Gets the SecuThruC SPP configuration.
     *
     * @return SecuThruSPPConfiguration
     */
    public SecuThruSPPConfiguration getSecuThruSPPConfiguration() {
        
        if(secuThruSPPConfiguration  == null) {
            // Same lazy pattern as getSPPDB. Both timeout getters depend on this, and a null
            // result there is caught and turned into a null timeout string.
            ClientActivator.SetServiceSecuThruSPPConfiguration();
        }
        return secuThruSPPConfiguration;
    }
    /***
     * setIpMap Method.
     * Register Ipaddress from DB into the peer device ip list.
     */
    public void setIpMap() {
        // Starts as an empty list, so if the DB query throws, the size check below skips the loop
        // and no address is registered.
        List<SecuThruSPPRow> result = new ArrayList<SecuThruSPPRow>();
        
        try {
            // Reads the static field directly instead of calling getSPPDB, so the DB service must
            // already be set before this runs; no lazy lookup happens here.
            result = secuThruSPPDB.selectAll();
        } catch (SecuThruSPPDBException e1) {
            e1.printStackTrace();
        }
        
        if( result.size() > 0)
        {
            for(int i = 0; i < result.size(); i++)
            {
                String ip = result.get(i).getIp_address();
                Logging.printv(40000, "[SecuThruSPPClient] Ip Register[%s]: %s", new Object[] { i, ip });

                // Copies each row's IP address, in query order, into the shared
                // StringConstants.peerDeviceIpList that other code reads as the set of known peer
                // devices.
                StringConstants.peerDeviceIpList.add(ip);
            }
        }
        
        // The logged total is the size of the whole shared list, so it also counts any entries
        // that were already there before this call.
        Logging.printv(40000, "[SecuThruSPPClient] Ip Register total: %s", new Object[] {StringConstants.peerDeviceIpList.size()});
    }
    /***
     * getJobList Method.
     * Get Job List Information.
     *
     * @param revSessionID           session id
     * @param ip                    peerDevice ip
     * @param authMode              auth mode header value
     * @return JobList;
     */
    public List<String> getJobList(String revSessionID, String ip, boolean authMode) {
        // The returned list always holds exactly one string: the text produced by get, or the
        // empty string when get threw or returned null.
        String responseString = "";
        List<String> result = null;

        result = new ArrayList<String>();
        Header[] requestHeader = new Header[3];
        requestHeader[0] = new Header("ST-PP-SessionID", revSessionID);
        // The boolean becomes an upper-case literal, so true is sent as "TRUE" and false as
        // "FALSE".
        requestHeader[1] = new Header("ST-PP-AuthMode", String.valueOf(authMode).toUpperCase());
        requestHeader[2] = new Header("ST-PP-Protocol-Version", "1.0");

        try {
            // On success get returns the device's response body. On a 404 or no response it
            // returns the stored error JSON, so the single list entry can be either kind of text.
            responseString = get("/secuthruws/printjob/list", requestHeader, ip, revSessionID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseString == null) {
            responseString = "";
        }

        // Both branches add the same string, so the outcome does not depend on this test; an empty
        // response still yields a one-element list holding "".
        if ((responseString.length() > 0) && (!responseString.equals(""))) {
            result.add(responseString.toString());
            return result;
        } else {
            
            result.add(responseString.toString());
        }

        return result;
    }
    
    /***
     * releaseJobList Method.
     * printJob Release Information.
     *
     * @param releaseList          print job list
     * @param revSessionID         session id
     * @param ip                   peerDevice ip
     * @return release result;
     */
    @SuppressWarnings("resource")
    public JSONObject releaseJobList(List<ReleaseJobInfo> releaseList, String revSessionID, String ip) {
        // Stays empty if put throws, whether from a non-200 status or a network failure, so the
        // result is then an empty JSON object.
        String responseString = "";
        Header[] requestHeader = new Header[2];
        requestHeader[0] = new Header("ST-PP-SessionID", revSessionID);
        requestHeader[1] = new Header("ST-PP-Protocol-Version", "1.0");
        JSONObject sendObject = new JSONObject();
        JSONObject result = new JSONObject();
        JSONArray releaseJobList = new JSONArray();
        // Builds one JSON object per requested job, keeping list order. For two jobs the payload
        // has the shape {"ReleaseJobList":[{"JobID":..,"KeepJob":..},{"JobID":..,"KeepJob":..}]}.
        for (int i = 0; i < releaseList.size(); i++) {
            JSONObject releaseJobObject = new JSONObject();
            // Each entry is rebuilt from its job id and keep flag, and only those two values are
            // sent to the device.
            ReleaseJobInfo releaseJob = new ReleaseJobInfo(releaseList.get(i).getJobId(), releaseList.get(i).getKeep());
            
            releaseJobObject.put("JobID", releaseJob.getJobId());
            releaseJobObject.put("KeepJob", releaseJob.getKeep());
            releaseJobList.put(releaseJobObject);
        }
        
        sendObject.put("ReleaseJobList", releaseJobList);
        
        try {
            // Unlike get and del, put neither updates the device's DB row nor uses the shared
            // returnCode maps. It returns the raw body or throws.
            responseString = put("/secuthruws/printjob/release", sendObject.toString(), requestHeader, ip);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Only a non-empty body is parsed into JSON; an empty one leaves the pre-built empty
        // object as the result.
        if (responseString.length() > 0) {
            result = new JSONObject(responseString.toString());
        }
        
        return result;
    }
    /**
     * Connection Device Get Method. (HTTP/HTTPS)
     *
     * @param url             Request url.
     * @param requestHeader   Session ID, Option Header.
     * @param addressIp       Peer Device IpAddress. 
     * @param sessionId       session id.
     * @return return string value.(Resultcode, ResultString)
     */
    public String get(String url, Header[] requestHeader, String addressIp, String sessionId) throws Exception {
        
        // Returned as-is only when an exception is caught in one of the branches below. In that
        // case the caller receives the raw code string, or "", instead of a body.
        String responseString = "";
        
        SecuThruSPPDB getSecuThruSPPDB = getSPPDB();
        // The row is fetched once up front. Every branch below updates its access time and device
        // status, and writes it back under the same IP address.
        SecuThruSPPRow row = getSecuThruSPPDB.selectIpAddress(addressIp);
        
        // isSsl reads the same row again and checks whether its ssl column is exactly "on".
        if(isSsl(addressIp))
        {
            // HTTPS_GET
            Logging.printv(40000, "[SecuThruSPPClient] %s get SSL:ON", new Object[] { addressIp });
            
            try {
                try {
                    // getHTTPS catches its own network errors, so when it returns, the value is
                    // "200", "404" or "100". The inner catch only matters if it throws, for
                    // example while parsing the timeout.
                    responseString = getHTTPS(url, requestHeader, addressIp, sessionId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                // HttpStatuscode 200 = ok(server have responsed) 
                if (responseString.equals("200")) {
                    // A successful call stamps the current time and marks the device connected
                    // before returning the body.
                    row.setLast_access_time(new Date(System.currentTimeMillis()));
                    row.setDevice_status(ConnectedStatusCode.STATUS_CONNECTED.toString());
                    row.setIp_address(addressIp);
                    try {
                        getSecuThruSPPDB.update(row);
                    } catch (SecuThruSPPDBException e) {
                        e.printStackTrace();
                    }
                    
                    return StringConstants.successReturnString.get(sessionId + addressIp);
                } else if (responseString.equals("404")) {
                    Logging.printv(40000, "[SecuThruSPPClient] %s getHTTPS ReturnCode: 404", new Object[] { addressIp });

                    row.setLast_access_time(new Date(System.currentTimeMillis()));
                    row.setDevice_status(ConnectedStatusCode.ERR_NOT_SUPPORTED.toString());
                    row.setIp_address(addressIp);
                    try {
                        getSecuThruSPPDB.update(row);
                    } catch (SecuThruSPPDBException e) {
                        e.printStackTrace();
                    }
                    
                    // Returns the error JSON that getHTTPS stored under "404", not the status code
                    // itself.
                    return StringConstants.returnCode.get(responseString);
                } else {
                    // Any other code, which here can only be "100", puts the address on the SSL
                    // check list and marks the device disconnected.
                    StringConstants.addSSLCheckList(addressIp);
            
                    Logging.printv(40000, "[SecuThruSPPClient] %s getHTTPS Not Response", new Object[] { addressIp });
            
                    row.setLast_access_time(new Date(System.currentTimeMillis()));
                    row.setDevice_status(ConnectedStatusCode.STATUS_DISCONNECTED.toString());
                    row.setIp_address(addressIp);
                    try {
                        getSecuThruSPPDB.update(row);
                    } catch (SecuThruSPPDBException e) {
                        e.printStackTrace();
                    }
                    
                    // Returns the {"ERROR":"ERR_NOT_RESPONSE"} JSON that getHTTPS stored under
                    // "100".
                    return StringConstants.returnCode.get(responseString);
                }
                        
            } catch (Exception e) {
                // If anything in this block throws, control falls through to the final return, so
                // the caller receives the raw code string instead of a body.
                e.printStackTrace();
            }
        } 
        else
        {
            // HTTP_GET(SSL SETTING OFF)
            Logging.printv(40000, "[SecuThruSPPClient] %s get SSL:OFF", new Object[] { addressIp });
                
            try {
                // getHTTP does not follow redirects, so it can return "307" in addition to "200",
                // "404" and "100".
                responseString = getHTTP(url, requestHeader, addressIp, sessionId);
                // Same success handling as the HTTPS branch: the row is marked connected and the
                // per-session body is returned.
                if (responseString.equals("200")) {
                    row.setLast_access_time(new Date(System.currentTimeMillis()));
                    row.setDevice_status(ConnectedStatusCode.STATUS_CONNECTED.toString());
                    row.setIp_address(addressIp);
                    try {
                        getSecuThruSPPDB.update(row);
                    } catch (SecuThruSPPDBException e) {
                        e.printStackTrace();
                    }
                    
                    return StringConstants.successReturnString.get(sessionId + addressIp);
                } else if (responseString.equals("307")) {
                    /// 307 Redirection get HTTPS Call
                    Logging.printv(40000, "[SecuThruSPPClient] %s 307 redirection getHTTPS Call", new Object[] { addressIp });

                    // A 307 is taken as the device asking for HTTPS, so the identical request is
                    // repeated with the same headers over HTTPS.
                    responseString = getHTTPS(url, requestHeader, addressIp, sessionId);
                    if (responseString.equals("200")) {
                        Logging.printv(40000, "[SecuThruSPPClient] getHTTPS ReturnCode: 200", new Object[] {});
                        // Persisting ssl "on" makes isSsl true for this device, so later get, del
                        // and put calls go straight to HTTPS without the extra HTTP round trip.
                        row.setSsl("on");
                        row.setLast_access_time(new Date(System.currentTimeMillis()));
                        row.setDevice_status(ConnectedStatusCode.STATUS_CONNECTED.toString());
                        row.setIp_address(addressIp);
                        try {
                            getSecuThruSPPDB.update(row);
                        } catch (SecuThruSPPDBException e) {
                            e.printStackTrace();
                        }
                        
                        return StringConstants.successReturnString.get(sessionId + addressIp);
                    } else if(responseString.equals("404")) {
                        Logging.printv(40000, "[SecuThruSPPClient] %s getHTTPS ReturnCode: 404", new Object[] { addressIp });

                        row.setLast_access_time(new Date(System.currentTimeMillis()));
                        row.setDevice_status(ConnectedStatusCode.ERR_NOT_SUPPORTED.toString());
                        row.setIp_address(addressIp);
                        try {
                            getSecuThruSPPDB.update(row);
                        } catch (SecuThruSPPDBException e) {
                            e.printStackTrace();
                        }
                        
                        return StringConstants.returnCode.get(responseString);
                    } else if(responseString.equals("100")) {
                        StringConstants.addSSLCheckList(addressIp);
                        Logging.printv(40000, "[SecuThruSPPClient] %s getHTTPS ReturnCode: 100", new Object[] { addressIp });

                        row.setLast_access_time(new Date(System.currentTimeMillis()));
                        row.setDevice_status(ConnectedStatusCode.STATUS_DISCONNECTED.toString());
                        row.setIp_address(addressIp);
                        try {
                            getSecuThruSPPDB.update(row);
                        } catch (SecuThruSPPDBException e) {
                            e.printStackTrace();
                        }
                        
                        return StringConstants.returnCode.get(responseString);
                    }
                } else if(responseString.equals("404")) { 
                    // A 404 over plain HTTP marks the device not supported, and the HTTPS retry is
                    // skipped.
                    Logging.printv(40000, "[SecuThruSPPClient] %s getHTTP ReturnCode: 404", new Object[] { addressIp });
                    
                    row.setLast_access_time(new Date(System.currentTimeMillis()));
                    row.setDevice_status(ConnectedStatusCode.ERR_NOT_SUPPORTED.toString());
                    row.setIp_address(addressIp);
                    try {
                        getSecuThruSPPDB.update(row);
                    } catch (SecuThruSPPDBException e) {
                        e.printStackTrace();
                    }
                    
                    return StringConstants.returnCode.get(responseString);
                } else {
                    // Reached only for "100" from getHTTP, meaning a failure or an unexpected
                    // status. The address joins the SSL check list and the device is marked
                    // disconnected.
                    StringConstants.addSSLCheckList(addressIp);
                    Logging.printv(40000, "[SecuThruSPPClient] %s getHTTP Not Response", new Object[] { addressIp });
                    
                    row.setLast_access_time(new Date(System.currentTimeMillis()));
                    row.setDevice_status(ConnectedStatusCode.STATUS_DISCONNECTED.toString());
                    row.setIp_address(addressIp);
                    try {
                        getSecuThruSPPDB.update(row);
                    } catch (SecuThruSPPDBException e) {
                        e.printStackTrace();
                    }
                    
                    return StringConstants.returnCode.get(responseString);
                }            
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } 
                    
        // Reached only after a caught exception, for example a non-numeric timeout thrown out of a
        // helper, in which case this may be "".
        return responseString;
    }
    
    /**
     * Connection default HTTPS Get 
     *
     * @param url            Request url.
     * @param requestHeader  Session ID, Option Header. 
     * @param addressIp      Peer Device IpAddress. 
     * @param sessionId      session id.
     * @return return string value.(ResultCode, ResultString) 
     */
    @SuppressWarnings("deprecation")
    public String getHTTPS(String url, Header[] requestHeader, String addressIp, String sessionId)
            throws Exception {
        // Returns "200", "404" or "100" and records the matching text in
        // StringConstants.returnCode under that code. get then looks up the body or error JSON by
        // the returned code.
        Logging.printv(40000, "[SecuThruSPPClient] getHTTPS Call", new Object[] {});
        
        HttpClient client;
        
        try {
            // A failure to build the client is reported the same way as no response from the
            // device: code "100" with the error JSON.
            client = getHttpClient();
        } catch (Exception e) {
            JSONObject resultObject = new JSONObject();
            resultObject.put("ERROR", "ERR_NOT_RESPONSE");
            StringConstants.returnCode.put(String.valueOf(100), resultObject.toString());
            return "100";
        }
        
        // The configured operation timeout is in seconds and becomes the socket read timeout in
        // milliseconds, for example "30" gives 30000. A null or non-numeric value makes parseInt
        // throw out of this method instead of producing "100".
        int operationTimeout = Integer.parseInt(getOperationTimeout());
        client.getHttpConnectionManager().getParams().setSoTimeout(operationTimeout * 1000);

        StringBuffer sb = new StringBuffer();

        sb.append("https://");
        sb.append(addressIp);
        sb.append(url);

        GetMethod get = new GetMethod(sb.toString());

        
        // setRequestHeader replaces any earlier header of the same name. The callers pass headers
        // with distinct names, so all of them are sent.
        for (int loopCount = 0; loopCount < requestHeader.length; loopCount++) {
            get.setRequestHeader(requestHeader[loopCount]);
        }
        
        try {
            // Replaces the JVM-wide "https" scheme registration with one that uses the custom
            // socket factory on port 443. It must happen before executeMethod, and it affects
            // every client that resolves "https" through the default registry.
            Protocol.registerProtocol("https",
                    new Protocol("https", new SecuThruSSLSocketFactory(), 443));
            
            int iReturnCode;
            
            try {
                // A connection or I/O failure while sending is reported as "100", the same as an
                // unexpected status.
                iReturnCode = client.executeMethod(get);
            } catch (Exception e) {
                JSONObject resultObject = new JSONObject();
                resultObject.put("ERROR", "ERR_NOT_RESPONSE");
                StringConstants.returnCode.put(String.valueOf(100), resultObject.toString());
                return "100";
            }

            if (iReturnCode == HttpStatus.SC_OK) {
                // The same body is stored twice. The "200" slot is shared by all devices and holds
                // whichever body came last, while the sessionId+ip key keeps one body per session
                // and device for get to return.
                StringConstants.returnCode.put(String.valueOf(iReturnCode), get.getResponseBodyAsString());
                StringConstants.successReturnString.put(sessionId + addressIp, get.getResponseBodyAsString());
                
                return String.valueOf(iReturnCode);
            } else if (iReturnCode == HttpStatus.SC_NOT_FOUND) {
                
                JSONObject resultObject = new JSONObject();
                resultObject.put("ERROR", "ERR_NOT_RESPONSE");
                // The stored text is a generic error JSON; the device's own 404 body is not kept.
                StringConstants.returnCode.put(String.valueOf(404), resultObject.toString());
                
                return "404";
            }
        

            // Every other status, including a 307, ends up here because this HTTPS helper has no
            // redirect case.
            JSONObject resultObject = new JSONObject();
            resultObject.put("ERROR", "ERR_NOT_RESPONSE");
            StringConstants.returnCode.put(String.valueOf(100), resultObject.toString());
            return "100";
        } catch (RuntimeException e) {
            JSONObject resultObject = new JSONObject();
            resultObject.put("ERROR", "ERR_NOT_RESPONSE");
            StringConstants.returnCode.put(String.valueOf(100), resultObject.toString());
            return "100";
        } catch (Exception e) {
            JSONObject resultObject = new JSONObject();
            resultObject.put("ERROR", "ERR_NOT_RESPONSE");
            StringConstants.returnCode.put(String.valueOf(100), resultObject.toString());
            return "100";
        } finally {
            // Runs on every exit, including the early returns inside the try, so the connection is
            // always handed back before the method returns.
            get.releaseConnection();
        }
    }
    
    /**
     * Connection default HTTP Get 
     *
     * @param url            Request url.
     * @param requestHeader  Session ID, Option Header. 
     * @param addressIp      PeerDevice IpAddress.
     * @param sessionId      session id.
     * @return return string value.(ResultCode, ResultString) 
     */
    @SuppressWarnings("deprecation")
    public String getHTTP(String url, Header[] requestHeader, String addressIp, String sessionId)
            throws Exception {            
        // Does the same work as getHTTPS but over plain HTTP, with no protocol registration and
        // with a distinct "307" result.
        Logging.printv(40000, "[SecuThruSPPClient] getHTTP Call", new Object[] {});
    
        HttpClient client;
        try {
            client = getHttpClient();
        } catch (Exception e) {
            JSONObject resultObject = new JSONObject();
            resultObject.put("ERROR", "ERR_NOT_RESPONSE");
            StringConstants.returnCode.put(String.valueOf(100), resultObject.toString());
            return "100";
        }
        
        // Same seconds-to-milliseconds conversion as in getHTTPS. A bad configured value throws
        // out of the method before any request is sent.
        int operationTimeout = Integer.parseInt(getOperationTimeout());
        client.getHttpConnectionManager().getParams().setSoTimeout(operationTimeout * 1000);
            
        StringBuffer sb = new StringBuffer();
    
        sb.append("http://");
        sb.append(addressIp);
        sb.append(url);

        GetMethod get = new GetMethod(sb.toString());

        // Redirects are not followed, so a 307 status reaches the code below and get can retry the
        // request over HTTPS.
        get.setFollowRedirects(false);
        
        for (int loopCount = 0; loopCount < requestHeader.length; loopCount++) {
            get.setRequestHeader(requestHeader[loopCount]);
        }
        
        try {
            int iReturnCode;
            
            try {
                iReturnCode = client.executeMethod(get);
            } catch (Exception e) {
                JSONObject resultObject = new JSONObject();
                resultObject.put("ERROR", "ERR_NOT_RESPONSE");
                StringConstants.returnCode.put(String.valueOf(100), resultObject.toString());
                return "100";
            }
            
            if (iReturnCode == HttpStatus.SC_OK) {
                StringConstants.returnCode.put(String.valueOf(iReturnCode), get.getResponseBodyAsString());
                StringConstants.successReturnString.put(sessionId + addressIp, get.getResponseBodyAsString());
                
                return String.valueOf(iReturnCode);
            } else if(iReturnCode == HttpStatus.SC_TEMPORARY_REDIRECT) {
                
                JSONObject resultObject = new JSONObject();
                resultObject.put("ERROR", "ERR_NOT_RESPONSE");
                StringConstants.returnCode.put(String.valueOf(307), resultObject.toString());
                
                return "307";
            } else if (iReturnCode == HttpStatus.SC_NOT_FOUND){
                JSONObject resultObject = new JSONObject();
                resultObject.put("ERROR", "ERR_NOT_RESPONSE");
                StringConstants.returnCode.put(String.valueOf(404), resultObject.toString());
                
                return "404";
            }
            
            // Any status other than 200, 307 or 404 is reported as "100".
            JSONObject resultObject = new JSONObject();
            resultObject.put("ERROR", "ERR_NOT_RESPONSE");
            StringConstants.returnCode.put(String.valueOf(100), resultObject.toString());
            return "100";
                    
        } catch (RuntimeException e) {
            JSONObject resultObject = new JSONObject();
            resultObject.put("ERROR", "ERR_NOT_RESPONSE");
            StringConstants.returnCode.put(String.valueOf(100), resultObject.toString());
            return "100";
        } catch (Exception e) {
            JSONObject resultObject = new JSONObject();
            resultObject.put("ERROR", "ERR_NOT_RESPONSE");
            StringConstants.returnCode.put(String.valueOf(100), resultObject.toString());
            return "100";
        } finally {
            // Released on every exit path, including the early return after a failed
            // executeMethod.
            get.releaseConnection();
        }
    }
    
    /**
     * PUT
     * @param url            print Url.
     * @param requestBody    print job release list. 
     * @param requestHeader  Session ID, Custom Header. 
     * @param addressIp      PeerDevice IpAddress. 
     * @return response body.
     * */
    @SuppressWarnings("resource")
    public String put(String url, String requestBody, Header[] requestHeader, String addressIp)
        throws Exception {
        
        // Stays 0 only if executeMethod throws, in which case the exception propagates to the
        // caller after the connection is released.
        int resultExecuteMethod = 0;
        
        // Only the connection timeout from getHttpClient applies here; unlike the get and delete
        // helpers, no socket read timeout is set. Failures building the client propagate to the
        // caller.
        HttpClient client = getHttpClient();
    
        // The scheme comes only from the DB ssl flag, and there is no HTTP-to-HTTPS fallback on a
        // 307 as in get and del.
        boolean ssl = isSsl(addressIp);
    
        StringBuffer communicationURL = new StringBuffer();
        communicationURL.append(ssl ? "https://" : "http://");
        communicationURL.append(addressIp);
        communicationURL.append(url);
    
        PutMethod put = new PutMethod(communicationURL.toString());
    
        for (int loopCount = 0; loopCount < requestHeader.length; loopCount++) {
            put.setRequestHeader(requestHeader[loopCount]);
        }
    
        try {
            if (ssl) {
                // Registered only for HTTPS, and it must come before executeMethod so the custom
                // socket factory handles the connection.
                Protocol.registerProtocol("https",
                        new Protocol("https", new SecuThruSSLSocketFactory(), 443));
            }
            // The release list is sent as a JSON body encoded in UTF-8.
            put.setRequestEntity(new StringRequestEntity(requestBody, "application/json", "utf-8"));
            resultExecuteMethod = client.executeMethod(put);

            // Any status other than 200 is turned into an exception whose message includes the
            // code. releaseJobList catches it and returns an empty result.
            if (resultExecuteMethod != HttpStatus.SC_OK) {
                throw new Exception("Http Request is failed. return_code : " + resultExecuteMethod);
            }
    
            return put.getResponseBodyAsString();
        } finally {
            put.releaseConnection();
        }
    }
    
    
    /**
     * Get Job detail information of device. 
     *
     * @param revJobId             job id. 
     * @param revSessionId         session id. 
     * @param ip                   PeerDevice IpAddress. 
     * @param authMode             auth mode header value.
     * @return job detail information.
     */
    public JSONObject getJobDetailInformation(String revJobId, String revSessionId, String ip, boolean authMode) {

        // The response is either the detail JSON from the device or a stored error JSON such as
        // {"ERROR":"ERR_NOT_RESPONSE"}; both are parsed into the returned object.
        String responseString = "";
        JSONObject result = new JSONObject();

        Header[] requestHeader = new Header[3];
        requestHeader[0] = new Header("ST-PP-SessionID", revSessionId);
        requestHeader[1] = new Header("ST-PP-AuthMode", String.valueOf(authMode).toUpperCase());
        requestHeader[2] = new Header("ST-PP-Protocol-Version", "1.0");

        try {
            // The job id is appended to the path, so job "42" requests
            // "/secuthruws/printjob/detail/42" from the device.
            responseString = get("/secuthruws/printjob/detail/" + revJobId, requestHeader, ip, revSessionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseString == null) {
            responseString = "";
        }

        // An empty response leaves the pre-built empty JSON object as the result.
        if (responseString.length() > 0) {
            result = new JSONObject(responseString.toString());
            return result;
        }

        return result;
    }
    
    /***
     * Delete the printjob information in Peerdevice.
     *
     * @param deleteList PrintJobInformation
     *            .
     * @param revSessionId
     *            .
     * @param ip
     *            peerDevice ip.
     * @param authMode
     *            auth mode header value.
     * @return String*/
    public String deleteJobList(List<DeleteJobInfo> deleteList, String revSessionId, String ip, boolean authMode) {
        
        String responseString = "";
        String deleteJobList = "";
        String result = "";
        
        Header[] requestHeader = new Header[3];
        requestHeader[0] = new Header("ST-PP-SessionID", revSessionId);
        requestHeader[1] = new Header("ST-PP-AuthMode", String.valueOf(authMode).toUpperCase());
        requestHeader[2] = new Header("ST-PP-Protocol-Version", "1.0");

        // Joins the ids with commas in list order, so ids "5", "7" and "9" give "5,7,9". An empty
        // list leaves the string empty and the path ends in "ids:".
        for (int i = 0; i < deleteList.size(); i++) {
            DeleteJobInfo deleteJob = deleteList.get(i);
            if (i > 0) {
                deleteJobList = deleteJobList + "," + deleteJob.getJobId();
            } else {
                deleteJobList = deleteJob.getJobId();
            }
        }
        
        try {
            // All ids go in one DELETE request whose path carries the joined list after "ids:",
            // for example "/secuthruws/printjob/ids:5,7,9".
            responseString = del("/secuthruws/printjob/ids:" + deleteJobList, requestHeader, ip, revSessionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseString == null) {
            responseString = "";
        }

        // Returns the body or error JSON from del unchanged, or "" when del threw or returned
        // null.
        if ((responseString.length() > 0) && (!responseString.equals(""))) {                    
            result = responseString.toString();
            return result;
        } else {
            return result;
        }
    }
    
    /**
     * Delete PrintJob ID. (HTTP/HTTPS)    
     *
     * @param url                  Request url. 
     * @param requestHeader        session id, option header  
     * @param addressIp            PeerDevice IpAddress. 
     * @param sessionId            session id.
     * @return return string value.(resultCode, resultString)
     */
    public String del(String url, Header[] requestHeader, String addressIp, String sessionId)
            throws Exception {
        // Returned as-is only when an exception is caught below, giving the raw code string or ""
        // instead of a body.
        String responseString = "";
        
        SecuThruSPPDB delSecuThruSPPDB = getSPPDB();
        // As in get, the row is read once and updated with the outcome of the delete request in
        // every branch.
        SecuThruSPPRow row = delSecuThruSPPDB.selectIpAddress(addressIp);
        
        if(isSsl(addressIp))
        {
            // HTTPS_DEL
            Logging.printv(40000, "[SecuThruSPPClient] %s del SSL:ON", new Object[] { addressIp });
            
            try {
                try {
                    // delHTTPS returns only "200", "404" or "100" when it returns normally;
                    // anything it throws is printed and leaves responseString empty.
                    responseString = delHTTPS(url, requestHeader, addressIp, sessionId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                if (responseString.equals("200")) {
                    row.setLast_access_time(new Date(System.currentTimeMillis()));
                    row.setDevice_status(ConnectedStatusCode.STATUS_CONNECTED.toString());
                    row.setIp_address(addressIp);
                    try {
                        delSecuThruSPPDB.update(row);
                    } catch (SecuThruSPPDBException e) {
                        e.printStackTrace();
                    }
                    
                    // Returns the body that delHTTPS stored under the session id joined to the
                    // device IP.
                    return StringConstants.successReturnString.get(sessionId + addressIp);
                } else if (responseString.equals("404")) {
                    Logging.printv(40000, "[SecuThruSPPClient] %s delHTTPS ReturnCode: 404", new Object[] { addressIp });

                    row.setLast_access_time(new Date(System.currentTimeMillis()));
                    row.setDevice_status(ConnectedStatusCode.ERR_NOT_SUPPORTED.toString());
                    row.setIp_address(addressIp);
                    try {
                        delSecuThruSPPDB.update(row);
                    } catch (SecuThruSPPDBException e) {
                        e.printStackTrace();
                    }
                    
                    return StringConstants.returnCode.get(responseString);
                } else {
                    Logging.printv(40000, "[SecuThruSPPClient] %s delHTTPS Not Response", new Object[] { addressIp });
            
                    row.setLast_access_time(new Date(System.currentTimeMillis()));
                    row.setDevice_status(ConnectedStatusCode.STATUS_DISCONNECTED.toString());
                    row.setIp_address(addressIp);
                    
                    try {
                        delSecuThruSPPDB.update(row);
                    } catch (SecuThruSPPDBException e) {
                        e.printStackTrace();
                    }
                    
                    return StringConstants.returnCode.get(responseString);
                }
                        
            } catch (Exception e) {
                e.printStackTrace();
            }
        } 
        else
        {
            // HTTP_DEL(SSL SETTING OFF)
            Logging.printv(40000, "[SecuThruSPPClient] %s del SSL:OFF", new Object[] { addressIp });
                
            try {
                // delHTTP does not follow redirects, so "307" is a possible result here along with
                // "200", "404" and "100".
                responseString = delHTTP(url, requestHeader, addressIp, sessionId);
                if (responseString.equals("200")) {
                    row.setLast_access_time(new Date(System.currentTimeMillis()));
                    row.setDevice_status(ConnectedStatusCode.STATUS_CONNECTED.toString());
                    row.setIp_address(addressIp);
                    try {
                        delSecuThruSPPDB.update(row);
                    } catch (SecuThruSPPDBException e) {
                        e.printStackTrace();
                    }
                    
                    return StringConstants.successReturnString.get(sessionId + addressIp);
                } else if (responseString.equals("307")) {
                    // 307 Redirection delHTTPS Call
                    Logging.printv(40000, "[SecuThruSPPClient] %s 307 redirection delHTTPS Call", new Object[] { addressIp });

                    // A 307 repeats the same DELETE over HTTPS, and a success then records ssl
                    // "on" so later calls use HTTPS directly.
                    responseString = delHTTPS(url, requestHeader, addressIp, sessionId);
                    if (responseString.equals("200")) {
                        row.setSsl("on");
                        row.setLast_access_time(new Date(System.currentTimeMillis()));
                        row.setDevice_status(ConnectedStatusCode.STATUS_CONNECTED.toString());
                        row.setIp_address(addressIp);
                        try {
                            delSecuThruSPPDB.update(row);
                        } catch (SecuThruSPPDBException e) {
                            e.printStackTrace();
                        }
                        
                        return StringConstants.successReturnString.get(sessionId + addressIp);
                    } else if(responseString.equals("404")) {
                        Logging.printv(40000, "[SecuThruSPPClient] %s delHTTPS ReturnCode: 404", new Object[] { addressIp });

                        row.setLast_access_time(new Date(System.currentTimeMillis()));
                        row.setDevice_status(ConnectedStatusCode.ERR_NOT_SUPPORTED.toString());
                        row.setIp_address(addressIp);
                        try {
                            delSecuThruSPPDB.update(row);
                        } catch (SecuThruSPPDBException e) {
                            e.printStackTrace();
                        }
                        
                        return StringConstants.returnCode.get(responseString);
                    } else if(responseString.equals("100")) {
                        Logging.printv(40000, "[SecuThruSPPClient] %s delHTTPS ReturnCode: 100", new Object[] { addressIp });

                        row.setLast_access_time(new Date(System.currentTimeMillis()));
                        row.setDevice_status(ConnectedStatusCode.STATUS_DISCONNECTED.toString());
                        row.setIp_address(addressIp);
                        try {
                            delSecuThruSPPDB.update(row);
                        } catch (SecuThruSPPDBException e) {
                            e.printStackTrace();
                        }
                        
                        return StringConstants.returnCode.get(responseString);
                    }
                } else if(responseString.equals("404")) { 
                    Logging.printv(40000, "[SecuThruSPPClient] %s delHTTP ReturnCode: 404", new Object[] { addressIp });
                    
                    row.setLast_access_time(new Date(System.currentTimeMillis()));
                    row.setDevice_status(ConnectedStatusCode.ERR_NOT_SUPPORTED.toString());
                    row.setIp_address(addressIp);
                    try {
                        delSecuThruSPPDB.update(row);
                    } catch (SecuThruSPPDBException e) {
                        e.printStackTrace();
                    }
                    
                    return StringConstants.returnCode.get(responseString);
                } else {
                    // Reached for "100" from delHTTP, meaning a failure or unexpected status; the
                    // device is marked disconnected.
                    Logging.printv(40000, "[SecuThruSPPClient] %s delHTTP Not Response", new Object[] { addressIp });
                    
                    row.setLast_access_time(new Date(System.currentTimeMillis()));
                    row.setDevice_status(ConnectedStatusCode.STATUS_DISCONNECTED.toString());
                    row.setIp_address(addressIp);
                    try {
                        delSecuThruSPPDB.update(row);
                    } catch (SecuThruSPPDBException e) {
                        e.printStackTrace();
                    }
                    
                    return StringConstants.returnCode.get(responseString);
                }            
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } 
                    
        return responseString;
    }
    
    /**
     * Call delete Method. (HTTP_DEL)   
     *
     * @param url                  Request url.
     * @param requestHeader        session id, option header.
     * @param addressIp            PeerDevice IpAddress. 
     * @param sessionId            session id.
     * @return return string value.(resultCode, resultString)
     */
    @SuppressWarnings("deprecation")
    public String delHTTP(String url, Header[] requestHeader, String addressIp, String sessionId) throws Exception {

        String result = "";

        // If getHttpClient throws ConnectTimeoutException, this default client is used instead,
        // without the configured connection timeout. Other exceptions, such as a failed timeout
        // parse, propagate to the caller.
        HttpClient client = new HttpClient();

        try {
            client = getHttpClient();
        } catch (ConnectTimeoutException e1) {
            e1.printStackTrace();
        }

        // Seconds to milliseconds for the read timeout. A bad configured value throws before the
        // request is built.
        int operationTimeout = Integer.parseInt(getOperationTimeout());
        client.getHttpConnectionManager().getParams().setSoTimeout(operationTimeout * 1000);

        StringBuffer sb = new StringBuffer();

        sb.append("http://");
        sb.append(addressIp);
        sb.append(url);

        DeleteMethod del = new DeleteMethod(sb.toString());
        // Redirects are not followed, so a 307 reaches the status checks below and del can retry
        // over HTTPS.
        del.setFollowRedirects(false);

        for (int loopCount = 0; loopCount < requestHeader.length; loopCount++) {

            del.setRequestHeader(requestHeader[loopCount]);
        }

        try {
            int iReturnCode;
            try {
                // A send failure is reported as "100" together with the generic error JSON.
                iReturnCode = client.executeMethod(del);
            } catch (Exception e) {
                JSONObject resultObject = new JSONObject();
                resultObject.put("ERROR", "ERR_NOT_RESPONSE");
                StringConstants.returnCode.put(String.valueOf(100), resultObject.toString());
                return "100";
            }

            if (iReturnCode == HttpStatus.SC_OK) {
                // The same two-map bookkeeping as getHTTP: the shared "200" slot and the
                // per-session, per-device body slot that del reads back.
                StringConstants.returnCode.put(String.valueOf(iReturnCode), del.getResponseBodyAsString());
                StringConstants.successReturnString.put(sessionId + addressIp, del.getResponseBodyAsString());
                
                return String.valueOf(iReturnCode);
            } else if(iReturnCode == HttpStatus.SC_TEMPORARY_REDIRECT) {
                
                JSONObject resultObject = new JSONObject();
                resultObject.put("ERROR", "ERR_NOT_RESPONSE");
                StringConstants.returnCode.put(String.valueOf(307), resultObject.toString());
                
                return "307";
            } else if (iReturnCode == HttpStatus.SC_NOT_FOUND){
                JSONObject resultObject = new JSONObject();
                resultObject.put("ERROR", "ERR_NOT_RESPONSE");
                StringConstants.returnCode.put(String.valueOf(404), resultObject.toString());
                
                return "404";
            }

            // Every status other than 200, 307 or 404 is reported as "100".
            JSONObject resultObject = new JSONObject();
            resultObject.put("ERROR", "ERR_NOT_RESPONSE");
            StringConstants.returnCode.put(String.valueOf(100), resultObject.toString());
            return "100";

        } catch (RuntimeException e) {
            JSONObject resultObject = new JSONObject();
            resultObject.put("ERROR", "ERR_NOT_RESPONSE");
            StringConstants.returnCode.put(String.valueOf(100), resultObject.toString());
            return "100";
        } catch (Exception e) {
            JSONObject resultObject = new JSONObject();
            resultObject.put("ERROR", "ERR_NOT_RESPONSE");
            StringConstants.returnCode.put(String.valueOf(100), resultObject.toString());
            return "100";
        } finally {
            // Releases the connection on every exit path, including the early returns in the try.
            del.releaseConnection();
        }
    }
    
    /**
     * Call delete Method. (HTTP_DEL_HTTPS)   
     *
     * @param url                  Request url.
     * @param requestHeader        session id, option header.  
     * @param addressIp            PeerDevice IpAddress. 
     * @param sessionId            session id.
     * @return return string value.(resultCode, resultString)
     */
    @SuppressWarnings("deprecation")
    public String delHTTPS(String url, Header[] requestHeader, String addressIp, String sessionId)
            throws Exception {

        String result = "";

        HttpClient client = new HttpClient();

        try {
            // Same fallback as delHTTP: on ConnectTimeoutException the default client created
            // above is used without the configured connection timeout.
            client = getHttpClient();
        } catch (ConnectTimeoutException e1) {
            e1.printStackTrace();
        }

        int operationTimeout = Integer.parseInt(getOperationTimeout());
        client.getHttpConnectionManager().getParams().setSoTimeout(operationTimeout * 1000);

        // As in the other three request helpers, the shared returnCode is not replaced with a new
        // map; entries from earlier calls remain alongside this call's code.
        StringBuffer sb = new StringBuffer();

        sb.append("https://");
        sb.append(addressIp);
        sb.append(url);

        DeleteMethod del = new DeleteMethod(sb.toString());

        for (int loopCount = 0; loopCount < requestHeader.length; loopCount++) {
            del.setRequestHeader(requestHeader[loopCount]);
        }

        try {
            // Re-registers the JVM-wide "https" scheme with the custom socket factory before
            // executing, as getHTTPS does.
            Protocol.registerProtocol("https",
                    new Protocol("https", new SecuThruSSLSocketFactory(), 443));
            
            int iReturnCode;
            
            try {
                iReturnCode = client.executeMethod(del);
            } catch (Exception e) {
                JSONObject resultObject = new JSONObject();
                resultObject.put("ERROR", "ERR_NOT_RESPONSE");
                StringConstants.returnCode.put(String.valueOf(100), resultObject.toString());
                return "100";
            }

            if (iReturnCode == HttpStatus.SC_OK) {
                StringConstants.returnCode.put(String.valueOf(iReturnCode), del.getResponseBodyAsString());
                StringConstants.successReturnString.put(sessionId + addressIp, del.getResponseBodyAsString());
                
                return String.valueOf(iReturnCode);
            } else if (iReturnCode == HttpStatus.SC_NOT_FOUND){
                JSONObject resultObject = new JSONObject();
                resultObject.put("ERROR", "ERR_NOT_RESPONSE");
                StringConstants.returnCode.put(String.valueOf(404), resultObject.toString());
                
                return "404";
            }
        
            // Every status other than 200 or 404, including a 307, is reported as "100" because
            // this HTTPS helper has no redirect case.
            JSONObject resultObject = new JSONObject();
            resultObject.put("ERROR", "ERR_NOT_RESPONSE");
            StringConstants.returnCode.put(String.valueOf(100), resultObject.toString());
            return "100";
            
        } catch (RuntimeException e) {
            JSONObject resultObject = new JSONObject();
            resultObject.put("ERROR", "ERR_NOT_RESPONSE");
            StringConstants.returnCode.put(String.valueOf(100), resultObject.toString());
            return "100";
        } catch (Exception e) {
            JSONObject resultObject = new JSONObject();
            resultObject.put("ERROR", "ERR_NOT_RESPONSE");
            StringConstants.returnCode.put(String.valueOf(100), resultObject.toString());
            return "100";
        } finally {
            del.releaseConnection();
        }
    }
    
    /***
     * getHttpClient setting  timeout values for preventing waiting of Http Client
     * 
     *@return HttpClient values..*/
    private HttpClient getHttpClient() throws ConnectTimeoutException {
        // With alwaysClose set to true, the connection manager closes the connection after each
        // release, so every request opens a fresh connection.
        HttpClient client = new HttpClient(new SimpleHttpConnectionManager(true));
        
        // The configured connection timeout is in seconds, so "10" becomes a 10000 ms connect
        // timeout. A null or non-numeric value throws NumberFormatException, not the declared
        // ConnectTimeoutException.
        int timeout = Integer.parseInt(getConnectionTimeout());
        
        client.getHttpConnectionManager().getParams().setConnectionTimeout(timeout * 1000);
        return client;
    }
    
    public boolean isSsl(String deviceIp)
    {
        boolean isSSL = true;
        
        // The default row is checked whenever the DB service is missing or the lookup throws, so
        // the outcome in those cases depends on that empty row's ssl value.
        SecuThruSPPRow secuThruSPPRow1 = new SecuThruSPPRow();
        SecuThruSPPDB sppDB = getSPPDB();
        if( sppDB != null)
        {
            try {
                secuThruSPPRow1 = sppDB.selectIpAddress(deviceIp);
                
            } catch (SecuThruSPPDBException e) {

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        else
        {
            Logging.printv(40000, "[SecuThruSPPClient] [isSsl] secuThruSPPDB is null ", new Object[]{});
        }
                
        // Only the exact lower-case value "on" counts as SSL, so "ON" or any other value selects
        // plain HTTP.
        if(secuThruSPPRow1.getSsl().equals("on"))
        {
            isSSL = true;
        }
        else
        {
            isSSL = false;
        }
        
        
        return isSSL;
    }
    
    /***
     * get Connection Timeout Values.
     * @return ConnectionTimeout values.
     */
    public String getConnectionTimeout() {
        // Returns the configured string as-is, or null if the configuration lookup fails.
        // getHttpClient parses it as whole seconds.
        String connectionTimeout = null;
        
        SecuThruSPPConfiguration tempConfiguration = getSecuThruSPPConfiguration();
        
        try {
            connectionTimeout = tempConfiguration.getConnectionTimeout();
        } catch (Exception e) {
            e.printStackTrace();
            
        }
        
        return connectionTimeout;
    }
    
    /***
     * getOperationTimeout Values.
     * @return OperationTimeout values.
     */
     public String getOperationTimeout() {
         // Returns the configured string or null on failure. The request helpers parse it as whole
         // seconds for the socket read timeout.
         String operationTimeout = null;
         
         SecuThruSPPConfiguration tempConfiguration = getSecuThruSPPConfiguration();
         
         try {
             operationTimeout = tempConfiguration.getOperationTimeout();
         } catch (Exception e) {
             e.printStackTrace();
         }
         
         return operationTimeout;
     }
}
