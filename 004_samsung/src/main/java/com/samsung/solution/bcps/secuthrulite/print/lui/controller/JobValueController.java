/*
 * Dispatches JSON commands from the local panel UI to print-job collaborators and builds the JSON
 * reply. processCommand first runs a screen-state chain (setting page, close, peer-list view,
 * send-error) and then an action chain (stop, cancel, fetch, temp, delete and remote job lists,
 * and a fallback of detail, verify, print and small queries). Only the peer-list, detail, verify
 * and print branches return early, so flags from both chains can act on one command. Shared state
 * lives in static fields of StringConstants and SecuThruJobManagement, which this class both reads
 * and writes. Collaborators arrive through setters and must be set before the branches that use
 * them run.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.controller;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.getprintjob.GetPrintJobProvider;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.ConnectedStatusCode;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.AuthMode;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.StringConstants;
import com.samsung.solution.bcps.secuthrulite.print.lui.job.SpoolJobFactory;
import com.springsource.json.writer.JSONArray;
import com.springsource.json.writer.JSONObject;

import java.util.HashMap;

import net.obsalio.aa.AaManager;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.local.definition.controller.JsonCommandController;
import net.obsalio.ui.local.settings.TimerControl;
import net.obsalio.ui.message.Message;

public class JobValueController extends JsonCommandController {
	private DetailController detailController;
	private RemoteDetailController remoteDetailController;
	private PrintJobController printJobController;
	private RemoteDeviceController remoteDeviceController;
	private SpoolJobFactory spoolJobFactory;
	private GetPrintJobProvider getPrintJobProvider;

	private TimerControl timerControl;
	private AuthMode authMode;
	private AaManager aaManager;
	private RemotePrintJobController remotePrintJobController;

	@Override
	protected JSONObject processCommand(JSONObject command) {
		String jobId = null;
		int copies = 0;
		int printingID = 0;
		JSONObject jsonObject = new JSONObject();
		JSONObject middleJsonObject = null;
		JSONObject finalJsonObject = new JSONObject();
		 Logging.printv(20000,"[sere][valueController][processCommand] %s", command);
		// scrollIndex and randomString default to 0 and empty, and are only passed on to the
		// job-list branches below.
		int scrollIndex = 0;
		String randomString = "";
		
		if(command.has("scrollIndex"))
			scrollIndex = command.getInt("scrollIndex");
		
		if(command.has("randomString")) {
			randomString = command.getString("randomString");
		}
		
		// pageInSetting and isSetOnClose only flip the shared CURRENTSCREEN string and do not
		// return, so the same command still falls through to the action chain below.
		if (command.has("pageInSetting")){
			 Logging.printv(30000,"[sere][valueController] pageInSetting CURRENTSCREEN true");
			StringConstants.setCURRENTSCREEN("true");
		}else{
			if (command.has("isSetOnClose")){
				 Logging.printv(30000,"[sere][valueController] pageInSetting CURRENTSCREEN false");
				StringConstants.setCURRENTSCREEN("false");
			}else{
				if( command.has( "getPeerListView")) {
					int totalPeerNum = 0, failedPeerNum = 0;
					// The peer list arrives as JSON text under peerDeviceList; if that key is
					// missing, the empty finalJsonObject is returned as it is.
					middleJsonObject = remoteDetailController.getContentsData(command);

					if (middleJsonObject.has("peerDeviceList")) {
						JSONArray tmpJsonArray = new JSONArray(
								middleJsonObject.getString("peerDeviceList"));
						totalPeerNum = tmpJsonArray.length();
						// failedPeerNum starts at the total and drops by one for each connected
						// peer, so with 3 peers of which 2 report connected it ends at 1.
						failedPeerNum = totalPeerNum;

						for (int j = 0; j <= tmpJsonArray.length() - 1; j++) {
							// Each peer becomes flat indexed keys hostNameN, ipN and statusN; an
							// empty host or IP string leaves its key out.
							JSONObject tmpjsonObject2 = new JSONObject(tmpJsonArray.get(j).toString());
							
							if (!tmpjsonObject2.getString("hostName").equals("")) {
								finalJsonObject.put("hostName" + j, tmpjsonObject2.getString("hostName"));
							}

							if (!tmpjsonObject2.getString("ipAddress").equals("")) {
								finalJsonObject.put("ip" + j, tmpjsonObject2.getString("ipAddress"));
							}

							// With the network cable down, every peer is shown as disconnected and
							// none counts as connected, so failedPeerNum stays equal to
							// totalPeerNum.
							if(getNetworkStatus()){
								// A status code that matches none of the four codes below writes
								// no statusN key and still counts as failed.
								if (!tmpjsonObject2.getString("deviceStatus").equals("")) {
									if (tmpjsonObject2.getString("deviceStatus").equals(ConnectedStatusCode.STATUS_CONNECTED.toString())) {
										--failedPeerNum;
										Logging.printv(40000 , "[sere][valueController] STATUS_CONNECTED:%s", tmpjsonObject2.getString("ipAddress"));
										finalJsonObject.put("status" + j, Message.getMessage("secureReleaseMessageHandler", "d_Connect"));
									}else if(tmpjsonObject2.getString("deviceStatus").equals(ConnectedStatusCode.STATUS_DISCONNECTED.toString())){
										Logging.printv(40000 , "[sere][valueController] STATUS_DISCONNECTED:%s", tmpjsonObject2.getString("ipAddress"));
										finalJsonObject.put("status" + j, Message.getMessage("secureReleaseMessageHandler", "d_disconnected"));
									}else if(tmpjsonObject2.getString("deviceStatus").equals(ConnectedStatusCode.ERR_LICENSE_DISABLED.toString())){
										Logging.printv(40000 , "[sere][valueController] ERR_LICENSE_DISABLED:%s", tmpjsonObject2.getString("ipAddress"));
										finalJsonObject.put("status" + j, Message.getMessage("secureReleaseMessageHandler", "d_LicenseDisabled"));
									}else if(tmpjsonObject2.getString("deviceStatus").equals(ConnectedStatusCode.ERR_NOT_SUPPORTED.toString())){
										Logging.printv(40000 , "[sere][valueController] ERR_NOT_SUPPORTED:%s", tmpjsonObject2.getString("ipAddress"));
										finalJsonObject.put("status" + j, Message.getMessage("secureReleaseMessageHandler", "d_NotSupported"));
									}
									
								}
							}else{
								Logging.printv(40000 , "[sere][valueController] Network Cable is disconnected");
								finalJsonObject.put("status" + j, Message.getMessage("secureReleaseMessageHandler", "d_disconnected"));
							}	
						}
						
						// Pads the slots up to index 8 with empty strings so the reply always
						// holds at least nine rows; 3 peers fill slots 0 to 2 and the padding
						// covers 3 to 8, while nine or more peers skip this loop.
						for (int k = tmpJsonArray.length(); k <= 8; k++) {
							finalJsonObject.put("hostName" + k, "");
							finalJsonObject.put("ip" + k, "");
							finalJsonObject.put("status" + k, "");
						}
						
						finalJsonObject.put("failedPeerNum", String.valueOf(failedPeerNum));
						finalJsonObject.put("totalPeerNum", String.valueOf(totalPeerNum));
					}
					// Returns whatever the outcome, so the action chain below never runs for a
					// peer-list command.
					return finalJsonObject;
				}
				
				// Send-error only fires the provider event and then carries on into the action
				// chain.
				if( command.has( "getPrintSendError")) {
					Logging.printv( 40000,  "[sere][remote][valueController]getPrintJob Send Error call");
					getPrintJobProvider.sendEvent();
				}
			}	
		}
		
	
		// Only the first matching key in this chain is handled; STOP also cancels the remote print
		// queue after stopping the provider.
		if( command.has( "getPrintSTOP")) {
			Logging.printv( 40000,  "[sere][remote][valueController]getPrintJob STOP call");
			getPrintJobProvider.printStop();
			remotePrintJobController.cancelQueuePrintJobs();
		}else if( command.has( "getPrintJobCancel")) {
			Logging.printv( 40000,  "[sere][remote][valueController]getPrintJob printCancel call");
			getPrintJobProvider.printCancel();
		}else if( command.has( "getPrintJob")) {
			Logging.printv( 40000,  "[sere][remote][valueController]getPrintJob startProcess call");
			getPrintJobProvider.startProcess();
		}
		
		else if (command.has("isTempPrintJobList")) {

			// The three job-list branches share one shape: resolve the user's print authority and
			// auth mode, ask remoteDeviceController for a map whose jobListObj holds the list as
			// JSON text, then rebuild it as a JSONArray of key/value entries.
			HashMap<Object, Object> dto = new HashMap<Object, Object>();

			// user id
			String inputUserId = StringConstants.USERID;

			// Check user has print authority or not
			boolean printAuth = aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_PRINT");

			// Check Authentication mode
			boolean aaMode = true;
			if (inputUserId.indexOf("\\") > -1) {
				String auth = inputUserId.substring(0, inputUserId.indexOf("\\"));
				if (!auth.equals("LOCAL")) {
					aaMode = this.authMode.getAuthMode();
				}
			} else {
				aaMode = this.authMode.getAuthMode();
			}

			// put jobList to jsonObject
			JSONObject tempJsonObject = new JSONObject();
			JSONObject tempJsonObject2 = new JSONObject();

			JSONArray tmpJsonArray = new JSONArray();
			JSONArray tmpJsonArray2 = new JSONArray();
			
			dto = this.remoteDeviceController.initTempRemoteJobList(scrollIndex,inputUserId, printAuth, aaMode);

			// An empty jobList array and a missing jobList key both reply with jobList as an empty
			// string rather than an empty array.
			tempJsonObject = new JSONObject(dto.get("jobListObj").toString());
			if (tempJsonObject.has("jobList")) {
				tmpJsonArray = new JSONArray(tempJsonObject.getString("jobList"));
				if (tmpJsonArray.length() > 0) {

					JSONArray jsonArray = null;
					jsonArray = new JSONArray();

					for (int j = 0; j <= tmpJsonArray.length() - 1; j++) {
						tempJsonObject2 = new JSONObject(tmpJsonArray.get(j).toString());

						if (tempJsonObject2 != null) {
							JSONObject jsonObject3 = new JSONObject();

							jsonObject3.put("key", tempJsonObject2.getString("key"));
							// The value field is itself JSON text and is parsed into an array so
							// the reply nests real JSON rather than a string.
							tmpJsonArray2 = new JSONArray(tempJsonObject2.getString("value"));
							jsonObject3.put("value", tmpJsonArray2);

							jsonArray.put(jsonObject3);
						}
					}
					jsonObject.put("jobList", jsonArray);
				} else {
					jsonObject.put("jobList", "");
				}
			} else {
				jsonObject.put("jobList", "");
			}

			// The counters are copied through as strings from the controller's result without a
			// has check; printAuth is the only value computed here.
			jsonObject.put("totalNum", tempJsonObject.getString("totalNum"));
			jsonObject.put("printAuth", printAuth);
			jsonObject.put("maxPage", tempJsonObject.getString("maxPage"));
			jsonObject.put("scrollIndex", tempJsonObject.getString("scrollIndex"));

			jsonObject.put("currentIncompatibleState", tempJsonObject.getString("currentIncompatibleState"));
			jsonObject.put("totalIncompatibleCount", tempJsonObject.getString("totalIncompatibleCount"));
			jsonObject.put("failedPeerNum", tempJsonObject.getString("failedPeerNum"));
			jsonObject.put("totalPeerNum", tempJsonObject.getString("totalPeerNum"));
		} 
		
		else if (command.has("isTempDeleteJobList")) {

			// Same flow as the temp job list, but fetches the temp delete list at the given
			// scrollIndex.
			HashMap<Object, Object> dto = new HashMap<Object, Object>();

			// user id
			String inputUserId = StringConstants.USERID;

			// Check user has print authority or not
			boolean printAuth = aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_PRINT");

			// Check Authentication mode
			boolean aaMode = true;
			if (inputUserId.indexOf("\\") > -1) {
				String auth = inputUserId.substring(0, inputUserId.indexOf("\\"));
				if (!auth.equals("LOCAL")) {
					aaMode = this.authMode.getAuthMode();
				}
			} else {
				aaMode = this.authMode.getAuthMode();
			}

			// put jobList to jsonObject
			JSONObject tempJsonObject = new JSONObject();
			JSONObject tempJsonObject2 = new JSONObject();

			JSONArray tmpJsonArray = new JSONArray();
			JSONArray tmpJsonArray2 = new JSONArray();
			
			dto = this.remoteDeviceController.initTempDeleteJobList(scrollIndex, inputUserId, printAuth, aaMode);

			tempJsonObject = new JSONObject(dto.get("jobListObj").toString());
			if (tempJsonObject.has("jobList")) {
				tmpJsonArray = new JSONArray(tempJsonObject.getString("jobList"));
				if (tmpJsonArray.length() > 0) {

					JSONArray jsonArray = null;
					jsonArray = new JSONArray();

					for (int j = 0; j <= tmpJsonArray.length() - 1; j++) {
						tempJsonObject2 = new JSONObject(tmpJsonArray.get(j).toString());

						if (tempJsonObject2 != null) {
							JSONObject jsonObject3 = new JSONObject();

							jsonObject3.put("key", tempJsonObject2.getString("key"));
							tmpJsonArray2 = new JSONArray(tempJsonObject2.getString("value"));
							jsonObject3.put("value", tmpJsonArray2);

							jsonArray.put(jsonObject3);
						}
					}
					jsonObject.put("jobList", jsonArray);
				} else {
					jsonObject.put("jobList", "");
				}
			} else {
				jsonObject.put("jobList", "");
			}

			jsonObject.put("totalNum", tempJsonObject.getString("totalNum"));
			jsonObject.put("printAuth", printAuth);
			jsonObject.put("maxPage", tempJsonObject.getString("maxPage"));
			jsonObject.put("scrollIndex", tempJsonObject.getString("scrollIndex"));

			jsonObject.put("currentIncompatibleState", tempJsonObject.getString("currentIncompatibleState"));
			jsonObject.put("totalIncompatibleCount", tempJsonObject.getString("totalIncompatibleCount"));
			jsonObject.put("failedPeerNum", tempJsonObject.getString("failedPeerNum"));
			jsonObject.put("totalPeerNum", tempJsonObject.getString("totalPeerNum"));
		}
		else if(command.has("isRemoteTab")) {

			HashMap<Object, Object> dto = null;

			// user id
			String inputUserId = StringConstants.USERID;

			// Check user has print authority or not
			boolean printAuth = aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_PRINT");

			// Check Authentication mode
			boolean aaMode = true;
			if (inputUserId.indexOf("\\") > -1) {
				String auth = inputUserId.substring(0, inputUserId.indexOf("\\"));
				if (!auth.equals("LOCAL")) {
					aaMode = this.authMode.getAuthMode();
				}
			} else {
				aaMode = this.authMode.getAuthMode();
			}

			// put jobList to jsonObject
			JSONObject tempJsonObject = null;
			JSONObject tempJsonObject2 = null;

			JSONArray tmpJsonArray = null;
			JSONArray tmpJsonArray2 = null;

			// The remote tab always loads from scroll index 0 and is the only list call that
			// passes randomString.
			dto = this.remoteDeviceController.initRemoteJobList(0,inputUserId, printAuth, aaMode, randomString);

			tempJsonObject = new JSONObject(dto.get("jobListObj").toString());
			if (tempJsonObject.has("jobList")) {
				tmpJsonArray = new JSONArray(tempJsonObject.getString("jobList"));
				if (tmpJsonArray.length() > 0) {

					JSONArray jsonArray = null;
					jsonArray = new JSONArray();

					for (int j = 0; j <= tmpJsonArray.length() - 1; j++) {
						tempJsonObject2 = new JSONObject(tmpJsonArray.get(j).toString());

						if (tempJsonObject2 != null) {
							JSONObject jsonObject3 = new JSONObject();

							jsonObject3.put("key", tempJsonObject2.getString("key"));
							tmpJsonArray2 = new JSONArray(tempJsonObject2.getString("value"));
							jsonObject3.put("value", tmpJsonArray2);

							jsonArray.put(jsonObject3);
						}
					}
					jsonObject.put("jobList", jsonArray);
				} else {
					jsonObject.put("jobList", "");
				}
			} else {
				jsonObject.put("jobList", "");
			}

			jsonObject.put("totalNum", tempJsonObject.getString("totalNum"));
			jsonObject.put("printAuth", printAuth);
			jsonObject.put("maxPage", tempJsonObject.getString("maxPage"));
			jsonObject.put("scrollIndex", tempJsonObject.getString("scrollIndex"));

			jsonObject.put("currentIncompatibleState", tempJsonObject.getString("currentIncompatibleState"));
			jsonObject.put("totalIncompatibleCount", tempJsonObject.getString("totalIncompatibleCount"));
			jsonObject.put("failedPeerNum", tempJsonObject.getString("failedPeerNum"));
			jsonObject.put("totalPeerNum", tempJsonObject.getString("totalPeerNum"));
		}
		else {
			// Detail requests hand the whole command to a detail controller and return its reply
			// unchanged.
			if( command.has( "getJobDetail")) {
				return detailController.getContentsData(command);
			}
			if( command.has( "getRemoteJobDetail")) {
				return remoteDetailController.getContentsData(command);
			}
			if( command.has( "verifyPrintJob")) {
				// Only an ALL_SUCCESS result starts printing; any other outcome replies with the
				// empty object plus isLogin, cmd and the verification name.
				SecuThruJobManagement.PRINTREQ_VERIFY_TYPE verified = printJobController.verifyPrintJob(command);
				if( verified.equals( SecuThruJobManagement.PRINTREQ_VERIFY_TYPE.ALL_SUCCESS)) {
					jsonObject = printJobController.doStartPrintJob(command);
				}
				jsonObject.put( "isLogin", authMode.getLoginId());
				jsonObject.put( "cmd", (String) command.get( "cmd"));
				jsonObject.put( "verified", verified.getName());
				return jsonObject;
			}
			
			if( command.has( "printJob")) {
				// printJob stamps the command with the FEW_SUCCESS name, so doStartPrintJob sees a
				// verified value on the command.
				command.put( "verified", SecuThruJobManagement.PRINTREQ_VERIFY_TYPE.FEW_SUCCESS.getName());
				jsonObject = printJobController.doStartPrintJob(command);
				jsonObject.put( "isLogin", authMode.getLoginId());
				return jsonObject;
			}
			// From here on the checks are independent and add to one jsonObject, so a single
			// command may carry copies, isPrinting and isLogin together.
			if( command.has( "jobId")) {
				jobId = command.getString( "jobId");
				copies = spoolJobFactory.getCopies( jobId);
				boolean compatible = spoolJobFactory.getCompatible( jobId);
				jsonObject.put( "copies", copies);
				jsonObject.put( "compatible", compatible);
			}
			if( command.has( "isPrinting")) {
				// Read and clear: the current printing ID is returned once and reset to 0, so an
				// isPrinting query right after this reports 0.
				printingID = SecuThruJobManagement.ISPRINTID;
				 Logging.printv( 40000, "[sere][STOP KEY] Printing jobId  : %d ", printingID);
				jsonObject.put( "isPrinting", printingID);
				SecuThruJobManagement.setISPRINTID(0);
				 Logging.printv( 40000, "[sere][STOP KEY] Printing jobId after stop  : %d ", SecuThruJobManagement.ISPRINTID);
			}
			
			if( command.has( "restartTimer")) {
				 Logging.printv( 40000, "[sere] ============ Restart Timer =========== ");
				timerControl.resetAutoLogOutTimer();
			}
			

			if (command.has("otherPage")){
				StringConstants.setCURRENTPAGE("OTHER");
				 Logging.printv( 40000, "[sere][valueController] changed as page as other.");
			}
			
			if (command.has("userId")) {		 
				String loginUserId = this.authMode.getLoginId();
				jsonObject.put("isLogin", loginUserId);
			}
		}
		
		return jsonObject;
	}

	/**
	 * Asks the provider whether the network cable is connected; the peer list uses the answer to
	 * override every status.
	 */
	public boolean getNetworkStatus() {
		boolean status = false;
		status = getPrintJobProvider.getNetworkCableConnected();
		return status;
	}
	
	
	/**
	 * The setters are the only way collaborators are assigned, and processCommand dereferences
	 * them directly, so each must be injected before a command reaches the branch that uses it.
	 */
	public void setDetailController(DetailController detailController) {
		this.detailController = detailController;
	}

	public void setRemoteDetailController(RemoteDetailController remoteDetailController) {
		this.remoteDetailController = remoteDetailController;
	}
	
	public void setPrintJobController(PrintJobController printJobController) {
		this.printJobController = printJobController;
	}

	public void setRemoteDeviceController(RemoteDeviceController remoteDeviceController) {
		this.remoteDeviceController = remoteDeviceController;
	}

	public void setSpoolJobFactory(SpoolJobFactory spoolJobFactory) {
		this.spoolJobFactory = spoolJobFactory;
	}

	public void setTimerControl( TimerControl timerControl){
		this.timerControl = timerControl;
	}

	public void setAuthMode(AuthMode authMode) {
		this.authMode = authMode;
	}
	
	public void setAaManager( AaManager aaManager){
		this.aaManager = aaManager;
	}

	public void setGetPrintJobProvider(GetPrintJobProvider getPrintJobProvider) {
		this.getPrintJobProvider = getPrintJobProvider;
	}

	public void setRemotePrintJobController(RemotePrintJobController remotePrintJobController) {
		this.remotePrintJobController = remotePrintJobController;
	}	

}
