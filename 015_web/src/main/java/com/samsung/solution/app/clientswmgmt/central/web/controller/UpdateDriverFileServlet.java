/*
 * Handles a post from the driver file edit form: it can pick up a replacement file that an earlier
 * upload step left in a numbered folder under the JVM temp directory, copies the form fields onto
 * the stored driver record found by its database id, and hands the record and the file stream to
 * the driver file manager. The outcome, success or error, is written back as a small XML document
 * through sendResponse from the finally block. After that the stream is closed and the temp folder
 * removed. The two managers are static fields filled by the setters, so every instance shares the
 * last injected pair.
 */
package com.samsung.solution.app.clientswmgmt.central.web.controller;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.FileManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroupManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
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

/**
 * This class is Servlet for Driver File Update UI
 */
public class UpdateDriverFileServlet extends SimpleFormController  {

	private static final String TEMP_DIR_PROPERTY_NAME = "java.io.tmpdir";
	private static final String FILE_UPLOAD_SESSION_ID_CONST = "FileUploadSessionId";
	/**
	 * Java's legacy name for ISO-8859-1, used with CHAR_ENCODING_UTF8 to re-decode request
	 * parameters that the container read as Latin-1.
	 */
	private static final String CHAR_ENCODING_ISO8859 = "8859_1";
	private static final String CHAR_ENCODING_UTF8 = "UTF-8";
	/**
	 * Static, although the setters are instance methods, so each injection replaces the manager
	 * for all instances.
	 */
	private static IFileGroupManager fileGroupManager = null;
	private static IFileManager driverFileManager = null;


	public void setDriverFileManager(IFileManager driverFileManager) {
		UpdateDriverFileServlet.driverFileManager = driverFileManager;
	}

	public void setFileGroupManager(IFileGroupManager fileGroupManager) {
		UpdateDriverFileServlet.fileGroupManager = fileGroupManager;
	}

