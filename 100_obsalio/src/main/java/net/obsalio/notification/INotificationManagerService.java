package net.obsalio.notification;

import net.obsalio.ext.types.IManagerServiceType;

/**
 * The manager service for notification service.
 */
public interface INotificationManagerService extends IManagerServiceType<INotificationService> {
	
	/**
	 * Return notification service by algorithm
	 * @param algorithm_p Algorithm to retrieve the notification service
	 */
	public INotificationService getServiceByAlgorithm(String algorithm_p);

}
