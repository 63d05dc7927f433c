package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueTagSetBase;

/**
 * Base class for the set of TransformJobletParameterValueTag derivatives, the
 * properties that allow controlling the behavior of the Transform Joblet.
 *
 *
 */
public abstract class TransformJobletParameterValuesTags
    extends JobletParameterValuesTags
{
    /**
     * Pinned so serialized forms stay compatible. Changing the class shape without keeping this
     * value breaks deserialization of stored or transmitted sets.
     */
    private static final long serialVersionUID = 4441193527792409230L;

    /**
     * Copy constructor.
     *
     * @param sourceTags_p
     *            the initial contents
     */
    protected TransformJobletParameterValuesTags (
        final ValueTagSetBase sourceTags_p )
    {
        // The contents come from the given set; this class adds only typed views over the same
        // storage.
        super( sourceTags_p );
    }

    /**
     * Indicates if this set contains the given parameter
     *
     * @param tag_p
     *            the destination parameter to check for
     * @return true if the destination parameter is in the set
     */
    public < T, C > boolean containsTag (
        final CommonDestinationParameter< T, C > tag_p )
    {
        // The typed overloads restrict which tag kinds callers may query, so the unchecked base
        // lookup is reached only with destination, source or transform parameters.
        return super.containsTagUnchecked( tag_p );
    }

    /**
     * Indicates if this set contains the given parameter
     *
     * @param tag_p
     *            the source parameter to check for
     * @return true if the source parameter is in the set
     */
    public < T, C > boolean containsTag (
        final CommonSourceParameter< T, C > tag_p )
    {
        return super.containsTagUnchecked( tag_p );
    }

    /**
     * Indicates if this set contains the given parameter
     *
     * @param tag_p
     *            the transform parameter to check for
     * @return true if the transform parameter is in the set
     */
    public < T, C > boolean containsTag (
        final CommonTransformParameter< T, C > tag_p )
    {
        return super.containsTagUnchecked( tag_p );
    }

    /**
     * Returns a modifiable creator for this parameter value collection.
     */
    @Override
    public abstract TransformJobletParameterValuesTagsCreator uncapture ();

}
