/*
 * Reads job, device and app data from a device through the XRA web-service client held by a
 * DeviceSession, and turns it into values for usage tracking. Each public method first calls
 * verifyDeviceSession from the base class, then takes the XraSession from the DeviceSession and
 * issues one or more requests on it; no state is kept between calls. Request failures are wrapped
 * in XraException with an error code, except in getValidRpar, which reports any failure as false.
 * getTotalUsageCount is the largest path: it reads which services the device lists, can stop early
 * with null when a device is busy, and maps counter attributes onto a fixed set of keys.
 */
package com.samsung.solution.bcps.usagetracker.xoaweb.xra.service;

import com.samsung.solution.bcps.usagetracker.xoaweb.enums.EErrorCode;
import com.samsung.solution.bcps.usagetracker.xoaweb.settings.ConfigInfo;
import com.samsung.solution.bcps.usagetracker.xoaweb.xra.DeviceSession;
import com.samsung.solution.bcps.usagetracker.xoaweb.xra.XraException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import net.obsalio.ce.logging.Logging;
import net.obsalio.ws.NoResource;
import net.obsalio.ws.RequestException;
import net.obsalio.ws.v1.Attribute;
import net.obsalio.ws.v1.Counter;
import net.obsalio.ws.v1.CounterAttribute;
import net.obsalio.ws.v1.SimplePlex;
import net.obsalio.ws.v1.WebServicesVersionDetails;
import net.obsalio.ws.v1.appmgtext.apps.App;
import net.obsalio.ws.v1.device.CountedDestination;
import net.obsalio.ws.v1.device.CountedSource;
import net.obsalio.ws.v1.device.DeviceStateValue;
import net.obsalio.ws.v1.device.faxdevs.FaxDevs;
import net.obsalio.ws.v1.device.faxdevs.faxdev.FaxDev;
import net.obsalio.ws.v1.device.faxdevs.faxdev.FaxLineState;
import net.obsalio.ws.v1.device.faxdevs.faxdev.FaxSendCountImagesSent;
import net.obsalio.ws.v1.device.printdev.PrintCountImpressionsPrinted;
import net.obsalio.ws.v1.device.printdev.PrintDev;
import net.obsalio.ws.v1.device.scandev.ScanCountImpressionsScanned;
import net.obsalio.ws.v1.device.scandev.ScanCountSheetsScanned;
import net.obsalio.ws.v1.device.scandev.ScanDev;
import net.obsalio.ws.v1.device.systemdev.SystemDev;
import net.obsalio.ws.v1.jobmgt.Job;
import net.obsalio.ws.v1.jobmgt.JobStateKind;
import net.obsalio.ws.v1.jobmgt.jobs.GetJobListParams;
import net.obsalio.xra.javaclient.XraContext;
import net.obsalio.xra.javaclient.XraSession;

public class EventMgrService extends BaseMgrService {

	
	
	/**
	 * get JobInfo
	 *
	 * @param deviceSession sessionInfo
	 * @param jobId job global id
	 * @return Job object
	 * @throws XraException exception occurred while requesting
 	 */
	public Job getJobInfo(DeviceSession deviceSession, int jobId) throws XraException
	{
			XraSession session = null;
			Job job = null;
			Logging.printv(20000, "[UT-Web][EMS][getJobInfo]-start!");
			// verifyDeviceSession runs before the session is read, so the lookup below depends on
			// whatever it checks having passed.
			verifyDeviceSession(deviceSession);
			session = deviceSession.getXraSession();

			try {
				// The job is requested by its global id with null parameters; a null result is
				// only logged and then returned as null, not raised as an error, so callers must
				// check it.
				job = session.getWs().v1().jobMgt().jobs().job(jobId).get(null);
				if(job != null){
					Logging.printv(20000, "%s", "[UT-Web][EMS][getJobInfo]-id:" + job.id);
				}else{
					Logging.printv(30000, "[UT-Web][EMS][getJobInfo]-null!");
				}
				Logging.printv(20000, "[UT-Web][EMS][getJobInfo]-end!");
			} catch (RequestException e) {
				// NoResource is a kind of RequestException, so a job id the device does not know
				// is logged with the id and no stack trace, while other request failures print
				// one. Both become ERROR_XOA_WEB_REQUEST, so the error code alone does not tell a
				// missing job from another request error.
				if(e instanceof NoResource){
					Logging.printv(30000, "%s", "[UT-Web][EMS][getJobInfo]-NoResource!!:" + jobId);
				}else{
					e.printStackTrace();
				}
				throw new XraException(EErrorCode.ERROR_XOA_WEB_REQUEST, e);
			} catch (Exception e) {
				// Any other exception, such as a runtime failure inside the client call, is
				// wrapped as ERROR_GENERIC instead.
				e.printStackTrace();
				throw new XraException(EErrorCode.ERROR_GENERIC, e);
			}

			return job;
	}

