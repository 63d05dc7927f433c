/*
 * Builds the capability set for the plain asset report from the shared common capabilities for
 * paper size and report columns. The constructor fills the creator once, and createCapability
 * captures its entries.
 */
package com.samsung.solution.app.devicemgt.central.business.assetmgt.report.types;

import net.obsalio.reportgenerator.ReportParameter;
import net.obsalio.reportgenerator.ReportParameterValuesCapability;
import net.obsalio.reportgenerator.ReportParameterValuesCapabilityCreator;
import net.obsalio.solutionplatform.reportgenerator.CommonReportParameters;

public class AssetCapabilityCreator
{
   private final ReportParameterValuesCapabilityCreator creator = new ReportParameterValuesCapabilityCreator();

   public AssetCapabilityCreator()
   {
      // Each tag is added only if it is absent, so an entry already on the creator is not
      // overwritten.
      if (!creator.containsTag(ReportParameter.PAPER_SIZE))
         creator.putSafe(ReportParameter.PAPER_SIZE, CommonReportParameters.paperSizeCapability);
      if (!creator.containsTag(CommonReportParameters.REPORT_COLUMNS))
         creator.putSafe(CommonReportParameters.REPORT_COLUMNS, CommonReportParameters.reportColumnsCapability);
   }

   public ReportParameterValuesCapability createCapability()
   {
      return creator.capture();
   }
}
