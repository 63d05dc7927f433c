/*
 * Read-only typed view over a ValueMapBase that stores values keyed by ScanToDocTreeParameter
 * tags, each value having the tag's T type. Instances come from
 * ScanToDocTreeParameterValuesCreator.capture, and uncapture hands back a creator for further
 * edits.
 */
package net.obsalio.dci.scan.scanning;

import net.obsalio.types.support.ValueMapBase;

/**
 * @see ScanToDocTreeParameter
 */
public final class ScanToDocTreeParameterValues extends ScanParameterValues {

    /**
     * Package-private, so code outside this package can obtain an instance only through the
     * creator's capture.
     */
    ScanToDocTreeParameterValues(ValueMapBase other) {
        super(other);
    }
    
    /**
     * Returns the tag's first type argument T, which is the type put used when the entry was
     * stored.
     */
    public <T,C> T get(ScanToDocTreeParameter<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T,C> boolean containsTag(ScanToDocTreeParameter<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }
        
    @Override
    public ScanToDocTreeParameterValuesCreator uncapture() {
        return new ScanToDocTreeParameterValuesCreator(this);
    }
    
    private static final long serialVersionUID = -5314676188865304893L;
}
