/*
 * Editable store of document-build parameter values keyed by DocumentBuildParameter, holding
 * entries typed by each key's T parameter. Its methods narrow the key and value types, then
 * delegate to unchecked base operations. capture() produces the DocumentBuildParameterValues form.
 */
package net.obsalio.documentcreation.documentbuilding;

import net.obsalio.dci.jobs.parameters.TransformJobletParameterValuesCreator;
import net.obsalio.types.support.ValueMapBase;

/**
 * The parameter values for the DocumentBuilder - mutable
 */
public abstract class DocumentBuildParameterValuesCreator
                                                              extends TransformJobletParameterValuesCreator {

    public DocumentBuildParameterValuesCreator() {
        super();
    }

    protected DocumentBuildParameterValuesCreator(ValueMapBase other_p) {
        super(other_p);
    }

    public <T, C> T get(DocumentBuildParameter<T, C> key_p) {
        return super.getUnchecked(key_p);
    }

    public <T, C> boolean containsTag(DocumentBuildParameter<T, C> tag_p) {
        return super.containsTagUnchecked(tag_p);
    }

    /**
     * Takes T, where the capability creator takes C, so the compiler checks the value against the
     * key's declared value type.
     */
    public <T, C> void put(DocumentBuildParameter<T, C> key_p, T value_p) {
        super.putUnsafe(key_p, value_p);
    }

    public <T, C> T remove(DocumentBuildParameter<T, C> key_p) {
        return super.removeUnchecked(key_p);
    }

    @Override
    public abstract DocumentBuildParameterValues capture();

    private static final long serialVersionUID = -6584346618913628131L;
}
