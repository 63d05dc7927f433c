package com.samsung.solution.scphosted.ws.v1.documentmgt.jobhistory;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import net.obsalio.solutionplatform.ws.v1.IBaseModel;

import org.codehaus.jackson.map.annotate.JsonFilter;

/**
 * RestAPI Resource that represents a job (print or send) made with a document, kept in the
 * document job history.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@JsonFilter("rest-api")
public class ScpDocJob implements IBaseModel {

	@XmlElement
	private String resourceId;
	@XmlElement
	private String serviceProviderResourceId;
	@XmlElement
	private String managedDomainResourceId;

	public ScpDocJob() {
	}

	public String getResourceId() {
		return this.resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getServiceProviderResourceId() {
		return this.serviceProviderResourceId;
	}

	public void setServiceProviderResourceId(String serviceProviderResourceId) {
		this.serviceProviderResourceId = serviceProviderResourceId;
	}

	public String getManagedDomainResourceId() {
		return this.managedDomainResourceId;
	}

	public void setManagedDomainResourceId(String managedDomainResourceId) {
		this.managedDomainResourceId = managedDomainResourceId;
	}
}
