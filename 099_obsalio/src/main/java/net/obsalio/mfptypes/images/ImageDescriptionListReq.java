package net.obsalio.mfptypes.images;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

/**
 * The data type to represent an image description request list.
 */
public final class ImageDescriptionListReq extends StructuredDataType {

    private static final long serialVersionUID = 2261573224422810531L;

    /**
     * Get the image descriptions.
     */
    public final XOAList<ImageDescription> descriptions;

    /**
     * Public constructor.
     * 
     * @param descriptions_p The image descriptions. <code>This parameter is mandatory.</code>
     */
    public ImageDescriptionListReq(final Collection<ImageDescription> descriptions_p) {
        assert descriptions_p != null : "descriptions is not optional";
        // At least one description is required, because the minimum length is 1. The null check
        // runs only when assertions are enabled.
        descriptions = new XOAList<>(descriptions_p, 1, Integer.MAX_VALUE);
    }


}
