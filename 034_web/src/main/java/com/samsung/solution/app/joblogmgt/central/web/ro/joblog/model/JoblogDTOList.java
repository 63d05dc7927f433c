/*
 * Holds a list of JoblogDTO objects; the getter and setter share one field and store the caller's
 * list reference without copying it.
 */
package com.samsung.solution.app.joblogmgt.central.web.ro.joblog.model;

import java.util.List;

public class JoblogDTOList {

	private List<JoblogDTO> joblogDTOs;

	public List<JoblogDTO> getJacJobRecordsDTOs() {
	    return joblogDTOs;
        }	

	public void setJacJobRecordsDTOs(List<JoblogDTO> joblogDTOs) {
	    this.joblogDTOs = joblogDTOs;
	}
}
