/*
 * Holds copy job counts for one job log, split by simplex or duplex, by color, mono or both, and
 * by small or large size, plus totals. Unlike JlmAllJobsReport, every setter here replaces its
 * value. The totals are plain fields, and nothing in this class sums the split counts. Whoever
 * fills the report must set totalSmall, totalLarge and grandTotal to match.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.joblog.model;

public class JlmCopyJobsReport {
	private Long id;
	private int  simplexColorSmall;
	private int  simplexColorLarge;
	private int  simplexMonoSmall;
	private int  simplexMonoLarge;
	
	private int  duplexColorSmall;
	private int  duplexColorLarge;
	private int  duplexMonoSmall;
	private int  duplexMonoLarge;
	
	/**
	 * duplexBoth is its own category for each size, kept beside the color and mono duplex counts.
	 */
	private int  duplexBothSmall;
	private int  duplexBothLarge;
	
	/**
	 * Totals are stored independently of the counts above. For example, setting simplexColorSmall
	 * to 4 and duplexMonoSmall to 6 leaves totalSmall at 0 until setTotalSmall(10) is called.
	 */
	private int  totalSmall;
	private int  totalLarge;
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

	public int getSimplexColorSmall() {
		return simplexColorSmall;
	}

	public void setSimplexColorSmall(int simplexColorSmall) {
		this.simplexColorSmall = simplexColorSmall;
	}
	
	public int getSimplexColorLarge() {
		return simplexColorLarge;
	}

	public void setSimplexColorLarge(int simplexColorLarge) {
		this.simplexColorLarge = simplexColorLarge;
	}
	
	public int getSimplexMonoSmall() {
		return simplexMonoSmall;
	}

	public void setSimplexMonoSmall(int simplexMonoSmall) {
		this.simplexMonoSmall = simplexMonoSmall;
	}
	
	public int getSimplexMonoLarge() {
		return simplexMonoLarge;
	}

	public void setSimplexMonoLarge(int simplexMonoLarge) {
		this.simplexMonoLarge = simplexMonoLarge;
	}
	
	public int getDuplexColorSmall() {
		return duplexColorSmall;
	}

	public void setDuplexColorSmall(int duplexColorSmall) {
		this.duplexColorSmall = duplexColorSmall;
	}
	
	public int getDuplexColorLarge() {
		return duplexColorLarge;
	}

	public void setDuplexColorLarge(int duplexColorLarge) {
		this.duplexColorLarge = duplexColorLarge;
	}
	
	public int getDuplexMonoSmall() {
		return duplexMonoSmall;
	}

	public void setDuplexMonoSmall(int duplexMonoSmall) {
		this.duplexMonoSmall = duplexMonoSmall;
	}
	
	public int getDuplexMonoLarge() {
		return duplexMonoLarge;
	}

	public void setDuplexMonoLarge(int duplexMonoLarge) {
		this.duplexMonoLarge = duplexMonoLarge;
	}
	
	public int getDuplexBothSmall() {
		return duplexBothSmall;
	}

	public void setDuplexBothSmall(int duplexBothSmall) {
		this.duplexBothSmall = duplexBothSmall;
	}
	
	public int getDuplexBothLarge() {
		return duplexBothLarge;
	}

	public void setDuplexBothLarge(int duplexBothLarge) {
		this.duplexBothLarge = duplexBothLarge;
	}
	
	public int getTotalSmall() {
		return totalSmall;
	}

	public void setTotalSmall(int totalSmall) {
		this.totalSmall = totalSmall;
	}
	
	public int getTotalLarge() {
		return totalLarge;
	}

	public void setTotalLarge(int totalLarge) {
		this.totalLarge = totalLarge;
	}
	
	/**
	 * This accessor pair is spelled getgrandTotal and setgrandTotal, while
	 * JlmDigitalSendJobsReport uses getGrandTotal. Code that handles both report types by method
	 * name must use each spelling.
	 */
	public int getgrandTotal() {
		return grandTotal;
	}

	public void setgrandTotal(int grandTotal) {
		this.grandTotal = grandTotal;
	}
}
