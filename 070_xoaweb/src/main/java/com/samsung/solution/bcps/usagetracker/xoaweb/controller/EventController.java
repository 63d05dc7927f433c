/*
 * Receives device events posted as JSON, turns them into an event list with a crypter keyed by the
 * consumer secret, and acts on the first event only. An installer-completed event for this app
 * seeds a per-device baseline of total counters. A job-completed event that passes the filters and
 * license check is stored as a usage log and tracked in two per-device files: the sorted ids of
 * saved jobs and a map of running totals. Every five minutes, or on the first event, it reconciles
 * both files against the device's own job list and counters, and a timer retries the amendment
 * when needed. Static maps keyed by device key or IP are shared by all requests, and init seeds
 * baselines for known devices in a background thread at startup.
 */
package com.samsung.solution.bcps.usagetracker.xoaweb.controller;

import com.samsung.bcps.inter.db.BCPSDeviceDBService;
import com.samsung.bcps.inter.db.BCPSDeviceRow;
import com.samsung.solution.bcps.usagetracker.core.api.UsageLog;
import com.samsung.solution.bcps.usagetracker.xoaweb.XOAWebServiceManager;
import com.samsung.solution.bcps.usagetracker.xoaweb.manager.EventManager;
import com.samsung.solution.bcps.usagetracker.xoaweb.manager.JobLogManager;
import com.samsung.solution.bcps.usagetracker.xoaweb.settings.ConfigInfo;
import com.samsung.solution.bcps.usagetracker.xoaweb.xra.DeviceSession;
import com.samsung.solution.bcps.usagetracker.xoaweb.xra.DeviceSessionMgr;
import com.samsung.solution.bcps.usagetracker.xoaweb.xra.XraException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.app.license.ELicenseState;
import net.obsalio.app.license.License;
import net.obsalio.app.license.XOALicenseContainer;
import net.obsalio.audit.DBAccessException;
import net.obsalio.audit.LogLimitExceededException;
import net.obsalio.audit.OutOfRangeException;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ce.network.NetworkSettingsService;
import net.obsalio.persistence.EPartitionType;
import net.obsalio.persistence.FileStorage;
import net.obsalio.plugincontext.XOAPluginContext;
import net.obsalio.types.ServiceSelector;
import net.obsalio.types.ServiceUsage;
import net.obsalio.ws.SensitiveStringWrapper;
import net.obsalio.ws.v1.Attribute;
import net.obsalio.ws.v1.CounterAttribute;
import net.obsalio.ws.v1.EventBase;
import net.obsalio.ws.v1.appmgtext.installers.InstallState;
import net.obsalio.ws.v1.appmgtext.installers.installer.ExtInstallerChangedEv;
import net.obsalio.ws.v1.eventmgt.Event;
import net.obsalio.ws.v1.eventmgt.EventList;
import net.obsalio.ws.v1.jobmgt.Job;
import net.obsalio.ws.v1.jobmgt.JobStateKind;
import net.obsalio.ws.v1.jobmgt.JobType;
import net.obsalio.ws.v1.jobmgt.jobs.job.JobCompleteEv;
import net.obsalio.xra.javaclient.XraCrypter;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;
import org.springframework.osgi.context.BundleContextAware;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

/**
 * Spring controller that also receives the OSGi bundle context through setBundleContext. The
 * license check, file storage lookup and init thread all depend on that context.
 */
@Controller
public class EventController implements BundleContextAware {

    /**
     * Every usage-log write, job query and device counter read goes through this manager. It must
     * be injected before any request arrives, since the handlers dereference it without a null
     * check.
     */
    private EventManager eventManager;
    /**
     * Stays null until setBundleContext runs, and checkLicense throws while it is null.
     */
    private BundleContext bundleContext;
    /**
     * Maps device key to the time of the latest job-completed event. It is static, so all
     * instances share it. procJobCompleted reads it for the five-minute sync window, and the amend
     * timer reads it for its five-second quiet check.
     */
    private static Hashtable<String,Date> intervalMap = new Hashtable<String,Date>();
    /**
     * Caches remote IP to device key so the serial number is looked up once per IP. The code here
     * only adds entries, so an IP keeps its first key.
     */
    private static Hashtable<String,String> deviceKeyMap = new Hashtable<String,String>();
    /**
     * Per device key, tells whether a new amend timer may start. A missing entry counts as true,
     * startTimer_AmendTotalCount sets it to false when it schedules a timer, and it goes back to
     * true when the timer cancels itself.
     */
    private Hashtable<String,Boolean> demendWorkMap = new Hashtable<String,Boolean>();
    /**
     * A single instance shared by every request and timer. It converts events and jobs to usage
     * logs and adds or amends counter totals.
     */
    private static JobLogManager jobLogManager = new JobLogManager();
    /**
     * Rebuilt on each getFileStorage call from the current bundle context.
     */
    private XOAPluginContext pluginContext;
    /**
     * Holds the last FileStorage found. If a later lookup finds no service, this earlier value is
     * returned instead.
     */
    private FileStorage storage;

    public EventManager getEventManager() {
        return this.eventManager;
    }

    /**
     * Called by the container to wire the manager, and must run before any event is processed.
     */
    public void setEventManager(EventManager eventManager) {
        this.eventManager = eventManager;
    }
    
