/*
 * Saves, updates and deletes Twitter notification templates together with their direct-message
 * recipient rows. The row work goes to a template DAO and a DM-user DAO, inside one Spring
 * transaction per call. Each public method checks its argument, runs the DAO calls, then builds an
 * information entry from a message code and writes it to the application event log. Failures after
 * the argument check go to throwableProcessor, which logs, writes an error entry and always throws
 * TwitterNotificationException, the type the transaction is told to roll back on. Only DM
 * templates carry recipient rows; tweet templates have none.
 */
package com.samsung.solution.app.base.central.dao.notification.twitter.impl;

import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationDmUserDao;
import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationMasterDao;
import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationTemplateDao;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationDmUserDTO;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationException;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationTemplateDTO;

import java.io.UnsupportedEncodingException;
import java.util.List;

import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.log.LogException;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.solutionplatform.aa.SecurityUtils;

import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

/**
 * All collaborators arrive through the constructor, and no per-call state is kept on the instance,
 * so concurrent calls share only the injected services.
 */
public class TwitterNotificationMasterDao implements ITwitterNotificationMasterDao {

	private LogService logService;
	private ITwitterNotificationTemplateDao twitterNotificationTemplateDao;
	private ITwitterNotificationDmUserDao twitterNotificationDmUserDao;
	private final IEventLogService eventLogService;
	private final IMessageCodeManagerService messageCodeManagerService;

	/**
	 * Writes a single info line to the OSGi log service and sets nothing up; it needs logService
	 * to have been set by the constructor.
	 */
	public void initialized() {
		logService.log(LogService.LOG_INFO, "HHHHHHHHHHHHHHHHH Twitter Notification Master DAO initialized HHHHHHHHHHHHHHHHH");
	}

	public TwitterNotificationMasterDao(LogService logService,
			ITwitterNotificationTemplateDao twitterNotificationTemplateDao,
			ITwitterNotificationDmUserDao twitterNotificationDmUserDao,
			IEventLogService eventLogService,
			IMessageCodeManagerService messageCodeManagerService) {
		
		this.logService = logService;

		this.twitterNotificationTemplateDao = twitterNotificationTemplateDao;
		this.twitterNotificationDmUserDao = twitterNotificationDmUserDao;
		this.eventLogService = eventLogService;
		this.messageCodeManagerService = messageCodeManagerService;
	}

