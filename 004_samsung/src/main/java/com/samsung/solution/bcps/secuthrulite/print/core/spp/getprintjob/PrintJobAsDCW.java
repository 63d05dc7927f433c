/*
 * Runs one print job on its own thread. run() installs the shared authentication in the Spring
 * security context, wraps the input stream and hands it to the printer as a new job tagged with
 * the login ID. It then polls the stream until reading stops, fires the job-complete event with
 * the caller's JSON through the manager's PublishJobEvent, and marks the manager processed. The
 * constructor changes the manager's process flag first, so the flag changes when the job object is
 * built, before the thread starts.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.getprintjob;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.getprintjob.model.GetPrintJobProperty;
import com.springsource.json.writer.JSONObject;

import java.io.InputStream;

import net.obsalio.ce.logging.Logging;
import net.obsalio.dcw.attribute.print.PrintJobAttributeSet;
import net.obsalio.dcw.attribute.standard.LoginID;
import net.obsalio.dcw.attribute.standard.PrintDataInputStream;
import net.obsalio.dcw.common.JobWrapper;
import net.obsalio.dcw.exception.InvalidAttributeException;
import net.obsalio.dcw.print.Printer;

import org.springframework.security.context.SecurityContextHolder;

public class PrintJobAsDCW implements Runnable {

	private GetPrintJobManager getPrintJobManager = null;
	private Printer printer = null;
	private InputStream input = null;
	/**
	 * JSON sent as the payload of the job-complete event; on failure it gets a FAIL return code
	 * instead.
	 */
	private JSONObject json;

	public GetPrintJobManager getGetPrintJobManager() {
		return getPrintJobManager;
	}

	public void setGetPrintJobManager(GetPrintJobManager getPrintJobManager) {
		this.getPrintJobManager = getPrintJobManager;
	}

	public PrintJobAsDCW(InputStream input, JSONObject json,GetPrintJobManager manager,Printer printer) {

		Logging.printv(30000, "[printJobAsDCW] printJobAsDCW start.");
		
		this.printer = printer;
		this.setGetPrintJobManager(manager);
		// This is in the constructor rather than in run(), so the manager's state changes on the
		// caller's thread before any printing begins.
		this.getGetPrintJobManager().setProcessFalse();
		
		Logging.printv(20000, "[setProcessing] true");
		
		this.json = json;
		this.input = input;
	}

	public void setAuthentication() {
		// Spring Security holds the context per thread by default, so this must run inside run()
		// on the worker thread, not in the constructor.
		SecurityContextHolder.getContext().setAuthentication(AuthUserDetail.getInstance().getAuth());

		Logging.printv(10000, "[PrintJobAsDCW][setAUthentication] SecurityContextHolder set.");
		Logging.printv(20000, "[PrintJobAsDCW][setAUthentication] get Authentication() : %s", SecurityContextHolder.getContext().getAuthentication());
	}
	
	public void startPrintJobAsDCW(DCWInputStream printIn) throws InvalidAttributeException {

		JobWrapper job = null;
		PrintJobAttributeSet attributeSet = null;
		PrintDataInputStream pdis = null;
		LoginID loginID = null;

		// Starts from the printer's default attributes, then adds the login ID and the data
		// stream, so the job prints whatever the stream yields.
		attributeSet = printer.getDefaultAttributeSet();
		pdis = new PrintDataInputStream(printIn);
		loginID = new LoginID(AuthUserDetail.getInstance().getLoginID());

		attributeSet.add(loginID);
		attributeSet.add(pdis);

		job = printer.createJob(attributeSet);
		job.start();
		
		Logging.printv(30000, "[PrintJobAsDCW][start] jobWrapper created. jobId: %s", job.getID());
	}
	
	@Override
	public void run() {

		
		try {
			this.setAuthentication();
			
			Logging.printv(20000, "[PrintJobAsDCW][run] try to new PrintDataInputStream().");
		
			DCWInputStream printIn = new DCWInputStream(input);
			
			this.startPrintJobAsDCW(printIn);
			
			Logging.printv(30000, "[PrintJobAsDCW][run] try to new PrintDataInputStream(). completed.");
			
			// Polls every 500 ms; an interrupt during sleep is only printed, so the loop keeps
			// waiting until the stream stops reading.
			while(printIn.isReading()){
				Logging.printv(20000, "[PrintJobAsDCW][run] inputStream is reading now. [closed: %s]", printIn.isClosed());
				try{
					Thread.sleep(500);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
			Logging.printv(30000, "[PrintJobAsDCW][run] completed. : %s", printIn.isClosed());
			
			this.getGetPrintJobManager().getPublishJobEvent().fireEvent(GetPrintJobProperty.TOPIC_EVENT_JOBCOMPLETE.toString(), json);
			getPrintJobManager.setProcessTrue();
		}
		catch (Exception e) {
			e.printStackTrace();
			Logging.printv(30000, "[PrintJobAsDCW][run][Exception] : " + e.toString());
			getPrintJobManager.setProcessFalse();
			json.put(GetPrintJobProperty.RETURN_CODE.toString(), GetPrintJobProperty.FAIL.toString());
		} 
	}

}