	/**
	 * get All JobInfoList
	 *
	 * @param deviceSession sessionInfo
	 * @param isCompleteJobsOnly whether only get completed jobs
	 * @return List<Job> object
	 * @throws XraException exception occurred while requesting
 	 */
	public List<Job> getJobList(DeviceSession deviceSession, Boolean isCompleteJobsOnly) throws XraException
	{
			XraSession session = null;
			// collectedJobs is created here and handed to the client call as the list to fill, so
			// it is never null; with no matching jobs the method returns it empty.
			List<Job> collectedJobs = new ArrayList<Job>();
			Logging.printv(20000, "[UT-Web][EMS][getJobList]-start!");
			verifyDeviceSession(deviceSession);
			Logging.printv(20000, "%s", "[UT-Web][EMS][getJobList]isCompleteJobsOnly!:" +isCompleteJobsOnly);
			session = deviceSession.getXraSession();

			try {
				List<String> partialResponse = new ArrayList<>();
				// The partial-response expression names only each job's id and stateDetails; it is
				// registered on the client context below before the listing request is made.
				partialResponse.add("jobs/(id,stateDetails)");

				XraContext.getContext().contentFilter(partialResponse);

				GetJobListParams getJobListParams = new GetJobListParams();
				List<JobStateKind> jobstatelist = new ArrayList<JobStateKind>();
				// The state filter holds only JSK_JOB_COMPLETE_STATE and is passed only in the
				// completed-jobs branch; the other branch passes null parameters and so lists jobs
				// in every state.
				jobstatelist.add(JobStateKind.JSK_JOB_COMPLETE_STATE);
				getJobListParams.selectState = jobstatelist;

				// isCompleteJobsOnly is a Boolean unboxed here, so a null argument throws
				// NullPointerException, which the RequestException handler below does not catch
				// and which reaches the caller unwrapped.
				if(isCompleteJobsOnly){
					// Completed jobs only
					session.getWs().v1().jobMgt().jobs().get(getJobListParams, ConfigInfo.MAX_RESULTS, ConfigInfo.START_INDEX, collectedJobs);
				}else{
					// All Jobs
					session.getWs().v1().jobMgt().jobs().get(null, ConfigInfo.MAX_RESULTS, ConfigInfo.START_INDEX, collectedJobs);
				}

				if(collectedJobs != null){
					Logging.printv(20000, "%s", "[UT-Web][EMS][getJobList]-collectedJobs.size()!:" + collectedJobs.size());
				}
			} catch (RequestException e) {
				// Only RequestException is wrapped, as ERROR_XOA_WEB_REQUEST; other runtime
				// failures from the listing propagate as they are.
				throw new XraException(EErrorCode.ERROR_XOA_WEB_REQUEST, e);
			}

			Logging.printv(20000, "[UT-Web][EMS][getJobList]-end!");
			return collectedJobs;
	}

