/*
 * Records which ProcessingSeverity values are allowed by wrapping the given collection in an
 * XOASet.
 */
package net.obsalio.dci.jobs.attributes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Holds information on allowed severity values
 */
public final class ProcessingSeverityCapability extends StructuredDataType {

    private static final long serialVersionUID = 1206175305514850556L;

    public final XOASet<ProcessingSeverity> allowedValues;

    /**
     * An empty collection is not rejected here. Only null is, and only when assertions are
     * enabled.
     */
    public ProcessingSeverityCapability(Collection<ProcessingSeverity> allowedValues_p){
        assert allowedValues_p != null : "allowedValues is not optional";
        allowedValues = new XOASet<ProcessingSeverity>(allowedValues_p, 0, Integer.MAX_VALUE);
    }
}
