/*
 * Editable builder for constraint values keyed by side-stream or doc-tree tags. Each entry holds
 * the tag's first type parameter T. Callers fill it with put or putAll, then call capture for a
 * SideStreamConstraintValues. SideStreamConstraintValues.uncapture reopens one through the
 * package-private constructor.
 */
package net.obsalio.dci.sidestream;

import net.obsalio.dci.datatransfer.StreamConstraintsCreator;
import net.obsalio.dci.doctreestream.DocTreeConstraint;
import net.obsalio.types.support.ValueMapBase;

@SuppressWarnings("unchecked")
public final class SideStreamConstraintValuesCreator extends StreamConstraintsCreator {

    public SideStreamConstraintValuesCreator() {
        super();
    }

    SideStreamConstraintValuesCreator(ValueMapBase other) {
        super(other);
    }

    public <T, C> T get(SideStreamConstraint<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(SideStreamConstraint<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    /**
     * The T parameter comes from the tag itself, so putUnsafe only receives values whose type the
     * typed get can return.
     */
    public <T, C> void put(SideStreamConstraint<T, C> tag, T value) {
        super.putUnsafe(tag ,value);
    }

    /**
     * Returns the removed entry typed as the tag's T.
     */
    public <T, C> T remove(SideStreamConstraint<T, C> tag) {
        return super.removeUnchecked(tag);
    }

    public <T, C> T get(DocTreeConstraint<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(DocTreeConstraint<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T, C> void put(DocTreeConstraint<T, C> tag, T value) {
        super.putUnsafe(tag ,value);
    }

    public <T, C> T remove(DocTreeConstraint<T, C> tag) {
        return super.removeUnchecked(tag);
    }

    /**
     * Restricted to captured values, so every copied entry already came through the typed put
     * methods.
     */
    public void putAll(SideStreamConstraintValues values) {
        super.putAllUnsafe(values);
    }

    @Override
    public SideStreamConstraintValues capture() {
        return new SideStreamConstraintValues(this);
    }


    private static final long serialVersionUID = -8839167912191502202L;
}
