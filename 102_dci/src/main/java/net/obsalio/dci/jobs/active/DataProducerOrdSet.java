/*
 * Holds a collection of data producers as an XOAOrderedSet in a public final field.
 */
package net.obsalio.dci.jobs.active;

import java.util.Collection;

import net.obsalio.types.collections.XOAOrderedSet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Field type for wrapping <code>DataProducer</code> collections into immutable structures
 */
public final class DataProducerOrdSet extends StructuredDataType
{
   private static final long serialVersionUID = 1008352201199527224L;
   public final XOAOrderedSet<DataProducer> values;
   public DataProducerOrdSet(Collection<DataProducer> values_p)
   {
      super();
      // With assertions off, a null collection goes on to the XOAOrderedSet constructor.
      assert (values_p != null) : "values is not optional";
      values = new XOAOrderedSet<>(values_p, 0, Integer.MAX_VALUE);
   }
}
