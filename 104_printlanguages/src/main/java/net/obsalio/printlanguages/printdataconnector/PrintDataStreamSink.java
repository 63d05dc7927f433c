/*
 * Write side of a buffer-based print data stream, which adds three things to
 * ByteStreamSinkWithMemoryManagement: creating or attaching input buffers, a potential end-of-data
 * flag, and a blocking probe for buffer creation.
 */
package net.obsalio.printlanguages.printdataconnector;

import net.obsalio.dci.bytestream.ByteStreamSinkWithMemoryManagement;
import net.obsalio.dci.datatransfer.StreamInputBuffer;
import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.DataBlockReference;

/*!
  Modifiable source view on a buffer based print data stream (Type Descriptor: printlanguages.printdataconnector).
  */
public interface PrintDataStreamSink extends ByteStreamSinkWithMemoryManagement
{

  StreamInputBuffer createBuffer(long bufferSize) throws CommonFailureEx;

  StreamInputBuffer attachBuffer(DataBlockReference dataBlockReference) throws CommonFailureEx;

  void setAtPotentialEOD(boolean atPotentialEod) throws CommonFailureEx;

  /**
   * Takes the same size argument as createBuffer, so a caller can check a request before making
   * it.
   */
  boolean createBufferWouldBlock(long bufferSize) throws CommonFailureEx;

} /* interface PrintDataStreamSink */
