/*
 * Wraps a collection of connectors in a public final XOAOrderedSet.
 */
package net.obsalio.dci.jobs.active;

import java.util.Collection;

import net.obsalio.types.collections.XOAOrderedSet;
import net.obsalio.types.support.StructuredDataType;

public final class ConnectorOrdSet extends StructuredDataType
{
   private static final long serialVersionUID = -2584942655187075959L;
   public final XOAOrderedSet<Connector> values;
   public ConnectorOrdSet(Collection<Connector> values_p)
   {
      super();
      // With assertions off, a null collection goes on to the XOAOrderedSet constructor.
      assert (values_p != null) : "values is not optional";
      values = new XOAOrderedSet<>(values_p, 0, Integer.MAX_VALUE);
   }
}
