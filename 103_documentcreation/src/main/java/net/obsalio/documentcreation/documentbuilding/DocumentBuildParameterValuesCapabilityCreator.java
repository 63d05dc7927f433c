/*
 * Editable store of capability entries keyed by DocumentBuildParameter. put, get and remove type
 * each entry by the key's C parameter, then call unchecked base methods, so type agreement rests
 * on these generic signatures alone. capture() returns the DocumentBuildParameterValuesCapability
 * form.
 */
package net.obsalio.documentcreation.documentbuilding;

import net.obsalio.dci.jobs.parameters.TransformJobletParameterValuesCapabilityCreator;
import net.obsalio.types.support.ValueSetMapBase;

public abstract class DocumentBuildParameterValuesCapabilityCreator
                                                                   extends TransformJobletParameterValuesCapabilityCreator {

    public DocumentBuildParameterValuesCapabilityCreator() {
        super();
    }

    protected DocumentBuildParameterValuesCapabilityCreator(ValueSetMapBase other_p) {
        super(other_p);
    }

    public <T, C> C get(DocumentBuildParameter<T, C> key_p) {
        return super.getUnchecked(key_p);
    }

    public <T, C> boolean containsTag(DocumentBuildParameter<T, C> tag_p) {
        return super.containsTagUnchecked(tag_p);
    }

    /**
     * The generic signature makes the compiler reject any value that is not the key's C type
     * before it reaches putUnsafe.
     */
    public <T, C> void put(DocumentBuildParameter<T, C> key_p, C value_p) {
        super.putUnsafe(key_p, value_p);
    }

    public <T, C> C remove(DocumentBuildParameter<T, C> key_p) {
        return super.removeUnchecked(key_p);
    }

    @Override
    public abstract DocumentBuildParameterValuesCapability capture();

    private static final long serialVersionUID = 4307966596698082588L;
}
