/*
 * Maps address-book entries to and from four-column CSV rows for the 1.1 format: speed-dial
 * number, user name, phone number and e-mail, in that order. Writing and reading use the same
 * column positions as the header. Null items or fields are written as empty strings. Rows of any
 * other width are rejected with an unsupported-property error.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http;

import com.samsung.dpd.sopapi.http.CsvConfigurationType;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.AddressBookItem;

import net.obsalio.devicemanagement.DeviceManagementException;

public class AddressBook_1_1_Adapter extends HttpSopApiAdapter<AddressBookItem> {

    private static final String[] ADDRESS_BOOK_1_1_HEADER = { "SpeedDialNo", "UserName", "PhoneNumber", "E-MailAddress" };

    public AddressBook_1_1_Adapter() {
        super(CsvConfigurationType.ADRESS_BOOK_1_1, IHttpDeviceConfigurationProperties.addressBook_1_1);
    }

    @Override
    public String[] getCsvHeader() {
        return ADDRESS_BOOK_1_1_HEADER;
    }

    @Override
    public String[] convertRecordToStringArray(AddressBookItem value) {
        // Starts with four empty strings, so a null item yields "", "", "", "" and a null field
        // leaves its column blank instead of writing "null".
        String[] record = { "", "", "", "" };
        if (value != null) {
            String speedDialNumber = value.getSpeedDialNumber();
            if (speedDialNumber != null) {
                record[0] = speedDialNumber;
            }
            String userName = value.getUserName();
            if (userName != null) {
                record[1] = userName;
            }
            String phoneNumber = value.getPhoneNumber();
            if (phoneNumber != null) {
                record[2] = phoneNumber;
            }
            String email = value.getEmail();
            if (email != null) {
                record[3] = email;
            }
        }
        return record;
    }

    @Override
    public AddressBookItem convertStringArrayToRecord(String[] sArray) throws DeviceManagementException {
        // Requires exactly four columns; for example, a three-field row from a 1.0-style file
        // fails here rather than shifting values into the wrong setters.
        if (sArray == null || sArray.length != 4) {
            throw new DeviceManagementException(null,
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "String array doesn't fit");
        }
        AddressBookItem record = new AddressBookItem();
        // Marks the item as 1.1; the indexes below must stay in step with the header order.
        record.setVersion(AddressBookItem.Version.AB_1_1);
        record.setSpeedDialNumber(sArray[0]);
        record.setUserName(sArray[1]);
        record.setPhoneNumber(sArray[2]);
        record.setEmail(sArray[3]);
        return record;
    }

}
