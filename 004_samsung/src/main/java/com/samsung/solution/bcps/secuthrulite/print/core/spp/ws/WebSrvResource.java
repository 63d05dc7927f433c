/*
 * Exposes JAX-RS HTTP endpoints for remote clients to list, inspect, delete and download spooled
 * print jobs, and to push or read group, user-mapping and settings data. Each handler runs the
 * same gate sequence before delegating to WebSrvController: required headers present, the needed
 * controller service non-null, license active, a per-IP device-list check for job endpoints, then
 * an optional temporary redirect. Jersey builds one shared instance, so one controller serves all
 * requests, and init() must create it first. Downloads use checkNoContetnsError to resolve the
 * file, check ownership and mark the job started, then a streaming writer removes or requeues the
 * job.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.ws;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.RequestType;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.RequestJobInfo;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.SPPResultCode;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.sun.jersey.spi.resource.Singleton;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.StreamingOutput;

import net.obsalio.ca.spooler.job.SpoolJob;
import net.obsalio.ca.spooler.job.SpoolJobStatus;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriFilePath;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriStatus;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriUserID;
import net.obsalio.ce.logging.Logging;

import org.codehaus.jettison.json.JSONObject;

/**
 * Jersey creates a single instance for all requests, so the controller field and the lock taken by
 * the synchronized checkNoContetnsError are shared by concurrent calls.
 */
@Singleton
@Path("/")
public class WebSrvResource {

	/**
	 * Null until init() runs. Every handler reads this field's members without a null check, so a
	 * request served before init() fails with a NullPointerException instead of a status code.
	 */
	private WebSrvController websrvController = null;

	/**
	 * Creates the controller whose service fields (printJobManager, spoolerService, the DB
	 * managers and the others) the handlers test for null. Calling it again replaces the
	 * controller with a fresh instance.
	 */
	public void init() throws Exception {
		Logging.printv(40000, "[WebSrvResource] init");
		websrvController = new WebSrvController();
	}
	
	public WebSrvController getWebSrvController() {
		return websrvController;
	}

