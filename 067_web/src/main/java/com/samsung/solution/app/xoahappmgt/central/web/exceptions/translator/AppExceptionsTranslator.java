/*
 * Turns any throwable into a Flex MessageException that carries it as root cause along with its
 * message. For an AbstractBaseException it also sets a code: the message code's serialized bytes
 * decoded as UTF-8, or "ServerError" when there is no code.
 */
package com.samsung.solution.app.xoahappmgt.central.web.exceptions.translator;

import flex.messaging.MessageException;

import java.io.UnsupportedEncodingException;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

import org.springframework.flex.core.ExceptionTranslator;

public class AppExceptionsTranslator implements ExceptionTranslator {

  /**
   * Returns true for every type, so this translator claims all exceptions.
   */
  public boolean handles(Class<?> clazz) {
    return true;
  }

  public MessageException translate(Throwable throwable) {
    MessageException target = new MessageException();
    // A null throwable yields an empty MessageException.
    if (throwable != null) {
      target.setRootCause(throwable);
      target.setMessage(throwable.getMessage());
      if (throwable instanceof AbstractBaseException) {
        AbstractBaseException xoaException = (AbstractBaseException) throwable;
        try {
          IMessageCode messageCode = xoaException.getMessageCode();
          if (messageCode != null) {
            target.setCode(new String(xoaException.getMessageCode().serialize(), "utf8"));
          } else {
            target.setCode("ServerError");
          }
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
      }
    }
    return target;
  }

}
