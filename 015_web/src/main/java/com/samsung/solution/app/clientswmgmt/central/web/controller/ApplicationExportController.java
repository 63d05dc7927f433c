/*
 * Four request handlers turn one file group's listing into a download: two write a CSV attachment
 * and two write an HTML table. Each handler reads the groupId parameter. When it is positive, the
 * handler loads the group and a listing from the application or driver file manager. It then
 * writes a header from the ClientSoftwareManagementEnum constant names, and one row per file,
 * where each column comes from calling, through reflection, the IFileInfo getter whose name
 * matches that constant. An empty or absent listing is forwarded to Error.jsp instead. The three
 * managers arrive through setters and must be injected before any request is served.
 */
package com.samsung.solution.app.clientswmgmt.central.web.controller;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroupManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.web.ClientSoftwareManagementEnum;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.List;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.solutionplatform.listing.ListWithTotal;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
public class ApplicationExportController {

	/**
	 * Source of the listings for the two application handlers; the driver handlers use
	 * driverFileManager instead.
	 */
	private IFileManager applFileManager;
	private IFileGroupManager fileGroupManager;
	private IFileManager driverFileManager;

	public void setDriverFileManager(IFileManager manager) {
		this.driverFileManager = manager;
	}

	public void setFileGroupManager(IFileGroupManager manager) {
		this.fileGroupManager = manager;
	}

	public void setApplFileManager(IFileManager manager) {
		this.applFileManager = manager;
	}

	/**
	 * Streams the application files of a group as a CSV attachment, one row per file and one
	 * column per ClientSoftwareManagementEnum constant.
	 */
	@RequestMapping(value = "/exportApplicationFilesData.do")
	public void exportApplicationFilesData(HttpServletRequest request, HttpServletResponse response) throws Exception {

		long groupDbId = 0;
		IFileGroup fileGroup = null;
		List<IFileInfo> applicationFileList = null;
		ListWithTotal<IFileInfo> listWithTotal = null;

		// A missing groupId leaves 0, and zero or negative ids skip the lookup and end in the
		// error page; a non-numeric value throws NumberFormatException out of the handler.
		if (request.getParameter("groupId") != null) {
			groupDbId = Long.parseLong(request.getParameter("groupId"));
		}

		if (groupDbId > 0) {
			fileGroup = fileGroupManager.getFileGroupInfo(groupDbId);
			listWithTotal = applFileManager.getFileListingForGroup(true, groupDbId, null);
			applicationFileList = listWithTotal.getList();
		}

		// An empty listing is treated the same as no group and goes to the error branch.
		if (applicationFileList != null && applicationFileList.size() > 0) {
			response.setContentType("text/csv");
			response.setContentType("text/csv");

			String headerKey = "Content-Disposition";
			StringBuilder headerStringBuilder = new StringBuilder();
			// The suffix is epoch seconds, for example 12345678 ms / 1000 = 12345, giving
			// applicationFiles_12345.csv.
			headerStringBuilder.append("attachment;filename=\"applicationFiles_").append((Calendar.getInstance().getTimeInMillis() / 1000)).append(".csv\"");
			String headerValue = headerStringBuilder.toString();

			// sets response header
			response.setHeader(headerKey, headerValue);
			// Set before getWriter, because the servlet API ignores a character encoding set after
			// the writer is obtained, so the writer emits UTF-16LE.
			response.setCharacterEncoding("UTF-16LE");

			PrintWriter out = response.getWriter();

			ClientSoftwareManagementEnum[] fields = ClientSoftwareManagementEnum.values();
			boolean doesExistField = false;
			// Every header cell is followed by a comma, so each line ends with a trailing comma
			// and column positions match the data rows.
			for (ClientSoftwareManagementEnum clientSoftwareManagementEnum : fields) {
				out.print(clientSoftwareManagementEnum.name() + ",");
			}
			out.println("");
			for (IFileInfo fileInfo : applicationFileList) {
				for (ClientSoftwareManagementEnum clientSoftwareManagementEnum : fields) {
					doesExistField = false;
					if (clientSoftwareManagementEnum != null && clientSoftwareManagementEnum.name().length() > 0) {
						String data = clientSoftwareManagementEnum.name();
						// getDeclaredMethods returns only methods declared directly on IFileInfo,
						// in no fixed order; names are compared lowercased, so a constant FILENAME
						// matches getFileName. Every matching method writes its own cell.
						Method[] methods = IFileInfo.class.getDeclaredMethods();
						for (Method method : methods) {
							if (("get" + data.toLowerCase()).equals(method.getName().toLowerCase())) {
								doesExistField = true;
								// A null getter result becomes an empty cell, and csvField then
								// quotes the text if needed.
								out.print(csvField(nullToBlank(method.invoke(fileInfo)))+",");
							}
						}
					}

					// A constant with no matching getter still writes a blank cell so later
					// columns stay aligned with the header.
					if (!doesExistField) {
						out.print(" ,");
					}
				}
				out.println(" ");
			}

			out.flush();
			// Closing the writer commits and ends the response body.
			out.close();
		} else {
			String errorMessage = "No files available to export. Please select Group if not selected.";
			sendFailureResponse(request, response, errorMessage);
		}

	}

