/*
 * Turns a failed mail send into a message code, optional format arguments and the affected
 * recipient, so that callers can report the failure. The constructor taking a MessagingException
 * sorts the failure by checking, in a fixed order, the cause, the next exception, the message text
 * and the SMTP return codes. Return codes are mapped by fillMessageDataBasedOnErrorCode, and
 * unrecognised failures carry a detail text built by calculateExceptionMessage. The nested
 * multi-recipient exception gathers per-recipient problems and switches its own code to a
 * multiple-problems code once a second problem arrives.
 */
package com.samsung.solution.app.base.central.business.notification.email;

import com.sun.mail.smtp.SMTPAddressFailedException;
import com.sun.mail.smtp.SMTPSendFailedException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.HashSet;

import javax.mail.MessagingException;
import javax.mail.SendFailedException;

import org.apache.commons.lang.StringUtils;

public class EmailNotificationException extends Exception {

  private static final long serialVersionUID = -7130568551306632275L;
  /**
   * Key that identifies the kind of failure; for the multi-recipient subclass it stays null until
   * the first problem is added.
   */
  private String messageCodeId;

  /**
   * Arguments for formatting the message behind messageCodeId; null when that message takes none.
   */
  private String[] messageFormatValues;

  /**
   * Set from the parameter's to-addresses by the MessagingException constructor, or by addProblem;
   * the two string constructors leave it null.
   */
  private String recipient;

  public EmailNotificationException(String messageCodeId) {
    this.messageCodeId = messageCodeId;
    this.messageFormatValues = null;
  }

  public EmailNotificationException(String messageCodeId, Exception e) {
    super(e);
    this.messageCodeId = messageCodeId;
    this.messageFormatValues = null;
  }

  public static class MultiEmailNotificationException extends EmailNotificationException {

    private static final long serialVersionUID = -4688518490542814084L;
    /**
     * HashSet keeps an instance once even if it is added twice, but each call still updates
     * messageCodeId.
     */
    private final Collection<EmailNotificationException> problems = new HashSet<EmailNotificationException>();
    /**
     * Defaults to false; nothing here sets it except the setter.
     */
    private boolean atLeastOneAddressSucceed;

    public MultiEmailNotificationException() {
      // Starts with no code, so the first addProblem call can supply it.
      super(null);
    }

    public void addProblem(String recipient, EmailNotificationException problem) {
      // Writes the recipient onto the problem instance itself, overwriting any value it already
      // had.
      problem.recipient = recipient; 
      problems.add(problem);
      // Example: the first problem with code X gives this exception code X; a second problem gives
      // MULTIPLE_PROBLEMS_ERROR, even if its code is also X.
      if (super.messageCodeId == null) {
        super.messageCodeId = problem.messageCodeId;
      } else {
        super.messageCodeId = IEMAILNotificationExceptionCodes.EMAIL_NOTIFICATION_MULTIPLE_PROBLEMS_ERROR;
      }
    }

    public Collection<EmailNotificationException> getProblems() {
      return problems;
    }

    public boolean hasProblems() {
      return !problems.isEmpty();
    }

    public boolean isAtLeastOneAddressSucceed() {
      return atLeastOneAddressSucceed;
    }

    public void setAtLeastOneAddressSucceed(boolean atLeastOneAddressSucceed) {
      this.atLeastOneAddressSucceed = atLeastOneAddressSucceed;
    }

  }

