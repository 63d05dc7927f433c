package net.obsalio.dci.doctreestream;

import net.obsalio.types.CommonFailureEx;

////////////////////////////////////////////////////////////////////////////////
/** Extension of DocTreeSideSink_01 that can also create on-demand images.
  */

public interface DocTreeSideSink_02 extends DocTreeSideSink_01 {
  //----------------------------------------------------------------------------
  /** Creates the sink for the next image of this side as an image that is
    * produced on demand by the given image creator.
    */
  DocTreeOnDemandImageSink createOnDemandImage(ImageCreatorInfo imageCreator_p) throws CommonFailureEx;
}
