/*
 * Routes OSGi print-job events to the local UI and to the shared job table. `init` registers this
 * object for every topic under `GetPrintJobProperty.TOPIC_ROOT`, and `handleEvent` then acts on
 * the exact topic that arrived. Error, completion and cancel events remove job ids from the static
 * `SecuThruJobManagement.printingListForPopUp`. For job errors, the error reason picks a popup
 * command for `eventProcessor`, but only when `StringConstants.CURRENTSCREEN` is "true"; otherwise
 * `getPrintJobProvider` is restarted. The setters must run before `init`, and `init` before
 * `stop`.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.job.observer;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.getprintjob.GetPrintJobProvider;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.getprintjob.model.GetPrintJobProperty;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.SPPResultCode;
import com.samsung.solution.bcps.secuthrulite.common.api.scp.SCPHostedExceptionReason;
import com.samsung.solution.bcps.secuthrulite.common.api.scp.SCPHostedPropertyIds;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.StringConstants;
import com.springsource.json.writer.JSONArray;
import com.springsource.json.writer.JSONObject;

import java.util.Dictionary;
import java.util.Hashtable;

import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.local.definition.eventmanager.EventProcessor;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventConstants;
import org.osgi.service.event.EventHandler;
import org.springframework.osgi.context.BundleContextAware;

/**
 * Event handler whose collaborators arrive through the setters below. Its only state of its own is
 * the registration handle; job and screen state live in static fields of other classes.
 */
public class RemoteJobObserver implements EventHandler, BundleContextAware {

	private BundleContext bundleContext;

    /**
     * Assigned only when registration in init succeeds, and released in stop.
     */
    private ServiceRegistration serviceRegistration;

    private EventProcessor eventProcessor;

    private GetPrintJobProvider getPrintJobProvider;

    private SecuThruMIBService secuThruMIBService;

    @SuppressWarnings("unchecked")
	public void init() {
    	// With OSGi EventAdmin, a trailing "*" matches every topic under the prefix, so one
    	// registration receives all job events. handleEvent then tells them apart by exact string
    	// comparison.
    	String[] topics = {GetPrintJobProperty.TOPIC_ROOT.toString() + "*"}; // It will register all topics.

    	Dictionary<String, Object> properties = new Hashtable<>();
		properties.put(EventConstants.EVENT_TOPIC, topics);

		// A failed registration is logged and swallowed, so init still returns normally and
		// serviceRegistration stays unset.
		try{
            serviceRegistration = bundleContext.registerService(EventHandler.class.getName(), this, properties);
            Logging.printv(30000, "[sere][remote][jobObserver] [RemoteJobObserver] start!");
        } catch(Exception e){
        	e.printStackTrace();
        	Logging.printv(30000, "[sere][exception][remote][jobObserver] [RemoteJobObserver] fail!");
        }
    }

	public void stop(){
        Logging.printv(30000, "[sere][remote][jobObserver] [RemoteJobObserver] stopping...");
        // After unregistering, EventAdmin delivers no further events to this handler.
        serviceRegistration.unregister();
        Logging.printv(30000, "[sere][remote][jobObserver] [RemoteJobObserver] halted!");
    }

