package net.obsalio.dci.doctreestream;

import net.obsalio.types.CommonFailureEx;

/**
 * A DocumentTreeSource that contains ImageSource objects
 *
 */
public interface DocTreeBandedImageSource extends DocTreeImageOutputEntity
{
    /**
     * Retrieves the next image source
     */
    public DocTreeImageSource nextImage() throws CommonFailureEx; 
}
