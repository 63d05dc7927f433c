/*
 * Registers a report repository with the data provisioning framework so that cleanup requests
 * reach it. The identity methods return a fixed resource class, algorithm and provider id, plus
 * the repository's class name as the id. cleanup passes only the start time on to the repository
 * and logs failures instead of throwing them.
 */
package com.samsung.solution.app.devicemgt.central.business.report;

import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.CleanupableRepository;

import java.util.Calendar;

import net.obsalio.provisioning.DataProvisioningException;
import net.obsalio.spi.provisioning.IDataProvisioningSpiService;

import org.osgi.service.log.LogService;

public class ReportRepositoryProvisioningSpiService<T extends CleanupableRepository> implements IDataProvisioningSpiService
{
	private static final String REPORT_RESOURCE_CLASS_NAME = "net.obsalio.provisioning.IReport";
	private static final String ALGORITHM = "com.samsung.solution.app.devicemgt.central.business.report";

	private LogService logService;
	private CleanupableRepository reportRepository;
  
	public ReportRepositoryProvisioningSpiService(LogService logService, CleanupableRepository repository)
	{
		this.logService = logService;
		this.reportRepository = repository;
	}

	@Override
	public String getResourceClassName() 
	{
		return REPORT_RESOURCE_CLASS_NAME;
	}

	@Override
	public String getId() 
	{
		// The id is the concrete repository class name, so two services that wrap the same
		// repository class report the same id.
		return reportRepository.getClass().getName();
	}

	@Override
	public String getProviderId()
	{
		return "Samsung.UniThru";
	}

	@Override
	public String getAlgorithm() 
	{
		return ALGORITHM;
	}

	@Override
	public String getServiceClassName() 
	{
		return IDataProvisioningSpiService.class.getName();
	}
	
	@Override
	public void cleanup(Calendar start, Calendar end) throws DataProvisioningException
	{
		try
		{
			// A null start skips cleanup; the end time is never passed on.
			if (start == null)
			{
				return;
			}
	
			reportRepository.cleanup(start);			
		}
		catch (Exception e)
		{
			logService.log(LogService.LOG_ERROR, reportRepository.getClass().getName() + ".cleanup Exception while cleaning." + " Reason:"+ e.getMessage());
		}
  	}
};
