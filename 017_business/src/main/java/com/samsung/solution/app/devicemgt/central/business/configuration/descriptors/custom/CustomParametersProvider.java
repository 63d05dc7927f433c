/*
 * Supplies a set of custom device-configuration descriptors to the configuration framework. Its
 * collaborators arrive through setters. getConfigurationItemDescriptors builds new descriptor
 * instances from whatever bundle, logger and repository service are set at that moment, so the
 * setters must run before descriptors are requested, or the descriptors receive nulls.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration.descriptors.custom;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationParametersProvider;

import java.util.ArrayList;
import java.util.Collection;

import net.obsalio.software.repository.IRepositoryService;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

public class CustomParametersProvider implements IDeviceConfigurationParametersProvider {

	private IRepositoryService repositoryService;
	private LogService logger;
    private Bundle bundle;

	public void setRepositoryService(IRepositoryService repositoryService) {
		this.repositoryService = repositoryService;
	}

	public void setBundleContext(BundleContext ctx) {
		// A null context is ignored, and any bundle already set is kept.
		if( ctx != null ){
			this.bundle = ctx.getBundle();
		}
	}

	@Override
	public String getId() {
		// The fully qualified class name serves as the provider's id.
		return CustomParametersProvider.class.getName();
	}

	@Override
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	@Override
	public String getAlgorithm() {
		return "Magic";
	}

	@Override
	public String getServiceClassName() {
		return IDeviceConfigurationParametersProvider.class.getName();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public Collection<IDeviceConfigurationItemDescriptor> getConfigurationItemDescriptors() {
		// Seven descriptors are created anew on each call, in a fixed order. The last two are
		// added through a raw Collection view, and that is what the suppressed rawtypes and
		// unchecked warnings cover.
		Collection<IDeviceConfigurationItemDescriptor> descriptors = new ArrayList<IDeviceConfigurationItemDescriptor>();
		descriptors.add(new FtpServersDescriptor(bundle, logger));
		descriptors.add(new SmbServersDescriptor(bundle, logger));
		descriptors.add(new LdapServersDescriptor(bundle, logger));
		descriptors.add(new TrapServersDescriptor(bundle, logger));
		descriptors.add(new SnmpCommunitiesDescriptor(bundle, logger));
		((Collection) descriptors).add(new RawAddressBookDescriptor(bundle, logger, repositoryService));
		((Collection) descriptors).add(new CloningDataDescriptor(bundle, logger, repositoryService));
		return descriptors;
	}

    public void setLogger(LogService logger) {
	this.logger = logger;
    }

    public LogService getLogger() {
	return logger;
    }
    
}
