package net.obsalio.dci.doctreestream;

import net.obsalio.types.CommonFailureEx;

/**
 * {@link DocTreeImageSource} is the base source interface for the <i>Image</i> segments of a DocTree.
 *
 * @see DocTreeImageAttribute#DOC_TREE_IMAGE_LAYER_ATTR
 */
public interface DocTreeImageSource extends DocTreeSegmentSource {
  /**
   * Retrieves the next buffer of image data.
   *
   * @return The next Image buffer.
   * @throws CommonFailureEx
   *
   * @see DocTreeImageSink_01#imagePlanarConfiguration()
   * @see DocTreeImageAttribute#DOC_TREE_IMAGE_LAYER_ATTR
   */
  DocTreeImageOutputBuffer nextImageBuffer() throws CommonFailureEx;
}
