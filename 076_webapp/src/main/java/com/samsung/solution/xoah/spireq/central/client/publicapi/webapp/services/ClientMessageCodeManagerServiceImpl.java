/*
 * Builds a message code for the client from plain strings. The type and severity names are parsed
 * into their enums, the wrapped manager creates the code, and the result is returned as a
 * MessageCodeDto, or as null when the manager gives none.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.services;

import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.messagecode.IClientMessageCodeManagerService;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui.MessageCodeDto;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

/**
 * <pre>
 * Server side {@link IMessageCodeManagerService} wrapper for client server model
 * </pre>
 * 
 */
public class ClientMessageCodeManagerServiceImpl implements IClientMessageCodeManagerService
{
  private final IMessageCodeManagerService messageCodeManagerService;

  public ClientMessageCodeManagerServiceImpl(IMessageCodeManagerService messageCodeManagerService_p)
  {
    this.messageCodeManagerService = messageCodeManagerService_p;
  }

  public MessageCodeDto instance(String applicationId, String messageType, String severityLevel, String messageCodeId)
  {
    MessageCodeDto messageCodeDto = null;
    
    // valueOf needs an exact constant name; an unknown name throws IllegalArgumentException and a
    // null name throws NullPointerException, both before the manager is called.
    IMessageCode messageCode = this.messageCodeManagerService.instance(applicationId, MessageTypeEnum.valueOf(messageType), SeverityLevelEnum
        .valueOf(severityLevel), messageCodeId);
    if (messageCode != null)
    {
      messageCodeDto = new MessageCodeDto(messageCode);
    }
    
    return messageCodeDto;
  }

}
