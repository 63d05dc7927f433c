package com.samsung.solution.app.core.common.sopapi.adapters.http;

import com.samsung.dpd.sopapi.http.TransactionException;

import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;

/**
 * Class used for downloading of address book. It try to download data using list
 * of transactions from first to last until some of them doesn't return success or
 * special authentication error.
 */
public final class RawAddressBookSupport
{
  /**
   * Tries each transaction in list order and returns the first data downloaded; an auth error
   * stops the loop because other transactions would use the same credentials.
   */
  public static byte[] downloadAddressBook(
          List<IRawAddressBookDataTransaction> availableTransactions)
          throws DeviceManagementException
  {
    DeviceManagementException ex = null;

    for (IRawAddressBookDataTransaction addressBookDataTransaction : availableTransactions)
    {
      try
      {
        return addressBookDataTransaction.downloadAddressBookData();
      }
      catch (DeviceManagementException e)
      {
        ex = e;
        if (isAuthError(e))
        {
          break;
        }
      }
    }

    // Rethrows the last failure seen; an empty list has no failure to report, so a generic
    // ConnectionError is raised instead.
    if (ex != null)
    {
      throw ex;
    }
    else
    {
      throw new DeviceManagementException(null,
              DeviceManagementException.DeviceManagementExceptionCode.ConnectionError);
    }
  }

  /**
   * For each transaction this method first downloads the address book data just
   * to test connectivity and then uploads data using {@link IRawAddressBookDataTransaction}
   *
   * @param availableTransactions transactions tried in order
   * @param data address book data to upload
   */
  public static void uploadAddressBook(
          List<IRawAddressBookDataTransaction> availableTransactions, byte[] data) throws DeviceManagementException, TransactionException
  {
    DeviceManagementException ex = null;

    for (IRawAddressBookDataTransaction addressBookDataTransaction : availableTransactions)
    {
      try
      {
        //test connectivity
        addressBookDataTransaction.downloadAddressBookData();

        addressBookDataTransaction.uploadAddressBookData(data);
        return;
      }
      catch (DeviceManagementException e)
      {
        ex = e;

        if (isAuthError(e))
        {
          break;
        }
      }
    }

    if (ex != null)
    {
      throw ex;
    }
    else
    {
      throw new DeviceManagementException(null,
              DeviceManagementException.DeviceManagementExceptionCode.ConnectionError);
    }
  }

  private static boolean isAuthError(DeviceManagementException e)
  {
    // Auth errors are recognised only by the ConnectionError code together with message number
    // "4080"; a null message code counts as not auth.
    return (e.getDeviceManagementExceptionCode().equals(DeviceManagementException.DeviceManagementExceptionCode.ConnectionError)
            && e.getMessageCode() != null && e.getMessageCode().getNumber().equals(LocalAddressBookMessageCodes.AUTH_ERROR_NUMBER));
  }

  private RawAddressBookSupport()
  {
  }

}
