package net.obsalio.printlanguages.printdataconnector;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

/*!
  Base of all interface events originating from PrintDataConnectors (Type Descriptor: printlanguages.printdataconnector).
  */
public abstract class PrintDataConnectorEvent extends Event
{

  /**
   * Package-private, so only event classes in this package can extend it.
   */
  PrintDataConnectorEvent(Observable source_p) 
  {
    super(source_p);
  } /* constructor */


  /**
   * Keep this value stable so that serialized events stay compatible.
   */
  private static final long serialVersionUID = 2558202802692703248L;


} /* class PrintDataConnectorEvent */
