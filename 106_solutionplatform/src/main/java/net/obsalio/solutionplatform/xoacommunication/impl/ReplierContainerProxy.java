/*
 * Creates an IReplierContainer for the request and reply queues on the connection factory tracked
 * for the endpoint. The container is kept in a volatile field that is null while no factory is
 * registered.
 */
package net.obsalio.solutionplatform.xoacommunication.impl;

import net.obsalio.solutionplatform.xoacommunication.IJMSConnectionFactoryService;
import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IReplierContainer;

import org.osgi.framework.BundleContext;
import org.springframework.beans.factory.DisposableBean;

/**
 * Specific solution platform proxy that instantiate the appropriate message
 * container on a discovered connection factory.<br>
 * 
 * @see IJMSConnectionFactoryService
 * @see IReplierContainer
 *
 */
public class ReplierContainerProxy implements IReplierContainer, DisposableBean {

	private volatile IReplierContainer target;
	private final ConnectionFactoryTracker tracker;

	public <Rqt, Rpl> ReplierContainerProxy(String messagingEndpoint,
			final String requestQueue, final String replyQueue, final IReplier<Rqt, Rpl> replier,
			final int maxConcurrentRepliers, BundleContext bundleContext) {

		tracker = new ConnectionFactoryTracker(bundleContext, messagingEndpoint,
				new ConnectionFactoryTracker.ConnectionFactoryListener() {

					@Override
					public void initialized(
							IJMSConnectionFactoryService connectionFactory) {
						// Each registration of a matching factory after a closing builds a fresh
						// container; the closing callback only clears the reference and does not
						// dispose the old one.
						target = connectionFactory.createReplierContainer(requestQueue, replyQueue,
								replier, maxConcurrentRepliers);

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
		// The tracker is removed before disposal, and the local snapshot makes the instanceof
		// check and destroy act on the same container.
		tracker.destroy();
		IReplierContainer theTarget = this.target;
		if (theTarget instanceof DisposableBean) {
			((DisposableBean) theTarget).destroy();
		}
		target = null;
	}

}
