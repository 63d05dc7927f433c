/*
 * Sends one job's input stream to a device as an HTTP PUT using Commons HttpClient. The observer
 * thread builds it from its stream map and event entity, then runs and joins it on a new Thread. A
 * non-2xx status or any caught exception calls interrupt() on that observer, which is how failure
 * is reported back. The finally releases the connection, closes the stream and deletes the
 * temporary file whose path was passed in the map.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.lineui.printing;

import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.xoaweb.model.EventEntity;
import com.samsung.solution.bcps.secuthrulite.xoaweb.ssl.SSLSocketFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.util.HashMap;

import net.obsalio.ce.logging.Logging;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.InputStreamRequestEntity;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.protocol.Protocol;

public class HttpPushJobThread implements Runnable {

	private long filesize = 0;
	private InputStream input = null;
	private EventEntity ee = null;
	private String printDeviceIp = null;
	private HttpPushJobObserverThread<?> parent = null;
	private int num = 0;
	private String temp_filePath = null;

	/**
	 * 생성자
	 */
	public HttpPushJobThread(HttpPushJobObserverThread<?> httpPushJobObserverThread, HashMap<String, Object> map, EventEntity ee, String printIp, int num) {
		this.input = (InputStream) map.get("InputStream");
		// The map supplies the keys InputStream, FileSize and TempFilePath. An empty FileSize
		// entry gives a length of 0.
		this.filesize = CommonUtil.isEmpty((Long) map.get("FileSize")) ? 0 : (Long) map.get("FileSize");
		this.ee = ee;
		this.printDeviceIp = printIp;
		this.parent = httpPushJobObserverThread;
		this.num = num;
		this.temp_filePath = (String) map.get("TempFilePath");
	}

	@Override
	public void run() {

		HttpClient httpClient = null;
		PutMethod put = null;

		try {

			Logging.printv(30000,
					"=====> [HttpPushJobThread][" + printDeviceIp + "][" + num + "] time check : push inputstream start.");

			if (!CommonUtil.isEmpty(this.input)) {

				httpClient = new HttpClient();

				// The target is always the event entity's URL with "/output.prn" appended.
				String sendUrl = ee.getUrl() + "/output.prn";

				Logging.printv(30000,
						"=====> [HttpPushJobThread][" + printDeviceIp + "][" + num + "] push url : " + sendUrl + ", length : " + this.filesize);

				put = new PutMethod(sendUrl);

				// Protocol.registerProtocol is static, so this replaces the "https" scheme for
				// every HttpClient in the JVM, on default port 443.
				if (sendUrl.startsWith("https")) {
					SSLSocketFactory factory = new SSLSocketFactory(5000);
					if (!CommonUtil.isEmpty(factory)) {
						Protocol httpsProtocol = new Protocol("https", factory, 443);
						Protocol.registerProtocol("https", httpsProtocol);
					}
				}

				// The FileSize value is passed as the entity length for the request.
				RequestEntity requestEntity = new InputStreamRequestEntity(this.input, this.filesize);
				put.setRequestEntity(requestEntity);

				Logging.printv(30000,
						"=====> [HttpPushJobThread][" + printDeviceIp + "][" + num + "] executeMethod start.");
				
				// The status code is logged; a non-2xx response is treated as a failure
				// and interrupts the parent.
				int resStatusCode = httpClient.executeMethod(put); // PUT
																	// 메소드
																	// 수행

				Logging.printv(30000,
						"=====> [HttpPushJobThread][" + printDeviceIp + "][" + num + "] executeMethod end.");
				
				Logging.printv(30000,
						"=====> [HttpPushJobThread][" + printDeviceIp + "][" + num + "] Response status code : " + resStatusCode + ", printIp : " + this.printDeviceIp);

				// For example, 200 or 204 pass, while 302 or 500 interrupt the observer.
				if (resStatusCode < 200 || resStatusCode >= 300) {
					Logging.printv(40000,
							"=====> [HttpPushJobThread][" + printDeviceIp + "][" + num + "] Response status is not successful : " + resStatusCode);
					parent.interrupt();
				}
				
			} else {
				// With no stream, nothing is sent and the observer is not interrupted.
				Logging.printv(40000,
						"=====> [HttpPushJobThread][" + printDeviceIp + "][" + num + "] InputStream is null.");
			}

			Logging.printv(30000,
					"=====> [HttpPushJobThread][" + printDeviceIp + "][" + num + "] time check : push inputstream end.");

		} catch (ConnectException e) {
			e.printStackTrace();
			Logging.printv(40000,
					"=====> [HttpPushJobThread][" + printDeviceIp + "][" + num + "] ConnectException");

			parent.interrupt();

		} catch (HttpException e) {
			e.printStackTrace();
			Logging.printv(40000,
					"=====> [HttpPushJobThread][" + printDeviceIp + "][" + num + "] HttpException");

			parent.interrupt();

		} catch (IOException e) {
			e.printStackTrace();
			Logging.printv(40000,
					"=====> [HttpPushJobThread][" + printDeviceIp + "][" + num + "] IOException");

			parent.interrupt();

		} catch (Exception e) {
			e.printStackTrace();
			Logging.printv(40000,
					"=====> [HttpPushJobThread][" + printDeviceIp + "][" + num + "] Exception");

			parent.interrupt();

		} finally {

			try {
				if (put != null) {
					put.releaseConnection();
				}
				// The stream is closed and the temporary file deleted only when a stream was
				// present.
				if (!CommonUtil.isEmpty(this.input)) {
					this.input.close();
					this.input = null;
					
					// temporary file delete
					File f = new File(this.temp_filePath);
					if(f!=null && f.exists()){
						String fname = f.getName();
						try{
							f.delete();
							Logging.printv(40000, "=====> [HttpPushJobThread] temporary file will be deleted -" + fname);
						}catch(Exception e){
							e.printStackTrace();
						}						
					}
				}
			} catch (IOException e) {
				// A failed close is logged only, so the exit log below still runs.
				e.printStackTrace();
			}

			Logging.printv(30000,
					"=====> [HttpPushJobThread][finally][" + printDeviceIp + "][" + num + "] Exit the sub thread.");
		}
	}

}
