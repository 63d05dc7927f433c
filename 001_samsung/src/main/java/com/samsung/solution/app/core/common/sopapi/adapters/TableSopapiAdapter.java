package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Adapter between a device table (a list of sopapi row objects S) and a host list property of X
 * items; subclasses convert one row at a time.
 */
public abstract class TableSopapiAdapter<X, S> extends SimpleSopapiAdapter<List<X>, List<S>> {

    public TableSopapiAdapter(IProperty<List<X>> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    /**
     * Converts one sopapi row into a host item.
     */
    protected abstract X getUntithruPropertyTableItem(Object tableItem) throws DeviceManagementException;

    /**
     * Converts one host item into a sopapi row.
     */
    protected abstract S getSopApiPropertyTableItem(Object tableItem) throws DeviceManagementException;

    @Override
    protected List<X> getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
        if (!(sopapiValue instanceof Collection)) {
            throw new IncorrectReturnedValueException("The returned value isn't a table (" + getSopapiAttributeName() + ")");
        }
        List<X> result = new ArrayList<X>();
        for (Object tableItem : (Collection<?>) sopapiValue) {
            result.add(getUntithruPropertyTableItem(tableItem));
        }
        return result;
    }

    @Override
    protected List<S> getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
        if (unithruValue == null) {
            return null;
        }
        if (!(unithruValue instanceof Collection)) {
            throw new IncorrectReturnedValueException("The value isn't a table (" + getHostProperty().getId() + ")");
        }
        List<S> result = new ArrayList<S>();
        for (Object tableItem : (Collection<?>) unithruValue) {
            result.add(getSopApiPropertyTableItem(tableItem));
        }
        return result;
    }
}