    /*
     *  login id = @Anonymous  
     */
    @RequestMapping(value="/processEvent.xoa")
    public ModelAndView processEvent(HttpServletRequest request, HttpServletResponse response) {
        // Always returns null, so no view is rendered. Every exception, including the ones
        // checkLicense throws, is printed and dropped, and the device gets an empty response.
        try {
            String ip = request.getRemoteAddr();
            String host = request.getRemoteHost();
            
            // The crypter is keyed by the consumer secret and turns the raw request body into an
            // EventList in convertEventList below.
            XraCrypter xc = new XraCrypter(ConfigInfo.getConsumerSecret()); 

            // Reads the whole body first, because convertEventList needs the complete JSON text.
            String jsonData = parseInputStream(request, response);            
            List<String> evs = new ArrayList<String>();
            Event ev = null;
            String eventTopic = null;
            // Only the first event of the list is examined. Any further events in the same post
            // are ignored, and an empty or null list leaves eventTopic null so neither branch
            // runs.
            EventList el = xc.convertEventList(jsonData, evs);
            if(el != null && el.events.size() != 0) {
                ev = el.getEvents().get(0);
                eventTopic = ev.eventTopic;
            }
            // endsWith is called on the literal with eventTopic as argument, so a topic matches
            // when it is the full name or a trailing part of it, such as
            // "installer.ExtInstallerChangedEv".
            if(eventTopic != null && "ws.v1.appmgtext.installers.installer.ExtInstallerChangedEv".endsWith(eventTopic)) {
                EventBase eb = ev.eventContent;
                if(eb != null) {
                    // check app installation to trigger amend data
                    ExtInstallerChangedEv eicEv = (ExtInstallerChangedEv)eb;                
                    Logging.printv(30000, "%s", new Object[] {"[UT-Web][EC][install App]eicEv.id              :" + eicEv.id});

                    // Looks up the device key from the cache or the device, before the audit index
                    // is checked.
                    String deviceKey = getDeviceKey(request, response);
                    // The baseline is seeded only when this returns a negative index, the same
                    // gate init uses before calling doInitAmendWebTotalCount.
                    int lastAuditIdx = eventManager.getLastAuditIdx(deviceKey);
                    // All three must hold: installation finished, the installed app id equals this
                    // app's consumer key, and no audit index exists yet. An installer event for
                    // another app therefore does nothing.
                    if (InstallState.IS_COMPLETE.equals(eicEv.installState) && ConfigInfo.getConsumerKey().equals(eicEv.parInfo.appInfo.appId) && lastAuditIdx < 0) {
                        DeviceSession deviceSession = DeviceSessionMgr.getDeviceSession(request, response, false);
                        // Passes update=false, so only the totals file is written and no usage
                        // logs are stored for the device's history.
                        doInitAmendWebTotalCount(deviceSession, deviceKey, ip, host, false);
                    }
                }
            }

            // Compared with equals, unlike the installer check, so only the exact topic name
            // matches.
            if("ws.v1.jobmgt.jobs.job.JobCompleteEv".equals(eventTopic)) {
                JobCompleteEv jobCompleteEv = (JobCompleteEv)ev.eventContent;
                Logging.printv(30000, "%s", new Object[] {"[UT-Web][EC][procJobCompleted]ip: " + request.getRemoteAddr() });
                System.out.println("[UT-Web][EC][procJobCompleted]jobCompleteEv: " + jobCompleteEv);
                // filtering runs first. checkLicense is reached only for countable jobs, and it
                // throws when the bundle context or license container is missing, which lands in
                // the catch below.
                if(filtering(jobCompleteEv) && checkLicense()) {
                    String deviceKey = getDeviceKey(request, response);
                    Logging.printv(30000, "[UT-Web][procJobCompleted] ip:%s, host:%s, devicekey:%s", new Object[] {ip, host, deviceKey});
                    // deviceKey may be null when the device session lookup failed, and
                    // procJobCompleted then uses that null key for its map and file names.
                    procJobCompleted(request, response, jobCompleteEv, deviceKey);
                }
            }
        }catch(IOException ioe) {
            ioe.printStackTrace();
        }catch(Exception e) {
            e.printStackTrace();
        }
        // The null ModelAndView leaves the response body empty whatever happened above.
        return null;
    }
    
    /**
     * Reads the device's current totals and, when they arrive, builds four anonymous usage logs
     * (Print, Copy, Scan, Fax) with AuditIdx 0 from them. It stores those logs only when update is
     * true, and always saves the totals with initAmendCount=1 to totalcountmap<deviceKey>.dat.
     * Both calls in this class pass false, so they only write that baseline file.
     */
    public void doInitAmendWebTotalCount(DeviceSession deviceSession, String deviceKey, String ip, String host, boolean update) throws DBAccessException, OutOfRangeException, LogLimitExceededException{
        Hashtable<String,Integer> webTotalUsageCount = null;
        try {
            // An XraException is printed and leaves the map null, which skips everything below,
            // including the file write.
            webTotalUsageCount = eventManager.getTotalUsageCount(deviceSession, false);
        } catch (XraException e) {
            e.printStackTrace();
        }
        // With no totals, the baseline file is not written, so initAmendCount stays 0 and
        // procJobCompleted later starts the amend timer instead.
        if (webTotalUsageCount != null){
            UsageLog printUsage = new UsageLog();
            printUsage.put("JobType", "Print");
            printUsage.put("AuditIdx", 0);
            printUsage.put("DeviceKey",deviceKey);
            printUsage.put("DeviceIP", ip);
            printUsage.put("DeviceHost", host);
            printUsage.put("LoginId", "@Anonymous");
            // Each record calls new Date separately, so the four timestamps can differ by a few
            // milliseconds.
            printUsage.put("LogTime", new Date().getTime());
            // Hashtable.get returns null for any counter the device did not report, and that null
            // is what each put receives.
            printUsage.put("SimplexColorLarge",webTotalUsageCount.get("SimplexColorLarge"));
            printUsage.put("SimplexMonoLarge",webTotalUsageCount.get("SimplexMonoLarge"));
            printUsage.put("DuplexColorLarge",webTotalUsageCount.get("DuplexColorLarge"));
            printUsage.put("DuplexMonoLarge",webTotalUsageCount.get("DuplexMonoLarge"));        
            printUsage.put("SimplexColorSmall",webTotalUsageCount.get("SimplexColorSmall"));
            printUsage.put("SimplexMonoSmall",webTotalUsageCount.get("SimplexMonoSmall"));
            printUsage.put("DuplexColorSmall",webTotalUsageCount.get("DuplexColorSmall"));
            printUsage.put("DuplexMonoSmall",webTotalUsageCount.get("DuplexMonoSmall"));
            
            UsageLog copyUsage = new UsageLog();
            copyUsage.put("JobType", "Copy");
            copyUsage.put("AuditIdx", 0);
            copyUsage.put("DeviceKey",deviceKey);
            copyUsage.put("DeviceIP", ip);
            copyUsage.put("DeviceHost", host);
            copyUsage.put("LoginId", "@Anonymous");
            copyUsage.put("LogTime", new Date().getTime());
            copyUsage.put("CopySimplexColorLarge",webTotalUsageCount.get("CopySimplexColorLarge"));
            copyUsage.put("CopySimplexMonoLarge",webTotalUsageCount.get("CopySimplexMonoLarge"));
            copyUsage.put("CopyDuplexColorLarge",webTotalUsageCount.get("CopyDuplexColorLarge"));
            copyUsage.put("CopyDuplexMonoLarge",webTotalUsageCount.get("CopyDuplexMonoLarge"));        
            copyUsage.put("CopySimplexColorSmall",webTotalUsageCount.get("CopySimplexColorSmall"));
            copyUsage.put("CopySimplexMonoSmall",webTotalUsageCount.get("CopySimplexMonoSmall"));
            copyUsage.put("CopyDuplexColorSmall",webTotalUsageCount.get("CopyDuplexColorSmall"));
            copyUsage.put("CopyDuplexMonoSmall",webTotalUsageCount.get("CopyDuplexMonoSmall"));
            
            UsageLog scanUsage = new UsageLog();
    
            scanUsage.put("JobType", "Scan");
            scanUsage.put("AuditIdx", 0);
            scanUsage.put("DeviceKey",deviceKey);
            scanUsage.put("DeviceIP", ip);
            scanUsage.put("DeviceHost", host);
            scanUsage.put("LoginId", "@Anonymous");
            scanUsage.put("LogTime", new Date().getTime());
            scanUsage.put("ScanToSMB",webTotalUsageCount.get("ScanToSMB"));
            scanUsage.put("ScanToFTP",webTotalUsageCount.get("ScanToFTP"));
            scanUsage.put("ScanToUSB",webTotalUsageCount.get("ScanToUSB"));
            scanUsage.put("ScanToEmail",webTotalUsageCount.get("ScanToEmail"));
            scanUsage.put("ScanToOther",webTotalUsageCount.get("ScanToOther"));
            scanUsage.put("ScanToWebDav",webTotalUsageCount.get("ScanToWebDav"));
            scanUsage.put("ScanToPC",webTotalUsageCount.get("ScanToPC"));
            scanUsage.put("ScanToBox",webTotalUsageCount.get("ScanToBox"));        
            scanUsage.put("ScannedSimplexColor",webTotalUsageCount.get("ScannedSimplexColor"));
            scanUsage.put("ScannedSimplexMono",webTotalUsageCount.get("ScannedSimplexMono"));
            scanUsage.put("ScannedDuplexColor",webTotalUsageCount.get("ScannedDuplexColor"));
            scanUsage.put("ScannedDuplexMono",webTotalUsageCount.get("ScannedDuplexMono"));
            
            UsageLog faxUsage = new UsageLog();
    
            faxUsage.put("JobType", "Fax");
            faxUsage.put("AuditIdx", 0);
            faxUsage.put("DeviceKey",deviceKey);
            faxUsage.put("DeviceIP", ip);
            faxUsage.put("DeviceHost", host);
            faxUsage.put("LoginId", "@Anonymous");
            faxUsage.put("LogTime", new Date().getTime());
            faxUsage.put("FaxTx",webTotalUsageCount.get("FaxTx"));
            
            // With update=false the four logs are built but never stored. Only the totals file
            // below records the baseline.
            if(update) {
                eventManager.putUsageLog(printUsage);
                eventManager.putUsageLog(copyUsage);
                eventManager.putUsageLog(scanUsage);
                eventManager.putUsageLog(faxUsage);
            }
            // The marker is put into the same map as the counters. procJobCompleted reads it back
            // to choose between the sync path and the plain-append path.
            webTotalUsageCount.put("initAmendCount", 1);
            // The file name embeds the device key, so each device has its own totals file in the
            // private storage folder.
            saveFile(webTotalUsageCount, deviceKey, "totalcountmap" + deviceKey + ".dat");        
            Logging.printv(30000, "%s", new Object[] {"[UT-Web][EC][doInitAmendWebTotalCount]" + webTotalUsageCount});
        }        
    }

