/*
 * Sets up and runs the print-job retrieval side of the bundle. setBundleContext opens OSGi service
 * trackers and resolves EventAdmin, the SPP database and the auto-logout timer. It then registers
 * a GetPrintJobProviderImpl as the GetPrintJobProvider service and starts an ObserverThread. That
 * thread drains the provider's job-ticket queue one ticket at a time while the processing flag is
 * set, running an HttpGetDataManager for each ticket and resetting the auto-logout timer after
 * each one. It interrupts itself once the queue is empty, and observerThreadStart can start a
 * fresh one later; stop closes the trackers, unregisters the provider and interrupts the observer.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.getprintjob;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.data.SecuThruSPPConfiguration;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.getprintjob.GetPrintJobProvider;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.getprintjob.model.GetPrintJobProperty;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.getprintjob.model.JobTicket;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Properties;

import net.obsalio.ca.network.printprotocol.Port9100SettingService;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.local.settings.TimerControl;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.event.EventConstants;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Used as one shared instance handed out by getInstance; setBundleContext passes that same
 * instance on to the provider implementation.
 */
public class GetPrintJobManager {

	private BundleContext context = null;
	private static GetPrintJobManager instance =null;
	private GetPrintJobProviderImpl getPrintJobProviderImpl = null;
	private GetPrintJobProviderImpl getPrintJobProvider = null;
	private PublishJobEvent publishJobEvent = null;
	private Thread httpGetDataManagerThread = null;
 	private TimerControl timerControl;
 	/**
 	 * Static, so the database handle stored through the instance setter is shared by the whole
 	 * class; setBundleContext fetches it only while it is still null.
 	 */
 	private static SecuThruSPPDB secuThruSPPDB = null;

 	private ObserverThread observerThread = null;
    /**
     * Volatile because it is switched through setProcessTrue and setProcessFalse from other
     * threads and read on each pass of the observer loop, which handles tickets only while it is
     * true.
     */
    private volatile boolean processing = false;
    /**
     * Set back to true whenever observerThreadStart replaces an observer thread that has finished.
     */
    private boolean stopErrorEvent = true;
    /**
     * True right after setBundleContext, so the first ObserverThread run only clears it and skips
     * the delayed first-job sequence; runs started later take the other branch.
     */
    private boolean bundleStart = true;

    public boolean isBundleStart() {
		return bundleStart;
	}

	public void setBundleStart(boolean bundleStart) {
		this.bundleStart = bundleStart;
	}

	public void setStopErrorEvent(boolean stopErrorEvent){
    	this.stopErrorEvent = stopErrorEvent;
    	Logging.printv(20000, "[setStopErrorEvent] : "+this.stopErrorEvent);
    }
    public Thread getHttpGetDataManagerThread() {
		return httpGetDataManagerThread;
	}

	public void setHttpGetDataManagerThread(Thread httpGetDataManagerThread) {
		this.httpGetDataManagerThread = httpGetDataManagerThread;
	}

	public EventAdmin getEventAdmin() {
		return eventAdmin;
	}

	public SecuThruSPPDB getSecuThruSPPDB() {
		return secuThruSPPDB;
	}

	public void setSecuThruSPPDB(SecuThruSPPDB secuThruSPPDB) {
		this.secuThruSPPDB = secuThruSPPDB;
	}

	public void setEventAdmin(EventAdmin eventAdmin) {
		this.eventAdmin = eventAdmin;
	}

