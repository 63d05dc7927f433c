/*
 * Holds the state of one print job as mutable fields: identifiers, type, lifecycle state, keep
 * flag, copy count, sub-status, progress text, cancel request time and owner name. Every new
 * instance starts in the STORED state. The string fields that the constructor does not take
 * default to the empty string rather than null.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.job.model;

public class PrintJobInfo {
	private String jobId;
	private PrintJobType jobType;
	private PrintJobState jobState;
	private boolean isKeep;
	/**
	 * Boxed, so it may be null; the constructor stores whatever it is given.
	 */
	private Integer copyCount;
	private String gvJobId ="";
	private String subStatus ="";
	private String progressState ="";
	/**
	 * Stays zero until setCancelRequstTime is called; the unit is whatever the caller stores.
	 */
	private long cancelRequstTime = 0;
	private String ownerName = "";
	
	public PrintJobInfo(String jobId, PrintJobType jobType, boolean isKeep, Integer copyCount ){
		this.jobId = jobId;
		this.jobType = jobType;
		this.isKeep = isKeep;
		this.copyCount = copyCount;
		jobState = PrintJobState.STORED;
	}
	
	public String getJobId() {
		return jobId;
	}
	public void setJobId(String jobId) {
		this.jobId = jobId;
	}
	
	public PrintJobType getJobType() {
		return jobType;
	}
	public void setJobType(PrintJobType jobType) {
		this.jobType = jobType;
	}
	
	
	public PrintJobState getJobState() {
		return jobState;
	}
	public void setJobState(PrintJobState jobState) {
		this.jobState = jobState;
	}
	
	public boolean isKeep() {
		return isKeep;
	}
	public void setKeep(boolean isKeep) {
		this.isKeep = isKeep;
	}
	/**
	 * Reads the same field as isKeep, under a get-prefixed name.
	 */
	public boolean getKeep() {
		return isKeep;
	}
	public Integer getCopyCount() {
		return copyCount;
	}
	public void setCopyCount(Integer copyCount) {
		this.copyCount = copyCount;
	}
	
	public void setGvJobId(String jobId){
		this.gvJobId = jobId;
	}
	
	public String getGvJobId(){
		return this.gvJobId;
	}

	public String getSubStatus() {
		return subStatus;
	}

	public void setSubStatus(String subStatus) {
		this.subStatus = subStatus;
	}

	public String getProgressState() {
		return progressState;
	}

	public void setProgressState(String progressState) {
		this.progressState = progressState;
	}
	public long getCancelRequstTime() {
		return cancelRequstTime;
	}

	public void setCancelRequstTime(long cancelRequstTime) {
		this.cancelRequstTime = cancelRequstTime;
	}
	
	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	/**
	 * Indicate which type of print job this is.
	 */	
	public enum PrintJobType {
		NORMAL,
		
		SMART
	}
	
	/**
	 * Print job state, indicate the different state of a print job entity instance.
	 */
	public enum PrintJobState {
		/**
		 * The constructor sets STORED by itself; any move between these values is left to callers
		 * of setJobState.
		 */
		STORED, PRINTREADY, PRINTING, REMOVING
	}
}
