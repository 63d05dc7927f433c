/*
 * Runs each generator supplied by ReportService through its parameter metadata and through report
 * generation. Generation is tried with the Boolean argument set to true and to false, using
 * parameters that hold only reportType. A final test calls generateReport with null parameters and
 * expects the call to end in an exception. Services come from the argument constructor and are
 * kept in static fields that setUp asserts are set.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.report;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.obsalio.reportgenerator.ReportGenerator;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportParameterValuesCapability;
import net.obsalio.reportgenerator.ReportService;
import net.obsalio.reportgenerator.ReportType;
import net.obsalio.reportgenerator.UnsupportedReportParamEx;

import org.osgi.service.log.LogService;

public class ReportGeneratorTestCase  extends ReportServiceBase {
	private static LogService logService = null;
	private static ReportService reportService= null;
	
	public ReportGeneratorTestCase(){
		super();
		
	}
	
	public ReportGeneratorTestCase(LogService logService_p,ReportService reportService_p){
		super();
		logService = logService_p;
		reportService = reportService_p;
	}

	@Override
	protected void setUp() throws Exception {
		assertNotNull(logService);
		assertNotNull(reportService);
	} 

	/**
	 * Each generator must provide a report type, parameter defaults and parameter capabilities; an
	 * empty generator set passes without checks.
	 */
	public void testReportParameters(){
		
		Set<ReportGenerator> rptGenerators = reportService.getProvidedReportGenerators();
		assertNotNull(rptGenerators);
		for(ReportGenerator rpt:rptGenerators){
			ReportType rt = rpt.reportTypeProvided();
			assertNotNull(rt);
			ReportParameterValues params = rpt.parameterDefaults();
			assertNotNull(params);
			ReportParameterValuesCapability valuesCapacity = rpt.parameterCapabilities();
			assertNotNull(valuesCapacity);

		}
	}
	public void testGenerateReportsBindNow(){
		
		Set<ReportGenerator> rptGenerators = reportService.getProvidedReportGenerators();
		assertNotNull(rptGenerators);
		for(ReportGenerator rpt:rptGenerators){
			Map<String, Object> params = new HashMap<String,Object>();
			// Because reportType is filtered out by createCustomParams, each generator receives
			// the custom parameter JSON {}.
			params.put("reportType", rpt.reportTypeProvided());
			try {
				URL url = rpt.generateReport(Boolean.TRUE, newReportParameterValues(params));
				assertNotNull(url);

			} catch (UnsupportedReportParamEx e) {
				e.printStackTrace();
		
			}

		}
	}
	
	public void testGenerateReportsNotBindNow(){
		
		Set<ReportGenerator> rptGenerators = reportService.getProvidedReportGenerators();
		assertNotNull(rptGenerators);
		for(ReportGenerator rpt:rptGenerators){
			Map<String, Object> params = new HashMap<String,Object>();
			params.put("reportType", rpt.reportTypeProvided());
			try {
				// Same as the test above except for the Boolean.FALSE argument.
				URL url = rpt.generateReport(Boolean.FALSE, newReportParameterValues(params));
				assertNotNull(url);

			} catch (UnsupportedReportParamEx e) {
				e.printStackTrace();
		
			}

		}
	}
	
	public void testGenerateReportsNullParams(){
		
		Set<ReportGenerator> rptGenerators = reportService.getProvidedReportGenerators();
		assertNotNull(rptGenerators);
		for(ReportGenerator rpt:rptGenerators){
			try {
				// A generator that returns a URL here reaches fail, because a call with null
				// parameters is expected to throw.
				URL url = rpt.generateReport(Boolean.FALSE,null);
				assertNotNull(url);
				fail("This call with null params should fail");
			}catch (UnsupportedReportParamEx e) {
				logService.log(LogService.LOG_ERROR,"exception: " + e.getMessage(), e);
				fail(e.getMessage());
		
			}
			catch(Exception e){
			
			}

		}
		
	}
}
