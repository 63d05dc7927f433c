/*
 * Holds one static table that maps numeric address book error codes to IMessageCode entries, which
 * the HTTP address book transactions use when they build a DeviceManagementException. Codes below
 * 10000 are values a device reports in the errno field of its JSON reply. Codes from 10000 up are
 * raised by the transactions themselves for bad responses, partial uploads, auth failures and
 * unsupported endpoints. Each entry pairs a ten-character code string, split by
 * MessageCodeImplementor, with a resource message ID. The static initializer fills the map once,
 * at class load, so it is complete before any caller reads it.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http;

import java.util.HashMap;
import java.util.Map;

import net.obsalio.messagecode.IMessageCode;

/**
 * Message codes mapping. Mapping of list of message codes to MessageCodeImplementor
 * which parses specified message ID.
 * Following message ID is used:
 * "device.configuration.address.book.error."+messageCode
 * (eg. message ID in case of devices reported code 5 is:
 * "device.configuration.address.book.error.5")
 */
public class LocalAddressBookMessageCodes
{
  /**
   * Keyed by the int constants below. A lookup for a code that was never put, such as 8 or 201,
   * returns null. RawAddressBookTransaction.processResult passes get(errno) on as it is, so an
   * unlisted device errno yields a null message code.
   */
  public final static Map<Integer, IMessageCode> MESSAGE_CODES;

  /**
   * Codes the application raises itself. They start at 10000, so they cannot collide with the
   * device-reported codes listed here, which are all 900 or below.
   */
  public final static int ERROR_CODE_CORE_AB_INCORRECT_RESPONSE = 10000;
  public final static int ERROR_CODE_CORE_AB_NOT_ALL_UPLOADED = 10001;
  public final static int ERROR_CODE_CORE_AB_WRONG_FORMAT = 10002;
  public final static int ERROR_CODE_CORE_AB_INTERNAL_ERROR = 10003;
  public final static int ERROR_CODE_CORE_AB_AUTH_ERROR = 10004;
  public final static int ERROR_CODE_CORE_AB_NOT_SUPPORTED = 10005;

  //Number part of the message code used for authentication errors.
  public final static String AUTH_ERROR_NUMBER = "4080";

  /**
   * Device-reported errno values. 8 is not defined, so MESSAGE_CODES has no entry for it.
   */
  public final static int ERROR_CODE_INSUFFICIENT_MEMORY = 1;
  public final static int ERROR_CODE_BAD_PARAMETERS_RECEIVED = 2;
  public final static int ERROR_CODE_SYSTEM_INTERNAL_ERROR_OCCURED = 3;
  public final static int ERROR_CODE_REQUEST_FAILED_TRY_AGAIN = 4;
  public final static int ERROR_CODE_CANNOT_RECEIVE_FILE_OR_DATA = 5;
  public final static int ERROR_CODE_DEVICE_IS_BUSY_TRY_AGAIN = 6;
  public final static int ERROR_CODE_REQUESTED_JOB_ALREADY_REMOVED = 7;
  public final static int ERROR_CODE_CANNOT_RECEIVE_FILE = 9;

  public final static int ERROR_CODE_FAILED_DELETE_ADDRESS_BOOK_LINKED_TO_GROUP = 101;
  public final static int ERROR_CODE_REQUESTED_ADDRESS_BOOK_NOT_FOUND = 102;
  public final static int ERROR_CODE_REQUESTED_ADDRESS_BOOK_CANNOT_BE_LINKED_TO_GROUP = 103;
  public final static int ERROR_CODE_IMPORTED_FILE_TOO_BIG = 104;
  public final static int ERROR_CODE_IMPORTED_FILE_NOT_SUPPORTED = 105;
  public final static int ERROR_CODE_FAILED_TO_EDIT_OR_DELETE_ADDRESS_USED_IN_FAX_JOB = 106;

  public final static int ERROR_CODE_ADDRESS_BOOK_ALREADY_EXIST = 202;
  public final static int ERROR_CODE_CANNOT_FIND_REQUESTED_ENTRY = 203;
  public final static int ERROR_CODE_EXCEEDED_MAXIMUM_COUNT = 204;

  /**
   * Device code 900 gets no message ID of its own: the static block maps it to the same code
   * string and message ID as ERROR_CODE_CORE_AB_AUTH_ERROR.
   */
  public final static int ERROR_CODE_PERMISSION_DENIED = 900;

