/*
 * Tests a message-code manager service through a wrapper component. The tests build codes by id,
 * by application key and by bundle and check their fields. They also round-trip a code through
 * serialize and deserialize, and pass null or invalid input expecting particular exceptions. The
 * services live in static fields, so a constructor given the services must run before the runner's
 * no-argument instances execute; setUp fails each test if they were never set. The bundle test
 * also needs setBundleContext to have been called first.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.messagecode;

import com.microdoc.efitnesse.junit.framework.TestCase;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageCodeException;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

/**
 * Test class for messagecode.
 */
public class MessageCodeTestCase extends TestCase {

  /**
   * Static so that every instance, including those made by the no-argument constructor, shares the
   * services given to the three-argument constructor; a later construction replaces them for all
   * instances.
   */
  private static LogService logService;

  private static IMyComponent myComponent;

  /**
   * Only testInstanceWithBundle reads this, and setUp does not check it, so a missing context
   * shows up there as a NullPointerException from getBundles.
   */
  private static BundleContext bundleContext;

  private static final String MESSAGECODE_ID = "validation.junit.error";

  private static final String APPLICATION_ID = "Validation.JUnit";

  private static final String VENDOR = "Samsung";

  /**
   * Joins the vendor and the application id with an underscore; this combined key is what the
   * application-id tests pass as the application id.
   */
  private static final String APPLICATION_KEY = VENDOR + "_" + APPLICATION_ID;

  private static final String BUNDLE_SYMBOLIC_NAME = "MessageCodeApp";

  private static IMessageCodeManagerService managerService;

  private static final byte[] arrayByteNull = null;

  /**
   * A fixed four-byte array, not output of serialize, used to check that deserialize rejects
   * arbitrary bytes.
   */
  private static final byte[] arrayByteRandom = new byte[] { 01, 02, 03, 04 };

  /**
   * Default.
   */
  public MessageCodeTestCase() {
  }

  /**
   * Writes the shared static fields rather than per-instance ones, which is what lets setUp in
   * runner-created instances find the services.
   */
  public MessageCodeTestCase(final LogService ls, final IMyComponent myComponent, final IMessageCodeManagerService managerService) {
    logService = ls;
    MessageCodeTestCase.myComponent = myComponent;
    MessageCodeTestCase.managerService = managerService;
  }

  public void setBundleContext(final BundleContext bundleContext) {
    MessageCodeTestCase.bundleContext = bundleContext;
  }

  /**
   * Runs before each test and fails it early if the logger, wrapper or manager service was never
   * supplied.
   */
  @Override
  protected void setUp() throws Exception {
    assertNotNull(logService);
    assertNotNull(myComponent);
    assertNotNull(managerService);
  }

  protected IMessageCode createMessageCode() {
    return myComponent.createMessageCodeWithId(MessageTypeEnum.Error, SeverityLevelEnum.High, MESSAGECODE_ID);
  }

  /**
   * test Deserialize method.
   */
  public void testDeserializeMethod() {
    final IMessageCode msgCode = myComponent.createMessageCodeWithId(MessageTypeEnum.Error, SeverityLevelEnum.High, MESSAGECODE_ID);
    final byte[] arrayByte = msgCode.serialize();
    try {
      // The bytes from serialize go back through the manager, and the result must compare equal to
      // the original through IMessageCode's equals; any MessageCodeException is logged and turned
      // into a test failure.
      final IMessageCode msgService = managerService.deserialize(arrayByte);
      assertNotNull(msgService);
      assertEquals(msgCode, msgService);
    } catch (final MessageCodeException e) {
      e.printStackTrace();
      logService.log(LogService.LOG_ERROR, "exception: " + e.getMessage(), e);
      fail(e.getMessage());
    }
  }

  /**
   * test Deserialize method when a byte array is null.
   */
  public void testDeserializeMethodNullFailure() {
    // Passes if deserialize rejects a null array with either MessageCodeException or
    // NullPointerException; returning normally reaches fail.
    try {
      final IMessageCode msgService = managerService.deserialize(arrayByteNull);
      logService.log(LogService.LOG_ERROR, "Did not throw exception when a byte array was null");
      fail("Did not throw exception when a byte array was null");
      System.out.println(msgService);
    } catch (final MessageCodeException msgCodeExc) {

    } catch (final NullPointerException nullPointerExc) {

    }
  }

  /**
   * test Deserialize method when a byte array is invalid.
   */
  public void testDeserializadMethodInvalidByteArrayFailure() {
    // Only MessageCodeException counts as a pass; any other Exception subtype is logged with its
    // class and fails the test, and the specific catch has to come before the general one.
    try {
      managerService.deserialize(arrayByteRandom);
      logService.log(LogService.LOG_ERROR, "did not throw exception when a byte array was invalid");
      fail("did not throw exception when a byte array was invalid");
    } catch (final MessageCodeException msgCodeExc) {
    } catch (final Exception undefinedExc) {
      undefinedExc.printStackTrace();
      logService.log(LogService.LOG_ERROR, "Did not throw MessageCodeException. " + undefinedExc.getClass() + " exception: " + undefinedExc.getMessage(),
          undefinedExc);
      fail("Did not throw MessageCodeException. " + undefinedExc.getClass() + " exception: " + undefinedExc.getMessage());
    }
  }

