package net.obsalio.dci.doctreestream;

import net.obsalio.types.CommonFailureEx;

////////////////////////////////////////////////////////////////////////////////
/** Source providing the images of a side.
  */

public interface DocTreeSideSource extends DocTreeSetOutputEntity {
  //----------------------------------------------------------------------------
  /** Returns the source of the next image of this side.
    */
  DocTreeImageSource nextImage() throws CommonFailureEx;
}
