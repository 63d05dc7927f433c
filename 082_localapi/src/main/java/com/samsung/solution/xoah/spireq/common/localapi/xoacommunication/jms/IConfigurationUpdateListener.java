package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms;

import java.util.EventListener;

/**
 * This listener is called when JMS connection factory configuration is updated.
 */
public interface IConfigurationUpdateListener extends EventListener {

    /**
     * This method is called when config is updated
     */
    public void configurationUpdated();
}
