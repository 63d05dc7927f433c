/*
 * Drives print-related requests on a device through the XraSession in a DeviceSession: creating an
 * HTTP-push print job, updating the local UI device, reading toners, listing jobs by state and
 * cancelling a job. Every method calls verifyDeviceSession outside its try, then walks
 * getWs().v1() to the endpoint. A RequestException becomes an XraException with
 * ERROR_XOA_WEB_REQUEST, and any other exception becomes ERROR_GENERIC. createJob reports a failed
 * creation by returning null rather than throwing, so callers must check its result.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.xra.service;

import com.samsung.solution.bcps.secuthrulite.xoaweb.enums.LogMessageEnum;
import com.samsung.solution.bcps.secuthrulite.xoaweb.exception.XraException;
import com.samsung.solution.bcps.secuthrulite.xoaweb.xra.DeviceSession;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.ce.logging.Logging;
import net.obsalio.ws.RequestException;
import net.obsalio.ws.v1.CreatePrintJobStatus;
import net.obsalio.ws.v1.HttpPushSourceParams;
import net.obsalio.ws.v1.device.localuidev.UpdateLocalUiDevStatus;
import net.obsalio.ws.v1.device.localuidev.UpdateLuiParams;
import net.obsalio.ws.v1.device.printdev.Toner;
import net.obsalio.ws.v1.device.printdev.toners.GetTonersParams;
import net.obsalio.ws.v1.device.printdev.toners.Toners;
import net.obsalio.ws.v1.device.printdev.toners.TonersGetWSParams;
import net.obsalio.ws.v1.jobmgt.Job;
import net.obsalio.ws.v1.jobmgt.JobStateKind;
import net.obsalio.ws.v1.jobmgt.JobSubStateKind;
import net.obsalio.ws.v1.jobmgt.JobType;
import net.obsalio.ws.v1.jobmgt.jobs.GetJobListParams;
import net.obsalio.ws.v1.jobmgt.jobs.Jobs;
import net.obsalio.ws.v1.jobmgt.jobs.job.CancelJobParams;
import net.obsalio.ws.v1.jobmgt.jobs.job.CancelJobStatus;
import net.obsalio.ws.v1.jobmgt.jobs.job.IJob;
import net.obsalio.ws.v1.printer.printjobfactory.CreatePrintJobParams;
import net.obsalio.xra.javaclient.XraSession;

public class PullPrintingMgrService extends BaseMgrService {

	/**
	 * Returns the new Job only when the device returns a job with a non-null id and leaves the
	 * status list empty. Otherwise it returns null. For example, id 12 with no status entries
	 * returns the job, while id 12 with one status entry logs that entry and returns null.
	 */
	public Job createJob(DeviceSession deviceSession) throws XraException  {
		Logging.printv(10000, "-------------------------------------------------------------", new Object[0]);
		Logging.printv(10000, "---------- PullPrintingMgrService.createJob() START!!", new Object[0]);
		Logging.printv(10000, "-------------------------------------------------------------", new Object[0]);

		verifyDeviceSession(deviceSession);

		XraSession xraSession = deviceSession.getXraSession();

		try {
			Job printJob = null;

			// Create Print Job parameters
			List<CreatePrintJobStatus> createPrintJobStatusList = new ArrayList<CreatePrintJobStatus>(0);
			CreatePrintJobParams parameters = new CreatePrintJobParams();
			parameters.bypassJobConfirmation = true;
			parameters.jobType = JobType.JT_PRINT_JOB;	  // Print job only
			parameters.dataSource = new HttpPushSourceParams();	// Job data is pushed over HTTP

			// The job is a print job with bypassJobConfirmation set to true.
			printJob = xraSession.getWs().v1().printer().printJobFactory().createJob(parameters, createPrintJobStatusList);

			if(printJob == null){
				Logging.printv(30000, "=====> The print job is null. The print job creation failed.", new Object[0]);
				return null;
			}

			Logging.printv(30000, "=====> printJob.id : " + printJob.id + "::" + printJob.accountingPrincipal + "::" + printJob.owner, new Object[0]);

			// A job without an id counts as a failure even though the factory returned an object.
			if(printJob.id == null){
				Logging.printv(30000, "=====> The print job id is null. The print job creation failed.", new Object[0]);
				return null;
			}

			int iStatusListCnt = 0;
			if (createPrintJobStatusList != null) {
				iStatusListCnt = createPrintJobStatusList.size();
			}

			if(iStatusListCnt == 0) {
				Logging.printv(30000, "=====> The print job status is null. The print job creation was successful.", new Object[0]);
				return printJob;
			} else {
				Logging.printv(30000, "=====> createPrintJobStatusList.toString() : " + createPrintJobStatusList.toString(), new Object[0]);
				Logging.printv(30000, "=====> createPrintJobStatusList.size() : " + createPrintJobStatusList.size(), new Object[0]);

				if(createPrintJobStatusList.size() > 0){
					CreatePrintJobStatus createPrintJobStatus = null;

					// Each status entry is logged on its own line, so the device's reasons appear
					// in the log before the null return.
					for(int i = 0; i < createPrintJobStatusList.size(); i++){
						createPrintJobStatus = createPrintJobStatusList.get(i);
						Logging.printv(30000, "=====> createPrintJobStatus : " + createPrintJobStatus, new Object[0]);
					}

					Logging.printv(30000, "=====> The print job status is null. The print job creation failed.", new Object[0]);
					return null;
				} else {
					return printJob;
				}
			}
		} catch (RequestException e) {
			e.printStackTrace();
			throw new XraException(LogMessageEnum.ERROR_XOA_WEB_REQUEST, e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new XraException(LogMessageEnum.ERROR_GENERIC, e);
		}
	}


	/**
	 * Forwards the update parameters and the caller's status list unchanged, so the caller sees
	 * whatever the update leaves in that list. No END log lines are written.
	 */
	public void updateLocalLuiDev(DeviceSession deviceSession, UpdateLuiParams luiUpdateParams, List<UpdateLocalUiDevStatus> updateLocalUiDevStatus) throws XraException  {
		Logging.printv(10000, "-------------------------------------------------------------", new Object[0]);
		Logging.printv(10000, "---------- PullPrintingMgrService.updateLocalLuiDev() START!!", new Object[0]);
		Logging.printv(10000, "-------------------------------------------------------------", new Object[0]);

		verifyDeviceSession(deviceSession);

		XraSession xraSession = deviceSession.getXraSession();

		try {
			xraSession.getWs().v1().device().localUiDev().update(luiUpdateParams, updateLocalUiDevStatus);
		} catch (RequestException e) {
			e.printStackTrace();
			throw new XraException(LogMessageEnum.ERROR_XOA_WEB_REQUEST, e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new XraException(LogMessageEnum.ERROR_GENERIC, e);
		}
	}


	/**
	 * Requests the toner list with a null parameter object, passing Integer.MAX_VALUE and 1 as the
	 * two numeric arguments and a fresh local list.
	 */
	public Toners getToners(DeviceSession deviceSession) throws XraException  {
		Logging.printv(10000, "-------------------------------------------------------------", new Object[0]);
		Logging.printv(10000, "---------- PullPrintingMgrService.getToners() START!!", new Object[0]);
		Logging.printv(10000, "-------------------------------------------------------------", new Object[0]);

		verifyDeviceSession(deviceSession);

		XraSession xraSession = deviceSession.getXraSession();

		Toners toners;

		TonersGetWSParams tonersGetWSParams = null;
		List<Toner> listToner = new ArrayList<Toner>();

		try {
			// The cast goes through Object because tonersGetWSParams is declared as
			// TonersGetWSParams while get takes GetTonersParams. Because the value is null, the
			// cast always succeeds at runtime.
			toners = xraSession.getWs().v1().device().printDev().toners()
					.get((GetTonersParams) (Object) tonersGetWSParams, Integer.MAX_VALUE, 1, listToner);
			return toners;
		} catch (RequestException e) {
			e.printStackTrace();
			throw new XraException(LogMessageEnum.ERROR_XOA_WEB_REQUEST, e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new XraException(LogMessageEnum.ERROR_GENERIC, e);
		}
	}

	/**
	 * Returns the jobs whose states match the caller's list, using the same numeric arguments as
	 * getToners and a fresh local list.
	 */
	public Jobs getJobs(DeviceSession deviceSession, List<JobStateKind> listJobStateKind) throws XraException  {
		Logging.printv(10000, "-------------------------------------------------------------", new Object[0]);
		Logging.printv(10000, "---------- PullPrintingMgrService.getJobs() START!!", new Object[0]);
		Logging.printv(10000, "-------------------------------------------------------------", new Object[0]);

		verifyDeviceSession(deviceSession);

		XraSession xraSession = deviceSession.getXraSession();

		Jobs jobs;

		// Filter the job list by the requested states
		GetJobListParams getJobListParams = new GetJobListParams();

		// The caller's list is stored by reference, not copied, and a null list passes through
		// unchanged.
		getJobListParams.selectState = listJobStateKind;

		List<Job> listJob = new ArrayList<Job>();

		try {
			jobs = xraSession.getWs().v1().jobMgt().jobs().get(getJobListParams, Integer.MAX_VALUE, 1, listJob);
			return jobs;
		} catch (RequestException e) {
			e.printStackTrace();
			throw new XraException(LogMessageEnum.ERROR_XOA_WEB_REQUEST, e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new XraException(LogMessageEnum.ERROR_GENERIC, e);
		}
	}

	/**
	 * Looks up job jobId and cancels it unless its sub-state is JSSK_SUCCESSFUL. It returns
	 * nothing, and cancel statuses stay in a local list.
	 */
	public void cancelJob(DeviceSession deviceSession, Integer jobId) throws XraException {
		Logging.printv(30000, "-------------------------------------------------------------", new Object[0]);
		Logging.printv(30000, "---------- PullPrintingMgrService.cancelJob() START!!", new Object[0]);
		Logging.printv(30000, "-------------------------------------------------------------", new Object[0]);

		verifyDeviceSession(deviceSession);

		XraSession xraSession = deviceSession.getXraSession();

		CancelJobParams canceljobparams = new CancelJobParams();

		JobSubStateKind jobState = null;

		List<CancelJobStatus> canceljobstatus = new ArrayList<CancelJobStatus>(0);

		try {
			IJob iJob = xraSession.getWs().v1().jobMgt().jobs().job(jobId);

			Job job = iJob.get(null);
			// If the job or its id is null, jobState stays null, which is not JSSK_SUCCESSFUL, so
			// the cancel below is still attempted. A null stateDetails would throw
			// NullPointerException, reported as ERROR_GENERIC.
			if(job != null && job.id != null) {
				jobState = job.stateDetails.subState;
			}

			// Only jobs that have not finished successfully are cancelled
			if (jobState != JobSubStateKind.JSSK_SUCCESSFUL) {
				// canceljobstatus is local, so whatever cancel puts in it is not returned to the
				// caller.
				iJob.cancel(canceljobparams, canceljobstatus);
			}
			
		} catch (RequestException e) {
			e.printStackTrace();
			throw new XraException(LogMessageEnum.ERROR_XOA_WEB_REQUEST, e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new XraException(LogMessageEnum.ERROR_GENERIC, e);
		}

		Logging.printv(30000, "-------------------------------------------------------------", new Object[0]);
		Logging.printv(30000, "---------- PullPrintingMgrService.cancelJob() END!!", new Object[0]);
		Logging.printv(30000, "-------------------------------------------------------------", new Object[0]);
	}

}
