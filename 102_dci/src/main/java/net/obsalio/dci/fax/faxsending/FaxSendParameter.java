package net.obsalio.dci.fax.faxsending;

import net.obsalio.dci.documentparameters.EnhancedAnnotationList;
import net.obsalio.dci.documentparameters.EnhancedAnnotationListCapability;
import net.obsalio.dci.documentparameters.ExtendedAnnotationWithRotationDescriptionSet;
import net.obsalio.dci.documentparameters.ExtendedAnnotationWithRotationDescriptionSetCapability;
import net.obsalio.types.BooleanCapability;
import net.obsalio.types.GenericCapability;
import net.obsalio.types.StringCapability;
import net.obsalio.types.support.ValueTag;

/**
 * Typed parameter tag. T is the value type stored in parameter values, and C is the capability
 * type describing the allowed values.
 */
public final class FaxSendParameter<T, C> extends ValueTag<T, C>
{
    /**
     * Date format used for the TTI option.
     */
    public static final FaxSendParameter<String, StringCapability> FAX_SEND_TTI_OPTION_DATE_FORMAT_PARAM = new FaxSendParameter<String, StringCapability>("FaxSendTTIOptionDateFormatParam", String.class, StringCapability.class);

    /**
     * Controls fax send behavior in case that content to send is bigger than max allowed size of single send to device
     */
    public static final FaxSendParameter<FaxSendOverflowOption, FaxSendOverflowOptionCapability> FAX_SEND_OVERFLOW_PARAM = new FaxSendParameter<FaxSendOverflowOption, FaxSendOverflowOptionCapability>("FaxSendOverflowParam", FaxSendOverflowOption.class, FaxSendOverflowOptionCapability.class);

    /**
     * Controls TTI options behavior
     */
    public static final FaxSendParameter<FaxSendTTIOptions, FaxSendTTIOptionsCapability> FAX_SEND_TTI_OPTIONS_PARAM = new FaxSendParameter<FaxSendTTIOptions, FaxSendTTIOptionsCapability>("FaxSendTTIOptionsParam", FaxSendTTIOptions.class, FaxSendTTIOptionsCapability.class);

    /**
     * Destination of the send operation, see FaxSendDestination
     */
    public static final FaxSendParameter<FaxSendDestination, GenericCapability> FAX_SEND_DESTINATION_PARAM = new FaxSendParameter<FaxSendDestination, GenericCapability>("FaxSendDestinationParam", FaxSendDestination.class, GenericCapability.class);

    /*
     * Defines if the fax send batching is enabled
     */
    public static final FaxSendParameter<Boolean, BooleanCapability> FAX_SEND_ENABLE_BATCH_PARAM = new FaxSendParameter<Boolean, BooleanCapability>("FaxSendEnableBatchParam", Boolean.class, BooleanCapability.class);

    /*
     * Defines the compression quality.
     */
    public static final FaxSendParameter<Short, GenericCapability> FAX_SEND_COMPRESSION_QUALITY_PARAM = new FaxSendParameter<Short, GenericCapability>("FaxSendCompressionQualityParam", Short.class, GenericCapability.class);

    /*
     * Defines the enhanced annotations of the fax job.
     */
    public static final FaxSendParameter<EnhancedAnnotationList, EnhancedAnnotationListCapability> FAX_SEND_ENHANCED_ANNOTATIONS_PARAM = new FaxSendParameter<EnhancedAnnotationList, EnhancedAnnotationListCapability>("FaxSendEnhancedAnnotationsParam", EnhancedAnnotationList.class, EnhancedAnnotationListCapability.class);

    /*
     * Defines annotation attributes for fax job for all content to be sent.
     */
    public static final FaxSendParameter<ExtendedAnnotationWithRotationDescriptionSet, ExtendedAnnotationWithRotationDescriptionSetCapability> FAX_SEND_ANNOTATIONS_PARAM = new FaxSendParameter<ExtendedAnnotationWithRotationDescriptionSet, ExtendedAnnotationWithRotationDescriptionSetCapability>("FaxSendAnnotationsParam", ExtendedAnnotationWithRotationDescriptionSet.class, ExtendedAnnotationWithRotationDescriptionSetCapability.class);

    /**
     * Private, so the declared constants are the only tags.
     */
    private FaxSendParameter(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p)
    {
        super(name_p, typeClass_p, capabilityClass_p);
    }

    /**
     * Kept so a deserialized tag resolves through ValueTag rather than standing as a separate
     * copy.
     */
    @Override
    protected Object readResolve()
    {
        return super.readResolve();
    }

    //------------------------------------------------------------------------------------------
    // private members
    //------------------------------------------------------------------------------------------
    private static final long serialVersionUID = -2595120273175920084L;
}
