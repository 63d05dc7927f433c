/*
 * Handles a form post that carries an uploaded file. onSubmit checks that the request is
 * multipart, reads the part named Filedata, copies it to a temporary file and passes that file's
 * path to the injected solution app manager. A failure in these steps becomes a code and message
 * for the XML error view. The stream and temporary file are released in the finally block, and
 * both services must be set before a submit.
 */
package com.samsung.solution.app.xoahappmgt.central.web.fileupload;

import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.ISolutionAppParManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.springframework.validation.BindException;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.SimpleFormController;

public class FileuploadController extends SimpleFormController {
	private ISolutionAppParManager solutionAppParManager;
	private IMessageCodeManagerService messageCodeManagerService;
	
	public ISolutionAppParManager getSolutionAppParManager() {
		return solutionAppParManager;
	}
	public IMessageCodeManagerService getMessageCodeManagerService() {
		return messageCodeManagerService;
	}
	public void setMessageCodeManagerService(
			IMessageCodeManagerService messageCodeManagerService) {
		this.messageCodeManagerService = messageCodeManagerService;
	}
	public void setSolutionAppParManager(ISolutionAppParManager solutionAppParManager) {
		this.solutionAppParManager = solutionAppParManager;
	}
	
	 @Override
	 protected ModelAndView onSubmit(HttpServletRequest request,
			 HttpServletResponse response,
			 Object command,
			 BindException errors) throws Exception {
		 
		 boolean isSucceed = false;
		 ModelAndView view = null;
		 String code = null;
		 String message = null;
		 // 1. request가 multipart인지 parsing은 가능하지만 file upload는 아닌 경우 체크
		 checkForMultipartContent(request);
		 InputStream input = null;
		 File tmpFile = null;
		 try {
			 // 1. request에서 binary stream추출 >> throw exception
			 input = getRequestBinaryStream((MultipartHttpServletRequest) request);
			 // 2. stream dump to tmp file >> throw exception
			 tmpFile = copyStreamToTmpFile(input);
			 // 3. upload >> throw exception
			 solutionAppParManager.addApplicationInfo(tmpFile.getPath());
			 isSucceed = true;
		 } catch(AbstractBaseException ex) {
			
			 // If the exception carries no message code, code and message stay null, and the error
			 // view renders them as empty strings.
			 IMessageCode msgCode = ex.getMessageCode();
			 if(msgCode!=null) {
				 code = new String(msgCode.serialize());
				 message = msgCode.getMessageFormat().format(null);
			 }
		 } catch(Exception ex) {
			 // Other failures, such as a missing Filedata part or an IOException during the copy,
			 // all map to this one message key.
			 IMessageCode msgCode = messageCodeManagerService.instance(
					 MessageTypeEnum.Error, SeverityLevelEnum.High, 
					 "xoahappmgt.file.upload.unknown.error");
			 code = new String(msgCode.serialize());
			 message = msgCode.getMessageFormat().format(null);
		 } finally {
			 IOUtils.closeQuietly(input);
			 // 4. tmp file 삭제
			 FileUtils.deleteQuietly(tmpFile);
			 // isSucceed is set only after addApplicationInfo returns, so any earlier throw
			 // selects the error view.
			 if(isSucceed) {
				 view =  new ModelAndView(new FileuploadSuccessView());
			 }
			 else {
				 view = new ModelAndView(new FileuploadErrorView(code, message));				 
			 }
		 }
		 return view;
	 }
	 
	private void checkForMultipartContent(HttpServletRequest request) throws Exception {

		if(!ServletFileUpload.isMultipartContent(request)) {
			// not multipart request
			throw new Exception("Not multipart request");
		}
	}
	 private InputStream getRequestBinaryStream(MultipartHttpServletRequest request) throws Exception {
		 // Only the part named Filedata is read, and other parts of the request are ignored.
		 MultipartFile mfile = request.getFile("Filedata");
		 if(mfile == null) {
			 throw new Exception("No binary data");
		 }
		 return mfile.getInputStream();
	 }
	 
	private File copyStreamToTmpFile(InputStream input) throws IOException {
		File tmpFile = null;
		// The file is created in the default temp directory, and the caller owns it and must
		// delete it.
		tmpFile = File.createTempFile("uploaded", "tmp");
		FileOutputStream fos = null;
		try {
			fos = FileUtils.openOutputStream(tmpFile);
			IOUtils.copy(input, fos);		
		} finally {
			// Only the output stream is closed here, and the input stream stays open for onSubmit
			// to close.
			IOUtils.closeQuietly(fos);			
		}
		return tmpFile;
	}

}
