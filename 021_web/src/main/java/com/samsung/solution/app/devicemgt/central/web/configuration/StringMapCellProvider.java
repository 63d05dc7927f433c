/*
 * Supplies a report cell's text by reading the one resource property named at construction from
 * each row object.
 */
package com.samsung.solution.app.devicemgt.central.web.configuration;

import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.solutionplatform.reportgenerator.controller.ISpecialCellProvider;

public class StringMapCellProvider implements ISpecialCellProvider {

    private String property;

    public StringMapCellProvider(String property) {
        this.property = property;
    }

    @Override
    public String getPropertyValue(Object obj) throws Exception {
        // Casts the row to IResource and the value to String, so a non-resource row or a
        // non-string value throws ClassCastException.
        return (String) ((IResource)obj).getPropertyValue(new PropertyImpl(property));
    }
}
