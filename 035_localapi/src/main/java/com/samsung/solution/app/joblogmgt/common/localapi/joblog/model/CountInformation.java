/*
 * Holds one count row linked to a JoblogInfo: an amount for one combination of paper size, media
 * path and color mode, plus an id.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.joblog.model;

public class CountInformation {
	
	/**
	 * Four constants match this class's field names. totalAmount has no matching field here.
	 */
	public enum CountInformationEnum{
		// Count information
		amount,
		mediaPath,
		colorMode,
		paperSize,

		/*
		 *  Joblog summary information
		 */
		totalAmount
	}
	
	private Long id;
	private String paperSize;
	private String mediaPath;
	private String colorMode;
	/**
	 * A primitive int, so an unset amount reads as 0 rather than null.
	 */
	private int amount;
	private JoblogInfo joblog;
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getPaperSize() {
		return paperSize;
	}

	public void setPaperSize(String paperSize) {
		this.paperSize = paperSize;
	}

	public String getMediaPath() {
		return mediaPath;
	}

	public void setMediaPath(String mediaPath) {
		this.mediaPath = mediaPath;
	}


	public String getColorMode() {
		return colorMode;
	}

	public void setColorMode(String colorMode) {
		this.colorMode = colorMode;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public JoblogInfo getJoblog() {
		return joblog;
	}

	public void setJoblog(JoblogInfo joblog) {
		this.joblog = joblog;
	}

}
