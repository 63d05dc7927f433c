package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.provider;

import java.net.URL;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import net.obsalio.ext.types.IServiceType;
import net.obsalio.provider.ICriteria;
import net.obsalio.provider.IProvider;
import net.obsalio.provider.IProviderManagerService;
import net.obsalio.spi.provider.ProviderException;

import org.apache.commons.jxpath.JXPathContext;
import org.apache.log4j.Logger;
import org.osgi.framework.BundleContext;

/**
 * The ProviderImpl class is an implementation of the IProvider interface backed
 * by the provider xml meta data. Services are looked up through the
 * IProviderManagerService.
 */
public class ProviderImpl implements IProvider {

	private static final Logger logger = Logger.getLogger(ProviderImpl.class);

	/** The IProviderManagerService service */
	private IProviderManagerService providerManagerService;

	/** The provider xml meta data */
	private ProviderXmlMetaData providerXmlMetaData;

	private URL metaDataUrl;
	
	private int referenceCount;

	/**
	 * Instantiates a new provider impl.
	 * 
	 * @param bundleContext
	 *            the bundle context
	 * @param providerManagerService
	 *            the provider manager service
	 * @param providerXmlMetaData
	 *            the provider xml meta data
	 * @param metaDataUrl
	 *            the meta data url
	 */
	public ProviderImpl(BundleContext bundleContext, IProviderManagerService providerManagerService,
			ProviderXmlMetaData providerXmlMetaData, URL metaDataUrl) {
		this.providerManagerService = providerManagerService;
		this.providerXmlMetaData = providerXmlMetaData;
		this.metaDataUrl = metaDataUrl;
		// Starts at 1 because the instance itself counts as one holder; merge adds one and unmerge
		// removes one, so a count of 1 means no merged provider remains.
		this.referenceCount = 1;
	}

	public String getInfo() {
		return providerXmlMetaData.getInfo();
	}

	public URL getMetaDataUrl() {
		return metaDataUrl;
	}
	
	public <T extends IServiceType> T getService(String serviceId) {
		// Not implemented; always returns null.
		return null;
	}

	public <T extends IServiceType> List<T> getServices() {
		// Collect the services of every service class name in the meta data
		List<T> services = new Vector<T>();

		// A runtime failure stops the loop but still returns the services gathered so far, so
		// callers may get a partial list rather than an exception.
		try {
			for (final ProviderXmlMetaData.ServiceXmlMetaData serviceXmlMetaData : providerXmlMetaData.getServicesXmlMetaData()) {
				services.addAll(getServices(serviceXmlMetaData.getServiceClassName()));
			}
		} catch (RuntimeException e) {
			logger.error("Cannot get services", e);
		}

		return services;
	}

	@Override
	public <T extends IServiceType> List<T> getServices(String serviceClassName) {
		// Both the service class name and this provider's id go to the manager service, so only
		// services registered under this provider are returned.
		return providerManagerService.getXoaServicesByProviderId(serviceClassName, getId());
	}

	public <T extends IServiceType> List<T> getServices(String serviceClassName, String algorithm) {
		List<T> serviceList = getServices(serviceClassName);
		JXPathContext jxPathContext = JXPathContext.newContext(serviceList);
		// The value is bound as a JXPath variable, not pasted into the expression, so the filter
		// text stays fixed whatever the algorithm string holds.
		jxPathContext.getVariables().declareVariable("algorithm", algorithm);
		// Keeps only the listed services whose algorithm property equals the given value; if none
		// match, the result is empty.
		String filter = ".[algorithm=$algorithm]";
		List<T> returnList = (List<T>) jxPathContext.selectNodes(filter);

		return returnList;
	}

	@Override
	public String getAlgorithm() {
		return "com.samsung.solution.xoah.spireq.central.business";
	}

	@Override
	public String getId() {
		return providerXmlMetaData.getId();
	}

	@Override
	public String getServiceClassName() {
		return IProvider.class.getName();
	}

	@Override
	public String getProviderId() {
		return getId();
	}

