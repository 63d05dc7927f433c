/*
 * Supplies default parameter values for the asset history report as PDF output. COLUMNS fixes
 * eight columns, each pairing a property id with its header text in list order. newPdfValues puts
 * the format, a fixed paper size and that column list into a fresh creator and returns what it
 * captures. A new creator is built on each call, so no two calls share one.
 */
package com.samsung.solution.app.devicemgt.central.business.assetmgt.report.types;

import com.samsung.solution.app.devicemgt.central.business.assetmgt.report.AssetProperties;

import java.util.Arrays;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.mfptypes.InternetMediaType;
import net.obsalio.mfptypes.PaperSize;
import net.obsalio.mfptypes.Size2D;
import net.obsalio.reportgenerator.ReportParameter;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportParameterValuesCreator;
import net.obsalio.solutionplatform.reportgenerator.CommonReportParameters;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithIdList;
import net.obsalio.types.UniversalSizeValue;

public class AssetHistoryReportValuesFactory
{
   /**
    * The first four columns come from the common device properties and the last four from the
    * asset change properties, each id stored beside its header text.
    */
   public static final StringWithIdList COLUMNS = new StringWithIdList(Arrays.asList(new StringWithId[] {
         new StringWithId(IDeviceProperties.ModelName.getId(), "Model Name"),
         new StringWithId(IDeviceProperties.SerialNumber.getId(), "Serial Number"),
         new StringWithId(IDeviceProperties.HostName.getId(), "Host Name"),
         new StringWithId(IDeviceProperties.Location.getId(), "Location"),
         new StringWithId(AssetProperties.AssetType.getId(), "Asset Type"),
         new StringWithId(AssetProperties.BeforeChange.getId(), "Before Change"),
         new StringWithId(AssetProperties.AfterChange.getId(), "After Change"),
         new StringWithId(AssetProperties.ChangeDate.getId(), "Change Date") }));

   public ReportParameterValues newPdfValues()
   {
      ReportParameterValuesCreator creator = new ReportParameterValuesCreator();
      creator.putSafe(ReportParameter.REPORT_FORMAT, InternetMediaType.findOrCreate("PDF"));
      // The paper size is built from the two fixed universal size values 597 and 842.
      creator.putSafe(ReportParameter.PAPER_SIZE, new PaperSize(new Size2D(new UniversalSizeValue(597), new UniversalSizeValue(842))));
      creator.putSafe(CommonReportParameters.REPORT_COLUMNS, COLUMNS);
      return creator.capture();
   }
}
