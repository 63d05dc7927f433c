/*
 * Editable set of ScanToSideStreamParameter keys. Keys are added with add or addAll and dropped
 * with remove, and capture turns the set into a ScanToSideStreamParameterValuesTags.
 */
package net.obsalio.dci.scan.scanning;

import net.obsalio.types.support.ValueTagSetBase;

/**
 * Mutable equivalent of ScanToSideStreamParameterValuesTags.
 *
 * @see ScanToSideStreamParameter
 * @see ScanToSideStreamParameterValuesTags
 */
public final class ScanToSideStreamParameterValuesTagsCreator extends ScanParameterValuesTagsCreator {

    public ScanToSideStreamParameterValuesTagsCreator() {
        super();
    }

    /**
     * Package-private: ScanToSideStreamParameterValuesTags.uncapture calls it to build a creator
     * from that set.
     */
    ScanToSideStreamParameterValuesTagsCreator(ValueTagSetBase other) {
        super(other);
    }

    public <T,C> boolean containsTag(ScanToSideStreamParameter<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T,C> void add(ScanToSideStreamParameter<T, C> tag) {
        super.addUnsafe(tag);
    }

    /**
     * Returns the boolean that removeUnchecked reports for this key.
     */
    public <T,C> boolean remove(ScanToSideStreamParameter<T, C> tag) {
        return super.removeUnchecked(tag);
    }

    /**
     * Takes only the read-only tag set of this family.
     */
    public void addAll(ScanToSideStreamParameterValuesTags values) {
        super.addAllUnsafe(values);
    }

    @Override
    public ScanToSideStreamParameterValuesTags capture() {
        return new ScanToSideStreamParameterValuesTags(this);
    }

    private static final long serialVersionUID = -4476798200451542930L;
}
