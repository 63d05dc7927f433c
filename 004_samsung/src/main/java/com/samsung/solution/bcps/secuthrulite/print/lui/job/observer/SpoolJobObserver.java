/*
 * Tracks spooler job events through the OSGi event admin and keeps per-user stored-job counts and
 * the retention check time in step with the spool. init registers this object as an EventHandler
 * for every job topic, rebuilds the counts from the jobs already spooled, then cleans up jobs left
 * in failed states; stop clears the counts and unregisters. handleEvent routes removed,
 * remove-failed, start-held and held events; a held job is either started at once as a mono-only
 * direct print or counted by handleNormalSpoolJob, which may also queue it for smart release.
 * Counts and job-to-user maps are static collections in SecuThruJobManagement, guarded by
 * synchronizing on each collection. All setters must run before init, which dereferences the
 * bundle context, spooler, MIB service, authMode and retention controller.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.job.observer;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.pjl.PJLDocument;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.pjl.PJLParser;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.AuthMode;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.JobCompare;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.JobInformationMap;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.StringConstants;
import com.samsung.solution.bcps.secuthrulite.print.lui.controller.AutoReleaseController;
import com.samsung.solution.bcps.secuthrulite.print.lui.controller.RetentionCheckController;
import com.samsung.solution.bcps.secuthrulite.print.lui.job.DeleteJob;
import com.samsung.solution.bcps.secuthrulite.print.lui.job.PrintJob;
import com.samsung.solution.bcps.secuthrulite.print.lui.job.PrintProcessing;
import com.samsung.solution.bcps.secuthrulite.print.lui.job.model.PrintJobInfo;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

import net.obsalio.ca.spooler.Spooler;
import net.obsalio.ca.spooler.event.SpoolJobEvent;
import net.obsalio.ca.spooler.exception.UnsupportedSpoolJobStatusException;
import net.obsalio.ca.spooler.job.SpoolJob;
import net.obsalio.ca.spooler.job.SpoolJobStatus;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriCopies;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriFilePath;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriJobID;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriStatus;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriSubmitTime;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriUserID;
import net.obsalio.ce.logging.Logging;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.springframework.osgi.context.BundleContextAware;

/**
 * Receives its collaborators through the setters below; the bundle context arrives through
 * BundleContextAware.
 */
public class SpoolJobObserver implements EventHandler, BundleContextAware {
    private BundleContext bundleContext;
    private ServiceRegistration serviceRegistration;
    private AutoReleaseController autoReleaseController;
    /**
     * Shared by every handler and overwritten on each incoming event; handleMonoOnlySpoolJob
     * receives final copies of the attributes so its thread does not read this field.
     */
    private SpoolJob spoolJob;
    private PrintProcessing printProcessing;
    private PJLParser pjlParser;
    private PrintJob printJob; 
    private DeleteJob deleteJob;
    private SecuThruMIBService secuThruMIBService;
    private Spooler spooler;	
	public static int totalSize = 0;
	/**
	 * Written by initSpoolJobCount with the last per-user count it computed.
	 */
	public static int size= 0;
	public static int size2= 0;
	
	private RetentionCheckController retentionCheckController;
	private AuthMode authMode;
	
