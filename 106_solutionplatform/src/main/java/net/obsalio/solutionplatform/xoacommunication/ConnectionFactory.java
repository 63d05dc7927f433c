/*
 * Static factory for messaging endpoints: handler containers, senders, requesters and replier
 * containers, each built as a proxy from the impl package with the caller's BundleContext. The
 * overloads that construct a proxy take the most settings. The shorter ones fill in defaults and
 * delegate: point-to-point mode (isPublishSubscribe false), a null expiration handler or class
 * loader, and a concurrency of DEFAULT_MAX_CONCURRENT_HANDLERS.
 */
package net.obsalio.solutionplatform.xoacommunication;

import net.obsalio.solutionplatform.xoacommunication.impl.HandlerContainerProxy;
import net.obsalio.solutionplatform.xoacommunication.impl.ReplierContainerProxy;
import net.obsalio.solutionplatform.xoacommunication.impl.RequesterProxy;
import net.obsalio.solutionplatform.xoacommunication.impl.SenderProxy;
import net.obsalio.xoacommunication.IHandler;
import net.obsalio.xoacommunication.IHandlerContainer;
import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IReplierContainer;
import net.obsalio.xoacommunication.IRequester;
import net.obsalio.xoacommunication.ISender;

import org.osgi.framework.BundleContext;

public class ConnectionFactory {

    /**
     * Used as the concurrency count wherever an overload takes none: handler containers,
     * requesters and replier containers.
     */
    private static final int DEFAULT_MAX_CONCURRENT_HANDLERS = 1;

    /**
     * Full form, where every argument goes straight to HandlerContainerProxy; both shorter handler
     * overloads end here.
     */
    public static <M> IHandlerContainer createHandlerContainer(final String messagingEndpoint, final String queue,
            final boolean isPublishSubscribe,
            final IHandler<M> handler,
            final int maxConcurrentHandlers, final BundleContext bundleContext) {
        return new HandlerContainerProxy(messagingEndpoint, queue, isPublishSubscribe, handler, maxConcurrentHandlers,
                bundleContext);
    }

    /**
     * Point-to-point variant: isPublishSubscribe is fixed to false, and the caller chooses the
     * concurrency.
     */
    public static <M> IHandlerContainer createHandlerContainer(final String messagingEndpoint, final String queue,
            final IHandler<M> handler, final int maxConcurrentHandlers, final BundleContext bundleContext) {
        return createHandlerContainer(messagingEndpoint, queue, false, handler, maxConcurrentHandlers, bundleContext);
    }

    /**
     * Point-to-point with DEFAULT_MAX_CONCURRENT_HANDLERS, so one concurrent handler.
     */
    public static <M> IHandlerContainer createHandlerContainer(final String messagingEndpoint, final String queue,
            final IHandler<M> handler, final BundleContext bundleContext) {
        return createHandlerContainer(messagingEndpoint, queue, false, handler, DEFAULT_MAX_CONCURRENT_HANDLERS,
                bundleContext);
    }

    /**
     * Uses the SenderProxy constructor that takes no publish/subscribe flag, so that setting is
     * left to SenderProxy's own default.
     */
    public static <M> ISender<M> createSender(final String messagingEndpoint, final String queue,
            final IHandler<M> expirationHandler,
            final BundleContext bundleContext) {
        return new SenderProxy<>(messagingEndpoint, queue, expirationHandler, bundleContext);
    }

    /**
     * The only sender constructor call that sets isPublishSubscribe explicitly; the overload below
     * also ends here.
     */
    public static <M> ISender<M> createSender(final String messagingEndpoint, final String queue,
            final IHandler<M> expirationHandler,
            final boolean isPublishSubscribe,
            final BundleContext bundleContext) {
        return new SenderProxy<>(messagingEndpoint, queue, expirationHandler, bundleContext, isPublishSubscribe);
    }

    /**
     * Sender with no expiration handler: null is handed on to SenderProxy together with the
     * caller's publish/subscribe flag.
     */
    public static <M> ISender<M> createSender(final String messagingEndpoint, final String queue,
            final boolean isPublishSubscribe,
            final BundleContext bundleContext) {
        return createSender(messagingEndpoint, queue, null, isPublishSubscribe, bundleContext);
    }

    /**
     * A null argument cannot bind to the boolean parameter, so this call resolves to the overload
     * taking an IHandler, which sets no publish/subscribe flag.
     */
    public static <M> ISender<M> createSender(final String messagingEndpoint, final String queue,
            final BundleContext bundleContext) {
        return createSender(messagingEndpoint, queue, null, bundleContext);
    }

    /**
     * Requester that uses the caller's class loader and the default of one concurrent consumer.
     */
    public static <Rqt, Rpl> IRequester<Rqt, Rpl> createRequester(final String messagingEndpoint,
            final String requestQueue,
            final String replyQueue,
            final ClassLoader classLoader,
            final BundleContext bundleContext) {
        return new RequesterProxy<>(messagingEndpoint, requestQueue, replyQueue, classLoader, bundleContext,
                DEFAULT_MAX_CONCURRENT_HANDLERS);
    }

    /**
     * Full requester form, where every setting, including the consumer count, goes to
     * RequesterProxy.
     */
    public static <Rqt, Rpl> IRequester<Rqt, Rpl> createRequester(final String messagingEndpoint,
            final String requestQueue,
            final String replyQueue, final ClassLoader classLoader, final BundleContext bundleContext,
            final int maxConcurrentConsumers) {
        return new RequesterProxy<>(messagingEndpoint, requestQueue, replyQueue, classLoader, bundleContext,
                maxConcurrentConsumers);
    }

    /**
     * Passes a null class loader. The five-argument call resolves to the ClassLoader overload,
     * because the other five-argument form ends in int, not BundleContext.
     */
    public static <Rqt, Rpl> IRequester<Rqt, Rpl> createRequester(final String messagingEndpoint,
            final String requestQueue,
            final String responseQueue, final BundleContext bundleContext) {
        return createRequester(messagingEndpoint, requestQueue, responseQueue, null, bundleContext);
    }

    /**
     * Passes a null class loader and keeps the caller's consumer count, delegating to the
     * six-argument form.
     */
    public static <Rqt, Rpl> IRequester<Rqt, Rpl> createRequester(final String messagingEndpoint,
            final String requestQueue,
            final String responseQueue,
            final BundleContext bundleContext, final int maxConcurrentConsumers) {
        return createRequester(messagingEndpoint, requestQueue, responseQueue, null, bundleContext,
                maxConcurrentConsumers);
    }

    /**
     * Full replier form, where every argument goes straight to ReplierContainerProxy.
     */
    public static <Rqt, Rpl> IReplierContainer createReplierContainer(final String messagingEndpoint,
            final String requestQueue,
            final String replyQueue,
            final IReplier<Rqt, Rpl> replier, final int maxConcurrentRepliers, final BundleContext bundleContext) {
        return new ReplierContainerProxy(messagingEndpoint, requestQueue, replyQueue, replier, maxConcurrentRepliers,
                bundleContext);
    }

    /**
     * Replier container with DEFAULT_MAX_CONCURRENT_HANDLERS, so one concurrent replier.
     */
    public static <Rqt, Rpl> IReplierContainer createReplierContainer(final String messagingEndpoint,
            final String requestQueue,
            final String replyQueue,
            final IReplier<Rqt, Rpl> replier, final BundleContext bundleContext) {
        return createReplierContainer(messagingEndpoint, requestQueue, replyQueue, replier,
                DEFAULT_MAX_CONCURRENT_HANDLERS, bundleContext);
    }

}
