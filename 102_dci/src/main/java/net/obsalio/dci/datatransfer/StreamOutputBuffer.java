package net.obsalio.dci.datatransfer;

/**
 * A buffer given as *source* for a stream to fetch bytes from.
 */
public interface StreamOutputBuffer
extends StreamBuffer,
        StreamOutputEntity
{
  /**
   * @return actual size of each memory piece
   */
  public BufferSizeInBytesReqList actualSize();

  /**
   * Tells the buffer it was fully used by the related stream.
   */
  public void bufferDone() throws net.obsalio.types.CommonFailureEx;
}
