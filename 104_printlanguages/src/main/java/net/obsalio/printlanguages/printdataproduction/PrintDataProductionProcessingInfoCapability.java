/*
 * Collects the capability descriptions of allowed processing-info kinds into an XOATSet, the form
 * in which supported kinds are listed.
 */
package net.obsalio.printlanguages.printdataproduction;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

public final class PrintDataProductionProcessingInfoCapability extends StructuredDataType {
   
   public PrintDataProductionProcessingInfoCapability(final Collection<PrintDataProductionProcessingInfoCapabilityBase> allowedValues) {
      assert (allowedValues != null) : "allowedValues is not optional";
      // Hands the collection to XOATSet with 0 and Integer.MAX_VALUE; nullness is the only check
      // made here, by assertion.
      this.allowedValues = new XOATSet<PrintDataProductionProcessingInfoCapabilityBase>(allowedValues, 0, Integer.MAX_VALUE);
   }
   
   private static final long serialVersionUID = 1557186746783628088L;
   
   public final XOATSet<PrintDataProductionProcessingInfoCapabilityBase> allowedValues;
}
