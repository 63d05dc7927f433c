/*
 * Supplies an IP address property that is not taken from any device attribute value: it resolves
 * the host ID of the first SNMP v1 or v3 connection setting. getXoaPropertyValue resolves that
 * host through getConnectionHostName and returns the textual address from InetAddress. Writing is
 * refused with UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ISnmpV1ConnectionSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting;

public class IPAddressAdapter extends SimpleSopapiAdapter<String, Object> {

    public IPAddressAdapter(IProperty<String> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    /**
     * A null attribute name is enough because the value comes from the connection settings, not
     * from a device attribute.
     */
    public IPAddressAdapter(IProperty<String> hostProperty) {
        this(hostProperty, null);
    }

    /**
     * The first SNMP v1 or v3 setting in iteration order wins; a null collection or one without
     * such a setting throws.
     */
    private static String getConnectionHostName(Collection<IConnectionSetting> settings) throws DeviceManagementException {
        if (settings != null) {
            for (IConnectionSetting setting : settings) {
                if ((setting instanceof ISnmpV3ConnectionSetting) || (setting instanceof ISnmpV1ConnectionSetting)) {
                    return setting.getHostId();
                }
            }
        }
        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "appropriate connection settings not found");
    }

    @Override
    protected Object getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
        // Any attempt to write the address fails outright.
        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                "The IP address cannot be converted to sopapi value");
    }

    @Override
    protected String getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
        try {
            return InetAddress.getByName(getConnectionHostName(device)).getHostAddress();
        } catch (UnknownHostException e) {
            // An unresolvable host name is reported as a connection error, and the lookup failure
            // is kept as the cause.
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, e);
        }
    }

}
