/*
 * Inserts, reads and removes the DM user rows tied to twitter notification templates, using the
 * current Hibernate session inside Spring transactions. Every public method first refuses a null
 * DTO or an id of zero or less with an invalid-parameter exception. It then wraps any Throwable
 * from the session work in a TwitterNotificationException, built from the internal-error message
 * code, with the original as cause. Message codes come from the injected message code manager.
 * Successful work is traced at debug level.
 */
package com.samsung.solution.app.base.central.dao.notification.twitter.impl;

import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationDmUserDao;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationDmUserDTO;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationException;

import java.util.List;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class TwitterNotificationDmUserDao implements ITwitterNotificationDmUserDao {

	/**
	 * Used for the startup banner and for the debug traces of created, retrieved and deleted rows.
	 */
	private LogService logService;
	private SessionFactory sessionFactory;
	/**
	 * Builds the message codes whose formats supply the text of every exception thrown here.
	 */
	private final IMessageCodeManagerService messageCodeManagerService;

	/**
	 * Only logs an info line and sets no state, so the other methods do not depend on it being
	 * called.
	 */
	public void initialized() {
		logService.log(LogService.LOG_INFO, "HHHHHHHHHHHHHHHHH Twitter Notification DmUser DAO initialized HHHHHHHHHHHHHHHHH");
	}

	public TwitterNotificationDmUserDao(LogService logService, SessionFactory sessionFactory, 
								IMessageCodeManagerService messageCodeManagerService) {
		
		this.logService = logService;
		this.sessionFactory = sessionFactory;
		this.messageCodeManagerService = messageCodeManagerService;
	}

	/**
	 * rollbackFor makes Spring roll back when this checked exception is thrown; by default Spring
	 * rolls back only on unchecked exceptions.
	 */
	@Transactional(rollbackFor = { TwitterNotificationException.class })
	@Override
	public void createTwitterNotificationDmUser(TwitterNotificationDmUserDTO tnu) throws TwitterNotificationException {

		if (tnu == null) {
			// The message format is filled with the parameter name and its value, here the literal
			// text null.
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER);
			throw new TwitterNotificationException(messageCode, TwitterNotificationException.TwitterNotificationExceptionCode.InvalidParameterValue, 
												messageCode.getMessageFormat().format(new Object[] { "TwitterNotificationDmUserDTO", "null" }));
		}

		try {
			// save inserts the DTO as a new row. Any failure, including a runtime error from
			// Hibernate, is caught below and rethrown with the Unknown code and the original
			// message.
			sessionFactory.getCurrentSession().save(tnu);

			logService.log(LogService.LOG_DEBUG, "Twitter Notification DmUser created: " + tnu.toString());

		} catch (Throwable e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, TWITTER_NOTIFICATION_INTERNAL_ERROR);
			throw new TwitterNotificationException(messageCode, TwitterNotificationException.TwitterNotificationExceptionCode.Unknown, messageCode.getMessageFormat().format(new Object[] { e.getMessage() }), e);
		}
	}

	/**
	 * No rollback rule is set here, and the method only reads.
	 */
	@Transactional
	@Override
	public List<TwitterNotificationDmUserDTO> retrieveTwitterNotificationDmUserById(long templateId) throws TwitterNotificationException {
		// Zero and negative ids are refused before any query runs; the message labels the value "O
		// Auth ID".
		if (templateId <= 0) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER);
			throw new TwitterNotificationException(messageCode, TwitterNotificationException.TwitterNotificationExceptionCode.InvalidParameterValue, 
												messageCode.getMessageFormat().format(new Object[] { "O Auth ID", templateId }));
		}

		List<TwitterNotificationDmUserDTO> tnuList = null;

		try {
			// HQL over the mapped DTO entity that returns every DM user row of the template;
			// Hibernate gives an empty list, not null, when nothing matches.
			Query query = sessionFactory.getCurrentSession().createQuery("from TwitterNotificationDmUserDTO tnu where tnu.templateId = :templateId");
			query.setLong("templateId", templateId);
			tnuList = query.list();

			// Writes one debug line per row, so a large result produces many log lines.
			for (TwitterNotificationDmUserDTO tnu : tnuList) {
				logService.log(LogService.LOG_DEBUG, "Twitter Notification DmUser retrieved: " + tnu.toString());
			}

			return tnuList;

		} catch (Throwable e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, TWITTER_NOTIFICATION_INTERNAL_ERROR);
			throw new TwitterNotificationException(messageCode, TwitterNotificationException.TwitterNotificationExceptionCode.Unknown, messageCode.getMessageFormat().format(new Object[] { e.getMessage() }), e);
		}
	}

	@Transactional(rollbackFor = { TwitterNotificationException.class })
	@Override
	public void deleteTwitterNotificationDmUserById(long dmUser_id_PK) throws TwitterNotificationException {
		if (dmUser_id_PK <= 0) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER);
			throw new TwitterNotificationException(messageCode, TwitterNotificationException.TwitterNotificationExceptionCode.InvalidParameterValue, 
												messageCode.getMessageFormat().format(new Object[] { "DM user ID", dmUser_id_PK }));
		}

		try {
			// Bulk HQL delete by primary key. The affected-row count from executeUpdate is
			// ignored, so an id with no row completes without error.
			sessionFactory.getCurrentSession().createQuery("delete from TwitterNotificationDmUserDTO tnu where tnu.dmUser_id_PK = :dmUser_id_PK")
			.setLong("dmUser_id_PK", dmUser_id_PK).executeUpdate();

			logService.log(LogService.LOG_DEBUG, "Twitter Notification DmUser deleted: " +  dmUser_id_PK);

		} catch (Throwable e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, TWITTER_NOTIFICATION_INTERNAL_ERROR);
			throw new TwitterNotificationException(messageCode, TwitterNotificationException.TwitterNotificationExceptionCode.Unknown, messageCode.getMessageFormat().format(new Object[] { e.getMessage() }), e);
		}
	}

	@Transactional(rollbackFor = { TwitterNotificationException.class})
	@Override
	public void deleteTwitterNotificationDmUserByTemplateId(long templateId) throws TwitterNotificationException {
		if (templateId <= 0) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER);
			throw new TwitterNotificationException(messageCode, TwitterNotificationException.TwitterNotificationExceptionCode.InvalidParameterValue, 
					messageCode.getMessageFormat().format(new Object[] { "Template ID", templateId }));
		}

		try {
			// Removes all DM user rows of the template in one statement; a template with no DM
			// users is not an error.
			sessionFactory.getCurrentSession().createQuery("delete from TwitterNotificationDmUserDTO tnu where tnu.templateId = :templateId")
								.setLong("templateId", templateId).executeUpdate();

			logService.log(LogService.LOG_DEBUG, "Twitter Notification Oauth deleted by Template ID: " + templateId);

		} catch (Throwable e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, TWITTER_NOTIFICATION_INTERNAL_ERROR);
			throw new TwitterNotificationException(messageCode, TwitterNotificationException.TwitterNotificationExceptionCode.Unknown, messageCode.getMessageFormat().format(new Object[] { e.getMessage() }), e);
		}
	}

	/**
	 * Keys handed to the message code manager. The invalid-parameter key also covers the id
	 * checks, not only the null DTO check.
	 */
	private static final String TWITTER_NOTIFICATION_INTERNAL_ERROR = "twitter.notification.internal.error";
	private static final String TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER = "twitter.notification.template.invalid.parameter";
}
