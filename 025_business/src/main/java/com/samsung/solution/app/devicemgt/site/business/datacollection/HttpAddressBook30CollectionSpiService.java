/*
 * Reuses the 2.0 address-book collection flow for version 3.0. It swaps only the property that is
 * matched and returned, the service id, and the reader, which splits the downloaded text on tabs
 * instead of the default separator.
 */
package com.samsung.solution.app.devicemgt.site.business.datacollection;

import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.solution.app.core.common.sopapi.adapters.http.IHttpDeviceConfigurationProperties;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBook;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBookReader;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.csv.AddressBookCsvReader;

import net.obsalio.ext.types.IProperty;

/**
 *
 * HttpAddressBook30CollectionSpiService uses address book 3.0 http adapter
 * in purpose of collecting data from device.
 *
*/
public class HttpAddressBook30CollectionSpiService extends HttpAddressBook20CollectionSpiService {
	
	public HttpAddressBook30CollectionSpiService(DeviceSession deviceSession) {
		super(deviceSession);
	}

	@Override
	protected IProperty<AddressBook> getAddressBookConfigurationProperty() {
		return IHttpDeviceConfigurationProperties.addressBook_3_0;
	}
	
	@Override
	public String getId() {
		return HttpAddressBook30CollectionSpiService.class.getName();
	}
	
	@Override
	protected AddressBookReader createAddressBookReader(String xml) {
		// Character code 9 is the tab character, so the 3.0 text is read as tab-separated.
		return new AddressBookCsvReader(xml, (char)9);
	}
}
