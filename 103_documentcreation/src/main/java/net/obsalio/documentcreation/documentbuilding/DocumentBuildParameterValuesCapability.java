/*
 * Counterpart of the value set that holds, for each DocumentBuildParameter, an entry typed by the
 * key's C parameter rather than T, backed by a ValueSetMapBase. Lookups go to unchecked base
 * methods, and uncapture() returns the editable capability creator.
 */
package net.obsalio.documentcreation.documentbuilding;

import net.obsalio.dci.jobs.parameters.TransformJobletParameterValuesCapability;
import net.obsalio.types.support.ValueSetMapBase;

public abstract class DocumentBuildParameterValuesCapability
                                                                extends TransformJobletParameterValuesCapability {

    protected DocumentBuildParameterValuesCapability(ValueSetMapBase other_p) {
        super(other_p);
    }

    /**
     * The result type comes from the key's C parameter.
     */
    public <T, C> C get(DocumentBuildParameter<T, C> key_p) {
        return super.getUnchecked(key_p);
    }

    public <T, C> boolean containsTag(DocumentBuildParameter<T, C> tag_p) {
        return super.containsTagUnchecked(tag_p);
    }

    @Override
    public abstract DocumentBuildParameterValuesCapabilityCreator uncapture();

    private static final long serialVersionUID = 5283041761929522970L;
}
