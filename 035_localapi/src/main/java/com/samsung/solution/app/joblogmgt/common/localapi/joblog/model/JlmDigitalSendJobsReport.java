/*
 * Holds digital-send job counts for one job log: one int per destination type plus a grand total.
 * Every setter replaces its value. grandTotal is set on its own and is not computed from the other
 * counts.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.joblog.model;

public class JlmDigitalSendJobsReport {
	private Long id;
	private int  pc;
	private int  email;
	private int  smb;
	private int  ftp;
	private int  usb;
	private int  webDAV;
	/**
	 * digital, application and others are separate counters, and this class holds no rule for
	 * which jobs go into which one.
	 */
	private int  digital;
	private int  application;
	private int  others;
	/**
	 * Not derived from the counts above: setting pc to 2 and email to 3 leaves grandTotal at 0
	 * until setGrandTotal(5) is called.
	 */
	private int  grandTotal;

	private JoblogInfo joblog;
	
	public JoblogInfo getJoblog() {
		return joblog;
	}

	public void setJoblog(JoblogInfo joblog) {
		this.joblog = joblog;
	}
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
	
	public int getEmail() {
		return email;
	}

	public void setEmail(int email) {
		this.email = email;
	}
	
	public int getFtp() {
		return ftp;
	}

	public void setFtp(int ftp) {
		this.ftp = ftp;
	}
	
	public int getSmb() {
		return smb;
	}

	public void setSmb(int smb) {
		this.smb = smb;
	}
	
	public int getWebDAV() {
		return webDAV;
	}

	public void setWebDAV(int webDAV) {
		this.webDAV = webDAV;
	}
	
	public int getApplication() {
		return application;
	}

	public void setApplication(int application) {
		this.application = application;
	}
	
	public int getUsb() {
		return usb;
	}

	public void setUsb(int usb) {
		this.usb = usb;
	}
	
	public int getOthers() {
		return others;
	}

	public void setOthers(int others) {
		this.others = others;
	}
	
	public int getPc() {
		return pc;
	}

	public void setPc(int pc) {
		this.pc = pc;
	}
	
	public int getGrandTotal() {
		return grandTotal;
	}

	public void setGrandTotal(int grandTotal) {
		this.grandTotal = grandTotal;
	}

	public int getDigital() {
		return digital;
	}

	public void setDigital(int digital) {
		this.digital = digital;
	}
}
