/*
 * Holds an IHandlerContainer that is created on a connection factory once one matching the
 * endpoint is registered, and dropped when that factory unregisters. The ConnectionFactoryTracker
 * callbacks write the volatile target, which destroy reads and disposes.
 */
package net.obsalio.solutionplatform.xoacommunication.impl;

import net.obsalio.solutionplatform.xoacommunication.IJMSConnectionFactoryService;
import net.obsalio.xoacommunication.IHandler;
import net.obsalio.xoacommunication.IHandlerContainer;

import org.osgi.framework.BundleContext;
import org.springframework.beans.factory.DisposableBean;

public class HandlerContainerProxy implements IHandlerContainer, DisposableBean {

    private volatile IHandlerContainer target;
    private final ConnectionFactoryTracker tracker;

	public <M> HandlerContainerProxy(String messagingEndpoint,
			final String queue, final IHandler<M> handler, final int maxConcurrentHandlers,
			BundleContext bundleContext) {
		this(messagingEndpoint, queue, false, handler, maxConcurrentHandlers,
				bundleContext);
	}

	public <M> HandlerContainerProxy(String messagingEndpoint,
			final String queue, final boolean isPublishSubscribe, final IHandler<M> handler,
			final int maxConcurrentHandlers, BundleContext bundleContext) {

		tracker = new ConnectionFactoryTracker(bundleContext, messagingEndpoint,
				new ConnectionFactoryTracker.ConnectionFactoryListener() {

					@Override
					public void initialized(
							IJMSConnectionFactoryService connectionFactory) {
						// Runs either synchronously inside the tracker constructor, when the
						// factory already exists, or later from a service event; volatile makes
						// the new container visible to other threads.
						target = connectionFactory.createHandlerContainer(
								queue, isPublishSubscribe, handler, maxConcurrentHandlers);
					}

					@Override
					public void closing(
							IJMSConnectionFactoryService connectionFactory) {
						target = null;
					}
				});
        
    }
    
    

    @Override
    public void destroy() throws Exception {
        // Stopping the tracker first ends delivery of new service events before the current target
        // is disposed.
        tracker.destroy();
        IHandlerContainer theTarget = this.target;
		if (theTarget instanceof DisposableBean) {
			((DisposableBean) theTarget).destroy();
		}
		target = null;
    }
}
