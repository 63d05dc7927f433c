package net.obsalio.dci.doctreestream;

import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.DataBlockReqList;

/**
 * <code>DocTreeImageSink</code> is the base sink interface for the <i>Image</i> segments of a DocTree.
 *
 * @see DocTreeImageAttribute#DOC_TREE_IMAGE_LAYER_ATTR
 */
public interface DocTreeImageSink extends DocTreeSegmentSink {
  /**
   * Attaches a buffer in which image data is to be stored.
   *
   * @param reqList_p The requirements on the buffer to be delivered.
   * @return The buffer in which the image data should be stored.
   * @throws CommonFailureEx
   */
  DocTreeImageInputBuffer attachImageBuffer(DataBlockReqList reqList_p) throws CommonFailureEx;
}
