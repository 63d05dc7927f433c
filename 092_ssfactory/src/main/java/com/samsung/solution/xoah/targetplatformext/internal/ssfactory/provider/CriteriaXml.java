/*
 * JAXB-bound criteria element with three parts: a providerId attribute, one criterion (script or
 * OSGi-service form) and any number of service elements. Each service element without its own
 * provider id takes the criteria's id. getService resolves the first listed service whose class
 * name matches. It does this through a static IProviderManagerSpiService that every instance
 * shares. That service must be installed with setProviderManagerSpiService before any lookup finds
 * a match.
 */
package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.provider;

import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

import net.obsalio.ext.types.IServiceType;
import net.obsalio.provider.ICriteria;
import net.obsalio.provider.ICriterion;
import net.obsalio.spi.provider.IProviderManagerSpiService;

public class CriteriaXml implements ICriteria {

	private String providerId = null;
	private ICriterion criterion = null;
	/**
	 * Services are kept in document order; getServices returns this same list, so callers see and
	 * can change it.
	 */
	private List<IServiceType> serviceList = new Vector<IServiceType>();

	/**
	 * Static and shared by all instances; stays null until the package-private setter runs, and
	 * getService dereferences it whenever a class name matches.
	 */
	private static IProviderManagerSpiService providerManagerSpiService = null;

	@XmlAttribute(name="providerId")
	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public String getProviderId() {
		return providerId;
	}

	/**
	 * The element name picks the concrete class: scriptCriterion becomes ScriptCriterionXml and
	 * osgiServiceCriterion becomes OsgiServiceCriterionXml.
	 */
	@XmlElements({
		@XmlElement(
				name="scriptCriterion",
				type = ScriptCriterionXml.class,
				namespace="http://www.samsung.com/schema/xoa-s/provider"),
		@XmlElement(
				name="osgiServiceCriterion",
				type = OsgiServiceCriterionXml.class,
				namespace="http://www.samsung.com/schema/xoa-s/provider")
			})
	public void setCriterion(ICriterion criterion) {
		this.criterion = criterion;
	}

	@XmlElement(name="service", type=ServiceXml.class, namespace="http://www.samsung.com/schema/xoa-s/provider")
	public void setService(ServiceXml service) {
		serviceList.add(service);
		// Inheriting the id depends on the criteria's providerId being set before this element is
		// added; otherwise null is copied.
		if ( service.getProviderId() == null ) {
			service.setProviderId(this.getProviderId());
		}

	}

	public void addService(ServiceXml service) {
		// The duplicate check uses ServiceXml equality. Unlike setService, this path does not fill
		// in a missing provider id.
		boolean bExists = serviceList.contains(service);
		if ( bExists ) {
			// Do nothing if already added to list
		} else {
			serviceList.add(service);
		}
	}

	public Collection<IServiceType> getServices() {
		return this.serviceList;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends IServiceType> T getService(String serviceClassName) {

		T service = null;
		for (IServiceType serviceIterator : getServices()) {
			// The first match wins, so a later entry with the same class name is never reached.
			// The unchecked cast means a wrong type fails at the caller's assignment. With no
			// match, null is returned.
			if ( serviceIterator.getServiceClassName().equals(serviceClassName))  {
				service = (T) providerManagerSpiService.getXoaService(serviceClassName, serviceIterator.getProviderId(), serviceIterator.getId());
				break;
			}
		}
		return service;
	}

	@Override
	public ICriterion getCriterion() {
		return criterion;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append( "criteria.providerId: " + this.getProviderId() + "\n");
		if ( getServices() != null ) {
			for (IServiceType serviceType : getServices()) {
				sb.append(serviceType.toString());
			}
		}
		sb.append( "criteria.criterion: " + this.getCriterion());
		return sb.toString();
	}

	static void setProviderManagerSpiService(IProviderManagerSpiService providerManagerSpiService) {
		CriteriaXml.providerManagerSpiService = providerManagerSpiService;
	}
}
