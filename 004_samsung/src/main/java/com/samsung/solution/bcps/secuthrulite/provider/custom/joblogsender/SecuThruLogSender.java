/*
 * Runs the job log sender component: start returns at once while a background thread opens
 * trackers for six services. That thread hands the device model name and type read from the MIB
 * service to a LogDispatcher, has it resend offline logs, and registers it as an OSGi event
 * handler for job log created and modified audit events. The dispatcher receives this object and
 * can use the public getters. Each getter waits up to 2000 ms for its service and returns null if
 * none appears or the wait is interrupted. stop waits for the startup thread before tearing
 * anything down.
 */
package com.samsung.solution.bcps.secuthrulite.provider.custom.joblogsender;

import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAgent;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;

import java.util.Dictionary;
import java.util.Hashtable;

import net.obsalio.aa.AaManager;
import net.obsalio.audit.AuditEvent;
import net.obsalio.audit.SystemAudit;
import net.obsalio.ca.logging.LogConfiguration;
import net.obsalio.ce.logging.Logging;
import net.obsalio.fileconnector.FileConnectorRegistry;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.event.EventConstants;
import org.osgi.service.event.EventHandler;
import org.osgi.util.tracker.ServiceTracker;

public class SecuThruLogSender {
    private BundleContext bundleContext;

    /**
     * All six trackers are created and opened only by startActivator on the start thread, so they
     * are null until it reaches them.
     */
    private ServiceTracker stFileConnectorRegistry;
    private ServiceTracker stSecuThruAgent;
    private ServiceTracker stLogConfiguration;
    private ServiceTracker stSystemAudit;
    private ServiceTracker stAaManager;
    private ServiceTracker stMIBService;

    private ServiceRegistration auditEventListener;

    private LogDispatcher logDispatcher;

    private Thread startThread;

    public void start(BundleContext context) throws Exception {
        bundleContext = context;

        // Startup runs off the caller's thread because the MIB lookup and the SystemAudit check
        // can each block for up to 2000 ms.
        startThread = new Thread("Log Activator Start Thread") {
            @Override
            public void run() {
                startActivator();
            }
        };
        startThread.start();
    }

    private void startActivator() {
        // Created before the trackers are opened and given this object; the getters it may call
        // only work once the matching tracker has been opened below.
        logDispatcher = new LogDispatcher(this);

        stFileConnectorRegistry = new ServiceTracker(bundleContext, FileConnectorRegistry.class.getName(), null);
        stFileConnectorRegistry.open();
        
        stSecuThruAgent = new ServiceTracker(bundleContext, SecuThruAgent.class.getName(), null);
        stSecuThruAgent.open();

        stLogConfiguration = new ServiceTracker(bundleContext, LogConfiguration.class.getName(), null);
        stLogConfiguration.open();

        stSystemAudit = new ServiceTracker(bundleContext, SystemAudit.class.getName(), null);
        stSystemAudit.open();

        stAaManager = new ServiceTracker(bundleContext, AaManager.class.getName(), null);
        stAaManager.open();

        stMIBService = new ServiceTracker(bundleContext, SecuThruMIBService.class.getName(), null);
        stMIBService.open();
        
        /* MIB 로 부터 모델명과 모델타입을 수집한다 */
        String modelName = "";
        String modelType = "";
        // If the MIB service does not appear within 2000 ms, both values stay empty strings and
        // are still passed to the dispatcher.
        SecuThruMIBService secuThruMIBService = getSecuThruMIBService();
        if(secuThruMIBService != null) {
            modelName = secuThruMIBService.getModelName();
            // Only the first element of the model type array is used.
            modelType = secuThruMIBService.getModelType()[0];
        }
        Logging.printv(30000, "[startActivator]model name :::" + modelName, new Object[0]);
        Logging.printv(30000, "[startActivator]model type :::" + modelType, new Object[0]);
        logDispatcher.setDeviceModelName(modelName);
        logDispatcher.setDeviceModelType(modelType);
        
        // 서비스 시작시 이전의 오브젝트 로그들을 재전송한다.
        logDispatcher.sendOfflineLogs();
        
        Dictionary<String,Object> auditEventListenerDictionary = new Hashtable<String,Object>();

        // Each topic is the audit event prefix followed by the enum constant's name; the
        // dispatcher is delivered events on these two topics only.
        auditEventListenerDictionary.put(EventConstants.EVENT_TOPIC, new String[]{
                "system/systemaudit/AuditEvent/" + AuditEvent.AuditEventType.JobLogCreatedEv,
                "system/systemaudit/AuditEvent/" + AuditEvent.AuditEventType.JobLogModifiedEv });
        
        // The registration handle is kept so stop can unregister the dispatcher before stopping
        // it.
        auditEventListener = bundleContext.registerService(EventHandler.class.getName(),logDispatcher, auditEventListenerDictionary);
        
        // The result is only checked and logged; a missing SystemAudit does not stop startup.
        SystemAudit systemAudit = getSystemAudit();
        if(systemAudit == null) {
            Logging.printv(40000, "[startActivator] systemAudit is null!!", new Object[0]);
        }
    }

