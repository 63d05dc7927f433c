package net.obsalio.printlanguages.printdataconnector;

import net.obsalio.dci.bytestreamconnector.ByteStreamConnectorFactory;
import net.obsalio.types.support.ServiceInterface;

/*!
  PrintDataConnector factory (Type Descriptor: printlanguages.printdataconnector).
       <br>
   <p>
   <p>
   This is the factory that can create a connected ByteStreams */
@ServiceInterface
public interface PrintDataConnectorFactory extends ByteStreamConnectorFactory
{
  // There is no additional interfaces needed

} /* interface PrintDataConnectorFactory */
