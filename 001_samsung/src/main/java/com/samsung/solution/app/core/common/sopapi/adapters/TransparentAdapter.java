/*
 * Passes a property value between the sopapi side and the device-management side unchanged, for
 * properties whose type X is the same on both sides; the constructors only choose which names are
 * handed to SimpleSopapiAdapter.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

public class TransparentAdapter<X> extends SimpleSopapiAdapter<X, X> {

    public TransparentAdapter(IProperty<X> hostProperty) {
        super(hostProperty, hostProperty.getId());
    }

    public TransparentAdapter(IProperty<X> hostProperty, String sopapiPropName) {
        super(hostProperty, sopapiPropName, hostProperty.getId());
    }

    public TransparentAdapter(IProperty<X> hostProperty, String sopapiPropName, String beanFieldName) {
        super(hostProperty, sopapiPropName, beanFieldName);
    }

    @Override
    protected X getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
        // The cast to a type variable is unchecked at runtime, so a value of another type is
        // returned as it is and fails only where it is later used as X.
        return (X) sopapiValue;
    }

    @Override
    protected X getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
        return (X) unithruValue;
    }


}
