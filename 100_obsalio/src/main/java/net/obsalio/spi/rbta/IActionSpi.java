package net.obsalio.spi.rbta;

import net.obsalio.rbta.IAction;
import net.obsalio.rbta.RbtaException;
import net.obsalio.spi.types.IExecutionContextSpi;
import net.obsalio.spi.types.ISerializableSpi;

/**
 * Action class interface.
 *
 */
public interface IActionSpi extends IAction {

	/**
	 * This method is used to get resource id from the IAction.
	 * 
	 * @return Long
	 */
	public Long getRuleResourceId();

	/**
	 * This method is used to get the serialized data form IAction and sub classes. It will contain the
	 * information used to execute the actual IAction.
	 * 
	 * @return ISerializableSpi
	 */
	public ISerializableSpi getSerializableData();

	/**
	 * This method will be called to invoke the IAction. If IAction is successfully executed, no
	 * exception will be thrown.
	 * 
	 * @param executionContextSpi_p
	 *            Both Event and Condition's properties are passed in as ExecutionContextSpi from
	 *            either Event or Condition.
	 * @throws RbtaException
	 *             If any exception occurs during the execution of IAction.
	 */
	public void execute(IExecutionContextSpi executionContextSpi_p) throws RbtaException;
}
