/*
 * Keeps the counts of items sent to each destination for one job and derives a representative
 * destination and a total from them. getRep compares the counters in a fixed order starting from
 * others. getRepAmount and getRepDestination each rebuild that map and read one entry as a string.
 * The joblog field links back to the owning job record.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.joblog.model;

import java.util.HashMap;
import java.util.Map;

/*
 * Send counts per destination.
 */
public class SendCountInfo {

	private Long id;

	/**
	 * Per-destination counts; all are primitive ints that read 0 until set.
	 */
	private int pc;
	private int email;
	private int smb;
	private int ftp;
	private int usb;
	private int webDAV;
	private int digital;
	private int application;
	private int fax;
	private int others;

	public enum SendCountInfoEnum {
		RepAmount, RepDestination
	}

	public enum SendDestinationsEnum {
		pc, email, smb, ftp, usb, webDAV, digital, application, fax, others
	}

	/**
	 * Back-reference to the owning job record, held only through its getter and setter.
	 */
	private JoblogInfo joblog;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	// Picks the destination with the largest count; fax is not considered.
	private Map<SendCountInfoEnum, Object> getRep() {
		// others is the baseline, and each later check needs a strictly larger count, so ties go
		// to the earlier candidate: others beats any equal count, then pc, then email, and so on
		// in the order tested.
		int biggestValue = others;
		String destination = SendDestinationsEnum.others.toString();

		if (biggestValue < pc) {
			biggestValue = pc;
			destination = SendDestinationsEnum.pc.toString();
		}
		if (biggestValue < email) {
			biggestValue = email;
			destination = SendDestinationsEnum.email.toString();
		}
		if (biggestValue < smb) {
			biggestValue = smb;
			destination = SendDestinationsEnum.smb.toString();
		}
		if (biggestValue < ftp) {
			biggestValue = ftp;
			destination = SendDestinationsEnum.ftp.toString();
		}
		if (biggestValue < usb) {
			biggestValue = usb;
			destination = SendDestinationsEnum.usb.toString();
		}
		if (biggestValue < webDAV) {
			biggestValue = webDAV;
			destination = SendDestinationsEnum.webDAV.toString();
		}
		if (biggestValue < digital) {
			biggestValue = digital;
			destination = SendDestinationsEnum.digital.toString();
		}
		if (biggestValue < application) {
			biggestValue = application;
			destination = SendDestinationsEnum.application.toString();
		}

		// Example: others=0, pc=2, email=4, smb=4 yields email and 4; all counters at 0 yield
		// others and 0.
		Map<SendCountInfoEnum, Object> map = new HashMap<SendCountInfoEnum, Object>();
		map.put(SendCountInfoEnum.RepAmount, biggestValue);
		map.put(SendCountInfoEnum.RepDestination, destination);

		return map;
	}

	public String getRepAmount() {
		// Returns the winning count as decimal text, e.g. "4".
		return getRep().get(SendCountInfoEnum.RepAmount).toString();
	}

	public String getRepDestination() {
		return getRep().get(SendCountInfoEnum.RepDestination).toString();
	}

	public int getAllAmount() {
		// Sums the nine destinations other than fax; the int sum wraps around on overflow.
		return pc + email + smb + ftp + usb + webDAV + application + others + digital;
		
	}

	public int getPc() {
		return pc;
	}

	public void setPc(int pc) {
		this.pc = pc;
	}

	public int getEmail() {
		return email;
	}

	public void setEmail(int email) {
		this.email = email;
	}

	public int getSmb() {
		return smb;
	}

	public void setSmb(int smb) {
		this.smb = smb;
	}

	public int getFtp() {
		return ftp;
	}

	public void setFtp(int ftp) {
		this.ftp = ftp;
	}

	public int getUsb() {
		return usb;
	}

	public void setUsb(int usb) {
		this.usb = usb;
	}

	public int getApplication() {
		return application;
	}

	public void setApplication(int application) {
		this.application = application;
	}

	public int getFax() {
		return fax;
	}

	public void setFax(int fax) {
		this.fax = fax;
	}

	public int getOthers() {
		return others;
	}

	public void setOthers(int others) {
		this.others = others;
	}

	public JoblogInfo getJoblog() {
		return joblog;
	}

	public void setJoblog(JoblogInfo joblog) {
		this.joblog = joblog;
	}

	public int getWebDAV() {
		return webDAV;
	}

	public void setWebDAV(int webDAV) {
		this.webDAV = webDAV;
	}

	public int getDigital() {
		return digital;
	}

	public void setDigital(int digital) {
		this.digital = digital;
	}
}
