/*
 * Reads back a report folder: entries.xml holds the ReportContentEntry list, and each entry's rows
 * live in a file named after its id plus ".xml". Every public method first looks up the entry by
 * re-reading and scanning entries.xml, with no caching. An unknown entry name yields null
 * descriptors, a size of 0, a null iterator, or an empty list, depending on the method. Row data
 * is returned as string maps, either loaded whole, windowed through XStreamHelper, or streamed
 * through an iterator.
 */
package com.samsung.solution.app.base.central.business.reportgenerator.model.xstream;

import com.samsung.solution.app.base.central.business.reportgenerator.model.ModelHelper;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.obsalio.reportgenerator.UnsupportedReportParamEx;
import net.obsalio.solutionplatform.reportgenerator.IReportDataModel;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.reportgenerator.UnsupportedReportManagementParams;

public class XStreamReportDataModelImpl
   implements IReportDataModel
{
   /**
    * Folder against which ModelHelper resolves entries.xml and the per-entry files.
    */
   private final URL reportDataModelUrl;

   /**
    * Passed to every XStream load so entry and row classes resolve.
    */
   private final ClassLoader classLoader;

   public XStreamReportDataModelImpl(URL reportDataModelUrl, ClassLoader classLoader)
   {
      this.reportDataModelUrl = reportDataModelUrl;
      this.classLoader = classLoader;
   }

   @Override
   public List<ReportContentEntry.FieldDescriptor> getReportContentEntryFieldDescriptors(String elementName)
      throws UnsupportedReportParamEx
   {
      ReportContentEntry entry = getReportContentEntry(elementName);
      return entry != null ? entry.getFieldDescriptors() : null;
   }

   @Override
   public Long getReportContentEntryDataSize(String entryName)
      throws UnsupportedReportParamEx
   {
      ReportContentEntry entry = getReportContentEntry(entryName);
      return entry != null ? entry.getTotalCount() : 0;
   }

   @Override
   public IReportContentEntryDataIterator<Map<String, String>> getReportContentEntryDataIterator(String entryName)
      throws UnsupportedReportParamEx
   {
      ReportContentEntry entry = getReportContentEntry(entryName);
      if (entry == null)
      {
         return null;
      }
      try
      {
         // The iterator holds the file open until the caller closes it.
         return new XStreamReportContentEntryDataIterator<Map<String, String>>(
            ModelHelper.getReportContentEntryFile(reportDataModelUrl, entry.getId() + ".xml"));
      }
      catch (IOException e)
      {
         throw new UnsupportedReportManagementParams("Can't create iterator instance", e);
      }
   }

   @Override
   public List<Map<String, String>> getReportContentEntryData(String entryName)
      throws UnsupportedReportParamEx
   {
      ReportContentEntry entry = getReportContentEntry(entryName);
      if (entry == null)
      {
         return new ArrayList<Map<String, String>>();
      }
      return XStreamHelper.loadDataFromXmlFile(
         ModelHelper.getReportContentEntryFile(reportDataModelUrl, entry.getId() + ".xml"), classLoader);
   }
   
   @Override
   public List<Map<String, String>> getReportContentEntryData(String entryName, Integer start, Integer limit)
      throws UnsupportedReportParamEx
   {
      ReportContentEntry entry = getReportContentEntry(entryName);
      List<Map<String, String>> data = new ArrayList<Map<String, String>>();
      if (entry != null)
      {
         // start is 1-based and limit is the row cap, as doLoad expects; for example start 1 with
         // limit 50 fills data with at most the first 50 rows.
         XStreamHelper.loadDataFromXmlFile(data
        		 , ModelHelper.getReportContentEntryFile(reportDataModelUrl, entry.getId() + ".xml")
        		 , classLoader, start, limit);
      }
      return data;
   }

   /**
    * Linear scan that returns the first entry whose id equals elementName, or null when none
    * matches.
    */
   private ReportContentEntry getReportContentEntry(String elementName)
      throws UnsupportedReportParamEx
   {      
      ReportContentEntry elementFound = null;
      
      List<ReportContentEntry> elements = XStreamHelper.loadDataFromXmlFile(
         ModelHelper.getReportContentEntryFile(reportDataModelUrl, "entries.xml"), classLoader);
      
      for (ReportContentEntry element : elements)
      {
         if (element.getId().equals(elementName))
         {
            elementFound = element;
            break;
         }
      }
      return elementFound;
   }
}
