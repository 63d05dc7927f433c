/*
 * Grants or denies page and image quotas for one job by asking a remote quota server over HTTP PUT
 * how many units the user has left. request picks a quota type from the job type, the item's image
 * source and its color flag. It gets the server total through getAvailQuotaValue and
 * requestServer, subtracts units already granted in resolvedJobList, and splits the requested
 * atomic counts against the rest in setQuotaRequestResults. Each granted allocation is appended to
 * resolvedJobList, and confirm and cancel then shrink those entries, so they only have an effect
 * after a successful request. The list is plain instance state shared by these methods with no
 * locking.
 */
package com.samsung.solution.bcps.secuthrulite.provider.custom.quota.quota;

import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAgent;
import com.samsung.solution.bcps.secuthrulite.provider.custom.quota.activator.Log;
import com.samsung.solution.bcps.secuthrulite.provider.custom.quota.activator.SecuThruQuota;
import com.samsung.solution.bcps.secuthrulite.provider.custom.quota.joblog.JobLogObserver;
import com.springsource.json.writer.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import net.obsalio.ce.logging.Logging;
import net.obsalio.dci.accountingbasics.CountableItem;
import net.obsalio.dci.events.ObservationInfo;
import net.obsalio.dci.events.Observer;
import net.obsalio.dci.jobs.quotas.QuotaAllocationByRequest;
import net.obsalio.dci.jobs.quotas.QuotaAllocationResult;
import net.obsalio.dci.jobs.quotas.QuotaRequestCounts;
import net.obsalio.dci.jobs.quotas.QuotaRequestResults;
import net.obsalio.dci.lifecycle.LifecycleState;
import net.obsalio.dci.print.PrintCountImpressionsPrinted;
import net.obsalio.dci.print.PrintCountableItem;
import net.obsalio.documentcreation.storing.StoreCountImpressionsStored;
import net.obsalio.documentcreation.storing.StoredImageAccountingCharacteristicValues;
import net.obsalio.documentcreation.storing.StoredImageAccountingCharacteristics;
import net.obsalio.mfptypes.images.ImageAccountingCharacteristic;
import net.obsalio.mfptypes.images.ImageOnMediaAccountingCharacteristicValues;
import net.obsalio.mfptypes.images.ImageOnMediaAccountingCharacteristics;
import net.obsalio.mfptypes.images.ImageSourceValue;
import net.obsalio.quotas.QuotaJobType;
import net.obsalio.types.BadParameterEx;
import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.ComponentDef;
import net.obsalio.types.NotImplementedEx;
import net.obsalio.types.ObjectIdentity;
import net.obsalio.types.ParameterPositionSet;
import net.obsalio.types.collections.XOAList;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpClientError;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

public class QuotaAllocationByRequestImpl implements QuotaAllocationByRequest 
{	
    /**
     * One granted allocation: the quota type it was charged to and the units still outstanding.
     * request creates it with the granted total, and confirm and cancel decrement val in place.
     */
    class CValue 
    {
        public QuotaType key = null;
        public int val = 0;
        public CValue(QuotaType key, int val) {
        	this.key = key;
        	this.val = val;
        }
    }

    private ObjectIdentity identity = null;
    private LifecycleState state = null;
    private String userName = "";
    private String serverUrl = "";
    private QuotaJobType quotaJobType = null;
    private CountableItem currentItem = null;
    private SecuThruQuota activator = null;

    /**
     * Allocations in the order they were granted. cancel works on the last entry and confirm on
     * the first nonzero one. getResolvedTotalCount sums entries per type, so a second request on
     * the same instance sees less quota than the first.
     */
    private ArrayList<CValue> resolvedJobList = new ArrayList<CValue>();

    /**
     * Returns the server quota for the user minus the count from JobLogObserver.getCachedCount.
     * Two sentinel user names skip the server: "[_unlimited_]" yields 999999999 and
     * "[_unavailable_]" yields 0. A null or empty URL or user also yields 0. The sentinels are
     * compared with the literal first, so a null userName reaches the null check rather than
     * throwing. Example: the server reports 100 and the cached count is 30, so the method returns
     * 70. If the cached count is larger than the server value, the result is negative.
     */
    private int getAvailQuotaValue(QuotaType quotaType) {    
        int quota_val = 0;        
	    
        String serverUrl = this.serverUrl; 
	    String userID = this.userName;
	    if ("[_unlimited_]".equals(userID)) {
	        Log.debug(new Exception(), "[_unlimited_] quota : " + 999999999);
	        return 999999999;
	    } else if ("[_unavailable_]".equals(userID)) {
	        Log.debug(new Exception(), "[_unavailable_] quota : " + 0);
	        return 0;
	    } else if (serverUrl == null || serverUrl.length() == 0) {
	        return 0;
	    } else if (userID == null || userID.length() == 0) {
	        return 0;
	    }
	    // Passes the enum's string form; requestServer turns it into the server's quota type names
	    // by prefix.
	    quota_val = requestServer(serverUrl, userID, quotaType.toString());
        int cachedCount = JobLogObserver.getCachedCount();
        quota_val -= cachedCount;
        Log.status(new Exception(), "server quota - cached count : " + quota_val);
        return quota_val;
    }
    
