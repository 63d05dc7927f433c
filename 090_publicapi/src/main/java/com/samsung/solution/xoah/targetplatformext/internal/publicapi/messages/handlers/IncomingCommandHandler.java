package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.handlers;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.AbstractNetworkDeviceIntendedMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.ActionDispatcher;

import net.obsalio.xoacommunication.IHandler;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

/**
 * Message handler for all incoming requests from bus subscribers.
 * Get incoming messages and passes them to particular dispatcher for further processing.
 *
 */
public class IncomingCommandHandler<M extends AbstractNetworkDeviceIntendedMessage> implements IHandler<M> {
   /**
    * The dispatcher decides which per-address executor runs each message.
    */
   ActionDispatcher<M> actionDispatcher;

   public IncomingCommandHandler(ActionDispatcher<M> actionDispatcher) {
      this.actionDispatcher = actionDispatcher;
   }

   /**
    * Returns right after queuing. The action runs later on the executor for the message's device
    * IP address, tagged with the sender's host id.
    */
   public void onMessage(IXoaSiteConnectionSetting xoaSiteConnectionSetting, M message) {
      actionDispatcher.addAction(message, xoaSiteConnectionSetting.getHostId());
   }
}
