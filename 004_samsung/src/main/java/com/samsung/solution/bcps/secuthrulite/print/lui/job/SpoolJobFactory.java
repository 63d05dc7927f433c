/*
 * Looks up print jobs held by an injected spooler by job ID and turns their attributes into
 * display values. Each lookup fetches the spooler's ordered job list, compares every job's ID
 * attribute with the given string and reads one attribute from the matching job. Only
 * isJobIdInSpooler stops at the first match; the other loops keep scanning, so when IDs repeat the
 * last matching job decides the result. Both setters must run before any lookup, because lookups
 * use the spooler and getSubmitTime reaches the configuration through getShowTime. An unknown ID
 * or a missing attribute becomes null, "", 0 or "Untitled" depending on the method.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.job;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Iterator;

import net.obsalio.ca.spooler.Spooler;
import net.obsalio.ca.spooler.job.SpoolJob;
import net.obsalio.ca.spooler.job.SpoolJobAttribute;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriCollate;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriCopies;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriDuplexity;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriFilePath;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriJobID;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriJobName;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriStatus;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriSubmitTime;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriUserID;
import net.obsalio.ce.logging.Logging;
import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.configuration.Configuration;

public class SpoolJobFactory {
	private Spooler spooler;
	private Configuration configurationXOA;
	
	public void setSpooler(Spooler spooler) {
		this.spooler = spooler;
	}
	
	public void setConfigurationXOA(Configuration configurationXOA) {
		this.configurationXOA = configurationXOA;
	}

	/**
	 * Returns true as soon as one job's ID attribute equals the given id; a null job list or no
	 * match gives false. Unlike getStatus, this loop reads the ID attribute without a null check.
	 */
	public boolean isJobIdInSpooler(String id){
		boolean jobInSpooler = false;
		if(spooler.getJobsInOrder() != null){
			Collection<SpoolJob> spoolJobList = spooler.getJobsInOrder();
			Iterator iterator = spoolJobList.iterator();
			while(iterator.hasNext()){
				SpoolJob job = (SpoolJob)iterator.next();
				SpoolJobAttriJobID jobId = job.getAttribute(SpoolJobAttriJobID.class);
				if(jobId.getValue().equals(id)){
					jobInSpooler = true;
					break;
				}
			}
		}
		return jobInSpooler;
	}
	
	/**
	 * Returns the user ID of the last matching job, or null when no job matches or the match has
	 * no user ID attribute; only the second case is logged, at level 40000, with the ID attribute
	 * object as the argument.
	 */
	public String getUserName(String id){
		String strUserName = null;
		if(spooler.getJobsInOrder() != null){
			Collection<SpoolJob> spoolJobList = spooler.getJobsInOrder();
			for(SpoolJob job:spoolJobList){
				SpoolJobAttriJobID jobId = job.getAttribute(SpoolJobAttriJobID.class);
				if(jobId.getValue().equals(id)){
					SpoolJobAttriUserID jobUserId = job.getAttribute(SpoolJobAttriUserID.class);
					if(jobUserId != null){
						strUserName = jobUserId.getValue();
					} else {
					    Logging.printv(40000, "[sere][jobListCtrl][getUserName] User id is null in spool: %s ", new Object[] {jobId});
					}
				}
			}
		}
		return strUserName;		
	}
	
	/**
	 * A null result means no job matched, while "Untitled" means a job matched but carries no name
	 * attribute, so callers can tell the two apart.
	 */
	public String getJobName(String id){
		String strJobName = null;
		if(spooler.getJobsInOrder() != null) {
			Collection<SpoolJob> spoolJobList = spooler.getJobsInOrder();
			for(SpoolJob job:spoolJobList){
				SpoolJobAttriJobID jobId = job.getAttribute(SpoolJobAttriJobID.class);
				if(jobId.getValue().equals(id)){
					SpoolJobAttriJobName jobName = job.getAttribute(SpoolJobAttriJobName.class);
					if(jobName != null){
						strJobName = jobName.getValue();
					} else {
						strJobName = "Untitled";
					}
				}
			}
		}
		return strJobName;		
	}
	
	/**
	 * Returns "" when no job matches; otherwise the submit time is passed to getShowTime as a long
	 * and formatted with the configured date and time patterns.
	 */
	public String getSubmitTime(String id){
		String date = "";
		if(spooler.getJobsInOrder() != null) {
			Collection<SpoolJob> spoolJobList = spooler.getJobsInOrder();
			for(SpoolJob job:spoolJobList){
				SpoolJobAttriJobID jobId = job.getAttribute(SpoolJobAttriJobID.class);
				if(jobId.getValue().equals(id)){
					SpoolJobAttriSubmitTime submitTime = job.getAttribute(SpoolJobAttriSubmitTime.class);
					date = getShowTime(submitTime.getValue());					
				}
			}
		}
		return date;
	}
	
	/**
	 * Returns the file path URL of the matching job, or null when no job matches.
	 */
	public URL getFilePath(String id){
		URL strFilePath = null;
		if(spooler.getJobsInOrder() != null) {
			Collection<SpoolJob> spoolJobList = spooler.getJobsInOrder();
			for(SpoolJob job:spoolJobList){
				SpoolJobAttriJobID jobId = job.getAttribute(SpoolJobAttriJobID.class);
				if(jobId.getValue().equals(id)){
					SpoolJobAttriFilePath filePath = job.getAttribute(SpoolJobAttriFilePath.class);
					strFilePath = filePath.getValue();					
				}
			}
		}
		return strFilePath;
	}
	
	/**
	 * An unknown ID and a job without a copies attribute both end as 0, because getAttributeValue
	 * yields null for a missing attribute and null is mapped to 0 below.
	 */
	public int getCopies(String id) {
		Integer copies = null;
		if(spooler.getJobsInOrder() != null) {
			Collection<SpoolJob> spoolJobList = spooler.getJobsInOrder();
			for(SpoolJob job : spoolJobList){
				SpoolJobAttriJobID jobId = job.getAttribute(SpoolJobAttriJobID.class);
				if(jobId.getValue().equals(id)){
					copies = (Integer) getAttributeValue(job, SpoolJobAttriCopies.class);				
				}
			}
		}
		if (copies == null) {
			return 0;
		} else {
			return copies.intValue();
		}
		
	}
	
	/**
	 * The duplexity enum constant is turned into its toString text; no match or no duplexity
	 * attribute gives "".
	 */
	public String getDuplex(String id) {
		String strDuplex = null;
		if(spooler.getJobsInOrder() != null) {
			Collection<SpoolJob> spoolJobList = spooler.getJobsInOrder();
			for(SpoolJob job : spoolJobList){
				SpoolJobAttriJobID jobId = job.getAttribute(SpoolJobAttriJobID.class);
				if(jobId.getValue().equals(id)){
					SpoolJobAttriDuplexity.Type duplexity = (SpoolJobAttriDuplexity.Type) getAttributeValue(job, SpoolJobAttriDuplexity.class);
					if (duplexity != null) {
						strDuplex = duplexity.toString();
					}
				}
			}
		}
		if (strDuplex == null) {
			return "";
		} else {
			return strDuplex;
		}
	}
	
	/**
	 * Gives "true" or "false" from the collate flag, or "" when no job matches or the flag is
	 * absent.
	 */
	public String getCollate(String id) {
		Boolean collate = null;
		if(spooler.getJobsInOrder() != null) {
			Collection<SpoolJob> spoolJobList = spooler.getJobsInOrder();
			for(SpoolJob job : spoolJobList){
				SpoolJobAttriJobID jobId = job.getAttribute(SpoolJobAttriJobID.class);
				if(jobId.getValue().equals(id)){
					collate = (Boolean) getAttributeValue(job, SpoolJobAttriCollate.class);
				}
			}
		}
		if (collate == null) {
			return "";
		} else {
			return collate.toString();
		}
	}
	
	/**
	 * Skips any job without an ID attribute; returns the status value's text for a match, or null
	 * when none matches.
	 */
	public String getStatus(String id) {
		String strStatus = null;
		if(spooler.getJobsInOrder() != null) {
			Collection<SpoolJob> spoolJobList = spooler.getJobsInOrder();
			
			for(SpoolJob job : spoolJobList){
				SpoolJobAttriJobID jobId = job.getAttribute(SpoolJobAttriJobID.class);
				if (jobId != null) {
					if (jobId.getValue().equals(id)) {
						SpoolJobAttriStatus status = job.getAttribute(SpoolJobAttriStatus.class);						
						strStatus = status.getValue().toString();
					}
				}
			}
		}
		return strStatus;
	}
	
	public boolean getCompatible(String id) {
		// A job counts as compatible when it carries a non-zero copy count
		int copies = getCopies(id);
		// Since getCopies returns 0 both for an unknown ID and for a missing copies attribute,
		// both cases count as not compatible.
		return copies == 0 ? false : true;  
	}
	
	/**
	 * Reads the "dateFormat" and "timeFormat" keys from the "XOA_GeneralSetupLUI" bundle. A null
	 * date setting, "MM/DD/YY", or any value not matched below keeps MM-dd-yyyy; "DD/MM/YY" gives
	 * dd-MM-yyyy and "YY/MM/DD" gives yyyy-MM-dd. The output always uses hyphens and a four-digit
	 * year, whatever the setting's slashes and YY suggest.
	 */
	public String getShowTime(long date){
		String showTime = "";
		SimpleDateFormat fullDate = new SimpleDateFormat("MM-dd-yyyy");
		SimpleDateFormat fullTime = null;
		BundleConfiguration bundleConf = configurationXOA.getBundleConfiguration("XOA_GeneralSetupLUI");
		String dateFormat = bundleConf.get("dateFormat");
		String timeFormat = bundleConf.get("timeFormat");
		
		if (dateFormat == null) {
			fullDate = new SimpleDateFormat("MM-dd-yyyy");
		} else if (dateFormat.equals("MM/DD/YY")) {
			fullDate = new SimpleDateFormat("MM-dd-yyyy");
		} else if (dateFormat.equals("DD/MM/YY")) {
			fullDate = new SimpleDateFormat("dd-MM-yyyy");
		} else if (dateFormat.equals("YY/MM/DD")) {
			fullDate = new SimpleDateFormat("yyyy-MM-dd");
		} 
		
		// Only the exact string "12" selects the 12-hour clock with an AM/PM marker; null or any
		// other value gives the 24-hour clock.
		if ("12".equals(timeFormat)) {
			fullTime = new SimpleDateFormat("hh:mm:ss a");
		} else {
			fullTime = new SimpleDateFormat("HH:mm:ss");
		}
		// The long is boxed and accepted by DateFormat as epoch milliseconds; both parts use the
		// default time zone and locale.
		showTime = fullDate.format(date).toString() + " " + fullTime.format(date).toString();
		return showTime;
	}
	
	/**
	 * Returns the raw attribute value, or null when the job has no attribute of that class;
	 * callers cast the result to the value type they expect.
	 */
	public Object getAttributeValue(SpoolJob spoolJob, Class<?extends SpoolJobAttribute<?>> clazz) {
		SpoolJobAttribute<?> attribute = spoolJob.getAttribute(clazz);
		return (attribute != null) ? attribute.getValue() : null;
	}

	
	
}
