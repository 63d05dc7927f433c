/*
 * Serves a job-log request in two steps through NjaDeviceOperationSite. It first asks the device
 * for its version, then for its job logs, and records both in a JoblogReply. The failure handling
 * uses whether a version was recorded to tell which step failed.
 */
package com.samsung.solution.app.joblogmgt.site.business.jms;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmSupportedEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.jms.CommonRequest;
import com.samsung.solution.app.joblogmgt.common.localapi.jms.JoblogReply;
import com.samsung.solution.app.joblogmgt.site.business.NjaDeviceOperationSite;

import java.util.List;

import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

public class JoblogCollectionSiteJmsReplier implements
		IReplier<CommonRequest, JoblogReply> {
	/**
	 * These fields are static, so each construction overwrites them for every instance of the
	 * class.
	 */
	private static LogService logService;
	private static NjaDeviceOperationSite njaDeviceOperationSite;
	private static String className;

	public JoblogCollectionSiteJmsReplier(
			NjaDeviceOperationSite njaDeviceOperationSite,
			LogService logService) {
		JoblogCollectionSiteJmsReplier.njaDeviceOperationSite = njaDeviceOperationSite;
		JoblogCollectionSiteJmsReplier.logService = logService;
		JoblogCollectionSiteJmsReplier.className = JoblogCollectionSiteJmsReplier.class
			.getName();
	}

	public void initialized() {
		logService.log(3, className + " initialized!");
	}

	/**
	 * The request is changed in place: its command is left as "/joblog/log/" afterwards. A null
	 * request gets a reply with only success set to true.
	 */
	public JoblogReply onRequest(
			IXoaSiteConnectionSetting xoaSiteConnectionSetting,
			CommonRequest request) {
		logService.log(3, className + ".onRequest() Reply from Central to message = "
				+ request);
		JoblogReply reply = new JoblogReply();

		if (request != null) {
			try {
				request.setCommand("/joblog/version/");
				List<String> response = njaDeviceOperationSite.sendCommand(request);
				JsonParser jsonParser = new JsonParser();
				// Only the first element is read; for the version path, sendCommand returns the
				// whole body as that single element, e.g. {"version":"1.0"}.
				JsonObject version = jsonParser.parse(
					response.get(0))
					.getAsJsonObject();

				reply.setVersion(version.get("version").getAsString());
				reply.setSupported(JlmSupportedEnum.Enable);

				request.setCommand("/joblog/log/");
				response = njaDeviceOperationSite.sendCommand(request);
				reply.setResponse(response);
			} catch (JlmException e) {
				e.printStackTrace();
				if (reply != null) {
					// A null version means the version step itself failed, so the device is marked
					// NotSupported. Otherwise the device is supported and only the log fetch
					// failed, so its version and Enable status are kept.
					if (reply.getVersion() == null) {
						reply.setSuccess(false);
						reply.setVersion("");
						reply.setSupported(JlmSupportedEnum.NotSupported);
						reply.setReason(e.getMessage());
						reply.setResultException(e);
					} else {
						reply.setSuccess(false);
						reply.setReason(e.getMessage());
						reply.setResultException(e);
					}
				}
				return reply;
			} catch (Exception e) {
				e.printStackTrace();

				if (reply != null) {
					reply.setSuccess(false);
					reply.setVersion("");
					reply.setSupported(JlmSupportedEnum.NotSupported);
					reply.setReason(e.getMessage());
					reply.setResultException(e);
				}
				return reply;
			}
		}
		// This point is reached only after both steps succeed or when the request is null.
		if (reply != null) {
			reply.setSuccess(true);
		}

		return reply;
	}
}
