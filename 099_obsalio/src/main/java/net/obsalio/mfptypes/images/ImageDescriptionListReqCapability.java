package net.obsalio.mfptypes.images;

import net.obsalio.types.support.StructuredDataType;

/**
 * The data type to represent an image description request list capability.
 */
public final class ImageDescriptionListReqCapability extends StructuredDataType {

    private static final long serialVersionUID = 8972247928774280156L;

    /**
     * Get the minimum supported image description list array length.
     */
    public final int descriptionsMinLength;

    /**
     * Get the maximum supported image description list array length.
     */
    public final int descriptionsMaxLength;

    /**
     * Get the supported image description capabilities.
     */
    public final ImageDescriptionCapability descriptionsCapabilities;

    /**
     * Public constructor.
     * 
     * @param descriptionsMinLength_p The minimum supported image description list array length.
     * @param descriptionsMaxLength_p The maximum supported image description list array length.
     * @param descriptionsCapabilities_p The supported image description capabilities. <code>This parameter is mandatory.</code>
     */
    public ImageDescriptionListReqCapability(
        final int descriptionsMinLength_p,
        final int descriptionsMaxLength_p,
        final ImageDescriptionCapability descriptionsCapabilities_p)
    {
        // The constructor does not check the two lengths against each other, so a minimum above
        // the maximum is accepted as given.
        descriptionsMinLength = descriptionsMinLength_p;
        descriptionsMaxLength = descriptionsMaxLength_p;
        // This assertion is skipped when assertions are disabled, and a null would then be stored.
        assert descriptionsCapabilities_p != null : "descriptionsCapabilities is not optional";
        // The reference is stored as given, and ImageDescriptionCapability is immutable once
        // captured.
        descriptionsCapabilities = descriptionsCapabilities_p;
    }


}