	/**
	 * get systemDevInfo
	 *
	 * @param deviceSession sessionInfo
	 * @return systemDev object
	 * @throws XraException exception occurred while requesting
 	 */
	public SystemDev getSystemDev(DeviceSession deviceSession) throws XraException
	{
			XraSession session = null;
			SystemDev systemDev = null;
			Logging.printv(20000, "[UT-Web][EMS][getSystemDev]-start!");
			verifyDeviceSession(deviceSession);
			session = deviceSession.getXraSession();

			try {
				// The system device resource is fetched with null parameters; every failure,
				// request errors included, becomes ERROR_GENERIC, unlike getJobInfo, which keeps
				// request errors apart.
				systemDev = session.getWs().v1().device().systemDev().get(null);
				Logging.printv(20000, "[UT-Web][EM][getSystemDev]-success!");
			} catch (Exception e) {
				e.printStackTrace();
				throw new XraException(EErrorCode.ERROR_GENERIC, e);
			}

			return systemDev;
	}

	/**
	 * get Total System Usage Count Info
	 *
	 * @param deviceSession sessionInfo
	 * @param busyCheck whether check device is busy at first
	 * @return Hashtable object contains printer usage count info, or null if the device is busy
	 * @throws XraException exception occurred while requesting
 	 */
	public Hashtable<String, Integer> getTotalUsageCount(DeviceSession deviceSession, boolean busyCheck) throws XraException
	{
		XraSession session = null;
		Logging.printv(20000, "[UT-Web][EMS][getTotalUsageCount]-start!");
		// The map is pre-filled so every key exists with 0 even when the device lacks the matching
		// service or counter; later steps only overwrite values. This lets callers read any key
		// without a null check and lets the scanned sum at the end of the scanner block unbox each
		// get without failing.
		Hashtable<String, Integer> ht_count = new Hashtable<String, Integer>();
		ht_count.put("SimplexColorLarge", 0);// Print
		ht_count.put("SimplexMonoLarge", 0); // Print
		ht_count.put("DuplexColorLarge", 0); // Print
		ht_count.put("DuplexMonoLarge", 0); // Print
		ht_count.put("SimplexColorSmall", 0);// Print
		ht_count.put("SimplexMonoSmall", 0); // Print
		ht_count.put("DuplexColorSmall", 0); // Print
		ht_count.put("DuplexMonoSmall", 0); // Print

		ht_count.put("CopySimplexColorLarge", 0);// Copy
		ht_count.put("CopySimplexMonoLarge", 0); // Copy
		ht_count.put("CopyDuplexColorLarge", 0); // Copy
		ht_count.put("CopyDuplexMonoLarge", 0); // Copy
		ht_count.put("CopySimplexColorSmall", 0);// Copy
		ht_count.put("CopySimplexMonoSmall", 0); // Copy
		ht_count.put("CopyDuplexColorSmall", 0); // Copy
		ht_count.put("CopyDuplexMonoSmall", 0); // Copy

		ht_count.put("ScanToEmail", 0); // ScanTo
		ht_count.put("ScanToSMB", 0); // ScanTo
		ht_count.put("ScanToFTP", 0); // ScanTo
		ht_count.put("ScanToUSB", 0); // ScanTo
		ht_count.put("ScanToOther", 0); // ScanTo
		ht_count.put("ScanToWebDav", 0); // ScanTo
		ht_count.put("ScanToPC", 0); // ScanTo
		ht_count.put("ScanToBox", 0); // ScanTo

		// Scan
		ht_count.put("ScannedSimplexMono", 0);
		ht_count.put("ScannedSimplexColor", 0);
		ht_count.put("ScannedDuplexColor", 0);
		ht_count.put("ScannedDuplexMono", 0);

		ht_count.put("FaxTx", 0); // Fax

		// The session is verified only after the map is built; a failed check ends the call before
		// any request is sent.
		verifyDeviceSession(deviceSession);
		session = deviceSession.getXraSession();

		try {
			// The servicesSupported names choose the devices queried: "printer" for print counts,
			// "scanner" or "copier" for the scan device, and "fax" for fax. contains is an exact
			// string match, so a name differing in case does not count.
			WebServicesVersionDetails wsvdetails = session.getWs().v1().get();
			List<String> servicelist = wsvdetails.servicesSupported;
			boolean isPrinter = servicelist.contains ("printer");
			boolean isCopier = servicelist.contains ("copier");
			boolean isScanner = servicelist.contains ("scanner");
			boolean isFax = servicelist.contains ("fax");

			FaxDevs faxdevs = null;
			FaxDev faxdev = null;
			PrintDev printdev = null;
			ScanDev scandev = null;


			if(isFax){
				// The fax device listing supplies only ids; each fax device is then fetched one by
				// one in the loop below.
				faxdevs = session.getWs().v1().device().faxDevs().get(null, 50 , 1, null);
				// fax_count is summed over all fax devices, unlike the print and scan keys, which
				// are overwritten. For example, two devices reporting 40 and 15 images sent give
				// FaxTx 55.
				int fax_count = 0;
				Logging.printv(30000, "%s", "[UT-Web][EM][getTotalUsageCount][FaxSendCountImagesSent]faxDevs:" + faxdevs);
				faxdev = null;
				List<Integer> fax_ids = faxdevs.getFaxdevIds();
				// A null or empty id list skips the loop, so FaxTx is still written, as 0.
				if(fax_ids != null && fax_ids.size() > 0){
					for(int faxid : fax_ids){
						Logging.printv(30000, "%s", "[UT-Web][EM][getTotalUsageCount][FaxSendCountImagesSent]faxid:" + faxid);
	                    // faxid, not the position in fax_ids, selects the device. For example,
	                    // ids [3, 7] fetch faxDev(3) and then faxDev(7).
	                    faxdev = session.getWs().v1().device().faxDevs().faxDev(faxid).get(null);
	                    if(busyCheck){
	                    	// With busyCheck, a fax line in FLS_DISCONNECTED is not tested for
	                    	// busy; otherwise a DSV_BUSY general state ends the whole method with
	                    	// null, discarding any fax counts already gathered.
	                    	if(!FaxLineState.FLS_DISCONNECTED.equals(faxdev.state.faxLineState)){
								if(DeviceStateValue.DSV_BUSY.equals(faxdev.state.generalState)){
									Logging.printv(30000, "%s", "[UT-Web] fax.state.generalState:"+faxdev.state.generalState);
									return null;
								}else{
									Logging.printv(30000, "%s", "[UT-Web] fax.state.generalState:"+faxdev.state.generalState);
								}
							}else{
								Logging.printv(30000, "%s", "[UT-Web] fax.state.faxLineState:"+faxdev.state.faxLineState);
							}

	                    }
	                    List<Attribute> attrs = faxdev.attributes;
	                    int cnt = attrs.size();
	                    for(int i=0; i<cnt; i++) {
	                        Attribute attr = attrs.get(i);
	                        // Only CounterAttribute entries whose counter is
	                        // FaxSendCountImagesSent add to the fax total; every other attribute
	                        // on the fax device is ignored.
	                        if (attr instanceof CounterAttribute) {
	                            Counter counter = ((CounterAttribute)attr).counter;;
	                            if(counter instanceof FaxSendCountImagesSent){
	                            	Logging.printv(30000, "%s", "[UT-Web][EM][getTotalUsageCount][FaxSendCountImagesSent]count:" + ((FaxSendCountImagesSent)counter).count);

	                            	fax_count = fax_count + ((FaxSendCountImagesSent)counter).count;
	                            }
	                        }
	                    }
					}
				}

                ht_count.put("FaxTx", fax_count);
			}



			// Print and scan states are fetched and checked before any of their counters are read,
			// so with busyCheck a busy printer or scanner returns null without the counter work.
			if(isPrinter){
				printdev = session.getWs().v1().device().printDev().get(null);
				if(busyCheck) {
					if(DeviceStateValue.DSV_BUSY.equals(printdev.state.generalState)){
						Logging.printv(30000, "%s", "[UT-Web][EM][getTotalUsageCount] print.state.generalState:"+printdev.state.generalState);
                    	return null;
                    }else{
                    	Logging.printv(30000, "%s", "[UT-Web][EM][getTotalUsageCount] print.state.generalState:"+printdev.state.generalState);
                    }
                 }
			}

			if(isScanner || isCopier){
				// The scan device is fetched when either "scanner" or "copier" is listed, because
				// copy counts are reported on this same device as scan impressions sent to
				// CD_PRINTER.
				scandev = session.getWs().v1().device().scanDev().get(null);
				if(busyCheck) {
					if(DeviceStateValue.DSV_BUSY.equals(scandev.state.generalState)){
                    	Logging.printv(30000, "%s", "[UT-Web][EM][getTotalUsageCount] scan.state.generalState:"+scandev.state.generalState);
                    	return null;
                    }else{
                    	Logging.printv(30000, "%s", "[UT-Web][EM][getTotalUsageCount] scan.state.generalState:"+scandev.state.generalState);
                    }
                }
			}

			if(isPrinter){
				// printdev was assigned in the earlier isPrinter block; both blocks test the same
				// flag, which keeps it set here.
				List<Attribute> attrs = printdev.attributes;
                int cnt = attrs.size();
                for(int i=0; i<cnt; i++) {
                    Attribute attr = attrs.get(i);
                    if (attr instanceof CounterAttribute) {
                        Counter counter = ((CounterAttribute)attr).counter;;
                        if(counter instanceof PrintCountImpressionsPrinted){
                        	boolean largeSizeMedia = ((PrintCountImpressionsPrinted)counter).largeSizeMedia;
                        	boolean colorUsed = ((PrintCountImpressionsPrinted)counter).colorUsed;
                        	List<CountedSource> encoding = ((PrintCountImpressionsPrinted)counter).sources;
                        	CountedSource encoding_item;
                        	// A counter with exactly one source uses that source; an empty or
                        	// multi-source list maps to CS_OTHER, which matches none of the CS_PDL
                        	// tests below, so such a counter adds nothing.
                        	if(encoding.size() == 1){
                        		encoding_item = encoding.get(0);
                        	} else {
                        		encoding_item = CountedSource.CS_OTHER;
                        	}
                        	SimplePlex plexUser = ((PrintCountImpressionsPrinted)counter).plexUsed;
                        	int counts = ((PrintCountImpressionsPrinted)counter).count;

                        	// The eight tests split on CS_PDL source, simplex or anything else
                        	// (any non-simplex value, null included, counts as duplex), colour,
                        	// and large media. For example, sources [CS_PDL], SP_SIMPLEX,
                        	// colorUsed false, largeSizeMedia true and count 300 put 300 under
                        	// SimplexMonoLarge. A later counter with the same combination replaces
                        	// that value rather than adding to it.
                        	if(CountedSource.CS_PDL.equals(encoding_item) && SimplePlex.SP_SIMPLEX.equals(plexUser) && colorUsed && largeSizeMedia){
                        		ht_count.put("SimplexColorLarge", counts); // Print
                        	}

                        	if(CountedSource.CS_PDL.equals(encoding_item) && SimplePlex.SP_SIMPLEX.equals(plexUser) && !colorUsed && largeSizeMedia){
                        		ht_count.put("SimplexMonoLarge", counts); // Print
                        	}

                        	if(CountedSource.CS_PDL.equals(encoding_item) && !SimplePlex.SP_SIMPLEX.equals(plexUser) && colorUsed && largeSizeMedia){
                        		ht_count.put("DuplexColorLarge", counts); // Print
                        	}

                        	if(CountedSource.CS_PDL.equals(encoding_item) && !SimplePlex.SP_SIMPLEX.equals(plexUser) && !colorUsed && largeSizeMedia){
                        		ht_count.put("DuplexMonoLarge", counts); // Print
                        	}

                        	if(CountedSource.CS_PDL.equals(encoding_item) && SimplePlex.SP_SIMPLEX.equals(plexUser) && colorUsed && !largeSizeMedia){
                        		ht_count.put("SimplexColorSmall", counts); // Print
                        	}

                        	if(CountedSource.CS_PDL.equals(encoding_item) && SimplePlex.SP_SIMPLEX.equals(plexUser) && !colorUsed && !largeSizeMedia){
                        		ht_count.put("SimplexMonoSmall", counts); // Print
                        	}

                        	if(CountedSource.CS_PDL.equals(encoding_item) && !SimplePlex.SP_SIMPLEX.equals(plexUser) && colorUsed && !largeSizeMedia){
                        		ht_count.put("DuplexColorSmall", counts); // Print
                        	}

                        	if(CountedSource.CS_PDL.equals(encoding_item) && !SimplePlex.SP_SIMPLEX.equals(plexUser) && !colorUsed && !largeSizeMedia){
                        		ht_count.put("DuplexMonoSmall", counts); // Print
                        	}
                        }
                    }
                }
			}


			// Scan-device counters are read only when "scanner" is listed, so the copy keys below
			// are also filled only in that case.
			if(isScanner){
				List<Attribute> attrs = scandev.attributes;
                int cnt = attrs.size();
                for(int i=0; i<cnt; i++) {
                    Attribute attr = attrs.get(i);
                    if (attr instanceof CounterAttribute) {
                        Counter counter = ((CounterAttribute)attr).counter;;
                        if(counter instanceof ScanCountSheetsScanned){
                        	// A sheets counter writes its count to every scan-to key named in its
                        	// destinations. For example, destinations [CD_EMAIL, CD_SMB] with
                        	// count 12 set ScanToEmail and ScanToSMB to 12 each, and the sum after
                        	// this loop then gives ScannedSimplexMono 24. Destinations with no
                        	// branch here leave all keys unchanged.
                        	List<CountedDestination> destinations = ((ScanCountSheetsScanned)counter).destinations;;

                        	int counts = ((ScanCountSheetsScanned)counter).count;

                        	for(CountedDestination encoding_item: destinations){
                        		if(CountedDestination.CD_EMAIL.equals(encoding_item)){
                        			ht_count.put("ScanToEmail", counts); // ScanTo
                        		}else if(CountedDestination.CD_SMB.equals(encoding_item)){
                        			ht_count.put("ScanToSMB", counts); // ScanTo
                        		}else if(CountedDestination.CD_FTP.equals(encoding_item)){
                        			ht_count.put("ScanToFTP", counts); // ScanTo
                        		}else if(CountedDestination.CD_USB.equals(encoding_item)){
                        			ht_count.put("ScanToUSB", counts); // ScanTo
                        		}else if(CountedDestination.CD_OTHER.equals(encoding_item)){
                        			ht_count.put("ScanToOther", counts); // ScanTo
                        		}
                        	}
                        }else if(counter instanceof ScanCountImpressionsScanned){
                        	boolean largeSizeMedia = ((ScanCountImpressionsScanned)counter).largeSizeMedia;
                        	boolean colorUsed = ((ScanCountImpressionsScanned)counter).colorUsed;
                        	SimplePlex plexUser = ((ScanCountImpressionsScanned)counter).plexUsed;
                        	int counts = ((ScanCountImpressionsScanned)counter).count;
                        	CountedDestination destinations_item;

                        	List<CountedDestination> destinations = ((ScanCountImpressionsScanned)counter).destinations;
                        	// Only the first destination of an impressions counter is looked at;
                        	// an empty list gives null, which none of the CD_PRINTER tests match,
                        	// so that counter is skipped.
                        	if(destinations.size() > 0){
                        		destinations_item = destinations.get(0);
                        	}else{
                        		destinations_item = null;
                        	}

                        	// A CD_PRINTER destination marks a copy; the same eight-way split as
                        	// the print keys chooses the copy key, again replacing any earlier
                        	// value for that key.
                        	if(CountedDestination.CD_PRINTER.equals(destinations_item) && SimplePlex.SP_SIMPLEX.equals(plexUser) && colorUsed && largeSizeMedia){
                        		ht_count.put("CopySimplexColorLarge", counts); // Copy
                        	}

                        	if(CountedDestination.CD_PRINTER.equals(destinations_item) && SimplePlex.SP_SIMPLEX.equals(plexUser) && !colorUsed && largeSizeMedia){
                        		ht_count.put("CopySimplexMonoLarge", counts); // Copy
                        	}

                        	if(CountedDestination.CD_PRINTER.equals(destinations_item) && !SimplePlex.SP_SIMPLEX.equals(plexUser) && colorUsed && largeSizeMedia){
                        		ht_count.put("CopyDuplexColorLarge", counts); // Copy
                        	}

                        	if(CountedDestination.CD_PRINTER.equals(destinations_item) && !SimplePlex.SP_SIMPLEX.equals(plexUser) && !colorUsed && largeSizeMedia){
                        		ht_count.put("CopyDuplexMonoLarge", counts); // Copy
                        	}

                        	if(CountedDestination.CD_PRINTER.equals(destinations_item) && SimplePlex.SP_SIMPLEX.equals(plexUser) && colorUsed && !largeSizeMedia){
                        		ht_count.put("CopySimplexColorSmall", counts); // Copy
                        	}

                        	if(CountedDestination.CD_PRINTER.equals(destinations_item) && SimplePlex.SP_SIMPLEX.equals(plexUser) && !colorUsed && !largeSizeMedia){
                        		ht_count.put("CopySimplexMonoSmall", counts); // Copy
                        	}

                        	if(CountedDestination.CD_PRINTER.equals(destinations_item) && !SimplePlex.SP_SIMPLEX.equals(plexUser) && colorUsed && !largeSizeMedia){
                        		ht_count.put("CopyDuplexColorSmall", counts); // Copy
                        	}

                        	if(CountedDestination.CD_PRINTER.equals(destinations_item) && !SimplePlex.SP_SIMPLEX.equals(plexUser) && !colorUsed && !largeSizeMedia){
                        		ht_count.put("CopyDuplexMonoSmall", counts); // Copy
                        	}
                        }
                    }
                }

                // Scanned simplex mono is the sum of the scan-to counts
                ht_count.put("ScannedSimplexMono", ht_count.get("ScanToEmail") + ht_count.get("ScanToSMB") + ht_count.get("ScanToFTP") + ht_count.get("ScanToUSB") +  ht_count.get("ScanToOther"));
			}

			// The whole map is logged at this level, including the keys still at their initial 0.
			Logging.printv(30000, "%s", "[UT-Web][EM][getTotalUsageCount]-final map!:" + ht_count );
			Logging.printv(30000, "%s", "[UT-Web][EM][getTotalUsageCount]-success!");
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception during gathering, including a NullPointerException from a missing
			// state or attribute list, becomes ERROR_GENERIC, and no partly filled map is
			// returned.
			throw new XraException(EErrorCode.ERROR_GENERIC, e);
		}

		// The map is returned only when no busy device stopped the call; with busyCheck true,
		// callers must also handle a null result.
		return ht_count;
	}

