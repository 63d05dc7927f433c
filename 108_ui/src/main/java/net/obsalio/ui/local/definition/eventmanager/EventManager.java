package net.obsalio.ui.local.definition.eventmanager;

import java.util.Dictionary;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

/** Event Manager Interface 
 * @see         net.obsalio.ui.local.definition.eventmanager.EventRegister
 */
public interface EventManager 
{
	/** Regsiter Event Topic
     *
     *@return       Dictionary<String, Object> registerd event topic information
     *@see          net.obsalio.ui.local.definition.eventmanager
     */
    Dictionary<String, Object> put(Dictionary<String, Object> registerTopics);
    
    /** Get Bundle Context
     *
     *@return       BundleContext Local UI Bundle Context
     *@see          org.osgi.framework.BundleContext
     */
    BundleContext getBundleContext();

    /** Set Service Registration
	 *
	 *@see          org.osgi.framework.ServiceRegistration
	 */
    void setServiceRegistration(ServiceRegistration servieRegisteration);
    
    /**
     * Get EventProcessor to process event without registering via framework
     *
     * @return       EventProcessor
     * @see           net.obsalio.ui.local.definition.eventmanager.EventProcessor
     */

    EventProcessor getEventProcessor();

}
