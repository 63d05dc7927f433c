/*
 * Stores and reads Twitter OAuth records through the Hibernate session returned by
 * getCurrentSession, inside methods marked @Transactional. Create and update hand a whole DTO to
 * the session. Retrieve looks up the newest record for a managed domain resource, and delete
 * removes one record by primary key. A null DTO or a non-positive id is rejected before the
 * session is touched, with an InvalidParameterValue exception. Any Throwable raised while working
 * with the session is logged and rethrown as a TwitterNotificationException with code Unknown,
 * carrying the cause.
 */
package com.samsung.solution.app.base.central.dao.notification.twitter.impl;

import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationOauthDao;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationException;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationOauthDTO;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class TwitterNotificationOauthDao implements ITwitterNotificationOauthDao {
	private LogService logService; 
	private SessionFactory sessionFactory;
	/**
	 * Final and set once in the constructor; it builds every exception message below, so a null
	 * here would make even the validation paths fail.
	 */
	private final IMessageCodeManagerService messageCodeManagerService;


	/**
	 * Message-code key for session failures; its format takes one argument, the cause's message.
	 */
	private static final String TWITTER_NOTIFICATION_INTERNAL_ERROR = "twitter.notification.internal.error";
	/**
	 * Message-code key for rejected input; its format takes two arguments, the parameter name and
	 * its value.
	 */
	private static final String TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER = "twitter.notification.template.invalid.parameter";
	
	/**
	 * Writes a single info entry and changes no state, so the DAO works the same whether or not
	 * this is called.
	 */
	public void initialized() {
		logService.log(LogService.LOG_INFO, "HHHHHHHHHHHHHHHHH Twitter Notification Oauth DAO initialized HHHHHHHHHHHHHHHHH"); 
	}
	
	public TwitterNotificationOauthDao(LogService logService, SessionFactory sessionFactory, IMessageCodeManagerService messageCodeManagerService) {
		this.logService = logService;
		this.sessionFactory = sessionFactory;
		this.messageCodeManagerService = messageCodeManagerService;
	}

	/**
	 * rollbackFor names the wrapping exception, so a failure rethrown from the catch block still
	 * rolls the transaction back; by default Spring rolls back only on unchecked exceptions.
	 */
	@Transactional(rollbackFor=TwitterNotificationException.class)		
	@Override
	public void createTwitterNotificationOauth(TwitterNotificationOauthDTO tno) throws TwitterNotificationException {

		// Checked outside the try so that a null DTO gives InvalidParameterValue rather than being
		// wrapped as Unknown.
		if (tno == null) {
			IMessageCode  messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER);
			throw new TwitterNotificationException(messageCode, TwitterNotificationException.TwitterNotificationExceptionCode.InvalidParameterValue,
					messageCode.getMessageFormat().format(new Object[]{"TwitterNotificationOauthDTO", "null"}));
		}
		
		try {
			sessionFactory.getCurrentSession().save(tno);
			
			logService.log(LogService.LOG_DEBUG, "Twitter Notification Oauth created: " + tno.toString());

		} catch (Throwable e) {
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);					
			IMessageCode  messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, TWITTER_NOTIFICATION_INTERNAL_ERROR);
			throw new TwitterNotificationException(messageCode, TwitterNotificationException.TwitterNotificationExceptionCode.Unknown, messageCode.getMessageFormat().format(new Object[]{e.getMessage()}), e);
		}
	}
	
	
	@Transactional()
	@Override
	public TwitterNotificationOauthDTO retrieveTwitterNotificationOauth(Long managedDomainResourceId) throws TwitterNotificationException {
		TwitterNotificationOauthDTO tno = null;
		
		try {	
			// Picks the row with the highest oauth_id_PK for the resource, so earlier rows for the
			// same resource can remain and only the newest is returned; the subquery yields one
			// id, which keeps uniqueResult from seeing several rows.
			Query query = this.sessionFactory.getCurrentSession().createQuery(
					"from TwitterNotificationOauthDTO tno where oauth_id_PK = " +
					"(SELECT max(oauth_id_PK) from TwitterNotificationOauthDTO tno where managedDomainResourceId = :managedDomainResourceId)");
			// setLong takes a primitive, so a null managedDomainResourceId fails when unboxed;
			// that NullPointerException is caught below and reported as Unknown.
			query.setLong("managedDomainResourceId", managedDomainResourceId);

			// When the resource has no rows, max yields null, the outer where clause matches
			// nothing and uniqueResult returns null.
			tno = (TwitterNotificationOauthDTO) query.uniqueResult();
			// Returns early so no debug line is logged; callers must handle a null result.
			if (tno == null) return null;
			
			logService.log(LogService.LOG_DEBUG, "Twitter Notification Oauth retrieved: " + tno.toString());
			
		} catch (Throwable e) {
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);		
			IMessageCode  messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, TWITTER_NOTIFICATION_INTERNAL_ERROR);
			throw new TwitterNotificationException(messageCode, TwitterNotificationException.TwitterNotificationExceptionCode.Unknown, messageCode.getMessageFormat().format(new Object[]{e.getMessage()}), e);
		}

		return tno;
	}

	@Transactional(rollbackFor=TwitterNotificationException.class)
	@Override
	public void updateTwitterNotificationOauth(TwitterNotificationOauthDTO tno) throws TwitterNotificationException {
		if (tno == null) {
			IMessageCode  messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER);
			throw new TwitterNotificationException(messageCode, TwitterNotificationException.TwitterNotificationExceptionCode.InvalidParameterValue,
					messageCode.getMessageFormat().format(new Object[]{"TwitterNotificationOauthDTO", "null"}));
		}
		
		try {
			// Unlike create, this expects the DTO to represent an existing row; problems reported
			// by Hibernate end up in the Unknown wrapper below.
			sessionFactory.getCurrentSession().update(tno);
			
			logService.log(LogService.LOG_DEBUG, "Twitter Notification Oauth updated: " + tno.toString());

		} catch (Throwable e) {
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);					
			IMessageCode  messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, TWITTER_NOTIFICATION_INTERNAL_ERROR);
			throw new TwitterNotificationException(messageCode, TwitterNotificationException.TwitterNotificationExceptionCode.Unknown, messageCode.getMessageFormat().format(new Object[]{e.getMessage()}), e);
		}
	}

	@Transactional(rollbackFor=TwitterNotificationException.class)
	@Override
	public void deleteTwitterNotificationOauthById(long oAuth_id_PK) throws TwitterNotificationException {

		// Zero and negative ids are refused; for example, -1 produces InvalidParameterValue with
		// the arguments "O Auth ID" and -1.
		if (oAuth_id_PK <= 0) {
			IMessageCode  messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER);
			throw new TwitterNotificationException(messageCode, TwitterNotificationException.TwitterNotificationExceptionCode.InvalidParameterValue,
					messageCode.getMessageFormat().format(new Object[]{"O Auth ID", oAuth_id_PK}));
		}
		
		try {
			// A bulk HQL delete goes straight to the database, so an instance of this record
			// already loaded in the session is not removed from it.
			Query query = this.sessionFactory.getCurrentSession().createQuery("delete from TwitterNotificationOauthDTO tno where tno.oauth_id_PK = :oAuth_id_PK");		
			// The row count from executeUpdate is ignored, so deleting an id that does not exist
			// succeeds silently.
			query.setLong("oAuth_id_PK", oAuth_id_PK).executeUpdate();

		} catch (Throwable e) {
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);		
			IMessageCode  messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, TWITTER_NOTIFICATION_INTERNAL_ERROR);
			throw new TwitterNotificationException(messageCode, TwitterNotificationException.TwitterNotificationExceptionCode.Unknown, messageCode.getMessageFormat().format(new Object[]{e.getMessage()}), e);
		}
	}
}
