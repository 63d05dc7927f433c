package com.samsung.solution.app.core.common.sopapi.adapters.http;

import com.samsung.dpd.sopapi.http.TransactionException;

import net.obsalio.devicemanagement.DeviceManagementException;

/**
 * Interface for uploading and downloading raw address book data
 */
public interface IRawAddressBookDataTransaction {
    /**
     * Function downloads address book data from device
     *
     * @return byte array of downloaded address book data
     *
     * @throws DeviceManagementException
     */
    byte[] downloadAddressBookData() throws DeviceManagementException;

    /**
     * Function uploads address book data to device
     *
     * @param data byte array of address book data
     *
     * @throws DeviceManagementException,TransactionException
     */
    void uploadAddressBookData(byte[] data) throws DeviceManagementException, TransactionException;
}