    /**
     * Sends a PUT request to the quota server and returns the quota for the given user and quota type.
     * @param serverUrl
     * @param userID
     * @param quotaType
     */
    public int requestServer(String serverUrl, String userID, String quotaType) {
        // quotaVal starts at 999999999, so a missing activator or agent is treated as an unlimited
        // quota. Once the HTTP path begins, it is reset to 0.
        String address = serverUrl;
        int quotaVal = 999999999;
        
        // Without an activator, the method goes straight to the else branch and returns the
        // unlimited value without any network call.
        if(activator != null){
        	SecuThruAgent secuThruAgent = activator.getSecuThruAgent();

            if(secuThruAgent == null){
                Logging.printv(20000, "[requestServer] secuThruAgent is null", new Object[0]);
                return quotaVal;
            }

            // The agent's SSL flag decides whether the https socket factory below is registered
            // before the request is sent.
            boolean isSsl = secuThruAgent.isSsl();
            Logging.printv(30000, "[requestServer] isSsl : " + isSsl, new Object[0]);

            HttpClient httpClient = new HttpClient();
            PutMethod putMethod = null;
            
            try {
                // Resetting to 0 here means any later failure returns a zero quota: an exception,
                // a non-200 status, a non-JSON response or a "Fail" return code.
                quotaVal = 0;
                putMethod = new PutMethod(address);
                // DefaultHttpMethodRetryHandler(0, false) disables retries, and SO_TIMEOUT bounds
                // each socket read to 3000 ms. No connection timeout is set here, so the params
                // passed to the factory's five-argument createSocket carry the client default.
                httpClient.getParams().setParameter(
                		HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler(0, false));
                httpClient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, new Integer(3000));
                
                // The JSON body ends up with two fields, for example
                // {"ID":"user1","quotaType":"CopyMono"}.
                JSONObject json_req = new JSONObject();
                json_req.put("ID", userID);
                
                // SSL
                if(isSsl){
                	// Socket factory local to this method that hands out TLS sockets from a lazily
                	// built SSLContext. Every socket it returns passes through
                	// withHostVerification.
                	class SecuThruSSLSocketFactory implements SecureProtocolSocketFactory
                    {
                        private SSLContext _sslcontext;
                        
                        public SecuThruSSLSocketFactory()
                        {
                            _sslcontext = null;
                        }
                        
                        /**
                         * Builds a context for the "SSL" protocol with the
                         * SecuThruX509TrustManager given null, the default key managers and the
                         * default random source. Any failure is rethrown as the unchecked
                         * HttpClientError, so it reaches the generic catch of requestServer.
                         */
                        private SSLContext createSSLContext()
                        {
                            SSLContext sslcontext;
                            try
                            {
                                sslcontext = SSLContext.getInstance("SSL");
                                sslcontext.init(null, new TrustManager[] { new SecuThruX509TrustManager(null) }, null);
                            }
                            catch(Exception e)
                            {
                                throw new HttpClientError(e.toString());
                            }

                            return sslcontext;
                        }

                        /**
                         * Creates the context on first use and reuses it for later sockets from
                         * the same factory. A new factory is built on each SSL call to
                         * requestServer, so the context is rebuilt per request.
                         */
                        private SSLContext getSSLContext()
                        {
                            if(_sslcontext == null)
                                _sslcontext = createSSLContext();
                            return _sslcontext;
                        }

                        /**
                         * Setting the endpoint identification algorithm to "HTTPS" makes the JSSE
                         * handshake check the server host name against its certificate. Sockets
                         * that are not SSLSocket instances are returned unchanged.
                         */
                        private Socket withHostVerification(Socket socket)
                        {
                            if(socket instanceof SSLSocket)
                            {
                                SSLSocket sslSocket = (SSLSocket)socket;
                                SSLParameters sslParameters = sslSocket.getSSLParameters();
                                sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
                                sslSocket.setSSLParameters(sslParameters);
                            }
                            return socket;
                        }

                        /**
                         * Layers TLS over an already connected socket to host s and port i; flag
                         * is the autoClose argument of the JDK factory.
                         */
                        public Socket createSocket(Socket socket, String s, int i, boolean flag)
                            throws IOException, UnknownHostException
                        {
                            return withHostVerification(getSSLContext().getSocketFactory().createSocket(socket, s, i, flag));
                        }

                        public Socket createSocket(String s, int i)
                            throws IOException, UnknownHostException
                        {
                            return withHostVerification(getSSLContext().getSocketFactory().createSocket(s, i));
                        }

                        public Socket createSocket(String s, int i, InetAddress localhost, int k)
                            throws IOException, UnknownHostException
                        {
                            return withHostVerification(getSSLContext().getSocketFactory().createSocket(s, i, localhost, k));
                        }

                        /**
                         * Five-argument form used by HttpClient with its connection params. A
                         * timeout of 0 means no limit, so the JDK factory connects directly.
                         * Otherwise an unconnected socket is bound to the local address and then
                         * connected with the timeout in milliseconds. A null localAddress in
                         * InetSocketAddress gives the wildcard address.
                         */
                        public Socket createSocket(String host, int port, InetAddress localAddress, int localPort, HttpConnectionParams params)
                            throws IOException, UnknownHostException, ConnectTimeoutException
                        {
                            if(params == null)
                                throw new IllegalArgumentException("Parameters may not be null");
                            int timeout = params.getConnectionTimeout();
                            if(timeout == 0)
                            {
                                return withHostVerification(getSSLContext().getSocketFactory().createSocket(host, port, localAddress, localPort));
                            } else
                            {
                                Socket socket1 = withHostVerification(getSSLContext().getSocketFactory().createSocket());
                                SocketAddress socketaddress = new InetSocketAddress(localAddress, localPort);
                                SocketAddress socketaddress1 = new InetSocketAddress(host, port);
                                socket1.bind(socketaddress);
                                socket1.connect(socketaddress1, timeout);
                                return socket1;
                            }
                        }
                    }
                	
                	// Protocol.registerProtocol writes to a static registry in commons-httpclient
                	// 3. From here on, every HttpClient in the JVM resolving "https" uses this
                	// factory, with 443 as the default port, and each SSL request registers it
                	// again.
                	Protocol.registerProtocol("https", new Protocol("https", new SecuThruSSLSocketFactory(), 443));
                }
                
                // Maps the quota type names to the server's names by prefix, for example
                // "PRINT_COLOR" becomes "PrintColor". The checks are not else-if, but no mapped
                // value starts with a later prefix, so at most one applies. Names that match no
                // prefix are sent unchanged.
                if(quotaType.startsWith("PRINT_COLOR")){
                	quotaType = "PrintColor";
                }
                if(quotaType.startsWith("PRINT_MONO")){
                	quotaType = "PrintMono";
                }
                if(quotaType.startsWith("COPY_COLOR")){
                	quotaType = "CopyColor";
                }
                if(quotaType.startsWith("COPY_MONO")){
                	quotaType = "CopyMono";
                }
                if(quotaType.startsWith("SEND")){
                	quotaType = "Send";
                }
                if(quotaType.startsWith("FAX")){
                	quotaType = "Fax";
                }
                
                json_req.put("quotaType", quotaType);
                
                // The JSON text is sent as the PUT body with content type application/json and
                // UTF-8 encoding.
                putMethod.setRequestEntity(new StringRequestEntity(json_req.toString(), "application/json", "utf-8"));
                
                int status = httpClient.executeMethod(putMethod);
                // The body is parsed only for status 200 with a Content-Type whose value contains
                // "/json". Any other response leaves quotaVal at 0, and the status is logged
                // either way.
                if(status == HttpStatus.SC_OK) {
                    Header contentType = putMethod.getResponseHeader("Content-Type");
                    if (null != contentType) {
                        String value = contentType.getValue();
                        if (0 <= value.indexOf("/json")) {
                            String jsonContent = putMethod.getResponseBodyAsString();
                            Log.debug(new Exception(), "Response from server : " + jsonContent);
                            
                             JSONObject json = new JSONObject(jsonContent);                      
                             // Only a "Success" return code sets the quota, from the "Quota"
                             // field. "Fail" logs the "Reason" field, and any other code is logged
                             // as unknown; both leave 0.
                             if("Success".equals(json.getString("ReturnCode"))) {
                                 quotaVal = json.getInt("Quota");
                                 
                                 Log.debug(new Exception(), "Quota value : " + quotaVal);
                             } else if ("Fail".equals(json.get("ReturnCode"))) {
                                 String reason = json.getString("Reason");                                 
                                 
                                 Log.debug(new Exception(), "Fail reason : " + reason);
                             } else {                               
                               Log.debug(new Exception(), "Unknown key & value");
                             }
                        }
                    }                    
                } 
                Log.debug(new Exception(), "Status code   : " + status);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e3){
                e3.printStackTrace();
            } finally {
                if (putMethod != null) {
                    putMethod.releaseConnection();
                }
            }
            Log.debug(new Exception(), "##############################################");
            // Logs the quota type after the prefix mapping, since quotaType was reassigned above.
            Log.status(new Exception(), "server quotaType  : " + quotaType);
            Log.status(new Exception(), "server quotaValue : " + quotaVal);
            Log.debug(new Exception(), "##############################################");
        	return quotaVal;
        } else {  			
        	// Reached when the activator is null; returns the unlimited value set above.
        	Logging.printv(20000, "[requestServer] logActivator is null", new Object[0]);
            return quotaVal;
        }     
    }
    	
    /**
     * Creates a fresh identity and sets the lifecycle state to LS_CREATED. No method in this class
     * changes that state afterwards. The constructor does not check its arguments; a null user
     * name or item is rejected later by request.
     */
    public QuotaAllocationByRequestImpl(CountableItem item, String username, String serverUrl, QuotaJobType jobType,
    		SecuThruQuota objActivator) {
        identity = ObjectIdentity.createNewObjectIdentity();
        state = LifecycleState.LS_CREATED;
        this.currentItem = item;
        this.userName = username;
        this.serverUrl = serverUrl;
        this.quotaJobType = jobType;
        this.activator = objActivator;

        Log.debug(new Exception(), "jobType = " + quotaJobType);
    }

    /**
     * Replaces the item that the next request inspects. resolvedJobList is left alone, so units
     * already granted still reduce the availability computed for the new item.
     */
    public void setChangeItem(CountableItem item) {
    	currentItem = item;
        Log.debug(new Exception(), "setChangeItem !!");
    }

    /**
     * Undoes part of the most recent allocation. Example: the last entry holds 10 and cancel(4)
     * leaves it at 6, still at the end; cancel(6) then drops it. An empty list makes this a no-op.
     */
    public void cancel(int count) throws CommonFailureEx {
        Log.debug(new Exception(), "cancel count = " + count);
        if (resolvedJobList.size() == 0) return;
        // The entry is removed and re-added only when nonzero, so a fully cancelled allocation
        // leaves the list and the partial one keeps its last position.
        CValue lastJob = resolvedJobList.get(resolvedJobList.size() - 1);
        lastJob.val -= count;
        resolvedJobList.remove(resolvedJobList.size() - 1);
        if (lastJob.val != 0) resolvedJobList.add(lastJob);
    }

    /**
     * Commits count units against the oldest allocation that still has units outstanding. If the
     * list is empty or every entry is zero, nothing is subtracted and JobLogObserver.saveCount is
     * not called. The found type itself is used only as a flag.
     */
    public void confirm(int count) throws CommonFailureEx {
        Log.debug(new Exception(), "confirm count = " + count);
        QuotaType currentQuotaType = null;
        int i = 0;
        for (i = 0; i < resolvedJobList.size(); i++) {
            if (resolvedJobList.get(i).val != 0) {
            	currentQuotaType = resolvedJobList.get(i).key;
                break;
            }
        }
        if (currentQuotaType != null) {        	
            updateResolvedJobList(count);            
            JobLogObserver.saveCount(count);
        }
    }

    /**
     * Subtracts count from the first nonzero entry only, even if count exceeds it. Entries that
     * reach zero stay in the list but add nothing to totals and are skipped by the next confirm.
     * Example: [COPY_MONO 5, COPY_MONO 3] with confirm(5) becomes [0, 3], and the next confirm
     * hits the 3.
     */
    private void updateResolvedJobList(int count)
    {
        int i = 0;
        for (i = 0; i < resolvedJobList.size(); i++) {
            if (resolvedJobList.get(i).val != 0) {
                resolvedJobList.get(i).val -= count;
                break;
            }
        }
    }

    /**
     * Sums the outstanding units of every entry with the given type. request subtracts this sum
     * from the server total so units already granted in this job are not granted twice.
     */
    public int getResolvedTotalCount(QuotaType type) {
        int i = 0;
        int totalCount = 0;
        for(i=0 ; i < resolvedJobList.size() ; i++){
            if(type.equals(resolvedJobList.get(i).key)){
                totalCount += resolvedJobList.get(i).val; 	
            }
        }
        Log.debug(new Exception(), "getResolvedTotalCount = " + totalCount);
        return totalCount;
    }   
    
    /**
     * Narrows a multi-destination send to a specific send type, but only for
     * StoreCountImpressionsStored items whose image source is "ftp", "webDav" or "webdav", or
     * "smb". Other sources or item types leave QJT_SEND_MULTIDESTINATION, which still falls into
     * the SEND branch of request. The field is overwritten, so once narrowed the check in request
     * no longer matches and later items are not re-examined.
     */
    private void setQuotaJobType(){
        if(currentItem instanceof StoreCountImpressionsStored){            
            StoreCountImpressionsStored storItem = (StoreCountImpressionsStored)currentItem;            
            StoredImageAccountingCharacteristics sic = storItem.imageCharacteristics;
            StoredImageAccountingCharacteristicValues siacv = sic.values;
            ImageSourceValue isv = siacv.get(ImageAccountingCharacteristic.IMAGE_SOURCE_CHAR);
            Log.debug(new Exception(), "send job type : " + isv.enumKey);
            
            if(ImageSourceValue.findOrCreate("ftp").equals(isv)){                
                    quotaJobType = QuotaJobType.QJT_SEND_FTP;
            } else if (ImageSourceValue.findOrCreate("webDav").equals(isv) || ImageSourceValue.findOrCreate("webdav").equals(isv)){               
                    quotaJobType = QuotaJobType.QJT_SEND_WEBDEV;
            } else if(ImageSourceValue.findOrCreate("smb").equals(isv)){                
                    quotaJobType = QuotaJobType.QJT_SEND_SMB;
            }
        }
    }
    
    /**
     * Chooses one quota type, computes what is left, and allocates from the requested counts.
     * Example: the server returns 50, the cached count is 10, and 15 units are already granted for
     * that type, so 25 are available for counts.atomicCount. A non-null result marked available
     * with a nonzero total is recorded in resolvedJobList.
     */
    public QuotaRequestResults request(QuotaRequestCounts counts) throws CommonFailureEx {
        // check param
        if (userName == null || currentItem == null) {
            // The parameter position set is empty and the byte argument is 1; the same exception
            // covers a null item although the message names only the user ID.
            throw new BadParameterEx(new ParameterPositionSet(new ArrayList<Byte>()),
                    (byte) 1, "user ID is null");
        }
        if (QuotaJobType.QJT_SEND_MULTIDESTINATION.equals(quotaJobType)) {
        	this.setQuotaJobType();	
        }
        QuotaRequestResults quotaRequestResults = null;
        QuotaType requestQuotaType = null;
        // Print, USB direct print and box-to-print jobs are charged only when the item is a
        // PrintCountImpressionsPrinted. A scan image source selects a copy quota, and any other
        // source selects a print quota. Boolean.TRUE.equals treats a null color flag as mono.
        // Other item types leave the result null.
        if (QuotaJobType.QJT_PRINT.equals(quotaJobType) ||
            QuotaJobType.QJT_USB_DIRECT_PRINTING.equals(quotaJobType) ||
            QuotaJobType.QJT_BOX_TO_PRINT.equals(quotaJobType)) {
        	if(currentItem instanceof PrintCountableItem){
        		PrintCountableItem printCountableItem = (PrintCountableItem)currentItem;
        		if(printCountableItem instanceof PrintCountImpressionsPrinted) {
        			PrintCountImpressionsPrinted printCountSheetsPrintedItem = (PrintCountImpressionsPrinted) currentItem;
        			ImageOnMediaAccountingCharacteristics iic = printCountSheetsPrintedItem.imageCharacteristics;
        			ImageOnMediaAccountingCharacteristicValues imacv = iic.values;        		
        			ImageSourceValue imageSourceValue = imacv.get(ImageAccountingCharacteristic.IMAGE_SOURCE_CHAR);
        			Boolean isMediaImageColorUsed = imacv.get(ImageAccountingCharacteristic.IMAGE_COLOR_USED_CHAR);

        			Log.debug(new Exception(), "imageSourceValue : " + imageSourceValue);
        		
        			if(ImageSourceValue.ISV_SCAN.equals(imageSourceValue)) {
        				if(Boolean.TRUE.equals(isMediaImageColorUsed)) {
        					//Copy Color     					
        					int totalQuotas = getAvailQuotaValue(QuotaType.COPY_COLOR);
        					int workingQuotas = getResolvedTotalCount(QuotaType.COPY_COLOR);
        					int availQuotas = (totalQuotas - workingQuotas);
        					Log.info(new Exception(), "##Copy_Color## totalQuota : " + totalQuotas + ", " +
        							"workingQuota : " +  workingQuotas + ", " +
        							"availQuota : " + availQuotas);
        					quotaRequestResults = setQuotaRequestResults(availQuotas, counts);
        					requestQuotaType = QuotaType.COPY_COLOR;
        				} else {
        					//Copy Mono
        					int totalQuotas = getAvailQuotaValue(QuotaType.COPY_MONO);
        					int workingQuotas = getResolvedTotalCount(QuotaType.COPY_MONO);
        					int availQuotas = (totalQuotas - workingQuotas);
        					Log.info(new Exception(), "##Copy_Mono## totalQuota : " + totalQuotas + ", " +
        							"workingQuota : " +  workingQuotas + ", " +
        							"availQuota : " + availQuotas);
        					quotaRequestResults = setQuotaRequestResults(availQuotas, counts);
        					requestQuotaType = QuotaType.COPY_MONO;        					
        				}
        			} else {
        				if(Boolean.TRUE.equals(isMediaImageColorUsed)) {
        					//Print Color
        					int totalQuotas = getAvailQuotaValue(QuotaType.PRINT_COLOR);
        					int workingQuotas = getResolvedTotalCount(QuotaType.PRINT_COLOR);
        					int availQuotas = (totalQuotas - workingQuotas);
        					Log.info(new Exception(), "##Print_Color## totalQuota : " + totalQuotas + ", " +
        							"workingQuota : " +  workingQuotas + ", " +
        							"availQuota : " + availQuotas);
        					quotaRequestResults = setQuotaRequestResults(availQuotas, counts);
        					requestQuotaType = QuotaType.PRINT_COLOR;        					
        				} else {
        					//Print Mono
        					int totalQuotas = getAvailQuotaValue(QuotaType.PRINT_MONO);
        					int workingQuotas = getResolvedTotalCount(QuotaType.PRINT_MONO);
        					int availQuotas = (totalQuotas - workingQuotas);
        					// The log label reads Copy_Mono although this branch charges
        					// PRINT_MONO.
        					Log.info(new Exception(), "##Copy_Mono## totalQuota : " + totalQuotas + ", " +
        							"workingQuota : " +  workingQuotas + ", " +
        							"availQuota : " + availQuotas);
        					quotaRequestResults = setQuotaRequestResults(availQuotas, counts);
        					requestQuotaType = QuotaType.PRINT_MONO;
        				}
        			}
        		}
        	}
        } else if (QuotaJobType.QJT_COPY.equals(quotaJobType)){
        	if(currentItem instanceof PrintCountableItem){
        		PrintCountableItem printCountableItem = (PrintCountableItem)currentItem;
        		if(printCountableItem instanceof PrintCountImpressionsPrinted) {
        			PrintCountImpressionsPrinted printCountSheetsPrintedItem = (PrintCountImpressionsPrinted) currentItem;
        			ImageOnMediaAccountingCharacteristics iic = printCountSheetsPrintedItem.imageCharacteristics;
        			ImageOnMediaAccountingCharacteristicValues imacv = iic.values;        		
        			ImageSourceValue imageSourceValue = imacv.get(ImageAccountingCharacteristic.IMAGE_SOURCE_CHAR);
        			Boolean isMediaImageColorUsed = imacv.get(ImageAccountingCharacteristic.IMAGE_COLOR_USED_CHAR);

        			Log.debug(new Exception(), "imageSourceValue : " + imageSourceValue);
        		
        			if(ImageSourceValue.ISV_SCAN.equals(imageSourceValue)) {
        				if(Boolean.TRUE.equals(isMediaImageColorUsed)) {
        					//Copy Color     					
        					int totalQuotas = getAvailQuotaValue(QuotaType.COPY_COLOR);
        					int workingQuotas = getResolvedTotalCount(QuotaType.COPY_COLOR);
        					int availQuotas = (totalQuotas - workingQuotas);
        					Log.info(new Exception(), "##Copy_Color## totalQuota : " + totalQuotas + ", " +
        							"workingQuota : " +  workingQuotas + ", " +
        							"availQuota : " + availQuotas);
        					quotaRequestResults = setQuotaRequestResults(availQuotas, counts);
        					requestQuotaType = QuotaType.COPY_COLOR;
        				} else {
        					//Copy Mono
        					int totalQuotas = getAvailQuotaValue(QuotaType.COPY_MONO);
        					int workingQuotas = getResolvedTotalCount(QuotaType.COPY_MONO);
        					int availQuotas = (totalQuotas - workingQuotas);
        					Log.info(new Exception(), "##Copy_Mono## totalQuota : " + totalQuotas + ", " +
        							"workingQuota : " +  workingQuotas + ", " +
        							"availQuota : " + availQuotas);
        					quotaRequestResults = setQuotaRequestResults(availQuotas, counts);
        					requestQuotaType = QuotaType.COPY_MONO;        					
        				}
        			} else {
        				if(Boolean.TRUE.equals(isMediaImageColorUsed)) {
        					//Print Color
        					int totalQuotas = getAvailQuotaValue(QuotaType.PRINT_COLOR);
        					int workingQuotas = getResolvedTotalCount(QuotaType.PRINT_COLOR);
        					int availQuotas = (totalQuotas - workingQuotas);
        					Log.info(new Exception(), "##Print_Color## totalQuota : " + totalQuotas + ", " +
        							"workingQuota : " +  workingQuotas + ", " +
        							"availQuota : " + availQuotas);
        					quotaRequestResults = setQuotaRequestResults(availQuotas, counts);
        					requestQuotaType = QuotaType.PRINT_COLOR;        					
        				} else {
        					//Print Mono
        					int totalQuotas = getAvailQuotaValue(QuotaType.PRINT_MONO);
        					int workingQuotas = getResolvedTotalCount(QuotaType.PRINT_MONO);
        					int availQuotas = (totalQuotas - workingQuotas);
        					// As in the print branch, the log label says Copy_Mono while
        					// PRINT_MONO is charged.
        					Log.info(new Exception(), "##Copy_Mono## totalQuota : " + totalQuotas + ", " +
        							"workingQuota : " +  workingQuotas + ", " +
        							"availQuota : " + availQuotas);
        					quotaRequestResults = setQuotaRequestResults(availQuotas, counts);
        					requestQuotaType = QuotaType.PRINT_MONO;
        				}
        			}
        		}
        	}
        } else if (QuotaJobType.QJT_FAX_IMAGE_SEND.equals(quotaJobType)) {  
            int totalQuotas = getAvailQuotaValue(QuotaType.FAX);
            int workingQuotas = getResolvedTotalCount(QuotaType.FAX);
            int availQuotas = (totalQuotas - workingQuotas);
            Log.info(new Exception(), "##FAX## totalQuota : " + totalQuotas + ", " +
            		"workingQuota : " +  workingQuotas + ", " +
            		"availQuota : " + availQuotas);
            quotaRequestResults = setQuotaRequestResults(availQuotas, counts);
            requestQuotaType = QuotaType.FAX;
        } 
        else if (QuotaJobType.QJT_SEND_FTP.equals(quotaJobType) || QuotaJobType.QJT_SEND_SMB.equals(quotaJobType) ||
     		   QuotaJobType.QJT_SEND_WEBDEV.equals(quotaJobType) || QuotaJobType.QJT_SEND_EMAIL.equals(quotaJobType) || 
     		   QuotaJobType.QJT_SEND_USB.equals(quotaJobType) || QuotaJobType.findOrCreate("QJT_SEND_OTHERS").equals(quotaJobType) ||
     		   QuotaJobType.QJT_SEND_MULTIDESTINATION.equals(quotaJobType)){
            
    	    int totalQuotas = getAvailQuotaValue(QuotaType.SEND);
            int workingQuotas = getResolvedTotalCount(QuotaType.SEND);
            int availQuotas = (totalQuotas - workingQuotas);
            Log.info(new Exception(), "##SCAN## totalQuota : " + totalQuotas + ", " +
            		"workingQuota : " +  workingQuotas + ", " +
            		"availQuota : " + availQuotas);
            quotaRequestResults = setQuotaRequestResults(availQuotas, counts);
            requestQuotaType = QuotaType.SEND;
        }   
        // A null result means no branch matched the job type or item; it is logged and returned as
        // null. Denied results and zero totals are returned but not recorded, so cancel and
        // confirm cannot touch them.
        if (quotaRequestResults != null) {
	    Log.debug(new Exception(), "quotaRequestResults : " + quotaRequestResults);
            if (QuotaAllocationResult.QAR_AVAILABLE.equals(quotaRequestResults.result)) {
                if (quotaRequestResults.allocatedTotalCount != 0) {
                	resolvedJobList.add(new CValue(requestQuotaType, quotaRequestResults.allocatedTotalCount));
                }
            }
            return quotaRequestResults;
        } else {
            Log.error(new Exception(), "quotaRequestResults is null");
            return null;
        }
    }

    /**
     * Walks the atomic counts in order and grants each whole while it fits in the remaining limit.
     * The first count that does not fit gets whatever is left, and then the loop stops. Example:
     * limit 10 and counts [4,4,4] give 4 (6 left), 4 (2 left), then 2 for the third group: 3
     * groups and a total of 10. lowWaterMark is always reported as true.
     */
    private QuotaRequestResults setQuotaRequestResults(int quotaLimits, QuotaRequestCounts counts) {
        QuotaRequestResults quotaRequestResults = null;
        int	allocatedGroupCount = 0;
        int	allocatedTotalCount = 0;
        boolean	lowWaterMark = true;
        QuotaAllocationResult quotaAllocationResult = null;

        XOAList<Integer> countsSet = counts.atomicCount;
        
        for (int requestcount : countsSet) {           
            Log.debug(new Exception(), "request count = " + requestcount);
            Log.debug(new Exception(), "quota Limits = " + quotaLimits);
            // With a limit of 0, a count of 0 still passes this test and counts as a group, but
            // the total stays 0, so the result is still denied.
            if (requestcount <= quotaLimits) {
                allocatedGroupCount++;
                allocatedTotalCount += requestcount;
                quotaLimits -= requestcount;
            } else {
                // Allocate what is left of the quota, then stop
                if (quotaLimits > 0 ) {
                    allocatedGroupCount++;
                    allocatedTotalCount += quotaLimits;
                    quotaLimits = 0;
                }
                break;
            }
        }
        // Both numbers must be nonzero to count as available. An empty count list, a zero or
        // negative limit, or only zero counts give QAR_DENIED.
        if (allocatedGroupCount != 0 && allocatedTotalCount != 0) {
            quotaAllocationResult = QuotaAllocationResult.QAR_AVAILABLE;
        } else {
            quotaAllocationResult = QuotaAllocationResult.QAR_DENIED;
        }
        quotaRequestResults = new QuotaRequestResults(allocatedGroupCount, quotaAllocationResult,
                					allocatedTotalCount, lowWaterMark);
        return quotaRequestResults;
    }

    /**
     * Returns the identity created in the constructor, which stays fixed for the object's life.
     */
    public ObjectIdentity identity() {
        return identity;
    }

    /**
     * Always LS_CREATED, since the constructor is the only place that sets the state.
     */
    public LifecycleState lifecycleState() {
        return state;
    }

    public String debugDesc() {
        return "This object is QuotaAllocationByRequestImpl";
    }

    /**
     * Returns a new component definition on each call, with a fixed name and null attributes.
     */
    public ComponentDef implementation() {
        ComponentDef componentdef;
        componentdef = new QuotaAllocationByRequestComponentDef();
        return componentdef;
    }

    /**
     * Observation is accepted but does nothing; no events are sent to observers, and stopObserving
     * and sendDiagnosticEvent are likewise empty.
     */
    public void observe(ObservationInfo client) throws CommonFailureEx {
    }

    public void sendDiagnosticEvent(Observer client, String clientData) throws CommonFailureEx {
    }

    public void stopObserving(Observer client) throws CommonFailureEx {
    }

    /**
     * Describes this component to the framework by a fixed name. getComponentAttributes returns
     * null rather than an empty map.
     */
    class QuotaAllocationByRequestComponentDef extends ComponentDef {

        public Map<String, String> getComponentAttributes() {
            return null;
        }

        public String getComponentName() {
            return "QuotaAllocationByRequestImpl";
        }
    }

    /**
     * Unit-based requests are not offered; every call throws NotImplementedEx, so callers must use
     * request with explicit counts.
     */
    public QuotaRequestResults requestAsUnits(int repeat) throws CommonFailureEx {
        throw new NotImplementedEx("Not supported");
    }
}
