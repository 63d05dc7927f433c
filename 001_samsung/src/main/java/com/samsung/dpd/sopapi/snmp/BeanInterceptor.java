package com.samsung.dpd.sopapi.snmp;

import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.beans.Introspector;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import net.sf.cglib.proxy.MethodInterceptor;
import net.sf.cglib.proxy.MethodProxy;

/**
 * Callback of the proxied attribute beans and table rows: records which properties were set, so
 * that only changed fields are written back to the device.
 */
public class BeanInterceptor implements MethodInterceptor {
    private final PropertyInfo propertyInfo;
    private final Set<String> changedProperties = new HashSet<String>();
    private String rowId;

    public BeanInterceptor(PropertyInfo propertyInfo) {
        this.propertyInfo = propertyInfo;
    }

    @Override
    public Object intercept(Object obj, Method method, Object[] args, MethodProxy proxy) throws Throwable {
        String name = method.getName();
        if (name.startsWith("set") && name.length() > 3 && args.length == 1) {
            synchronized (changedProperties) {
                changedProperties.add(Introspector.decapitalize(name.substring(3)));
            }
        }
        return proxy.invokeSuper(obj, args);
    }

    public PropertyInfo getPropertyInfo() {
        return propertyInfo;
    }

    /**
     * Returns the names of the properties set since the last clearing.
     */
    public Set<String> getChangedProperties() {
        synchronized (changedProperties) {
            return new HashSet<String>(changedProperties);
        }
    }

    public void clearChangedProperties() {
        synchronized (changedProperties) {
            changedProperties.clear();
        }
    }

    /**
     * Row suffix OID (as text) of a table row; null for beans.
     */
    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }
}
