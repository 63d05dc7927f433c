/*
 * Checks that the notification manager's lookup by algorithm name returns a service for the email
 * algorithm and null for a null or unregistered name. The manager lives in a static field set by
 * the one-argument constructor, so that constructor must run before the runner's no-argument
 * instances, whose setUp fails if it was never set.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.notification;

import com.microdoc.efitnesse.junit.framework.TestCase;

import net.obsalio.notification.INotificationManagerService;
import net.obsalio.notification.INotificationService;

/**
 * Test class for NotificationManagerService.
 */
public class NotificationManagerServiceTestCase extends TestCase {

  private static final String ALGORITHM = "Algorithm";

  /** notificationService. */
  private static INotificationService notificationService;

  /** notificationManagerService. */
  private static INotificationManagerService notificationManagerService;

  /**
   * NotificationManagerServiceTestCase Constructor.
   */
  public NotificationManagerServiceTestCase() {
    // Defaut
  }

  /**
   * NotificationManagerServiceTestCase Constructor.
   * @param notificationManager - INotificationManagerService
   */
  public NotificationManagerServiceTestCase(INotificationManagerService notificationManager) {    
    notificationManagerService = notificationManager;
  }

  @Override
  protected void setUp() throws Exception {
    assertNotNull(notificationManagerService);
  }

  /**
   * test getServiceByAlgorithm with algorithm "EMAIL" is provided.
   */
  public void testGetServiceByAlgorithmEmail() {
    // Needs a service registered under this name in the running framework.
    notificationService = notificationManagerService.getServiceByAlgorithm("EMAIL");
    assertNotNull(notificationService);
  }

  /**
   * test getServiceByAlgorithm with a null algorithm.
   */
  public void testGetServiceByAlgorithmNull() {
    // Both negative cases expect null from the lookup, not an exception.
    notificationService = notificationManagerService.getServiceByAlgorithm(null);
    assertNull(notificationService);
  }

  /**
   * test getServiceByAlgorithm with an unknown algorithm.
   */
  public void testGetServiceByAlgorithmAnyString() {
    notificationService = notificationManagerService.getServiceByAlgorithm(ALGORITHM);
    assertNull(notificationService);
  }

}
