package net.obsalio.dci.doctreestream;

import net.obsalio.dci.attributebasics.AttributeValues;
import net.obsalio.types.CommonFailureEx;

////////////////////////////////////////////////////////////////////////////////
/** Sink receiving the images of a side. */

public interface DocTreeSideSink extends DocTreeSegmentSink {
  //----------------------------------------------------------------------------
  /** Default image attributes of this sink.
    *  @see #addDefaultImageAttrs(AttributeValues)
    */
  AttributeValues defaultImageAttrs();
  //----------------------------------------------------------------------------
  /** Adds attribute values to the default image attributes of this sink.
    *  @param defaultImageAttrs_p Additional default image attributes.
    *  @see #defaultImageAttrs()
    */
  void addDefaultImageAttrs(AttributeValues defaultImageAttrs_p) throws CommonFailureEx;
  //----------------------------------------------------------------------------
  /** Creates the sink for the next image of this side.
    *  @return The image sink.
    */
  DocTreeImageSink createImage() throws CommonFailureEx;
  // ---------------------------------------------------------------------------
  /** Whether a call to createImage() would block.
    */
  boolean createImageWouldBlock() throws CommonFailureEx;
}
