/*
 * Callback receiving a typed message together with its source site setting and correlation id.
 */
package net.obsalio.solutionplatform.xoacommunication;

import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

/**
 * Internal JMS handler
 */
public interface IJMSHandler<M> {

    void onMessage(IXoaSiteConnectionSetting sourceSetting, M message, String correlationId);

}
