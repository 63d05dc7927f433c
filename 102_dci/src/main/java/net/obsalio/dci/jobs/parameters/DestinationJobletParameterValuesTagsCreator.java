/*
 * Editable destination joblet tag set that adds, removes and tests CommonDestinationParameter
 * tags; capture must produce a DestinationJobletParameterValuesTags.
 */
package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueTagSetBase;

public abstract class DestinationJobletParameterValuesTagsCreator extends JobletParameterValuesTagsCreator {

    private static final long serialVersionUID = -3622722310802547182L;

    public DestinationJobletParameterValuesTagsCreator() {
    }

    protected DestinationJobletParameterValuesTagsCreator(ValueTagSetBase other) {
        super(other);
    }

    public <T,C> boolean containsTag(CommonDestinationParameter<T,C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T,C> void add(CommonDestinationParameter<T,C> tag) {
        // Only the tag is stored; its type arguments play no part at run time.
        super.addUnsafe(tag);
    }

    public <T,C> boolean remove(CommonDestinationParameter<T,C> tag) {
        // Passes on the boolean from removeUnchecked unchanged.
        return super.removeUnchecked(tag);
    }

    @Override
    public abstract DestinationJobletParameterValuesTags capture();
}
