/*
 * Carries the state of one job: its id and destination, the last error code and message, and a
 * user-facing message with its id, all as strings. With field access, JAXB binds the private
 * fields directly. Jackson writes the full class name under "class", so a reader can pick this
 * type back out of an untyped value, as DocumentMetadata's value map does.
 */
package com.samsung.solution.scphosted.ws.v1.documentmgt;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonTypeInfo;
import org.codehaus.jackson.map.annotate.JsonFilter;

/**
 * Information about a PON job.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@JsonFilter("rest-api")
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "class")
public class ScpPonJobInfo {
	
	public static final String PON_JOB_METADATA = "ponJobMetadata";
	public static final String PON_JOB_METADATA_OBJECT = "ponJobMetadataObject";
	
	@XmlElement
	private String ponJobId;
	@XmlElement
	private String ponJobDestination;
	@XmlElement
	private String ponLastError;
	@XmlElement
	private String ponLastErrorMessage;
	@XmlElement
	private String ponUserMessage;
	@XmlElement
	private String ponUserMessageID;
	
	/**
	 * Lets JAXB and Jackson create an empty instance before filling fields.
	 */
	public ScpPonJobInfo() {
	}

	/**
	 * Sets only the id and destination; the error and user-message fields stay null until their
	 * setters run.
	 */
	public ScpPonJobInfo(String ponJobId, String ponDestination) {
		super();
		this.ponJobId = ponJobId;
		this.ponJobDestination = ponDestination;
	}

	public String getPonJobId() {
		return ponJobId;
	}

	public void setPonJobId(String ponJobId) {
		this.ponJobId = ponJobId;
	}

	public String getPonJobDestination() {
		return ponJobDestination;
	}

	public void setPonJobDestination(String ponJobDestination) {
		this.ponJobDestination = ponJobDestination;
	}

	public String getPonLastError() {
		return ponLastError;
	}

	public void setPonLastError(String ponLastError) {
		this.ponLastError = ponLastError;
	}

	public String getPonLastErrorMessage() {
		return ponLastErrorMessage;
	}

	public void setPonLastErrorMessage(String ponLastErrorMessage) {
		this.ponLastErrorMessage = ponLastErrorMessage;
	}

	public String getPonUserMessage() {
		return ponUserMessage;
	}

	public void setPonUserMessage(String ponUserMessage) {
		this.ponUserMessage = ponUserMessage;
	}

	public String getPonUserMessageID() {
		return ponUserMessageID;
	}

	public void setPonUserMessageID(String ponUserMessageID) {
		this.ponUserMessageID = ponUserMessageID;
	}
}
