package com.samsung.solution.app.clientswmgmt.central.web.controller;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroupManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.web.ClientSoftwareManagementEnum;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.List;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.solutionplatform.listing.ListWithTotal;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Controller to handle the export driver csv file.
 * 
 */
@Controller
public class DriverExportController {

	/**
	 * Holds the bean id for driver file manager
	 */
	private static IFileManager driverFileManager;

	/**
	 * Holds the bean id for file group manager
	 */
	private static IFileGroupManager fileGroupManager;

	/**
	 * Spring inject bean Id for file manager
	 * 
	 * @param driverFileManager
	 */
	public void setDriverFileManager(IFileManager driverFileManager) {
		// The managers are static, so every instance shares whatever was injected last.
		DriverExportController.driverFileManager = driverFileManager;
	}

	/**
	 * Spring inject bean Id for group manager
	 * 
	 * @param fileGroupManager
	 */
	public void setFileGroupManager(IFileGroupManager fileGroupManager) {
		DriverExportController.fileGroupManager = fileGroupManager;
	}

	/**
	 * Exports the driver files of the requested group as a csv file.
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @throws Exception
	 *             exception*
	 */
	@RequestMapping("/exportDriverFilesData.do")
	public void exportDriverFilesData(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		long groupDbId = 0;
		IFileGroup fileGroup = null;
		List<IFileInfo> driverFileList = null;
		ListWithTotal<IFileInfo> listWithTotal = null;

		if (request.getParameter("groupId") != null) {
			// A non-numeric groupId throws NumberFormatException out of the handler.
			groupDbId = Long.parseLong(request.getParameter("groupId"));
		}

		// Zero or negative ids, including a missing parameter, skip the lookup and lead to the
		// error page.
		if (groupDbId > 0) {
			fileGroup = fileGroupManager.getFileGroupInfo(groupDbId);
			// A null filter is passed to fetch the group's files without paging, ordering or
			// search.
			listWithTotal = driverFileManager.getFileListingForGroup(true,
					groupDbId, null);
			driverFileList = listWithTotal.getList();
		}

		if (driverFileList != null && driverFileList.size() > 0) {
			/*
			 * Sending the data as a csv attachment.
			 */
			response.setContentType("text/csv");
			response.setHeader("Content-Disposition",
					"attachment;filename=\"driverFiles_"
							+ Calendar.getInstance().getTimeInMillis() / 1000
							+ ".csv\"");
			// The charset is set after the content type but before getWriter, which is required
			// for it to apply to the writer.
			response.setCharacterEncoding("UTF-16LE");
			PrintWriter out = response.getWriter();
			ClientSoftwareManagementEnum[] fields = ClientSoftwareManagementEnum
					.values();
			boolean doesExistField = false;

			for (ClientSoftwareManagementEnum clientSoftwareManagementEnum : fields) {
				// The header row lists every enum constant by name, each followed by a comma, so
				// every line ends with a trailing comma.
				out.print(clientSoftwareManagementEnum.name() + ",");
			}

			out.println("");

			for (IFileInfo fileInfo : driverFileList) {
				for (ClientSoftwareManagementEnum clientSoftwareManagementEnum : fields) {
					doesExistField = false;
					if (clientSoftwareManagementEnum != null
							&& clientSoftwareManagementEnum.name().length() > 0) {
						String data = clientSoftwareManagementEnum.name();
						// Each column is filled by reflection: an IFileInfo method whose
						// lowercased name equals "get" plus the lowercased constant name. For
						// example, a constant FILENAME matches getFileName. Only methods declared
						// directly on IFileInfo are searched.
						Method[] methods = IFileInfo.class
								.getDeclaredMethods();

						for (Method method : methods) {
							if (("get" + data.toLowerCase())
									.equals(method.getName().toLowerCase())) {
								doesExistField = true;
								// A value holding a comma, quote or line break is quoted.
								out.print(csvField(nullToBlank(method.invoke(fileInfo)))
										+ ",");
							}
						}

					}

					// A constant with no matching getter gets a blank cell, which keeps the
					// columns aligned with the header.
					if (doesExistField == false) {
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
	 * method to check null value
	 * 
	 * @param value
	 * @return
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
		if (value.indexOf(',') < 0 && value.indexOf('"') < 0 && value.indexOf('\n') < 0 && value.indexOf('\r') < 0) {
			return value;
		}
		return "\"" + value.replace("\"", "\"\"") + "\"";
	}

	/**
	 * Send failure response
	 * 
	 * @param request
	 * @param response
	 * @param errorMessage
	 * @throws Exception
	 */
	private void sendFailureResponse(HttpServletRequest request,
			HttpServletResponse response, String errorMessage) throws Exception {
		request.setAttribute("Message", errorMessage);
		RequestDispatcher dispatcher = request
				.getRequestDispatcher("Error.jsp");
		if (dispatcher != null) {
			// With no dispatcher for Error.jsp, nothing is written to the response.
			dispatcher.forward(request, response);
		}
	}
}
