/*
 * Exercises the e-mail notification service end to end, with each test looking up the service
 * registered under the algorithm name EMAIL. prepareParameter fills one parameter object with
 * recipient, sender, subject, body and SMTP connection properties. testSendEmail sends that
 * message, waits, then verifyEmailNotification logs into the same mailbox over IMAPS and looks
 * among unread inbox messages for the exact subject. The scheduling tests pass the same parameters
 * to createScheduledTask and updateScheduledTask, using the task scheduler to register and then
 * remove tasks. The four service references are static and only the four-argument constructor
 * assigns them, so setUp fails every test unless that constructor ran first in the same class
 * loader.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.notification;

import com.microdoc.efitnesse.junit.framework.TestCase;

import java.util.Date;
import java.util.Properties;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.search.FlagTerm;

import net.obsalio.ext.types.IParameter;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.InvalidParameterException;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.notification.INotificationManagerService;
import net.obsalio.notification.INotificationService;
import net.obsalio.notification.NotificationException;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.RecurringIntervalEnum;

import org.osgi.service.log.LogService;

/**
 * Test class for NotificationService.
 */
@SuppressWarnings("unused")
public class NotificationServiceTestCase extends TestCase {

  /** 465. */
  private static final String SMTP_PORT = "465";

  /** smtp.gmail.com. */
  private static final String SMTP_HOST = "smtp.gmail.com";

  /** Body of email. This is where your text would go.. */
  private static final String EMAIL_BODY = "Body of email.  This is where your text would go.";

  /** NotificationServiceTestCase. */
  private static final String EMAIL_SUBJECT = "NotificationServiceTestCase";

  /** Password of the test mailbox. */
  private static final String EMAIL_PASSWORD = "CHANGE_ME";

  /** Address and login of the test mailbox. */
  private static final String EMAIL_USER = "notify.tester@mail.example";

  /** addresses.to. */
  private static final IProperty<String> emailAddressesTo = (IProperty) new PropertyImpl("addresses.to");

  /** message.subject. */
  private static final IProperty<String> emailSubject = (IProperty) new PropertyImpl("message.subject");

  /** message.text. */
  private static final IProperty<String> emailText = (IProperty) new PropertyImpl("message.text");

  /** message.attachments. */
  private static final IProperty<String> emailAttachments = (IProperty) new PropertyImpl("message.attachments");

  /** address.from. */
  private static final IProperty<String> emailAddressFrom = (IProperty) new PropertyImpl("address.from");

  /** smtp.host. */
  private static final IProperty<String> smtpHost = (IProperty) new PropertyImpl("smtp.host");

  /** smtp.port. */
  private static final IProperty<String> smtpPort = (IProperty) new PropertyImpl("smtp.port");

  /** smtp.auth. */
  private static final IProperty<Boolean> smtpAuth = (IProperty) new PropertyImpl("smtp.auth");

  /** smtp.login. */
  private static final IProperty<String> smtpLogin = (IProperty) new PropertyImpl("smtp.login");

  /** smtp.password. */
  private static final IProperty<String> smtpPassword = (IProperty) new PropertyImpl("smtp.password");

  /** smtp.timeout. */
  private static final IProperty<String> smtpTimeout = (IProperty) new PropertyImpl("smtp.timeout");

  /** smtp.ssl.enable. */
  private static final IProperty<Boolean> smtpSslEnable = (IProperty) new PropertyImpl("smtp.ssl.enable");

  /** logService. */
  private static LogService logService;

  /** notificationManagerService. */
  private static INotificationManagerService notificationManagerService;

  /** taskManagerService. */
  private static ITaskManagerService taskManagerService;

  /** taskSchedulerService. */
  private static ITaskSchedulerService taskSchedulerService;

  /**
   * NotificationServiceTestCase Constructor.
   */
  public NotificationServiceTestCase() {
    // Defaut
  }

