/*
 * Turns any exception from a Flex remoting call into a BlazeDS MessageException that carries the
 * original as root cause, plus its message. For an AbstractBaseException it also carries a code
 * built from the serialized message code.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.exceptions.translator;

import flex.messaging.MessageException;

import java.io.UnsupportedEncodingException;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

import org.springframework.flex.core.ExceptionTranslator;

public class AppExceptionsTranslator implements ExceptionTranslator {
  @Override
  public boolean handles(final Class<?> type) {
    // Returning true means this translator takes every exception type.
    return Boolean.TRUE;
  }

  @Override
  public MessageException translate(Throwable t) {
    MessageException messageException = new MessageException();

    if (t != null) {
      messageException.setRootCause(t);
      messageException.setMessage(t.getMessage());

      if (t instanceof AbstractBaseException) {
        final AbstractBaseException baseExc = (AbstractBaseException) t;
        try {
          IMessageCode messageCode = baseExc.getMessageCode();
          if (messageCode != null) {
            // The serialized bytes are decoded as UTF-8. A base exception without a message code
            // gets "ServerError".
            messageException.setCode(new String(baseExc.getMessageCode().serialize(), "utf8"));
          } else {
            messageException.setCode("ServerError");
          }
        } catch (UnsupportedEncodingException e) {
          // If decoding fails, the trace is printed and the code stays unset, but the root cause
          // and message are still returned.
          e.printStackTrace();
        }

      }
    }
    return messageException;
  }

}
