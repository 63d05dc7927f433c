/*
 * Turns an exception raised while handling a request into an XML error response. It picks one of
 * three message keys: size exceeded, bad extension or internal error. It looks up a code and a
 * message for that key through the injected message-code retriever and wraps both in a
 * FileuploadErrorView. Every branch assigns a view, so the resolver never returns null. The
 * retriever must be set through setMessageCodeRetriever before any exception is resolved, because
 * both lookups dereference it.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.software.repository.RepositoryException;

import org.springframework.web.multipart.MaxUploadSizeExceededException;
import org.springframework.web.servlet.HandlerExceptionResolver;
import org.springframework.web.servlet.ModelAndView;

public class FileuploadExceptionResolver implements HandlerExceptionResolver {
	// Spring
	private IMessageCodeRetriever messageCodeRetriever;

	public ModelAndView resolveException(HttpServletRequest request, HttpServletResponse response,
										 Object handler, Exception ex) {
		ModelAndView modelAndView = null;

		// A size violation reported by multipart parsing and one reported as MaxFileSizeExceeded
		// by the repository share the same key. Clients therefore get one code whichever layer
		// caught it.
		if(ex instanceof MaxUploadSizeExceededException) {
			String code = this.getMessageCode("file.upload.size.exceed.error");
			String message = this.getMessage("file.upload.size.exceed.error");
			modelAndView = new ModelAndView(new FileuploadErrorView(code, message));
		} else if(ex instanceof InvalidExtensionException) {
			String code = this.getMessageCode("file.upload.extension.error");
			String message = this.getMessage("file.upload.extension.error");
			modelAndView = new ModelAndView(new FileuploadErrorView(code, message));
		} else if(ex instanceof RepositoryException) {
			RepositoryException.RepositoryExceptionCode exceptionCode = ((RepositoryException)ex).getRepositoryExceptionCode();

			// A RepositoryException with no code is treated like an unmatched code and falls back
			// to the internal-error key.
			if(null != exceptionCode) {
				switch(exceptionCode) {
					case MaxFileSizeExceeded: {
						String code = this.getMessageCode("file.upload.size.exceed.error");
						String message = this.getMessage("file.upload.size.exceed.error");
						modelAndView = new ModelAndView(new FileuploadErrorView(code, message));
						break;
					}

					case InvalidFileExtension: {
						String code = this.getMessageCode("file.upload.extension.error");
						String message = this.getMessage("file.upload.extension.error");
						modelAndView = new ModelAndView(new FileuploadErrorView(code, message));
						break;
					}

					default: {
						String code = this.getMessageCode("file.upload.internal.error");
						String message = this.getMessage("file.upload.internal.error");
						modelAndView = new ModelAndView(new FileuploadErrorView(code, message));
						break;
					}
				}
			} else {
				String code = this.getMessageCode("file.upload.internal.error");
				String message = this.getMessage("file.upload.internal.error");
				modelAndView = new ModelAndView(new FileuploadErrorView(code, message));
			}
		} else {
			// Any exception type not matched above, not only upload failures, is reported with the
			// internal-error key.
			String code = this.getMessageCode("file.upload.internal.error");
			String message = this.getMessage("file.upload.internal.error");
			modelAndView = new ModelAndView(new FileuploadErrorView(code, message));
		}

		return modelAndView;
	}

	public void setMessageCodeRetriever(IMessageCodeRetriever messageCodeRetriever) {
		this.messageCodeRetriever = messageCodeRetriever;
	}

	public IMessageCodeRetriever getMessageCodeRetriever() {
		return this.messageCodeRetriever;
	}

	private String getMessageCode(String exceptionType) {
		// Code and message are looked up separately with the same key, always as an Error of High
		// severity.
		return this.messageCodeRetriever.getCode(MessageTypeEnum.Error, SeverityLevelEnum.High, exceptionType);
	}
	
	private String getMessage(String exceptionType) {
		return this.messageCodeRetriever.getMessage(MessageTypeEnum.Error, SeverityLevelEnum.High, exceptionType, null);
	}
}
