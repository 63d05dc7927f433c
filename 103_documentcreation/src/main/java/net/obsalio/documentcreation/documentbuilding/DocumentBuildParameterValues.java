/*
 * Read-only set of document-build parameter values keyed by DocumentBuildParameter, backed by a
 * ValueMapBase. Each typed method passes the key to an unchecked base method and takes its result
 * type from the key's T parameter. uncapture() returns the matching creator for edits.
 */
package net.obsalio.documentcreation.documentbuilding;

import net.obsalio.dci.jobs.parameters.TransformJobletParameterValues;
import net.obsalio.types.support.ValueMapBase;

/**
 * The parameter values for the DocumentBuilderFeature - immutable
 */
public abstract class DocumentBuildParameterValues
                                                  extends TransformJobletParameterValues {

    /*
     * Standard constructor.
     * 
     * @param other_p the values to take over
     */
    protected DocumentBuildParameterValues(ValueMapBase other_p) {
        super(other_p);
    }

    /**
     * Returns the key's T type, whereas the capability form returns C.
     */
    public <T, C> T get(DocumentBuildParameter<T, C> key_p) {
        return super.getUnchecked(key_p);
    }

    public <T, C> boolean containsTag(DocumentBuildParameter<T, C> tag_p) {
        return super.containsTagUnchecked(tag_p);
    }

    @Override
    public abstract DocumentBuildParameterValuesCreator uncapture();

    private static final long serialVersionUID = 1861038423635421282L;

}