    /**
     * Returns the cached key for the remote IP, or resolves the serial number through a device
     * session and caches it. An XraException is printed and returns null without caching, so the
     * next request tries again. A null serial number makes Hashtable.put throw
     * NullPointerException, which reaches processEvent's catch.
     */
    private String getDeviceKey(HttpServletRequest request,  HttpServletResponse response) {
        String deviceKey = null;
        String ip = request.getRemoteAddr();
        if(deviceKeyMap.get(ip) != null) {
            deviceKey = deviceKeyMap.get(ip);
        }else {
            DeviceSession deviceSession;
            try {
                deviceSession = DeviceSessionMgr.getDeviceSession(request, response, false);
                deviceKey = DeviceSessionMgr.getSerialNumber(request, response, deviceSession, eventManager);
                deviceKeyMap.put(ip, deviceKey);
            } catch (XraException e) {
                e.printStackTrace();
            }
        }
        return deviceKey;
    }

    /**
     * Variant for the init thread, where no HTTP request exists and the session is built from the
     * IP alone. Unlike the request variant, exceptions propagate to the caller.
     */
    private String getDeviceKey(DeviceSession deviceSession, String ip) throws Exception {
        String deviceKey = null;
        if(deviceKeyMap.get(ip) != null) {
            deviceKey = deviceKeyMap.get(ip);
        }else {
            deviceKey = DeviceSessionMgr.getSerialNumber(ip, deviceSession, eventManager);
            deviceKeyMap.put(ip, deviceKey);
        }
        return deviceKey;
    }
    
    /**
     * Removes duplicates through a HashSet and returns a new ascending list. For example, [5, 3,
     * 5, 1] becomes [1, 3, 5]. The caller's list is not modified.
     */
    private List<Integer> sortList(List<Integer> list){
        HashSet<Integer> hs = new HashSet<Integer>(list);
        list = new ArrayList<Integer>(hs);
        Collections.sort(list);
        return list;
    }
  
