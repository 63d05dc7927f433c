/*
 * Produces a report as a folder of XML files. It asks the data provider for the report's content
 * entries and writes each entry's rows to <id>.xml inside a folder built from the report type and
 * the current time. It then writes the entry list itself to entries.xml and returns the folder's
 * URL. Paging entries are fetched page by page into one file, and the row count is stored back on
 * the entry before entries.xml is written. Other entries are fetched in one call and saved through
 * XStreamHelper.
 */
package com.samsung.solution.app.base.central.business.reportgenerator.model.xstream;

import com.samsung.solution.app.base.central.business.reportgenerator.model.ModelHelper;
import com.samsung.solution.app.base.central.business.reportgenerator.model.ProgressEventsListener;
import com.samsung.solution.app.base.central.business.reportgenerator.model.ReportGeneratorWithProgress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportParameterValuesCapability;
import net.obsalio.reportgenerator.ReportType;
import net.obsalio.reportgenerator.UnsupportedReportParamEx;
import net.obsalio.solutionplatform.reportgenerator.IReportDataProvider;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.reportgenerator.UnsupportedReportManagementParams;

import org.apache.commons.io.IOUtils;

public class XStreamReportGeneratorImpl
   implements ReportGeneratorWithProgress
{
   private final ReportType reportType;

   private final ReportParameterValuesCapability capability;

   private final ReportParameterValues defaultValues;

   private final IReportDataProvider reportDataProvider;
   
   /**
    * This field is optional and may stay null, in which case paged writing reports no progress; it
    * is set after construction, so it is not final.
    */
   private ProgressEventsListener progressListener;

   public XStreamReportGeneratorImpl(ReportType reportType,
                                     ReportParameterValuesCapability capability,
                                     ReportParameterValues defaultValues,
                                     IReportDataProvider reportDataProvider)
   {
      this.reportType = reportType;
      this.capability = capability;
      this.defaultValues = defaultValues;
      this.reportDataProvider = reportDataProvider;
   }

   @Override
   public ReportType reportTypeProvided() {
      // Returns a new ReportType that carries only the stored type value, rather than the field
      // itself.
      return new ReportType(this.reportType.type);
   }

   @Override
   public ReportParameterValuesCapability parameterCapabilities()
   {
      return capability;
   }

   @Override
   public ReportParameterValues parameterDefaults()
   {
      return defaultValues;
   }
   
   @Override
   public void setProgressListener(ProgressEventsListener progressListener)
   {
      this.progressListener = progressListener;
   }

   @Override
   public URL generateReport(boolean bindNow, ReportParameterValues parameters)
   		throws UnsupportedReportParamEx
   {
      List<ReportContentEntry> entries =
         reportDataProvider.getReportContentEntries(parameters);
      // A null or empty entry list fails before any folder is created.
      if (entries == null || entries.isEmpty())
      {
         throw new UnsupportedReportManagementParams("no root elements for reportType: "
            + reportType.type);
      }

      Calendar time = Calendar.getInstance();
      File folder = checkDir(time);
      
      // Serialization uses the provider's class loader rather than the one for this class.
      ClassLoader classLoader = reportDataProvider.getClass().getClassLoader();
      for (ReportContentEntry entry : entries)
      {
    	  File file = new File(folder, entry.getId() + ".xml");
          
    	  if(!entry.isPaging()){
	          List<Map<String, String>> data = reportDataProvider
	             .getReportContentEntryData(entry, parameters);
	          
	          XStreamHelper.saveDataToXmlFile(data, file, classLoader);
    	  }
    	  else{
              // This must run before entries.xml is written below, so that the saved entries carry
              // their row counts.
              Long totalCount = savePagedDataToXmlFile(entry, parameters, file, classLoader);
              entry.setTotalCount(totalCount);
    	  }
    	  
      }
      XStreamHelper.saveDataToXmlFile(
         entries, new File(folder, "entries.xml"), classLoader);

      try
      {
         return folder.toURL();
      }
      catch (MalformedURLException e)
      {
         throw new UnsupportedReportManagementParams("create result url failed, path: "
            + folder.getAbsolutePath(), e);
      }
   }
   
   /**
    * Opens a root element named after the lowercased entry id, then appends one marshalData batch
    * per page; the closing tag is written in finally, so the element is closed even when a page
    * fails.
    */
   private Long savePagedDataToXmlFile(ReportContentEntry entry, ReportParameterValues parameters, File outputFile, ClassLoader classLoader) 
           throws UnsupportedReportManagementParams
   {
	 	OutputStream outputStream = null;
	    PrintWriter out = null;
	    
	    Long totalCount = 0L;
	    try 
	    {
	    	outputStream =  new FileOutputStream(outputFile.getPath());
	    	OutputStreamWriter osw = new OutputStreamWriter(outputStream, "UTF-8");
	        out = new PrintWriter(osw);
	        
	        out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
	        out.println(MessageFormat.format("<{0}>", entry.getId().toLowerCase(Locale.ENGLISH)));

	        String newLine = System.getProperty("line.separator");
	        
	    	int from = 0;
	    	// total is fetched only for the progress reports; the count that is returned comes
	    	// from the rows actually read.
	    	Long total = this.reportDataProvider.getReportContentEntryDataTotal(entry, parameters);
	    	List<Map<String, String>> data =  this.reportDataProvider.getReportContentEntryData(entry, parameters, from, entry.getPageSize());
	    	
	    	while (data != null && !data.isEmpty()){
		    	
	    		// Pages are written straight to osw; the PrintWriter wraps osw without a buffer of
	    		// its own, so the header printed through it stays ahead of these rows.
	    		XStreamHelper.marshalData(data, "entry", classLoader, osw);
	    		osw.write(newLine);
	    		osw.flush();
	    		
	    		totalCount += data.size();
	
	    		// A short page ends the loop without another query: with a page size of 100 and
	    		// 250 rows, pages of 100, 100 and 50 are written and 250 is returned.
	    		if (data.size() < entry.getPageSize()){
	    			return totalCount; 
	    		}
    		
	    		from += entry.getPageSize();
	
	    		if (progressListener != null){
	    			// from counts the rows requested so far, for example 200 after two full pages,
	    			// and is reported against the provider's total.
	    			progressListener.rowsCompleted(from, total);
	    		}
	    		
	    		data =  this.reportDataProvider.getReportContentEntryData(entry, parameters, from, entry.getPageSize());
	    	}
	    	
	        // Reached when the row count is an exact multiple of the page size and the next query
	        // returns null or an empty list.
	        return totalCount;    
	    }
	    catch (Throwable e)
	    {
	    throw new UnsupportedReportManagementParams("Serialization failed", e);
	    }
	    finally
	    {
		   if (out != null){
			   // The closing tag is printed after a normal return or an exception; out is null
			   // only when opening the file or the writer failed.
			   out.println(MessageFormat.format("\n</{0}>", entry.getId().toLowerCase(Locale.ENGLISH)));
		   }
           IOUtils.closeQuietly(out);		   
           // The stream is closed after the writers that wrap it.
           IOUtils.closeQuietly(outputStream);		   
	    }
   }

   /**
    * Reuses an existing writable folder or creates it along with any missing parents; failures
    * here are unchecked RuntimeExceptions, not report-parameter exceptions.
    */
   private File checkDir(Calendar time)
   {
      File folderFile = new File(ModelHelper.getReportResultDir(reportType, time));
      if (folderFile.exists()) 
      {    	  	
         if (!folderFile.canWrite())
         {
            throw new RuntimeException("Can't write to dir: " + folderFile.getPath());
         }
      }
      else if (!folderFile.mkdirs())
      {
         throw new RuntimeException("Can't make dir: " + folderFile.getPath());
      }
      return folderFile;
   }

}
