/*
 * Maps address-book entries to and from two-column CSV rows (user name, e-mail) for the 1.0
 * address-book format, built on the generic HTTP adapter base class. It passes the base class the
 * CSV type and the configuration property for this version. Writing pads missing fields with empty
 * strings. Reading accepts only rows of exactly two fields.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http;

import com.samsung.dpd.sopapi.http.CsvConfigurationType;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.AddressBookItem;

import net.obsalio.devicemanagement.DeviceManagementException;

public class AddressBook_1_0_Adapter extends HttpSopApiAdapter<AddressBookItem> {

    private static final String[] ADDRESS_BOOK_1_0_HEADER = { "User Name", "E-mail Address" };

    public AddressBook_1_0_Adapter() {
        super(CsvConfigurationType.ADRESS_BOOK, IHttpDeviceConfigurationProperties.addressBook_1_0);
    }

    @Override
    public String[] getCsvHeader() {
        return ADDRESS_BOOK_1_0_HEADER;
    }

    @Override
    public String[] convertRecordToStringArray(AddressBookItem record) {
        // Any null record or null field becomes an empty string, so every row written has exactly
        // two columns in header order.
        String[] sArray = { "", "" };
        if (record != null) {
            String userName = record.getUserName();
            if (userName != null) {
                sArray[0] = userName;
            }
            String email = record.getEmail();
            if (email != null) {
                sArray[1] = email;
            }
        }
        return sArray;
    }

    @Override
    public AddressBookItem convertStringArrayToRecord(String[] sArray) throws DeviceManagementException {
        // Rows with a missing array or any column count other than two are rejected, because the
        // field positions below are fixed.
        if (sArray == null || sArray.length != 2) {
            throw new DeviceManagementException(null,
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "String array doesn't fit");
        }

        AddressBookItem record = new AddressBookItem();
        // Tags the item as 1.0 so later code can tell which fields it holds; 1.0 rows never fill
        // speed dial or phone number.
        record.setVersion(AddressBookItem.Version.AB_1_0);
        record.setUserName(sArray[0]);
        record.setEmail(sArray[1]);
        return record;
    }

}
