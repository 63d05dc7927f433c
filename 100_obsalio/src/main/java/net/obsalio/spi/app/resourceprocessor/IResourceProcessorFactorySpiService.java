package net.obsalio.spi.app.resourceprocessor;

import java.io.InputStream;

import net.obsalio.app.application.Application;
import net.obsalio.ext.types.IServiceType;

/**
 * This interface must be implemented by any service instances that provide
 * custom functionality to {@link Resource}.
 * <p>
 * Callback is {@link #instance(Application, String, InputStream)}.
 * 
 */
public interface IResourceProcessorFactorySpiService extends IServiceType {

	/**
	 * Returns an implementation for the given name. The implementation may be
	 * built of the given content stream.
	 * 
	 * @param application_p
	 *            - the <code>Application</code> instance requesting the
	 *            instance.
	 * @param name_p
	 *            - the name of the {@link Resource} requesting further
	 *            processing.
	 * @param content_p
	 *            - the resources content.
	 * 
	 * @return an implementation of type {@link IResourceProcessor}
	 */
	public IResourceProcessor instance(Application application_p, String name_p,
			InputStream content_p);
}
