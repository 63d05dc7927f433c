/*
 * Streams a CSV of each requested device's IP address and serial number straight into the HTTP
 * response. handle casts the bound command to BatchLicensingDeviceIdParameters and lets
 * ExportUtils prepare the response. It then writes a byte order mark and a header row, followed by
 * one row per device that the injected IDeviceInfoRetreiver finds.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.batch.licensing;

import com.samsung.solution.app.xoaeappmgt.central.web.export.ExportUtils;
import com.samsung.solution.app.xoaeappmgt.central.web.export.command.BatchLicensingDeviceIdParameters;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

/**
 * Controller to output the IP addresses and serial numbers of the given
 * devices to a CSV file
 */
public class ExportserialnumbercsvController extends AbstractCommandController {

	@Override
	protected ModelAndView handle(HttpServletRequest request,
			HttpServletResponse response, Object command,
			BindException errors) throws Exception {

		BatchLicensingDeviceIdParameters cmd = (BatchLicensingDeviceIdParameters) command;
		ExportUtils.prepareCsvResponse(response, FILE_NAME);
		ServletOutputStream outputStream = response.getOutputStream();

		if (outputStream != null) {
			// Add byte order mark
			byte bomBytes[] = { -1, -2 };
			outputStream.write(bomBytes);
			ExportUtils.outToStream(COLUMNS, outputStream);

			for (Long id : cmd.getDevices()) {
				IDevice device = deviceInfoRetreiver.getDeviceById(id);
				// Ids with no matching device are skipped without a row or an error.
				if (device != null) {
					// Both property values are cast to String, so a value of any other type throws
					// ClassCastException.
					String ip = (String) device
							.getPropertyValue(IDeviceProperties.IpAddress);
					String iccid = (String) device
							.getPropertyValue(IDeviceProperties.SerialNumber);
					ExportUtils.outToStream(ip, iccid, outputStream);
				}
			}
			outputStream.close();
		}
		// A null ModelAndView tells Spring the response is already written, so no view is
		// rendered.
		return null;
	}

	private static final String[] COLUMNS = { "ip", "Serial Number List" };
	private IDeviceInfoRetreiver deviceInfoRetreiver;
	
	private final static String FILE_NAME = "\"DeviceList_";


	public IDeviceInfoRetreiver getDeviceInfoRetreiver() {
		return deviceInfoRetreiver;
	}

	public void setDeviceInfoRetreiver(
			IDeviceInfoRetreiver deviceInfoRetreiver) {
		this.deviceInfoRetreiver = deviceInfoRetreiver;
	}

}
