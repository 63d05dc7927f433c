/*
 * Translates the user authentication method between the configuration enum and the
 * UserAuthentication host enum. The eight methods, NONE through XOA_WEB, map one-to-one onto
 * same-named constants in both directions, so a value read and written back is unchanged. Null
 * passes through as null. A value of the wrong class, or a constant without a case, raises
 * DeviceManagementException with UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.UserAuthentication;
import com.samsung.solution.app.core.common.sopapi.adapters.SimpleSopapiAdapter;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;

public class UserAuthenticationAdapter extends SimpleSopapiAdapter<IDeviceConfigurationParameters.UserAuthenticationEnum,UserAuthentication> {

    public UserAuthenticationAdapter() {
        super(IDeviceConfigurationParameters.UserAuthentication, "UserAuthentication");
    }

    @Override
    protected IDeviceConfigurationParameters.UserAuthenticationEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
        // A null host value is not an error and yields null.
        if (sopapiValue != null) {
            if (sopapiValue instanceof UserAuthentication) {
                UserAuthentication realValue = (UserAuthentication) sopapiValue;
                // Each case returns the configuration constant of the same name. A
                // UserAuthentication constant with no case here reaches the default branch and
                // throws, with the value in the message.
                switch(realValue) {
                    case NONE: return IDeviceConfigurationParameters.UserAuthenticationEnum.NONE;
                    case LOCAL: return IDeviceConfigurationParameters.UserAuthenticationEnum.LOCAL;
                    case LDAP: return IDeviceConfigurationParameters.UserAuthenticationEnum.LDAP;
                    case SMB_WINDOWS_NT4: return IDeviceConfigurationParameters.UserAuthenticationEnum.SMB_WINDOWS_NT4;
                    case SMB_WINDOWS_ADS: return IDeviceConfigurationParameters.UserAuthenticationEnum.SMB_WINDOWS_ADS;
                    case KERBEROS_WINDOWS_ADS: return IDeviceConfigurationParameters.UserAuthenticationEnum.KERBEROS_WINDOWS_ADS;
                    case KERBEROS_UNIXL_INUX: return IDeviceConfigurationParameters.UserAuthenticationEnum.KERBEROS_UNIXL_INUX;
                    case XOA_WEB: return IDeviceConfigurationParameters.UserAuthenticationEnum.XOA_WEB;
                    default:
                        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);
                }
            } else {
                // Reached when the value is some other type. The message carries
                // getDestinationAddress() and the actual runtime class.
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
            }
        } else {
            return null;
        }
    }

    @Override
    protected UserAuthentication getSopApiPropertyValue(Collection<IConnectionSetting> device,  Object unithruValue) throws DeviceManagementException {
        // A null configuration value gives a null host value, so nothing is converted.
        if (unithruValue != null) {
            if (unithruValue instanceof IDeviceConfigurationParameters.UserAuthenticationEnum) {
                IDeviceConfigurationParameters.UserAuthenticationEnum realValue = (IDeviceConfigurationParameters.UserAuthenticationEnum) unithruValue;
                // This is the inverse of the read switch: every case returns the host constant
                // with the same name. Changing one switch without the other breaks the round trip.
                // A configuration constant with no case throws rather than writing nothing.
                switch(realValue) {
                case NONE: return UserAuthentication.NONE;
                case LOCAL: return UserAuthentication.LOCAL;
                case LDAP: return UserAuthentication.LDAP;
                case SMB_WINDOWS_NT4: return UserAuthentication.SMB_WINDOWS_NT4;
                case SMB_WINDOWS_ADS: return UserAuthentication.SMB_WINDOWS_ADS;
                case KERBEROS_WINDOWS_ADS: return UserAuthentication.KERBEROS_WINDOWS_ADS;
                case KERBEROS_UNIXL_INUX: return UserAuthentication.KERBEROS_UNIXL_INUX;
                case XOA_WEB: return UserAuthentication.XOA_WEB;
                default:
                    throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);
            }
            } else {
                // Unlike the read direction, the property is named here by
                // getHostProperty().getId().
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Property " + getHostProperty().getId() + "  has incorrect class: " + unithruValue.getClass());
            }
        } else {
            return null;
        }
    }
}
