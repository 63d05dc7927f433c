/*
 * Holds one job log record as the job log list shows it. It includes the device the record came
 * from, the job's name, status and type, the user, the start and end times, the amount and its
 * unit, and a marker life count. It is a serializable bean with no checks; all fields are
 * reference types that stay null until set.
 */
package com.samsung.solution.app.joblogmgt.central.web.ro.joblog.model;

import com.samsung.solution.app.joblogmgt.central.web.ro.device.model.NjaDeviceDTO;
import com.samsung.solution.app.joblogmgt.common.localapi.report.JobTypeEnum;
import java.io.Serializable;
import java.util.Date;

/**
 * A job log record as the job log list shows it, with the device it came from.
 */
public class JoblogDTO implements Serializable {

	/**
	 * Fixed at 1 so that serialized forms stay readable as long as the field set stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;
	private Long njaId;
	private Long jobIndex;
	/**
	 * Serializing this object also serializes the nested device, so NjaDeviceDTO must itself be
	 * serializable for that to succeed.
	 */
	private NjaDeviceDTO deviceDTO;
	private String jobName;
	private String jobStatus;
	/**
	 * The job type is an enum, which Java serializes by constant name. Renaming a constant
	 * therefore breaks old serialized records.
	 */
	private JobTypeEnum jobType;
	private String userLogin;
	private String userType;
	/**
	 * Unlike the history DTO, the times here are Date objects, stored by reference. Changes the
	 * caller makes to a Date after setting it show up here.
	 */
	private Date startTime;
	private Date endTime;
	private Integer totalAmount;
	/**
	 * The unit is free text that belongs with totalAmount; nothing ties the two together or checks
	 * them.
	 */
	private String repAmountUnit;
	/**
	 * A Long, so null can stand for an unknown count, kept apart from a real count of 0.
	 */
	private Long prtMarkerLifeCount;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getNjaId() {
		return njaId;
	}

	public void setNjaId(Long njaId) {
		this.njaId = njaId;
	}

	public Long getJobIndex() {
		return jobIndex;
	}

	public void setJobIndex(Long jobIndex) {
		this.jobIndex = jobIndex;
	}

	public NjaDeviceDTO getDeviceDTO() {
		return deviceDTO;
	}

	public void setDeviceDTO(NjaDeviceDTO deviceDTO) {
		this.deviceDTO = deviceDTO;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getJobStatus() {
		return jobStatus;
	}

	public void setJobStatus(String jobStatus) {
		this.jobStatus = jobStatus;
	}

	public JobTypeEnum getJobType() {
		return jobType;
	}

	public void setJobType(JobTypeEnum jobType) {
		this.jobType = jobType;
	}

	public String getUserLogin() {
		return userLogin;
	}

	public void setUserLogin(String userLogin) {
		this.userLogin = userLogin;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Integer getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Integer totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getRepAmountUnit() {
		return repAmountUnit;
	}

	public void setRepAmountUnit(String repAmountUnit) {
		this.repAmountUnit = repAmountUnit;
	}

	public Long getPrtMarkerLifeCount() {
		return prtMarkerLifeCount;
	}

	public void setPrtMarkerLifeCount(Long prtMarkerLifeCount) {
		this.prtMarkerLifeCount = prtMarkerLifeCount;
	}
}
