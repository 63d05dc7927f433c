/*
 * A test evaluator-criteria SPI service that identifies itself by its own class name, a fixed
 * provider id and the algorithm "OSGi". Its evaluate rejects every resource, logging at debug
 * level before returning false.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.providersxoaelement;

import java.util.Collection;

import net.obsalio.ext.types.IProperty;
import net.obsalio.spi.provider.IEvaluatorCriteriaSpiService;

import org.osgi.service.log.LogService;

public class ProviderTestEvaluatorCriteriaSpiService implements IEvaluatorCriteriaSpiService {
	private LogService logService;
	
	public ProviderTestEvaluatorCriteriaSpiService(LogService logService) {
		this.logService = logService;
	}

	public String getId() {
		return ProviderTestEvaluatorCriteriaSpiService.class.getName();
	}

	public String getProviderId() {
		return "Test.Provider";
	}

	public String getAlgorithm() {
		return "OSGi";
	}

	public String getServiceClassName() {
		return IEvaluatorCriteriaSpiService.class.getName();
	}

	/**
	 * Ignores both arguments. The constructor's logService must be non-null, because it is used
	 * here.
	 */
	public boolean evaluate(Object resource, Collection<IProperty<?>> properties) {
		boolean retVal = false;
		logService.log(LogService.LOG_DEBUG, "ProviderTestEvaluatorCriteriaSpiService(evaulate): retVal: " + retVal);

		return retVal;
	}

}
