package com.samsung.solution.bcps.secuthrulite.xoaweb.par.par.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Anonymous root type; output element order follows this propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "eulaFileName", "builtIn", "weekPeriod" })
@XmlRootElement(name = "License")
public class License {

	@XmlElement(name = "EULAFileName")
	protected String eulaFileName;

	@XmlElement(name = "BuiltIn")
	protected String builtIn;

	// Boxed so an absent WeekPeriod reads as null rather than zero; callers must check before
	// unboxing.
	@XmlElement(name = "WeekPeriod")
	protected Integer weekPeriod;

	// Named getEULAFileName while the field is eulaFileName; JAXB uses the field, so the getter
	// name does not affect the XML.
	public String getEULAFileName() {
		return eulaFileName;
	}

	public void setEULAFileName(String value) {
		this.eulaFileName = value;
	}

	public String getBuiltIn() {
		return builtIn;
	}

	public void setBuiltIn(String value) {
		this.builtIn = value;
	}

	public Integer getWeekPeriod() {
		return weekPeriod;
	}

	public void setWeekPeriod(Integer value) {
		this.weekPeriod = value;
	}

}
