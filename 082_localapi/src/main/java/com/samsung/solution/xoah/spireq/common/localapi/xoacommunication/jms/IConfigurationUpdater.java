package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms;

/**
 * This interface is used to keep track of JMS connection factory configuration updates
 */
public interface IConfigurationUpdater {
    /**
     * Add configuration update listener.
     * 
     * @param listener listener
     */
    public void addConfigurationUpdateListener(IConfigurationUpdateListener listener);

    /**
     * Remove configuration update listener
     * 
     * @param listener listener
     */
    public void removeConfigurationUpdateListener(IConfigurationUpdateListener listener);
}
