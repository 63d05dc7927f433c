package net.obsalio.solutionplatform.xoacommunication;

import net.obsalio.spi.xoacommunication.IConnectionFactorySpiService;
import net.obsalio.xoacommunication.IHandler;
import net.obsalio.xoacommunication.IHandlerContainer;
import net.obsalio.xoacommunication.IRequester;
import net.obsalio.xoacommunication.ISender;
import net.obsalio.xoacommunication.IXoaSiteManagerService;

public interface IJMSConnectionFactoryService extends IConnectionFactorySpiService, IConfigurationUpdater,
        IXoaSiteManagerService {

    /**
     * Gives access to the client used to transfer large payloads.
     */
    ILargeDataHandlingClient getLargeDataHandlingClient();

    /**
     * Get the client identifier associated with the connection factory instance. Useful to identiy connections in JMS
     * broker web console
     *
     * @return the client identifier
     */
    String getClientId();

    javax.jms.ConnectionFactory getConnectionFactory();

    String getClusterId();

    boolean isClusterFilterActivated();

    /**
     * Replaces the broker connection settings in a single call.
     */
    void updateConnectionParams(String brokerUrl, String userName, String password, String clientId);

    void setClusterId(String clusterId);

    void resetConnectionParams();

    /**
     * Return the name of the default site manager
     *
     * @return the name
     */
    String getBuiltInSiteManagerName();

    /**
     * Set the name of the default/built int site manager
     *
     * @param siteManagerName the name
     */
    void setBuiltInSiteManagerName(String siteManagerName);

    /**
     * Return the host id of the central site manager
     *
     * @return the host id
     */
    String getCentralManagerHostId();

    /**
     * Set the host id of the central site manager. This parameter is used to know if a given site manager is behind NAT
     *
     * @param centralManagerHostId the host id
     */
    void setCentralManagerHostId(String centralManagerHostId);

    /**
     * Check if a destination is currently connected to the broker(s) of this site.
     *
     * This version does not support the {@code isPublishSubscribe} nature of the destination, so it can only work if
     * the destination has a non-zero consumer count.
     *
     * @param queue the {@code to} site id of a message, or a consumer queue name
     * @return true if the site is deemed reachable, false otherwise
     */
    boolean isDestinationReachable(String queue);

    <M> ISender<M> createSender(String queue, IHandler<M> expirationHandler, boolean isPublishSubscribe);

    <M> IHandlerContainer createHandlerContainer(final String queue, final boolean isPublishSubscribe,
            final IHandler<M> handler,
            final int maxConcurrentHandlers);

    <Rqt,Rpl> IRequester<Rqt,Rpl> createRequester(final String requestQueue, final String replyQueue,
            final ClassLoader classLoader, final int maxConcurrentConsumers);

    void updateClusterStatus(boolean localClusterActivation);

}
