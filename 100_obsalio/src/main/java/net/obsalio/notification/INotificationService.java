package net.obsalio.notification;

import net.obsalio.ext.types.IParameter;
import net.obsalio.ext.types.IServiceType;
import net.obsalio.scheduler.IScheduledTaskInfo;

/** 
 * An implementation of interface is used to notify someone about something or an event. For example sending an email notification, composing an sms 
 * or putting a text in notification bar. The implementation of this interface must have the support of the "algorithm" property. 
 * The algorithm property must represent a unique algorithm to be used for sending notification. For example if we have a email server such as Novell GroupWise, 
 * with its own proprietary APIs for sending the email, then the algorithm can be "GroupWise".
 */
public interface INotificationService extends IServiceType {	
	
	/**
	 * Return an IParameter instance for this INotificationService.
	 * @param createEmpty_p If true, an empty IParameter instance is created.
	 */
	public IParameter instanceIParameter(boolean createEmpty_p);
	
	/**
	 * Send the notification immediately.
	 * @param parameterCollection_p Parameter collection to be used to send notification.
	 */
	public void send(IParameter parameterCollection_p) throws NotificationException;
	
	/**
	 * Create a new scheduled notification.
	 * @param parameterCollection_p Parameter collection to be used to send notification.
	 */
	public IScheduledTaskInfo createScheduledTask(IParameter parameterCollection_p) throws NotificationException;
	
	/**
	 * Update the notification task.
	 * @param scheduledNotification_p Scheduled notification to be updated.
	 * @param parameterCollection_p Parameter collection to be used to send notification.
	 */
	public IScheduledTaskInfo updateScheduledTask(IScheduledTaskInfo scheduledNotification_p, IParameter parameterCollection_p) throws NotificationException;

}
