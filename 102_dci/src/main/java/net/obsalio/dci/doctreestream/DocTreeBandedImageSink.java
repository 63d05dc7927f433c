package net.obsalio.dci.doctreestream;

import net.obsalio.dci.attributebasics.AttributeValues;
import net.obsalio.types.CommonFailureEx;

/**
 * A DocumentTreeSink that handles ImageSink objects
 *
 */
public interface DocTreeBandedImageSink extends DocTreeSegmentSink
{
    /**
     * The default image attributes values for the produced images - can be empty
     */
    public AttributeValues defaultImageAttrs();
    
    /**
     * Adds default image attributes
     */
    public void addDefaultImageAttrs(AttributeValues attrs_p) throws CommonFailureEx;

    /**
     * Creates a {@link DocTreeImageSink}
     * 
     * @return The output to push objects to 
     */
    public DocTreeImageSink createImage() throws CommonFailureEx;
    
    /**
     * Method that returns true if createImage() would block the caller
     */
    public boolean createImageWouldBlock() throws CommonFailureEx;

}
