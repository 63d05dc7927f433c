/*
 * Describes one service attached to a criteria: getCriterias in the provider metadata fills in the
 * service id, class name and provider id. As an IServiceType, its id is the service id and its
 * algorithm is always null.
 */
package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.provider;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAttribute;

import net.obsalio.ext.types.IServiceType;

public class ServiceXml implements IServiceType {

	private String serviceId;
	private String serviceClassName;
	private String providerId;
    
	@XmlAttribute(name="serviceId")
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	/**
	 * 
	 * @return service id
	 */
	public String getServiceId() {
		return this.serviceId;
	}

	@XmlAttribute(name="serviceClassName")
	public void setServiceClassName(String serviceClassName) {
		this.serviceClassName = serviceClassName;
	}
	
	/**
	 *
	 * @return service classname
	 */
	@Override
	public String getServiceClassName() {
		return this.serviceClassName;
	}

	/**
	 *
	 * @return service algorithm
	 */
	@Override
	public String getAlgorithm() {
		// Always null, so hashCode adds 0 for the algorithm and equals compares as if this service
		// had none.
		return null;
	}

	@Override
	public String getId() {
		return getServiceId();
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
		
	}

	@Override
	public String getProviderId() {
		return this.providerId;
	}

    /**
     * Equal to any IServiceType with the same id, provider id and class name whose algorithm is
     * null; because this class reports a null algorithm, another type with a non-null algorithm
     * never compares equal here.
     */
    @Override
    public boolean equals(Object obj) {
		boolean retVal = false;
		if (this == obj) {
			retVal = true;
		} else if (obj instanceof IServiceType) {
			IServiceType serviceType = (IServiceType)obj;
			// Id, provider id and class name are compared null-safely; two nulls match.
			if (Objects.equals(serviceType.getId(), getId()) && Objects.equals(serviceType.getProviderId(), getProviderId()) && Objects.equals(serviceType.getServiceClassName(), getServiceClassName())) {
				if ((serviceType.getAlgorithm() != null && serviceType.getAlgorithm().equals(getAlgorithm())) || serviceType.getAlgorithm() == null) {
					retVal = true;
				}
			}
		}

		return retVal;
	}

    @Override
    public int hashCode(){
		// Combines id, provider id, algorithm and class name with the multiplier 31, counting each
		// null as 0; the algorithm term is always 0 here.
		int result = 31 * (getId() != null? getId().hashCode() : 0);
		result = 31 * result + (getProviderId() != null? getProviderId().hashCode() : 0);
		result = 31 * result + (getAlgorithm() != null? getAlgorithm().hashCode() : 0);
		result = 31 * result + (getServiceClassName() != null? getServiceClassName().hashCode() : 0);
		return result;
    }

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("providerId: "+ getProviderId() + "\n");
		sb.append("serviceId: "+ getId() + "\n");
		sb.append("serviceClassName: "+ getServiceClassName() + "\n");
		sb.append("algorithm: "+ getAlgorithm() + "\n");
		return sb.toString();
	}
    
}
