/*
 * Answers a device-state query by requesting "/joblog/version/" from the device and returning the
 * raw response with supported set to Enable. Failures are never rethrown; each one becomes an
 * error code on the reply. The dependencies are static fields, so every instance shares those from
 * the most recently constructed replier.
 */
package com.samsung.solution.app.joblogmgt.site.business.jms;

import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmSupportedEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.jms.CommonRequest;
import com.samsung.solution.app.joblogmgt.common.localapi.jms.NjaJmsStateReply;
import com.samsung.solution.app.joblogmgt.site.business.NjaDeviceOperationSite;

import java.net.ConnectException;
import java.util.List;

import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

public class DeviceStateSiteJmsReplier implements
		IReplier<CommonRequest, NjaJmsStateReply> {

	private static LogService logService;
	private static NjaDeviceOperationSite njaDeviceOperationSite;
	private static String className;

	public DeviceStateSiteJmsReplier(
			NjaDeviceOperationSite njaDeviceOperationSite,
			LogService logService) {
		DeviceStateSiteJmsReplier.njaDeviceOperationSite = njaDeviceOperationSite;
		DeviceStateSiteJmsReplier.logService = logService;
		DeviceStateSiteJmsReplier.className = DeviceStateSiteJmsReplier.class.getName();
	}

	public void initialized() {
		logService.log(3, className + " initialized!");
	}

	@Override
	public NjaJmsStateReply onRequest(
			IXoaSiteConnectionSetting xoaSiteConnectionSetting,
			CommonRequest request) {
		logService.log(3, className + ".onRequest() Reply from Central to message = "
				+ request);
		NjaJmsStateReply reply = new NjaJmsStateReply();
		// A null request returns an empty reply with no error code set.
		if (request != null) {
			request.setCommand("/joblog/version/");
			try {
				List<String> response = njaDeviceOperationSite.sendCommand(request);
				reply.setResponse(response);
				reply.setCommand("/joblog/version/");
				reply.setSupported(JlmSupportedEnum.Enable);
			} catch (JlmException e) {
				// A JlmException carries the code chosen from the HTTP status, for example
				// Unauthorized for 401.
				reply.setErrorCode(e.getNjaExceptionCode());
				e.printStackTrace();
			} catch (ConnectException e) {
				// This catch must come after JlmException and before Exception. A ConnectException
				// comes straight from the HTTP call when the device cannot be reached, and would
				// otherwise be reported as Unknown.
				reply.setErrorCode(JlmException.JlmExceptionCode.ConnectionError);
				e.printStackTrace();
			} catch (Exception e) {
				reply.setErrorCode(JlmException.JlmExceptionCode.Unknown);
				e.printStackTrace();
			}
		}
		return reply;
	}
}
