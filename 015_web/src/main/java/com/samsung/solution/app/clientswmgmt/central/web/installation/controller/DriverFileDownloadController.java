/*
 * Serves a driver setup program for one managed device over HTTP, driven by the deviceId and
 * driverId request parameters. The request handler builds a REST callback URL from the incoming
 * request, the bundle's Rest-ContextPath header, the current managed domain and the user id. It
 * then loads the device through the listing service into a DeviceDTO and picks a destination port:
 * the device address, or the port monitor for devices not matched as Samsung. The driver installer
 * turns these parameters into a package stream, which is streamed back as DeviceSetup.exe; any
 * failure forwards to deviceList.jsp instead. Every collaborator comes in through a setter, and
 * the handler uses them without null checks.
 */
package com.samsung.solution.app.clientswmgmt.central.web.installation.controller;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.IDriverInstaller;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.IInstallationParams;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.InstallationManagerException;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.DeviceDTO;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.FileInfoXMLParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.context.IXoaContext;
import net.obsalio.context.IXoaContextHolderService;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.ISnmpV1ConnectionSetting;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.solutionplatform.aa.SecurityUtils;

import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
public class DriverFileDownloadController {

	private BundleContext bundleContext;
	private IListingManagerService listingManagerService;
	private IFileManager driverFileManager;

	private IDriverInstaller driverInstaller;

	private IXoaContextHolderService xoaContextHolderService;

	private LogService logService;

	public void setBundleContext(BundleContext bundleContext) {
		this.bundleContext = bundleContext;
	}

	public void setListingManagerService(IListingManagerService listingManagerService) {
		this.listingManagerService = listingManagerService;
	}

	public void setDriverFileManager(IFileManager driverFileManager) {
		this.driverFileManager = driverFileManager;
	}

	public void setDriverInstaller(IDriverInstaller driverInstaller) {
		this.driverInstaller = driverInstaller;
	}

	public void setXoaContextHolderService(IXoaContextHolderService xoaContextHolderService) {
		this.xoaContextHolderService = xoaContextHolderService;
	}

	public void setLogService(LogService logService) {
		this.logService = logService;
	}

