package com.samsung.solution.xoah.spireq.site.business.log;

import com.samsung.solution.xoah.spireq.common.localapi.event.log.BeEvent;
import com.samsung.solution.xoah.spireq.common.localapi.event.log.EventDTO;
import com.samsung.solution.xoah.spireq.common.localapi.event.log.EventLogReplyObject;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeoutException;

import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.log.LogException;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.IReply;
import net.obsalio.xoacommunication.IRequester;
import net.obsalio.xoacommunication.IXoaSiteManagerService;

import org.osgi.service.log.LogService;

/**
 * Forwards event log entries to the local site over the requester and checks their replies
 * asynchronously on a background thread.
 */
public class EventLogServiceImpl implements IEventLogService {

	/**
	 * The application's user interface bundle Log Service.
	 * 
	 */
	private LogService logService;

	/**
	 * The site manager Service to retrieve info of the site.
	 */
	private IXoaSiteManagerService siteManagerService;


	private IRequester<EventDTO, EventLogReplyObject> messageSender;

	private IMessageCodeManagerService messageCodeManagerService;

	/**
	 * The thread that handles all the replies.
	 */
	private Thread replyProcessingThread;

	private Queue<IReply<EventLogReplyObject>> messageReplies;

	/**
	 * The bundle parametrized constructor to initialize the ILogEventListener handler.
	 * 
	 */

	public EventLogServiceImpl(LogService logService,
			IXoaSiteManagerService siteManagerService,
			IRequester<EventDTO, EventLogReplyObject> messageSender,
			IMessageCodeManagerService messageCodeManagerService) {
		this.logService = logService;
		this.siteManagerService = siteManagerService;
		this.messageSender = messageSender;
		this.messageCodeManagerService = messageCodeManagerService;
		// Bounded to 1024 pending replies; once full, further replies are dropped by offer without
		// any error.
		this.messageReplies = new ArrayBlockingQueue<IReply<EventLogReplyObject>>(1024);
		logService.log(LogService.LOG_INFO, "EventLogServiceImpl(constructor)");
		// Created but not started here; the first call to addEvent sees a thread that is not alive
		// and starts a new one.
		this.replyProcessingThread = new Thread(new MessageReplyProcessingThread(logService,
				messageCodeManagerService));
	}

	/**
	 * This method is called when this EventLogHandler is initialized.
	 */
	public void initialized() {
		logService.log(LogService.LOG_INFO, "EventLogListenerImpl(initialized)");
	}

	/**
	 * Returns the algorithm for the owner of logEvent.
	 * 
	 * @return algorithm
	 */
	public String getAlgorithm() {
		return "com.samsung.solution.xoah.spireq.site.business";
	}

	/**
	 * Returns the eventLogHandler service id.
	 * 
	 * @return id
	 */
	public String getId() {
		return EventLogServiceImpl.class.getName();
	}

	/**
	 * Returns the provider id.
	 * 
	 * @return providerId
	 */
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	/**
	 * Returns the service class name.
	 * 
	 * @return serviceClassName
	 */
	public String getServiceClassName() {
		return IEventLogService.class.getName();
	}

	/**
	 * This methods is used to add a event
	 * 
	 * @param logId
	 *            is the id of the concerned bundle.
	 * @param eventLogEntry
	 *            is the log event entry
	 */

	public void addEvent(String logId, IEventLogEntry eventLogEntry) throws LogException {
		if (logId != null && eventLogEntry != null) {
			try {
				EventDTO eventDTO = new EventDTO();
				((BeEvent)eventLogEntry).setLogId(logId);
				eventDTO.setEventLogEntry(eventLogEntry);
				IReply<EventLogReplyObject> reply = messageSender.sendRequest(this.siteManagerService.getLocalSite().getConnectionSetting(),
						eventDTO);
				// The reply is queued for the background thread rather than awaited here, so
				// addEvent does not block on the round trip.
				messageReplies.offer(reply);
				// Restarts reply processing whenever the previous thread has finished, since that thread
				// exits as soon as the queue drains.
				synchronized (messageReplies) {
					if (this.replyProcessingThread == null || !this.replyProcessingThread.isAlive()) {
						this.replyProcessingThread = new Thread(new MessageReplyProcessingThread(logService, this.messageCodeManagerService));
						this.replyProcessingThread.start();
					}
				}
			} catch (CommunicationException e) {
				logService.log(LogService.LOG_ERROR,
						"EventLogServiceImpl(addEvent) Communication Exception occurred while adding event. Reason: " + e.getMessage());
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "FIXME");
				throw new LogException(messageCode, LogException.LogExceptionCode.Unknown, "Communication Exception occurred while adding event", e);
			}
		} else {
			logService.log(LogService.LOG_ERROR, "EventLogServiceImpl(addEvent) Operation not permitted as parameter is null: ");
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "FIXME");
			throw new LogException(messageCode, LogException.LogExceptionCode.OperationNotPermitted,
					"EventLogServiceImpl(addEvent) cannot perform operation as parameter is null");
		}
	}

	/**
	 * This methods is used to create an event entry
	 * 
	 * @param event
	 *            contains business logic related facts
	 * @param source
	 *            contains the source involved
	 * @param eventTypeEnum
	 *            contains one of the following of the enum type EventTypeEnum {Information, Warning, Error}
	 * @param description
	 *            the description of the event.
	 * @param category
	 *            contains session of the given event
	 * @param userId
	 *            The user associated with the event
	 */

	public IEventLogEntry instance(String event, String source, EventTypeEnum eventTypeEnum, String description, String category, String userId) {
		// The local host id of the site connection is recorded on every event as its address.
		String ipAddrString = this.siteManagerService.getLocalSite().getConnectionSetting().getHostId();

		return new BeEvent(event, source, eventTypeEnum, description, category, userId, ipAddrString);
	}

	/**
	 * The class that handles all the replies.
	 * 
	 */
	private class MessageReplyProcessingThread implements Runnable {

		private LogService logService;

		public MessageReplyProcessingThread(LogService logService, IMessageCodeManagerService messageCodeManagerService) {
			this.logService = logService;
		}

		/** {@inheritDoc} */
		public void run() {
			try {
				// The initial delay lets several requests collect in the queue before they are
				// drained; an interrupt only cuts the wait short.
				Thread.sleep(5000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			// The loop ends as soon as the queue is empty, and any later replies are picked up by
			// a new thread that addEvent starts.
			while (true) {
				synchronized (messageReplies) {
					if (messageReplies.size() == 0) {
						replyProcessingThread = null;
						return;
					}
				}
				try {
					IReply<EventLogReplyObject> reply = messageReplies.poll();
					if (reply != null) {
						// Blocks until this reply arrives; an interrupt or timeout is logged and
						// that reply is not retried.
						EventLogReplyObject replyObject = reply.get();
						LogException logException = replyObject.getLogException();
						if (logException != null) {
							logService.log(LogService.LOG_ERROR, "EventLogServiceImpl(addEvent) Exception occurred while adding event. Reason: "
									+ logException.getMessage());
						}
					}
				} catch (InterruptedException e) {
					logService.log(LogService.LOG_ERROR, "EventLogServiceImpl(addEvent) Add event operation interrupted. Reason: "
							+ e.getMessage());
				} catch (TimeoutException e) {
					logService.log(LogService.LOG_ERROR, "EventLogServiceImpl(addEvent)  Add event operation timed out. Reason: " + e.getMessage());
				}
			}
		}

	}
}
