package net.obsalio.dci.doctreestream;

import net.obsalio.types.CommonFailureEx;

////////////////////////////////////////////////////////////////////////////////
/** Extension of DocTreeSideSink that can also create banded images.
  */
public interface DocTreeSideSink_01 extends DocTreeSideSink {
  //----------------------------------------------------------------------------
  /** Creates the sink for the next image of this side as a banded image.
    * See {@link DocTreeSideSink#createImage()}.
    */
  DocTreeBandedImageSink createBandedImage() throws CommonFailureEx;
}
