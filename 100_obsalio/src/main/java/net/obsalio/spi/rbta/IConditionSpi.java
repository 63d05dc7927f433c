package net.obsalio.spi.rbta;

import net.obsalio.rbta.ICondition;
import net.obsalio.rbta.RbtaException;
import net.obsalio.spi.types.IExecutionContextSpi;
import net.obsalio.spi.types.ISerializableSpi;

/**
 * Condition class interface.
 *
 */
public interface IConditionSpi extends ICondition {

	/**
	 * This method is used to get resource id from the ICondition.
	 * 
	 * @return Long
	 */
	public Long getRuleResourceId();

	/**
	 * This method is used to get the serialized data form ICondition and sub classes. It will contain
	 * the information used to execute the actual ICondition.
	 * 
	 * @return ISerializableSpi
	 */
	public ISerializableSpi getSerializableData();

	/**
	 * This method is to call to invoke the IConditionSpi. If IConditionSpi is successfully executed, no
	 * exception will be thrown.
	 * 
	 * @param executionContextSpi_p
	 *            Both Event and Condition's properties are passed in as ExecutionContextSpi from
	 *            either Event or Condition.
	 * @return boolean
	 * @throws RbtaException
	 *             If any exception occurs during the execution.
	 */
	public boolean evaluate(IExecutionContextSpi executionContextSpi_p) throws RbtaException;
}