    /**
     * Stores one completed job and keeps the per-device files in step. It takes the sync path when
     * at least five minutes have passed since the device's previous event (or there was none) and
     * the baseline was already amended. Otherwise it appends the job to the saved list and local
     * totals. Both paths skip job ids already in the saved list, so a repeated event is not stored
     * twice.
     */
    private void procJobCompleted(HttpServletRequest request, HttpServletResponse response, JobCompleteEv jobCompleteEv, String deviceKey) {
        DeviceSession deviceSession = null;
        UsageLog usageLog = null;
        boolean doSync = false;
        String ip = request.getRemoteAddr();
        String host = request.getRemoteHost();
        // This read happens before intervalMap is updated below, so it sees the previous event's
        // time.
        Date lastDate = intervalMap.get(deviceKey);

        if(lastDate != null){
            long latestTime = intervalMap.get(deviceKey).getTime();
            long currentTime = new Date().getTime();
            // The window is 300000 ms. An event 6 minutes after the previous one (360000 ms)
            // triggers a sync, while one after 3 minutes (180000 ms) does not.
            if((currentTime - latestTime) > (5 * 60 * 1000L)) {
                // more than five minutes since the last event: sync
                doSync = true;
            } 
        }else{
            // The first event for a device since the class was loaded always counts as sync time.
            doSync = true;
        }
        // Updated before any work, so the amend timer's five-second quiet check measures from this
        // event even if the steps below fail.
        intervalMap.put(deviceKey, new Date());
        int lastWebIdx = 0;
        List<Integer> eSavedList = null;

        try {
            // A read failure is only logged and leaves the list null, which is then treated like a
            // missing file.
            eSavedList = readFile_esavedlist(deviceKey, "esavedList" + deviceKey + ".dat");
        } catch (IOException e) {
            Logging.printv(30000, "%s", new Object[] {"[UT-Web][EC][procJobCompleted]readFile_esavedlist  fail!! " +  jobCompleteEv.id});
        }
        // After sorting, the last element is the highest saved job id. For example, [2, 7, 4]
        // gives lastWebIdx 7, and with no file it stays 0.
        if(eSavedList != null && !eSavedList.isEmpty()){
            eSavedList = sortList(eSavedList);
            lastWebIdx = eSavedList.get(eSavedList.size()-1);            
        }else{
            eSavedList = new ArrayList<Integer>();            
        }
        
        Hashtable<String,Integer> eDeviceSavedTotalCount = null;
        try {
            eDeviceSavedTotalCount = readFile_totalcountmap(deviceKey, "totalcountmap" + deviceKey + ".dat");            
        } catch (IOException e) {
            Logging.printv(30000, "%s", new Object[] {"[UT-Web][EC][procJobCompleted]readFile_totalcountmap  fail!! " +  jobCompleteEv.id});
        }
        // With no totals file, every counter starts at 0 and initAmendCount=0 marks the baseline
        // as not yet amended.
        if(eDeviceSavedTotalCount == null){
            eDeviceSavedTotalCount = new Hashtable<String,Integer>();            
            eDeviceSavedTotalCount.put("initAmendCount", 0);
            eDeviceSavedTotalCount.put("SimplexColorLarge", 0);
            eDeviceSavedTotalCount.put("SimplexMonoLarge", 0);
            eDeviceSavedTotalCount.put("DuplexColorLarge", 0);
            eDeviceSavedTotalCount.put("DuplexMonoLarge", 0);        
            eDeviceSavedTotalCount.put("SimplexColorSmall", 0);
            eDeviceSavedTotalCount.put("SimplexMonoSmall", 0);
            eDeviceSavedTotalCount.put("DuplexColorSmall", 0);
            eDeviceSavedTotalCount.put("DuplexMonoSmall", 0);
            eDeviceSavedTotalCount.put("CopySimplexColorLarge", 0);
            eDeviceSavedTotalCount.put("CopySimplexMonoLarge", 0);
            eDeviceSavedTotalCount.put("CopyDuplexColorLarge", 0);
            eDeviceSavedTotalCount.put("CopyDuplexMonoLarge", 0);        
            eDeviceSavedTotalCount.put("CopySimplexColorSmall", 0);
            eDeviceSavedTotalCount.put("CopySimplexMonoSmall", 0);
            eDeviceSavedTotalCount.put("CopyDuplexColorSmall", 0);
            eDeviceSavedTotalCount.put("CopyDuplexMonoSmall", 0);
            eDeviceSavedTotalCount.put("ScanToSMB", 0);
            eDeviceSavedTotalCount.put("ScanToFTP", 0);
            eDeviceSavedTotalCount.put("ScanToUSB", 0);
            eDeviceSavedTotalCount.put("ScanToEmail", 0);
            eDeviceSavedTotalCount.put("ScanToOther", 0);
            eDeviceSavedTotalCount.put("ScanToWebDav", 0);
            eDeviceSavedTotalCount.put("ScanToPC", 0);
            eDeviceSavedTotalCount.put("ScanToBox", 0);        
            eDeviceSavedTotalCount.put("ScannedSimplexColor", 0);
            eDeviceSavedTotalCount.put("ScannedSimplexMono", 0);
            eDeviceSavedTotalCount.put("ScannedDuplexColor", 0);
            eDeviceSavedTotalCount.put("ScannedDuplexMono", 0);    
            eDeviceSavedTotalCount.put("FaxTx", 0);                               
        }
        
        // Read after the map is guaranteed non-null. A value of 0 keeps the event on the
        // plain-append path below.
        int initAmendCount = eDeviceSavedTotalCount.get("initAmendCount");
        Logging.printv(30000, "[UT-Web][EC][procJobCompleted] doSync: %s, initAmendCount: %d", new Object[] {doSync, initAmendCount});
        
        // Both conditions are needed. Within the five-minute window, or before any baseline
        // exists, the event goes to the else branch.
        if(doSync && initAmendCount > 0){
            try {
                    // Duplicate guard: a job id already in the saved list is only logged, and
                    // nothing is stored.
                    if(!eSavedList.contains(jobCompleteEv.id)){
                        int lastAuditIdx = eventManager.getLastAuditIdx(deviceKey);
                        Logging.printv(30000, "%s", new Object[] {"[UT-Web][EC][procJobCompleted]lastAuditIdx:" +  lastAuditIdx});
                        Logging.printv(30000, "%s", new Object[] {"[UT-Web][EC][procJobCompleted]lastWebIdx  :" +  lastWebIdx});
                        // The device session is fetched only on this path, which is why
                        // deviceSession stays null in the else branch below.
                        if(deviceSession == null) deviceSession = DeviceSessionMgr.getDeviceSession(request, response, false);
                        if(usageLog == null) usageLog = jobLogManager.trans_EVtoUsageLog(ip, host, jobCompleteEv, deviceKey);
                        // The current job is stored before the device is queried, so doSync can
                        // exclude it by id and avoid saving it twice.
                        doSave(usageLog);
                        // Local totals include the current job before any backfilled jobs are
                        // added.
                        Hashtable<String,Integer> updatedTotalCount = jobLogManager.updateTotalCount(usageLog, eDeviceSavedTotalCount);
                        List<Job> jobList = eventManager.getJobList(deviceSession, true);
                        List<Integer> webSavedList = new ArrayList<Integer>();
                        if(jobList != null){
                            for(Job job : jobList) {
                                // The current id is skipped here and added once below, and
                                // sortList removes any remaining duplicates.
                                if(!job.id.equals(jobCompleteEv.id)) webSavedList.add(job.id);
                            }
                        }
                        webSavedList.add(jobCompleteEv.id);
                        webSavedList = sortList(webSavedList);                 
                        // A lastWebIdx below 1 means no saved-id file existed. The device's job
                        // list becomes the first saved list, and jobs done before tracking began
                        // are not backfilled.
                        if(lastWebIdx < 1){
                            // 1st time save already saved usagetracker info to file   
                            saveFile(webSavedList, deviceKey, "esavedList" + deviceKey + ".dat");
                        }else{
                            // Backfills jobs the device reports but the saved list lacks, such as
                            // ones whose events were missed, then replaces the saved list with the
                            // device's list.
                            List<UsageLog> nowSavedList = doSync(deviceSession, ip, host, deviceKey, eSavedList, webSavedList, jobCompleteEv.id);
                            saveFile(webSavedList, deviceKey, "esavedList" + deviceKey + ".dat");
                            Logging.printv(30000, "%s", new Object[] {"[UT-Web][EC][nowSavedList]" + nowSavedList});
                            // Adds the backfilled jobs' counters on top of the totals that already
                            // include the current job.
                            updatedTotalCount = jobLogManager.updateTotalCount(nowSavedList, updatedTotalCount);
                            
                        }
                        // When the device reports its totals, they are reconciled with the local
                        // totals through doAmendTotalCount and saved with the marker as the new
                        // baseline.
                        Hashtable<String,Integer> webDeviceTotalCount = eventManager.getTotalUsageCount(deviceSession, true);
                        if(webDeviceTotalCount != null) {
                            eventManager.doAmendTotalCount(webDeviceTotalCount, updatedTotalCount, deviceKey, ip, host, jobLogManager); 
                            webDeviceTotalCount.put("initAmendCount", 1);
                            saveFile(webDeviceTotalCount, deviceKey, "totalcountmap" + deviceKey + ".dat");                                        
                            Logging.printv(30000, "%s", new Object[] {"[UT-Web][EC][webDeviceTotalCount   -1-]" + webDeviceTotalCount});
                        }else {
                            updatedTotalCount.put("initAmendCount", 1);
                            saveFile(updatedTotalCount, deviceKey, "totalcountmap" + deviceKey + ".dat");                                        
                            Logging.printv(30000, "%s", new Object[] {"[UT-Web][EC][updatedTotalCount     -2-]" + updatedTotalCount});
                            startTimer_AmendTotalCount(bundleContext, deviceSession, eventManager, jobLogManager, deviceKey, ip, host, true);
                        }
                    }else{
                        // Reached only when the job id is already in the saved list.
                        Logging.printv(30000, "[UT-Web][EC]abnormal process - block duplicate - sync time", new Object[] {});
                    }
                        
            } catch (DBAccessException e) {
                // Exceptions on this path are printed and dropped. Whichever steps already ran,
                // such as the doSave call, keep their effect.
                e.printStackTrace();
            } catch (OutOfRangeException e) {
                e.printStackTrace();
            } catch (LogLimitExceededException e) {
                e.printStackTrace();
            } catch (XraException e) {
                e.printStackTrace();
            }
        }else{
            try {    
                // Same duplicate guard as the sync path, applied inside the five-minute window.
                if(!eSavedList.contains(jobCompleteEv.id)){
                    if(usageLog == null) usageLog = jobLogManager.trans_EVtoUsageLog(ip, host, jobCompleteEv, deviceKey);
                    doSave(usageLog);
                    // Appending and re-sorting keeps the last element as the highest id, which is
                    // what the lastWebIdx computation above relies on.
                    eSavedList.add(jobCompleteEv.id);
                    eSavedList = sortList(eSavedList);
                    saveFile(eSavedList, deviceKey, "esavedList" + deviceKey + ".dat");
                    if(eDeviceSavedTotalCount != null) {
                        // Adds this job's counters to the stored totals and rewrites the file,
                        // keeping initAmendCount as it was.
                        eDeviceSavedTotalCount = jobLogManager.updateTotalCount(usageLog, eDeviceSavedTotalCount);
                        saveFile(eDeviceSavedTotalCount, deviceKey, "totalcountmap" + deviceKey + ".dat");            
                        Logging.printv(30000, "%s", new Object[] {"[UT-Web][EC][eDeviceSavedTotalCount-3-]" + eDeviceSavedTotalCount});
                    }
                    Logging.printv(30000, "[UT-Web][EC]normal process!", new Object[] {});
                }else{
                    Logging.printv(30000, "[UT-Web][EC]abnormal process - block duplicate - non sync time", new Object[] {});
                }
            } catch (XraException e) {
                e.printStackTrace();
            } catch (DBAccessException e) {
                e.printStackTrace();
            } catch (OutOfRangeException e) {
                e.printStackTrace();
            } catch (LogLimitExceededException e) {
                e.printStackTrace();
            }
            
            // deviceSession is never assigned on this path, so the test turns on initAmendCount
            // alone. While no baseline exists, each such event asks for a timer, and demendWorkMap
            // lets only one run per device.
            if (initAmendCount < 1 && deviceSession == null) {
                // total count not amended yet: amend it from a timer
                try {
                    deviceSession = DeviceSessionMgr.getDeviceSession(request, response, false);
                    // Passes update=true, so when the timer amends the totals it also writes usage
                    // logs.
                    startTimer_AmendTotalCount(bundleContext, deviceSession, eventManager, jobLogManager, deviceKey, ip, host, true);
                } catch (XraException e) {
                    e.printStackTrace();
                }
            }
        }
       
    }

