/*
 * Read-only set of ScanToSideStreamParameter keys without values, queried with containsTag.
 * uncapture yields an editable ScanToSideStreamParameterValuesTagsCreator, whose capture builds
 * this type again.
 */
package net.obsalio.dci.scan.scanning;

import net.obsalio.types.support.ValueTagSetBase;

/**
 * @see ScanToSideStreamParameter
 */
public final class ScanToSideStreamParameterValuesTags extends ScanParameterValuesTags {

    ScanToSideStreamParameterValuesTags(ValueTagSetBase other) {
        super(other);
    }
    
    public <T,C> boolean containsTag(ScanToSideStreamParameter<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    @Override
    public ScanToSideStreamParameterValuesTagsCreator uncapture() {
        return new ScanToSideStreamParameterValuesTagsCreator(this);
    }
    
    private static final long serialVersionUID = 705255882894519516L;
}
