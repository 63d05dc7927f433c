package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.messagecode;

import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui.MessageCodeDto;

/**
 * Message code manager methods exposed to the client.
 */
public interface IClientMessageCodeManagerService
{
  /**
   * Returns the message code of the application with the given type, severity level (enum names)
   * and id, or null when there is none.
   */
  MessageCodeDto instance(String applicationId, String messageType, String severityLevel, String messageCodeId);
}