	/**
	 * Handles /installDriver.do. The order matters: the URL is built first, then the driver file
	 * and device are looked up, then the install parameters go to the installer, and only a
	 * non-null package stream is sent.
	 */
	@RequestMapping(value = "/installDriver.do")
	public void getDriverFile(final HttpServletRequest request, final HttpServletResponse response) {

		InputStream inputStream = null;
		try
		{
			Dictionary headers = bundleContext.getBundle().getHeaders();

			String contextPath = (String) headers.get("Rest-ContextPath");

			StringBuffer requestUrl = new StringBuffer("");
			requestUrl.append(request.getScheme());
			requestUrl.append("://");
			requestUrl.append(request.getServerName());
			requestUrl.append(":");
			requestUrl.append(request.getServerPort());
			requestUrl.append("/");
			requestUrl.append(contextPath);
			requestUrl.append("/rest/deviceDriver");
			requestUrl.append('?');
			requestUrl.append("MANAGEDDOMAIN_ID");
			requestUrl.append('=');
			requestUrl.append(getManagedDomainIdFromContext());
			requestUrl.append('&');
			requestUrl.append("deviceId=");

			DeviceDTO deviceDTO = null;
			String deviceId = request.getParameter("deviceId");
			String driverId = request.getParameter("driverId");

			// The raw deviceId text goes into the URL here; it is only parsed as a number further
			// down.
			requestUrl.append(deviceId);
			requestUrl.append('&');
			requestUrl.append("USER_ID");
			requestUrl.append("=");
			requestUrl.append(SecurityUtils.getUserId());

			IFileInfo driverFileInfo = driverFileManager.getFileInfoByDbId(Long.parseLong(driverId));
			Map<String, String> installParams = new HashMap<>();

			String manufacturer = null;
			String modelname = null;
			String destinationPort = null;

			deviceDTO = getDeviceDetail(Long.parseLong(deviceId));
			// When the device is not found, none of these four parameters are set, and
			// manufacturer, model name and destination port stay null, so DESTINATION_PORT is
			// stored as null.
			if (null != deviceDTO)
			{
				installParams.put("OPERATION_TYPE",
						IInstallationParams.OPERATION_TYPE.CREATE_HELPER.name());
				installParams.put("REST_URL", requestUrl.toString());
				installParams.put("DEVICE_MODEL_NAME", deviceDTO.getModelName());
				installParams.put("IP_CLIENT", deviceDTO.getIpAddress());

				manufacturer = deviceDTO.getManufacturer();
				modelname = deviceDTO.getModelName();
				destinationPort = deviceDTO.getIpAddress();
			}

			// Non-Samsung devices are installed through the port monitor
			if (manufacturer != null && manufacturer.length() != 0)
			{
				// The manufacturer decides when it is non-empty, and the model name is only
				// checked otherwise. Matching is a case-insensitive substring test: "SAMSUNG
				// Electronics" keeps the device address, while "HP" switches to the port monitor.
				if (!manufacturer.toLowerCase().contains(SAMSUNG_VENDOR_ID.toLowerCase()))
				{
					destinationPort = FileInfoXMLParser.getPortMonitor();
				}
			} else if (modelname != null && modelname.length() != 0)
			{
				if (!modelname.toLowerCase().contains(SAMSUNG_VENDOR_ID.toLowerCase()))
				{
					destinationPort = FileInfoXMLParser.getPortMonitor();
				}
			}

			installParams.put("DESTINATION_PORT", destinationPort);

			installParams.put("DRIVER_MODEL_NAME",
					((IDriverFileInfo) driverFileInfo).getDriverModelId());

			// An InstallationManagerException is only printed here, so a failed build reaches the
			// null-stream check below like any other missing package.
			try {
				inputStream = driverInstaller.createInstallationPackage(installParams, driverFileInfo);
			} catch (InstallationManagerException e) {
				e.printStackTrace();
			}
			if (inputStream == null) {
				logService.log(LogService.LOG_ERROR,
						"Unable to retreive setup file. Please contact your Administrator.");
				final String errorMessage = "Unable to retreive setup file. Please contact your Administrator.";
				// The outer catch handles this exception, so this failure is logged a second time
				// there, with the exception attached.
				throw new Exception(errorMessage);
			}
			sendSuccessResponse(request, response, inputStream);
		}
		catch (Exception e)
		{
			// Every failure ends here, including a missing or non-numeric deviceId or driverId and
			// a driver file that is not an IDriverFileInfo. The caller sees the failure page.
			logService.log(LogService.LOG_ERROR,
					"Unable to retreive setup file. Please contact your Administrator.", e);
			// If forwarding to the failure page also fails, the original exception e, not the
			// forwarding error, is wrapped and rethrown to the container.
			try {
				sendFailureResponse(request, response, "Unable to retreive setup file. Please contact your Administrator.");
			} catch (Exception ex) {
				throw new RuntimeException(e);
			}
		}
		finally
		{
			// Closing happens here rather than in sendSuccessResponse, so the stream is released
			// on both the success and failure paths; close errors are ignored.
			if (inputStream != null)
			{
				try
				{
					inputStream.close();
				}
				catch (IOException e)
				{
				}
			}
		}
	}