	/**
	 * Checks whether this app is registered on the device with an event URL containing the given server address.
	 *
	 * @param deviceSession sessionInfo
	 * @param serverIP server address to look for
	 * @return true if a matching app event URL was found
	 */
	public boolean getValidRpar(DeviceSession deviceSession, String serverIP) {
		// verifyDeviceSession sits outside the try, so whatever it throws reaches the caller,
		// while failures of the requests below are swallowed.
		verifyDeviceSession(deviceSession);
		XraSession session = deviceSession.getXraSession();

		try {
			// The app listing yields ids only; each app is then fetched by id to read its appId
			// and appEventUrl.
			List<Integer> appIdList = session.getWs().v1().appMgtExt().apps().get(null, 50, 1, null).getAppIds();
			for(int appId : appIdList) {
                App app = session.getWs().v1().appMgtExt().apps().app(appId).get(null);

                // The configured consumer key is compared with each app's appId, so only apps
                // carrying that id are examined further.
                if(ConfigInfo.getConsumerKey().equals(app.appId)) {
                	Logging.printv(30000, "%s", "[UT-Web][getValidRpar] appEventUrl: "+app.appEventUrl);;
                	// This is a substring test, so the address may appear anywhere in the event
                	// URL. The first match returns true at once, and a matching app with another
                	// URL lets the loop go on to the next app.
                	if(app.appEventUrl.contains(serverIP)){
                		return true;
                	}
                }
			}

		} catch (Exception e) {
			// The stack trace is printed and the exception dropped, so a failed request ends in
			// the same false as finding no registered app.
			e.printStackTrace();
		}


		// Reached when no app both carries the consumer key and has an event URL containing
		// serverIP, or after any request failure.
		return false;
	}
}
