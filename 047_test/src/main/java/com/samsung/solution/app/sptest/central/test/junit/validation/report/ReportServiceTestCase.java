/*
 * Checks the report service's lookups in both directions: every provided report type must map to a
 * generator, and every provided generator's type must be non-null and map back to a generator. The
 * services come from the parameterized constructor through static fields, and setUp requires them
 * to be set.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.report;

import java.util.Set;

import net.obsalio.reportgenerator.ReportGenerator;
import net.obsalio.reportgenerator.ReportService;
import net.obsalio.reportgenerator.ReportServiceType;
import net.obsalio.reportgenerator.ReportType;

import org.osgi.service.log.LogService;

public class ReportServiceTestCase extends ReportServiceBase {
	private static LogService logService = null;
	private static ReportService reportService= null;

	public ReportServiceTestCase(){
		super();

	}

	public ReportServiceTestCase(LogService logService_p,ReportService reportService_p){
		super();
		logService = logService_p;
		reportService = reportService_p;
	}

	@Override
	protected void setUp() throws Exception {
		assertNotNull(logService);
		assertNotNull(reportService);
	} 



	public void testGetProvidedReporTypes(){

		Set<ReportType> rptTypes = reportService.getProvidedReporTypes();
		assertNotNull(rptTypes);
		// An empty type set passes, since only the lookups inside the loop can fail.
		for(ReportType rptType:rptTypes){
			ReportGenerator specificRpt = reportService.getSpecificReportGenerator(rptType);
			assertNotNull(specificRpt);
		}
	}

	public void testGetProvidedReportGenerators(){
		Set<ReportGenerator> rptGenerators = reportService.getProvidedReportGenerators();
 		assertNotNull(rptGenerators);
	}

	public void testGetSpecificReportGenerator(){
		Set<ReportGenerator> rptGenerators = reportService.getProvidedReportGenerators();
		assertNotNull(rptGenerators);
		for(ReportGenerator rptGen : rptGenerators){
			ReportType rptType = rptGen.reportTypeProvided();
			assertNotNull(rptType);
			// Looks the generator up again by its own type; only non-null is checked, not that the
			// same generator comes back.
			ReportGenerator specificRptGen = reportService.getSpecificReportGenerator(rptType);
			assertNotNull(specificRptGen);
		}

	}

	public void testGetServiceType(){
		ReportServiceType serviceType= reportService.getServiceType();
		assertNotNull(serviceType);
	}


}
