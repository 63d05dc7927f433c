/*
 * Describes one Spring DM service import, through the ServiceImportBeanInfo adapter it wraps, for
 * printing and satisfaction checks by the console commands. Every value is read from the adapter
 * on each call rather than stored.
 */
package com.samsung.solution.xoah.spireq.common.business.serviceref;

import org.osgi.framework.Bundle;
import org.osgi.framework.Filter;
import org.springframework.osgi.service.importer.support.Cardinality;
import org.springframework.osgi.util.OsgiServiceReferenceUtils;

public class OsgiServiceRefInfoImpl implements OsgiServiceRefInfo {

    private ServiceImportBeanInfo bean;

    OsgiServiceRefInfoImpl(ServiceImportBeanInfo bean) {
        this.bean = bean;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.bean.getBeanName());
        sb.append(isSatisfied() ? " (satisfied, " : "(NOT satisfied, ");

        sb.append(getCardinality());

        sb.append(")");

        sb.append(" Bundle: ");
        Bundle b = this.bean.getBundleContext().getBundle();

        sb.append(b.getSymbolicName());
        sb.append(" (");
        sb.append(b.getBundleId());
        sb.append(") ");

        sb.append(" interfaces: (");

        sb.append(classesToString(this.bean.getInterfaces()));

        sb.append(")");
        return sb.toString();
    }

    /**
     * Comma-joins interface names; a null array returns null, which the caller's append prints as
     * "null".
     */
    private Object classesToString(Class[] interfaces) {
        if (interfaces != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < interfaces.length; i++) {
                if (i > 0) {
                    sb.append(",");
                }
                sb.append(interfaces[i].getName());
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * An optional cardinality counts as satisfied without any lookup. Otherwise a service matching
     * the string form of the filter must be present in the bean's bundle context.
     */
    public boolean isSatisfied() {
        return this.bean.getCardinality().isOptional()
                || OsgiServiceReferenceUtils.isServicePresent(this.bean.getBundleContext(),
                        this.bean.getFilter().toString());
    }

    public long getBundleId() {
        return this.bean.getBundleContext().getBundle().getBundleId();
    }

    public Cardinality getCardinality() {
        return this.bean.getCardinality();
    }

    public Filter getUnifiedFilter() {
        return this.bean.getFilter();
    }

}
