package net.obsalio.dci.doctreestream;

import net.obsalio.dci.datatransfer.BufferSizeInBytesReqList;
import net.obsalio.types.CommonFailureEx;

/**
 * <code>DocTreeImageSinkWithMemoryManagement</code> is an extension of {@link DocTreeImageSink} supporting explicit
 * memory management operations.
 */
public interface DocTreeImageSinkWithMemoryManagement extends DocTreeImageSink {
  /**
   * @param sizeInBytesReqList_p Information on the size of the data block to be stored.
   * @return <code>true</code> if an invocation of {@link #createImageBuffer(BufferSizeInBytesReqList)} with the same
   *   parameters would block.
   * @throws CommonFailureEx
   */
  boolean createImageBufferWouldBlock(BufferSizeInBytesReqList sizeInBytesReqList_p) throws CommonFailureEx;

  /**
   * Creates a buffer for storing image data.
   *
   * @param sizeInBytesReqList_p Information on the size of the data block to be stored.
   * @return The buffer in which the image data should be stored.
   * @throws CommonFailureEx
   */
  DocTreeImageInputBuffer createImageBuffer(BufferSizeInBytesReqList sizeInBytesReqList_p) throws CommonFailureEx;
}
