/*
 * Wraps a collection of file-stream connectors in an XOAOrderedSet held in a public final field.
 */
package net.obsalio.dci.filestreamconnector;

import java.util.Collection;

import net.obsalio.types.collections.XOAOrderedSet;
import net.obsalio.types.support.StructuredDataType;

public final class FileStreamConnectorOrderedSet extends StructuredDataType
{
   private static final long serialVersionUID = -1363070179647352825L;
   public final XOAOrderedSet<FileStreamConnector> connectors;
   public FileStreamConnectorOrderedSet(Collection<FileStreamConnector> connectors_p)
   {
      super();
      // With assertions disabled this check is skipped, and a null collection reaches the
      // XOAOrderedSet constructor.
      assert (connectors_p != null) : "connectors is not optional";
      // Passes 0 and Integer.MAX_VALUE, the same arguments every ordered-set wrapper in this
      // package family uses.
      connectors = new XOAOrderedSet<>(connectors_p, 0, Integer.MAX_VALUE);
   }
}