	/**
	 * Maps null to the empty string and anything else to its String.valueOf text.
	 */
	private String nullToBlank(Object value) {
		if (value == null) {
			return "";
		}
		return String.valueOf(value);
	}

	/**
	 * Quotes a CSV cell when it holds a comma, quote or line break, doubling inner quotes.
	 */
	private String csvField(String value) {
		// Values without a separator, quote or line break pass unchanged; a,b"c becomes "a,b""c".
		if (value.indexOf(',') < 0 && value.indexOf('"') < 0 && value.indexOf('\n') < 0 && value.indexOf('\r') < 0) {
			return value;
		}
		return "\"" + value.replace("\"", "\"\"") + "\"";
	}

	/**
	 * Puts the message in the request attribute Message and forwards to Error.jsp; forwarding
	 * needs an uncommitted response, and when no dispatcher is returned nothing is written.
	 */
	private void sendFailureResponse(HttpServletRequest request, HttpServletResponse response, String errorMessage) throws Exception {
		request.setAttribute("Message", errorMessage);
		RequestDispatcher requestDispatcher = request.getRequestDispatcher("Error.jsp");
		if (requestDispatcher != null) {
			requestDispatcher.forward(request, response);
		}
	}

	/**
	 * Same flow as the application CSV export, but the listing comes from driverFileManager and
	 * the file is named driverFiles_<seconds>.csv.
	 */
	@RequestMapping(value = "/exportDriverFilesData.do")
	public void exportDriverFilesData(HttpServletRequest request, HttpServletResponse response) throws Exception {

		long groupDbId = 0;
		IFileGroup fileGroup = null;
		List<IFileInfo> driverFileList = null;
		ListWithTotal<IFileInfo> listWithTotal = null;

		if (request.getParameter("groupId") != null) {
			groupDbId = Long.parseLong(request.getParameter("groupId"));
		}

		if (groupDbId > 0) {
			fileGroup = fileGroupManager.getFileGroupInfo(groupDbId);
			listWithTotal = driverFileManager.getFileListingForGroup(true, groupDbId, null);
			driverFileList = listWithTotal.getList();
		}

		if (driverFileList != null && driverFileList.size() > 0) {

			response.setContentType("text/csv");
			response.setContentType("text/csv");

			String headerKey = "Content-Disposition";

			StringBuilder headerStringBuilder = new StringBuilder();
			headerStringBuilder.append("attachment;filename=\"driverFiles_").append((Calendar.getInstance().getTimeInMillis() / 1000)).append(".csv\"");

			String headerValue = headerStringBuilder.toString();

			// sets response header
			response.setHeader(headerKey, headerValue);
			response.setCharacterEncoding("UTF-16LE");

			PrintWriter out = response.getWriter();

			ClientSoftwareManagementEnum[] fields = ClientSoftwareManagementEnum.values();
			boolean doesExistField = false;
			for (ClientSoftwareManagementEnum clientSoftwareManagementEnum : fields) {
				out.print(clientSoftwareManagementEnum.name() + ",");
			}
			out.println("");
			for (IFileInfo fileInfo : driverFileList) {
				for (ClientSoftwareManagementEnum clientSoftwareManagementEnum : fields) {
					doesExistField = false;
					if (clientSoftwareManagementEnum != null && clientSoftwareManagementEnum.name().length() > 0) {
						String data = clientSoftwareManagementEnum.name();
						Method[] methods = IFileInfo.class.getDeclaredMethods();
						for (Method method : methods) {
							if (("get" + data.toLowerCase()).equals(method.getName().toLowerCase())) {
								doesExistField = true;
								out.print(csvField(nullToBlank(method.invoke(fileInfo)))+",");
							}
						}
					}
					if (!doesExistField) {
						out.print(" ,");
					}
				}
				out.println(" ");
			}

			out.flush();
			out.close();
		} else {
			String errorMessage = "No files available to export. Please select Group if not selected.";
			sendFailureResponse(request, response, errorMessage);
		}

	}