  /**
   * NotificationServiceTestCase Constructor.
   * @param log - LogService
   * @param notificationManager - INotificationManagerService
   * @param taskManagerSvc - ITaskManagerService
   * @param taskSchedulerSvc - ITaskSchedulerService
   */
  public NotificationServiceTestCase(final LogService log, final INotificationManagerService notificationManager,
                                  final ITaskManagerService taskManagerSvc, final ITaskSchedulerService taskSchedulerSvc) {
    // Assigning to static fields makes these services visible to every later instance, including
    // ones built with the no-argument constructor.
    logService = log;
    notificationManagerService = notificationManager;
    taskManagerService = taskManagerSvc;
    taskSchedulerService = taskSchedulerSvc;
  }

  /**
   * Runs before each test and stops it early if any service was never injected, so the tests below
   * can dereference the fields without checks.
   */
  @Override
  protected void setUp() throws Exception {
    assertNotNull(logService);
    assertNotNull(notificationManagerService);
    assertNotNull(taskManagerService);
    assertNotNull(taskSchedulerService);
  }

  /**
   * testInstanceIParameter.
   */
  public void testInstanceIParameter() {
    // The lookup result is used without a null check, so an unregistered EMAIL algorithm shows up
    // as a NullPointerException in the test.
    INotificationService notificationService = notificationManagerService.getServiceByAlgorithm("EMAIL");

    // Only checks that both flag values yield a non-null parameter object; nothing here inspects
    // what the flag changes.
    IParameter parameter1 = notificationService.instanceIParameter(true);
    IParameter parameter2 = notificationService.instanceIParameter(false);

    assertNotNull(parameter1);
    assertNotNull(parameter2);
  }

  /**
   * testSendEmail.
   */
  public void testSendEmail() {
    // Appending the current millisecond count gives each run its own subject, so an unread message
    // left over from an earlier run cannot satisfy the inbox check.
    String subject = EMAIL_SUBJECT + System.currentTimeMillis();
    INotificationService notificationService = notificationManagerService.getServiceByAlgorithm("EMAIL");
    // The same subject string is passed on to verifyEmailNotification, which compares subjects by
    // exact equality.
    IParameter parameter = prepareParameter(notificationService, subject);
    try {
      notificationService.send(parameter);
    } catch (NotificationException e) {
      logService.log(LogService.LOG_ERROR, "Could not send e-mail - exception: " + e.getMessage(), e);
      fail("Could not send e-mail - " + e.getMessage());
    }

    // Give the mail time to arrive before checking the inbox.
    try {
      // Sleeps for 30,000 ms, or 30 seconds, for delivery. An interruption is only printed and the
      // inbox is still checked, possibly before the mail has arrived.
      Thread.sleep(30000);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }

    // A false result covers both "not delivered yet" and a failed IMAP connection, because
    // verifyEmailNotification swallows messaging errors.
    boolean emailReceived = verifyEmailNotification(subject);
    assertTrue(emailReceived);
  }

  /**
   * prepareParameter.
   * @param notificationService - INotificationService
   * @param subject - String
   * @return IParameter
   */
  private IParameter prepareParameter(final INotificationService notificationService, String subject) {
    // Uses the true variant of the parameter object. Each addParameter call below adds one named
    // property built from the static property keys.
    IParameter parameter = notificationService.instanceIParameter(true);

    try {
      // The mailbox account is both recipient and sender, which is why verifyEmailNotification
      // reads the same account to confirm delivery.
      parameter.addParameter(emailAddressesTo.createPropertyWithValue(EMAIL_USER));
      parameter.addParameter(emailSubject.createPropertyWithValue(subject));
      parameter.addParameter(emailText.createPropertyWithValue(EMAIL_BODY));
      parameter.addParameter(emailAddressFrom.createPropertyWithValue(EMAIL_USER));
      parameter.addParameter(smtpHost.createPropertyWithValue(SMTP_HOST));
      parameter.addParameter(smtpPort.createPropertyWithValue(SMTP_PORT));
      parameter.addParameter(smtpAuth.createPropertyWithValue(Boolean.TRUE));
      parameter.addParameter(smtpLogin.createPropertyWithValue(EMAIL_USER));
      parameter.addParameter(smtpPassword.createPropertyWithValue(EMAIL_PASSWORD));
      // The timeout is passed as the string "120000", like the port, while auth and SSL are passed
      // as Boolean values, matching the generic types of their property keys.
      parameter.addParameter(smtpTimeout.createPropertyWithValue("120000"));
      parameter.addParameter(smtpSslEnable.createPropertyWithValue(Boolean.TRUE));
    } catch (InvalidParameterException e) {
      e.printStackTrace();
      logService.log(LogService.LOG_ERROR, "Could not create IParameter - exception: " + e.getMessage(), e);
      fail("Could not create IParameter - " + e.getMessage());
    }
    return parameter;
  }

