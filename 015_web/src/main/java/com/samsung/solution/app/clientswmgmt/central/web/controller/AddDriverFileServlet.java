/*
 * Records a driver file that an earlier upload step left in a temp folder named after a numeric
 * upload session id, together with form fields describing it. handleRequest validates the folder,
 * opens its first file, builds a DriverFileInfo from the re-decoded parameters and hands record
 * and stream to the driver file manager. The managers live in static fields, so a setter call on
 * any instance replaces them for every instance. Whatever happens, the finally block closes and
 * sends the Result document, closes the stream and deletes the accepted temp folder if it still
 * exists.
 */
package com.samsung.solution.app.clientswmgmt.central.web.controller;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.FileManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroupManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl.DriverFileInfo;
import com.samsung.solution.app.clientswmgmt.central.services.filemanagement.messagecode.ClswMesssageCodes;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.messagecode.IMessageCode;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.SimpleFormController;


public class AddDriverFileServlet extends SimpleFormController{

	/**
	 * Instance of file group manager
	 */
	private static IFileGroupManager fileGroupManager;
	
	/**
	 * Instance of driver file manager
	 */
	private static IFileManager driverFileManager;
	
	/**
	 * System property giving the JVM temp directory, under which the upload step's session folders
	 * are resolved.
	 */
	private static final String TEMP_DIR_PROPERTY_NAME = "java.io.tmpdir";
	/**
	 * Request parameter carrying the upload session id, which is also the temp folder's name.
	 */
	private static final String FILE_UPLOAD_SESSION_ID_CONST = "FileUploadSessionId";
	private static final String CHAR_ENCODING_ISO8859 = "8859_1";
	private static final String CHAR_ENCODING_UTF8 = "UTF-8";

	/**
	 * @param driverFileManager the driverFileManager to set
	 */
	public void setDriverFileManager(IFileManager driverFileManager) {
		AddDriverFileServlet.driverFileManager = driverFileManager;
	}

	/**
	 * @param fileGroupManager the fileGroupManager to set
	 */
	public void setFileGroupManager(IFileGroupManager fileGroupManager) {
		AddDriverFileServlet.fileGroupManager = fileGroupManager;
	}

