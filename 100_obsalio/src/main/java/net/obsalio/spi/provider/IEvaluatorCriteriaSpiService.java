package net.obsalio.spi.provider;

import net.obsalio.ext.types.IServiceType;
import net.obsalio.provider.ICriterion;

/**
 * This interface represents service which describes particular logical expression with boolean result base on dynamic
 * input properties
 * 
 * 
 */
public interface IEvaluatorCriteriaSpiService extends IServiceType, ICriterion {

}