    public FileConnectorRegistry getFileConnectorRegistry() {
        FileConnectorRegistry fileConnectorRegistry = null;

        try {
            // waitForService returns null on timeout, and an interrupt is logged and also yields
            // null. The other getters follow the same pattern with their own trackers.
            fileConnectorRegistry = (FileConnectorRegistry) stFileConnectorRegistry.waitForService(2000);
        } catch (InterruptedException e) {
            Logging.printv(40000, "[getFileConnectorRegistry] Exception is occured!!", new Object[0]);
        }
        
        return fileConnectorRegistry;
    }

    public SecuThruAgent getSecuThruAgent() {
        SecuThruAgent secuThruAgent = null;
        
        try {
            secuThruAgent = (SecuThruAgent) stSecuThruAgent.waitForService(2000);
        } catch (InterruptedException e) {
            Logging.printv(40000, "[getSecuThruAgent] Exception is occured!!", new Object[0]);
        }
        
        return secuThruAgent;
    }

    public LogConfiguration getLogConfiguration() {
        LogConfiguration logConfiguration = null;
        
        try {
            logConfiguration = (LogConfiguration) stLogConfiguration.waitForService(2000);
        } catch (InterruptedException e) {
            Logging.printv(40000, "[getLogConfiguration] Exception is occured!!", new Object[0]);
        }
        
        return logConfiguration;
    }

    public SystemAudit getSystemAudit() {
        SystemAudit systemAudit = null;
        
        try {
            systemAudit = (SystemAudit) stSystemAudit.waitForService(2000);
        } catch (InterruptedException e) {
            Logging.printv(40000, "[getSystemAudit] Exception is occured!!", new Object[0]);
        }
        
        return systemAudit;
    }

    public AaManager getAaManager() {
        AaManager aaManager = null;
        
        try {
            aaManager = (AaManager) stAaManager.waitForService(2000);
        } catch (InterruptedException e) {
            Logging.printv(40000, "[getAaManager] Exception is occured!!", new Object[0]);
        }
        
        return aaManager;
    }

    public SecuThruMIBService getSecuThruMIBService() {
        SecuThruMIBService secuThruMIBService = null;
        
        try {
            secuThruMIBService = (SecuThruMIBService) stMIBService.waitForService(2000);
        } catch (InterruptedException e) {
            Logging.printv(40000, "[SecuThruMIBService] Exception is occured!!", new Object[0]);
        }
        
        return secuThruMIBService;
    }
    
    /**
     * The event handler is unregistered before the dispatcher stops, so no event arrives at a
     * stopped dispatcher. Stop waits for the asynchronous startup to finish first; both are
     * still null-checked in case startup did not set them.
     */
    public void stop(BundleContext context) throws Exception {
        if(startThread != null) {
            startThread.join();
        }
        
        if(auditEventListener != null) {
            auditEventListener.unregister();
        }
        
        if(logDispatcher != null) {
            logDispatcher.stop();
        }

        // Trackers are closed last, after the handler is unregistered and the dispatcher stopped;
        // null entries are skipped.
        ServiceTracker[] trackers = { stFileConnectorRegistry, stSecuThruAgent, stLogConfiguration,
                stSystemAudit, stAaManager, stMIBService };
        for(ServiceTracker tracker : trackers) {
            if(tracker != null) {
                tracker.close();
            }
        }
    }
}