    /**
     * Finds ids in webSavedList that are missing from eSavedList and fetches each job from the
     * device. It keeps those of a counted type that carry a counter attribute and are not the
     * current job, then stores them as usage logs in ascending id order. For example, saved
     * [1,2,3], device [1..6] and current job 6 give the candidates [4,5,6], and only 4 and 5 are
     * fetched and stored.
     */
    private List<UsageLog> doSync(DeviceSession deviceSession, String ip, String host, String deviceKey, List<Integer> eSavedList, List<Integer> webSavedList, int crrentJobId) throws DBAccessException, OutOfRangeException, LogLimitExceededException{
        
        // A TreeMap orders the jobs by ascending id before they are turned into usage logs.
        Map<Integer,Job> jobmap = new TreeMap<Integer,Job>();
        List<Integer> savingList = new ArrayList<Integer>(webSavedList);
        // A null saved list removes nothing, so every device job becomes a candidate.
        if(eSavedList != null) savingList.removeAll(eSavedList);
        // the current job is already saved and is skipped here
        
        for(Integer id : savingList) {
            Job job = eventManager.getJobInfo(deviceSession,  id);
            // A null job, a job of a non-target type or one without a counter attribute is skipped
            // silently.
            if(job != null && filteringJob(job) && checkCounter(job) && job.id != crrentJobId){
                jobmap.put(id,job);
            }
        }
        List<UsageLog> usageLogList = jobLogManager.transList_JobtoUsageLog(ip, host, jobmap, deviceKey);
        // The returned ids are only logged. The caller receives the usage logs, not the stored
        // ids.
        List<Integer> savedList = eventManager.putUsageLogList(usageLogList);
        Logging.printv(30000, "%s", new Object[] {"[UT-Web][EC][savedList]" + savedList});
        return usageLogList;
    }

    /**
     * Stores one usage log through the event manager, and any failure propagates to
     * procJobCompleted's catch blocks.
     */
    private void doSave(UsageLog usagelog) throws XraException, DBAccessException, OutOfRangeException, LogLimitExceededException {
        eventManager.putUsageLog(usagelog);
        Logging.printv(30000, "[UT-Web][EC][procJobCompleted][doSave]", new Object[] {});
    }

    /**
     * Reads the body in 4096-byte chunks, up to the declared content length, or until end of
     * stream when the length is unknown (-1), and decodes it as UTF-8. For example, a length of
     * 10000 reads 4096, 4096 and then min(4096, 1808) = 1808 bytes.
     */
    private String parseInputStream(HttpServletRequest request,HttpServletResponse response) throws IOException {
        int len = request.getContentLength();
        ByteArrayOutputStream input = new ByteArrayOutputStream();
        ServletInputStream sin = request.getInputStream();
        byte[] buffer = new byte[4096];
        int c;
        int count = 0;
        // The remaining byte count caps each read, so nothing past the declared length is
        // consumed.
        while((len < 0 || count < len) && (c = sin.read(buffer, 0, len < 0 ? buffer.length : Math.min(buffer.length, len - count))) != -1) {
            input.write(buffer, 0, c);
            count += c;
        }
        // The servlet input stream is closed here, so the body cannot be read again later in the
        // request.
        sin.close();
        return new String(input.toByteArray(), "UTF-8");        
    }
    
    /**
     * Returns true as soon as one attribute is a CounterAttribute. A null job returns false, and
     * doSync uses this to skip jobs that have no counters to record.
     */
    private boolean checkCounter(Job job){

        boolean exist_counter = false;
        if(job != null){
            List<Attribute> attrs = job.attributes;
            Iterator<Attribute> attritr = attrs.iterator();
            while(attritr.hasNext()) {
                Attribute attr = attritr.next();
                if(attr instanceof CounterAttribute) {
                    exist_counter = true;
                    break;
                }
            }
            Logging.printv(20000, "%s", new Object[] {"[UT-Web][EC][procJobCompleted][checkCounter]job.id:" + job.id});
        }
        Logging.printv(20000, "%s", new Object[] {"[UT-Web][EC][procJobCompleted][checkCounter]counter is!:" + exist_counter});
        return exist_counter;
    }
    
