package net.obsalio.dci.datatransfer;

/**
 * A buffer that shall be *filled* with bytes for a stream.
 */
public interface StreamInputBuffer
extends StreamBuffer
{
  /**
   * @return capacity of each memory piece
   */
  public BufferSizeInBytesReqList capacity();

  /**
   * Notify that this buffer was filled via the memory pieces obtained earlier.
   *
   * @param bufferSize number of bytes filled into each memory piece
   */
  public void bufferFilled(BufferSizeInBytesReqList bufferSize) throws net.obsalio.types.CommonFailureEx;
}