	@Override
	public void handleEvent(Event event) {
		// Each branch compares against TOPIC_ROOT plus a suffix. A topic that matches none of them
		// is ignored without logging.
		String topic = event.getTopic();
		if(topic.equals(GetPrintJobProperty.TOPIC_ROOT.toString() + GetPrintJobProperty.TOPIC_EVENT_JOBERROR.toString())) {
			// The RESULT property is cast to JSONObject and read for RETURN_CODE, JOB_ID and
			// REASON, so an error event must carry all three.
			JSONObject json = (JSONObject) event.getProperty(GetPrintJobProperty.RESULT.toString());

			Logging.printv(40000, "[sere][remote][jobObserver] JOBERROR");
			Logging.printv(40000, "[sere][remote][jobObserver] Event ReturnCode : %s",
					json.getString(GetPrintJobProperty.RETURN_CODE.toString()));
			Logging.printv(40000, "[sere][remote][jobObserver] Event JobID : %s",
					json.getString(GetPrintJobProperty.JOB_ID.toString()));
			Logging.printv(40000, "[sere][remote][jobObserver] Event reason : %s",
					json.getString(GetPrintJobProperty.REASON.toString()));

			String docName = getDocumentName(json.getString(GetPrintJobProperty.JOB_ID.toString()));

			// Every reason branch follows one pattern. If the screen is showing, a reason-specific
			// popup command is sent with the document name. Otherwise the print-job process is
			// restarted instead. For example, REASON ERR_NO_JOBID with CURRENTSCREEN "true" sends
			// openPrintNoJobFailInfo.
			if(json.getString(GetPrintJobProperty.REASON.toString()).equals(SPPResultCode.ERR_NO_JOBID.toString())) {
				Logging.printv(40000, "[sere][remote][jobObserver] openPrintNoJobFailInfo call");
				if(StringConstants.CURRENTSCREEN.equals("true")) {
					eventProcessor.processEvent("remotejobmanager","openPrintNoJobFailInfo", docName);
				} else {
					Logging.printv(40000, "[sere][remote][jobObserver] getPrintJob startProcess");
					getPrintJobProvider.startProcess();
				}
			} else if(json.getString(GetPrintJobProperty.REASON.toString()).equals(SPPResultCode.ERR_LICENSE_DISABLED.toString())) {
				if(StringConstants.CURRENTSCREEN.equals("true")) {
					eventProcessor.processEvent("remotejobmanager","openRemotePrintNoLicenseFailInfo", docName);
				} else {
					Logging.printv(40000, "[sere][remote][jobObserver] getPrintJob startProcess");
					getPrintJobProvider.startProcess();
				}
			} else if(json.getString(GetPrintJobProperty.REASON.toString())
					.equals(SPPResultCode.ERR_CONNECT_TIMEOUT_EXCEPTION.toString())
					|| json.getString(GetPrintJobProperty.REASON.toString())
					.equals(SPPResultCode.ERR_SOCKET_TIMEOUT_EXCEPTION.toString())) {
				// Connect and socket timeouts both lead to the same no-response popup.
				if(StringConstants.CURRENTSCREEN.equals("true")) {
					eventProcessor.processEvent("remotejobmanager","openRemotePrintNoResponseInfo", docName);
				} else {
					Logging.printv(40000, "[sere][remote][jobObserver] getPrintJob startProcess");
					getPrintJobProvider.startProcess();
				}
			} else if(json.getString(GetPrintJobProperty.REASON.toString())
					.equals(SPPResultCode.ERR_NO_REQUEST_OF_PEERDEVICELIST.toString())) {
				// A missing peer-device-list request is shown as a bind failure.
				if(StringConstants.CURRENTSCREEN.equals("true")) {
					eventProcessor.processEvent("remotejobmanager","openBindFailInfoPopup", docName);
				} else {
					Logging.printv(40000, "[sere][remote][jobObserver] getPrintJob startProcess");
					getPrintJobProvider.startProcess();
				}
			} else if(json.getString(GetPrintJobProperty.REASON.toString())
					.equals(SCPHostedExceptionReason.PRE_RENDERING_PROCESSING.toString())) {
				// The SCP pre-rendering reasons come from SCPHostedExceptionReason rather than
				// SPPResultCode, but they are compared against the same REASON string.
				if(StringConstants.CURRENTSCREEN.equals("true")) {
					eventProcessor.processEvent("remotejobmanager","openScpPrintFailPreRenderProcessing",docName);
				} else {
					Logging.printv(40000, "[sere][remote][jobObserver] getPrintJob startProcess");
					getPrintJobProvider.startProcess();
				}
			} else if(json.getString(GetPrintJobProperty.REASON.toString())
					.equals(SCPHostedExceptionReason.PRE_RENDERING_FAIL.toString())) {
				if(StringConstants.CURRENTSCREEN.equals("true")) {
					eventProcessor.processEvent("remotejobmanager","openScpPrintFailPreRenderFail",docName);
				} else {
					Logging.printv(40000, "[sere][remote][jobObserver] getPrintJob startProcess");
					getPrintJobProvider.startProcess();
				}
			} else if(json.getString(GetPrintJobProperty.REASON.toString())
					.equals(SCPHostedExceptionReason.NO_DOCUMENT_INFO.toString())
					|| json.getString(GetPrintJobProperty.REASON.toString())
					.equals(SCPHostedExceptionReason.NO_PON_JOB_INFO.toString())) {
				// NO_DOCUMENT_INFO and NO_PON_JOB_INFO share one popup.
				if(StringConstants.CURRENTSCREEN.equals("true")) {
					eventProcessor.processEvent("remotejobmanager", "openScpPrintFailNoJobInfo", docName);
				} else {
					Logging.printv(40000, "[sere][remote][jobObserver] getPrintJob startProcess");
					getPrintJobProvider.startProcess();
				}
			} else {
				// Any reason not matched above gets the generic openJobFailInfo popup, so new
				// reason codes fall through to it.
				if(StringConstants.CURRENTSCREEN.equals("true")) {
					eventProcessor.processEvent("remotejobmanager","openJobFailInfo", docName);
				}
				else {
					Logging.printv(40000, "[sere][remote][jobObserver] getPrintJob startProcess");
					getPrintJobProvider.startProcess();
				}
			}

			// This runs after every error branch, whether a popup was shown or the process
			// restarted, so a failed job no longer counts as printing.
			SecuThruJobManagement.printingListForPopUp.remove(json.getString(GetPrintJobProperty.JOB_ID.toString()));

        } else if(topic.equals(GetPrintJobProperty.TOPIC_ROOT.toString() + GetPrintJobProperty.TOPIC_EVENT_JOBCOMPLETE.toString())){
        	// A completion event only logs its fields and then removes the job. No popup is sent
        	// and no restart happens.
        	JSONObject json = (JSONObject) event.getProperty(GetPrintJobProperty.RESULT.toString());

        	Logging.printv(40000, "[sere][remote][jobObserver] JOBCOMPLETE ");
			/* Masking log */
        	Logging.printv(40000, "[sere][remote][jobObserver] Event USER_ID : %s",
        			CommonUtil.obfuscateEncrypt(json.getString(GetPrintJobProperty.USER_ID.toString())));
        	// The user id above is masked through CommonUtil before logging; the device address is
        	// logged as received.
        	Logging.printv(40000, "[sere][remote][jobObserver] Event DEVICE_IP :%s",
        			json.getString(GetPrintJobProperty.DEVICE_IP.toString()));
        	Logging.printv(40000, "[sere][remote][jobObserver] Event JOB_ID : %s",
        			json.getString(GetPrintJobProperty.JOB_ID.toString()));
        	Logging.printv(40000, "[sere][remote][jobObserver] Event ReturnCode : %s",
        			json.getString(GetPrintJobProperty.RETURN_CODE.toString()));
        	// The completed job is removed from the popup list in the same way as in the error
        	// path.
        	SecuThruJobManagement.printingListForPopUp.remove(json.getString(GetPrintJobProperty.JOB_ID.toString()));
        } else if(topic.equals(GetPrintJobProperty.TOPIC_ROOT.toString() + GetPrintJobProperty.CANCEL.toString())) {
        	JSONObject json = (JSONObject) event.getProperty(GetPrintJobProperty.RESULT.toString());
			// On logout, every id in JOBIDLIST is removed from the popup list. An empty array
			// removes nothing.
			JSONArray ja = json.getJSONArray(GetPrintJobProperty.JOBIDLIST.toString());

			Logging.printv(40000, "[sere][remote][jobObserver] CANCEL for Logout");
			for (int i = 0; i < ja.length(); i++){
				Logging.printv(40000, "[sere][remote][jobObserver] CANCEL JOBID:%s", ja.getString(i));
				SecuThruJobManagement.printingListForPopUp.remove(ja.getString(i));
			}
        } else if(topic.equals(GetPrintJobProperty.TOPIC_ROOT.toString() + GetPrintJobProperty.TOPIC_EVENT_FIRSTJOB.toString())) {
			// The popup is only closed here while Samsung Cloud is off.
			if (!secuThruMIBService.getSecuThruSamsungCloud()) {
				// Close print request popup.
				Logging.printv(40000, "[sere][remote][jobObserver] FIRSTJOB Event");
				// closePrintRequestPopUp is sent with an empty argument, since no document is
				// involved.
				eventProcessor.processEvent("remotejobmanager", "closePrintRequestPopUp", "");
			} else {
				Logging.printv(40000, "[sere][remote][jobObserver] FIRSTJOB Event - Check samsung cloud is ON");
			}
		} else if(topic.equals(GetPrintJobProperty.TOPIC_ROOT.toString() + GetPrintJobProperty.STOP.toString())) {
			Logging.printv(40000, "[sere][remote][jobObserver] STOP HardKey Event");
			// The cancel flow is opened only when the cancel-popup flag is "false" and the current
			// page is JOBLIST or REMOTEJOBLIST. Setting the flag to "true" afterwards means
			// another STOP press does nothing while the flag stays set.
			if(SecuThruJobManagement.getCANCELPOPUP().equals("false") && (StringConstants.CURRENTPAGE.equals("JOBLIST") || StringConstants.CURRENTPAGE.equals("REMOTEJOBLIST"))) {
				eventProcessor.processEvent("remotejobmanager","completeCancel", "cancel");
				SecuThruJobManagement.setCANCELPOPUP("true");
			}
		} else if(topic.equals(GetPrintJobProperty.TOPIC_ROOT.toString() + SCPHostedPropertyIds.SCPPrintKeys.TOPIC_EVENT_FIRSTJOB.toString())) {
			// Unlike the FIRSTJOB branch above, the SCP first-job event closes the request popup
			// without checking the cloud setting.
			Logging.printv(40000, "[SCP][sere][remote][jobObserver] FIRSTJOB Event -"+SCPHostedPropertyIds.SCPPrintKeys.TOPIC_EVENT_FIRSTJOB.toString());
			eventProcessor.processEvent("remotejobmanager","closePrintRequestPopUp", "");
		}
	}

