/*
 * Carries a request to send a stored document to another user with a message, as three strings
 * bound by field access for JAXB and serialized by Jackson through the "rest-api" filter.
 */
package com.samsung.solution.scphosted.ws.v1.documentmgt;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonFilter;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@JsonFilter("rest-api")
public class ScpSendRequest{

    @XmlElement
	private String scpDocumentResourceId;
   
    @XmlElement
    private String destinationUserResourceId;
   
    @XmlElement
	private String message;
	
    /**
     * Lets JAXB and Jackson create an empty instance before setting fields.
     */
    public ScpSendRequest(){}

	/**
	 * Stores the arguments as given; any may be null, since nothing is checked.
	 */
	public ScpSendRequest(String scpDocumentId, String destinationUserId, String message) {
		super();
		this.scpDocumentResourceId = scpDocumentId;
		this.destinationUserResourceId = destinationUserId;
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getScpDocumentResourceId() {
		return scpDocumentResourceId;
	}

	public void setScpDocumentResourceId(String scpDocumentResourceId) {
		this.scpDocumentResourceId = scpDocumentResourceId;
	}

	public String getDestinationUserResourceId() {
		return destinationUserResourceId;
	}

	public void setDestinationUserResourceId(String destinationUserResourceId) {
		this.destinationUserResourceId = destinationUserResourceId;
	}

	/**
	 * Gives a one-line text form of all three fields, showing "null" for unset ones.
	 */
	@Override
	public String toString() {
		return "ScpSendRequest [scpDocumentResourceId="
				+ scpDocumentResourceId + ", destinationUserResourceId="
				+ destinationUserResourceId + ", message=" + message + "]";
	}

}
