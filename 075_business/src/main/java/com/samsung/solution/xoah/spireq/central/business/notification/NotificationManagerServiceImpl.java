package com.samsung.solution.xoah.spireq.central.business.notification;

import java.util.Collections;
import java.util.List;

import net.obsalio.notification.INotificationManagerService;
import net.obsalio.notification.INotificationService;
import net.obsalio.spi.provider.IProviderManagerSpiService;

import org.apache.commons.jxpath.JXPathContext;
import org.osgi.service.log.LogService;

/**
 * This implementation that manages the XOA notification service.
 */
public class NotificationManagerServiceImpl implements INotificationManagerService {

    /** Service implementing the LogService service */
    private LogService logService;

    /** Service implementing the IProviderManagerSpiService service */
    private IProviderManagerSpiService providerManagerSpiService;

    /**
     * Notification manager implementation that manages the XOA notification service.
     * 
     * @param aLogService Service implementing the LogService service
     * @param aProviderManagerSpiService Service implementing the
     *        ProviderManagerSpiService service
     */
    public NotificationManagerServiceImpl(LogService aLogService,
	    IProviderManagerSpiService aProviderManagerSpiService) {
	logService = aLogService;
	providerManagerSpiService = aProviderManagerSpiService;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * net.obsalio.notification.INotificationManagerService#getAlgorithm
     * ()
     */
    public String getAlgorithm() {
	// Fixed algorithm string that getServiceByAlgorithm callers can match against this manager.
	return "com.samsung.solution.xoah.spireq.central.business";
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.obsalio.notification.INotificationManagerService#getId()
     */
    public String getId() {
	return NotificationManagerServiceImpl.class.getName();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * net.obsalio.notification.INotificationManagerService#getProviderId
     * ()
     */
    public String getProviderId() {
	// Provider id reported for this manager; it is a fixed string, not read from configuration.
	return "Samsung.UniThru";
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * net.obsalio.notification.INotificationManagerService#getServiceClassName
     * ()
     */
    public String getServiceClassName() {
	return INotificationManagerService.class.getName();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * net.obsalio.notification.INotificationManagerService#getServiceByAlgorithm
     * (java.lang.String)
     */
    public INotificationService getServiceByAlgorithm(String algorithm) {

	INotificationService notificationService = null;

	// Starts empty so the null/size check below has a list to test even before selection.
	List<INotificationService> notificationServices = Collections.EMPTY_LIST;
	// The filter runs over every notification service that every provider currently exposes, not
	// only this provider's.
	JXPathContext jxPathContext = JXPathContext.newContext(getServices());
	// the algorithm is bound as a variable so it cannot alter the expression
	jxPathContext.getVariables().declareVariable("algorithm", algorithm);
	// Selects the services whose algorithm property equals the bound variable; an algorithm with
	// no match gives an empty list.
	String filter = ".[algorithm=$algorithm]";
	notificationServices = jxPathContext.selectNodes(filter);

	if (notificationServices != null && notificationServices.size() > 0) {
	    // When several services share the algorithm, the first one in the provider list wins; null
	    // is returned when none match.
	    notificationService = notificationServices.get(0);
	}

	return notificationService;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * net.obsalio.notification.INotificationManagerService#getService(
     * java.lang.String, java.lang.String)
     */
    public INotificationService getService(String providerId, String serviceId) {

	// The lookup is passed straight to the provider manager with the notification service class
	// name as the type key.
	return (INotificationService) providerManagerSpiService.getXoaService(
		INotificationService.class.getName(), providerId, serviceId);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * net.obsalio.notification.INotificationManagerService#getServices()
     */
    public List<INotificationService> getServices() {

	return providerManagerSpiService
		.getXoaServiceFromAllProviders(INotificationService.class.getName());
    }

    public void initialized() {

	logService.log(LogService.LOG_DEBUG, "NotificationManagerServiceImpl(initialized) INotificationManagerService");
    }

}
