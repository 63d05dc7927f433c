/*
 * Sends a PUT request for one print-job ticket to a device over HTTP or HTTPS. On success it hands
 * the response stream to a PrintJobAsDCW thread; on failure it reports job-error events through
 * the GetPrintJobManager. The five-argument constructor opens three OSGi service trackers, and run
 * closes them in its finally block, so each instance serves a single run. run builds the request
 * with getPubMethod, which calls objectParsing to copy the device IP from the ticket before the
 * URL is assembled. A 307 reply or a NullPointerException leads to httpChangePrint, which flips
 * the ticket's SSL flag and runs one more instance with retry_307 false.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.getprintjob;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.data.SecuThruSPPConfiguration;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.getprintjob.model.GetPrintJobProperty;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.getprintjob.model.JobTicket;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.SPPResultCode;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.springsource.json.writer.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Date;

import net.obsalio.ca.network.printprotocol.Port9100SettingService;
import net.obsalio.ce.logging.Logging;
import net.obsalio.dcw.print.Printer;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.io.IOUtils;
import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;

public class HttpGetDataManager implements Runnable {
	/**
	 * Created lazily by getHttpClient; its connect and socket timeouts are reapplied on every
	 * getHttpClient call.
	 */
	private HttpClient httpClient = null;
	/**
	 * Port 9100 settings tracker, read by getPortService; opened in the five-argument constructor
	 * and closed at the end of run.
	 */
	private ServiceTracker stPortService = null;
	/**
	 * SPP configuration tracker that supplies both timeouts; opened in the five-argument
	 * constructor and closed at the end of run.
	 */
	private ServiceTracker stConfigration = null;
	/**
	 * Printer service tracker, passed through getPrinterService to PrintJobAsDCW; closed at the
	 * end of run.
	 */
	private ServiceTracker stPrinter = null;
    private BundleContext context;
    /**
     * When false, httpChangePrint fires an error instead of starting another attempt, which stops
     * the retry chain after one extra instance.
     */
    private boolean retry_307 = true;
    /**
     * Filled by objectParsing from the ticket and read by getPubMethod to build the host part of
     * the URL.
     */
    private String deviceIP = null;
    /**
     * Path appended directly after the device IP, so it is expected to begin with the separator
     * the server needs.
     */
    private String url = "";
    /**
     * The ticket's SSL flag is flipped in place by run and httpChangePrint, and the same object is
     * handed to the retry instance.
     */
    private JobTicket jt = null;
	private GetPrintJobManager getPrintJobManager = null;

    /**
     * get GetPrintJobManager
     * 
     * @return GetPrintJobManager
     */
	public GetPrintJobManager getGetPrintJobManager() {
		return getPrintJobManager;
	}

    /**
     * set GetPrintJobManager
     * 
     * @param getPrintJobManager : GetPrintJobManager
     */
	public void setGetPrintJobManager(GetPrintJobManager getPrintJobManager) {
		this.getPrintJobManager = getPrintJobManager;
	}
  
    /**
     * get HttpClient
     * 
     * @return HttpClient
     */
    public HttpClient getHttpClient() {
		// Timeouts are set after the lazy creation on every call, so a changed configuration value
		// applies to the next request.
		if (this.httpClient == null) {
			this.setHttpClient(new HttpClient());
		}
		int connectionTimeOut = getConnectionTimeOut();
		int operationTimeOut = getOperationTimeOut();
		Logging.printv(30000, "[getHttpClient] getConnectionTimeOut() : " + connectionTimeOut);
		Logging.printv(30000, "[getHttpClient] getOperationTimeout() : " + operationTimeOut);
		httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(connectionTimeOut);
		httpClient.getHttpConnectionManager().getParams().setSoTimeout(operationTimeOut);
		return httpClient;
	}

    /**
     * set HttpClient
     * 
     * @param httpClient : HttpClient
     */
	public void setHttpClient(HttpClient httpClient) {
		this.httpClient = httpClient;
	}

 	/**
 	 * Opens the trackers before storing the other fields; run later closes all three, so this
 	 * constructor is what makes an instance ready for run.
 	 */
 	public HttpGetDataManager(boolean retry_307, String url, JobTicket jt,
 			GetPrintJobManager manager, BundleContext context) {
 	    Logging.printv(10000,"[HttpGetDataManager] start.");
 	    
        this.stPortService = new ServiceTracker(
                context, Port9100SettingService.class.getName(), null);
        this.stPortService.open();
        
        this.stConfigration = new ServiceTracker(
                context, SecuThruSPPConfiguration.class.getName(), null);
        this.stConfigration.open(); 
        
        this.stPrinter = new ServiceTracker(
                context, Printer.class.getName(), null);
        this.stPrinter.open(); 
        
 		this.context = context;
 		this.retry_307 = retry_307; 
 		this.url = url; 
 		this.jt = jt;
 		this.setGetPrintJobManager(manager);
 	}
 	
	/**
	 * Sets only the manager; trackers, url and ticket stay unset.
	 */
	public HttpGetDataManager(GetPrintJobManager manager){
		this.setGetPrintJobManager(manager); 
	}
	
	/**
	 * Besides returning the body, this stores the ticket's device IP as a side effect, which
	 * getPubMethod relies on before it assembles the URL. Only the job ID and keep-job flag go
	 * into the JSON body.
	 */
	public String objectParsing(JobTicket jt) {
		JSONObject requestBody = new JSONObject();
		this.setdeviceIP(jt.getDeviceIP());
		requestBody.put(GetPrintJobProperty.JOB_ID.toString(), jt.getJobID());
		requestBody.put(GetPrintJobProperty.KEEP_JOB.toString(),jt.isKeepJob());
		return requestBody.toString();
	}

	/**
	 * OperationTimeout 설정값을 반환한다.
	 * 
	 * @return operationTimeOut
	 */
	private int getOperationTimeOut() {
		// Default is 5 seconds. It stays in place when the configuration service is absent, the
		// value is empty, or parsing throws, because the catch only logs.
		int i_operationTimeOut = 5;
		String s_operationTimeOut = null;
		
		try{
			if(this.getSecuThruSPPConfiguration() != null) {	 	
				s_operationTimeOut = this.getSecuThruSPPConfiguration().getOperationTimeout();
				if(!CommonUtil.isEmpty(s_operationTimeOut)) {
					i_operationTimeOut = Integer.parseInt(s_operationTimeOut);
				}
			}
		}catch(Exception e){
			Logging.printv(20000, " [getOperationTimeOut][Exception] : " + e.toString() + ", Date : " + new Date());
			e.printStackTrace();
		}
		
		// Scaling happens after the catch, so the default also becomes milliseconds: the default
		// gives 5000, and a configured "30" gives 30000.
		i_operationTimeOut = i_operationTimeOut * 1000;

		return i_operationTimeOut;
	}
	
	/**
	 * ConnectionTimeout 설정값을 반환한다.
	 * 
	 * @return connectionTimeOut
	 */
	private int getConnectionTimeOut() {
		// Same rules as the operation timeout: a default of 5 seconds, overridden only by a
		// non-empty, parsable configuration value.
		int i_connectionTimeOut = 5;
		String s_connectionTimeOut = null;
		
		try{
			if(this.getSecuThruSPPConfiguration() != null) {	 	
				s_connectionTimeOut = this.getSecuThruSPPConfiguration().getConnectionTimeout();
				if(!CommonUtil.isEmpty(s_connectionTimeOut)) {
					i_connectionTimeOut = Integer.parseInt(s_connectionTimeOut);
				}
			}
		}catch(Exception e){
			Logging.printv(20000, " [getConnectionTimeOut][Exception] : " + e.toString() + ", Date : " + new Date());
			e.printStackTrace();
		}
		
		// Converts to milliseconds for HttpClient's connection timeout; for example, "10" becomes
		// 10000.
		i_connectionTimeOut = i_connectionTimeOut * 1000;

		return i_connectionTimeOut;
	}
    
	/**
	 * get Print socket
	 * 
	 * @param printSocket : printSocket
	 * @param jsonfail : JSONObject
	 * 
	 * @return printSocket
	 */
	private Socket getPrintSocket(Socket printSocket, JSONObject jsonfail){
	    // The port number comes from the port 9100 settings service, which waits up to 2000 ms for
	    // that service.
	    int port = this.getPortService().getPort9100PortNumber();

		try
		{
	        // A socket that is passed in is returned unchanged; only a null triggers a new
	        // connection to the local host.
	        if(printSocket == null) { 
	            printSocket = new Socket(CommonUtil.getLocalHost(), port);
	            Logging.printv(10000,  "[getPrintSocket] socket : " + printSocket);
	        }
		}catch(Exception e)	{
			e.printStackTrace();
			// On failure it marks processing false, publishes a print-socket-closed reason,
			// cancels printing, stops the observer thread and returns null.
			this.getPrintJobManager.setProcessFalse();

			Logging.printv(10000, " [run] port is closed. ERROR : " + GetPrintJobProperty.ERR_PRINT_SOCKET_CLOSE_EXCEPTION.toString());
			jsonfail.put(GetPrintJobProperty.REASON.toString(), GetPrintJobProperty.ERR_PRINT_SOCKET_CLOSE_EXCEPTION.toString());
			this.fireEventError(GetPrintJobProperty.TOPIC_EVENT_JOBERROR.toString(), jsonfail);
			this.getGetPrintJobManager().getGetPrintJobProvider().printCancel();
			this.getGetPrintJobManager().observerThreadStop();
			return null;
		}
		
		return printSocket;
	}
	
	/**
	 * get PutMethod
	 * 
	 * @param put : PutMethod
	 * @return PutMethod
	 */
	private PutMethod getPubMethod(PutMethod put) {
		// Must run before the URL is built, because objectParsing is what sets the device IP read
		// below.
		String requestBody = this.objectParsing(jt);
		StringBuffer sb = new StringBuffer();
		
		if(jt.isSsl() == true){
			sb.append("https://");
		}else{
			sb.append("http://");
		}
		sb.append(this.getdeviceIP());
		sb.append(this.url);
		
		// The incoming argument is discarded; callers must use the returned method.
		put = new PutMethod(sb.toString());
		
		 try {
			// Protocol registration in commons-httpclient is a static, process-wide registry.
			// Unregistering first means a plain HTTP request leaves no custom "https" handler
			// behind, and an SSL request installs a fresh one.
			if(Protocol.getProtocol("https") != null){
				Protocol.unregisterProtocol("https");
			}
			if(jt.isSsl() == true){
				// Built with the operation timeout in milliseconds and bound to default port 443.
				SSLSocketFactory socket = new SSLSocketFactory(this.getOperationTimeOut());
				if(!CommonUtil.isEmpty(socket)) {
					Protocol.registerProtocol("https", new Protocol("https", socket, 443));
				}
			}
			// The user ID is sent as the session ID header, together with the auth mode and
			// protocol version 1.0.
			put.addRequestHeader("ST-PP-SessionID", jt.getUserId());
			put.addRequestHeader("ST-PP-AuthMode", jt.getAuthMode());
			put.addRequestHeader("ST-PP-Protocol-Version", "1.0"); 
			put.setRequestEntity(new StringRequestEntity(requestBody, "application/json", "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Logging.printv(10000, "[getPubMethod] UnsupportedEncodingException : " + e.toString());
		}
		 
		return put;
	}
	
	/**
	 * run
	 */
	public void run() {
	    Logging.printv(10000,"[GetPrintJob] run- start.");

		JSONObject json = null;
		InputStream input = null;
		int returnCode = 0;
		// Pre-filled with FAIL and the ticket fields so that each error path only needs to add a
		// REASON before publishing.
		JSONObject jsonfail = new JSONObject(); 
		jsonfail.put(GetPrintJobProperty.RETURN_CODE.toString(), GetPrintJobProperty.FAIL.toString());
		jsonfail.put(GetPrintJobProperty.USER_ID.toString(), jt.getUserId());
		jsonfail.put(GetPrintJobProperty.DEVICE_IP.toString(), jt.getDeviceIP());

		jsonfail.put(GetPrintJobProperty.JOB_ID.toString(), jt.getJobID());
		jsonfail.put(GetPrintJobProperty.AUTH_MODE.toString(), jt.getAuthMode());
		jsonfail.put(GetPrintJobProperty.KEEP_JOB.toString(), jt.isKeepJob());
		
		Logging.printv(10000,"[GetPrintJob] run- printSocket open.");
		PutMethod put = null;
		// Built outside the try, so the finally block can release whichever method object is
		// current.
		put = this.getPubMethod(put);
		try {
    		HttpClient client = getHttpClient();

            try{
    			// A NullPointerException here triggers one inline retry with the SSL flag flipped,
    			// after releasing the first method's connection.
    			returnCode = client.executeMethod(put);
            }catch(NullPointerException e){
                Logging.printv(40000, "[GetPrintJob] run- executeMethod First NullPointerException!!!");
                
                e.printStackTrace();
                jt.setSsl(!jt.isSsl());
                
                put.releaseConnection();
                
                put = getPubMethod(put);
                
                try{
                    returnCode = client.executeMethod(put);
                }catch(NullPointerException ex){
                    Logging.printv(40000, "[GetPrintJob] run- executeMethod Second NullPointerException!!!");
                    
                    ex.printStackTrace();
    			}
			}
            
			Logging.printv(10000, "[GetPrintJob] run- iReturnCode: " + returnCode);
			
			// HTTP 200 alone does not mean success: the RETURN_CODE response header decides, and
			// any value other than "Fail" counts as success. If the header is missing, getValue
			// throws a NullPointerException, which is caught below and leads to httpChangePrint.
			if (returnCode == HttpStatus.SC_OK) {
				Header header_returnCode = put.getResponseHeader(GetPrintJobProperty.RETURN_CODE.toString());
				String returnCode_Value = header_returnCode.getValue();
				
				//Success
				if("Fail".equals(returnCode_Value) == false) {

					json = new JSONObject();
					json.put(GetPrintJobProperty.RETURN_CODE.toString(), returnCode_Value);
					json.put(GetPrintJobProperty.USER_ID.toString(), jt.getUserId());
					json.put(GetPrintJobProperty.DEVICE_IP.toString(), jt.getDeviceIP());

					json.put(GetPrintJobProperty.JOB_ID.toString(), jt.getJobID());
					json.put(GetPrintJobProperty.AUTH_MODE.toString(), jt.getAuthMode());
					json.put(GetPrintJobProperty.KEEP_JOB.toString(), jt.isKeepJob());

					// A copy without the user ID is used only for logging, so the user ID stays
					// out of the log.
					JSONObject tempJson = new JSONObject(json.toString());
					tempJson.remove(GetPrintJobProperty.USER_ID.toString());
					Logging.printv(40000, "[GetPrintJob] run- Success json: " + tempJson.toString());
					
					if(put.getResponseBodyAsStream() == null) {
						Logging.printv(40000, "[GetPrintJob] run- Pass case, getResponseBodyAsStream is null.");
						input = null;
						
						// A missing body is turned into an exception that reaches the generic
						// handler below, which publishes ERR_EXCEPTION.
						throw new Exception("Http Request putMethod is null: " + returnCode);
					}else{
						Logging.printv(10000, "[GetPrintJob] run- Pass case, getResponseBodyAsStream is not null.");
						input = put.getResponseBodyAsStream();
						
						// Joining keeps run from reaching the finally block, which releases the
						// connection, while PrintJobAsDCW is still reading the stream.
						PrintJobAsDCW printJobAsDCW = new PrintJobAsDCW(input, json,
								this.getGetPrintJobManager(), this.getPrinterService());

						Thread th = new Thread(printJobAsDCW);
						th.start();
						th.join();
					}
				//Fail
				}else{
					try {
						String jsonContent = null;	
						
						if(!CommonUtil.isEmpty(returnCode_Value)) {
							Logging.printv(40000, "[GetPrintJob] run- Fail returnCode: " + returnCode_Value);
						}
						
						if(put.getResponseBodyAsStream() == null) {
							Logging.printv(40000, "[GetPrintJob] run- Fail Case, getResponseBodyAsStream is null");
						}else{
							Logging.printv(10000, "[GetPrintJob] run- Fail Case, getResponseBodyAsStream is not null.");
							// The server's failure body is read as JSON, and the header's return
							// code is then added to it, so the published event carries the
							// server's own fields.
							jsonContent = IOUtils.toString(put.getResponseBodyAsStream());
						}

						json = new JSONObject(jsonContent);
						json.put(GetPrintJobProperty.RETURN_CODE.toString(), returnCode_Value);
						
						Logging.printv(40000, "[GetPrintJob] run- fail json: " + json.toString());
						if(CommonUtil.isEmpty(json) == false) {							
							//Fail
							this.getGetPrintJobManager().setProcessFalse();
							this.getGetPrintJobManager().getPublishJobEvent()
							.fireEvent(GetPrintJobProperty.TOPIC_EVENT_JOBERROR.toString(), json);							
						}else{
							Logging.printv(40000, "[GetPrintJob] run- json is null ");
						}
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						this.getGetPrintJobManager().setProcessFalse();
						jsonfail.put(GetPrintJobProperty.REASON.toString(), SPPResultCode.ERR_EXCEPTION.toString());
						this.fireEventError(GetPrintJobProperty.TOPIC_EVENT_JOBERROR.toString(), jsonfail);
						e.printStackTrace();						
					}
                }
			}else{
				// A 307 is handled by switching scheme; the finally block still runs, closing this
				// instance's trackers, while the retry instance opens its own.
				if(returnCode == HttpStatus.SC_TEMPORARY_REDIRECT) {
					Logging.printv(40000, "[GetPrintJob] run- iReturnCode : 307");
					this.httpChangePrint(jt, jsonfail);
					return;
				}
				
				// Any other status publishes jsonfail with no REASON field.
				this.getGetPrintJobManager().setProcessFalse();
				this.getGetPrintJobManager().getPublishJobEvent()
					.fireEvent(GetPrintJobProperty.TOPIC_EVENT_JOBERROR.toString(), jsonfail);
				Logging.printv(40000, "[GetPrintJob] run- Http Request is failed. return_code : " + returnCode);
				return;
			}
		}catch(NullPointerException e){
			e.printStackTrace();
		    Logging.printv(40000, "[GetPrintJob] run- NullPointerException!!!");
		    
			this.httpChangePrint(jt, jsonfail);
			return;
		} catch (ConnectTimeoutException e) {
			this.getPrintJobManager.setProcessFalse();

			Logging.printv(40000, "[GetPrintJob] run- ConnectTimeoutException!!!");
			jsonfail.put(GetPrintJobProperty.REASON.toString(), SPPResultCode.ERR_CONNECT_TIMEOUT_EXCEPTION.toString());
			this.fireEventError(GetPrintJobProperty.TOPIC_EVENT_JOBERROR.toString(), jsonfail);
			return;
		} catch(SocketTimeoutException e){
		    this.getPrintJobManager.setProcessFalse();

			Logging.printv(40000, "[GetPrintJob] run- SocketTimeoutException!!!");
			jsonfail.put(GetPrintJobProperty.REASON.toString(), SPPResultCode.ERR_SOCKET_TIMEOUT_EXCEPTION.toString());
			this.fireEventError(GetPrintJobProperty.TOPIC_EVENT_JOBERROR.toString(), jsonfail);
			return;
		}catch(ConnectException e){
		    this.getPrintJobManager.setProcessFalse();

			Logging.printv(40000, "[GetPrintJob] run- ConnectTimeoutException!!!");
			jsonfail.put(GetPrintJobProperty.REASON.toString(), SPPResultCode.ERR_CONNECT_TIMEOUT_EXCEPTION.toString());
			this.fireEventError(GetPrintJobProperty.TOPIC_EVENT_JOBERROR.toString(), jsonfail);
            return;
		}catch(NoRouteToHostException e){
            this.getPrintJobManager.setProcessFalse();

            Logging.printv(40000, "[GetPrintJob] run- NoRouteToHostException!!!");
            jsonfail.put(GetPrintJobProperty.REASON.toString(), SPPResultCode.ERR_CONNECT_TIMEOUT_EXCEPTION.toString());
            this.fireEventError(GetPrintJobProperty.TOPIC_EVENT_JOBERROR.toString(), jsonfail);
            return;
        }catch (Exception e) {
			this.getPrintJobManager.setProcessFalse();
			Logging.printv(40000, "[GetPrintJob] run- Exception!!!");
			
            e.printStackTrace();
			jsonfail.put(GetPrintJobProperty.REASON.toString(), SPPResultCode.ERR_EXCEPTION.toString());
			this.fireEventError(GetPrintJobProperty.TOPIC_EVENT_JOBERROR.toString(), jsonfail);
			return;
		}finally{
			if(!CommonUtil.isEmpty(put)) {
				Logging.printv(20000, "[GetPrintJob] run- releaseConnection");
				put.releaseConnection();
			}
			this.stPortService.close();
			this.stConfigration.close();
			this.stPrinter.close();
		}
	}

	/**
	 * Change HTTP or HTTPS
	 * 
	 * @param jt : JobTicket
	 * @param jsonfail : JSONObject
	 */
	private void httpChangePrint(JobTicket jt, JSONObject jsonfail) {
		try {
		    // The flip happens before the retry_307 check. For example, a plain HTTP request
		    // answered with 307 is retried once over HTTPS.
		    jt.setSsl(!jt.isSsl());

			if(retry_307 == false){
				this.getGetPrintJobManager().setProcessFalse();
				jsonfail.put(GetPrintJobProperty.REASON.toString(), SPPResultCode.ERR_EXCEPTION.toString());
				this.fireEventError(GetPrintJobProperty.TOPIC_EVENT_JOBERROR.toString(), jsonfail);
				// The thrown exception only routes control to the catch below, which logs it; the
				// error event has already been published.
				throw new Exception("[httpChangePrint] Http(s) Request is failed.");				
			}else{
				// The retry uses WEB_PATH instead of this instance's url, and passes false so it
				// cannot start a further attempt.
				HttpGetDataManager httpGetDataManager = new HttpGetDataManager(
						false, GetPrintJobProperty.WEB_PATH.toString(), jt,
						this.getGetPrintJobManager(), this.context);

				Thread th = new Thread(httpGetDataManager);
				th.start();
				// Blocks until the retry finishes, so the caller's finally block runs only after
				// the second attempt completes.
				th.join();
			}  
		} catch (InterruptedException e) {
			e.printStackTrace();
			Logging.printv(20000, "[httpChangePrint][InterruptedException] : " + e.toString());
        } catch (Exception e) {
			e.printStackTrace();
			Logging.printv(20000, "[httpChangePrint] Http(s) Request is failed.");
		}
	}
    
	/**
	 * fire error event
	 * 
	 * @param JOBERROR : topic
	 * @param json : JSONObject
	 */
	private void fireEventError(String JOBERROR, JSONObject json) {
			// Publishes through the manager's job-event publisher on the job-error topic; each
			// caller passes that same topic as the first argument.
			this.getGetPrintJobManager().getPublishJobEvent()
				.fireEvent(GetPrintJobProperty.TOPIC_EVENT_JOBERROR.toString(), json);
	}
	
	/**
	 * set Device IP
	 * 
	 * @param deviceIP : set Device IP
	 */
	public void setdeviceIP(String deviceIP){
		this.deviceIP = deviceIP;
	}
	
	/**
	 * get DeviceIP
	 * 
	 * @return Device IP
	 */
	public String getdeviceIP(){
		return this.deviceIP;
	}
	
    public SecuThruSPPConfiguration getSecuThruSPPConfiguration() {
        // The tracking count serves as the presence check; at zero or below, null is returned and
        // the timeout getters keep their defaults.
        if(stConfigration.getTrackingCount() > 0){
            return (SecuThruSPPConfiguration) stConfigration.getService();
        }else{
            return null;
        }
    }
    
    public Printer getPrinterService(){
        Printer printer = null;
        try {
            // Waits up to 2000 ms for a printer service; on interruption or timeout, null is
            // returned.
            printer = (Printer)this.stPrinter.waitForService(2000);
        } catch (InterruptedException e) {
        }
        
        return printer;
    }
    
    public Port9100SettingService getPortService(){
        Port9100SettingService port9100SettingService = null;
        try {
            // Waits up to 2000 ms for the port 9100 settings service; on interruption or timeout,
            // null is returned.
            port9100SettingService = (Port9100SettingService)this.stPortService.waitForService(2000);
        } catch (InterruptedException e) {
        }
        
        return port9100SettingService;
    }
}