	/**
	 * Returns 0 when there is no context, no managed domain, or getResourceId throws, so the
	 * callback URL then carries MANAGEDDOMAIN_ID=0.
	 */
	private long getManagedDomainIdFromContext() {
		long managedDomainId = 0;
		final IXoaContext context = xoaContextHolderService.getXoaContext();
		if (context != null && context.getManagedDomain() != null) {
			try {
				managedDomainId = context.getManagedDomain().getResourceId();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return managedDomainId;
	}

	/**
	 * Used only for the case-insensitive substring test against the manufacturer or model name.
	 */
	private static final String SAMSUNG_VENDOR_ID = "Samsung";

	/**
	 * Returns null when the device is not found. Listing or DTO creation failures are thrown as RuntimeException.
	 */
	private DeviceDTO getDeviceDetail(long dev_id) {

		List results = null;
		DeviceDTO deviceDTO = null;

		try {
			IListingService<IDevice> service = listingManagerService
					.getService(IDevice.class.getName());

			@SuppressWarnings("rawtypes")
			List criterions = new ArrayList();
			// The single criterion matches the resource id exactly, so at most the requested
			// device is expected back.
			criterions.add(service.getRestrictionFactory().eq(
					IResource.IResourcePropertyIds.ResourceId.getId(), dev_id));

			IQueryFilter filter = service.instanceQueryFilter(
					Integer.MIN_VALUE, 1, null,
					criterions);
			results = service.getListing(filter);

			if (results == null || results.size() == 0) {
				return deviceDTO;
			}

			// Only the first listed result is converted; any further results are ignored.
			IDevice device = (IDevice) results.get(0);
			deviceDTO = createDTO(device);

		} catch (ListingException e) {
			throw new RuntimeException(e);
		} catch (UnknownHostException e) {
			throw new RuntimeException(e);
		}

		return deviceDTO;
	}

	/**
	 * The address comes from the IpAddress property when it is non-empty, and otherwise falls back
	 * to an SNMPv1 host id. The loop does not stop at the first match, so with several SNMPv1
	 * settings the last one iterated wins. With neither source the address stays null.
	 */
	private static DeviceDTO createDTO(IDevice device) throws UnknownHostException {

		@SuppressWarnings("unchecked")
		Collection<IConnectionSetting> connections = device
				.getAllConnectionSettings();
		String hostId = null;
		if (connections != null) {
			Iterator<IConnectionSetting> itrConnection = connections.iterator();

			while (itrConnection.hasNext()) {
				IConnectionSetting connection = itrConnection.next();
				if (connection instanceof ISnmpV1ConnectionSetting) {
					hostId = ((ISnmpV1ConnectionSetting) connection).getHostId();

				}
			}
		}

		DeviceDTO deviceDTO = new DeviceDTO();
		String ipAddress = device.getPropertyValue(IDeviceProperties.IpAddress);
		if(ipAddress != null && ipAddress.length() > 0) {
			deviceDTO.setIpAddress(ipAddress);
		}
		else {
			deviceDTO.setIpAddress(hostId);
		}
		deviceDTO.setManufacturer(device.getPropertyValue(IDeviceProperties.Manufacturer));
		deviceDTO.setModelName(device.getPropertyValue(IDeviceProperties.ModelName));

		return deviceDTO;
	}

	/**
	 * Copies the package to the response in 1024-byte chunks. For example, a 2500-byte package is
	 * read as 1024, 1024 and 452 bytes, then -1 ends the loop. Errors while reading or writing
	 * propagate to the caller's catch.
	 */
	private void sendSuccessResponse(final HttpServletRequest request, final HttpServletResponse response, InputStream rawDriverFileInputStream) throws Exception {
		OutputStream os = null;
		try 
		{
			os = response.getOutputStream();
			// Both headers are set before any byte is written, so they still reach the client even
			// though the output stream was already obtained.
			response.setContentType("application/x-msdownload");
			response.setHeader("Content-Disposition",
					"attachment; filename=" + "DeviceSetup.exe");

			if (os != null) 
			{
				byte[] buffer = new byte[1024];
				int bytes = 0;
				while ((bytes = rawDriverFileInputStream.read(buffer, 0, 1024)) != -1) 
				{
					os.write(buffer, 0, bytes);
				}

				os.flush();
			}
		}
		finally
		{
			if(os != null)
			{
				try
				{
					// Closing the servlet output stream completes the response body; the package
					// input stream is left for the caller to close.
					os.close();
				}
				catch(IOException e)
				{
				}
			}
		}
	}

	/**
	 * The message is handed to the page as the request attribute Message. The path is relative, so
	 * the container resolves it against the current request path. If no dispatcher is returned,
	 * nothing is written to the response.
	 */
	private void sendFailureResponse(final HttpServletRequest request, final HttpServletResponse response, final String errorMessage) throws Exception {
		request.setAttribute("Message", errorMessage);
		RequestDispatcher requestDispatcher = request.getRequestDispatcher("deviceList.jsp");

		if (requestDispatcher != null) {
			requestDispatcher.forward(request, response);
		}
	}
}
