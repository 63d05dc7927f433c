/*
 * Accepts a multipart upload of an application file together with form fields describing it,
 * builds an ApplicationFileInfo record and passes it with the file's stream to the injected file
 * manager. Both managers come in through setters before any request is handled, and the group
 * manager turns fileGroupId into the group object stored on the record. The outcome is collected
 * as an XML-like Result document that the finally block closes and writes back, whether the upload
 * succeeded or failed. Both return paths of handleRequest return null, so no view is rendered.
 */
package com.samsung.solution.app.clientswmgmt.central.web.controller;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.FileManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroupManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl.ApplicationFileInfo;
import com.samsung.solution.app.clientswmgmt.central.services.filemanagement.messagecode.ClswMesssageCodes;

import java.io.PrintWriter;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.messagecode.IMessageCode;

import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.SimpleFormController;

/*
 * Class to define Servlet for upload application file
 * 
 */

public class AddApplicationFileServlet extends SimpleFormController{

	/**
	 * Instance of file group manager
	 */
	private IFileGroupManager fileGroupManager;
	
	/**
	 * Instance of application file manager
	 */
	private IFileManager applicationFileManager;
	
	/**
	 * Java alias for ISO-8859-1, where each char 0 to 255 maps back to exactly the one byte it was
	 * decoded from, so re-encoding with it recovers the raw request bytes.
	 */
	private static final String CHAR_ENCODING_ISO8859 = "8859_1";
	private static final String CHAR_ENCODING_UTF8 = "UTF-8";
	
	/**
	 * @param fileGroupManager the fileGroupManager to set
	 */
	public void setFileGroupManager(IFileGroupManager fileGroupManager) {
		this.fileGroupManager = fileGroupManager;
	}

	/**
	 * @param applicationFileManager the applicationFileManager to set
	 */
	public void setApplicationFileManager(
			IFileManager applicationFileManager) {
		this.applicationFileManager = applicationFileManager;
	}

	
	public ModelAndView handleRequest(HttpServletRequest request,
			HttpServletResponse response) {
		// The closing tag is appended only in finally, so every path, including the early return
		// in catch, sends a complete Result document.
		StringBuffer status = new StringBuffer("<Result>");
		try{
			// The cast only succeeds when a multipart resolver has wrapped the request; otherwise
			// the ClassCastException is caught and reported as a failed upload.
			MultipartHttpServletRequest multipartReq = (MultipartHttpServletRequest) request; 
	        // getFile gives null when no part named Filedata was sent, which leads to the else
	        // branch below.
	        MultipartFile appFile = multipartReq.getFile("Filedata"); 
	        
	        
	        String fileName = request.getParameter("fileName");
	        String managedDomainId = request.getParameter("managedDomainId");
	        // mdId stays 0 when the parameter is absent; a non-numeric value throws
	        // NumberFormatException, reported as a failed upload.
	        long mdId =0;
	        if(managedDomainId != null){
	        	mdId=Long.parseLong(managedDomainId);
	        }
	       // parameters arrive decoded as ISO-8859-1; re-decode their bytes as UTF-8
	        if(fileName!=null){
	        	// Example: an e-acute sent as UTF-8 bytes C3 A9 arrives as two chars; getBytes
	        	// gives C3 A9 back and the UTF-8 decode yields the single e-acute again.
	        	fileName= new String(fileName.getBytes(CHAR_ENCODING_ISO8859),CHAR_ENCODING_UTF8);        	
	        }
	        String description = request.getParameter("description");
	        if(description!=null){
	        	description= new String(description.getBytes(CHAR_ENCODING_ISO8859),CHAR_ENCODING_UTF8);        	
	        }
	        // fileGroupId is required, since Long.parseLong throws NumberFormatException on a
	        // missing or non-numeric value and the catch reports it.
	        long fileGroupId = Long.parseLong(request.getParameter("fileGroupId"));
	        String supportedOperatingSystem = request.getParameter("supportedOperatingSystem");
	        if(supportedOperatingSystem!=null){
	        	supportedOperatingSystem= new String(supportedOperatingSystem.getBytes(CHAR_ENCODING_ISO8859),CHAR_ENCODING_UTF8);        	
	        }
	        // Unlike the other text fields, the bit type is stored exactly as received, without
	        // re-decoding.
	        String operatingSystemBitType = request.getParameter("operatingSystemBitType");
	        String version = request.getParameter("version");
	        if(version!=null){
	        	version= new String(version.getBytes(CHAR_ENCODING_ISO8859),CHAR_ENCODING_UTF8);        	
	        }
	        
	        ApplicationFileInfo applicationFileInfo = new ApplicationFileInfo();
	        applicationFileInfo.setDescription(description);
	        // A missing file group manager fails here with a NullPointerException before anything
	        // is stored.
	        IFileGroup fileGroup = this.fileGroupManager.getFileGroupInfo(fileGroupId);
	        applicationFileInfo.setFileGroup(fileGroup);
	        applicationFileInfo.setFileName(fileName);
	        applicationFileInfo.setOperatingSystemBitType(operatingSystemBitType);
	        applicationFileInfo.setSupportedOperatingSystem(supportedOperatingSystem);
	        applicationFileInfo.setVersion(version);
	        applicationFileInfo.setUploadDate(new Date());
	        
	        // With no uploaded part or no injected manager nothing is stored, and the upload
	        // failure status is reported through the catch block.
	        if( this.applicationFileManager != null && appFile != null){
	        	// getInputStream may throw IOException, which the catch reports with the generic
	        	// failure code.
	        	this.applicationFileManager.addNewFile(applicationFileInfo, appFile.getInputStream());
		    } else {
		    	throw new IllegalStateException("No application file was stored");
		    }
				           
	        
	        status.append("<Status>CLIENTSWMGT_ADDAPPLICATIONFILE_UPLOAD_ALERT</Status>");
	       
				
		}catch(Exception e){
			// Default code; a FileManagerException carries its own code, so the manager's specific
			// failure reaches the client.
			IMessageCode code = ClswMesssageCodes.UploadApplicationFileFailed;
			if(e instanceof FileManagerException){
				FileManagerException exception = (FileManagerException)e;
				code = exception.getMessageCode();
			}
			// serialize returns bytes, turned into text with the platform default charset;
			// format(null) renders the message pattern with no arguments.
			status.append("<Error><code>" + new String(code.serialize()) + "</code>"  +
					"<message>" +code.getMessageFormat().format(null) + "</message></Error>");
			return null;
		}finally{
			status.append("</Result>");
			sendResponse(response, status.toString());
		}
		
		return null;
	}
	
	/**
	 * Writes nothing for a null or empty string; the encoding is set before getWriter because the
	 * servlet API ignores it once the writer has been obtained.
	 */
	private void sendResponse(HttpServletResponse response, String responseString){
		PrintWriter printWriter = null;
		try{
			if(responseString != null && responseString.length() != 0){
				response.setCharacterEncoding(CHAR_ENCODING_UTF8);
				printWriter = response.getWriter();
				if(printWriter != null){
					printWriter.write(responseString.toString());
				}
			}
		}catch(Exception e){
		  // the response could not be written; nothing more to do
		}finally{
			if(printWriter != null){
				printWriter.flush();
				printWriter.close();
			}
		}
		
	}
	
	
	
}