	/**
	 * The LinkedHashMap keeps the order of the manager service's list.
	 */
	public Map<IServiceType, Set<String>> getAllServiceProperties(String serviceClassName) {
		Map<IServiceType, Set<String>> propertyMap = new LinkedHashMap<IServiceType, Set<String>>();

		List<IServiceType> serviceList = getServices(serviceClassName);
		for (IServiceType service : serviceList) {
			Set<String> propertySet = providerXmlMetaData.getServiceProperties(service.getId());
			// Services with no properties, null or empty, are left out, so the map holds only
			// services that have some.
			if (propertySet != null && propertySet.size() > 0) {
				propertyMap.put(service, propertySet);
			}
		}

		return propertyMap;
	}

	@Override
	public List<ICriteria> getCriterias(String serviceClassName) {
		return providerXmlMetaData.getCriterias(serviceClassName);
	}

	/**
	 * Compare two provider objects by their id and provider id.
	 * 
	 * @param obj
	 *            object to be compared with this object.
	 * @return boolean true if the two objects are same, otherwise false.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean retVal = false;
		if (this == obj) {
			retVal = true;
		} else if (obj instanceof IProvider) {
			IProvider provider = (IProvider) obj;
			// getProviderId returns getId here, so for two ProviderImpl objects this is in effect
			// an id comparison; an id of null throws here, although hashCode treats null as 0.
			if (provider.getId().equals(this.getId()) && provider.getProviderId().equals(this.getProviderId())) {
				retVal = true;
			}
		}
		return retVal;
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, so equal providers get equal hash codes.
		int result = 31 * (null == getId() ? 0 : getId().hashCode());
		result = 31 * result + (null == getProviderId() ? 0 : getProviderId().hashCode());
		return result;
	}

	/**
	 * Gets a string representation of this bean.
	 * 
	 * @return the string representation of this object.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" id: " + getId() + "\n");
		sb.append(" providerId: " + getProviderId() + "\n");
		sb.append(" info: " + getInfo() + "\n");

		// Builds the text from a live lookup through the manager service, so the output changes as
		// services come and go.
		for (IServiceType service : getServices()) {
			sb.append(service.toString() + "\n");
		}

		return sb.toString();
	}

	/**
	 * Gets the provider xml meta data.
	 * 
	 * @return the provider xml meta data
	 */
	public ProviderXmlMetaData getProviderXmlMetaData() {
		return providerXmlMetaData;
	}
	
	/**
	 * Folds another provider's references and services into this one; each service is set on its
	 * own, and a failure on one service is logged at debug level and skipped, so the other
	 * services and the count increment still go ahead.
	 */
	void merge(ProviderImpl providerToMerge) {
		logger.debug("ProviderImpl(merge) providerId: " + this.getId());
		this.getProviderXmlMetaData().getReferences().merge(providerToMerge.getProviderXmlMetaData().getReferences());
		
		Collection<ProviderXmlMetaData.ServiceXmlMetaData> serviceXmlMetaDatas = providerToMerge.getProviderXmlMetaData().getServicesXmlMetaData();
		for (ProviderXmlMetaData.ServiceXmlMetaData serviceXmlMetaData: serviceXmlMetaDatas) {
			try {
				this.providerXmlMetaData.setServiceXmlMetaData(serviceXmlMetaData);
			} catch (RuntimeException|ProviderException e) {
				logger.debug("ProviderImpl(merge)", e);
			}
		}
		// Grows even when some services failed to merge, so it tracks merge calls, not services
		// that were actually added.
		referenceCount++;
	}
	
	/**
	 * Reverses merge for the given provider's references and services; it should be called once
	 * per earlier merge, or the count drifts.
	 */
	void unmerge(ProviderImpl providerToUnMerge) {
		logger.debug("ProviderImpl(unmerge) providerId: " + this.getId());
		this.getProviderXmlMetaData().getReferences().unmerge(providerToUnMerge.getProviderXmlMetaData().getReferences());

		Collection<ProviderXmlMetaData.ServiceXmlMetaData> serviceXmlMetaDatas = providerToUnMerge.getProviderXmlMetaData().getServicesXmlMetaData();
		this.providerXmlMetaData.unmergeServices(serviceXmlMetaDatas);

		referenceCount--;
	}

	int getReferenceCount() {
		return referenceCount;
	}

}
