/*
 * Describes a list of joblet processing info entries: a minimum and maximum length given as two
 * ints, plus the JobletProcessingInfoCapability for its entries.
 */
package net.obsalio.dci.jobs.attributes;

import net.obsalio.types.support.StructuredDataType;

/**
 * Capabilities of a list of joblet processing info entries.
 */
public final class JobletProcessingInfoListCapability extends StructuredDataType {

    private static final long serialVersionUID = 3608412180132823341L;

    public final int infoMinLength;
    public final int infoMaxLength;

    public final JobletProcessingInfoCapability infoCapabilities;

    /**
     * Both lengths are stored as given. Nothing here checks that min is at most max or that either
     * is non-negative, so a pair such as 5 and 2 is accepted.
     */
    public JobletProcessingInfoListCapability(int infoMinLength_p, int infoMaxLength_p,
                                              JobletProcessingInfoCapability infoCapabilities_p) {
        infoMinLength = infoMinLength_p;
        infoMaxLength = infoMaxLength_p;
        assert infoCapabilities_p != null : "infoCapabilities is not optional";
        infoCapabilities = infoCapabilities_p;
    }
}
