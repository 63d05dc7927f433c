package com.samsung.solution.app.devicemgt.central.business.configuration.descriptors.custom;

import com.samsung.solution.app.core.common.sopapi.adapters.http.types.AddressBookItem;

import java.io.Serializable;

/**
 * An address book entry that can be stored with the configuration task properties.
 */
public class SerializableAddressBookItem extends AddressBookItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public SerializableAddressBookItem() {
        super();
    }

    /**
     * A copy of the entry's user name, e-mail, phone number and speed dial number.
     */
    public SerializableAddressBookItem(AddressBookItem item) {
        super();
        setUserName(item.getUserName());
        setEmail(item.getEmail());
        setPhoneNumber(item.getPhoneNumber());
        setSpeedDialNumber(item.getSpeedDialNumber());
    }
}