	public ModelAndView handleRequest(HttpServletRequest request,
			HttpServletResponse response) {
		StringBuffer status = new StringBuffer("<Result>");
		String fileName = null;
		InputStream driverFileInputStream = null;
		// Declared outside the try so finally can delete it; it stays null when no acceptable
		// session id was given, and then nothing is deleted.
		File tempDriverFolderLocation = null;
		try{
			// the driver file was stored beforehand in a temp folder named after the upload session id
			String fileUploadSessionId = request.getParameter(FILE_UPLOAD_SESSION_ID_CONST);
			if(fileUploadSessionId!=null){
				fileUploadSessionId= new String(fileUploadSessionId.getBytes(CHAR_ENCODING_ISO8859),CHAR_ENCODING_UTF8);
				tempDriverFolderLocation = new File(System.getProperty(TEMP_DIR_PROPERTY_NAME),fileUploadSessionId);
				// only an upload folder directly inside the temp directory, named by the digits the
				// upload step hands out, may be read and deleted
				if(!fileUploadSessionId.matches("\\d+") || !new File(System.getProperty(TEMP_DIR_PROPERTY_NAME)).getCanonicalFile().equals(tempDriverFolderLocation.getCanonicalFile().getParentFile())){
					// Nulling the folder keeps both the read below and the delete in finally off
					// it; for example 12345 resolves to a folder directly under the temp directory
					// and passes, while ../x fails the digit pattern.
					tempDriverFolderLocation = null;
				}
				if(tempDriverFolderLocation!=null && tempDriverFolderLocation.exists()){
					// listFiles returns null on an I/O error; only the first entry is used, and
					// since listing order is unspecified, which file wins among several is not
					// defined.
					File[] driverFiles = tempDriverFolderLocation.listFiles();
					if(driverFiles!=null && driverFiles.length > 0){
						File driverFile = driverFiles[0];
						fileName = driverFile.getName();
						// The stream is opened before the parameters are parsed, so a later parse
						// failure still reaches finally, where it is closed.
						driverFileInputStream = new FileInputStream(driverFile);
					}
				}
			}
	      
	        
	        
	        // parameters arrive decoded as ISO-8859-1; re-decode their bytes as UTF-8
	        String description = request.getParameter("description");
	        if(description!=null){
	        	description= new String(description.getBytes(CHAR_ENCODING_ISO8859),CHAR_ENCODING_UTF8);        	
	        }
	        // fileGroupId and managedDomainId are required; a missing or non-numeric value throws
	        // NumberFormatException, reported as UploadDriverFailed.
	        long fileGroupId = Long.parseLong(request.getParameter("fileGroupId"));
	        // parseBoolean is true only for true in any letter case; a missing or other value
	        // gives false.
	        Boolean isDefault = Boolean.parseBoolean(request.getParameter("isDefault"));
	        String supportedOperatingSystem = request.getParameter("supportedOperatingSystem");
	        if(supportedOperatingSystem!=null){
	        	supportedOperatingSystem= new String(supportedOperatingSystem.getBytes(CHAR_ENCODING_ISO8859),CHAR_ENCODING_UTF8);        	
	        }
	        String operatingSystemBitType = request.getParameter("operatingSystemBitType");
	        String driverType = request.getParameter("driverType");
	        if(driverType!=null){
	        	driverType= new String(driverType.getBytes(CHAR_ENCODING_ISO8859),CHAR_ENCODING_UTF8);        	
	        }
	        String version = request.getParameter("version");
	        if(version!=null){
	        	version= new String(version.getBytes(CHAR_ENCODING_ISO8859),CHAR_ENCODING_UTF8);        	
	        }
	        String vendorId = request.getParameter("vendorId");
	        if(vendorId!=null){
	        	vendorId= new String(vendorId.getBytes(CHAR_ENCODING_ISO8859),CHAR_ENCODING_UTF8);        	
	        }
	        String supportedModel = request.getParameter("supportedModel");
	        if(supportedModel!=null){
	        	supportedModel= new String(supportedModel.getBytes(CHAR_ENCODING_ISO8859),CHAR_ENCODING_UTF8);        	
	        }
	        String driverModelId = request.getParameter("driverModelId");
	        if(driverModelId!=null){
	        	driverModelId= new String(driverModelId.getBytes(CHAR_ENCODING_ISO8859),CHAR_ENCODING_UTF8);        	
	        }
	        long managedDomainId = Long.parseLong(request.getParameter("managedDomainId"));
	        
	        boolean isMdIdValid = validateManagedDomainId(managedDomainId);
	        
	        // On a rejected id an InvaidManagedDomainId error is written instead, no record is
	        // stored, and finally still deletes the temp folder.
	        if(isMdIdValid){
		        DriverFileInfo driverFileInfo = new DriverFileInfo();
		        driverFileInfo.setDescription(description);
		        driverFileInfo.setDriverModelId(driverModelId);
		        // A null driver type leaves the record's field unset.
		        if(driverType != null){
		        	if(driverType.trim().length() == 0)// a blank driver type is stored as null
						driverFileInfo.setDriverType(null);
		        	else 
		        		driverFileInfo.setDriverType(driverType);
		        }
		        IFileGroup fileGroup = AddDriverFileServlet.fileGroupManager.getFileGroupInfo(fileGroupId);
		        driverFileInfo.setFileGroup(fileGroup);
		        // fileName is null when no file was found; the stream is then null too, so the
		        // else branch below throws.
		        driverFileInfo.setFileName(fileName);
		        driverFileInfo.setIsDefault(isDefault);
		        driverFileInfo.setOperatingSystemBitType(operatingSystemBitType);
		        driverFileInfo.setSupportedModel(supportedModel);
		        driverFileInfo.setSupportedOperatingSystem(supportedOperatingSystem);
		        driverFileInfo.setUploadDate(new Date());
		        driverFileInfo.setVendorId(vendorId);
		        driverFileInfo.setVersion(version);
		        
		        // If no driver file was found the record is not stored and the upload is reported
		        // as failed.
		        if( AddDriverFileServlet.driverFileManager != null && driverFileInputStream != null){	        	
		        	AddDriverFileServlet.driverFileManager.addNewFile(driverFileInfo, driverFileInputStream);
			    } else {
			    	// An IOException is not a FileManagerException, so the catch reports it with
			    	// the generic UploadDriverFailed code.
			    	throw new IOException("No driver file was stored for the upload session");
			    }
					           
		        
		        status.append("<Status>CLIENTSWMGT_ADDDRIVERFILE_UPLOAD_ALERT</Status>"); 
	        } else {
	        	IMessageCode code = ClswMesssageCodes.InvaidManagedDomainId;
				status.append("<Error><code>" + new String(code.serialize()) + "</code>"  +
						"<message>" +code.getMessageFormat().format(null) + "</message></Error>");
	        }
       
				
		}catch(Exception e){
			// Default code, replaced by the manager's own code when it threw a
			// FileManagerException.
			IMessageCode code = ClswMesssageCodes.UploadDriverFailed;
			if(e instanceof FileManagerException){
				FileManagerException exception = (FileManagerException)e;
				code = exception.getMessageCode();
			}
			status.append("<Error><code>" + new String(code.serialize()) + "</code>"  +
					"<message>" +code.getMessageFormat().format(null) + "</message></Error>");
			// This return still runs finally first, so the error document is sent and the temp
			// folder cleaned up.
			return null;
		}finally{
			status.append("</Result>");
			sendResponse(response, status.toString());
			// closeQuietly ignores a null stream and close errors; closing before the delete
			// matters where an open handle blocks file removal.
			IOUtils.closeQuietly(driverFileInputStream);
			if(tempDriverFolderLocation !=null && tempDriverFolderLocation.exists()){
				try {
					// forceDelete removes the folder and its contents recursively, throwing
					// IOException if any part cannot be deleted.
					FileUtils.forceDelete(tempDriverFolderLocation);
				} catch (IOException e) {
					// the temp folder is left behind
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Writes nothing for a null or empty string; the encoding must be set before getWriter or the
	 * servlet API ignores it.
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

	/**
	 * Called once per request after all parameters are parsed; a false result switches
	 * handleRequest to the invalid managed domain error without storing the record.
	 */
	private boolean validateManagedDomainId(long managedDomainId) {
		boolean isMdIdValid = true; // every managed domain id is accepted
		
		return isMdIdValid;
	}
	
	
}
