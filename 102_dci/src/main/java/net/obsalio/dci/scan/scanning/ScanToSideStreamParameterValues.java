/*
 * Read-only typed view over a ValueMapBase whose entries are keyed by ScanToSideStreamParameter
 * tags and typed by each tag's T parameter. It is produced by
 * ScanToSideStreamParameterValuesCreator.capture, and uncapture returns an editable creator.
 */
package net.obsalio.dci.scan.scanning;

import net.obsalio.types.support.ValueMapBase;

/**
 * @see ScanToSideStreamParameter
 */
public final class ScanToSideStreamParameterValues extends ScanParameterValues {

    /**
     * Package-private, so outside code goes through the creator's capture instead.
     */
    ScanToSideStreamParameterValues(ValueMapBase other) {
        super(other);
    }
    
    /**
     * Yields the tag's T type, which is the type the creator's put accepted for this tag.
     */
    public <T,C> T get(ScanToSideStreamParameter<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T,C> boolean containsTag(ScanToSideStreamParameter<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }
        
    @Override
    public ScanToSideStreamParameterValuesCreator uncapture() {
        return new ScanToSideStreamParameterValuesCreator(this);
    }
    
    private static final long serialVersionUID = 1233527124210841972L;
}
