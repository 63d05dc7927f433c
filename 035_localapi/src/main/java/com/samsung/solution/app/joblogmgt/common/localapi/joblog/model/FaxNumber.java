/*
 * Holds one fax number together with the job log entry it belongs to and its own id. It only
 * stores and returns these values, so each may be null until a caller sets it.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.joblog.model;

import java.io.Serializable;

/**
 * A fax number a job was sent to or received from.
 */
public class FaxNumber implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private JoblogInfo joblog;
	private String number;


	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public JoblogInfo getJoblog() {
		return joblog;
	}

	public void setJoblog(JoblogInfo joblog) {
		this.joblog = joblog;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