	/**
	 * GET /printjob/list returns the caller's job list as JSON. A missing header gives 400 and no
	 * printJobManager gives 503. An inactive license or a failed device-list check gives 200 with
	 * a Fail body. A redirect target gives 307, an exception 503 and a null result 500. Otherwise
	 * the reply is 200 with the protocol version header set to 1.0. The other JSON handlers reuse
	 * this mapping, with the differences noted on each.
	 */
	@GET
	@Path("/printjob/list")
	@Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
	public Response viewJobList(@HeaderParam("ST-PP-SessionID") String loginID,
			@HeaderParam("ST-PP-AuthMode") String authMode,
			@HeaderParam("ST-PP-Protocol-Version") String ST_PP_Protocol,
			@HeaderParam("Host") String hostAddr,
			@Context HttpServletRequest req) {
		JSONObject jobjResponse = null;
		if (loginID == null || authMode == null
				|| ST_PP_Protocol == null || hostAddr == null || req == null) {
			// req is tested again here because the client address can only be read when the
			// request object exists.
			if (req != null) {
				Logging.printv(40000,
						"[WebSrvResource] ViewJobList - BAD_REQUEST!!! clientIP= %s",
						req.getRemoteAddr());
			} else {
				Logging.printv(40000,
						"[WebSrvResource] ViewJobList - BAD_REQUEST!!! req is null");
			}
			return Response.status(Status.BAD_REQUEST).build();
		}

		// A missing manager is answered before the license and device-list checks, so those are
		// never consulted while the service is absent.
		if (websrvController.printJobManager == null) {
			Logging.printv(40000,
					"[WebSrvResource] ViewJobList - SERVICE_UNAVAILABLE!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.SERVICE_UNAVAILABLE).build();
		}
		
		if (websrvController.getLicenseActivationState() == false) {
			Logging.printv(40000,
					"[WebSrvResource] ViewJobList - License is disabled.!!! clientIP= %s",
					req.getRemoteAddr());
			return getLicenseDisabledMsg();
		}
		
		// A false result from the controller's per-IP check is reported as
		// ERR_NO_REQUEST_OF_PEERDEVICELIST inside a 200 Fail body, not as an HTTP error status.
		if (websrvController.checkNoRequestDeviceList(req.getRemoteAddr()) == false) {
			Logging.printv(40000,
					"[WebSrvResource] ViewJobList - No Request of DeviceList!!! clientIP= %s",
					req.getRemoteAddr());
			return getSpecificErrorMsg(SPPResultCode.ERR_NO_REQUEST_OF_PEERDEVICELIST.toString());
		}

		try {
			// checkRedirection yields a location string or null. A non-null value must parse as a
			// URI, and a URISyntaxException falls to the catch below and becomes 503.
			String location = websrvController.checkRedirection(req);
			if (location != null) {
				URI absoluteURI = new URI(location);
				Logging.printv(40000,
						"[WebSrvResource] ViewJobList - TEMPORARY_REDIRECT!!! clientIP= %s",
						req.getRemoteAddr());
				return Response.status(Status.TEMPORARY_REDIRECT)
						.location(absoluteURI).build();
			}

			String clientAddr = req.getRemoteAddr();
			// Header text "TRUE" maps to true and "FALSE" to false. Any other value, including
			// lowercase "false", maps to true (see getConvertAuthMode).
			boolean bAuthMode = getConvertAuthMode(authMode);
			// Only the form returned by getEncrypt is logged, not the raw session header.
			Logging.printv(40000,
					"[WebSrvResource] ViewJobList loginID= %s",
					getEncrypt(loginID));
			Logging.printv(40000,
					"[WebSrvResource] ViewJobList authMode= %s, Host= %s, clientIP= %s",
					authMode, hostAddr, clientAddr);

			// A list request names no jobs, so doService receives null for the job list.
			List<RequestJobInfo> paramJobInfoList = null;
			jobjResponse = websrvController.printJobManager.doService(
					clientAddr, loginID, paramJobInfoList,
					RequestType.GETJOBLIST, bAuthMode);
		} catch (Exception e) {
			// Exceptions from the redirect parsing or from doService end here as a bodyless 503.
			// The stack trace goes to standard error via printStackTrace.
			Logging.printv(40000,
					"[WebSrvResource] ViewJobList Exception!!!");
			e.printStackTrace();
			Logging.printv(40000,
					"[WebSrvResource] ViewJobList - SERVICE_UNAVAILABLE!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.SERVICE_UNAVAILABLE).build();
		}
		
		// A null result from doService is treated as a server fault (500), kept distinct from the
		// 503 used for exceptions.
		if (jobjResponse == null) {
			Logging.printv(40000,
					"[WebSrvResource] ViewJobList - INTERNAL_SERVER_ERROR!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.INTERNAL_SERVER_ERROR).build();
		}
		ResponseBuilder responseBuilder = Response.status(Status.OK)
				.header("ST-PP-Protocol-Version", "1.0");
		return responseBuilder.entity(jobjResponse).build();
	}

	/**
	 * GET /printjob/detail/{JobID} uses the same gates and status mapping as viewJobList but also
	 * requires the path's job ID. It sends doService a one-element list built from that ID.
	 */
	@GET
	@Path("/printjob/detail/{JobID}")
	@Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
	public Response viewDetailedJobInfo(
			@HeaderParam("ST-PP-SessionID") String loginID,
			@HeaderParam("ST-PP-AuthMode") String authMode,
			@HeaderParam("ST-PP-Protocol-Version") String ST_PP_Protocol,
			@HeaderParam("Host") String hostAddr, @PathParam("JobID") String jobID,
			@Context HttpServletRequest req) {
		JSONObject jobjResponse = null;
		if (loginID == null || authMode == null
				|| ST_PP_Protocol == null || jobID == null || hostAddr == null
				|| req == null) {
			if (req != null) {
				Logging.printv(40000,
						"[WebSrvResource] ViewDetailedJobInfo - BAD_REQUEST!!! clientIP= %s",
						req.getRemoteAddr());
			} else {
				Logging.printv(40000,
						"[WebSrvResource] ViewDetailedJobInfo - BAD_REQUEST!!! req is null");
			}
			return Response.status(Status.BAD_REQUEST).build();
		}

		if (websrvController.printJobManager == null) {
			Logging.printv(40000,
					"[WebSrvResource] ViewDetailedJobInfo - SERVICE_UNAVAILABLE!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.SERVICE_UNAVAILABLE).build();
		}
		
		if (websrvController.getLicenseActivationState() == false) {
			Logging.printv(40000,
					"[WebSrvResource] viewDetailedJobInfo - License is disabled.!!! clientIP= %s",
					req.getRemoteAddr());
			return getLicenseDisabledMsg();
		}
		
		if (websrvController.checkNoRequestDeviceList(req.getRemoteAddr()) == false) {
			Logging.printv(40000,
					"[WebSrvResource] viewDetailedJobInfo - No Request of DeviceList!!! clientIP= %s",
					req.getRemoteAddr());
			return getSpecificErrorMsg(SPPResultCode.ERR_NO_REQUEST_OF_PEERDEVICELIST.toString());
		}

		try {
			String location = websrvController.checkRedirection(req);
			if (location != null) {
				URI absoluteURI = new URI(location);
				Logging.printv(40000,
						"[WebSrvResource] ViewDetailedJobInfo - TEMPORARY_REDIRECT!!! clientIP= %s",
						req.getRemoteAddr());
				return Response.status(Status.TEMPORARY_REDIRECT)
						.location(absoluteURI).build();
			}

			String clientAddr = req.getRemoteAddr();
			boolean bAuthMode = getConvertAuthMode(authMode);
			Logging.printv(40000,
					"[WebSrvResource] ViewDetailedJobInfo loginID= %s",
					getEncrypt(loginID));
			Logging.printv(40000,
					"[WebSrvResource] ViewDetailedJobInfo jobID= %s, authMode= %s, HOST= %s, clientIP= %s",
					jobID, authMode, hostAddr, clientAddr);
			List<RequestJobInfo> paramJobInfoList = new ArrayList<RequestJobInfo>();
			RequestJobInfo paramJobInfo = new RequestJobInfo();
			paramJobInfo.setJobID(jobID);
			// KeepJob is fixed at false for a detail lookup. The single entry wraps the path
			// segment exactly as received.
			paramJobInfo.setKeepJob(false);
			paramJobInfoList.add(paramJobInfo);
			jobjResponse = websrvController.printJobManager.doService(clientAddr,
					loginID, paramJobInfoList, RequestType.GETDETAILJOBINFO,
					bAuthMode);
		} catch (Exception e) {
			Logging.printv(40000,
					"[WebSrvResource] ViewDetailedJobInfo Exception!!!");
			e.printStackTrace();
			Logging.printv(40000,
					"[WebSrvResource] ViewDetailedJobInfo - SERVICE_UNAVAILABLE!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.SERVICE_UNAVAILABLE).build();
		}

		if (jobjResponse == null) {
			Logging.printv(40000,
					"[WebSrvResource] ViewDetailedJobInfo - INTERNAL_SERVER_ERROR!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.INTERNAL_SERVER_ERROR).build();
		}
		ResponseBuilder responseBuilder = Response.status(Status.OK)
				.header("ST-PP-Protocol-Version", "1.0");
		return responseBuilder.entity(jobjResponse).build();
	}

	/**
	 * DELETE /printjob/{ids} passes every job ID named in the path segment to doService as
	 * DELETEJOB, with the same gates and status mapping as the other job endpoints.
	 */
	@DELETE
	@Path("/printjob/{ids}")
	@Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
	public Response deleteHeldJobs(
			@HeaderParam("ST-PP-SessionID") String loginID,
			@HeaderParam("ST-PP-AuthMode") String authMode,
			@HeaderParam("ST-PP-Protocol-Version") String ST_PP_Protocol,
			@HeaderParam("Host") String hostAddr, @PathParam("ids") String ids,
			@Context HttpServletRequest req) {
		JSONObject jobjResponse = null;
		if (loginID == null || authMode == null
				|| ST_PP_Protocol == null || ids == null || hostAddr == null
				|| req == null) {
			if (req != null) {
				Logging.printv(40000,
						"[WebSrvResource] DeleteHeldJobs - BAD_REQUEST!!! clientIP= %s",
						req.getRemoteAddr());
			} else {
				Logging.printv(40000,
						"[WebSrvResource] DeleteHeldJobs - BAD_REQUEST!!! req is null");
			}
			return Response.status(Status.BAD_REQUEST).build();
		}

		if (websrvController.printJobManager == null) {
			Logging.printv(40000,
					"[WebSrvResource] DeleteHeldJobs - SERVICE_UNAVAILABLE!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.SERVICE_UNAVAILABLE).build();
		}
		
		if (websrvController.getLicenseActivationState() == false) {
			Logging.printv(40000,
					"[WebSrvResource] DeleteHeldJobs - License is disabled.!!! clientIP= %s",
					req.getRemoteAddr());
			return getLicenseDisabledMsg();
		}
		
		if (websrvController.checkNoRequestDeviceList(req.getRemoteAddr()) == false) {
			Logging.printv(40000,
					"[WebSrvResource] DeleteHeldJobs - No Request of DeviceList!!! clientIP= %s",
					req.getRemoteAddr());
			return getSpecificErrorMsg(SPPResultCode.ERR_NO_REQUEST_OF_PEERDEVICELIST.toString());
		}

		try {
			String location = websrvController.checkRedirection(req);
			if (location != null) {
				URI absoluteURI = new URI(location);
				Logging.printv(40000,
						"[WebSrvResource] DeleteHeldJobs - TEMPORARY_REDIRECT!!! clientIP= %s",
						req.getRemoteAddr());
				return Response.status(Status.TEMPORARY_REDIRECT)
						.location(absoluteURI).build();
			}

			String clientAddr = req.getRemoteAddr();
			boolean bAuthMode = getConvertAuthMode(authMode);
			// Written to System.out rather than through Logging, so this line does not follow the
			// Logging level used elsewhere.
			System.out.println("[WebSrvResource] DeleteHeldJobs loginID= "
					+ getEncrypt(loginID) + ", ids= " + ids);
			Logging.printv(40000,
					"[WebSrvResource] DeleteHeldJobs AuthMode= %s, Host= %s, clientIP= %s",
					authMode, hostAddr, clientAddr);
			List<RequestJobInfo> paramJobInfoList = new ArrayList<RequestJobInfo>();
			RequestJobInfo paramJobInfo = null;
			// The first four characters of the segment are dropped before splitting on commas. For
			// example, "ids=12,15" becomes "12,15" and then the job IDs "12" and "15". A segment
			// shorter than four characters throws StringIndexOutOfBoundsException, which the catch
			// below turns into 503.
			String tempidx = ids.substring(4);
			// String.split keeps interior empty pieces and drops trailing ones. So "ids=12,,15"
			// yields "12", "" and "15", and each piece becomes a job entry.
			for (String index : tempidx.split(",")) {
				paramJobInfo = new RequestJobInfo();
				paramJobInfo.setJobID(index);
				paramJobInfo.setKeepJob(false);
				paramJobInfoList.add(paramJobInfo);
				Logging.printv(40000,
						"[WebSrvResource] DeleteHeldJobs idx= %s", index);
			}

			Logging.printv(40000,
					"[WebSrvResource] DeleteHeldJobs count= %d",
					paramJobInfoList.size());
			jobjResponse = websrvController.printJobManager.doService(clientAddr,
					loginID, paramJobInfoList, RequestType.DELETEJOB,
					bAuthMode);
		} catch (Exception e) {
			Logging.printv(40000,
					"[WebSrvResource] DeleteHeldJobs Exception!!!");
			e.printStackTrace();
			Logging.printv(40000,
					"[WebSrvResource] DeleteHeldJobs - SERVICE_UNAVAILABLE!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.SERVICE_UNAVAILABLE).build();
		}

		if (jobjResponse == null) {
			Logging.printv(40000,
					"[WebSrvResource] DeleteHeldJobs - INTERNAL_SERVER_ERROR!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.INTERNAL_SERVER_ERROR).build();
		}
		ResponseBuilder responseBuilder = Response.status(Status.OK)
				.header("ST-PP-Protocol-Version", "1.0");
		return responseBuilder.entity(jobjResponse).build();
	}

	/**
	 * GET /deviceinfo returns the controller's device-info JSON. Unlike the job endpoints, it
	 * takes no AuthMode header and skips the license and device-list checks.
	 */
	@GET
	@Path("/deviceinfo")
	@Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
	public Response addPeerDevice(
			@HeaderParam("ST-PP-SessionID") String loginID,
			@HeaderParam("ST-PP-Protocol-Version") String ST_PP_Protocol,
			@HeaderParam("Host") String hostAddr,
			@Context HttpServletRequest req) {
		JSONObject jobjResponse = null;
		if (loginID == null || ST_PP_Protocol == null
				|| hostAddr == null || req == null) {
			if (req != null) {
				Logging.printv(40000,
						"[WebSrvResource] AddPeerDevice - BAD_REQUEST!!! clientIP= %s",
						req.getRemoteAddr());
			} else {
				Logging.printv(40000,
						"[WebSrvResource] AddPeerDevice - BAD_REQUEST!!! req is null");
			}
			return Response.status(Status.BAD_REQUEST).build();
		}

		if (websrvController.printJobManager == null) {
			Logging.printv(40000,
					"[WebSrvResource] AddPeerDevice - SERVICE_UNAVAILABLE!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.SERVICE_UNAVAILABLE).build();
		}

		try {
			String location = websrvController.checkRedirection(req);
			if (location != null) {
				URI absoluteURI = new URI(location);
				Logging.printv(40000,
						"[WebSrvResource] AddPeerDevice - TEMPORARY_REDIRECT!!! clientIP= %s",
						req.getRemoteAddr());
				return Response.status(Status.TEMPORARY_REDIRECT)
						.location(absoluteURI).build();
			}

			String clientAddr = req.getRemoteAddr();
			Logging.printv(40000,
					"[WebSrvResource] AddPeerDevice - Host= %s, clientIP= %s, loginID= %s",
					hostAddr, clientAddr, getEncrypt(loginID));
			jobjResponse = websrvController.MakeJSON_DeviceInfo();
		} catch (Exception e) {
			Logging.printv(40000,
					"[WebSrvResource] AddPeerDevice Exception!!!");
			e.printStackTrace();
			Logging.printv(40000,
					"[WebSrvResource] AddPeerDevice - SERVICE_UNAVAILABLE!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.SERVICE_UNAVAILABLE).build();
		}

		if (jobjResponse == null) {
			Logging.printv(40000,
					"[WebSrvResource] AddPeerDevice - INTERNAL_SERVER_ERROR!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.INTERNAL_SERVER_ERROR).build();
		}
		ResponseBuilder responseBuilder = Response.status(Status.OK)
				.header("ST-PP-Protocol-Version", "1.0");
		return responseBuilder.entity(jobjResponse).build();
	}

	/**
	 * PUT /printjob/getprintjob streams a spooled job's file as octet-stream; the JSON body must
	 * carry JobID and KeepJob. Missing headers give 400 and a missing spooler gives 503. Other
	 * refusals are 200 with a ReturnCode header of Fail and a JSON body holding JobID and Reason.
	 * Success is 200 with ReturnCode Pass, a Content-Length header and the streamed bytes.
	 */
	@PUT
	@Path("/printjob/getprintjob")
	@Produces(MediaType.APPLICATION_OCTET_STREAM)
	public Response getPrintJob(
			@HeaderParam("ST-PP-SessionID") String loginID,
			@HeaderParam("ST-PP-AuthMode") String authMode,
			@HeaderParam("ST-PP-Protocol-Version") String ST_PP_Protocol,
			@HeaderParam("Host") String hostAddr, JSONObject releaseJob,
			@Context HttpServletRequest req) {
		// Ownership is always checked for downloads; this constant is passed straight through to
		// checkNoContetnsError.
		boolean bAuthCheck = true;
		// Stays 0 unless the spool file exists when the response is built. In that case it becomes
		// the file's length and is sent as Content-Length.
		long nLength = 0;
		String failStr = "Fail";
		ResponseBuilder responseBuilder;

		if (loginID == null || authMode == null
				|| ST_PP_Protocol == null || hostAddr == null
				|| releaseJob == null || req == null) {
			if (req != null) {
				Logging.printv(40000,
						"[WebSrvResource] GetPrintJob - BAD_REQUEST 1!!! clientIP= %s",
						req.getRemoteAddr());
			} else {
				Logging.printv(40000,
						"[WebSrvResource] GetPrintJob - BAD_REQUEST 1!!! req is null");
			}
			return Response.status(Status.BAD_REQUEST).build();
		}

		// Downloads talk to the spooler directly, so they depend on spoolerService rather than
		// printJobManager.
		if (websrvController.spoolerService == null) {
			Logging.printv(40000,
					"[WebSrvResource] GetPrintJob - SERVICE_UNAVAILABLE!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.SERVICE_UNAVAILABLE).build();
		}
		String tempJobID = "";
		boolean tempKeepJob = false;

		// If JobID or KeepJob is missing or of the wrong type, the exception is only printed.
		// Whatever was not read keeps its default, an empty job ID or KeepJob false, and the
		// request continues with those values.
		try {
			tempJobID = releaseJob.getString("JobID").toString();
			tempKeepJob = releaseJob.getBoolean("KeepJob");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Here the Fail marker goes in a ReturnCode header and the body carries JobID and Reason.
		// getLicenseDisabledMsg, used by the JSON endpoints, puts ReturnCode inside the body
		// instead.
		if (websrvController.getLicenseActivationState() == false) {
			JSONObject failReason = null;
			try {
				failReason = new JSONObject();
				failReason.put("JobID", tempJobID);
				failReason.put("Reason",
						SPPResultCode.ERR_LICENSE_DISABLED.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			Logging.printv(40000,
					"[WebSrvResource] GetPrintJob - License is disabled.!!! clientIP= %s",
					req.getRemoteAddr());
			responseBuilder = Response.status(Status.OK)
					.header("ST-PP-Protocol-Version", "1.0")
					.header("ReturnCode", failStr).type(MediaType.APPLICATION_JSON)
					.entity(failReason);
			return responseBuilder.build();
		}
		
		if (websrvController.checkNoRequestDeviceList(req.getRemoteAddr()) == false) {
			JSONObject failReason = null;
			try {
				failReason = new JSONObject();
				failReason.put("JobID", tempJobID);
				failReason.put("Reason",
						SPPResultCode.ERR_NO_REQUEST_OF_PEERDEVICELIST.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			Logging.printv(40000,
					"[WebSrvResource] GetPrintJob - No Request of DeviceList!!! clientIP= %s",
					req.getRemoteAddr());
			responseBuilder = Response.status(Status.OK)
					.header("ST-PP-Protocol-Version", "1.0")
					.header("ReturnCode", failStr).type(MediaType.APPLICATION_JSON)
					.entity(failReason);
			return responseBuilder.build();
		}

		// Unlike the JSON endpoints, an exception from the redirect check is only printed and the
		// download continues rather than returning 503.
		try {
			String location = websrvController.checkRedirection(req);
			if (location != null) {
				URI absoluteURI = new URI(location);
				Logging.printv(40000,
						"[WebSrvResource] GetPrintJob - TEMPORARY_REDIRECT!!! clientIP= %s",
						req.getRemoteAddr());
				return Response.status(Status.TEMPORARY_REDIRECT)
						.location(absoluteURI).build();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		String clientAddr = req.getRemoteAddr();
		boolean bAuthMode = getConvertAuthMode(authMode);
		Logging.printv(40000,
				"[WebSrvResource] GetPrintJob- loginID= %s",
				getEncrypt(loginID));
		Logging.printv(40000,
				"[WebSrvResource] GetPrintJob- AuthMode= %s, Host= %s, clientIP= %s",
				authMode, hostAddr, clientAddr);
		String jobID = tempJobID;
		boolean keepJob = tempKeepJob;
		Logging.printv(40000,
				"[WebSrvResource] GetPrintJob- jobID= %s, keepJob= %s", jobID,
				keepJob);

		if (jobID == null) {
			Logging.printv(40000,
					"[WebSrvResource] GetPrintJob - BAD_REQUEST 2!!! clientIP= %s",
					clientAddr);
			return Response.status(Status.BAD_REQUEST).build();
		}

		// Resolves the spool file and checks ownership. When KeepJob is false and the job is not
		// already printing, it also marks the job as started, before any byte is streamed.
		final String filePath = checkNoContetnsError(jobID, keepJob,
				bAuthCheck, loginID, bAuthMode);

		// A null path covers both an unknown job ID and a job whose status is printing. Both are
		// answered with ERR_NO_JOBID.
		if (filePath == null) {
			JSONObject failReason = null;
			try {
				failReason = new JSONObject();
				failReason.put("JobID", jobID);
				failReason.put("Reason", SPPResultCode.ERR_NO_JOBID.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			Logging.printv(40000,
					"[WebSrvResource] GetPrintJob - Job ID is not found.!!! clientIP= %s",
					clientAddr);
			responseBuilder = Response.status(Status.OK)
					.header("ST-PP-Protocol-Version", "1.0")
					.header("ReturnCode", failStr)
					.type(MediaType.APPLICATION_JSON)
					.entity(failReason);
			return responseBuilder.build();
		} else if (filePath.equals("AUTH_FAIL")) {
			JSONObject failReason = null;
			try {
				failReason = new JSONObject();
				failReason.put("JobID", jobID);
				failReason.put("Reason",
						SPPResultCode.ERR_DIFFERENT_USERID.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			Logging.printv(
					40000,
					"[WebSrvResource] GetPrintJob - Owner of a job requested is different.!!! clientIP= %s",
					clientAddr);
			responseBuilder = Response.status(Status.OK)
					.header("ST-PP-Protocol-Version", "1.0")
					.header("ReturnCode", failStr)
					.type(MediaType.APPLICATION_JSON)
					.entity(failReason);
			return responseBuilder.build();
		}

		// The size is read once here for the Content-Length header. The stream writer opens the
		// file again by path when the body is sent.
		File file = new File(filePath);
		long fileSize;
		
		if (file.exists() == true) {
			fileSize = file.length();
			nLength = fileSize;
		}
		file = null;

		// JAX-RS invokes write after this method has returned, while the response body is being
		// sent. filePath, jobID, keepJob and clientAddr are captured for that later call.
		StreamingOutput stream = new StreamingOutput() {
			FileInputStream in = null;
			boolean bSuccessWriting = false;

			@Override
			public void write(OutputStream output) {
				try {
					File file = new File(filePath);
					in = new FileInputStream(file);
					// The file is copied in 32,768-byte chunks, and each chunk is written before
					// the running total and the progress percentage are updated.
					byte[] buffer = new byte[1024 * 32];
					int length = 0;
					long totLen = 0;
					long fileLen = file.length();
					int lastPercent = 0;
					Logging.printv(
							20000,
							"[WebSrvResource] calculatePercent= PERCENT= 0, JobID= %s, IPADDR= %s",
							jobID, clientAddr);
					// Loops until read returns -1 at end of file; calculatePercent's return value
					// is fed back as lastPercent on the next chunk.
					while ((length = in.read(buffer)) > 0) {
						output.write(buffer, 0, length);
						totLen += length;
						lastPercent = calculatePercent(length, totLen, fileLen,
								lastPercent, jobID, clientAddr);
					}
					// Set only after every byte has been copied. The catch block uses it to tell a
					// failed transfer from an exception thrown by the spooler calls that follow.
					bSuccessWriting = true;
					Logging.printv(
							40000,
							"[WebSrvResource] GetPrintJob- writing success! JobID= %s, len= %d, fileLen= %d",
							jobID, totLen, fileLen);

					// With KeepJob false, the job was marked as started in checkNoContetnsError. A
					// complete transfer closes that out by marking it completed and removing it
					// from the spooler.
					if (keepJob == false) {
						websrvController.spoolerService.completedPrinting(jobID);
						websrvController.spoolerService.removeJob(jobID);
						Logging.printv(40000,
								"[WebSrvResource] GetPrintJob- removeJob with Spooler");
					}
				} catch (Exception e) {
					e.printStackTrace();
					// If the copy failed partway, the job is marked completed and passed to
					// reuseForPrinting instead of being removed. If the copy succeeded but a
					// spooler call then threw, this branch is skipped.
					if (keepJob == false && bSuccessWriting == false ) {
						try {
							websrvController.spoolerService.completedPrinting(jobID);
							websrvController.spoolerService.reuseForPrinting(jobID);
							Logging.printv(40000,
									"[WebSrvResource] GetPrintJob- reuse with Spooler");
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				} finally {
					// The input stream is closed whether or not the copy succeeded; a close
					// failure is only printed.
					if (in != null) {
						try {
							in.close();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				}
			}
		};
		// Content-Length comes from the earlier size check, so it is "0" when the file was absent
		// at that moment, even though the body is still streamed from the path.
		responseBuilder = Response.status(Status.OK)
				.header("ST-PP-Protocol-Version", "1.0")
				.header("ReturnCode", "Pass")
				.header("Content-Length", Long.toString(nLength)).entity(stream);
		return responseBuilder.build();
	}

	/**
	 * PUT /bindgroup hands the posted peer device list JSON to the controller. It needs
	 * sppDBManager and an active license, but skips the device-list check.
	 */
	@PUT
	@Path("/bindgroup")
	@Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
	public Response bindGroup(@HeaderParam("ST-PP-SessionID") String loginID,
			@HeaderParam("ST-PP-Protocol-Version") String ST_PP_Protocol,
			@HeaderParam("Host") String hostAddr, JSONObject peerDeviceList,
			@Context HttpServletRequest req) {
		JSONObject jobjResponse = null;
		if (loginID == null || ST_PP_Protocol == null || peerDeviceList == null
				|| hostAddr == null || req == null) {
			if (req != null) {
				Logging.printv(40000,
						"[WebSrvResource] bindGroup - BAD_REQUEST!!! clientIP= %s",
						req.getRemoteAddr());
			} else {
				Logging.printv(40000,
						"[WebSrvResource] bindGroup - BAD_REQUEST!!! req is null");
			}
			return Response.status(Status.BAD_REQUEST).build();
		}

		if (websrvController.sppDBManager == null) {
			Logging.printv(
					40000,
					"[WebSrvResource] bindGroup - DBManager SERVICE_UNAVAILABLE!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.SERVICE_UNAVAILABLE).build();
		}
		
		if (websrvController.getLicenseActivationState() == false) {
			Logging.printv(40000,
					"[WebSrvResource] bindGroup - License is disabled.!!! clientIP= %s",
					req.getRemoteAddr());
			return getLicenseDisabledMsg();
		}

		try {
			String location = websrvController.checkRedirection(req);
			if (location != null) {
				URI absoluteURI = new URI(location);
				Logging.printv(40000,
						"[WebSrvResource] bindGroup - TEMPORARY_REDIRECT!!! clientIP= %s",
						req.getRemoteAddr());
				return Response.status(Status.TEMPORARY_REDIRECT)
						.location(absoluteURI).build();
			}

			String clientAddr = req.getRemoteAddr();
			// Besides the Logging call below, this writes the whole posted device list to
			// System.out.
			System.out.println("[WebSrvResource] bindGroup loginID= "
					+ getEncrypt(loginID) + ", peerDeviceList= "
					+ peerDeviceList.toString());
			Logging.printv(40000,
					"[WebSrvResource] bindGroup Host= %s, clientIP= %s",
					hostAddr, clientAddr);
			jobjResponse = websrvController.MakeJSON_BindGroup(peerDeviceList);
		} catch (Exception e) {
			Logging.printv(40000, "[WebSrvResource] bindGroup Exception!!!");
			e.printStackTrace();
			Logging.printv(40000,
					"[WebSrvResource] bindGroup - SERVICE_UNAVAILABLE!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.SERVICE_UNAVAILABLE).build();
		}

		if (jobjResponse == null) {
			Logging.printv(40000,
					"[WebSrvResource] bindGroup - INTERNAL_SERVER_ERROR!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.INTERNAL_SERVER_ERROR).build();
		}
		ResponseBuilder responseBuilder = Response.status(Status.OK)
				.header("ST-PP-Protocol-Version", "1.0");
		return responseBuilder.entity(jobjResponse).build();
	}

	/**
	 * PUT /bindusermappinglist needs both dbManager and userListInterface plus an active license
	 * before it hands the posted mapping list to the controller. It skips the device-list check.
	 */
	@PUT
	@Path("/bindusermappinglist")
	@Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
	public Response bindUserMappingList(
			@HeaderParam("ST-PP-SessionID") String loginID,
			@HeaderParam("ST-PP-Protocol-Version") String ST_PP_Protocol,
			@HeaderParam("Host") String hostAddr, JSONObject userMappingList,
			@Context HttpServletRequest req) {
		JSONObject jobjResponse = null;
		if (loginID == null || ST_PP_Protocol == null || userMappingList == null
				|| hostAddr == null || req == null) {
			if (req != null) {
				Logging.printv(40000,
						"[WebSrvResource] bindUserMappingList - BAD_REQUEST!!! clientIP= %s",
						req.getRemoteAddr());
			} else {
				Logging.printv(40000,
						"[WebSrvResource] bindUserMappingList - BAD_REQUEST!!! req is null");
			}
			return Response.status(Status.BAD_REQUEST).build();
		}

		if (websrvController.dbManager == null) {
			Logging.printv(
					40000,
					"[WebSrvResource] bindUserMappingList - DBManager SERVICE_UNAVAILABLE!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.SERVICE_UNAVAILABLE).build();
		}
		if (websrvController.userListInterface == null) {
			Logging.printv(
					40000,
					"[WebSrvResource] bindUserMappingList - UserListInterface SERVICE_UNAVAILABLE!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.SERVICE_UNAVAILABLE).build();
		}
		
		if (websrvController.getLicenseActivationState() == false) {
			Logging.printv(40000,
					"[WebSrvResource] bindUserMappingList - License is disabled.!!! clientIP= %s",
					req.getRemoteAddr());
			return getLicenseDisabledMsg();
		}

		try {
			String location = websrvController.checkRedirection(req);
			if (location != null) {
				URI absoluteURI = new URI(location);
				Logging.printv(40000,
						"[WebSrvResource] bindUserMappingList - TEMPORARY_REDIRECT!!! clientIP= %s",
						req.getRemoteAddr());
				return Response.status(Status.TEMPORARY_REDIRECT)
						.location(absoluteURI).build();
			}

			String clientAddr = req.getRemoteAddr();
			Logging.printv(40000,
					"[WebSrvResource] bindUserMappingList loginID= %s",
					getEncrypt(loginID));
			Logging.printv(40000,
					"[WebSrvResource] bindUserMappingList Host= %s, clientIP= %s",
					hostAddr, clientAddr);
			jobjResponse = websrvController.MakeJSON_BindUserMappingList(userMappingList);
		} catch (Exception e) {
			Logging.printv(40000,
					"[WebSrvResource] bindUserMappingList Exception!!!");
			e.printStackTrace();
			Logging.printv(40000,
					"[WebSrvResource] bindUserMappingList - SERVICE_UNAVAILABLE!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.SERVICE_UNAVAILABLE).build();
		}

		if (jobjResponse == null) {
			Logging.printv(40000,
					"[WebSrvResource] bindUserMappingList - INTERNAL_SERVER_ERROR!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.INTERNAL_SERVER_ERROR).build();
		}
		ResponseBuilder responseBuilder = Response.status(Status.OK)
				.header("ST-PP-Protocol-Version", "1.0");
		return responseBuilder.entity(jobjResponse).build();
	}

	/**
	 * This settings endpoint requires four controller services, tested in the order shown, each
	 * missing one giving 503. It then requires an active license, and skips the device-list check.
	 */
	@PUT
	@Path("/bindsecuthrulitesettings")
	@Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
	public Response bindSecuThruLiteSettings(
			@HeaderParam("ST-PP-SessionID") String loginID,
			@HeaderParam("ST-PP-Protocol-Version") String ST_PP_Protocol,
			@HeaderParam("Host") String hostAddr,
			JSONObject secuthruliteSettings, @Context HttpServletRequest req) {
		JSONObject jobjResponse = null;
		if (loginID == null || ST_PP_Protocol == null || secuthruliteSettings == null
				|| hostAddr == null || req == null) {
			if (req != null) {
				Logging.printv(40000,
						"[WebSrvResource] bindSecuThruLiteSettings - BAD_REQUEST!!! clientIP= %s",
						req.getRemoteAddr());
			} else {
				Logging.printv(40000,
						"[WebSrvResource] bindSecuThruLiteSettings - BAD_REQUEST!!! req is null");
			}
			return Response.status(Status.BAD_REQUEST).build();
		}

		if (websrvController.secuthruMIBService == null) {
			Logging.printv(40000,
					"[WebSrvResource] bindSecuThruLiteSettings - SecuThruMIB SERVICE_UNAVAILABLE!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.SERVICE_UNAVAILABLE).build();
		}
		if (websrvController.authdbManager == null) {
			Logging.printv(40000,
					"[WebSrvResource] bindSecuThruLiteSettings - SecuThruAuthDB SERVICE_UNAVAILABLE!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.SERVICE_UNAVAILABLE).build();
		}
		if (websrvController.userListInterface == null) {
			Logging.printv(40000,
					"[WebSrvResource] bindSecuThruLiteSettings - UserListInterface SERVICE_UNAVAILABLE!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.SERVICE_UNAVAILABLE).build();
		}
		if (websrvController.sppConfiguration == null) {
			Logging.printv(40000,
					"[WebSrvResource] bindSecuThruLiteSettings - sppConfiguration SERVICE_UNAVAILABLE!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.SERVICE_UNAVAILABLE).build();
		}
		
		if (websrvController.getLicenseActivationState() == false) {
			Logging.printv(40000,
					"[WebSrvResource] bindSecuThruLiteSettings - License is disabled.!!! clientIP= %s",
					req.getRemoteAddr());
			return getLicenseDisabledMsg();
		}

		try {
			String location = websrvController.checkRedirection(req);
			if (location != null) {
				URI absoluteURI = new URI(location);
				Logging.printv(40000,
						"[WebSrvResource] bindSecuThruLiteSettings - TEMPORARY_REDIRECT!!! clientIP= %s",
						req.getRemoteAddr());
				return Response.status(Status.TEMPORARY_REDIRECT)
						.location(absoluteURI).build();
			}

			String clientAddr = req.getRemoteAddr();
			Logging.printv(40000,
					"[WebSrvResource] bindSecuThruLiteSettings loginID= %s",
					getEncrypt(loginID));
			Logging.printv(40000,
					"[WebSrvResource] bindSecuThruLiteSettings Host= %s, clientIP= %s",
					hostAddr, clientAddr);
			jobjResponse = websrvController.MakeJSON_BindSecuThruLiteSettings(secuthruliteSettings);
		} catch (Exception e) {
			Logging.printv(40000,
					"[WebSrvResource] bindSecuThruLiteSettings Exception!!!");
			e.printStackTrace();
			Logging.printv(40000,
					"[WebSrvResource] bindSecuThruLiteSettings - SERVICE_UNAVAILABLE!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.SERVICE_UNAVAILABLE).build();
		}

		if (jobjResponse == null) {
			Logging.printv(40000,
					"[WebSrvResource] bindSecuThruLiteSettings - INTERNAL_SERVER_ERROR!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.INTERNAL_SERVER_ERROR).build();
		}
		ResponseBuilder responseBuilder = Response.status(Status.OK)
				.header("ST-PP-Protocol-Version", "1.0");
		return responseBuilder.entity(jobjResponse).build();
	}

	/**
	 * PUT /copydevicelist reads SessionID and Protocol-Version headers without the ST-PP- prefix
	 * and echoes Protocol-Version in the reply. It performs no redirect check, so the copy always
	 * runs on this server.
	 */
	@PUT
	@Path("/copydevicelist")
	@Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
	public Response copyDeviceList(@HeaderParam("SessionID") String loginID,
			@HeaderParam("Protocol-Version") String Protocol,
			@HeaderParam("Host") String hostAddr, JSONObject peerDeviceList,
			@Context HttpServletRequest req) {
		JSONObject jobjResponse = null;
		if (loginID == null || Protocol == null || peerDeviceList == null
				|| hostAddr == null || req == null) {
			if (req != null) {
				Logging.printv(40000,
						"[WebSrvResource] copyDeviceList - BAD_REQUEST!!! clientIP= %s",
						req.getRemoteAddr());
			} else {
				Logging.printv(40000,
						"[WebSrvResource] copyDeviceList - BAD_REQUEST!!! req is null");
			}
			return Response.status(Status.BAD_REQUEST).build();
		}

		if (websrvController.sppDBManager == null) {
			Logging.printv(
					40000,
					"[WebSrvResource] copyDeviceList - DBManager SERVICE_UNAVAILABLE!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.SERVICE_UNAVAILABLE).build();
		}
		
		if (websrvController.getLicenseActivationState() == false) {
			Logging.printv(40000,
					"[WebSrvResource] copyDeviceList - License is disabled.!!! clientIP= %s",
					req.getRemoteAddr());
			return getLicenseDisabledMsg();
		}

		try {
			String clientAddr = req.getRemoteAddr();
			System.out.println("[WebSrvResource] copyDeviceList peerDeviceList= "
							+ peerDeviceList.toString());
			Logging.printv(
					40000,
					"[WebSrvResource] copyDeviceList Host= %s, clientIP= %s",
					hostAddr, clientAddr);
			jobjResponse = websrvController.MakeJSON_CopyDeviceList(peerDeviceList);
		} catch (Exception e) {
			Logging.printv(40000,
					"[WebSrvResource] copyDeviceList Exception!!!");
			e.printStackTrace();
			Logging.printv(40000,
					"[WebSrvResource] copyDeviceList - SERVICE_UNAVAILABLE!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.SERVICE_UNAVAILABLE).build();
		}

		if (jobjResponse == null) {
			Logging.printv(40000,
					"[WebSrvResource] copyDeviceList - INTERNAL_SERVER_ERROR!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.INTERNAL_SERVER_ERROR).build();
		}
		ResponseBuilder responseBuilder = Response.status(Status.OK)
				.header("Protocol-Version", "1.0");
		return responseBuilder.entity(jobjResponse).build();
	}
	
	/**
	 * GET /getusermappingdata passes the LoginType and Key headers to the controller's lookup. It
	 * needs dbManager and userListInterface, but performs neither the license check nor the
	 * device-list check.
	 */
	@GET
	@Path("/getusermappingdata")
	@Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
	public Response getUserMappingData(
			@HeaderParam("ST-PP-SessionID") String loginID,
			@HeaderParam("ST-PP-Protocol-Version") String ST_PP_Protocol,
			@HeaderParam("Host") String hostAddr,
			@HeaderParam("LoginType") String loginType,
			@HeaderParam("Key") String key,
			@Context HttpServletRequest req) {
		JSONObject jobjResponse = null;
		if (loginID == null || ST_PP_Protocol == null
				|| hostAddr == null || loginType == null
				|| key == null || req == null) {
			if (req != null) {
				Logging.printv(40000,
						"[WebSrvResource] getUserMappingData - BAD_REQUEST!!! clientIP= %s",
						req.getRemoteAddr());
			} else {
				Logging.printv(40000,
						"[WebSrvResource] getUserMappingData - BAD_REQUEST!!! req is null");
			}
			return Response.status(Status.BAD_REQUEST).build();
		}

		if (websrvController.dbManager == null) {
			Logging.printv(
					40000,
					"[WebSrvResource] getUserMappingData - DBManager SERVICE_UNAVAILABLE!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.SERVICE_UNAVAILABLE).build();
		}
		if (websrvController.userListInterface == null) {
			Logging.printv(
					40000,
					"[WebSrvResource] getUserMappingData - UserListInterface SERVICE_UNAVAILABLE!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.SERVICE_UNAVAILABLE).build();
		}

		try {
			String location = websrvController.checkRedirection(req);
			if (location != null) {
				URI absoluteURI = new URI(location);
				Logging.printv(40000,
						"[WebSrvResource] getUserMappingData - TEMPORARY_REDIRECT!!! clientIP= %s",
						req.getRemoteAddr());
				return Response.status(Status.TEMPORARY_REDIRECT)
						.location(absoluteURI).build();
			}

			String clientAddr = req.getRemoteAddr();
			Logging.printv(40000,
					"[WebSrvResource] getUserMappingData - Host= %s, clientIP= %s",
					hostAddr, clientAddr);
			jobjResponse = websrvController.MakeJSON_GetUserMappingData(loginType, key);
		} catch (Exception e) {
			Logging.printv(40000,
					"[WebSrvResource] getUserMappingData Exception!!!");
			e.printStackTrace();
			Logging.printv(40000,
					"[WebSrvResource] getUserMappingData - SERVICE_UNAVAILABLE!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.SERVICE_UNAVAILABLE).build();
		}

		if (jobjResponse == null) {
			Logging.printv(40000,
					"[WebSrvResource] getUserMappingData - INTERNAL_SERVER_ERROR!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.INTERNAL_SERVER_ERROR).build();
		}
		ResponseBuilder responseBuilder = Response.status(Status.OK)
				.header("ST-PP-Protocol-Version", "1.0");
		return responseBuilder.entity(jobjResponse).build();
	}

	/**
	 * PUT /setusermappingdata stores the posted mapping through the controller. It checks
	 * dbManager and the license but not userListInterface.
	 */
	@PUT
	@Path("/setusermappingdata")
	@Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
	public Response setUserMappingData(
			@HeaderParam("ST-PP-SessionID") String loginID,
			@HeaderParam("ST-PP-Protocol-Version") String ST_PP_Protocol,
			@HeaderParam("Host") String hostAddr, JSONObject userMappingData,
			@Context HttpServletRequest req) {
		JSONObject jobjResponse = null;
		if (loginID == null || ST_PP_Protocol == null || userMappingData == null
				|| hostAddr == null || req == null) {
			if (req != null) {
				Logging.printv(40000,
						"[WebSrvResource] setUserMappingData - BAD_REQUEST!!! clientIP= %s",
						req.getRemoteAddr());
			} else {
				Logging.printv(40000,
						"[WebSrvResource] setUserMappingData - BAD_REQUEST!!! req is null");
			}
			return Response.status(Status.BAD_REQUEST).build();
		}

		if (websrvController.dbManager == null) {
			Logging.printv(
					40000,
					"[WebSrvResource] setUserMappingData - DBManager SERVICE_UNAVAILABLE!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.SERVICE_UNAVAILABLE).build();
		}
		
		if (websrvController.getLicenseActivationState() == false) {
			Logging.printv(40000,
					"[WebSrvResource] setUserMappingData - License is disabled.!!! clientIP= %s",
					req.getRemoteAddr());
			return getLicenseDisabledMsg();
		}

		try {
			String location = websrvController.checkRedirection(req);
			if (location != null) {
				URI absoluteURI = new URI(location);
				Logging.printv(40000,
						"[WebSrvResource] setUserMappingData - TEMPORARY_REDIRECT!!! clientIP= %s",
						req.getRemoteAddr());
				return Response.status(Status.TEMPORARY_REDIRECT)
						.location(absoluteURI).build();
			}

			String clientAddr = req.getRemoteAddr();
			Logging.printv(40000,
					"[WebSrvResource] setUserMappingData loginID= %s",
					getEncrypt(loginID));
			Logging.printv(40000,
					"[WebSrvResource] setUserMappingData Host= %s, clientIP= %s",
					hostAddr, clientAddr);
			jobjResponse = websrvController.MakeJSON_SetUserMappingData(userMappingData);
		} catch (Exception e) {
			Logging.printv(40000,
					"[WebSrvResource] setUserMappingData Exception!!!");
			e.printStackTrace();
			Logging.printv(40000,
					"[WebSrvResource] setUserMappingData - SERVICE_UNAVAILABLE!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.SERVICE_UNAVAILABLE).build();
		}

		if (jobjResponse == null) {
			Logging.printv(40000,
					"[WebSrvResource] setUserMappingData - INTERNAL_SERVER_ERROR!!! clientIP= %s",
					req.getRemoteAddr());
			return Response.status(Status.INTERNAL_SERVER_ERROR).build();
		}
		ResponseBuilder responseBuilder = Response.status(Status.OK)
				.header("ST-PP-Protocol-Version", "1.0");
		return responseBuilder.entity(jobjResponse).build();
	}

	// Returns the spool file path of the job, null if the job is missing or printing,
	// or "AUTH_FAIL" if the requester does not own the job.
	public synchronized String checkNoContetnsError(String jobID,
			boolean keepJob, boolean bAuthCheck, String loginID, boolean authMode) {
		// Synchronized on the single shared instance, so one request's lookup, ownership test and
		// startedPrinting call finish before another request's begin. loginID must be non-null;
		// the handler has already rejected a missing header.
		SpoolJob spoolJob = null;
		SpoolJobAttriFilePath filePath = null;
		SpoolJobAttriUserID jobUserId = null;
		String realfilePath = null;
		String userID_Job = null;
		boolean bNoContents = false;
		boolean bPrinting = false;

		String principalID = loginID;
		String splitUserID = principalID.substring(principalID.indexOf("\\") + 1);
		splitUserID = CommonUtil.getRetouchID(principalID, splitUserID);

		// Both the split and the full login ID go through CommonUtil.getRetouchID against the
		// principal, the same helper applied to the job owner in the comparisons below.
		String convert_loginID = CommonUtil.getRetouchID(
				principalID, loginID);

		Logging.printv(40000,
				"[WebSrvResource] checkNoContetnsError- pID= %s",
				getEncrypt(principalID));
		// A null result means the job ID is unknown; the method then skips the ownership and
		// status checks and returns null.
		spoolJob = websrvController.spoolerService.getJob(jobID);
		if (spoolJob != null) {
			filePath = spoolJob.getAttribute(SpoolJobAttriFilePath.class);
			jobUserId = spoolJob.getAttribute(SpoolJobAttriUserID.class);
			// URL.getFile returns the URL's path (plus any query) without scheme or host, and that
			// string is what the stream later opens.
			URL urlFilePath = filePath.getValue();
			realfilePath = urlFilePath.getFile();

			userID_Job = jobUserId.getValue();
			Logging.printv(40000,
					"[WebSrvResource] checkNoContetnsError- userID_Job= %s",
					getEncrypt(userID_Job));
			// The owner ID stored by the spooler is first adjusted with the spooler-specific
			// helper, then passed again through getRetouchID inside each comparison.
			userID_Job = CommonUtil.getRetouchSpoolerUserID(
					principalID, userID_Job);

			// With authMode true, the owner may equal either the adjusted full login ID or the
			// split one; with authMode false, only the split one is accepted. This test runs
			// before the status check, so a non-owner gets AUTH_FAIL even for a job that is
			// printing.
			if (bAuthCheck == true) {
				if (authMode == true) {
					if (CommonUtil.getRetouchID(
							principalID, userID_Job).equals(
							convert_loginID) == false
							&& CommonUtil.getRetouchID(
									principalID, userID_Job)
									.equals(splitUserID) == false) {
						Logging.printv(40000,
								"[WebSrvResource] checkNoContetnsError- INTERNAL_AUTH_FAIL 1!!! AuthMode is TRUE");
						return "AUTH_FAIL";
					}
				} else if (authMode == false) {
					if (CommonUtil.getRetouchID(
							principalID, userID_Job).equals(
							splitUserID) == false) {
						Logging.printv(40000,
								"[WebSrvResource] checkNoContetnsError- INTERNAL_AUTH_FAIL 2!!! AuthMode is FALSE");
						return "AUTH_FAIL";
					}
				}
			}

			SpoolJobAttriStatus statusAttri = spoolJob
					.getAttribute(SpoolJobAttriStatus.class);
			SpoolJobStatus status = statusAttri.getValue();

			// Only the printing status changes the outcome: the path is discarded and the caller
			// reports the job as not found. Every other status keeps the path.
			switch (status) {
			case printing:
				bPrinting = true;
				realfilePath = null;
				Logging.printv(40000,
						"[WebSrvResource] checkNoContetnsError- JobID is NOW Printing!!!= %s",
						jobID);
				break;
			default:
				break;
			}

			// The job is marked started only for a download that will delete it; KeepJob downloads
			// leave spooler state untouched. A failure here is only printed and the path is still
			// returned.
			if (keepJob == false && bPrinting == false) {
				try {
					websrvController.spoolerService.startedPrinting(jobID);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			Logging.printv(40000,
					"[WebSrvResource] checkNoContetnsError- NO JobID!!!= %s",
					jobID);
		}

		Logging.printv(40000,
				"[WebSrvResource] checkNoContetnsError- filePath= %s",
				realfilePath);
		return realfilePath;
	}

	/**
	 * Builds the 200 Fail response the JSON endpoints send when the license is inactive, with
	 * ReturnCode and Reason as body fields. If a put throws, the exception is printed and the
	 * partly filled object is still sent.
	 */
	public Response getLicenseDisabledMsg() {
		JSONObject failReason = null;
		try {
			failReason = new JSONObject();
			failReason.put("ReturnCode", "Fail");
			failReason.put("Reason",
					SPPResultCode.ERR_LICENSE_DISABLED.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		ResponseBuilder responseBuilder = Response.status(Status.OK)
				.header("ST-PP-Protocol-Version", "1.0")
				.type(MediaType.APPLICATION_JSON).entity(failReason);
		return responseBuilder.build();
	}

	/**
	 * Same response shape as getLicenseDisabledMsg but with a caller-chosen Reason. A null message
	 * is replaced by ERR_UNKNOWN.
	 */
	public Response getSpecificErrorMsg(String errorMsg) {
		JSONObject failReason = null;
		if (errorMsg == null) {
			errorMsg = SPPResultCode.ERR_UNKNOWN.toString();
		}
		
		try {
			failReason = new JSONObject();
			failReason.put("ReturnCode", "Fail");
			failReason.put("Reason", errorMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}

		ResponseBuilder responseBuilder = Response.status(Status.OK)
				.header("ST-PP-Protocol-Version", "1.0")
				.type(MediaType.APPLICATION_JSON).entity(failReason);
		return responseBuilder.build();
	}

	/**
	 * Returns the whole-number percentage of total bytes sent so far. It logs the value only when
	 * it is a multiple of 3 and higher than lastPercent. For a 1,000,000-byte file, the first
	 * 32,768-byte chunk gives 3,276,800 / 1,000,000 = 3, which is logged. The second chunk gives
	 * 6, which is also logged.
	 */
	public int calculatePercent(long amount, long current, long total,
			int lastPercent, String jobID, String ipAddr) {
		// The product is formed in long before dividing, and integer division truncates. So
		// 999,999 of 1,000,000 bytes gives 99, and only the last chunk reaches 100.
		int percent = (int) ((current * 100) / total);

		// Because the caller stores the returned value as lastPercent after every chunk, each
		// multiple of 3 is logged at most once, the first time it is reached.
		if (percent % 3 == 0) {
			if (percent > lastPercent) {
				Logging.printv(
						20000,
						"[WebSrvResource] calculatePercent= PERCENT= %d, JobID= %s, IPADDR= %s",
						percent, jobID, ipAddr);
			}
		}
		return percent;
	}

	/**
	 * Case-sensitive: only exactly "FALSE" yields false, and null, "TRUE" and any other text yield
	 * true, with the unexpected cases logged. The handlers in this class reject a missing AuthMode
	 * header first, so they never reach the null branch.
	 */
	private boolean getConvertAuthMode(String authMode) {
		if (authMode == null) {
			Logging.printv(20000,
					"[WebSrvResource] getConvertAuthMode authmode NULL!!!, So Return TRUE");
			return true;
		} else {
			if (authMode.equals("TRUE")) {
				return true;
			} else if (authMode.equals("FALSE")) {
				return false;
			} else {
				Logging.printv(20000,
						"[WebSrvResource] getConvertAuthMode INVALID= %s, So Return TRUE",
						authMode);
				return true;
			}
		}
	}

	/**
	 * Returns the CommonUtil transform of the text for log output. It returns "Empty" for null and
	 * "Exception" when the helper throws, so the logging calls never receive null and never fail
	 * on this step.
	 */
	private String getEncrypt(String text) {
		String result = "";
		if (text == null) {
			return "Empty";
		}
		try {
			result = CommonUtil.obfuscateEncrypt(text);
		} catch (Exception e) {
			e.printStackTrace();
			result = "Exception";
		}
		return result;
	}
}
