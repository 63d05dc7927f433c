/*
 * Read-only set of Scan to doc tree keys without values, queried with containsTag. uncapture
 * yields an editable ScanToDocTreeParameterValuesTagsCreator, whose capture builds this type
 * again.
 */
package net.obsalio.dci.scan.scanning;

import net.obsalio.types.support.ValueTagSetBase;

/**
 * @see ScanToDocTreeParameter
 */
public final class ScanToDocTreeParameterValuesTags extends ScanParameterValuesTags {

    ScanToDocTreeParameterValuesTags(ValueTagSetBase other) {
        super(other);
    }
    
    public <T,C> boolean containsTag(ScanToDocTreeParameter<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    @Override
    public ScanToDocTreeParameterValuesTagsCreator uncapture() {
        return new ScanToDocTreeParameterValuesTagsCreator(this);
    }
    
    private static final long serialVersionUID = 7549418616952153433L;
}
