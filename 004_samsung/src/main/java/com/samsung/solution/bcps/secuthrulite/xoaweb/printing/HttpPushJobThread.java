/*
 * Uploads one job's stream to a device with a single HTTP PUT and reports the result to the
 * observer thread that started it. The constructor takes the stream, its size and a temporary file
 * path from the map keys InputStream, FileSize and TempFilePath, and run() sends the stream to the
 * event's URL plus /output.prn. On a status outside 200 to 299 or any exception it interrupts the
 * parent, which is blocked joining this thread and so sees InterruptedException; success is
 * signalled only by ending normally. Afterwards the stream is closed and the temporary file
 * deleted.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.printing;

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

    private long filesize = 0L;
    private InputStream input = null;
    private EventEntity ee = null;
    private String printDeviceIp = null;
    /**
     * The observer to interrupt on failure; it has no other channel back from this thread.
     */
    private HttpPushJobObserverThread<?> parent;
    private int num = 0;
    private String temp_filePath = null;
    
    public HttpPushJobThread(HttpPushJobObserverThread<?> parent, HashMap<String, Object> streamMap, EventEntity ee, String printDeviceIp, int num) {
		// Runs on the parent's thread, so a wrong type under InputStream fails the cast there and
		// is caught by the parent's event-step handler.
		this.input = (InputStream)streamMap.get("InputStream");
        // A missing size becomes CONTENT_LENGTH_AUTO, so the entity works out its length below.
        this.filesize = CommonUtil.isEmpty((Long)streamMap.get("FileSize")) ? InputStreamRequestEntity.CONTENT_LENGTH_AUTO : (Long)streamMap.get("FileSize");
        this.ee = ee;
        this.printDeviceIp = printDeviceIp;
        this.parent = parent;
        this.num = num;
        this.temp_filePath =  (String)streamMap.get("TempFilePath");
    }

    @Override
    public void run() {
        PutMethod method = null;
        
        try {
        	Logging.printv(30000, "=====> [HttpPushJobThread]["+printDeviceIp+"]["+ num +"] time check : push inputstream start.");
            
        	if (CommonUtil.isEmpty(input) == false)
        	{
                HttpClient client = new HttpClient();
                String sendUrl = ee.getUrl() + "/output.prn";
                Logging.printv(30000, "=====> [HttpPushJobThread]["+printDeviceIp+"]["+ num +"] push url : " + sendUrl + ", length : "+ filesize);

                method = new PutMethod(sendUrl);
                // For https URLs a socket factory is registered for the https scheme on port 443;
                // Protocol.registerProtocol is a global registry in commons-httpclient, so this
                // applies to every later HttpClient in the JVM.
                if (sendUrl.startsWith("https")) {
                    SSLSocketFactory socket = new SSLSocketFactory(5000);
                    if (CommonUtil.isEmpty(socket) == false) {
                        Protocol.registerProtocol("https", new Protocol("https", socket, 443));
                    }
                }
                
                // The stream is sent as-is; a non-success response status is treated as failure.
                RequestEntity requestEntity = new InputStreamRequestEntity(input, filesize);
                method.setRequestEntity(requestEntity);
                Logging.printv(30000, "=====> [HttpPushJobThread]["+printDeviceIp+"]["+ num +"] executeMethod start.");
                
		        // Blocks until the device answers or the connection fails.
		        int statusCode = client.executeMethod(method);
		        
		        Logging.printv(30000, "=====> [HttpPushJobThread]["+printDeviceIp+"]["+ num +"] executeMethod end.");
		        Logging.printv(30000, "=====> [HttpPushJobThread]["+printDeviceIp+"]["+ num +"] Response status code : " + statusCode + ", printIp : " + printDeviceIp);
		        // e.g. 200 or 201 counts as success, while 404 or 500 interrupts the parent.
		        if (statusCode < 200 || statusCode >= 300) {
		            parent.interrupt();
		            return;
		        }
        	}
        	else
        	{
        		Logging.printv(40000, "=====> [HttpPushJobThread]["+printDeviceIp+"]["+ num +"] InputStream is null.");
        	}
        	Logging.printv(30000, "=====> [HttpPushJobThread]["+printDeviceIp+"]["+ num +"] time check : push inputstream end.");
        
        } catch (ConnectException ex) {
            ex.printStackTrace();
            Logging.printv(40000, "=====> [HttpPushJobThread]["+printDeviceIp+"]["+ num +"] ConnectException");
			// Each catch interrupts the parent before the finally block runs, so the parent may
			// leave join while the stream is still being closed.
			parent.interrupt();
			return;
        } catch (HttpException ex) {
            ex.printStackTrace();
            Logging.printv(40000, "=====> [HttpPushJobThread]["+printDeviceIp+"]["+ num +"] HttpException");
			parent.interrupt();
			return;
        } catch (IOException ex) {
            ex.printStackTrace();
            Logging.printv(40000, "=====> [HttpPushJobThread]["+printDeviceIp+"]["+ num +"] IOException");
			parent.interrupt();
			return;
        } catch (Exception e) {
            e.printStackTrace();
            Logging.printv(40000, "=====> [HttpPushJobThread]["+printDeviceIp+"]["+ num +"] Exception");
			parent.interrupt();
			return;
        }finally
        {
            try {
                if (method != null) {
                    method.releaseConnection();
                }

                // The temporary file is removed only when a stream was present; with no stream the
                // file is left in place.
                if (CommonUtil.isEmpty(input) == false)
	        	{
					input.close();
					input = null;
					File f=new File(temp_filePath);
					if(f!=null && f.exists()) {
						String fname=f.getName();
						try {
							f.delete();
							Logging.printv(40000, "=====> [HttpPushJobThread] temporary file will be deleted -" + fname);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
	        	}

            } catch (IOException e) {
                e.printStackTrace();
            }
            Logging.printv(30000, "=====> [HttpPushJobThread][finally]["+printDeviceIp+"]["+ num +"] Exit the sub thread.");
        }
    }
}