	/**
	 * Renders the application files of a group as an HTML table in UTF-8, using the same column
	 * matching as the CSV export.
	 */
	@RequestMapping(value = "/printApplicationFilesData.do")
	public void printApplicationFilesData(HttpServletRequest request, HttpServletResponse response) throws Exception {
		long groupDbId = 0;
		IFileGroup fileGroup = null;
		List<IFileInfo> applicationFileList = null;
		ListWithTotal<IFileInfo> listWithTotal = null;

		if (request.getParameter("groupId") != null) {
			groupDbId = Long.parseLong(request.getParameter("groupId"));
		}

		if (groupDbId > 0) {
			fileGroup = fileGroupManager.getFileGroupInfo(groupDbId);
			listWithTotal = applFileManager.getFileListingForGroup(true, groupDbId, null);
			applicationFileList = listWithTotal.getList();
		}
		if (applicationFileList != null && applicationFileList.size() > 0) {
			// The content type is set before getOutputStream so the header goes out before any
			// body bytes.
			response.setContentType("text/html; charset=UTF-8");

			OutputStream outputStream = response.getOutputStream();
			// The OutputStreamWriter encodes in UTF-8, matching the charset declared on the
			// response.
			Writer writer = new OutputStreamWriter(outputStream, "UTF-8");

			writer.write("<html><body><table border='1'>");
			writer.write("<tr>");

			ClientSoftwareManagementEnum[] fields = ClientSoftwareManagementEnum.values();
			boolean doesExistField = false;
			for (ClientSoftwareManagementEnum clientSoftwareManagementEnum : fields) {
				// Constant names go into the header cells without escaping.
				writer.write(header(clientSoftwareManagementEnum.name()));
			}

			writer.write("</tr><tbody>");
			for (IFileInfo fileInfo : applicationFileList) {
				for (ClientSoftwareManagementEnum clientSoftwareManagementEnum : fields) {
					doesExistField = false;
					if (clientSoftwareManagementEnum != null && clientSoftwareManagementEnum.name().length() > 0) {
						String data = clientSoftwareManagementEnum.name();
						Method[] methods = IFileInfo.class.getDeclaredMethods();
						for (Method method : methods) {
							if (("get" + data.toLowerCase()).equals(method.getName().toLowerCase())) {
								doesExistField = true;
								// String.valueOf turns a null getter result into the text null,
								// then escapeHtml neutralises markup before the value is placed in
								// a cell.
								writer.write(data(escapeHtml(String.valueOf(method.invoke(fileInfo)))));
							}
						}
					}

					if (!doesExistField) {
						// A non-breaking space fills cells that have no matching getter, so every
						// row has as many cells as the header.
						writer.write(data("&nbsp;"));
					}
				}
				writer.write("</tr>");
			}
			writer.write("</tbody></table></body></html>");
			// Flushing pushes the OutputStreamWriter's buffered characters to the stream before
			// close ends the response.
			writer.flush();
			writer.close();
		} else {
			String errorMessage = "No files available to export. Please select Group if not selected.";
			sendFailureResponse(request, response, errorMessage);
		}
	}

