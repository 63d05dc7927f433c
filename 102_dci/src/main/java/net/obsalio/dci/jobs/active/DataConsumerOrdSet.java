/*
 * Holds a collection of data consumers as an XOAOrderedSet in a public final field.
 */
package net.obsalio.dci.jobs.active;

import java.util.Collection;

import net.obsalio.types.collections.XOAOrderedSet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Field type for wrapping <code>DataConsumer</code> collections into immutable structures
 */
public final class DataConsumerOrdSet extends StructuredDataType
{
   private static final long serialVersionUID = -2757742258709255528L;

   public final XOAOrderedSet<DataConsumer> values;
   public DataConsumerOrdSet(Collection<DataConsumer> values_p)
   {
      super();
      // With assertions off, a null collection goes on to the XOAOrderedSet constructor.
      assert (values_p != null) : "values is not optional";
      values = new XOAOrderedSet<>(values_p, 0, Integer.MAX_VALUE);
   }
}
