package net.obsalio.ext.types;

/**
 * Interface which defines a paper ratio value.
 *
*/
public interface IPaperRatio extends IResource
{
    /**
     * Boxed Float; may be null when no ratio is set.
     */
    Float getPaperRatioValue();
    
    /**
     * The ids of the different properties from PaperRatio.
     *
     */
    interface IPaperRatioManagedPropertyIds
    {
        /**
         * The id "paperRatioValue" differs from the field name; lookups go by the id string.
         */
        final IProperty<Float> RatioValue = new PropertyImpl<Float>("paperRatioValue");
    }
}
