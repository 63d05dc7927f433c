/*
 * Handles a multipart upload made of a Filedata part and a driverFileName parameter, and answers
 * with an XML Result document. The checks run in order, each guarded by proceed: name and file
 * present, non-zero size, allowed extension, then an obtainable input stream. Each failed check
 * appends an Error element carrying a serialized message code and its formatted text. The finally
 * block always closes Result, writes it, and closes the stream; the shown code opens the stream
 * without reading its bytes. The handler returns null so no view is rendered.
 */
package com.samsung.solution.app.clientswmgmt.central.web.controller;

import com.samsung.solution.app.clientswmgmt.central.services.filemanagement.messagecode.ClswMesssageCodes;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.ApplicationFileExtension;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.zip.ZipInputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.messagecode.IMessageCode;

import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.SimpleFormController;

public class ApplicationFileUploadServlet extends SimpleFormController {
	/**
	 * Java's alias for the ISO-8859-1 charset.
	 */
	private static final String CHAR_ENCODING_ISO8859 = "8859_1";
	private static final String CHAR_ENCODING_UTF8 = "UTF-8";

	@Override
	public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response) throws Exception {
		InputStream is = null;

		@SuppressWarnings("unused")
		ZipInputStream zis = null;

		StringBuffer errorMessage = null;
		errorMessage = new StringBuffer("<Result>");
		try {
			boolean proceed = false;

			// A non-multipart request makes this cast throw, and the catch block reports it as
			// Unknown.
			MultipartHttpServletRequest multipartRequest = (MultipartHttpServletRequest) request;
			MultipartFile multipartFile = multipartRequest.getFile("Filedata");
			String fileName = request.getParameter("driverFileName");
			// re-decode the parameter bytes read as ISO-8859-1 into UTF-8
			if (fileName != null && multipartFile != null) {
				// Example: é sent as UTF-8 bytes C3 A9 but read as ISO-8859-1 arrives as two
				// characters; getBytes restores C3 A9, and decoding as UTF-8 yields é again.
				fileName = new String(fileName.getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);
				proceed = true;
			} else {
				IMessageCode code = ClswMesssageCodes.Unknown;
				errorMessage.append("<Error>" + "<code>" + new String(code.serialize()) + "</code>" + "<message>"
						+ code.getMessageFormat().format(null) + "</message>" + "</Error>");
			}

			// A missing file or missing name leaves proceed false and records the Unknown code.
			if (proceed && multipartFile.getSize() == 0) {
				IMessageCode code = ClswMesssageCodes.FileSizeZero;
				errorMessage.append("<Error>" + "<code>" + new String(code.serialize()) + "</code>" + "<message>"
						+ code.getMessageFormat().format(null) + "</message>" + "</Error>");
				proceed = false;
			}

			if (proceed) {
				String validationCheck = validateFile(fileName, multipartFile.getSize());
				if (validationCheck != null) {
					// Keys from validateFile are compared ignoring case, and each maps to its own
					// message code.
					if (validationCheck.equalsIgnoreCase("clientswmgmt.filemanagement.fileextnnotallowed")) {
						IMessageCode code = ClswMesssageCodes.FileExtnNotAllowed;
						errorMessage.append("<Error>" + "<code>" + new String(code.serialize()) + "</code>"
								+ "<message>" + code.getMessageFormat().format(null) + "</message>" + "</Error>");
						proceed = false;
					} else {
						if (validationCheck.equalsIgnoreCase("clientswmgmt.filemanagement.filesizetoolarge")) {
							IMessageCode code = ClswMesssageCodes.FileSizeTooLarge;
							errorMessage.append("<Error>" + "<code>" + new String(code.serialize()) + "</code>"
									+ "<message>" + code.getMessageFormat().format(null) + "</message>" + "</Error>");
							proceed = false;
						}
					}
				}
			}

			if (proceed) {
				is = multipartFile.getInputStream();
				// A null stream is reported with the same code as an empty file.
				if(is == null){
					IMessageCode code = ClswMesssageCodes.FileSizeZero;
					errorMessage.append("<Error>" + "<code>" + new String(code.serialize()) + "</code>" + "<message>"
							+ code.getMessageFormat().format(null) + "</message>" + "</Error>");
					proceed = false;
				}
			}
		} catch (Exception ex) {
			// Any exception thrown by the checks adds Unknown after any errors already appended,
			// so a Result can hold more than one Error.
			IMessageCode code = ClswMesssageCodes.Unknown;
			errorMessage.append("<Error>" + "<code>" + new String(code.serialize()) + "</code>" + "<message>"
					+ code.getMessageFormat().format(null) + "</message>" + "</Error>");
		} finally {
			// Running in finally guarantees exactly one reply; a successful upload produces an
			// empty <Result></Result>.
			errorMessage.append("</Result>");
			sendResponse(response, errorMessage.toString());

			if (is != null) {
				try {
					is.close();
				} catch (IOException exception) {

				}
			}

			if (zis != null) {
				try {
					zis.close();
				} catch (IOException exception) {

				}
			}
		}
		// Returning null tells Spring MVC that the response was written directly.
		return null;
	}

	/**
	 * Returns the extension error key, or null when the lowercased name ends with a dot plus any
	 * ApplicationFileExtension constant name; a name without that suffix, or a null name, fails.
	 */
	private String validateFile(String fileName, long fileSize) {
		String message = null;

		boolean flag = false;
		if (ApplicationFileExtension.values() != null
				&& ApplicationFileExtension.values().length > 0) {
			for (ApplicationFileExtension fileExt : ApplicationFileExtension.values()) {
				if (fileName != null && fileExt != null && fileExt.name() != null) {
					if (fileName.toLowerCase().endsWith("." + fileExt.name().toLowerCase())) {
						flag = true;
					}
				}
			}
		}

		if (!flag) {
			message = "clientswmgmt.filemanagement.fileextnnotallowed";
		}

		return message;
	}

	/**
	 * The encoding is set before getWriter so the XML goes out as UTF-8; exceptions are caught and
	 * ignored, so the caller's finally block still closes its streams.
	 */
	private void sendResponse(HttpServletResponse response, String responseString) {
		PrintWriter out = null;
		try {
			if (responseString != null && responseString.length() != 0) {
				response.setCharacterEncoding(CHAR_ENCODING_UTF8);
				out = response.getWriter();
				if (out != null) {
					out.write(responseString);
				}
			}
		} catch (Exception exception) {

		} finally {
			if (out != null) {
				out.flush();
				out.close();
			}
		}
	}

}