	/**
	 * Looks up the popup entry for jobId and returns the second ";"-separated field, e.g.
	 * "x;Report.pdf" gives "Report.pdf". A job missing from printingListForPopUp yields an empty
	 * name, and an entry with no ";" has no index 1, so entries in the list must hold a document
	 * name.
	 */
	private String getDocumentName(String jobId) {
		String Name = null;
		Name = SecuThruJobManagement.printingListForPopUp.get(jobId);
		if (Name == null) {
			return "";
		}
		String[] selected = Name.split(";");
		return selected[1];
	}

	// setter
	public void setBundleContext(BundleContext bundleContext){
        // This must be set before init, which registers the handler through it.
        this.bundleContext = bundleContext;
    }

	/**
	 * Receives every popup and close command that handleEvent sends.
	 */
	public void setEventProcessor(EventProcessor eventProcessor){
		this.eventProcessor =eventProcessor;
	}

	/**
	 * Restarted in place of a popup whenever CURRENTSCREEN is not "true".
	 */
	public void setGetPrintJobProvider(GetPrintJobProvider getPrintJobProvider){
		this.getPrintJobProvider =getPrintJobProvider;
	}

	/**
	 * Read only for the FIRSTJOB topic, to decide whether the popup is closed.
	 */
	public void setSecuThruMIBService(SecuThruMIBService secuThruMIBService) {
		this.secuThruMIBService = secuThruMIBService;
	}

}