	@Override
	public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response){
		String fileName = null;
		InputStream driverFileInputStream = null;
		StringBuffer status = new StringBuffer("<Result>");
		boolean isFileSelected = false;
		File tempDriverFolderLocation = null;

		try{
			// checks whether file was selected or not
			String fileSelectedStr = request.getParameter("fileSelected");
			if (fileSelectedStr != null) {
				// Turns the Latin-1 characters back into their raw bytes and reads those bytes as
				// UTF-8. For example, "é" sent as the UTF-8 bytes C3 A9 arrives as "Ã©", and this
				// step gives back "é".
				fileSelectedStr = new String(fileSelectedStr.getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);
				// Only "true", in any case, gives true; a missing or different value leaves it
				// false, so no temp file is read.
				isFileSelected = Boolean.parseBoolean(fileSelectedStr);
			}

			String fileUploadSessionId = request.getParameter(FILE_UPLOAD_SESSION_ID_CONST);
			// gets the file uploaded from browser, if file selected in the browser
			if (fileUploadSessionId != null && isFileSelected) {

				// set the correct encoding to read session id from URL
				fileUploadSessionId = new String(fileUploadSessionId.getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);

				// only an upload folder's name (the digits the upload step hands out) is accepted, so no
				// other folder in or outside the temp dir is read or deleted
				if (isPlainFolderName(fileUploadSessionId) && fileUploadSessionId.matches("\\d+")) {
					// For example, the session id "4711" resolves to the folder 4711 directly
					// inside the temp directory.
					tempDriverFolderLocation = new File(System.getProperty(TEMP_DIR_PROPERTY_NAME), fileUploadSessionId);

					if (tempDriverFolderLocation.exists()) {
						File[] driverFiles = tempDriverFolderLocation.listFiles();
						if (driverFiles != null && driverFiles.length > 0){

							// File.listFiles guarantees no order, so if the folder holds more than
							// one file, which one is taken is not fixed.
							File driverFile = driverFiles[0]; // only 1 file should reside in temp folder
							fileName = driverFile.getName();
							// Opened here and closed only in the finally block, after the response
							// has been sent.
							driverFileInputStream = new FileInputStream(driverFile);
						}
					}
				}
			}

			// gets all required parameter from request
			long dbId = Long.parseLong(request.getParameter("fileDbId"));
			// A missing or non-numeric fileDbId makes the parseLong above throw, and so does a
			// failed cast here; the catch block then reports UploadDriverFailed and the temp
			// folder is still deleted.
			IDriverFileInfo driverFileInfo = (IDriverFileInfo) this.driverFileManager.getFileInfoByDbId(dbId);

			String description = request.getParameter("description");
			if (description != null ){
				description = new String(description.getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);
			}
			long fileGroupId = Long.parseLong(request.getParameter("fileGroupId"));
			// Boolean.parseBoolean yields false when the parameter is absent, so omitting it
			// clears the default flag.
			Boolean isDefault = Boolean.parseBoolean(request.getParameter("isDefault"));
			String supportedOperatingSystem = request.getParameter("supportedOperatingSystem");
			if (supportedOperatingSystem != null ){
				supportedOperatingSystem = new String(supportedOperatingSystem.getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);
			}
			String operatingSystemBitType = request.getParameter("operatingSystemBitType");
			String driverType = request.getParameter("driverType");
			if (driverType != null ){
				driverType = new String(driverType.getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);
			}
			String version = request.getParameter("version");
			if (version != null ){
				version = new String(version.getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);
			}
			String vendorId = request.getParameter("vendorId");
			if (vendorId != null ){
				vendorId = new String(vendorId.getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);
			}
			String supportedModel = request.getParameter("supportedModel");
			if (supportedModel != null ){
				supportedModel = new String(supportedModel.getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);
			}
			String driverModelId = request.getParameter("driverModelId");
			if (driverModelId != null ){
				driverModelId = new String(driverModelId.getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);
			}

			// Parsed even though the check below accepts the value, so a missing managedDomainId
			// still fails the whole request.
			long managedDomainId = Long.parseLong(request.getParameter("managedDomainId"));
			boolean isMdIdValid = validateManagedDomainId(managedDomainId);

			/*
			 * checks for valid managed domain else user will get message code and message
			 * with code InvaidManagedDomainId depending upon the managed domain checks
			 */
			if (isMdIdValid) {

				// sets all the values for file in file info object
				driverFileInfo.setDescription(description);
				driverFileInfo.setDriverModelId(driverModelId);

				if(driverType != null){
				// A blank driver type clears the stored value to null, while a missing parameter
				// (null) leaves the existing value untouched.
				if(driverType.trim().length() == 0 ){
					driverFileInfo.setDriverType(null);
				}
				else{
					driverFileInfo.setDriverType(driverType);
				}
				}

				IFileGroup fileGroup = this.fileGroupManager.getFileGroupInfo(fileGroupId);
				driverFileInfo.setFileGroup(fileGroup);

				// The stored file name changes only when a replacement file was read. Otherwise
				// the stream is null and updateFile receives null for the content.
				if (driverFileInputStream != null){
					driverFileInfo.setFileName(fileName);
				}

				driverFileInfo.setIsDefault(isDefault);
				driverFileInfo.setOperatingSystemBitType(operatingSystemBitType);
				driverFileInfo.setSupportedModel(supportedModel);
				driverFileInfo.setSupportedOperatingSystem(supportedOperatingSystem);
				// The upload date is reset on every update, including updates that change only
				// metadata.
				driverFileInfo.setUploadDate(new Date());
				driverFileInfo.setVendorId(vendorId);
				driverFileInfo.setVersion(version);

				// Updates the file in repository through file manager
				this.driverFileManager.updateFile(driverFileInfo, driverFileInputStream);
				// The status carries a message key for the UI to resolve, not display text.
				status.append("<Status>").append("CLIENTSWMGT_UPDATEDRIVERFILE_UPLOAD_ALERT").append("</Status>");
			}
			else {

				// If managed domain content is invalid sent the message code and message to the user
				IMessageCode code = ClswMesssageCodes.InvaidManagedDomainId;
				// The error is nested inside Result as an Error element holding the serialized
				// message code and its text formatted without arguments.
				status.append("<Error>").append("<code>").append(new String(code.serialize())).append("</code>")
				.append("<message>").append(code.getMessageFormat().format(null)).append("</message>").append("</Error>");
			}
		}
		catch(Exception e){
			IMessageCode code = ClswMesssageCodes.UploadDriverFailed;
			// A FileManagerException supplies its own message code; any other exception, such as a
			// parse or I/O failure, keeps the generic UploadDriverFailed code.
			if (e instanceof FileManagerException) {
				FileManagerException exception = (FileManagerException) e;
				code = exception.getMessageCode();
			}

			status.append("<Error>").append("<code>").append(new String(code.serialize())).append("</code>")
			.append("<message>").append(code.getMessageFormat().format(null)).append("</message>").append("</Error>");
		}
		finally{
			// The tag is closed in finally, so every path produces a complete Result element.
			status.append("</Result>");
			// The response is sent before cleanup, so a failure while closing the stream or
			// deleting the folder cannot change what the client sees.
			sendResponse(response, status.toString());

			// close all resources
			IOUtils.closeQuietly(driverFileInputStream);

			// if the folder still exist, then deletes it
			if (tempDriverFolderLocation != null && tempDriverFolderLocation.exists()) {
				try {
					// Removes the folder and its contents on success and on failure alike, so a
					// retry needs a fresh upload. A failed delete is ignored.
					FileUtils.forceDelete(tempDriverFolderLocation);
				} catch (IOException e) {
					// Do nothing
				}
			}
		}
		// Returning null tells Spring MVC that the response has already been written and no view
		// is rendered.
		return null;
	}


	/*
	 * Sends the correct status value to UI
	 */
	private void sendResponse(HttpServletResponse response, String responseString) {

		PrintWriter printWriter = null;
		try {
			// Nothing is written for an empty string; the writer is never fetched, so the finally
			// block has nothing to close.
			if (responseString == null || responseString.length() == 0) {
				return;
			}

			// This must come before getWriter, because a writer obtained first would already use
			// the container's default encoding.
			response.setCharacterEncoding(CHAR_ENCODING_UTF8);
			printWriter = response.getWriter();
			if (printWriter != null) {
				printWriter.write(responseString);
			}
		}
		catch(Exception e) {
			// Write errors are swallowed; the finally block still flushes and closes any writer
			// that was obtained.
			return;
		}
		finally {
			if (printWriter != null) {
				printWriter.flush();
				printWriter.close();
			}
		}
	}

	/*
	 * True if the name is a single path element other than "." or ".."
	 */
	private boolean isPlainFolderName(String name) {
		// For "4711" getName returns "4711", so the name is accepted; "a/b" gives "b" and is
		// rejected, because any separator changes the last path element.
		return name.length() != 0 && !".".equals(name) && !"..".equals(name)
				&& new File(name).getName().equals(name);
	}

	private boolean validateManagedDomainId(long managedDomainId){
		return true;
	}
}
