package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms;

import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

/**
 * Interface to handle JMS messages
 * @param <M> message type
 */
public interface IJMSHandler<M> {
    /**
     * Will be invoked when user receives a message
     * @param connectionSettings settings of connected communication port
     * @param message message
     * @param sessionId session ID
     */
    public void onMessage(IXoaSiteConnectionSetting connectionSettings, M message, String sessionId);
}