	/**
	 * Wraps content in a td element as given; callers escape stored values before passing them in.
	 */
	private String data(String content) {
		StringBuilder builder = new StringBuilder();
		builder.append("<td>").append(content).append("</td>");
		return builder.toString();
	}

	// Escapes markup characters so stored values are rendered as text
	private String escapeHtml(String content) {
		StringBuilder builder = new StringBuilder();
		// Each character is replaced independently, so a<b&c becomes a&lt;b&amp;c, and an
		// ampersand is never escaped twice within one call.
		for (char c : content.toCharArray()) {
			switch (c) {
			case '<':
				builder.append("&lt;");
				break;
			case '>':
				builder.append("&gt;");
				break;
			case '&':
				builder.append("&amp;");
				break;
			case '"':
				builder.append("&quot;");
				break;
			case '\'':
				builder.append("&#39;");
				break;
			default:
				builder.append(c);
			}
		}
		return builder.toString();
	}

	/**
	 * Driver counterpart of printApplicationFilesData, reading from driverFileManager with
	 * identical table output.
	 */
	@RequestMapping(value = "/printDriverFilesData.do")
	public void printDriverFilesData(HttpServletRequest request, HttpServletResponse response) throws Exception {
		long groupDbId = 0;
		IFileGroup fileGroup = null;
		List<IFileInfo> driverFileList = null;
		ListWithTotal<IFileInfo> listWithTotal = null;
		if (request.getParameter("groupId") != null) {
			groupDbId = Long.parseLong(request.getParameter("groupId"));
		}

		if (groupDbId > 0) {
			fileGroup = fileGroupManager.getFileGroupInfo(groupDbId);
			listWithTotal = driverFileManager.getFileListingForGroup(true, groupDbId, null);
			driverFileList = listWithTotal.getList();
		}
		if (driverFileList != null && driverFileList.size() > 0) {
			response.setContentType("text/html; charset=UTF-8");

			OutputStream outputStream = response.getOutputStream();
			Writer writer = new OutputStreamWriter(outputStream, "UTF-8");

			writer.write("<html><body><table border='1'>");
			writer.write("<tr>");

			ClientSoftwareManagementEnum[] fields = ClientSoftwareManagementEnum.values();
			boolean doesExistField = false;
			for (ClientSoftwareManagementEnum clientSoftwareManagementEnum : fields) {
				writer.write(header(clientSoftwareManagementEnum.name()));
			}

			writer.write("</tr><tbody>");
			for (IFileInfo fileInfo : driverFileList) {
				for (ClientSoftwareManagementEnum clientSoftwareManagementEnum : fields) {
					doesExistField = false;
					if (clientSoftwareManagementEnum != null && clientSoftwareManagementEnum.name().length() > 0) {
						String data = clientSoftwareManagementEnum.name();
						Method[] methods = IFileInfo.class.getDeclaredMethods();
						for (Method method : methods) {
							if (("get" + data.toLowerCase()).equals(method.getName().toLowerCase())) {
								doesExistField = true;
								writer.write(data(escapeHtml(String.valueOf(method.invoke(fileInfo)))));
							}
						}
					}
					if (!doesExistField) {
						writer.write(data("&nbsp;"));
					}
				}
				writer.write("</tr>");
			}
			writer.write("</tbody></table></body></html>");
			writer.flush();
			writer.close();
		} else {
			String errorMessage = "No files available to export. Please select Group if not selected.";
			sendFailureResponse(request, response, errorMessage);
		}

	}

	/**
	 * Wraps content in a th element without escaping it.
	 */
	private String header(String content) {
		StringBuilder builder = new StringBuilder();
		builder.append("<th>").append(content).append("</th>");
		return builder.toString();
	}
}