  static
  {
    // A plain HashMap, filled here before the class finishes initializing and never written
    // afterwards by the code shown.
    MESSAGE_CODES = new HashMap<Integer, IMessageCode>();

    // Worked split with MessageCodeImplementor: for "E0502U4058", getType reads 'E' (Error),
    // getSeverityLevel reads 'U' (Normal) and getNumber returns the last four characters, "4058".
    // The message ID ends in the device code, here 1.
    MESSAGE_CODES.put(ERROR_CODE_INSUFFICIENT_MEMORY, new MessageCodeImplementor(
            "E0502U4058", "device.configuration.address.book.error.1"));

    MESSAGE_CODES.put(ERROR_CODE_BAD_PARAMETERS_RECEIVED, new MessageCodeImplementor(
            "E0502U4059", "device.configuration.address.book.error.2"));

    MESSAGE_CODES.put(ERROR_CODE_SYSTEM_INTERNAL_ERROR_OCCURED, new MessageCodeImplementor(
            "E0502U4060", "device.configuration.address.book.error.3"));

    MESSAGE_CODES.put(ERROR_CODE_REQUEST_FAILED_TRY_AGAIN, new MessageCodeImplementor(
            "E0502U4061", "device.configuration.address.book.error.4"));

    MESSAGE_CODES.put(ERROR_CODE_CANNOT_RECEIVE_FILE_OR_DATA, new MessageCodeImplementor(
            "E0502U4062", "device.configuration.address.book.error.5"));

    MESSAGE_CODES.put(ERROR_CODE_DEVICE_IS_BUSY_TRY_AGAIN, new MessageCodeImplementor(
            "E0502U4063", "device.configuration.address.book.error.6"));

    MESSAGE_CODES.put(ERROR_CODE_REQUESTED_JOB_ALREADY_REMOVED, new MessageCodeImplementor(
            "E0502U4064", "device.configuration.address.book.error.7"));

    MESSAGE_CODES.put(ERROR_CODE_CANNOT_RECEIVE_FILE, new MessageCodeImplementor(
            "E0502U4065", "device.configuration.address.book.error.9"));

    MESSAGE_CODES.put(ERROR_CODE_FAILED_DELETE_ADDRESS_BOOK_LINKED_TO_GROUP, new MessageCodeImplementor(
            "E0502U4066", "device.configuration.address.book.error.101"));

    MESSAGE_CODES.put(ERROR_CODE_REQUESTED_ADDRESS_BOOK_NOT_FOUND, new MessageCodeImplementor(
            "E0502U4067", "device.configuration.address.book.error.102"));

    MESSAGE_CODES.put(ERROR_CODE_REQUESTED_ADDRESS_BOOK_CANNOT_BE_LINKED_TO_GROUP, new MessageCodeImplementor(
            "E0502U4068", "device.configuration.address.book.error.103"));

    MESSAGE_CODES.put(ERROR_CODE_IMPORTED_FILE_TOO_BIG, new MessageCodeImplementor(
            "E0502U4069", "device.configuration.address.book.error.104"));


    MESSAGE_CODES.put(ERROR_CODE_IMPORTED_FILE_NOT_SUPPORTED, new MessageCodeImplementor(
            "E0502U4070", "device.configuration.address.book.error.105"));

    MESSAGE_CODES.put(ERROR_CODE_FAILED_TO_EDIT_OR_DELETE_ADDRESS_USED_IN_FAX_JOB, new MessageCodeImplementor(
            "E0502U4071", "device.configuration.address.book.error.106"));

    MESSAGE_CODES.put(ERROR_CODE_ADDRESS_BOOK_ALREADY_EXIST, new MessageCodeImplementor(
            "E0502U4072", "device.configuration.address.book.error.202"));

    MESSAGE_CODES.put(ERROR_CODE_CANNOT_FIND_REQUESTED_ENTRY, new MessageCodeImplementor(
            "E0502U4073", "device.configuration.address.book.error.203"));

    MESSAGE_CODES.put(ERROR_CODE_EXCEEDED_MAXIMUM_COUNT, new MessageCodeImplementor(
            "E0502U4074", "device.configuration.address.book.error.204"));

    // This entry and the ERROR_CODE_CORE_AB_AUTH_ERROR entry both carry "E0502U4080", whose
    // getNumber() is "4080", equal to AUTH_ERROR_NUMBER. RawAddressBookSupport.isAuthError needs
    // that number, together with code ConnectionError, before it stops trying further
    // transactions.
    MESSAGE_CODES.put(ERROR_CODE_PERMISSION_DENIED, new MessageCodeImplementor(
            "E0502U4080", "device.configuration.address.book.error." + ERROR_CODE_CORE_AB_AUTH_ERROR));

    // Core entries build the message ID from the constant itself, e.g.
    // "device.configuration.address.book.error.10000", so changing a constant value also changes
    // its resource key.
    MESSAGE_CODES.put(ERROR_CODE_CORE_AB_INCORRECT_RESPONSE, new MessageCodeImplementor(
            "E0502U4076", "device.configuration.address.book.error." + ERROR_CODE_CORE_AB_INCORRECT_RESPONSE));

    MESSAGE_CODES.put(ERROR_CODE_CORE_AB_NOT_ALL_UPLOADED, new MessageCodeImplementor(
            "E0502U4077", "device.configuration.address.book.error." + ERROR_CODE_CORE_AB_NOT_ALL_UPLOADED));

    MESSAGE_CODES.put(ERROR_CODE_CORE_AB_WRONG_FORMAT, new MessageCodeImplementor(
            "E0502U4078", "device.configuration.address.book.error." + ERROR_CODE_CORE_AB_WRONG_FORMAT));

    MESSAGE_CODES.put(ERROR_CODE_CORE_AB_INTERNAL_ERROR, new MessageCodeImplementor(
            "E0502U4079", "device.configuration.address.book.error." + ERROR_CODE_CORE_AB_INTERNAL_ERROR));


    // Both transaction classes throw this entry for HTTP 401/403 and for a response body that
    // starts with "Permission Denied".
    MESSAGE_CODES.put(ERROR_CODE_CORE_AB_AUTH_ERROR, new MessageCodeImplementor(
            "E0502U4080", "device.configuration.address.book.error." + ERROR_CODE_CORE_AB_AUTH_ERROR));


    MESSAGE_CODES.put(ERROR_CODE_CORE_AB_NOT_SUPPORTED, new MessageCodeImplementor(
            "E0502U4081", "device.configuration.address.book.error." + ERROR_CODE_CORE_AB_NOT_SUPPORTED));
  }
}
