package net.obsalio.documentcreation.documentbuilding;

import net.obsalio.dci.jobs.parameters.TransformJobletParameterValuesTags;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * These represent the document building tags to state which parameters want to be (re)set by the action.
 */
public abstract class DocumentBuildParameterValuesTags
                                                             extends
                                                                 TransformJobletParameterValuesTags {

    /**
     * Protected, so only subclasses can build a tag set from an existing one.
     */
    protected DocumentBuildParameterValuesTags(ValueTagSetBase other_p) {
        super(other_p);
    }


    /**
     * Membership test limited to document building parameters; removeSettings uses such a set to
     * pick which values to drop.
     */
    public <T, C> boolean containsTag(DocumentBuildParameter<T, C> key_p) {
        return super.containsTagUnchecked(key_p);
    }

    /**
     * Narrows the return type to the mutable tag creator of this feature.
     */
    @Override
    public abstract DocumentBuildParameterValuesTagsCreator uncapture();

    private static final long serialVersionUID = -1661342310804020868L;
}
