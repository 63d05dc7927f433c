package net.obsalio.printlanguages.printdataconnector;

import net.obsalio.dci.bytestreamconnector.ByteStreamConnector;

/*!
  Interface for a generic print data connector (Type Descriptor: printlanguages.printdataconnector).

    <p>
    The PrintDataConnector is a base ByteStreamConnector.
    <p>

  */
public interface PrintDataConnector extends ByteStreamConnector
{

  // There is no additional interfaces needed

}
