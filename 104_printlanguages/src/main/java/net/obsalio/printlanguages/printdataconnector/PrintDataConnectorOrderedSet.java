/*
 * Holds an ordered set of PrintDataConnectors as a serializable structured value, wrapping the
 * caller's collection in an XOAOrderedSet exposed through one public final field.
 */
package net.obsalio.printlanguages.printdataconnector;

import java.util.Collection;

import net.obsalio.types.collections.XOAOrderedSet;
import net.obsalio.types.support.StructuredDataType;

/*!
  Ordered set of PrintDataConnectors (Type Descriptor: printlanguages.printdataconnector).
  */
public final class PrintDataConnectorOrderedSet extends StructuredDataType
{

  public PrintDataConnectorOrderedSet(Collection<PrintDataConnector> docTreeConnections_p)
  {
    // This null check runs only when JVM assertions are enabled; without them, a null collection
    // is passed straight to the XOAOrderedSet constructor.
    assert docTreeConnections_p != null : "docTreeConnections is not optional";
    docTreeConnections = new XOAOrderedSet(docTreeConnections_p, 0, Integer.MAX_VALUE);
  } /* constructor */

  /*!
     Ordered set for PrintDataConnectors
     */
  public final XOAOrderedSet<PrintDataConnector> docTreeConnections;

  private static final long serialVersionUID = 3627540812455920863L;

}
