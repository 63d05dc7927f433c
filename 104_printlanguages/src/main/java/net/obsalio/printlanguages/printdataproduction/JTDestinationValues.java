/*
 * Wraps destination kinds in an XOABag so one destination command can carry several.
 */
package net.obsalio.printlanguages.printdataproduction;

import java.util.Collection;

import net.obsalio.types.collections.XOABag;
import net.obsalio.types.support.StructuredDataType;

/* Destination values. */
public final class JTDestinationValues extends StructuredDataType {
   
   public JTDestinationValues(final Collection<JTDestinationKind> values) {
      assert (values != null) : "values is not optional";
      // Hands the collection to XOABag with 0 and Integer.MAX_VALUE; only nullness is checked
      // here, by assertion.
      this.values = new XOABag<JTDestinationKind>(values, 0, Integer.MAX_VALUE);
   }
   
   private static final long serialVersionUID = -5020410497178016974L;
   
   public final XOABag<JTDestinationKind> values;
}
