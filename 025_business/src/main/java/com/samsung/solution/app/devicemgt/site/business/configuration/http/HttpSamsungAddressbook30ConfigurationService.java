/*
 * Reuses the parent's entire address book upload flow and changes only the transaction it uses,
 * returning an AddressBookTransaction30 built from the same host, port, TLS flag and credentials.
 */
package com.samsung.solution.app.devicemgt.site.business.configuration.http;

import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBookTransaction;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBookTransaction30;

public class HttpSamsungAddressbook30ConfigurationService extends HttpSamsungAddressbook20ConfigurationService {

    public HttpSamsungAddressbook30ConfigurationService(DeviceSession deviceSession) {
        super(deviceSession);
    }

    /**
     * Its own class name as id keeps this service distinct from its parent.
     */
    @Override
    public String getId() {
        return HttpSamsungAddressbook30ConfigurationService.class.getName();
    }
    
    @Override
    protected AddressBookTransaction createAddressBookTransaction(String hostName, Integer port,
        boolean isTlsEnabledBoolean, String login, String password) {
		return new AddressBookTransaction30(hostName, port, isTlsEnabledBoolean, login, password, false);
	}
}