  public EmailNotificationException(MessagingException e, EMAILNotificationParameter parm) {
    super(e);

    // Records the recipients before classifying, so every branch below reports them.
    this.recipient = parm.getToAddresses();
    Throwable cause = e.getCause();
    Exception nextException = e.getNextException();
    // Timeouts are checked first. The message-text checks only apply when there is no next
    // exception, so that an inner exception is never overridden by text matching.
    if (cause instanceof SocketTimeoutException) {
      // the socket connection to the SMTP host timed out
      messageCodeId = IEMAILNotificationExceptionCodes.EMAIL_NOTIFICATION_SOCKET_TIMEOUT;
      messageFormatValues = null;
    } else if (nextException != null && StringUtils.containsIgnoreCase(nextException.getMessage(), "Read timed out")) {
      // reading from the SMTP host timed out
      messageCodeId = IEMAILNotificationExceptionCodes.EMAIL_NOTIFICATION_SOCKET_TIMEOUT;
      messageFormatValues = null;
    } else if (cause instanceof ConnectException) {
      // means that client can not connect to the SMTP host at the
      // indicated host and port
      messageCodeId = IEMAILNotificationExceptionCodes.EMAIL_NOTIFICATION_CONNECTION_EXCEPTION;
      messageFormatValues = new String[] {parm.getSmtpHost(), String.valueOf(parm.getSmtpPort())};
    } else if (cause instanceof UnknownHostException) {
      // means that the SMTP host name could not be resolved
      messageCodeId = IEMAILNotificationExceptionCodes.EMAIL_NOTIFICATION_UNKNOWN_HOST;
      messageFormatValues = new String[] {parm.getSmtpHost()};
    } else if (nextException == null && StringUtils.containsIgnoreCase(e.getMessage(), "Could not connect to SMTP host")) {
      //same meaning as java.net.ConnectException, recognized by the message when no inner exception is present
      messageCodeId = IEMAILNotificationExceptionCodes.EMAIL_NOTIFICATION_CONNECTION_EXCEPTION;
      messageFormatValues = new String[] {parm.getSmtpHost(), String.valueOf(parm.getSmtpPort())};
    } else if (nextException == null && StringUtils.containsIgnoreCase(e.getMessage(), "Unknown SMTP host")) {
      //same meaning as java.net.UnknownHostException, recognized by the message when no inner exception is present
      messageCodeId = IEMAILNotificationExceptionCodes.EMAIL_NOTIFICATION_UNKNOWN_HOST;
      messageFormatValues = new String[] {parm.getSmtpHost()};
    } else if (cause instanceof SMTPAddressFailedException) {
      // the SMTP server rejected a recipient address
      if (e instanceof SendFailedException && nextException instanceof SMTPAddressFailedException) {
        int exceptionCode = ((SMTPAddressFailedException) nextException).getReturnCode();
        fillMessageDataBasedOnErrorCode((MessagingException) nextException, exceptionCode);
      } else {
        // assume it is a recipient address invalid 
        messageCodeId = IEMAILNotificationExceptionCodes.EMAIL_NOTIFICATION_WRONG_EMAIL_ADDRESS;
        messageFormatValues = null;
      }
    } else if (e instanceof SMTPSendFailedException) {
      // transport send message failed exception
      int exceptionCode = ((SMTPSendFailedException) e).getReturnCode();
      fillMessageDataBasedOnErrorCode(e, exceptionCode);
    } else if (cause instanceof SMTPSendFailedException) {
      // transport send message failed exception
      int exceptionCode = ((SMTPSendFailedException) cause).getReturnCode();
      fillMessageDataBasedOnErrorCode((MessagingException) cause, exceptionCode);
    } else {
      // Fallback for anything not recognised above; the detail text becomes the only format
      // argument.
      messageCodeId = IEMAILNotificationExceptionCodes.EMAIL_NOTIFICATION_UNKNOWN_ERROR;
      messageFormatValues = new String[] {calculateExceptionMessage(e)};
    }
  }

  /**
   * Maps an SMTP return code to a message code. Only the mailbox-unavailable and
   * authentication-required codes have their own message codes.
   */
  private void fillMessageDataBasedOnErrorCode(MessagingException cause, int exceptionCode) {
    switch (exceptionCode) {

      case IEMAILNotificationExceptionCodes.SmtpProtocolErrorCodes.MAILBOX_UNAVAILABLE: {
        messageCodeId = IEMAILNotificationExceptionCodes.EMAIL_NOTIFICATION_WRONG_EMAIL_ADDRESS;
        messageFormatValues = null;
        break;
      }
      case IEMAILNotificationExceptionCodes.SmtpProtocolErrorCodes.AUTHENTICATION_IS_REQUIRED: {
        messageCodeId = IEMAILNotificationExceptionCodes.EMAIL_NOTIFICATION_AUTHENTICATION_FAILED;
        messageFormatValues = null;
        break;
      }
      default: {
        // any other SMTP return code is reported with the exception message
        messageCodeId = IEMAILNotificationExceptionCodes.EMAIL_NOTIFICATION_UNKNOWN_ERROR;
        // The detail text comes from the exception passed in. When it was passed as the next
        // exception, its own next exception decides which message is used.
        messageFormatValues = new String[] {calculateExceptionMessage(cause)};
        break;
      }
    }
  }

  private String calculateExceptionMessage(MessagingException e) {
    String exceptionDetailMsg = "";
    // Example: if the next exception's message is blank, the result is "Unknown", even when the
    // outer exception has a message.
    if (e.getNextException() != null) { // prefer the message of the inner exception
      exceptionDetailMsg = StringUtils.isNotBlank(e.getNextException().getLocalizedMessage()) ? e.getNextException().getLocalizedMessage()
                                                                                             : "Unknown";
    } else {
      exceptionDetailMsg = StringUtils.isNotBlank(e.getLocalizedMessage()) ? e.getLocalizedMessage() : "Unknown";
    }
    return exceptionDetailMsg;
  }

  public String getMessageCodeId() {
    return messageCodeId;
  }

  /**
   * Returns the stored array itself, so changes made by the caller show up in this exception.
   */
  public String[] getMessageFormatValues() {
    return messageFormatValues;
  }

  public String getRecipient() {
    return recipient;
  }

}
