/*
 * Restricts a report parameter to a given collection of asset types by passing the allowed values
 * straight to the generic allowed-values capability.
 */
package com.samsung.solution.app.devicemgt.central.business.assetmgt.report.types;

import java.util.Collection;

import net.obsalio.solutionplatform.reportgenerator.types.AllowedValuesCapability;

public class ReportAssetTypeCapability extends AllowedValuesCapability<ReportAssetType>
{
   private static final long serialVersionUID = -6522166704568370380L;

   public ReportAssetTypeCapability(Collection<ReportAssetType> allowedValues)
   {
      super(allowedValues);
   }
}
