/*
 * Sends messages through an ISender created on the connection factory tracked for the endpoint,
 * optionally in publish-subscribe mode. The tracker callbacks replace or clear target under
 * lifecycleMonitor. That lock also guards timeout, so a sender created after setTimeout gets the
 * stored value. send rejects calls with CommunicationException while no sender exists.
 */
package net.obsalio.solutionplatform.xoacommunication.impl;

import net.obsalio.solutionplatform.xoacommunication.IJMSConnectionFactoryService;
import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.IHandler;
import net.obsalio.xoacommunication.ISender;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.framework.BundleContext;
import org.springframework.beans.factory.DisposableBean;

/**
 * Specific solution platform proxy that instantiate the appropriate sender on a discovered connection factory.<br>
 * 
 * @see IJMSConnectionFactoryService
 * @see ISender
 *
 *
 * @param <M>
 */
public class SenderProxy<M> implements ISender<M>, DisposableBean {

	private final ConnectionFactoryTracker tracker;
	
	// guarded by lifecycleMonitor for thread-safety and visibility
	private ISender<M> target = null;

	// This monitor is also used to guarantee visibility of timeout
	private final Object lifecycleMonitor = new Object();
	
	/**
	 * Starts at 30000 and outlives target replacement; each new sender receives it in the
	 * initialized callback.
	 */
	private int timeout = 30000;
	
	public SenderProxy(String messagingEndpoint, final String queue,
			IHandler<M> expirationHandler, BundleContext bundleContext) {
		// Delegates with isPublishSubscribe set to false.
		this(messagingEndpoint, queue, expirationHandler, bundleContext,false);
	}
	
	public SenderProxy(String messagingEndpoint, final String queue, final IHandler<M> expirationHandler,
			BundleContext bundleContext, boolean isPublishSubscribe) {

		tracker = new ConnectionFactoryTracker(bundleContext,
				messagingEndpoint, new ConnectionFactoryTracker.ConnectionFactoryListener() {

					@Override
					public void initialized(
							IJMSConnectionFactoryService connectionFactory) {
						ISender<M> theTarget = connectionFactory
								.createSender(queue, expirationHandler, isPublishSubscribe);
						synchronized (lifecycleMonitor) {
							target = theTarget;
							target.setTimeout(timeout);
						}
					}

					@Override
					public void closing(
							IJMSConnectionFactoryService connectionFactory) {
						synchronized (lifecycleMonitor) {
							target = null;
						}
					}
				});
	}

	public int getTimeout() {
		synchronized (lifecycleMonitor) {
			return this.timeout;
		}
	}

	@Override
	public void setTimeout(int timeout) {
		synchronized (lifecycleMonitor) {
			this.timeout = timeout;
			// With no sender yet, the value is only stored, and it is applied once a sender is
			// created.
			if (this.target != null) {
				this.target.setTimeout(this.timeout);
			}
		}

	}

	@Override
	public void send(final IXoaSiteConnectionSetting xoaSiteConnectionSetting, M message) throws CommunicationException {
		ISender<M> theTarget;
		synchronized (lifecycleMonitor) {
			// The snapshot is taken under the lock, and the send itself runs outside it so a slow
			// send does not block the lifecycle callbacks.
			theTarget = this.target;
			if (theTarget == null) {
				throw new CommunicationException(new RuntimeException(
						"Communication service is not available"));
			}
		}
		
		theTarget.send(xoaSiteConnectionSetting, message);
	}

	@Override
	public void destroy() throws Exception {
		synchronized (lifecycleMonitor) {
			// Runs under the lock so that no concurrent send or setTimeout can take the target
			// while it is being destroyed.
			tracker.destroy();
			ISender<M> theTarget = this.target;
			if (theTarget instanceof DisposableBean) {
				((DisposableBean) theTarget).destroy();
			}
			target = null;
		}
	}

}