  /**
   * verifyEmailNotification.
   * @param subject - String
   * @return boolean
   */
  private boolean verifyEmailNotification(final String subject) {
    // Stays false unless an unread inbox message has exactly the given subject. Any
    // MessagingException also leaves it false.
    boolean emailFound = false;
    // Use the system properties
    Properties properties = System.getProperties();

    // Setup mail store
    properties.setProperty("mail.store.protocol", "imaps");

    // Logs in with the same credentials the SMTP properties use, so sending and checking both
    // target one account.
    String uname = EMAIL_USER;
    String passw = EMAIL_PASSWORD;

    // Declared outside the try so the finally block can close whichever of folder and store were
    // actually opened.
    Folder folderType = null;
    Store store = null;

    try {
      // getDefaultInstance returns the JVM-wide default session, so the store protocol set just
      // above lives in the global system properties.
      Session session = Session.getDefaultInstance(properties, null);
      store = session.getStore("imaps");
      store.connect("imap.gmail.com", uname, passw);

      // Open the inbox
      folderType = store.getFolder("Inbox");

      // Opened read-only so the search does not mark messages as seen.
      folderType.open(Folder.READ_ONLY);

      // A FlagTerm with SEEN and false matches messages whose SEEN flag is not set, so only unread
      // messages are searched.
      Flags seen = new Flags(Flags.Flag.SEEN);
      FlagTerm unseenFlagTerm = new FlagTerm(seen, false);

      Message[] messages = folderType.search(unseenFlagTerm);
      for (Message message : messages) {
        System.out.println(message.getSubject());
        // Stops at the first exact subject match; every subject scanned before it is printed to
        // standard output.
        if (subject.equals(message.getSubject())) {
          emailFound = true;
          break;
        }
      }

    } catch (MessagingException e) {
      e.printStackTrace();
    } finally {
      try {
        // Each close is in its own try, so a failure closing the folder still lets the store be
        // closed.
        if (folderType != null && folderType.isOpen()) {
          folderType.close(true);
        }
      } catch (MessagingException e) {
        e.printStackTrace();
      }
      try {
        if (store != null) {
          store.close();
        }
      } catch (MessagingException e) {
        e.printStackTrace();
      }
    }

    // Nothing in the method throws to the caller; all messaging failures are reported only through
    // this boolean and printed stack traces.
    return emailFound;
  }

  /**
   * testSendEmailNullFailure.
   */
  public void testSendEmailNullFailure() {
    INotificationService notificationService = notificationManagerService.getServiceByAlgorithm("EMAIL");
    try {
      // Passes if send throws either NotificationException or NullPointerException; only a normal
      // return reaches the log-and-fail lines.
      notificationService.send(null);
      logService.log(LogService.LOG_ERROR, "send method did not throw NotificationException when passing null as parameter.");
      fail("send method did not throw NotificationException when passing null as parameter.");
    } catch (NotificationException e) {
    } catch (NullPointerException e) {
    }
  }

  /**
   * testCreateScheduledTaskNullFailure.
   */
  public void testCreateScheduledTaskNullFailure() {
    INotificationService notificationService = notificationManagerService.getServiceByAlgorithm("EMAIL");
    try {
      // Here IllegalArgumentException is accepted as the alternative to NotificationException,
      // unlike the NullPointerException accepted for send.
      notificationService.createScheduledTask(null);
      logService.log(LogService.LOG_ERROR, "createScheduledTask method did not throw NotificationException when passing null as parameter.");
      fail("createScheduledTask method did not throw NotificationException when passing null as parameter.");
    } catch (NotificationException e) {
    } catch (IllegalArgumentException e) {
    }
  }

