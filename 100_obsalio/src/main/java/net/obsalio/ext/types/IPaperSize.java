package net.obsalio.ext.types;

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;

/**
 * Interface which defines a media size and it's paper type.
 *
 */
public interface IPaperSize extends IResource
{
    /**
     * Small or Large, from PaperTypeEnum.
     */
    PaperTypeEnum getPaperType();

    IMarkerCounterUnit.MediaSizeEnum getMediaSize();
    
    /**
     * The ids of the different properties from PaperSize.
     *
     */
    interface IPaperSizeManagedPropertyIds
    {
        /**
         * The ids carry the "paperSize" prefix so they stay distinct from other "paperType" or
         * "mediaSize" keys.
         */
        final IProperty<PaperTypeEnum> PaperType = new PropertyImpl<PaperTypeEnum>("paperSizePaperType");
        final IProperty<IMarkerCounterUnit.MediaSizeEnum> MediaSize = new PropertyImpl<IMarkerCounterUnit.MediaSizeEnum>("paperSizeMediaSize");
    }
}
