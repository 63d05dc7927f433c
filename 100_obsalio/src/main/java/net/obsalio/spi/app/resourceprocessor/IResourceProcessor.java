package net.obsalio.spi.app.resourceprocessor;

import net.obsalio.app.application.EAppState;

/**
 * This interface is used by {@link IResourceProcessorFactorySpiService} to add
 * custom functionality to {@link Resource}.
 * <p>
 * Callback is {@link #process(EAppState)}, {@link #commit()} and
 * {@link #rollback()}.
 * 
 */
public interface IResourceProcessor {

	/**
	 * processes the resource in the given {@link EAppState}
	 * 
	 * @param reported_p
	 *            - {@link EAppState}
	 * @return <code>true</code> if process() was successfully else
	 *         <code>false</code>
	 */
	public boolean process(EAppState reported_p);

	/**
	 * commits the processed resource
	 */
	public void commit();

	/**
	 * rolls back the processed resource
	 */
	public boolean rollback();
}
