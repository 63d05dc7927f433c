package com.samsung.solution.app.sitemgt.site.business;

import com.samsung.solution.app.sitemgt.site.localapi.sitemanagement.IHeartbeatProviderStatus;
import com.samsung.solution.xoah.spireq.site.business.config.ISiteConfigurationManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Set;
import java.util.TimerTask;

import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.ISender;
import net.obsalio.xoacommunication.IXoaSiteManagerService;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.springframework.osgi.service.ServiceUnavailableException;

/**
 * Scheduled heartbeat sender service
 *
 */
public class HeartbeatProvider extends TimerTask implements IHeartbeatProviderStatus, EventHandler {    
    /**
     * Sender for messages
     */
    private ISender<String> sender;
    /**
     * Manager for services
     */
    private final IXoaSiteManagerService siteManagerService;
    private final ISiteConfigurationManager siteConfigurationManager;
    
    /**
     * Last outcome of ping(); starts false until the first ping succeeds and is overwritten by
     * every later ping, whether from the timer or from an event.
     */
    private volatile boolean connected = false;
    
    /**
     * Constructor
     * 
     * @param sender Sender for messages
     * @param siteManagerService Manager for services
     * @param siteConfigurationManager Site configuration component
     */
    public HeartbeatProvider(ISender<String> sender, IXoaSiteManagerService siteManagerService, ISiteConfigurationManager siteConfigurationManager) {
        this.sender = sender;
        this.siteManagerService = siteManagerService;
        this.siteConfigurationManager = siteConfigurationManager;
    }

    /**
     * Task run
     */
    @Override
    public void run() {
        ping();
    }
    
    /**
     * Tries to send ping message
     */
    protected void ping() {
        try {
            // Stays null when the local host name cannot be resolved, so the ping is still sent,
            // just without an address.
            String ip = null;
            try{
                ip = InetAddress.getLocalHost().getHostAddress();
            } catch (UnknownHostException e) {                
            }
            
            sender.send(siteManagerService.getCentralManager().getConnectionSetting(),
                ip != null ? String.format("ping:%s", ip) : "ping");
            // Set only after send returns, so any exception thrown by send leaves the previous
            // value to the catch blocks below.
            connected = true;
        } catch(CommunicationException e) {
            // Identity of causes already visited; a cause chain that loops back on itself would
            // otherwise keep this loop running forever.
            Set<Throwable> markedExceptions = new HashSet<Throwable>();
            
            // walk the cause chain, guarding against cycles
            for (Throwable currentException = e.getCause(); currentException != null && !markedExceptions.contains(currentException); currentException = currentException.getCause()) {
                // delete() runs once for each distinct SecurityException cause, so a chain holding
                // two of them deletes twice.
                if (currentException instanceof SecurityException) {// a SecurityException anywhere in the chain drops the site configuration
                    siteConfigurationManager.delete();
                }
                markedExceptions.add(currentException);
            }
            
            connected = false;
        } catch (ServiceUnavailableException e) {            
            // Thrown when the OSGi service proxy has no backing service; counts as disconnected
            // rather than propagating out of the timer thread.
            connected = false;
        }
    }

    /**
     * Returns information if communication with Site Manager is established
     * 
     * @return Status of communication
     */
    @Override
    public boolean isConnected() {
        return connected;
    }

    /**
     * Handle refresh connection status event
     * 
     * @param event Event
     */
    @Override
    public void handleEvent(Event event) {
        // Runs the ping on the event thread, so it can run at the same time as the timer's ping;
        // both write the same flag.
        ping();
    }
}
