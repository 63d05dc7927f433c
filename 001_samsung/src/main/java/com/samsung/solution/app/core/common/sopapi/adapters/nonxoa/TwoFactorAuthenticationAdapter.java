/*
 * Translates the two-factor authentication setting between the configuration enum and the SecuThru
 * enum. Each constant maps to the same-named constant in both directions. A null value maps to
 * null both ways. A value of the wrong class, or a constant without a case, raises
 * DeviceManagementException with UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.SecuThru;
import com.samsung.solution.app.core.common.sopapi.adapters.SimpleSopapiAdapter;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;

public class TwoFactorAuthenticationAdapter extends SimpleSopapiAdapter<IDeviceConfigurationParameters.TwoFactorAuthenticationEnum,SecuThru.TwoFactorAuthentication> {

    public TwoFactorAuthenticationAdapter() {
        super(IDeviceConfigurationParameters.TwoFactorAuthentication, "secuThru", "twoFactorAuthentication");
    }

    @Override
    protected IDeviceConfigurationParameters.TwoFactorAuthenticationEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
        // Null is passed through as null rather than treated as an error, so an absent setting
        // reads as absent.
        if (sopapiValue != null) {
            if (sopapiValue instanceof SecuThru.TwoFactorAuthentication) {
                SecuThru.TwoFactorAuthentication realValue = (SecuThru.TwoFactorAuthentication) sopapiValue;
                // DISABLE, PASSWORD_AUTH and NOT_SUPPORTED each map to the same name. Any constant
                // in SecuThru.TwoFactorAuthentication without a case here falls to the default
                // branch and throws, naming the value.
                switch(realValue) {
                    case DISABLE: return IDeviceConfigurationParameters.TwoFactorAuthenticationEnum.DISABLE;
                    case PASSWORD_AUTH: return IDeviceConfigurationParameters.TwoFactorAuthenticationEnum.PASSWORD_AUTH;
                    case NOT_SUPPORTED: return IDeviceConfigurationParameters.TwoFactorAuthenticationEnum.NOT_SUPPORTED;
                    default:
                        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);
                }
            } else {
                // The message names the property by getDestinationAddress() and gives the runtime
                // class received, for example String instead of the enum.
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
            }
        } else {
            return null;
        }
    }

    @Override
    protected SecuThru.TwoFactorAuthentication getSopApiPropertyValue(Collection<IConnectionSetting> device,  Object unithruValue) throws DeviceManagementException {
        // Same rule as reading: a null configuration value gives a null host value.
        if (unithruValue != null) {
            if (unithruValue instanceof IDeviceConfigurationParameters.TwoFactorAuthenticationEnum) {
                IDeviceConfigurationParameters.TwoFactorAuthenticationEnum realValue = (IDeviceConfigurationParameters.TwoFactorAuthenticationEnum) unithruValue;
                // This mirrors the read mapping, so a value read and written back keeps its
                // constant. A configuration constant without a case throws instead of being
                // dropped.
                switch(realValue) {
                    case DISABLE: return SecuThru.TwoFactorAuthentication.DISABLE;
                    case PASSWORD_AUTH: return SecuThru.TwoFactorAuthentication.PASSWORD_AUTH;
                    case NOT_SUPPORTED: return SecuThru.TwoFactorAuthentication.NOT_SUPPORTED;
                    default:
                        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);
                }
            } else {
                // Here the property is named by getHostProperty().getId(), not by the destination
                // address used when reading.
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Property " + getHostProperty().getId() + "  has incorrect class: " + unithruValue.getClass());
            }
        } else {
            return null;
        }
    }
}