  /**
   * testCreateScheduledTask.
   */
  public void testCreateScheduledTask() {
    // Builds a full, valid parameter set so that any failure points at task creation rather than
    // at missing properties.
    String subject = EMAIL_SUBJECT + System.currentTimeMillis();
    INotificationService notificationService = notificationManagerService.getServiceByAlgorithm("EMAIL");
    IParameter parameter = prepareParameter(notificationService, subject);
    IScheduledTaskInfo scheduledTask = null;
    try {
      // The created task is only checked for non-null; it is not scheduled or removed in this
      // test.
      scheduledTask = notificationService.createScheduledTask(parameter);
      assertNotNull(scheduledTask);
    } catch (NotificationException e) {
      logService.log(LogService.LOG_ERROR, "Could not create a IScheduledTaskInfo - exception: " + e.getMessage(), e);
      fail("Could not create a IScheduledTaskInfo - " + e.getMessage());
    }

  }

  /**
   * testUpdateScheduledTask.
   */
  public void testUpdateScheduledTask() {
    String subject = EMAIL_SUBJECT + System.currentTimeMillis();
    INotificationService notificationService = notificationManagerService.getServiceByAlgorithm("EMAIL");
    IParameter parameter = prepareParameter(notificationService, subject);
    IScheduledTaskInfo scheduledTask = null;
    IScheduledTaskInfo updatedScheduledTask = null;
    try {
      scheduledTask = notificationService.createScheduledTask(parameter);
      assertNotNull(scheduledTask);

      // Monthly is set first so that the Daily value set after scheduling is a visible change for
      // the final assertion to detect.
      scheduledTask.setRecurringInterval(RecurringIntervalEnum.Monthly);
      scheduledTask.setTaskName("TASK" + System.currentTimeMillis());
      final Date startDate = new Date();
      scheduledTask.setStartTime(startDate);

      // 24 × 60 × 60 × 1000 = 86,400,000 ms, one day; the int product fits before widening to
      // long, so the end time is exactly one day after the start.
      long oneDayMillis = 24 * 60 * 60 * 1000;
      final Date endDate = new Date(startDate.getTime() + oneDayMillis);
      scheduledTask.setEndTime(endDate);
      // The reference is replaced by the task the scheduler returns, so later changes and the
      // cleanup in finally act on the scheduled instance.
      scheduledTask = taskSchedulerService.schedule(scheduledTask);
      // Changed after scheduling and before the update call, so the assertion shows that
      // updateScheduledTask carries the new interval into the object it returns.
      scheduledTask.setRecurringInterval(RecurringIntervalEnum.Daily);

      // The same parameter object built for creation is passed again, so only the task settings
      // differ between creation and update.
      updatedScheduledTask = notificationService.updateScheduledTask(scheduledTask, parameter);
      assertNotNull("ScheduledTask object returned by updateScheduledTask is null.", updatedScheduledTask);
      // Checks the object returned by updateScheduledTask.
      assertEquals(RecurringIntervalEnum.Daily, updatedScheduledTask.getRecurringInterval());
    } catch (Exception e) {
      e.printStackTrace();
      logService.log(LogService.LOG_ERROR, "Could not create a IScheduledTaskInfo - exception: " + e.getMessage(), e);
      fail("Could not create a IScheduledTaskInfo - " + e.getMessage());
    } finally {
      // Cleanup removes the updated task and the scheduled one, and swallows any error, so a
      // removal failure never hides the test's own outcome.
      try {
        if (updatedScheduledTask != null) {
          taskSchedulerService.remove(updatedScheduledTask);
        }
        if (scheduledTask != null) {
          taskSchedulerService.remove(scheduledTask);
        }
      } catch (Exception e) {
      }

    }
  }
}
