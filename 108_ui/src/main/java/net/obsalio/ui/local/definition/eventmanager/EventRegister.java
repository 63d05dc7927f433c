package net.obsalio.ui.local.definition.eventmanager;

import java.util.Dictionary;

import org.osgi.framework.ServiceRegistration;
import org.osgi.service.event.EventHandler;

/** Registers an event handler with the Local UI framework
 * @see         org.osgi.service.event.EventHandler
 */
public abstract class EventRegister
{
	protected Dictionary<String, Object> regSet = null;
    protected EventManager eventManager;
    protected String nameSpace;
    private final Dictionary<String, Object> dic;

    /**
     * Runs the subclass hook during construction, so registerTopicsToLUIFW executes before any
     * subclass field initializers have run.
     */
    public EventRegister(EventManager eventManager, String nameSpace) throws Exception
    {
		this.eventManager = eventManager;
		this.nameSpace = nameSpace;
		
	   	regSet = registerTopicsToLUIFW();	/* Register local UIHandler To LUI framework */
	    if(regSet == null) 
	    {
	        throw new Exception("The register set is null.");
	    }
	
	    // The OSGi handler service is registered only when put returns a non-empty dictionary; an
	    // empty result leaves this register unpublished.
	    dic = eventManager.put(regSet);
	    if(!dic.isEmpty())
	    {
	        ServiceRegistration serviceRegistration = this.eventManager.getBundleContext().registerService(EventHandler.class.getName(), this, dic);
	
	        eventManager.setServiceRegistration(serviceRegistration);
	    }
    }

    protected abstract Dictionary<String, Object> registerTopicsToLUIFW();

    
    /** Processes an event in this register's name space
     *
     *@return       boolean result of processing the event
     *@see          net.obsalio.ui.local.definition.eventmanager
     */
    public boolean processEvent(String eventTag, String portalName)
    {
    	return eventManager.getEventProcessor().processEvent(nameSpace, eventTag, portalName);
    }
}
