/*
 * Tallies job counts for one job log across eight job types. Each count setter adds its argument
 * to the running value instead of replacing it, so passing several batches to one report sums
 * them. setId and setJoblog replace their values.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.joblog.model;

/**
 * Job counts per job type; the setters add to the current counts.
 * 
 */
public class JlmAllJobsReport {
	private Long id;
	private int  copyColor;
	private int  copyMono;
	private int  printColor;
	private int  printMono;
	private int  digitalSend;
	private int  faxIn;
	private int  faxOut;
	private int  report;
	private JoblogInfo joblog;

	public JoblogInfo getJoblog() {
		return joblog;
	}

	public void setJoblog(JoblogInfo joblog) {
		this.joblog = joblog;
	}

	public int getCopyColor() {
		return copyColor;
	}

	/**
	 * Adds rather than assigns: setCopyColor(3) then setCopyColor(2) leaves getCopyColor at 5. A
	 * count can only go down if a negative value is passed, and a sum past Integer.MAX_VALUE wraps
	 * to a negative number.
	 */
	public void setCopyColor(int copyColor) {
		this.copyColor += copyColor;
	}

	public int getCopyMono() {
		return copyMono;
	}

	public void setCopyMono(int copyMono) {
		this.copyMono += copyMono;
	}

	public int getPrintColor() {
		return printColor;
	}

	public void setPrintColor(int printColor) {
		this.printColor += printColor;
	}
	
	public int getPrintMono() {
		return printMono;
	}

	public void setPrintMono(int printMono) {
		this.printMono += printMono;
	}
	
	public int getFaxOut() {
		return faxOut;
	}

	public void setFaxOut(int faxOut) {
		this.faxOut += faxOut;
	}
	

	public int getDigitalSend() {
		return digitalSend;
	}

	public void setDigitalSend(int digitalSend) {
		this.digitalSend += digitalSend;
	}
	
	public int getFaxIn() {
		return faxIn;
	}

	public void setFaxIn(int faxIn) {
		this.faxIn += faxIn;
	}
	
	public int getReport() {
		return report;
	}

	public void setReport(int report) {
		this.report += report;
	}

	@Override
	public String toString() {
		// Lists the id, all eight counts and the joblog's own toString under the label
		// JacAllJobRecords.
		return "JacAllJobRecords [id=" + id + ", copyColor=" + copyColor + ", copyMono=" + copyMono + ", printColor="
				+ printColor + ", printMono=" + printMono + ", digitalSend=" + digitalSend + ", faxIn=" + faxIn
				+ ", faxOut=" + faxOut + ", report=" + report + ", joblog=" + joblog + "]";
	}

	public void setId(Long id){
		this.id = id;
	}
	
	public Long getId(){
		return this.id;
	}
}
