/*
 * Answers an installation request from the messaging layer by passing it to the device operation
 * site's install method and reporting the result as the reply's success flag. The dependencies are
 * stored in static fields, so every instance uses the ones given to the most recently constructed
 * replier.
 */
package com.samsung.solution.app.joblogmgt.site.business.jms;

import com.samsung.solution.app.joblogmgt.common.localapi.jms.CommonRequest;
import com.samsung.solution.app.joblogmgt.common.localapi.jms.NjaJmsCommonReply;
import com.samsung.solution.app.joblogmgt.site.business.NjaDeviceOperationSite;

import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

public class AgentInstallationSiteJmsReplier implements
		IReplier<CommonRequest, NjaJmsCommonReply> {

	private static LogService logService;
	private static NjaDeviceOperationSite njaDeviceOperationSite;
	private static String className;

	public AgentInstallationSiteJmsReplier(
			NjaDeviceOperationSite njaDeviceOperationSite,
			LogService logService) {
		AgentInstallationSiteJmsReplier.njaDeviceOperationSite = njaDeviceOperationSite;
		AgentInstallationSiteJmsReplier.logService = logService;
		AgentInstallationSiteJmsReplier.className = AgentInstallationSiteJmsReplier.class
			.getName();
	}

	public void initialized() {
		logService.log(3, className + " initialized!");
	}

	public NjaJmsCommonReply onRequest(
			IXoaSiteConnectionSetting xoaSiteConnectionSetting,
			CommonRequest request) {
		logService.log(3, className + ".onRequest() Reply from Central to message = "
				+ request);
		NjaJmsCommonReply reply = new NjaJmsCommonReply();
		// A null request skips the call and returns a reply whose fields are left at their
		// defaults.
		if (request != null) {
			// The command is written into the caller's own request object before install receives
			// it.
			request.setCommand("/joblog");
			try {
				boolean response = njaDeviceOperationSite.install(request);
				reply.setSuccess(response);
			} catch (Exception e) {
				e.printStackTrace();
				if (reply != null) {
					reply.setSuccess(false);
					reply.setReason(e.getMessage());
				}
				return reply;
			}
		}

		return reply;
	}
}
