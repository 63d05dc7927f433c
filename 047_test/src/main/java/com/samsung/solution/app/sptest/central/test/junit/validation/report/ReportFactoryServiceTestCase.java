/*
 * Exercises the report exporter and data-model factory services with reports produced by a
 * generator from the report service. The parameterized constructor keeps the four services in
 * static fields, and setUp requires them to be non-null. The data-model and export tests follow
 * the same chain: take a generator, generate a report to a URL, and build a data model from that
 * URL's path. The export test then passes the model to a new exporter that writes a PDF into a
 * file.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.report;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.obsalio.mfptypes.InternetMediaType;
import net.obsalio.mfptypes.PaperSize;
import net.obsalio.mfptypes.Size2D;
import net.obsalio.reportgenerator.ReportGenerator;
import net.obsalio.reportgenerator.ReportService;
import net.obsalio.reportgenerator.UnsupportedReportParamEx;
import net.obsalio.solutionplatform.reportgenerator.IReportDataModel;
import net.obsalio.solutionplatform.reportgenerator.IReportDataModelFactoryService;
import net.obsalio.solutionplatform.reportgenerator.IReportExporter;
import net.obsalio.solutionplatform.reportgenerator.IReportExporterFactoryService;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.types.UniversalSizeValue;

import org.osgi.service.log.LogService;

public class ReportFactoryServiceTestCase extends ReportServiceBase {
	/**
	 * Static so that instances created through the no-argument constructor reuse the services
	 * stored by the parameterized one.
	 */
	private static LogService logService = null;
	private static ReportService reportService= null;
	private static IReportExporterFactoryService reportExporterFactoryService = null;
	private static IReportDataModelFactoryService reportDataModelFactoryService = null;
	
	public ReportFactoryServiceTestCase(){
		super();
		
	}
	
	public ReportFactoryServiceTestCase(LogService logService_p,ReportService reportService_p,IReportExporterFactoryService export_p,IReportDataModelFactoryService dataModel_p){
		super();
		logService = logService_p;
		reportService = reportService_p;
		reportExporterFactoryService = export_p;
		reportDataModelFactoryService = dataModel_p;
	}

	@Override
	protected void setUp() throws Exception {
		assertNotNull(logService);
		assertNotNull(reportService);
		assertNotNull(reportExporterFactoryService);
		assertNotNull(reportDataModelFactoryService);
	} 
	
	public void testGetSupportedReportContentEntries(){
		List<ReportContentEntry> entries = reportExporterFactoryService.getSupportedReportContentEntries();
		assertNotNull(entries);
		// Only requires an id on each entry; an empty list passes.
		for(ReportContentEntry entry:entries){
			assertNotNull(entry.getId());
		}
				
	}
	
	public void testGetNewReportExporter(){
		IReportExporter reportExporter = reportExporterFactoryService.newReportExporter();
		assertNotNull(reportExporter);
				
	}
	public void testReportDataModel(){
		Set<ReportGenerator> rptGenerators = reportService.getProvidedReportGenerators();
		assertNotNull(rptGenerators);
		assertTrue(rptGenerators.size()>0);
		// The set has no index, so the first element of its array form is used, whichever
		// generator its iteration order puts first.
		Object[] arr = rptGenerators.toArray();
		ReportGenerator gen =(ReportGenerator)arr[0];
		try {
			Map<String, Object> params = new HashMap<String,Object>();
			params.put("reportType", gen.reportTypeProvided());
			// The generated report is then reached through the URL's path;
			// newReportParameterValues, inherited from the base class, turns the map into the
			// generator's parameter values.
			URL url = gen.generateReport(true, newReportParameterValues(params));
			assertNotNull(url);
			IReportDataModel model = reportDataModelFactoryService.newReportDataModel(url.getPath(), this.getClass().getClassLoader());
			assertNotNull(model);
			// The model must expose data for the Title, Grid, Parameters, Chart and ChartModel
			// entry types, so a generator whose report lacks any of them fails this test.
			assertNotNull(model.getReportContentEntryData(ReportContentEntry.EntryType.Title.name()));
			assertNotNull(model.getReportContentEntryData(ReportContentEntry.EntryType.Grid.name()));
			assertNotNull(model.getReportContentEntryData(ReportContentEntry.EntryType.Parameters.name()));
			assertNotNull(model.getReportContentEntryData(ReportContentEntry.EntryType.Chart.name()));
			assertNotNull(model.getReportContentEntryData(ReportContentEntry.EntryType.ChartModel.name()));
			
			
			
			} catch (UnsupportedReportParamEx e) {
				e.printStackTrace();
				fail("Test testReportDataModel failed due to " +e.getMessage());
		
		}
	}
	public void testExportReport(){
		FileOutputStream oStream = null;
		Set<ReportGenerator> rptGenerators = reportService.getProvidedReportGenerators();
		assertNotNull(rptGenerators);
		assertTrue(rptGenerators.size()>0);
		Object[] arr = rptGenerators.toArray(); 
		ReportGenerator gen =(ReportGenerator)arr[0];
		assertNotNull(gen);
		try{
			Map<String, Object> params = new HashMap<String,Object>();
			params.put("reportType", gen.reportTypeProvided());
			params.put("reportName", "JunitTestCase1"); 
			URL url = gen.generateReport(true, newReportParameterValues(params));
			assertNotNull(url);
			IReportDataModel model = reportDataModelFactoryService.newReportDataModel(url.getPath(), this.getClass().getClassLoader());
			assertNotNull(model);
			// The random UUID gives each run its own output file name, so repeated runs do not
			// write over earlier output.
			File rptFolder2 = new File("junittestrpt"+File.pathSeparator+UUID.randomUUID().toString());
			File rptFile = new File(rptFolder2.getAbsolutePath()+"JunitTest.pdf");
			oStream=new FileOutputStream(rptFile);
		
		PaperSize paperSize = new PaperSize(new Size2D(new UniversalSizeValue(612),
				new UniversalSizeValue(792)));

		InternetMediaType mediaType = InternetMediaType.findOrCreate("pdf");  

		IReportExporter reportExporter=reportExporterFactoryService.newReportExporter();
		assertNotNull(reportExporter);
		// The true flag and the two null arguments are passed as they stand; output goes straight
		// into the file stream, which is closed right after.
		reportExporter.exportReport(model, mediaType , true, paperSize, null, null, oStream);
		oStream.close();
		}
		catch (UnsupportedReportParamEx e){
			fail("Test testReportExporterFactoryService failed due to " +e.getMessage());
			e.printStackTrace();
		} 
		catch(Exception e){
			fail("Test testReportExporterFactoryService failed due to " +e.getMessage());
			e.printStackTrace();
		}
		finally {
			// Closes the stream again when export fails part way; errors from this second close
			// are ignored so they cannot hide the test result.
			if (oStream != null) {
				try {
					oStream.close();
				} catch (Exception ignored) {
				}
			}
		}
		
		
	}
	
	

}