    /**
     * Accepts an event only when it is non-null, its state is complete (a missing stateDetails
     * also passes), its type is copy, print, scan or fax send, and it carries at least one
     * CounterAttribute.
     */
    public boolean filtering(JobCompleteEv jobCompleteEv) {
        String accountingPrincipal = null;
        
        boolean result = false;
        if(jobCompleteEv != null){
            // The accounting principal is unwrapped only so it can be logged. It plays no part in
            // the decision.
            accountingPrincipal = SensitiveStringWrapper.extract(jobCompleteEv.accountingPrincipal);
            Logging.printv(30000, "%s", new Object[] {"[UT-Web][EC][filtering]accountingPrincipal:" + accountingPrincipal});

            // The complete state is checked first, so an incomplete job returns false even if it
            // has counters.
            if(jobCompleteEv.stateDetails != null && !JobStateKind.JSK_JOB_COMPLETE_STATE.equals(jobCompleteEv.stateDetails.state)) {
                Logging.printv(40000, "[UT-Web][EC][filtering] job is NOT a complete state : %s", new Object[] {jobCompleteEv.stateDetails.state});
                return false;
            }
            if(         
            JobType.JT_COPY_JOB.equals(jobCompleteEv.type)
            || JobType.JT_PRINT_JOB.equals(jobCompleteEv.type)
            || JobType.JT_SCAN_JOB.equals(jobCompleteEv.type)
            || JobType.JT_FAX_SEND_JOB.equals(jobCompleteEv.type)
               ){
                List<Attribute> attrs = jobCompleteEv.attributes;
                Iterator<Attribute> attritr = attrs.iterator();
                while(attritr.hasNext()) {
                    Attribute attr = attritr.next();
                    if(attr instanceof CounterAttribute) {
                        result = true;
                        break;
                    }
                }
                // A job of a target type without counters yields false and is logged by its id.
                if(!result) {
                    Logging.printv(30000, "%s", new Object[] {"[UT-Web][EC][filtering] this job counter is not exist!!!!:" + jobCompleteEv.id});
                }
            }else {
                Logging.printv(30000, "%s", new Object[] {"[UT-Web][EC][filtering] JobType is not processing target!:" + jobCompleteEv.type});
            }            
        }else{
            Logging.printv(30000, "[UT-Web][EC][filtering] this job is null!!!!", new Object[] {});
        }
        return result;
    }
    /**
     * Checks the job type only. doSync applies the counter test separately through checkCounter.
     */
    public boolean filteringJob(Job job) {
        boolean result = false;
        if(job != null){         
            if(
                JobType.JT_COPY_JOB.equals(job.type)
                || JobType.JT_PRINT_JOB.equals(job.type)
                || JobType.JT_SCAN_JOB.equals(job.type)
                || JobType.JT_FAX_SEND_JOB.equals(job.type)
                ){
                result = true;
            }else {
                Logging.printv(30000, "%s", new Object[] {"[UT-Web][EC][filtering] JobType is not processing target!:" + job.id + ":" + job.type});
            }            
        }else{
            Logging.printv(30000, "[UT-Web][EC][filtering] this job is null!!!!", new Object[] {});
        }
        return result;
    }        
    /**
     * Looks up the license container through the bundle context on every call and returns true
     * only when the license for the configured key is Activated. It throws when the context or the
     * container is unavailable, and a null license returns false.
     */
    private boolean checkLicense() throws Exception{
        Logging.printv(30000, "[UT-Web][EC][checkLicense]-start!", new Object[] {});
        boolean isLicense = false;
        XOALicenseContainer licenseService = null;
        
        if(bundleContext == null){
            Logging.printv(40000, "[UT-Web][EC][checkLicense][ERROR@@] BundleContext is not initialized", new Object[] {});
            throw new Exception("BundleContext is not initialized");
        }
        
        ServiceReference ref = bundleContext.getServiceReference(XOALicenseContainer.class.getCanonicalName());
        if(ref != null) {
            licenseService = (XOALicenseContainer) bundleContext.getService(ref);
        }
        if(licenseService == null){
            Logging.printv(40000, "[UT-Web][EC][checkLicense][checkLicense][ERROR@@] License Container is not initialized", new Object[] {});
            throw new Exception("License Container is not initialized");                
        }
        
        License license = licenseService.getLicense(ConfigInfo.getLicenseKey());
        if (license != null) {
            // Failures while reading details for the log are caught here, so they cannot stop the
            // activation check below.
            try {
                Logging.printv(30000, "%s", new Object[] {"[UT-Web][EC][checkLicense] App Info                : " + license.getAppName()+" / " + license.getAppVersion()});
                Logging.printv(30000, "%s", new Object[] {"[UT-Web][EC][checkLicense] License Type            : " + license.getType()});
                if(license.getState() != null){
                    Logging.printv(20000, "%s", new Object[] {"[UT-Web][EC][checkLicense] License state           : " + license.getState().toString()});
                }
                if(license.getActivationDate() != null){
                    Logging.printv(20000, "%s", new Object[] {"[UT-Web][EC][checkLicense] License Activation Date : " + license.getActivationDate().getTime()});
                }
                if(license.getExpireDate() != null){
                    Logging.printv(20000, "%s", new Object[] {"[UT-Web][EC][checkLicense] License Expire Date     : " + license.getExpireDate().getTime()}); 
                }
            }catch (Exception e) {
                Logging.printv(40000, "[UT-Web][EC][checkLicense][ERROR@@] LICENSE Object Error", new Object[] {});
                e.printStackTrace();
            }
            // Only the Activated state counts. Any other state, including null, yields false.
            if(license.getState() == ELicenseState.Activated){
                Logging.printv(30000, "[UT-Web][EC][checkLicense] LICENSE_STATE <= true", new Object[] {});
                isLicense = true;
            }else{
                Logging.printv(30000, "[UT-Web][EC][checkLicense] LICENSE_STATE <= false", new Object[] {});
                isLicense = false;
            }
        } else {
            isLicense = false;
            Logging.printv(40000, "[UT-Web][EC][checkLicense][ERROR@@] : License is null", new Object[] {});
        }
        Logging.printv(30000, "%s", new Object[] {"[UT-Web][EC][checkLicense]-end!"+ isLicense});
        return isLicense;
    }
    
