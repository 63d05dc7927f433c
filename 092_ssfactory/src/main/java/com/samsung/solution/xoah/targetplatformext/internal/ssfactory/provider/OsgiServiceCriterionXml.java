/*
 * JAXB-bound criterion that names a provider id and a service id. evaluate looks that service up
 * through a static IProviderManagerSpiService, under the IEvaluatorCriteriaSpiService class name.
 * It delegates when the service found is itself an ICriterion and returns false in every other
 * case.
 */
package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.provider;

import java.util.Collection;

import javax.xml.bind.annotation.XmlAttribute;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IServiceType;
import net.obsalio.provider.ICriterion;
import net.obsalio.spi.provider.IEvaluatorCriteriaSpiService;
import net.obsalio.spi.provider.IProviderManagerSpiService;

public class OsgiServiceCriterionXml implements ICriterion {

	private String providerId = null;
	private String serviceId = null;

	/**
	 * Shared by all instances and null until the package-private setter runs; evaluate
	 * dereferences it on every call.
	 */
	private static IProviderManagerSpiService providerManagerSpiService = null;

	@XmlAttribute(name="providerId")
	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public String getProviderId() {
		return providerId;
	}

	@XmlAttribute(name="serviceId")
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getServiceId() {
		return serviceId;
	}

	@Override
	public boolean evaluate(Object resource, Collection<IProperty<?>> properties) {

		boolean retVal = false;

		IServiceType osgiService = providerManagerSpiService.getXoaService(IEvaluatorCriteriaSpiService.class.getName(), providerId, serviceId);

		// Example: a lookup that yields null, or a service that is not an ICriterion, makes
		// evaluate return false without consulting resource or properties.
		if ( (osgiService != null) &&
			 (osgiService instanceof ICriterion)) {
			retVal = ((ICriterion)osgiService).evaluate(resource, properties);

		}
		return retVal;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append( "osgiServiceCriterion.providerId: " + this.getProviderId() + "\n");
		sb.append( "osgiServiceCriterion.serviceId: " + this.getServiceId() + "\n");
		return sb.toString();
	}

	static void setProviderManagerSpiService(IProviderManagerSpiService providerManagerSpiService) {
		OsgiServiceCriterionXml.providerManagerSpiService = providerManagerSpiService;
	}
}
