package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms;

import com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.largedataclient.ILargeDataHandlingClient;

import javax.jms.ConnectionFactory;

import net.obsalio.spi.xoacommunication.IConnectionFactorySpiService;

/**
 * Interface for connection factory
 */
public interface IJMSConnectionFactoryService extends IConnectionFactorySpiService, IConfigurationUpdater {
    /**
     * Returns large data handling client
     * @return large data handling client
     */
    public ILargeDataHandlingClient getLargeDataHandlingClient();

    /**
     * Returns unique client ID.
     * @return String Client ID
     */
    public String getClientId();

    /**
     * Returns JMS Connection Factory that is created based on current connection parameters
     * @return JMS Connection Factory
     */
    public ConnectionFactory getConnectionFactory();

    /**
     * Updates connection params of this factory.
     * @param connectionUrl connection URL used by JMS to connect to broker
     * @param largeDataUrl access URL used by HTTP to get large data 
     * @param clientId unique client ID
     * @param key key that is used to verify permission 
     */
    public void updateConnectionParams(String connectionUrl, String largeDataUrl, String clientId, String key);

    /**
     * Resets connection params. After this method is called, connection is closed and new params can be set.
     */
    public void resetConnectionParams();
}
