package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueTagSetBase;

/**
 * Mutable counterpart of TransformJobletParameterValuesTags. Only destination, source and
 * transform parameters can be added or removed through these overloads.
 */
public abstract class TransformJobletParameterValuesTagsCreator
    extends JobletParameterValuesTagsCreator
{
    private static final long serialVersionUID = 5452766158819783531L;

    /**
     * Constructor.
     */
    public TransformJobletParameterValuesTagsCreator ()
    {
        // Starts with an empty set.
        super();
    }

    /**
     * Copy constructor.
     *
     * @param tags_p
     *            the initial contents
     */
    protected TransformJobletParameterValuesTagsCreator (
        final ValueTagSetBase tags_p )
    {
        // Seeds the creator from an existing set, typically when uncapturing.
        super( tags_p );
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
        return super.containsTagUnchecked( tag_p );
    }

    /**
     * Add a parameter to the set
     *
     * @param tag_p
     *            the destination parameter to add
     */
    public < T, C > void add (
        final CommonDestinationParameter< T, C > tag_p )
    {
        // The base add is unsafe; these typed overloads are the only gate on tag kind. Adding
        // another overload widens what the set may hold, so it must match what capture accepts.
        super.addUnsafe( tag_p );
    }

    /**
     * Remove a parameter from the set
     *
     * @param tag_p
     *            the destination parameter to remove
     * @return true if the parameter was removed, false if it was not present
     */
    public < T, C > boolean remove (
        final CommonDestinationParameter< T, C > tag_p )
    {
        // Returns false when the tag is absent, leaving the set unchanged.
        return super.removeUnchecked( tag_p );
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
     * Add a parameter to the set
     *
     * @param tag_p
     *            the source parameter to add
     */
    public < T, C > void add (
        final CommonSourceParameter< T, C > tag_p )
    {
        // Same gate as the destination overload: only source parameters enter through here.
        super.addUnsafe( tag_p );
    }

    /**
     * Remove a parameter from the set
     *
     * @param tag_p
     *            the source parameter to remove
     * @return true if the parameter was removed, false if it was not present
     */
    public < T, C > boolean remove (
        final CommonSourceParameter< T, C > tag_p )
    {
        return super.removeUnchecked( tag_p );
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
     * Add a parameter to the set
     *
     * @param tag_p
     *            the transform parameter to add
     */
    public < T, C > void add (
        final CommonTransformParameter< T, C > tag_p )
    {
        // Same gate for transform parameters.
        super.addUnsafe( tag_p );
    }

    /**
     * Remove a parameter from the set
     *
     * @param tag_p
     *            the transform parameter to remove
     * @return true if the parameter was removed, false if it was not present
     */
    public < T, C > boolean remove (
        final CommonTransformParameter< T, C > tag_p )
    {
        return super.removeUnchecked( tag_p );
    }

    /**
     * Captures the current contents as a TransformJobletParameterValuesTags.
     */
    @Override
    public abstract TransformJobletParameterValuesTags capture ();

}
