/*
 * Editable set of Scan to doc tree keys. Keys are added with add or addAll and dropped with
 * remove, and capture turns the set into a ScanToDocTreeParameterValuesTags.
 */
package net.obsalio.dci.scan.scanning;

import net.obsalio.types.support.ValueTagSetBase;

/**
 * Mutable equivalent of ScanToDocTreeParameterValuesTags.
 *
 * @see ScanToDocTreeParameter
 * @see ScanToDocTreeParameterValuesTags
 */
public final class ScanToDocTreeParameterValuesTagsCreator extends ScanParameterValuesTagsCreator {

    public ScanToDocTreeParameterValuesTagsCreator() {
        super();
    }

    /**
     * Package-private: ScanToDocTreeParameterValuesTags.uncapture calls it to build a creator from
     * that set.
     */
    ScanToDocTreeParameterValuesTagsCreator(ValueTagSetBase other) {
        super(other);
    }

    public <T,C> boolean containsTag(ScanToDocTreeParameter<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T,C> void add(ScanToDocTreeParameter<T, C> tag) {
        super.addUnsafe(tag);
    }

    /**
     * Returns the boolean that removeUnchecked reports for this key.
     */
    public <T,C> boolean remove(ScanToDocTreeParameter<T, C> tag) {
        return super.removeUnchecked(tag);
    }

    /**
     * Takes only the read-only tag set of this family.
     */
    public void addAll(ScanToDocTreeParameterValuesTags values) {
        super.addAllUnsafe(values);
    }

    @Override
    public ScanToDocTreeParameterValuesTags capture() {
        return new ScanToDocTreeParameterValuesTags(this);
    }

    private static final long serialVersionUID = -4653193354704125455L;
}