	/**
	 * Spring already rolls back on runtime exceptions and errors; this adds the checked
	 * TwitterNotificationException, and since every failure inside the try block is turned into
	 * one, template and recipient rows are undone together.
	 */
	@Transactional(rollbackFor = { TwitterNotificationException.class })
	@Override
	public void createTwitterNotificationTemplateWithDmUserList(TwitterNotificationTemplateDTO tnt, List<TwitterNotificationDmUserDTO> dmUserList) throws TwitterNotificationException {
		// Null is rejected before any DAO call and without an event-log entry; the format
		// arguments are the parameter's name and its value.
		if (tnt == null) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER);
			throw new TwitterNotificationException(messageCode, TwitterNotificationException.TwitterNotificationExceptionCode.InvalidParameterValue, 
												messageCode.getMessageFormat().format(new Object[] { "TwitterNotificationTemplateDTO", "null" }));
		}

		try {
			// The template is saved first so that it carries its generated id below.
			twitterNotificationTemplateDao.createTwitterNotificationTemplate(tnt);
			// For a DM template dmUserList must be non-null; a null list raises a
			// NullPointerException, which the Throwable catch turns into an internal-error
			// exception, rolling back the saved template.
			if (!tnt.isTweet()) { // dm 이고...
				long templateId = tnt.getId();
				TwitterNotificationDmUserDTO tnu = null;
				for (TwitterNotificationDmUserDTO tnuTemp : dmUserList) {
					// A fresh DTO is built per recipient, so only the new template id and the
					// Twitter user id are taken from the caller's entry; any other field on
					// tnuTemp is ignored.
					tnu = new TwitterNotificationDmUserDTO();
					tnu.setTemplateId(templateId);
					tnu.setTwitterUserId(tnuTemp.getTwitterUserId());
					twitterNotificationDmUserDao.createTwitterNotificationDmUser(tnu);
				}
			}
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, TWITTER_NOTIFICATION_CRUD_CREATE_DONE);
			String description = messageCode.getMessageFormat().format(new Object[] { tnt.getTemplateName() });

			String userId = SecurityUtils.getUserId();

			String msgStr = "";
			// The serialized message code is decoded as UTF-8 and joined to the formatted text;
			// for a DM template with three recipients the text then gains " + 3 DM Users.", and
			// with an empty list " + 0 DM Users.".
			msgStr = new String(messageCode.serialize(), UTF_8) + ": " + description;
			if (!tnt.isTweet()) { // dm 이고...
				msgStr += (" + " + dmUserList.size() + " DM Users.");
			}
			IEventLogEntry eventLogEntry = eventLogService.instance("Template Added", BASE_CENTRAL, EventTypeEnum.Information, msgStr, TWITTER_NOTIFICATION, userId);

			try {
				// A LogException here is only logged, so the saved rows still commit even when the
				// event entry is lost.
				eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.name(), eventLogEntry);
			} catch (LogException e) {
				logService.log(LogService.LOG_ERROR, e.getMessage(), e);
			}
		} catch (UnsupportedEncodingException e) {
			// Only the UTF-8 String constructor can throw this; it is caught before the Throwable
			// clause, so it reaches the OSGi log but writes no error entry to the event log. The
			// exception thrown below is not caught by the sibling Throwable clause.
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);

			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, TWITTER_NOTIFICATION_INTERNAL_ERROR);
			throw new TwitterNotificationException(messageCode, TwitterNotificationException.TwitterNotificationExceptionCode.Unknown, messageCode.getMessageFormat().format(new Object[] { e.getMessage() }), e);

		} catch (Throwable e) {
			// throwableProcessor always throws, so the method ends here with a
			// TwitterNotificationException.
			throwableProcessor(e, "Template add failed");
		}
	}

	@Transactional(rollbackFor = { TwitterNotificationException.class })
	@Override
	public void updateTwitterNotificationTemplateWithDmUserList(TwitterNotificationTemplateDTO tnt, List<TwitterNotificationDmUserDTO> dmUserList) throws TwitterNotificationException {
		if (tnt == null) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER);
			throw new TwitterNotificationException(messageCode, TwitterNotificationException.TwitterNotificationExceptionCode.InvalidParameterValue, 
					messageCode.getMessageFormat().format(new Object[] { "TwitterNotificationTemplateDTO", "null" }));
		}

		try {
			// 우선 type 은 고려하지 않고 해당 template id 의 dm user 삭제
			twitterNotificationDmUserDao.deleteTwitterNotificationDmUserByTemplateId(tnt.getId());
			twitterNotificationTemplateDao.updateTwitterNotificationTemplate(tnt);
			if(!tnt.isTweet()) {
				TwitterNotificationDmUserDTO tnu = null;
				for(TwitterNotificationDmUserDTO tnuTemp : dmUserList) {
					tnu = new TwitterNotificationDmUserDTO();
					// Recipient rows are keyed by the caller-supplied id, so tnt must already
					// carry the id of the template being updated.
					tnu.setTemplateId(tnt.getId());
					tnu.setTwitterUserId(tnuTemp.getTwitterUserId());
					twitterNotificationDmUserDao.createTwitterNotificationDmUser(tnu);
				}
			}
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, TWITTER_NOTIFICATION_CRUD_UPDATE_DONE);
			String description = messageCode.getMessageFormat().format(new Object[] { tnt.getTemplateName() });

			String userId = SecurityUtils.getUserId();

			String msgStr = "";
			msgStr = new String(messageCode.serialize(), UTF_8) + ": " + description;
			if (!tnt.isTweet()) { // dm 이고...
				msgStr += (" + " + dmUserList.size() + " DM Users.");
			}
			IEventLogEntry eventLogEntry = eventLogService.instance("Template Updated", BASE_CENTRAL, EventTypeEnum.Information, msgStr, TWITTER_NOTIFICATION, userId);

			try {
				eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.name(), eventLogEntry);
			} catch (LogException e) {
				logService.log(LogService.LOG_ERROR, e.getMessage(), e);
			}
		} catch (UnsupportedEncodingException e) {
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);

			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, TWITTER_NOTIFICATION_INTERNAL_ERROR);
			throw new TwitterNotificationException(messageCode, TwitterNotificationException.TwitterNotificationExceptionCode.Unknown, messageCode.getMessageFormat().format(new Object[] { e.getMessage() }), e);

		} catch (Throwable e) {
			throwableProcessor(e, "Template update failed");
		}
	}

	@Transactional(rollbackFor = { TwitterNotificationException.class })
	@Override
	public void deleteTwitterNotificationTemplateWithDmUserList(List<Integer> templateIds) throws TwitterNotificationException {
		if (templateIds == null) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER);
			throw new TwitterNotificationException(messageCode, TwitterNotificationException.TwitterNotificationExceptionCode.InvalidParameterValue, 
					messageCode.getMessageFormat().format(new Object[] { "Template IDs", "null" }));
		}

		TwitterNotificationTemplateDTO tnt = null;

		try {
			// An empty list deletes nothing yet still writes an entry ending in " (0 templates)".
			// If any id fails to load or delete, even after earlier ids were handled,
			// throwableProcessor is reached and the transaction rolls back all of them.
			for (Integer templateId : templateIds) {
				// The template is loaded first because its tweet/DM flag decides whether recipient
				// rows must also be removed.
				tnt = twitterNotificationTemplateDao.retrieveTwitterNotificationTemplateById(templateId.intValue());
				twitterNotificationTemplateDao.deleteTwitterNotificationTemplateById(tnt.getId());
				if (!tnt.isTweet()) { // dm 이면...
					twitterNotificationDmUserDao.deleteTwitterNotificationDmUserByTemplateId(tnt.getId());
				}
			}
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, TWITTER_NOTIFICATION_CRUD_DELETE_DONE);
			String description = messageCode.getMessageFormat().format(new Object[] {});

			String userId = SecurityUtils.getUserId();

			String msgStr = "";
			// The count is the number of ids passed in, so four ids give " (4 templates)".
			msgStr = new String(messageCode.serialize(), UTF_8) + ": " + description + " (" + templateIds.size() + " templates)";
			IEventLogEntry eventLogEntry = eventLogService.instance("Template Deleted", BASE_CENTRAL, EventTypeEnum.Information, msgStr, TWITTER_NOTIFICATION, userId);

			try {
				eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.name(), eventLogEntry);
			} catch (LogException e) {
				logService.log(LogService.LOG_ERROR, e.getMessage(), e);
			}
		} catch (UnsupportedEncodingException e) {
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);

			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, TWITTER_NOTIFICATION_INTERNAL_ERROR);
			throw new TwitterNotificationException(messageCode, TwitterNotificationException.TwitterNotificationExceptionCode.Unknown, messageCode.getMessageFormat().format(new Object[] { e.getMessage() }), e);

		} catch (Throwable e) {
			throwableProcessor(e, "Template delete failed");
		}
	}

	/**
	 * Never returns normally. An exception that is already a TwitterNotificationException is
	 * logged, recorded and rethrown unchanged. Anything else is wrapped as an internal error with
	 * code Unknown, keeping the original as cause and formatting its message into the description.
	 */
	private void throwableProcessor(Throwable e, String message) throws TwitterNotificationException {

		logService.log(LogService.LOG_ERROR, e.getMessage(), e);

		String userId = SecurityUtils.getUserId();

		if (e instanceof TwitterNotificationException) {
			// If decoding fails, msgStr stays null and the error entry is still written with that
			// null text.
			String msgStr = null;
			try {
				msgStr = new String(((TwitterNotificationException) e).getMessageCode().serialize(), UTF_8) + ": " + e.getMessage();
			} catch (UnsupportedEncodingException e2) {
				logService.log(LogService.LOG_ERROR, e2.getMessage(), e);
			}
			IEventLogEntry eventLogEntry = eventLogService.instance(message, BASE_CENTRAL, EventTypeEnum.Error, msgStr, TWITTER_NOTIFICATION, userId);

			try {
				// As in the success paths, a failed event-log write is only logged so that the
				// original exception still propagates.
				eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
			} catch (LogException e1) {
				logService.log(LogService.LOG_ERROR, e1.getMessage(), e);
			}

			throw (TwitterNotificationException) e;
		}

		// The internal-error code is used both for the event entry and for the exception thrown at
		// the end, so both carry the same serialized code and description.
		IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, TWITTER_NOTIFICATION_INTERNAL_ERROR);

		String description = messageCode.getMessageFormat().format(new Object[] { e.getMessage() });

		String msgStr = "";
		try {
			msgStr = new String(messageCode.serialize(), UTF_8) + ": " + description;
		} catch (UnsupportedEncodingException e1) {
			logService.log(LogService.LOG_ERROR, e1.getMessage(), e);
		}
		IEventLogEntry eventLogEntry = eventLogService.instance(message, BASE_CENTRAL, EventTypeEnum.Error, msgStr, TWITTER_NOTIFICATION, userId);

		try {
			eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
		} catch (LogException e1) {
			logService.log(LogService.LOG_ERROR, e1.getMessage(), e);
		}

		// The wrapped exception is checked and listed in rollbackFor, so a caller inside the
		// transaction gets both the error and the rollback.
		throw new TwitterNotificationException(messageCode, TwitterNotificationException.TwitterNotificationExceptionCode.Unknown, description, e);
	}

	/**
	 * Source and category names passed to every event-log entry this class creates.
	 */
	private static final String BASE_CENTRAL = "Base.Central";
	private static final String TWITTER_NOTIFICATION = "Twitter Notification";
	/**
	 * Charset name given to the String constructor; because the charset is looked up by name,
	 * every decode must handle UnsupportedEncodingException.
	 */
	private static final String UTF_8 = "utf-8";

	/**
	 * Keys handed to the message-code manager for the information entries written after a
	 * successful create, update or delete.
	 */
	private static final String TWITTER_NOTIFICATION_CRUD_CREATE_DONE = "twitter.notification.crud.create.done";
	private static final String TWITTER_NOTIFICATION_CRUD_UPDATE_DONE = "twitter.notification.crud.update.done";
	private static final String TWITTER_NOTIFICATION_CRUD_DELETE_DONE = "twitter.notification.crud.delete.done";

	/**
	 * Keys for error message codes: the first for failures wrapped with code Unknown, the second
	 * for a null argument reported as InvalidParameterValue.
	 */
	private static final String TWITTER_NOTIFICATION_INTERNAL_ERROR = "twitter.notification.internal.error";
	private static final String TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER = "twitter.notification.template.invalid.parameter";
}
