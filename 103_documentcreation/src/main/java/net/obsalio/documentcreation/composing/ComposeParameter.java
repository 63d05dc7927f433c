/*
 * Declares the fixed set of typed keys for compose parameters. Each constant pairs a string
 * identifier with the class of its value (T) and the class of its capability (C), and hands both
 * to ValueTag. The compose value and creator classes return T from get for such a key, while the
 * capability classes return C, so one key reads both the requested value and what is supported.
 * Because the constructor is private, no other class can create new keys.
 */
package net.obsalio.documentcreation.composing;

import net.obsalio.dci.documentparameters.EnhancedAnnotationList;
import net.obsalio.dci.documentparameters.EnhancedAnnotationListCapability;
import net.obsalio.dci.documentparameters.ExtendedAnnotationWithRotationDescriptionSet;
import net.obsalio.dci.documentparameters.ExtendedAnnotationWithRotationDescriptionSetCapability;
import net.obsalio.mfptypes.ExtendedPageSelection;
import net.obsalio.mfptypes.ExtendedPageSelectionCapability;
import net.obsalio.mfptypes.ItemNonNegativeNumberCapability;
import net.obsalio.mfptypes.PageSelection;
import net.obsalio.mfptypes.PageSelectionCapability;
import net.obsalio.types.support.ValueTag;

/**
 * <p>The base "optionTag" class used by the {@link Composer} and its implementations.</p>
 */
public final class ComposeParameter <T,C> extends ValueTag <T,C> {
    
    /**
     * Fixed stream version for Java serialization. Changing it makes instances serialized under
     * the current number fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -510793216489128556L;
    
    /**
     * Compose Annotations parameter tag. 
     */
    public static final ComposeParameter <ExtendedAnnotationWithRotationDescriptionSet, ExtendedAnnotationWithRotationDescriptionSetCapability> COMPOSE_ANNOTATIONS_PARAM = new ComposeParameter <ExtendedAnnotationWithRotationDescriptionSet, ExtendedAnnotationWithRotationDescriptionSetCapability> (
            "ComposeAnnotationsParam", ExtendedAnnotationWithRotationDescriptionSet.class, ExtendedAnnotationWithRotationDescriptionSetCapability.class);
    
    /**
     * Compose EnhancedAnnotations parameter tag. 
     */
    public static final ComposeParameter <EnhancedAnnotationList, EnhancedAnnotationListCapability> COMPOSE_ENHANCED_ANNOTATIONS_PARAM = new ComposeParameter <EnhancedAnnotationList, EnhancedAnnotationListCapability> (
            "ComposeEnhancedAnnotationsParam", EnhancedAnnotationList.class, EnhancedAnnotationListCapability.class);
    
    /**
     * Compose output pages range parameter tag. 
     */
    public static final ComposeParameter <ExtendedPageSelection, ExtendedPageSelectionCapability> COMPOSE_OUTPUT_PAGE_RANGE_EXTENDED_PARAM = new ComposeParameter <ExtendedPageSelection, ExtendedPageSelectionCapability> (
            "ComposeOutputPageRangeExtendedParam", ExtendedPageSelection.class, ExtendedPageSelectionCapability.class);
    
    /**
     * Compose output pages range parameter tag. 
     */
    public static final ComposeParameter <PageSelection, PageSelectionCapability> COMPOSE_OUTPUT_PAGE_RANGE_PARAM = new ComposeParameter <PageSelection, PageSelectionCapability> (
            "ComposeOutputPageRangeParam", PageSelection.class, PageSelectionCapability.class);

    /**
     * Compose output page limit parameter tag. 
     */
    public static final ComposeParameter <Integer, ItemNonNegativeNumberCapability> COMPOSE_PAGE_LIMIT_PARAM = new ComposeParameter <Integer, ItemNonNegativeNumberCapability>(
            "ComposePageLimitParam", Integer.class, ItemNonNegativeNumberCapability.class);
    
    /**
     * Compose output size limit parameter tag. 
     */
    public static final ComposeParameter <Integer, ItemNonNegativeNumberCapability> COMPOSE_SIZE_LIMIT_PARAM = new ComposeParameter <Integer, ItemNonNegativeNumberCapability>(
            "ComposeSizeLimitParam", Integer.class, ItemNonNegativeNumberCapability.class);
    
    
    
    
    /**
     * create an ComposeParameter new option. 
     * 
     * @param tagIdentifier_p object identifying the new ComposeParameter
     */
    private ComposeParameter (String tagIdentifier_p, Class <T> classStruct_p, Class <C> classCapability_p) {
        
        // Passes the identifier and both Class objects to ValueTag unchanged, and nothing here
        // checks them. COMPOSE_PAGE_LIMIT_PARAM and COMPOSE_SIZE_LIMIT_PARAM pass identical
        // Integer and ItemNonNegativeNumberCapability classes, so only their identifiers tell them
        // apart.
        super (tagIdentifier_p, classStruct_p, classCapability_p);
    }
   
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected Object readResolve () {
        
        // Java serialization calls readResolve after reading an instance and uses the returned
        // object in its place. This override only delegates, so whatever replacement ValueTag
        // performs applies unchanged to compose keys.
        return super.readResolve ();
    }

}
