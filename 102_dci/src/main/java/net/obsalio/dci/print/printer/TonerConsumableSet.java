package net.obsalio.dci.print.printer;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * TonerConsumableSet is a structured data type representing a collection of TonerConsumable
 * (which are themselves structured data types).
 */
public final class TonerConsumableSet extends StructuredDataType
{
   /**
    * Fixed serialization identity; changing it makes previously serialized sets unreadable by this
    * class.
    */
   private static final long serialVersionUID = -7148439988683585867L;
   
   public final XOASet<TonerConsumable> values;

   public TonerConsumableSet(Collection<TonerConsumable> values_p)
   {
      assert(values_p != null) : "values is not optional";
      // Bounds 0 to Integer.MAX_VALUE let an empty collection pass, so the set may hold no toner
      // entries at all.
      this.values = new XOASet<TonerConsumable>(values_p, 0, Integer.MAX_VALUE);
   }
   
}
