/*
 * Holds the nine values an IAlert exposes. They are either copied from another IAlert by the
 * copying constructor or filled one by one through setters after the no-arg constructor. Getters
 * return the stored values as they are, so an instance can stand in wherever an IAlert is read.
 * Nothing is validated and no field is required, so any of them may be null.
 */
package com.samsung.solution.app.devicemgt.common.business.tables;

import java.util.Calendar;

import net.obsalio.devicemanagement.properties.types.IAlert;

import org.osgi.service.event.Event;

/**
 * Mutable copy of an IAlert, so alert data can be kept independently of the source object.
 */
public class Alert implements IAlert{

	/**
	 * All fields are objects, boxed Integers included, so an unset value stays null rather than
	 * zero.
	 */
	private CodeEnum prtAlertCode;
	private String prtAlertDescription;
	private GroupEnum prtAlertGroup;
	private Integer prtAlertGroupIndex;
	private Integer prtAlertIndex;
	private Integer prtAlertLocation;
	private SeverityLevelEnum prtAlertSeverityLevel;
	private Calendar prtAlertTime;
	private TrainingLevelEnum prtAlertTrainingLevel;
	
	/**
	 * Every field stays null until a setter sets it.
	 */
	public Alert(){}
	
	/**
	 * Copies field by field; prtAlertTime is assigned by reference, so changes to that Calendar
	 * show in both objects. A null element throws NullPointerException.
	 */
	public Alert(IAlert element){
		this.prtAlertCode = element.getPrtAlertCode();
		this.prtAlertDescription = element.getPrtAlertDescription();
		this.prtAlertGroup = element.getPrtAlertGroup();
		this.prtAlertGroupIndex = element.getPrtAlertGroupIndex();
		this.prtAlertIndex = element.getPrtAlertIndex();
		this.prtAlertLocation = element.getPrtAlertLocation();
		this.prtAlertSeverityLevel = element.getPrtAlertSeverityLevel();
		this.prtAlertTime = element.getPrtAlertTime();
		this.prtAlertTrainingLevel = element.getPrtAlertTrainingLevel();
	}

	@Override
	public CodeEnum getPrtAlertCode() {
		return this.prtAlertCode;
	}

	@Override
	public String getPrtAlertDescription() {
		return this.prtAlertDescription;
	}

	@Override
	public GroupEnum getPrtAlertGroup() {
		return this.prtAlertGroup;
	}

	@Override
	public Integer getPrtAlertGroupIndex() {
		return this.prtAlertGroupIndex;
	}

	@Override
	public Integer getPrtAlertIndex() {
		return this.prtAlertIndex;
	}

	@Override
	public Integer getPrtAlertLocation() {
		return this.prtAlertLocation;
	}

	@Override
	public SeverityLevelEnum getPrtAlertSeverityLevel() {
		return this.prtAlertSeverityLevel;
	}

	@Override
	public Calendar getPrtAlertTime() {
		// Returns the stored Calendar itself, so a caller who changes it changes this alert too.
		return this.prtAlertTime;
	}

	@Override
	public TrainingLevelEnum getPrtAlertTrainingLevel() {
		return this.prtAlertTrainingLevel;
	}

	/**
	 * Setters accept null or any value, with no check against the other fields.
	 */
	public void setPrtAlertCode(CodeEnum prtAlertCode) {
		this.prtAlertCode = prtAlertCode;
	}
	
	public void setPrtAlertDescription(String prtAlertDescription) {
		this.prtAlertDescription = prtAlertDescription;
	}
	
	public void setPrtAlertGroup(GroupEnum prtAlertGroup) {
		this.prtAlertGroup = prtAlertGroup;
	}
	
	public void setPrtAlertGroupIndex(Integer prtAlertGroupIndex) {
		this.prtAlertGroupIndex = prtAlertGroupIndex;
	}
	
	public void setPrtAlertIndex(Integer prtAlertIndex) {
		this.prtAlertIndex = prtAlertIndex;
	}
	
	public void setPrtAlertLocation(Integer prtAlertLocation) {
		this.prtAlertLocation = prtAlertLocation;
	}
	
	public void setPrtAlertSeverityLevel(SeverityLevelEnum prtAlertSeverityLevel) {
		this.prtAlertSeverityLevel = prtAlertSeverityLevel;
	}
	
	/**
	 * Stores the Calendar reference without copying, as the copying constructor does.
	 */
	public void setPrtAlertTime(Calendar prtAlertTime) {
		this.prtAlertTime = prtAlertTime;
	}
	
	public void setPrtAlertTrainingLevel(TrainingLevelEnum prtAlertTrainingLevel) {
		this.prtAlertTrainingLevel = prtAlertTrainingLevel;
	}
	
	/**
	 * Always returns null; no event is built from an alert.
	 */
	public Event toEvent(String topic, String providerId, String serviceId) {
		// topic, providerId and serviceId are ignored.
		return null;
	}
}
