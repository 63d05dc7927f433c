/*
 * Converts single table rows in both directions between the device-management EmailUserAddress
 * property type and the sopapi attribute EmailUserAddress, for the TableSopapiAdapter base class.
 * The base class is bound to a list-valued host property and an attribute name. Each direction
 * copies the index and directory user index unchanged and maps the validity enum one constant to
 * one constant. A null row yields null, and a row of any other type raises
 * IncorrectReturnedValueException naming the attribute.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.types.EmailUserAddress;
import net.obsalio.ext.types.IProperty;

public class EmailUserAddressTableAdapter extends TableSopapiAdapter<net.obsalio.devicemanagement.properties.types.EmailUserAddress, com.samsung.dpd.sopapi.attributes.EmailUserAddress> {

	/**
	 * The host property holds the list of rows, and the attribute name given here is the one later
	 * read back through getSopapiAttributeName for error messages.
	 */
	public EmailUserAddressTableAdapter(IProperty<List<EmailUserAddress>> hostProperty, String sopapiAttributeName) 
	{
		super(hostProperty, sopapiAttributeName);
	}

	@Override
	protected EmailUserAddress getUntithruPropertyTableItem(Object tableItem) throws IncorrectReturnedValueException {
		if (tableItem == null) return null;
        if (tableItem instanceof com.samsung.dpd.sopapi.attributes.EmailUserAddress)
        {
        	com.samsung.dpd.sopapi.attributes.EmailUserAddress emailUserAddress = (com.samsung.dpd.sopapi.attributes.EmailUserAddress) tableItem;
        	Integer index = emailUserAddress.getIndex();
        	Integer directoryUserIndex = emailUserAddress.getDirectoryUserIndex();
        	// Stays null when the row has no validity or holds a constant the switch does not
        	// list, so the new row then gets a null validity; for example VALID becomes Valid and
        	// NOT_SUPPORTED becomes NotSupported.
        	EmailUserAddress.ValidEnum validEnm = null;
        	com.samsung.dpd.sopapi.attributes.EmailUserAddress.Valid valid = emailUserAddress.getValid();
        	if(valid != null) {
        		switch(valid) {
        		case INVALID:
        			validEnm = EmailUserAddress.ValidEnum.Invalid;
        			break;
        		case NOT_SUPPORTED:
        			validEnm = EmailUserAddress.ValidEnum.NotSupported;
        			break;
        		case VALID:
        			validEnm = EmailUserAddress.ValidEnum.Valid;
        			break;
        		}
        	}
            return new EmailUserAddress(index, directoryUserIndex, validEnm);
        }
        else throw new IncorrectReturnedValueException("The returned value doesn't contain EmailUserAddress objects (" + getSopapiAttributeName() + ")");
	}

	@Override
	protected com.samsung.dpd.sopapi.attributes.EmailUserAddress getSopApiPropertyTableItem(Object tableItem) throws DeviceManagementException {
		if (tableItem == null) return null;
        if (tableItem instanceof EmailUserAddress)
        {
        	EmailUserAddress emailUserAddressTableItem = (EmailUserAddress) tableItem;
        	com.samsung.dpd.sopapi.attributes.EmailUserAddress emailUserAddress =  new com.samsung.dpd.sopapi.attributes.EmailUserAddress();
        	Integer index = emailUserAddressTableItem.getIndex();
        	Integer directoryUserIndex = emailUserAddressTableItem.getDirectoryUserIndex();
        	// Same rule in reverse: a missing validity is set as null on the outgoing row, and
        	// Invalid becomes INVALID.
        	com.samsung.dpd.sopapi.attributes.EmailUserAddress.Valid validEnm = null;
        	net.obsalio.devicemanagement.properties.types.EmailUserAddress.ValidEnum valid = emailUserAddressTableItem.getValid();
        	if(valid != null) {
        		switch(valid) {
        		case Invalid:
        			validEnm = com.samsung.dpd.sopapi.attributes.EmailUserAddress.Valid.INVALID;
        			break;
        		case NotSupported:
        			validEnm = com.samsung.dpd.sopapi.attributes.EmailUserAddress.Valid.NOT_SUPPORTED;
        			break;
        		case Valid:
        			validEnm = com.samsung.dpd.sopapi.attributes.EmailUserAddress.Valid.VALID;
        			break;
        		}
        	}
        	emailUserAddress.setDirectoryUserIndex(directoryUserIndex);
        	emailUserAddress.setIndex(index);
        	emailUserAddress.setValid(validEnm);
        	return emailUserAddress;
        }
        else throw new IncorrectReturnedValueException("The returned value doesn't contain EmailUserAddress objects (" + getSopapiAttributeName() + ")");
	}
	
}