  /**
   * test instance method with application id.
   */
  public void testInstanceAppWithAppId() {
    final IMessageCode msgCode = myComponent.createMessageCodeWithAppId(APPLICATION_KEY, MessageTypeEnum.Error, SeverityLevelEnum.High, MESSAGECODE_ID);
    assertNotNull(msgCode);
    assertEquals(MESSAGECODE_ID, msgCode.getId());
    assertEquals(SeverityLevelEnum.High, msgCode.getSeverityLevel());
    assertEquals(MessageTypeEnum.Error, msgCode.getType());
  }

  /**
   * test instance method when a parameter applicationId is null.
   */
  public void testInstanceAppIdNullFailure() {
    // Passes when creation with a null application id and null message id returns normally,
    // whatever it returns; an exception of any kind fails the test.
    try {
      final IMessageCode msgService = myComponent.createMessageCodeWithAppId(null, MessageTypeEnum.Error, SeverityLevelEnum.High, null);
    } catch (Exception e) {
      logService.log(LogService.LOG_ERROR, "Throw exception when the parameters applicationId and messageCodeId were null");
      fail("Throw exception when the parameters applicationId and messageCodeId were null");
    }

  }

  /**
   * test instance method when a parameter applicationId is blank.
   */
  public void testInstanceAppIdBlankFailure() {
    try {
      final IMessageCode msgService = myComponent.createMessageCodeWithAppId("", MessageTypeEnum.Error, SeverityLevelEnum.High, "");
    } catch (Exception e) {
      logService.log(LogService.LOG_ERROR, "Throw exception when the parameters applicationId and messageCodeId were blank");
      fail("Throw exception when the parameters applicationId and messageCodeId were blank");
    }
  }

  /**
   * test instance method with Id.
   */
  public void testInstanceWithId() {
    final IMessageCode msgService = myComponent.createMessageCodeWithId(MessageTypeEnum.Error, SeverityLevelEnum.High, MESSAGECODE_ID);
    assertNotNull(msgService);
    assertEquals(MESSAGECODE_ID, msgService.getId());
    assertEquals(SeverityLevelEnum.High, msgService.getSeverityLevel());
    assertEquals(MessageTypeEnum.Error, msgService.getType());
  }

  /**
   * test instance method when parameters are null.
   */
  public void testInstanceEnumNullFailure() {
    try {
      // All-null arguments must raise IllegalArgumentException or NullPointerException; any other
      // exception type propagates and errors the test.
      final IMessageCode msgService = myComponent.createMessageCodeWithId(null, null, null);
      logService.log(LogService.LOG_ERROR, "Did not throw IllegalArgumentException when the arguments were null");
      fail("Did not throw IllegalArgumentException when the arguments were null");
    } catch (final IllegalArgumentException iae) {

    } catch (final NullPointerException npe) {

    }
  }

  /**
   * test instance method when a bundle is null.
   */
  public void testInstaceBundleNullFailure() {
    try {
      final Bundle bundle = null;
      // A null bundle with null type, severity and id must raise IllegalArgumentException or
      // NullPointerException; which argument triggers it is left to the service.
      myComponent.createMessageCodeWithBundle(bundle, null, null, null);
      logService.log(LogService.LOG_ERROR, "Did not throw exception when a Bundle was null");
      fail("Did not throw exception when a Bundle was null");
    } catch (final IllegalArgumentException iae) {

    } catch (final NullPointerException nullp) {

    }
  }

  protected IMessageCode createMessageCodeWithAppId() {
    return myComponent.createMessageCodeWithAppId(APPLICATION_KEY, MessageTypeEnum.Error, SeverityLevelEnum.High, MESSAGECODE_ID);
  }

  /**
   * test instance method with bundle.
   */
  public void testInstanceWithBundle() {
    Bundle msgBundle = null;
    final Bundle[] bundles = bundleContext.getBundles();
    // Scans every installed bundle and takes the first whose symbolic name matches; equals is
    // called on the constant, so a bundle with a null symbolic name is skipped instead of
    // throwing.
    for (final Bundle bundle : bundles) {
      if (BUNDLE_SYMBOLIC_NAME.equals(bundle.getSymbolicName())) {
        msgBundle = bundle;
        break;
      }
    }
    if (msgBundle != null) {
      final IMessageCode msgService = myComponent.createMessageCodeWithBundle(msgBundle, MessageTypeEnum.Error, SeverityLevelEnum.High, MESSAGECODE_ID);
      assertNotNull(msgService);
      assertEquals(MESSAGECODE_ID, msgService.getId());
      assertEquals(SeverityLevelEnum.High, msgService.getSeverityLevel());
      assertEquals(MessageTypeEnum.Error, msgService.getType());
    } else {
      // A missing bundle fails the test rather than passing silently, so that bundle must be
      // installed in the framework running these tests.
      logService.log(LogService.LOG_ERROR, "Method not tested: could not find MessageCodeApp bundle");
      fail("Method not tested: could not find MessageCodeApp bundle");
    }
  }
}