    /**
     * Deserializes the totals map from the named file. It returns null when no storage folder
     * exists or the class cannot be found. A missing file raises FileNotFoundException, which
     * reaches the caller as an IOException, and procJobCompleted logs it and starts from zeroed
     * counters.
     */
    @SuppressWarnings("unchecked")
    public Hashtable<String,Integer> readFile_totalcountmap(String deviceKey, String filename) throws IOException{
        Hashtable<String,Integer> map = null;
        
        FileInputStream fis = null;
        ObjectInputStream objectInput = null;
        try {           
            // getFile returns null when no FileStorage service or folder is available, and that is
            // reported as a null map.
            File file = getFile(filename);
            if (file == null)
                return map;
            fis = new FileInputStream(file);            
            objectInput = new ObjectInputStream(new BufferedInputStream(fis));
            map = (Hashtable<String,Integer>)objectInput.readObject();            
            // The streams are closed here on success and again in finally. A second close of an
            // already closed stream has no effect.
            objectInput.close();            
            fis.close();
        } catch (ClassNotFoundException e) {
            Logging.printv(30000, "[UT-Web][EC][readFile] readFile_totalcountmap ClassNotFoundException!", new Object[] {});
        } finally {
            if (objectInput != null) {
                try {
                    objectInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }
    
    /**
     * Serializes the id list over the named file, replacing any earlier content. A null list or a
     * missing storage folder writes nothing, and IO errors are printed rather than thrown, so
     * callers cannot tell whether the write succeeded.
     */
    public void saveFile(List<Integer> list, String deviceKey, String filename){
        Logging.printv(30000, "%s", new Object[] {"[UT-Web][EC][procJobCompleted][saveFile] list:" + list});
        FileOutputStream fos = null;
        ObjectOutputStream objectOutput = null;
        try {            
            if(list != null) {
                File file = getFile(filename);
                if (file == null)
                    return;
                fos = new FileOutputStream(file); 
                objectOutput = new ObjectOutputStream(fos);
                objectOutput.writeObject(list);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }  finally {
            if (objectOutput != null) {
                try {
                    // Flushes before close so the buffered object data reaches the file.
                    objectOutput.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    objectOutput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same write path as the list overload, used for the totals map together with its
     * initAmendCount marker.
     */
    public void saveFile(Hashtable<String,Integer> map, String deviceKey, String filename){
       System.out.println("[UT-Web][EC][procJobCompleted][saveFile] filename:" + filename + ", map:" + map); 
       FileOutputStream fos = null;
       ObjectOutputStream objectOutput = null;
        
        try {            
            if(map != null) {
                File file = getFile(filename);
                if (file == null)
                    return;
                fos = new FileOutputStream(file); 
                objectOutput = new ObjectOutputStream(fos);
                objectOutput.writeObject(map);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (objectOutput != null) {
                try {
                    objectOutput.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    objectOutput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }    
    }

    /**
     * Unlike readFile_totalcountmap, a missing file, class or read error is logged and returns
     * null here. The declared IOException can only come from the close calls in finally.
     */
    @SuppressWarnings("unchecked")
    public List<Integer> readFile_esavedlist(String deviceKey, String filename) throws IOException{           
        List<Integer> list = null;    
        FileInputStream fis = null;
        ObjectInputStream objectInput = null;
        try {    
            File file = getFile(filename);
            if (file == null)
                return list;
            fis = new FileInputStream(file);
            objectInput = new ObjectInputStream(new BufferedInputStream(fis));
            list = (List<Integer>)objectInput.readObject();            
            objectInput.close();            
            fis.close();
        } catch (ClassNotFoundException e) {
            Logging.printv(30000, "[UT-Web][EC][readFile] readFile_esavedlist ClassNotFoundException!", new Object[] {});
        }catch (FileNotFoundException fe) {
            Logging.printv(30000, "[UT-Web][EC][readFile] readFile_esavedlist FileNotFoundException!", new Object[] {});
        }catch (IOException ioe) {
            Logging.printv(30000, "[UT-Web][EC][readFile] readFile_esavedlist IOException!", new Object[] {});
        }  finally {
            if (objectInput != null) {
                objectInput.close();
            }
            if (fis != null) {
                fis.close();
            }
        }
        return list;
    }
    
    /**
     * Creates a plugin context from the bundle context and takes the first registered FileStorage
     * service, then releases the usage while keeping that reference. When no service is
     * registered, the earlier cached value (initially null) is returned.
     */
    protected FileStorage getFileStorage() {
        pluginContext = new XOAPluginContext(bundleContext);
        ServiceSelector<FileStorage> serviceSelector = new ServiceSelector<FileStorage>(FileStorage.class);
        ServiceUsage<FileStorage> serviceUsage = pluginContext.getServiceUsage(serviceSelector);
        if(serviceUsage.getServices().length != 0) {
            storage = serviceUsage.getServices()[0];
            serviceUsage.releaseServices();
        }
        return storage;
    }    
    
    public File getBundleDir(BundleContext bundleContext){
        File dir = null;
        FileStorage fileStorage = getFileStorage();
        if(fileStorage != null) {
            // Every file lives in the private storage for "UsageTracker" on the HDD_SYS partition,
            // and all devices share that folder.
            URI bundleURI = fileStorage.getPrivateStorage(EPartitionType.HDD_SYS, "UsageTracker");
            dir = new File(bundleURI);
        }
        return dir;
    }
    
    /**
     * Returns an empty string when no storage folder is available, and getFile turns that into a
     * null File.
     */
    public String getFilePath(String filename){
        String filepath = "";
        File bundleDir = getBundleDir(bundleContext);
        if(bundleDir != null) {
            filepath = bundleDir.getAbsolutePath() + "/" + filename;
        }
        return filepath;
    }
    
    /**
     * A null result is the signal every read, save and delete method here uses to skip the file
     * operation.
     */
    public File getFile(String filename){
        File file = null;
        String filepath = getFilePath(filename);
        if(filepath != null && filepath.length() != 0) {
            file = new File(filepath);
        }
        return file;
    }

    /**
     * Returns 1 when the file existed and was deleted, otherwise 0. The lock on this controller
     * serializes deletions but not the unsynchronized read and save methods.
     */
    public int deleteFile(String filename) {
        synchronized(this) {
            int count = 0;
            File file = getFile(filename);
            if (file != null) {
                try {
                    if ( file.exists() && file.delete() ) {
                        count++;
                        Logging.printv(10000, "[UT-Web][deleteFile] %s deleted: %d", new Object[] {filename, count});
                    } else {
                        Logging.printv(10000, "[UT-Web][deleteFile] %s NOT deleted.", new Object[] {filename});                      
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }                
            }
            
            return count;
        }
    }
    
    /**
     * Called by the Spring OSGi support with the bundle context. Until then, checkLicense, the
     * file storage lookup and init cannot work.
     */
    @Override
    public void setBundleContext(BundleContext bundleContext) {
        this.bundleContext = bundleContext;
    }
    
    /**
     * Seeds baselines for known devices in a background thread, so startup does not wait on the
     * device database or the devices themselves.
     */
    public void init(){
        Logging.printv(30000, "[UT-Web][init] deploy usagetracker init!!!", new Object[] {});
        
        new Thread("Total counts extracting...") {
            public void run() {
                // Inside the anonymous Thread, this refers to the thread object, so only this
                // thread ever holds the lock.
                synchronized(this) {

                    ServiceTracker service = new ServiceTracker(bundleContext, BCPSDeviceDBService.class.getName(), null);
                    try {
                        service.open();
                        // Waits at most 5000 ms for the device database service. On timeout the
                        // result is null and no device is processed.
                        BCPSDeviceDBService deviceListConfRef = (BCPSDeviceDBService)service.waitForService(5000);
                        Logging.printv(30000, "[UT-Web][init] deviceListConfRef: %s", new Object[] {deviceListConfRef});
                        try {
                            if(deviceListConfRef != null){
                                List<BCPSDeviceRow> deviceList = deviceListConfRef.selectAll();
                                for(BCPSDeviceRow row : deviceList) {
                                  // The per-row try lets one unreachable device fail without
                                  // stopping the loop over the others.
                                  try {
                                    String usageTrackerIs = row.getInstalled_app_4_UsageTracker();          
                                    // Only rows marked "true", compared ignoring case, for the
                                    // installed app flag are processed.
                                    if("true".equalsIgnoreCase(usageTrackerIs)) {
                                        String clientIP = row.getIp_address();
                                        String clientHost = row.getHost_name();
                                        DeviceSession deviceSession = DeviceSessionMgr.getDeviceSession(clientIP);
                                        String deviceKey = getDeviceKey(deviceSession, clientIP);
                                        int lastAuditIdx = eventManager.getLastAuditIdx(deviceKey);
                                        // As in processEvent, seeding happens only when the device
                                        // has no audit index yet.
                                        if(lastAuditIdx < 0) {
                                            try {
                                                XOAWebServiceManager srvManager = new XOAWebServiceManager(bundleContext);
                                                NetworkSettingsService networkSettingsService = srvManager.getNetworkSettingsService();
                                                String serverIP = networkSettingsService.getProperty("IPv4Address");
                                                // getValidRpar is given this server's IPv4 address,
                                                // and seeding runs only when it returns true.
                                                boolean validPar = eventManager.getValidRpar(deviceSession, serverIP);
                                                if(validPar){
                                                    // update=false, so only the baseline totals file is
                                                    // written for this device.
                                                    doInitAmendWebTotalCount(deviceSession, deviceKey, clientIP, clientHost, false);
                                                }
                                            } catch (DBAccessException e) {
                                                Logging.printv(30000, "[UT-Web][EC][init] DBAccessException!", new Object[] {});
                                            } catch (OutOfRangeException e) {
                                                Logging.printv(30000, "[UT-Web][EC][init] OutOfRangeException!", new Object[] {});
                                            } catch (LogLimitExceededException e) {
                                                Logging.printv(30000, "[UT-Web][EC][init] LogLimitExceededException!", new Object[] {});
                                            }
                                        }
                                    }
                                  } catch (Exception e) {
                                    Logging.printv(30000, "[UT-Web][EC][init] Exception!", new Object[] {});
                                  }
                                }
                            }
                        }catch(Exception e) {
                            Logging.printv(30000, "[UT-Web][EC][init] Exception!", new Object[] {});
                        }                        
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    } finally {
                        // Closes the tracker in every case, including timeout and interrupt.
                        service.close();
                    }                    
                }
            }

        }.start();
    }
    
    /**
     * Starts at most one repeating timer per device. Every 10 s, after a first delay of 10 s, it
     * waits until 5 s have passed since the device's last event. It then amends local totals
     * against the device's counters, saves both files with the marker and stops. If the device
     * gives no totals it tries again on the next tick, and a missing totals file only logs while
     * the timer keeps running.
     */
    private void startTimer_AmendTotalCount(final BundleContext bundleContext, final DeviceSession deviceSession, final EventManager eventManager, final JobLogManager jobLogManager,  final String deviceKey, final String ip, final String host, boolean update) {
        Logging.printv(30000, "[UT-Web][EC] Timer - startTimer_AmendTotalCount Called!", new Object[] {});
        Logging.printv(30000, "[UT-Web][EC] Timer - update Anonymous?:" + update, new Object[] {});  
        // for 1st Anonymous timer
        boolean doWork = false;
        if(demendWorkMap.get(deviceKey) == null) {
            doWork = true;
        }else{
            doWork = demendWorkMap.get(deviceKey);
        }
        Logging.printv(30000, "[UT-Web][EC] Timer - doWork?:" + doWork, new Object[] {});        
        Logging.printv(30000, "[UT-Web][EC] Timer - amendWork start!", new Object[] {});
        if(doWork) {
            doWork = false;
            // The flag is cleared before scheduling, so a later event for the same device does not
            // start a second timer while this one runs.
            demendWorkMap.put(deviceKey, false);
            final Timer jobScheduler = new Timer();
            TimerTask amendWork = new TimerTask() {
                public void run() {
                    // runs only once no event has arrived for five seconds
                    long latestTime = intervalMap.get(deviceKey).getTime();
                    long currentTime = (new Date()).getTime();
                    // For example, with an event at 0 s the tick at 10 s runs (10 s > 5 s). If
                    // another event arrives at 8 s, that tick is skipped (2 s) and the work waits
                    // for the tick at 20 s.
                    if(currentTime - latestTime > (5 * 1000)) {
                        // The totals file is read through the event manager's own method, not
                        // through this controller's readFile_totalcountmap.
                        Hashtable<String,Integer>  savedtotalcount = eventManager.readFile_totalcountmap(bundleContext,deviceKey, "totalcountmap" + deviceKey + ".dat");
                        if(savedtotalcount != null) {                            
                            List<Job> jobList = eventManager.getJobList(deviceSession, true);
                            List<Integer> webSavedList = new ArrayList<Integer>();
                            if(jobList != null){
                                for(Job job : jobList) {
                                    // Every device job id is collected here, and this list becomes
                                    // the saved-id file once the amendment succeeds.
                                    webSavedList.add(job.id);
                                }
                            }
                            int initAmendCount = 0;
                            if(savedtotalcount != null && savedtotalcount.get("initAmendCount") != null) {
                                initAmendCount = savedtotalcount.get("initAmendCount");
                            }
                            Logging.printv(30000, "%s", new Object[] {"[UT-Web][EC] Timer - savedtotalcount initAmendCountinitAmendCount?:" + initAmendCount});                            
                            // With an existing baseline and update=false, the timer stops without
                            // amending. Both calls in this class pass true, so they always reach
                            // the amendment branch.
                            if (initAmendCount != 0 && !update) {
                                Logging.printv(30000, "[UT-Web][EC] Timer - Stop!!-3-", new Object[] {});
                                cancel();
                                jobScheduler.cancel();
                                demendWorkMap.put(deviceKey, true);
                            }else{
                                Hashtable<String,Integer> nowtotalcount = null;
                                try {
                                    nowtotalcount = eventManager.getTotalUsageCount(deviceSession, true);
                                } catch (XraException e1) {
                                    e1.printStackTrace();
                                    Logging.printv(30000, "[UT-Web][EC] Timer - Stop!!-1-", new Object[] {});
                                    cancel();
                                    jobScheduler.cancel();
                                    demendWorkMap.put(deviceKey, true);
                                }
                                if(nowtotalcount != null) {
                                    // Combines the device's current counters with the saved local
                                    // totals to get the figures to write.
                                    Hashtable<String,Integer> totalcount = jobLogManager.amendTotalCount(nowtotalcount, savedtotalcount);                      
                                    try {
                                        eventManager.doInitAmendWebTotalCount(jobLogManager, totalcount, deviceKey, ip, host, update);
                                        // The marker goes on the device's totals, which replace
                                        // the local totals file as the new baseline.
                                        nowtotalcount.put("initAmendCount", 1);

                                        eventManager.saveFile(bundleContext, nowtotalcount, deviceKey, "totalcountmap" + deviceKey + ".dat");                      
                                        // Replacing the saved ids with the device's list makes
                                        // later events treat every job the device already knows as
                                        // saved.
                                        eventManager.saveFile(bundleContext, webSavedList, deviceKey, "esavedList" + deviceKey + ".dat");
                                        
                                    } catch (DBAccessException e) {
                                        e.printStackTrace();
                                    } catch (OutOfRangeException e) {
                                        e.printStackTrace();
                                    } catch (LogLimitExceededException e) {
                                        e.printStackTrace();
                                    }
                                    // Stops both the task and its Timer thread and allows a new
                                    // timer for this device.
                                    Logging.printv(30000, "[UT-Web][EC] Timer - Stop!!-2-", new Object[] {});
                                    cancel();
                                    jobScheduler.cancel();
                                    demendWorkMap.put(deviceKey, true);
                                }else{
                                    // The device gave no totals, so the timer stays scheduled and
                                    // tries again on the next tick.
                                    Logging.printv(30000, "[UT-Web][EC] Timer - Busy try again!!!!", new Object[] {});
                                }
                            }
                        }else {
                            Logging.printv(30000, "[UT-Web][EC] savedTotalCountMap is null", new Object[] {});                        
                        }
                    }
                }
            };
            // First run after 10 s, then every 10 s until one of the stop branches cancels it.
            jobScheduler.schedule(amendWork,10 * 1000, 10 * 1000 );
        }  
    }    
}
