package net.obsalio.dci.doctreestream;

import net.obsalio.types.CommonFailureEx;

////////////////////////////////////////////////////////////////////////////////
/** Extension of {@link DocTreeSideSource}.
  */
public interface DocTreeSideSource_01 extends DocTreeSideSource {
  //----------------------------------------------------------------------------
  /** Returns the next image of this side as an image output entity. See {@link
    * DocTreeSideSource#nextImage()}.
    */
  DocTreeImageOutputEntity nextImageOutputEntity() throws CommonFailureEx;
}