	/**
	 * Waits up to 1000 ms for an EventAdmin; on timeout waitForService yields null and that null
	 * is stored, so a later setBundleContext call tries again because getEventAdmin is still null.
	 */
	private void getEventAdminService(){
		EventAdmin thisEventAdmin = null;
		if(eventAdminServiceTracker != null){
			try {
				thisEventAdmin = (EventAdmin)eventAdminServiceTracker.waitForService(1000);
				Logging.printv(10000, "[getEventAdminService] eventAdmin is null.");
				setEventAdmin(thisEventAdmin);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

    /**
     * Returns true as soon as one interface whose display name contains "eth" is up and not
     * loopback; with eth0 down and eth1 up, eth0 is only logged and eth1 gives true. A null
     * interface list or a SocketException gives false.
     */
    public boolean nativeNetworkConnectionCheck(){

		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

			if(interfaces == null){
				return false;
			}

	        while(interfaces.hasMoreElements()){

	            NetworkInterface nic = interfaces.nextElement();

		        if(nic.getDisplayName().contains("eth") && nic.isUp() && !nic.isLoopback()){
		            Logging.printv(20000, "[setNetworkCableStatus] Selected Interface  : ["+nic.getDisplayName()+"]");
		            return true;
		        }
		        else if(nic.getDisplayName().contains("eth") && !nic.isUp()) {
		        	Logging.printv(20000, "[setNetworkCableStatus] Selected Interface  : ["+nic.getDisplayName()+"]");
		        }
	        }
		} catch (SocketException e) {
			e.printStackTrace();
		}

		return false;
    }

    //after execute 2 seconds.
    private void delayExecute(){
		//by default, set false. isFirstJob sets it to true again.
		getGetPrintJobProvider().setClosePopup(false);

		// DelayThread is used only as a Runnable here, run by the wrapping Thread, so the caller
		// returns at once and the first-job work happens on its own thread.
		DelayThread delay = new DelayThread();
	    Thread delayThread = new Thread(delay);
	    delayThread.start();
    }

    class DelayThread extends Thread{

    	public DelayThread() { }

    	/**
    	 * Sleeps 2000 ms, then publishes TOPIC_EVENT_FIRSTJOB with no properties and calls
    	 * isFirstJob on the provider; an interrupt during the sleep skips both.
    	 */
    	public synchronized void run() {
			try {
				Thread.sleep(2000);
				getPublishJobEvent().fireEvent(GetPrintJobProperty.TOPIC_EVENT_FIRSTJOB.toString(), null);
				getGetPrintJobProvider().isFirstJob();
				Logging.printv(20000, "[delayExecute] two second later.");
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
    	}
    }

    class ObserverThread extends Thread {

    	public ObserverThread() { }

    	/**
    	 * Runs the queue serially; observerThreadStart replaces an instance only after it has
    	 * died, so one observer at a time works through the queue.
    	 */
    	public synchronized void run() {

    		Logging.printv(10000, "[ObserverThread] synchronized void run().");

    		// On the first run after setBundleContext only the flag is cleared; on a restart the
    		// delayed first-job sequence is scheduled and processing is switched off, so no ticket
    		// is handled until setProcessTrue is called.
    		if(isBundleStart()){
    			setBundleStart(false);

    		} else{
        	    delayExecute();
    			setProcessFalse();
    		}

    		// Left only by a break: an InterruptedException from join, or the interrupt flag seen
    		// at the bottom of a pass.
    		while (true) {
    			// With an empty queue the thread interrupts itself through observerThreadStop,
    			// since observerThread is this thread, and the Thread.interrupted check at the end
    			// of the same pass then ends the loop.
    			if(!CommonUtil.isEmpty(getGetPrintJobProvider()) && getGetPrintJobProvider().getQueueManagerImpl().getQueue().size() <= 0){
    				observerThreadStop();
    			}

    			if(getGetPrintJobProvider().getGetPrintJobManager().isProcessing() && !CommonUtil.isEmpty(getGetPrintJobProvider())) {

    				try{
    					if(getGetPrintJobProvider().getQueue().size() > 0){

    						JobTicket jt = getGetPrintJobProvider().getQueueManagerImpl().GetJobTicket();

    						if(jt != null) {
    							HttpGetDataManager httpGetDataManager = null;
								httpGetDataManager = new HttpGetDataManager(true, GetPrintJobProperty.WEB_PATH.toString(), jt, getGetPrintJobProvider().getGetPrintJobManager(), context);

								// The fetch thread is joined right away, so tickets are fetched
								// one after another and never in parallel.
								setHttpGetDataManagerThread(new Thread(httpGetDataManager));
								getHttpGetDataManagerThread().start();
								getHttpGetDataManagerThread().join();
    						}

							try {
								// One-second pause between tickets; if it is interrupted the flag
								// is set again so the check at the bottom still ends the loop.
								Thread.sleep(1000);
							} catch (Exception e) {
								e.printStackTrace();
								Thread.currentThread().interrupt();
							}

							// Resets the auto-logout timer after each ticket so a long queue keeps
							// the session alive; it relies on timerControl having been set by
							// getTimerControl.
							autoLogoutRetry();

    					}
    				} catch (InterruptedException f) {
    					f.printStackTrace();
    					Logging.printv(40000, "[ObserverThread] thread InterruptedException.");
    					break;
    				} catch (Exception e){
    					e.printStackTrace();
    				}
    			}

    		    // Checked on every pass so an interrupt from observerThreadStop or stop ends the
    		    // loop even when no ticket was handled in that pass.
    		    if (Thread.interrupted()) {
    		    	Logging.printv(40000, "[ObserverThread] Thread.interrupted().");
    		        break;
    		    }
    		}
    	}
    }

	public ObserverThread getObserverThread() {
			return observerThread;
		}

	public PublishJobEvent getPublishJobEvent() {
		return publishJobEvent;
	}

	public void setPublishJobEvent(PublishJobEvent publishJobEvent) {
		this.publishJobEvent = publishJobEvent;
	}

	public boolean isProcessing() {
		return processing;
	}

	public void setProcessing(boolean processing) {
		this.processing = processing;
	}

	public GetPrintJobProviderImpl getGetPrintJobProviderImpl() {
		return getPrintJobProviderImpl;
	}

	public void setGetPrintJobProviderImpl(GetPrintJobProviderImpl getPrintJobProviderImpl) {
		this.getPrintJobProviderImpl = getPrintJobProviderImpl;
	}

	public GetPrintJobProviderImpl getGetPrintJobProvider() {
		return getPrintJobProvider;
	}

	public void setGetPrintJobProvider(GetPrintJobProviderImpl getPrintJobProvider) {
		this.getPrintJobProvider = getPrintJobProvider;
	}

	private ServiceRegistration srGetPrintJobProvider = null;
    public void setSrGetPrintJobProvider(ServiceRegistration srGetPrintJobProvider){
    	this.srGetPrintJobProvider = srGetPrintJobProvider;
    }

    EventAdmin eventAdmin;

	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static GetPrintJobManager getInstance(){
		if( instance ==null){
            instance = new GetPrintJobManager();
        }

        return instance;
    }

	private ServiceTracker stTimerControl;
	private ServiceTracker stPortService = null;
    private ServiceTracker stConfigration = null;
	private ServiceTracker stSecuThruSPPDBService = null;
	private ServiceTracker stGetPrintJobProvider = null;
	private ServiceTracker eventAdminServiceTracker;

    public void autoLogoutRetry() {
        timerControl.resetAutoLogOutTimer();
    }

    /**
     * Order matters here: trackers are opened before any waitForService call, PublishJobEvent must
     * exist before its EventAdmin and provider are set, and the provider service must be
     * registered before stGetPrintJobProvider can hand it to getProvider. A null context does
     * nothing.
     */
    public void setBundleContext(BundleContext bundleContext) {

    	if(bundleContext != null){
    		setBundleStart(true);
    		context = bundleContext;

    		//open bundleContext Service
    		stPortService = new ServiceTracker(bundleContext, Port9100SettingService.class.getName(), null);
    		stPortService.open();
    		stConfigration = new ServiceTracker(bundleContext, SecuThruSPPConfiguration.class.getName(), null);
            stConfigration.open();

            eventAdminServiceTracker = new ServiceTracker(bundleContext, EventAdmin.class.getName(), null);
        	eventAdminServiceTracker.open();

    		stTimerControl = new ServiceTracker(bundleContext, TimerControl.class.getName(), null);
    		stTimerControl.open();

    		stSecuThruSPPDBService = new ServiceTracker(bundleContext, SecuThruSPPDB.class.getName(), null);
    		stSecuThruSPPDBService.open();

    		//EventAdmin service setting
    		if(getEventAdmin() == null){
    			getEventAdminService();
    		}
    		//SecuThruSPPDB service setting
    		if(getSecuThruSPPDB() == null){
    			// Blocks up to 2000 ms on the database tracker; a timeout leaves the handle null.
    			setSecuThruSPPDB(getSecuThruSPPDBService());
    		}
    		//Event topic setting
    		String[] topics = {GetPrintJobProperty.TOPIC_ROOT.toString() + "*"};
            Properties props = new Properties();
            props.put(EventConstants.EVENT_TOPIC, topics);

    		//Get TimerControl
    		getTimerControl();

    		//PublishJobEvent setting
            setPublishJobEvent(new PublishJobEvent());
            getPublishJobEvent().setEventAdmin(getEventAdmin());

            //initial GetPrintJob Provider setting.
            setGetPrintJobProviderImpl(new GetPrintJobProviderImpl().getInstance());

			//getPrintJobProvider setBundleContext
            getGetPrintJobProviderImpl().setBundleContext(bundleContext, instance);

            //register service[Provider]
            setSrGetPrintJobProvider(bundleContext.registerService(new String[]{ GetPrintJobProvider.class.getName() }, getGetPrintJobProviderImpl(), null));

            //open bundleContext Service
            stGetPrintJobProvider = new ServiceTracker(bundleContext, GetPrintJobProvider.class.getName(), null);
            // This tracker sees the service registered just above, so getProvider normally gets
            // that same implementation object back.
            stGetPrintJobProvider.open();

    		if(getGetPrintJobProvider() == null){
    			setGetPrintJobProvider(getProvider());
    		}

    		//respective call publish event in GetPrintJobProvider and GetPrintProviderImpl
    		getPublishJobEvent().setGetPrintJobProvider(getGetPrintJobProviderImpl());
    		// Points the PublishJobEvent reached through the tracked provider's manager at that
    		// tracked provider.
    		getGetPrintJobProvider().getGetPrintJobManager().getPublishJobEvent().setGetPrintJobProvider(getGetPrintJobProvider());

    		//LogoutObserver setting
            LogoutObserver logoutObserver = new LogoutObserver();
            logoutObserver.setBundleContext(bundleContext, getPrintJobProvider);

    		//start Thread for processing queued jobTickets.
    		observerThreadStart();
    	}

    }

    public void getTimerControl(){
    	// The count is above zero only after the tracker has seen a service event since it was
    	// opened; otherwise timerControl keeps whatever value it already had.
    	if(stTimerControl.getTrackingCount() > 0){
			this.timerControl = (TimerControl)stTimerControl.getService();
		}else{
			Logging.printv(10000, "%s", new Object[]{ "[getTimerControl] Can not get the getTimerControl service!!" });
		}
    }

    public GetPrintJobProviderImpl getProvider() {

		GetPrintJobProviderImpl provider = null;

		try {
			// The cast holds because the GetPrintJobProvider service registered in
			// setBundleContext is a GetPrintJobProviderImpl; a timeout or an interrupt returns
			// null.
			provider = (GetPrintJobProviderImpl) stGetPrintJobProvider.waitForService(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return provider;
    }

    public void observerThreadStart(){

    	Logging.printv(20000, "[observerThreadStart]");

    	// Starts a thread when none is held, or replaces one that has finished and resets
    	// stopErrorEvent; a live thread is left running, so repeated calls never start a second
    	// observer.
    	if(CommonUtil.isEmpty(observerThread)){
			observerThread = new ObserverThread();
			observerThread.start();
		} else if(!observerThread.isAlive()){
			observerThread = new ObserverThread();
			getGetPrintJobProvider().getGetPrintJobManager().setStopErrorEvent(true);
			observerThread.start();
		}
    }

    public void observerThreadStop(){
    	if(!CommonUtil.isEmpty(observerThread) && observerThread.isAlive()){
    		Logging.printv(10000, "[observerThreadStop] isAlive");
    		// Only sets the interrupt; the observer ends at its next interrupt check or when its
    		// join or sleep is interrupted, not at once.
    		observerThread.interrupt();
    	}
    }

    public void setProcessTrue(){
    	// Goes through the provider's manager reference, the same path the observer loop reads at
    	// its processing check.
    	getGetPrintJobProvider().getGetPrintJobManager().setProcessing(true);
    	Logging.printv(20000, "[setProcessTrue] setProcessing : "+getGetPrintJobProvider().getGetPrintJobManager().isProcessing());
    }

    public void setProcessFalse(){
    	getGetPrintJobProvider().getGetPrintJobManager().setProcessing(false);
    	Logging.printv(20000, "[setProcessFalse] setProcessing : "+getGetPrintJobProvider().getGetPrintJobManager().isProcessing());
    }

    private SecuThruSPPDB getSecuThruSPPDBService() {
    	SecuThruSPPDB returnObj = null;
        try {
            returnObj = (SecuThruSPPDB) stSecuThruSPPDBService.waitForService(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return returnObj;
    }

    /**
     * Closes the trackers opened in setBundleContext, unregisters the provider service and then
     * interrupts the observer; each step checks for null, so it also runs when setBundleContext
     * never opened anything.
     */
    public void stop() {
    	if(stTimerControl != null){
			stTimerControl.close();
		}
		if(stPortService != null) {
            stPortService.close();
		}
        if(stConfigration != null) {
            stConfigration.close();
		}
		if(stSecuThruSPPDBService != null){
			stSecuThruSPPDBService.close();
		}
		if(stGetPrintJobProvider != null){
            stGetPrintJobProvider.close();
		}
		if(eventAdminServiceTracker != null) {
			eventAdminServiceTracker.close();
		}

    	if(srGetPrintJobProvider != null){
    		srGetPrintJobProvider.unregister();
    	}

    	observerThreadStop();
    }
}
