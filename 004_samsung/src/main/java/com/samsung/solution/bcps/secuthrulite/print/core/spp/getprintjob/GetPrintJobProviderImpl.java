/*
 * Implements GetPrintJobProvider as a front over QueueManagerImpl and GetPrintJobManager.
 * putJobQueue restarts the manager's observer thread when it has ended and then hands the ticket
 * to the queue. startProcess, isFirstJob and sendEvent turn the manager's processing flag on so
 * the observer takes tickets; printCancel and printStop turn it off, drain the queue and publish
 * the drained job IDs. setBundleContext must be called first, since the manager and queue
 * references start null.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.getprintjob;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.getprintjob.GetPrintJobProvider;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.getprintjob.model.GetPrintJobProperty;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.getprintjob.model.JobTicket;
import com.springsource.json.writer.JSONArray;
import com.springsource.json.writer.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

import net.obsalio.ce.logging.Logging;

import org.osgi.framework.BundleContext;

public class GetPrintJobProviderImpl implements GetPrintJobProvider {

	/**
	 * Lazily filled by getInstance and held per object, not shared between objects.
	 */
	private GetPrintJobProviderImpl getPrintJobProviderImpl = null;
	private QueueManagerImpl queueManagerImpl = null;
	private GetPrintJobManager getPrintJobManager = null;
	/**
	 * Cleared by the manager's delayExecute and set by isFirstJob or sendEvent. While it is true,
	 * isFirstJob does nothing.
	 */
	private boolean closePopup = false;

	public boolean isClosePopup() {
		return closePopup;
	}

	public void setClosePopup(boolean closePopup) {
		this.closePopup = closePopup;
	}

	public void setBundleContext(BundleContext bundleContext, GetPrintJobManager instance) {
		setGetPrintJobManager(instance);
		queueManagerImpl = QueueManagerImpl.getInstance();
	}

	public GetPrintJobProviderImpl getInstance() {
		if(getPrintJobProviderImpl == null){
			getPrintJobProviderImpl = new GetPrintJobProviderImpl();
		}
		return getPrintJobProviderImpl;
	}

	public GetPrintJobManager getGetPrintJobManager() {
		return getPrintJobManager;
	}

	public void setGetPrintJobManager(GetPrintJobManager getPrintJobManager) {
		this.getPrintJobManager  = getPrintJobManager;
	}

	public QueueManagerImpl getQueueManagerImpl() {
		return queueManagerImpl;
	}

	public void putJobQueue(JobTicket jt) {

		// Expects the manager to have created an observer already, as setBundleContext does. A
		// finished observer is replaced before the ticket is queued.
		if(!getGetPrintJobManager().getObserverThread().isAlive()){
			Logging.printv(20000, "[putJobQueue] getObserverThread is alive.");
			getGetPrintJobManager().observerThreadStart();
		}

		queueManagerImpl.grantJobTicket(jt);
	}

	public void startProcess(){
		getGetPrintJobManager().setProcessTrue();
		Logging.printv(10000, "[startProcess] "+getGetPrintJobManager().isProcessing());
	}

	//simple return Queue
	public Queue<JobTicket> getQueue() {
		return queueManagerImpl.getQueue();
	}

	//simple return jobTicket
	public JobTicket GetJobTicket() {
		return queueManagerImpl.GetJobTicket();
	}

	//simple return Queue to JobID[String]list
	public List<String> getQueueJobList() {
		// Copies job IDs in queue iteration order; an empty queue gives an empty list.
		List<String> list = new ArrayList<String>();

		Iterator<JobTicket> qlist =  this.getQueue().iterator();
		while(qlist.hasNext()){
			JobTicket jt = qlist.next();
			list.add(jt.getJobID());
		}
		return list;
	}

	/**
	 * Acts only while closePopup is false, so after the first call it does nothing until
	 * delayExecute clears the flag again.
	 */
	public void isFirstJob() {
		//on the first job, mark the popup closed and start processing.
		if(!isClosePopup()){
			Logging.printv(20000, "[isFirstJob] First Job. ");
			setClosePopup(true);
			getGetPrintJobManager().setProcessTrue();
		}
	}

	/**
	 * Unlike isFirstJob, this sets closePopup and turns processing on without any check.
	 */
	public void sendEvent() {
		Logging.printv(20000, "[sendErrorEvent] sendErrorEvent start : ");
		setClosePopup(true);
		getGetPrintJobManager().setProcessTrue();
	}

	/**
	 * Turns processing off first, so the observer stops taking tickets, then pulls tickets through
	 * GetJobTicket while the iterator reports more. The event is fired with the type as its topic
	 * and only when at least one ID was collected. For example, tickets a and b give JOBIDLIST [a,
	 * b].
	 */
	private void commQueueCancel(String type){

		getGetPrintJobManager().setProcessFalse();
		JSONObject returnObject =  new JSONObject();
		JSONArray array = new JSONArray();

		Iterator<JobTicket> iter = getGetPrintJobManager().getGetPrintJobProvider().getQueueManagerImpl().getQueue().iterator();

		Logging.printv(20000, "["+type+"] Logout size : "+getGetPrintJobManager().getGetPrintJobProvider().getQueueManagerImpl().getQueue().size());

		while(iter.hasNext()){
			JobTicket jt = getGetPrintJobManager().getGetPrintJobProvider().getQueueManagerImpl().GetJobTicket();
			if (jt != null) {
				array.put(jt.getJobID());
				Logging.printv(20000, "["+type+"] : "+jt.toString());
			}
		}

		if(array.length() > 0){
			returnObject.put(GetPrintJobProperty.JOBIDLIST.toString(), array);
			getGetPrintJobManager().getGetPrintJobProvider().getGetPrintJobManager().getPublishJobEvent().fireEvent(type, returnObject);
		}
	}

	public void printCancel(){
		Logging.printv(20000, "[printCancel] "+GetPrintJobProperty.CANCEL.toString()+".");
		commQueueCancel(GetPrintJobProperty.CANCEL.toString());
	}

	public void printStop() {
		Logging.printv(20000, "[printStop] "+GetPrintJobProperty.STOP.toString()+".");
		commQueueCancel(GetPrintJobProperty.STOP.toString());
	}

	/**
	 * Delegates to the manager's check for an up, non-loopback "eth" interface.
	 */
	public boolean getNetworkCableConnected() {
		return getGetPrintJobManager().nativeNetworkConnectionCheck();
	}

}
