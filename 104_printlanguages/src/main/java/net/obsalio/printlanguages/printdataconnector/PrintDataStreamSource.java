package net.obsalio.printlanguages.printdataconnector;

import net.obsalio.dci.bytestream.ByteStreamSource;
import net.obsalio.dci.datatransfer.StreamOutputBuffer;
import net.obsalio.types.CommonFailureEx;

/*!
  readable View on a buffer based print data stream (Type Descriptor: printlanguages.printdataconnector).
  */
public interface PrintDataStreamSource extends ByteStreamSource
{

  /**
   * When blocking is false, the call does not wait for a buffer to become available.
   */
  StreamOutputBuffer nextBuffer(boolean blocking) throws CommonFailureEx;

} /* interface PrintDataStreamSource */
