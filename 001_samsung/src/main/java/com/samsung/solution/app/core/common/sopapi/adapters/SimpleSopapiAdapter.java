/*
 * Links one host property to either a whole sopapi attribute or to one bean field inside it, using
 * Commons BeanUtils reflection when a field name is given. getXoaPropertyWithValue handles
 * reading: it extracts the raw value, casts it to S, passes it to the subclass's
 * getXoaPropertyValue and wraps the result in a new property. fillHostObjectWithNewSopApiValue
 * handles writing: it asks the subclass's getSopApiPropertyValue for the sopapi value, then either
 * stores it into the host bean or returns it. Reflection failures become DeviceManagementException
 * with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;

/**
 * Abstract adapter between a sopapi attribute (or one of its bean fields) and a XOA property.
 */
public abstract class SimpleSopapiAdapter<X, S> implements SopapiAdapter<X, S> {
    private final String sopapiAttributeName;
    /**
     * Null selects whole-attribute mode; otherwise this names a bean property that is read and
     * written by reflection.
     */
    private final String beanFieldName;
    /**
     * Template property; each read produces a new property from it through
     * createPropertyWithValue.
     */
    private final IProperty<X> hostProperty;
    
    /**
     * Whole-attribute mode, leaving beanFieldName null.
     */
    public SimpleSopapiAdapter(IProperty<X> hostProperty, String sopapiAttributeName) {
        this.hostProperty = hostProperty;
        this.sopapiAttributeName = sopapiAttributeName;
        this.beanFieldName = null;
    }

    public SimpleSopapiAdapter(IProperty<X> hostProperty, String sopapiAttributeName, String beanFieldName) {
        this.hostProperty = hostProperty;
        this.sopapiAttributeName = sopapiAttributeName;
        this.beanFieldName = beanFieldName;
    }

    public String getBeanFieldName() {
        return beanFieldName;
    }

    public String getSopapiAttributeName() {
        return sopapiAttributeName;
    }

    protected abstract X getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException;

    protected abstract S getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException;

    // The sopapiValue parameter can be a bean or it can be a value of the SopApi
    // attribute (when 'beanFieldName' == null).
    public IProperty<X> getXoaPropertyWithValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
        // A ClassCastException raised anywhere in this block, including inside the subclass
        // conversion, is rewrapped below as UnsupportedProperty naming the attribute.
        try {
            // Null input skips the subclass conversion and yields a property holding null.
            if (null == sopapiValue){
                return hostProperty.createPropertyWithValue(null);
            }
            
            S sopapiAttributeValue;
            if (getBeanFieldName() != null) {
                try {
                    // Reads the named bean property through its getter; a bean without that getter
                    // gives NoSuchMethodException.
                    Object rawValue = PropertyUtils.getProperty(sopapiValue, getBeanFieldName());
                    // A null field also short-circuits to a null-valued property.
                    if (null == rawValue){
                        return hostProperty.createPropertyWithValue(null);
                    }
                    // S is erased at runtime, so this cast checks nothing; a type mismatch appears
                    // later as a ClassCastException.
                    sopapiAttributeValue = (S)rawValue;
                } catch (IllegalAccessException e) {
                    throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, e.getMessage(), e);
                } catch (InvocationTargetException e) {
                    throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, e.getMessage(), e);
                } catch (NoSuchMethodException e) {
                    throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, e.getMessage(), e);
                }
            } else {
                sopapiAttributeValue = (S) sopapiValue;
            }

            return hostProperty.createPropertyWithValue(getXoaPropertyValue(device, sopapiAttributeValue));
        } catch (ClassCastException e) {
            throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
                    "The returned value isn't instance of required (" + sopapiAttributeName + ")", e);
        }
    }

    /**
     * Converts unithruValue through the subclass. In bean-field mode it writes the result into
     * hostObject and returns that same object; in whole-attribute mode hostObject is ignored and
     * the converted value itself is returned.
     */
    public Object fillHostObjectWithNewSopApiValue(Collection<IConnectionSetting> device, Object hostObject, Object unithruValue) throws DeviceManagementException {
        S sopApiValue = getSopApiPropertyValue(device, unithruValue);
        if (beanFieldName != null) {
            try {
                // Null is written with PropertyUtils, which sets it without the type conversion
                // that BeanUtils.setProperty applies to non-null values.
                if (null == sopApiValue){
                    PropertyUtils.setProperty(hostObject, beanFieldName, null);
                } else {
                    BeanUtils.setProperty(hostObject, beanFieldName, sopApiValue);
                }
                return hostObject;
            } catch (IllegalAccessException e) {
                throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
                        "Cannot set the new property", e);
            } catch (InvocationTargetException e) {
                throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
                        "Cannot set the new property", e);
            } catch (NoSuchMethodException e) {
                throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
                        "Cannot set the new property", e);
            } catch (IllegalArgumentException e) {
                throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
                        "Cannot set the new property", e);
            }
        } else {
            return sopApiValue;
        }
    }

    /**
     * Example: attribute name X with field y gives X.y; with no field the result is just X.
     */
    public String getDestinationAddress() {
        if (beanFieldName != null) {
            return sopapiAttributeName + "." + beanFieldName;
        } else {
            return sopapiAttributeName;
        }
    }

    @Override
    public IProperty<X> getHostProperty() {
        return hostProperty;
    }

    /**
     * Returns null, meaning no subsidiary adapters, so callers must handle null rather than an
     * empty collection.
     */
    public Collection<SimpleSopapiAdapter<?,?>> getSubsidiaryAdapters(){
        return null;
    }

}
