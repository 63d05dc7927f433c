package net.obsalio.dci.datatransfer;

/**
 * A buffer containing bytes from/for a stream.
 */
public interface StreamBuffer
extends net.obsalio.types.InterfaceBase
{
  /**
   * Obtain the memory pieces the buffer consists of.
   *
   * @return memory pieces of the buffer
   */
  public net.obsalio.types.DataBlockReqList obtainBufferData() throws net.obsalio.types.CommonFailureEx;
}