    public void init(){
        // The wildcard matches every job topic under this prefix; handleEvent picks cases by
        // comparing the full topic with the same prefix plus a JobEventType constant.
        String[] topics = new String[] { "system/ext/spooler/job/*" };
        Dictionary<String, Object> d = new Hashtable<String, Object>();
        d.put("event.topics", topics);
        this.serviceRegistration = this.bundleContext.registerService(EventHandler.class.getName(), this, d);
        Logging.printv(30000, "[sere][spoolObserver] SpoolJobObserver start!" );
        
        // A fresh list on each init, so job ids queued for deletion before a restart are dropped;
        // setSpoolJobCount appends to it.
        SecuThruJobManagement.currentDeletingJobId = new ArrayList<String>();
		
		SpoolJobAttriJobID jobId = null;
		SpoolJobAttriStatus status = null;
		SpoolJobAttriUserID jobUserId = null;
		try{
			// Collections.sort needs the returned collection to be a modifiable List; otherwise
			// the cast or the sort throws and the outer catch(Exception) skips the whole cleanup.
			if (this.spooler.getJobsInOrder()!=null)
			{
				Collection<SpoolJob> spoolJobList = this.spooler.getJobsInOrder();
				
				Collections.sort((List<SpoolJob>) spoolJobList, new JobCompare());  
				SpoolJob[] jobs = spoolJobList.toArray(new SpoolJob[0]);
		    	
				Logging.printv(40000, "[sere][spoolObserver] Number of Jobs in Spool : %d ", spoolJobList.size());
				// Counts are rebuilt before the failed jobs below are cleaned up, from a fresh
				// query of the spooler.
				initSpoolJobCount();
		    	
		    	int i;
		    	
				if (jobs.length > 0)
				{
				    // Walks the JobCompare order from the last element back to the first.
				    for(i=jobs.length - 1; i >= 0; i--)
				    {
		    			SpoolJob job = jobs[i];
		    			jobId = job.getAttribute(SpoolJobAttriJobID.class);
		    			status = job.getAttribute(SpoolJobAttriStatus.class);
		    			jobUserId = job.getAttribute(SpoolJobAttriUserID.class);
		    			Logging.printv(40000, "[sere][spoolObserver] jobId: %s, status: %s", jobId.getValue(), status.getValue());
		    			// store_failed and remove_failed jobs are removed from the spooler again;
		    			// print_failed jobs only leave the job list; any other status is left
		    			// alone. A failed removal is caught so the loop goes on.
		    			if(status.getValue() == SpoolJobStatus.store_failed)
		    			{
		    				try{
		    					this.spooler.removeJob(jobId.getValue().toString());
		    				}
		    				catch(Exception e)
		    				{
		    					e.printStackTrace();
		    				}
		    			}
				    	
		    			else if(status.getValue() == SpoolJobStatus.print_failed)
		    			{
		    				SecuThruJobManagement.removePrintJobList(jobId.getValue().toString());
		    			}
		    			else if(status.getValue() == SpoolJobStatus.remove_failed)
		    			{
		    				try{
		    					this.spooler.removeJob(jobId.getValue().toString());
		    				}
		    				catch(Exception e)
		    				{
		    					e.printStackTrace();
		    				}
		    			}
		    		}
				}
			}
		}
		catch(NoSuchFieldError e)
		{
			Logging.printv(40000, "[sere][exception][spoolObserver] Can not process stored_failed/print_failed. ");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
    }
    
    /**
     * Requires init to have run, since serviceRegistration is only set there; counts are cleared
     * before unregistering.
     */
    public void stop(){
        Logging.printv(30000, "[sere][spoolObserver] SpoolJobObserver stopping..." );
        SecuThruJobManagement.clearJobCountList();
        this.serviceRegistration.unregister();
        Logging.printv(30000, "[sere][spoolObserver] SpoolJobObserver halted!");
    }

    public void handleEvent(Event event){
		 String topic = event.getTopic();
		 String spoolJobId;
		     	
		 // Successful removal: the job is marked "S" in the delete array, the delete listener is
		 // told "complete", and the retention controller adjusts its job counts. An event whose
		 // job has no id attribute is ignored.
		 if(topic.equals("system/ext/spooler/job/" + SpoolJobEvent.JobEventType.JOB_REMOVED_EVENT)){
			spoolJob = (SpoolJob)event.getProperty("SPOOL_JOB");
			SpoolJobAttriJobID jobId = spoolJob.getAttribute(SpoolJobAttriJobID.class);
			
			if(jobId != null){
			spoolJobId = jobId.getValue().toString();
			Logging.printv(40000, "[sere][spoolObserver] Removing job [%s] is successed !!! ", spoolJobId);
			JobInformationMap.setDeleteJobArray(spoolJobId, "S");
			this.deleteJob.jobDeleteEvent(spoolJobId , "complete"); 
			this.retentionCheckController.reflectJobCountList(spoolJobId);		
			}
		}
	 else if(topic.equals("system/ext/spooler/job/" + SpoolJobEvent.JobEventType.JOB_REMOVE_FAILED_EVENT)){
		 // Only the exact reason "The resource is busy" leads to a retry; any other reason is only
		 // logged.
		 String reason = (String)event.getProperty("FAIL_REASON");
		 Logging.printv(40000, "[sere][spoolObserver] remove fail reason =  %s", reason);
		 if(reason.equals("The resource is busy")) {
			spoolJob = (SpoolJob)event.getProperty("SPOOL_JOB");
			SpoolJobAttriJobID jobId = spoolJob.getAttribute(SpoolJobAttriJobID.class);
			if(jobId != null){
				spoolJobId = jobId.getValue().toString();
				// The job is marked "F" and reported as failed before the removal is retried
				// through printProcessing, so a retry that throws still leaves the failure
				// recorded.
				JobInformationMap.setDeleteJobArray(spoolJobId, "F");
				this.deleteJob.jobDeleteEvent(spoolJobId , "fail");
	       		try{
					this.printProcessing.retryRemoveJob(spoolJobId);	 
			    	}
			    	catch(Exception e)
		      		{
		      			e.printStackTrace();
		      		}
		    	}
		 	}
	 }else 	if(getSpoolJobEventByProxy(topic)){
			 Logging.printv(30000, "[sere][spoolObserver] EVENT*****************************: %s", topic);
			 
			 spoolJob = (SpoolJob)event.getProperty("SPOOL_JOB");
			 SpoolJobAttriJobID jobId = spoolJob.getAttribute(SpoolJobAttriJobID.class);
			 SpoolJobAttriUserID jobUserId = spoolJob.getAttribute(SpoolJobAttriUserID.class);	      
			 
		 }else if (event.getTopic().equals("system/ext/spooler/job/"+SpoolJobEvent.JobEventType.JOB_HELD_EVENT)) {  
			 	 Logging.printv(30000, "[sere][spoolObserver] EVENT*****************************: %s", topic);
		 	try{
		 		// The mono-only direct printing option is read from the MIB service on every held
		 		// event, so a change takes effect on the next job.
		 		final boolean bMonoDirect = this.secuThruMIBService.getSecuThruMonoOnlyDirectPrinting();
				this.spoolJob = (SpoolJob)event.getProperty("SPOOL_JOB");
		 		
		        Logging.printv(30000, "[HELD_EVENT] conf MONO_DIRECT_PRINT_OPTION: "+bMonoDirect);
		        if(bMonoDirect){
					// Stays false when the PJL file cannot be read or parsed (any exception) or
					// the document is not mono, so such jobs still go through normal counting.
					boolean bHandled = false;
					try{
					SpoolJobAttriFilePath sjFilePath = this.spoolJob.getAttribute(SpoolJobAttriFilePath.class);
					final SpoolJobAttriJobID jobId = this.spoolJob.getAttribute(SpoolJobAttriJobID.class);
					final SpoolJobAttriCopies copies = this.spoolJob.getAttribute(SpoolJobAttriCopies.class);
					final URL storedUrl = sjFilePath.getValue();
					
					PJLDocument parsedDocument = this.pjlParser.parse(storedUrl);
					Logging.printv(30000, "[HELD_EVENT] Parsed completed : " + parsedDocument.getColorMode() + "{MONO:"+ parsedDocument.isMono() +"}" + " - " + jobId.getValue() +" - " + copies.getValue());
					
		         	if(parsedDocument.isMono()){
		         		bHandled = true;
		    			// Mono jobs skip per-user counting and smart release and are started at
		    			// once.
		    			handleMonoOnlySpoolJob(jobId, copies);
		    		}
					}catch(Exception e){
						e.printStackTrace();
					}
					if(!bHandled){
			    	     handleNormalSpoolJob(event);
		    		}
		          		
		        }else{
		        	 handleNormalSpoolJob(event);
		        }		    
		    }catch(Exception e){
		    	e.printStackTrace();
		    }  		      
		 }
	}
    
    /**
     * Runs on a new thread so handleEvent returns without waiting for the print to start; it then
     * tells the spooler that printing has started, and a status the spooler rejects is only
     * logged.
     */
    public void handleMonoOnlySpoolJob(final SpoolJobAttriJobID jobId, final SpoolJobAttriCopies copies)
    {
    	new Thread() {
    		public void run() {
    			Logging.printv(30000, "[HELD_EVENT] Parsed direct print As MONO: "+jobId.getValue());
    			PrintJobInfo jobInfo = new PrintJobInfo(jobId.getValue(), PrintJobInfo.PrintJobType.NORMAL, false, copies.getValue());
    			printJob.printStartOnlyMono(jobInfo.getJobId()); 
    			
    			try {
    				spooler.startedPrinting(jobId.getValue());
    			} catch (UnsupportedSpoolJobStatusException e) {
    				Logging.printv(40000, "[UnsupportedSpoolJobStatusException][_MONO] - " + e.getJobId() + " : " +e.getMessage());
    			}
    		}        					
    	}.start();  
    }
    
    /**
     * Counting applies in both branches; with smart release on and printCheck set, the job is also
     * passed to handleSmartRelease before it is counted.
     */
    public void handleNormalSpoolJob(Event event)
    {    	
    	spoolJob = (SpoolJob)event.getProperty("SPOOL_JOB");
    	
    	SpoolJobAttriJobID jobId = spoolJob.getAttribute(SpoolJobAttriJobID.class);
    	SpoolJobAttriUserID sJobUserId = spoolJob.getAttribute(SpoolJobAttriUserID.class);
    	SpoolJobAttriSubmitTime submitTime = spoolJob.getAttribute(SpoolJobAttriSubmitTime.class);
    	String jobUserId = CommonUtil.getRetouchSpoolerUserID(StringConstants.USERID, sJobUserId.getValue());
		// Only jobs already present in the job list are marked STORED; others are counted without
		// that step.
		PrintJobInfo jobInfo = SecuThruJobManagement.getJobList().get(jobId.getValue());
		if(jobInfo!=null){
			jobInfo.setJobState(PrintJobInfo.PrintJobState.STORED);
		}	
		boolean smartRelease = true;
		// The initial true is always replaced by the configured option.
		smartRelease = SecuThruJobManagement.OPT_SMART_RELEASE;
		 Logging.printv(30000, "[sere][spoolObserver] smartRelease: %s", smartRelease);
		if(!smartRelease || !SecuThruJobManagement.printCheck){
			setSpoolJobCount(jobId.getValue().toString(), jobUserId);
			// A check time of zero means no retention anchor is set yet, so the first counted
			// job's submit time becomes the anchor for both the retention check and the RUI check.
			if(this.retentionCheckController.getCheckTime()==0)
			{
				Logging.printv(30000, "[sere][spoolObserver] init CheckTime setting : %s", submitTime.getValue());
				this.retentionCheckController.setCheckTime(submitTime.getValue());
				this.retentionCheckController.setRetentionPeriodCheckTimeForRUI(submitTime.getValue());
			}
		}else{
			 //Release Mode
			 Logging.printv(30000, "[sere][spoolObserver] CALL handleSmartRelease()");
			 handleSmartRelease(event); 
			 setSpoolJobCount(jobId.getValue().toString(), jobUserId);
		     if(this.retentionCheckController.getCheckTime()==0)
		     {
		    	 Logging.printv(30000, "[sere][spoolObserver] init CheckTime setting : %s", submitTime.getValue());
		    	 this.retentionCheckController.setCheckTime(submitTime.getValue());
		    	 this.retentionCheckController.setRetentionPeriodCheckTimeForRUI(submitTime.getValue());
		     }
		}
    }
    
	 
	 /**
	  * Returns true only for the start-held topic; if the library lacks that constant, the
	  * NoSuchFieldError yields false so handleEvent goes on to the held-event test.
	  */
	 public boolean getSpoolJobEventByProxy(String topic){
			boolean state=false;
			 try{
				 if(topic.equals("system/ext/spooler/job/" + SpoolJobEvent.JobEventType.JOB_START_HELD_EVENT)) {
					state = true; 
		        }		        		        
		        else{		          
		        	state = false;
		        }		        
			 }catch(NoSuchFieldError e){
				 	state = false;
					Logging.printv(40000, "[sere][spoolObserver] getSpoolerStateByProxy: Can not process JOB_START_HELD_EVENT. ");
			}catch(Exception e){
				e.printStackTrace();		
			}
			return state;  
		}		
	
	/**
	 * Counts every spooled job whose status passes authMode.getSpoolerStateByProxy and whose
	 * submit time plus the retention period is not yet past. The first such job in JobCompare
	 * order sets the check time; if none qualifies, the last job's submit time is used. A
	 * retention period that is not a number makes parseInt throw to the caller.
	 */
	public void initSpoolJobCount()
	{
		Date now = new Date();
		int retentionPeriod = Integer.parseInt(this.secuThruMIBService.getSmartRententionPeriod());
		
		
		// Stays true until the check time has been set once.
		boolean flag = true;
		if (this.spooler.getJobsInOrder()!=null)
		{
			Collection<SpoolJob> spoolJobList = this.spooler.getJobsInOrder();
			Collections.sort((List<SpoolJob>) spoolJobList, new JobCompare());  
			SpoolJob[] jobs = spoolJobList.toArray(new SpoolJob[0]);
			for(int i=0; i <= jobs.length-1; i++)
			{
				SpoolJob job = jobs[i];
				SpoolJobAttriJobID jobId = job.getAttribute(SpoolJobAttriJobID.class);
				SpoolJobAttriUserID sJobUserId = job.getAttribute(SpoolJobAttriUserID.class);
				SpoolJobAttriStatus status = job.getAttribute(SpoolJobAttriStatus.class);
				SpoolJobAttriSubmitTime submitTime = job.getAttribute(SpoolJobAttriSubmitTime.class);
				// The 3600000 factor converts hours to milliseconds; with a retention period of 24
				// a job submitted at time T stays counted until T + 86400000. The product is long
				// arithmetic.
				long after = submitTime.getValue() + (3600000L * retentionPeriod);
				
				if ((jobId != null)&&(sJobUserId != null)){
					String jobUserId = CommonUtil.getRetouchSpoolerUserID(StringConstants.USERID, sJobUserId.getValue());
					// Example with a period of 24: a job submitted 30 hours ago has after earlier
					// than now and is not counted, while one submitted 10 hours ago is.
					if((authMode.getSpoolerStateByProxy(status)) && (after >= now.getTime() ))
					{
						//job count increase
						if (flag) 
						{
							long checkTime = submitTime.getValue();
							long currentTime = System.currentTimeMillis();
	
							// a submit time in the future is clamped to the current time
							if (checkTime > currentTime) 
							{
								checkTime = currentTime;
							}
							Logging.printv(40000, "[sere][spoolObserver][init] submitTime[%s] > currentTime[%s] == %s, checkTime[%s]",
									submitTime.getValue(),
									currentTime,
									submitTime.getValue() > currentTime,
									checkTime);
							// Set only from the first qualifying job, since flag is cleared right
							// after.
							this.retentionCheckController.setCheckTime(checkTime);
							flag = false;
						}
						
						synchronized(SecuThruJobManagement.jobCountList)
						{
							// One more than the user's current count; a user with "2" stored
							// becomes "3".
							int count = SecuThruJobManagement.getJobCountListSize(jobUserId) + 1;
							size = count;
							SecuThruJobManagement.jobCountList.put(jobUserId, Integer.toString(count))	;
						}
						synchronized(SecuThruJobManagement.currentDeletingUserId)
						{
							// Records which user owns the job, so the count can be traced back
							// when the job is deleted.
							SecuThruJobManagement.currentDeletingUserId.put(jobId.getValue().toString(), jobUserId);
						}
					}
								
				}
				else
				{
					Logging.printv(40000, "[sere][spoolObserver] jobId or UserId is null in spool.");
				}
				// Reached with flag still true only when no job qualified; an empty spool never
				// enters the loop and leaves the check time untouched.
				if((i==jobs.length-1)&&(flag))
				{
					Logging.printv(30000, "[sere][spoolObserver] final flag setting : %s", submitTime.getValue());
					this.retentionCheckController.setCheckTime(submitTime.getValue());
					flag = false;
				}
	
			}
		}
	}
	
	
	
	
	
		
	/**
	 * The whole update runs under the jobCountList lock; the other collections are locked inside
	 * it, always after jobCountList. Example with a maximum of 5: a user holding 5 gets 6, the job
	 * id is queued in currentDeletingJobId and the removal counter goes up; a user holding 4 just
	 * gets 5.
	 */
	public void setSpoolJobCount(String jobId, String jobUserId)
	{
		synchronized (SecuThruJobManagement.jobCountList)
		{
			Logging.printv(30000, "[sere][spoolObserver] jobUserId: %s, size: %s", 
					CommonUtil.obfuscateEncrypt(jobUserId),SecuThruJobManagement.getJobCountListSize(jobUserId));
			Logging.printv(30000, "[sere][spoolObserver] getMaxJobCountPerUser: %s", this.secuThruMIBService.getMaxjobCountPerUserStr());
			// The maximum comes from the MIB service as a string on each call; a non-numeric value
			// makes parseInt throw out of this method.
			if((SecuThruJobManagement.getJobCountListSize(jobUserId) + 1) > Integer.parseInt(this.secuThruMIBService.getMaxjobCountPerUserStr()))
			{
				/* if print job count over max job count, job remove
				   param.
				   if job id in to jobCountList, it will removed not this job but oldest job
				   so, we include other HashMap
				*/

				SecuThruJobManagement.jobCountList.put(jobUserId, Integer.toString(SecuThruJobManagement.getJobCountListSize(jobUserId)+1));			
				synchronized(SecuThruJobManagement.currentDeletingJobId)
				{
					SecuThruJobManagement.currentDeletingJobId.add(jobId);
					Logging.printv(30000, "[sere][spoolObserver] currentDeletingJobId.add : jobId: %s", jobId);
				}
				synchronized(SecuThruJobManagement.currentDeletingUserId)
				{
					SecuThruJobManagement.currentDeletingUserId.put(jobId, jobUserId);
				}
				synchronized(SecuThruJobManagement.maxRemoveJobCount)
				{
					// maxRemoveJob is one counter shared by all users; the value stored for this
					// user is its running total after the increment.
					SecuThruJobManagement.maxRemoveJobCount.put(jobUserId, Integer.toString(++SecuThruJobManagement.maxRemoveJob));
				}
				Logging.printv(40000, "[sere][spoolObserver] %s 's job is removed as MAXJOB  : %d", CommonUtil.obfuscateEncrypt(jobUserId), SecuThruJobManagement.maxRemoveJob);
			}
			else
			{
				// Under the limit only the count and the job-to-user mapping change; nothing is
				// queued for deletion.
				SecuThruJobManagement.jobCountList.put(jobUserId, Integer.toString(SecuThruJobManagement.getJobCountListSize(jobUserId)+1));
				synchronized(SecuThruJobManagement.currentDeletingUserId)
				{
					SecuThruJobManagement.currentDeletingUserId.put(jobId, jobUserId);
				}
				Logging.printv(30000, "[sere][spoolObserver] JOB COUNT MAP : Userid: %s, count: %s", 
						CommonUtil.obfuscateEncrypt(jobUserId), SecuThruJobManagement.getJobCountListSize(jobUserId));
			}								
		}
	}
	 
	private void handleSmartRelease(Event event){
		 spoolJob = (SpoolJob)event.getProperty("SPOOL_JOB");
         SpoolJobAttriJobID jobId = spoolJob.getAttribute(SpoolJobAttriJobID.class);    				
         SpoolJobAttriUserID sJobUserId = spoolJob.getAttribute(SpoolJobAttriUserID.class);
         // A job without an id or a user attribute is only logged and not queued for release.
         if ((jobId != null)&&(sJobUserId != null)){
        	 String jobUserId = CommonUtil.getRetouchSpoolerUserID(StringConstants.USERID, sJobUserId.getValue());   				
			 String userId = jobUserId;
			 userId = userId.replace("\\", ":");
			 String owner = "";
			 if (StringConstants.USERID.length() == 0){
				 owner = "SYSTEM";
			 }else{
				 owner = StringConstants.USERID;
			 }
			 String jobInfo =jobId.getValue()+";" + userId + ";" + owner + ";";
			 Logging.printv(30000, "[sere][spoolObserver] ALL eventProcessor with : %s ; jobId: %s", CommonUtil.obfuscateEncrypt(userId), jobId.getValue());
			 this.autoReleaseController.prepareAutoRelease(jobInfo); 
         }else{
        	 Logging.printv(40000, "[sere][spoolObserver] jobId or UserId is null in spool.");
         }
         			
	 }
	  
    /**
     * Needed by init to register the event handler.
     */
    public void setBundleContext(BundleContext bundleContext){
        this.bundleContext = bundleContext;
    }
    
    public void setPrintProcessing(PrintProcessing printProcessing){
        this.printProcessing = printProcessing;
    }
    
    public void setDeleteJob(DeleteJob deleteJob) {
        this.deleteJob = deleteJob;}
    
    public void setSecuThruMIBService(SecuThruMIBService secuThruMIBService) {
        this.secuThruMIBService = secuThruMIBService;
    }
    
    /**
     * Queried and modified in init and initSpoolJobCount, and told about mono prints in
     * handleMonoOnlySpoolJob.
     */
    public void setSpooler(Spooler spooler) {
        this.spooler = spooler;}
    
    /**
     * Receives the check time set during counting and the count adjustments after each removal.
     */
    public void setRetentionCheckController(RetentionCheckController retentionCheckController){
    this.retentionCheckController = retentionCheckController;
    }
    
    /**
     * Decides in initSpoolJobCount which job statuses count toward a user's total.
     */
    public void setAuthMode(AuthMode authMode) {
	        this.authMode = authMode;}
   
    /**
     * Receives the job strings built by handleSmartRelease.
     */
    public void setAutoReleaseController(AutoReleaseController autoReleaseController) {
        this.autoReleaseController = autoReleaseController;}
    
    public void setPrintJob(PrintJob printJob)
    {
    	this.printJob = printJob;
    }
    
    /**
     * Reads the stored spool file of a held job to find whether the document is mono.
     */
    public void setPjlParser(PJLParser pjlParser)
    {
    	this.pjlParser = pjlParser;
    }
    
    
    
    
}
