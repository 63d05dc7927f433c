/*
 * Forwards requests to an IRequester built on the connection factory tracked for the endpoint, and
 * fails fast while no factory is available. The tracker callbacks install and clear target under
 * lifecycleMonitor. That lock also guards timeout, so a requester created later still receives the
 * last value given to setTimeout. sendRequest holds the lock only to take a snapshot of target,
 * and sends outside it.
 */
package net.obsalio.solutionplatform.xoacommunication.impl;

import java.util.concurrent.TimeoutException;

import net.obsalio.solutionplatform.xoacommunication.IJMSConnectionFactoryService;
import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.IReply;
import net.obsalio.xoacommunication.IRequester;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.framework.BundleContext;
import org.springframework.beans.factory.DisposableBean;

/**
 * Specific solution platform proxy that instantiate the appropriate requester
 * on a discovered connection factory.<br>
 * 
 * @see IJMSConnectionFactoryService
 * @see IRequester
 *
 * @param <Rqt>
 * @param <Rpl>
 */
public class RequesterProxy<Rqt, Rpl> implements IRequester<Rqt, Rpl>, DisposableBean {

	private final ConnectionFactoryTracker tracker;

	// guarded by lifecycleMonitor for thread-safety and visibility
	private IRequester<Rqt, Rpl> target = null;

	// This monitor is also used to guarantee visibility of timeout
	private final Object lifecycleMonitor = new Object();

	/**
	 * Kept here so it survives target replacement; it starts at 30000 and is applied to each new
	 * requester.
	 */
	private int timeout = 30000;

	public RequesterProxy(final String messagingEndpoint,
			final String requestQueue, final String replyQueue, final ClassLoader classLoader,
			BundleContext bundleContext, final int maxConcurrentHandlers) {

		tracker = new ConnectionFactoryTracker(bundleContext, messagingEndpoint,
				new ConnectionFactoryTracker.ConnectionFactoryListener() {

					@Override
					public void initialized(
							IJMSConnectionFactoryService connectionFactory) {
						// The requester is built outside the lock, so slow creation does not block
						// sendRequest or setTimeout; only publication and the timeout transfer are
						// locked.
						IRequester<Rqt, Rpl> theTarget = connectionFactory
								.createRequester(requestQueue, replyQueue, classLoader,
										maxConcurrentHandlers);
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
			return timeout;
		}
	}

	@Override
	public void setTimeout(int timeout) {
		synchronized (lifecycleMonitor) {
			this.timeout = timeout;
			if (target != null) {
				target.setTimeout(this.timeout);
			}
		}
	}

	@Override
	public IReply<Rpl> sendRequest(final IXoaSiteConnectionSetting xoaSiteConnectionSetting, Rqt request)
			throws CommunicationException {

		IRequester<Rqt, Rpl> theTarget;
		synchronized (lifecycleMonitor) {
			theTarget = target;
			// Throws CommunicationException instead of waiting when no factory is registered or
			// after destroy.
			if (theTarget == null) {
				throw new CommunicationException(new RuntimeException(
						"Messaging backend is not ready"));
			}
		}
		final IReply<Rpl> replyTarget = theTarget.sendRequest(xoaSiteConnectionSetting, request);
		// The returned reply is bound to the reply from the requester captured above, not to later
		// values of target.
		return new IReply<Rpl>() {

			@Override
			public boolean isReady() {
				return replyTarget.isReady();
			}

			@Override
			public boolean isCanceled() {
				return replyTarget.isCanceled();
			}

			@Override
			public Rpl get() throws InterruptedException, TimeoutException {
				return replyTarget.get();
			}

			@Override
			public void cancel() {
				replyTarget.cancel();
			}
		};
	}

	@Override
	public void destroy() throws Exception {
		synchronized (lifecycleMonitor) {
			// Holding the lock during teardown keeps sendRequest and setTimeout from seeing a
			// target that is being destroyed.
			tracker.destroy();
			IRequester<Rqt, Rpl> theTarget = this.target;
			if (theTarget instanceof DisposableBean) {
				((DisposableBean) theTarget).destroy();
			}
			target = null;
		}
	}

}
