/*
 * Sends tweets and direct messages through Twitter4J for a managed domain, lists follower screen
 * names, logs rate-limit figures, and runs the PIN-based OAuth flow that stores per-domain
 * credentials through the OAuth DAO. Almost every call rebuilds the shared ConfigurationBuilder
 * from the current proxy settings, adds the domain's stored OAuth keys and builds a fresh Twitter
 * client. getRequestTokenURL must run before getOAuthAccessToken: the first saves the consumer key
 * and secret and keeps the request token in an instance field, and the second trades that token
 * plus the PIN for an access token it writes back. Send results go to the event log, while other
 * failures surface as TwitterNotificationException carrying a message code.
 */
package com.samsung.solution.app.base.central.business.notification.twitter.impl;

import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.IProxyServerConfig;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.IProxyServerManagerDao;
import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationApiBusiness;
import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationOauthDao;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationException;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationException.TwitterNotificationExceptionCode;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationOauthDTO;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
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

import twitter4j.DirectMessage;
import twitter4j.IDs;
import twitter4j.RateLimitStatus;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterNotificationApiBusiness implements
		ITwitterNotificationApiBusiness {

	private LogService logService;
	private ITwitterNotificationOauthDao twitterNotificationOauthDao;
	private IProxyServerManagerDao proxyServerManagerDao;
	private final IEventLogService eventLogService;
	private final IMessageCodeManagerService messageCodeManagerService;

	/**
	 * Upper bound on message length for updateStatus and sendDirectMessage; the check is <=, so
	 * exactly 140 characters is still sent.
	 */
	private static final short TWEET_LIMIT = 140;
	/**
	 * Event log text is capped at this length; longer text is cut to EVENT_LOG_LIMIT_MINUS_TWO
	 * characters and ".." is appended, giving exactly 255.
	 */
	private static final short EVENT_LOG_LIMIT = 255;
	private static final short EVENT_LOG_LIMIT_MINUS_TWO = EVENT_LOG_LIMIT - 2;

	/**
	 * Compared with TwitterException.getStatusCode(); a status of -1 is reported to users through
	 * the http.error message code.
	 */
	private static final int HTTP_ERROR = -1;
	private static final int UNAUTHORIZED = 401;
	/**
	 * A 403 status makes twitterExceptionHandler pull the service's own error text out of the
	 * exception message instead of using the whole message.
	 */
	private static final int MESSAGE_SENDING_FAILED = 403;
	private static final String BASE_CENTRAL = "Base.Central";
	private static final String TWITTER_NOTIFICATION = "Twitter Notification";
	private static final String UTF_8 = "utf-8";
	/**
	 * Matched as a prefix of the exception message in getRequestTokenURL to report a connection
	 * timeout rather than a generic error.
	 */
	private static final String CONNECT_TIMED_OUT = "connect timed out";
	private static final String ERROR_MESSAGE_STARTER = "error - ";

	// FW messages
	private static final String TWITTER_NOTIFICATION_HTTP_ERROR = "twitter.notification.http.error";
	/**
	 * These keys are resolved into IMessageCode instances by messageCodeManagerService, whose
	 * message formats give the user-facing text.
	 */
	private static final String TWITTER_NOTIFICATION_TWITTER_INVALID_CONSUMER = "twitter.notification.twitter.invalid.consumer";
	private static final String TWITTER_NOTIFICATION_TWITTER_CONNECT_TIMEOUT = "twitter.notification.twitter.connect.timeout";
	private static final String TWITTER_NOTIFICATION_TWITTER_INVALID_PINCODE = "twitter.notification.twitter.invalid.pincode";
	private static final String TWITTER_NOTIFICATION_TWITTER_INVALID_TOKEN = "twitter.notification.twitter.invalid.token";
	private static final String TWITTER_NOTIFICATION_INTERNAL_ERROR = "twitter.notification.internal.error";
	private static final String TWITTER_NOTIFICATION_TWITTER_NONE_FOLLOWER = "twitter.notification.twitter.none.follower";
	private static final String TWITTER_NOTIFICATION_TWITTER_MESSAGE_SENDING_FAILED = "twitter.notification.twitter.message.sending.failed";

	/* Twitter4j */
	private ConfigurationBuilder configBuilder;
	/**
	 * Holds the configuration last built; it is rebuilt before each client is created, so it never
	 * carries settings between calls.
	 */
	private Configuration config;
	/**
	 * Set by getRequestTokenURL and consumed and cleared by a successful getOAuthAccessToken; it
	 * is a single field shared across all managed domains.
	 */
	private RequestToken requestToken;

	/**
	 * Proxy settings read on the most recent rebuild of the builder.
	 */
	private IProxyServerConfig proxyServerConfig;

	/**
	 * Builds an initial builder right away, so the proxy DAO is queried during construction and
	 * must already be usable.
	 */
	public TwitterNotificationApiBusiness(LogService logSvc,
			ITwitterNotificationOauthDao twitterNotificationOauthDao,
			IProxyServerManagerDao serverManagerDao,
			IEventLogService eventLogService,
			IMessageCodeManagerService messageCodeManagerService) {

		this.logService = logSvc;
		this.twitterNotificationOauthDao = twitterNotificationOauthDao;
		this.proxyServerManagerDao = serverManagerDao;

		this.eventLogService = eventLogService;
		this.messageCodeManagerService = messageCodeManagerService;

		setTwitterNewConfigBuilder();
	}

	/**
	 * Replaces the builder with a new one so OAuth keys set for one domain never leak into a
	 * client for another. Proxy values are applied only when settings exist and the proxy is
	 * either used or loaded from the system; the host is needed, and the port is set only when
	 * non-zero, otherwise Twitter4J keeps its own default.
	 */
	private void setTwitterNewConfigBuilder() {
		this.proxyServerConfig = proxyServerManagerDao.getServerProperties();

		configBuilder = new ConfigurationBuilder();

		if (proxyServerConfig != null
				&& (proxyServerConfig.isProxyUsed() || proxyServerConfig
						.isLoadFromSystem())) {

			logService.log(LogService.LOG_DEBUG,
					"HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");
			logService.log(LogService.LOG_DEBUG, "Proxy host :"
					+ proxyServerConfig.getHttpProxyHost());
			logService.log(LogService.LOG_DEBUG, "Proxy port :"
					+ proxyServerConfig.getHttpProxyPort());
			logService.log(LogService.LOG_DEBUG,
					"HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");

			if (proxyServerConfig.getHttpProxyHost() != null) {
				configBuilder.setHttpProxyHost(proxyServerConfig
						.getHttpProxyHost());
				if (proxyServerConfig.getHttpProxyPort() != 0) {
					configBuilder.setHttpProxyPort(proxyServerConfig
							.getHttpProxyPort());
				}
			}
		}
	}

	/**
	 * Looks up the domain's stored OAuth record and puts its consumer and access keys on the fresh
	 * builder. A DAO exception is only logged, so a failed or missing lookup still yields a
	 * client, just one without credentials.
	 */
	private Twitter getTwitterForManagedDomain(Long managedDomainResourceId) {

		setTwitterNewConfigBuilder();

		TwitterNotificationOauthDTO tno = null;
		try {
			tno = twitterNotificationOauthDao
					.retrieveTwitterNotificationOauth(managedDomainResourceId);
		} catch (TwitterNotificationException e) {
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);
		}

		if (tno != null) {

			configBuilder.setOAuthConsumerKey(tno.getConsumerKey());
			configBuilder.setOAuthConsumerSecret(tno.getConsumerSecret());
			configBuilder.setOAuthAccessToken(tno.getAccessToken());
			configBuilder.setOAuthAccessTokenSecret(tno.getAccessSecret());

		}

		config = configBuilder.build();

		return new TwitterFactory(config).getInstance();
	}

	/**
	 * Never throws a checked exception to the caller: a message over the limit is only logged, and
	 * any failure while tweeting is written to the event log through twitterExceptionHandler as
	 * well as the log service.
	 */
	@Override
	public void updateStatus(String msg, Long managedDomainResourceId) {

		Status status = null;

		if (msg.length() <= TWEET_LIMIT) {
			try {

				status = getTwitterForManagedDomain(managedDomainResourceId)
						.updateStatus(msg);

			} catch (Throwable e) {
				twitterExceptionHandler(e, msg, "Failed to tweet");

				logService
						.log(LogService.LOG_ERROR,
								"HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");
				logService.log(LogService.LOG_ERROR,
						"Failed to tweet(error message): " + e.getMessage(), e);
				logService.log(LogService.LOG_ERROR,
						"Failed to tweet(message)      : " + msg);
				logService
						.log(LogService.LOG_ERROR,
								"HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");

			}
		} else {

			logService
					.log(LogService.LOG_ERROR,
							"HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");
			logService.log(LogService.LOG_ERROR,
					"message length should not be longer than 140 characters.");
			logService
					.log(LogService.LOG_ERROR,
							"HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");

		}

		// status stays null on every failure path, so the success event is recorded only for a
		// tweet the service accepted.
		if (status != null) {

			logSentMessage("Tweet sent", "Tweet: " + status.getText());

			logService
					.log(LogService.LOG_DEBUG,
							"HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");
			logService.log(LogService.LOG_DEBUG,
					"Successfully tweeted to: " + status.getText());
			logService
					.log(LogService.LOG_DEBUG,
							"HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");
		}
	}

	/**
	 * Pages through the account's follower IDs and resolves each to a screen name, which costs one
	 * showUser call per follower.
	 */
	@Override
	public List<String> getFollowerScreenNameList(Long managedDomainResourceId)
			throws TwitterNotificationException {

		IDs followersIDs = null;
		String screenNameStr = "";
		List<String> followersIdList = new ArrayList<String>();

		// A cursor of -1 asks for the first page; the loop stops when the returned next cursor is
		// 0.
		long cursor = -1;
		try {

			Twitter twitter = getTwitterForManagedDomain(managedDomainResourceId);
			long myID = twitter.getId();

			do {
				followersIDs = twitter.getFollowersIDs(myID, cursor);

				for (long i : followersIDs.getIDs()) {
					screenNameStr = twitter.showUser(i).getScreenName();
					followersIdList.add(screenNameStr);
				}

			} while ((cursor = followersIDs.getNextCursor()) != 0);

		} catch (Throwable e) {
			logService
					.log(LogService.LOG_ERROR,
							"HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");
			logService.log(LogService.LOG_ERROR,
					"Failed to get followers' ids: " + e.getMessage(), e);
			logService
					.log(LogService.LOG_ERROR,
							"HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");

			// Any failure while paging or resolving names is rethrown as an internal error with
			// code Unknown, the original message being passed as the format argument.
			IMessageCode messageCode = messageCodeManagerService.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.High,
					TWITTER_NOTIFICATION_INTERNAL_ERROR);
			throw new TwitterNotificationException(
					messageCode,
					TwitterNotificationExceptionCode.Unknown,
					messageCode.getMessageFormat().format(new Object[] { e.getMessage() }), e);
		}

		// No followers is signalled by an exception with code Success and a Warning message,
		// thrown outside the try so it is not rewrapped; callers must tell this apart from a real
		// failure.
		if (followersIdList.size() == 0) {
			IMessageCode messageCode = messageCodeManagerService
					.instance(MessageTypeEnum.Warning,
							SeverityLevelEnum.Normal,
							TWITTER_NOTIFICATION_TWITTER_NONE_FOLLOWER);
			throw new TwitterNotificationException(
					messageCode,
					TwitterNotificationExceptionCode.Success, messageCode
							.getMessageFormat().format(new Object[0]));
		}

		return followersIdList;
	}

	/**
	 * Mirrors updateStatus for a direct message to one screen name; a message over 140 characters
	 * is skipped without any log entry.
	 */
	@Override
	public void sendDirectMessage(String msg, String screenName,
			Long managedDomainResourceId) {

		DirectMessage message = null;

		if (msg.length() <= TWEET_LIMIT) {
			try {

				message = getTwitterForManagedDomain(managedDomainResourceId)
						.sendDirectMessage(screenName, msg);

			} catch (Throwable e) {
				twitterExceptionHandler(e, msg, "Failed to send DM");

				logService
						.log(LogService.LOG_ERROR,
								"HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");
				logService
						.log(LogService.LOG_ERROR,
								"Failed to send DM(error message): "
										+ e.getMessage(), e);
				logService.log(LogService.LOG_ERROR,
						"Failed to send DM(message)      : " + msg);
				logService
						.log(LogService.LOG_ERROR,
								"HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");
			}
		}

		// Logs the recipient as Twitter reports it, which can differ in case from the screenName
		// passed in.
		if (message != null) {
			String recipientName = message.getRecipientScreenName();

			logSentMessage("DM sent", "DM @" + recipientName + ": "
					+ message.getText());

			logService
					.log(LogService.LOG_DEBUG,
							"HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");
			logService.log(LogService.LOG_DEBUG, "Sent: " + message.getText()
					+ " @" + recipientName);
			logService
					.log(LogService.LOG_DEBUG,
							"HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");
		}

	}

	/**
	 * Only logs remaining calls, seconds until reset and reset time at debug level; a
	 * TwitterException is logged and swallowed, and nothing is returned.
	 */
	@Override
	public void getRemain(Long managedDomainResourceId) {

		RateLimitStatus rateLimit = null;

		try {
			rateLimit = getTwitterForManagedDomain(managedDomainResourceId)
					.getRateLimitStatus();
		} catch (TwitterException e) {
			logService.log(LogService.LOG_ERROR,
					"Failed to get remain information: " + e.getMessage(), e);
		}

		if (rateLimit != null) {
			logService
					.log(LogService.LOG_DEBUG,
							"HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");
			logService.log(LogService.LOG_DEBUG, "Remaining # of available api: "
					+ rateLimit.getRemainingHits());
			logService.log(LogService.LOG_DEBUG, "Remaining Time of api limit: "
					+ rateLimit.getSecondsUntilReset());
			logService.log(LogService.LOG_DEBUG, "Reset Time of api limit: "
					+ rateLimit.getResetTime());
			logService
					.log(LogService.LOG_DEBUG,
							"HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");
		}
	}

	/**
	 * Starts the OAuth PIN flow with the given consumer credentials and returns the authorization
	 * URL the user must open to get a PIN.
	 */
	@Override
	public String getRequestTokenURL(String consumerKey,
			String consumerSecret, Long managedDomainResourceId) throws TwitterNotificationException {

		// Any existing record for the domain is deleted first, so it is gone even when the request
		// below fails.
		TwitterNotificationOauthDTO preTno = twitterNotificationOauthDao
				.retrieveTwitterNotificationOauth(managedDomainResourceId);

		if (preTno != null) {
			twitterNotificationOauthDao.deleteTwitterNotificationOauthById(preTno
					.getOauth_id_PK());
		}

		requestToken = null;

		// The client is built without the stored keys, since the old record was just removed and
		// the new consumer pair is set directly on the client.
		setTwitterNewConfigBuilder();
		config = configBuilder.build();
		
		Twitter twitter = new TwitterFactory(config).getInstance();
		TwitterNotificationOauthDTO tno = null;

		tno = new TwitterNotificationOauthDTO();
		tno.setConsumerKey(consumerKey);
		tno.setConsumerSecret(consumerSecret);
		tno.setManagedDomainResourceId(managedDomainResourceId);

		twitter.setOAuthConsumer(consumerKey, consumerSecret);

		try {
			requestToken = twitter.getOAuthRequestToken();
			// The new record holding only consumer key, secret and domain is saved after a request
			// token is obtained, so a failed request leaves the domain with no record.
			twitterNotificationOauthDao.createTwitterNotificationOauth(tno);
			logService
					.log(LogService.LOG_DEBUG,
							"HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");
			logService.log(LogService.LOG_DEBUG,
					"O Auth URL: " + requestToken.getAuthorizationURL());
			logService
					.log(LogService.LOG_DEBUG,
							"HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");

		} catch (TwitterException e) {
			logService.log(LogService.LOG_ERROR, e.getMessage());
			logService
					.log(LogService.LOG_ERROR,
							"HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");
			logService.log(LogService.LOG_ERROR,
					"Fail to get O Auth URL: " + e.getMessage(), e);
			logService
					.log(LogService.LOG_ERROR,
							"HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");

			// Maps the failure to a message code in this order: a connect-timeout message, status
			// -1, status 401 for a rejected consumer key or secret, and anything else as an
			// internal error.
			if (e.getMessage().startsWith(CONNECT_TIMED_OUT)) {
				IMessageCode messageCode = messageCodeManagerService
						.instance(MessageTypeEnum.Error,
								SeverityLevelEnum.Normal,
								TWITTER_NOTIFICATION_TWITTER_CONNECT_TIMEOUT);
				throw new TwitterNotificationException(
						messageCode,
						TwitterNotificationExceptionCode.InvalidParameterValue, messageCode
								.getMessageFormat().format(new Object[0]), e);
			} else if (e.getStatusCode() == HTTP_ERROR) {
				IMessageCode messageCode = messageCodeManagerService
						.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
								TWITTER_NOTIFICATION_HTTP_ERROR);
				throw new TwitterNotificationException(
						messageCode,
						TwitterNotificationExceptionCode.InvalidParameterValue, messageCode
								.getMessageFormat().format(new Object[0]), e);
			} else if (e.getStatusCode() == UNAUTHORIZED) {
				IMessageCode messageCode = messageCodeManagerService
						.instance(MessageTypeEnum.Error,
								SeverityLevelEnum.Normal,
								TWITTER_NOTIFICATION_TWITTER_INVALID_CONSUMER);
				throw new TwitterNotificationException(
						messageCode,
						TwitterNotificationExceptionCode.InvalidParameterValue, messageCode
								.getMessageFormat().format(new Object[0]), e);
			} else {
				IMessageCode messageCode = messageCodeManagerService
						.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
								TWITTER_NOTIFICATION_INTERNAL_ERROR);
				throw new TwitterNotificationException(
						messageCode,
						TwitterNotificationExceptionCode.Unknown, messageCode
								.getMessageFormat().format(new Object[] { e.getMessage() }), e);
			}

		} catch (Throwable e) {
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);
			IMessageCode messageCode = messageCodeManagerService
					.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
							TWITTER_NOTIFICATION_INTERNAL_ERROR);
			throw new TwitterNotificationException(
					messageCode,
					TwitterNotificationExceptionCode.Unknown, messageCode
							.getMessageFormat().format(new Object[] { e.getMessage() }), e);
		}

		if (requestToken != null) {
			return requestToken.getAuthorizationURL();
		}

		// Reached only if Twitter4J returned no request token without throwing.
		return null;
	}

	/**
	 * Finishes the PIN flow: the client is built from the record saved by getRequestTokenURL, so
	 * it carries that consumer pair, and the access token and secret plus the account's screen
	 * name are written back to it. Returns true or throws; it returns true even when no record
	 * exists and nothing is stored.
	 */
	@Override
	public boolean getOAuthAccessToken(String pin, Long managedDomainResourceId)
			throws TwitterNotificationException {

		boolean result = false;
		TwitterNotificationOauthDTO tno = null;

		// The lookup sits outside the try, so a DAO exception here reaches the caller unchanged.
		tno = twitterNotificationOauthDao
				.retrieveTwitterNotificationOauth(managedDomainResourceId);
		AccessToken accessToken = null;
		try {
			// Without a pending request token the exception thrown here is caught by the
			// TwitterNotificationException handler below and rethrown as invalid.token without a
			// cause.
			if (requestToken == null) {
				IMessageCode messageCode = messageCodeManagerService
						.instance(MessageTypeEnum.Error,
								SeverityLevelEnum.Normal,
								TWITTER_NOTIFICATION_TWITTER_INVALID_TOKEN);
				throw new TwitterNotificationException(
						messageCode,
						TwitterNotificationExceptionCode.InvalidParameterValue, messageCode
								.getMessageFormat().format(new Object[0]));
			}

			Twitter twitter = getTwitterForManagedDomain(managedDomainResourceId);

			accessToken = twitter.getOAuthAccessToken(requestToken, pin);

			if (tno != null) {
				tno.setAccessToken(accessToken.getToken());
				tno.setAccessSecret(accessToken.getTokenSecret());
				tno.setScreenName(twitter.getScreenName());
				twitterNotificationOauthDao.updateTwitterNotificationOauth(tno);
				logService.log(LogService.LOG_DEBUG,
						"Twitter Notification Oauth updated: " + tno.toString());
			}

		} catch (TwitterException e) {
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);
			IMessageCode messageCode = messageCodeManagerService.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.Normal,
					TWITTER_NOTIFICATION_TWITTER_INVALID_PINCODE);
			throw new TwitterNotificationException(
					messageCode,
					TwitterNotificationExceptionCode.InvalidParameterValue, messageCode
							.getMessageFormat().format(new Object[0]));
		} catch (TwitterNotificationException e) {
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);
			IMessageCode messageCode = messageCodeManagerService.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.Normal,
					TWITTER_NOTIFICATION_TWITTER_INVALID_TOKEN);
			throw new TwitterNotificationException(
					messageCode,
					TwitterNotificationExceptionCode.InvalidParameterValue, messageCode
							.getMessageFormat().format(new Object[0]));
		} catch (Throwable e) {
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);
			IMessageCode messageCode = messageCodeManagerService
					.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
							TWITTER_NOTIFICATION_INTERNAL_ERROR);
			throw new TwitterNotificationException(
					messageCode,
					TwitterNotificationExceptionCode.Unknown, messageCode
							.getMessageFormat().format(new Object[] { e.getMessage() }), e);
		}

		result = true;
		// Clearing the token means a second call with the same PIN fails with invalid.token until
		// a new URL is requested.
		requestToken = null;

		return result;
	}

	@Override
	public void setOAuthAccessToken(String accessTokenKey, String accessTokenSecret, Long managedDomainResourceId) {

		AccessToken accessToken = new AccessToken(accessTokenKey,
				accessTokenSecret);

		getTwitterForManagedDomain(managedDomainResourceId).setOAuthAccessToken(accessToken);
	}

	/**
	 * Builds one Error event log entry for a failed send: the serialized message code decoded as
	 * UTF-8, ": ", a detail text, then the original message in parentheses.
	 */
	private void twitterExceptionHandler(Throwable e, String msg,
			String eventName) {
		IMessageCode messageCode = messageCodeManagerService.instance(
				MessageTypeEnum.Error, SeverityLevelEnum.Severe,
				TWITTER_NOTIFICATION_TWITTER_MESSAGE_SENDING_FAILED);

		String userId = SecurityUtils.getUserId();
		String msgStr = "";
		try {
			String customMsg = "";
			if (e instanceof TwitterException) {
				// For a 403 the detail is the text after "error - " up to the first newline; a
				// message "x error - abc\ny" gives "abc". Without that marker indexOf returns -1,
				// so the text is taken from index 7.
				if (((TwitterException) e).getStatusCode() == MESSAGE_SENDING_FAILED) {
					int num = ((TwitterException) e).getMessage().indexOf(
							ERROR_MESSAGE_STARTER)
							+ ERROR_MESSAGE_STARTER.length();
					String[] tokens = ((TwitterException) e).getMessage()
							.substring(num, e.getMessage().length()).split("\n");
					customMsg = tokens[0];
				} else if (((TwitterException) e).getStatusCode() == HTTP_ERROR) {
					IMessageCode httpErrorMessageCode = messageCodeManagerService
							.instance(MessageTypeEnum.Error,
									SeverityLevelEnum.High,
									TWITTER_NOTIFICATION_HTTP_ERROR);
					customMsg = httpErrorMessageCode.getMessageFormat().format(new Object[0]);
				} else {
					customMsg = e.getMessage();
				}
			} else {
				customMsg = e.getMessage();
			}

			// Example of the cap: a 300-character result keeps its first 253 characters plus "..",
			// 255 in total.
			msgStr = new String(messageCode.serialize(), UTF_8) + ": "
					+ customMsg + " (" + msg + ")";

			if (msgStr.length() > EVENT_LOG_LIMIT) {
				msgStr = msgStr.substring(0, EVENT_LOG_LIMIT_MINUS_TWO);
				msgStr = msgStr + "..";
			}

		} catch (UnsupportedEncodingException ex) {
			logService.log(LogService.LOG_ERROR, ex.getMessage(), ex);
		}

		IEventLogEntry eventLogEntry = this.eventLogService.instance(eventName,
				BASE_CENTRAL, EventTypeEnum.Error, msgStr,
				TWITTER_NOTIFICATION, userId);

		// A failure to store the event is only logged, so a send failure never raises a second
		// exception to the caller.
		try {
			this.eventLogService.addEvent(
					IEventLogService.SystemEventLogIds.Application.name(),
					eventLogEntry);
		} catch (LogException ex) {
			logService.log(LogService.LOG_ERROR, ex.getMessage(), ex);
		}
	}

	/**
	 * Records a successful send as an Information entry in the Application event log under the
	 * current user's ID; a LogException is logged and not rethrown.
	 */
	private void logSentMessage(String eventName, String msg) {
		String userId = SecurityUtils.getUserId();

		IEventLogEntry eventLogEntry = this.eventLogService.instance(eventName,
				BASE_CENTRAL, EventTypeEnum.Information, msg,
				TWITTER_NOTIFICATION, userId);

		try {
			this.eventLogService.addEvent(
					IEventLogService.SystemEventLogIds.Application.toString(),
					eventLogEntry);
		} catch (LogException e) {
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);
		}

	}

}
