package net.obsalio.app.job;

import net.obsalio.app.application.Application;

/**
 * *****************************************************************
 * this namespace includes all interfaces which are used to get App Job Data
 * *****************************************************************
 */


public interface AppJob {

    /*********************
     * enumeration of all available AppJobs commands
	 *********************/
    public enum EJobCommand {
        Init,
    	InstallJob,
		UpdateJob,
		UnInstallJob,
        UnknownJob

    }

    /*********************
     * enumeration of all available AppJobs states
	 *********************/
    public enum EJobState {
        Init,
		Pending,
		Processing,
		Canceling,
		Completed,
        Unknown

	}

    /*********************
     * enumeration of all available AppJob Results
     *********************/
    public enum EJobResult {
		NotProcessed,
		Success,
		UserCanceled,
		SystemCanceled_dependencyError,
		SystemCanceled_appAlreadyInstalled,
		SystemCanceled_bundleError,
		SystemCanceled_systemError,
		SystemCanceled_missingResource,
        Unknown
    }


    
    /**
     * Returns AppJob ID
     *  
     * @return ID of AppJob which is created and processed in MFP system  
     */
    public long getJobId();


    /**
     * Returns Actual Running AppJOb Command
     */
     public EJobCommand getJobCommand();


    /**
	 * Returns Application instance which is related to this AppJob instance.
     * If related Application instance is no longer available this method returns null.
	 *  
	 * @return Related Application instance, or null.
	 */
    public Application getApplication();


	/**
	 * Returns Actual AppJob Result
     *
	 */
	public EJobResult getJobResult();


	/**
	 * Returns Actual Running AppJob State
     *
	 */
	public EJobState getJobState();


	/**
     * Cancels running job.
     * 		
     * @param job
     *            Reference to the job which shall be canceled.
     *
     * @deprecated Use {@link #cancelJob()} instead.
	 */
    @Deprecated
    public void cancelJob(AppJob job);


    /**
     * Cancels this running job.
     */
    public void cancelJob();

    
	/**
	 * Allows registering of event listener that is then called when an event for 
	 * correct AppJob instance occurs.
     *
     * @param listener Event listener which will be called.
	 */
    public void addAppJobEventListener( AppJobEventListener listener );

}
