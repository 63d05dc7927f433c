/*
 * Sends e-mail notifications over SMTP or SMTPS through JavaMail, and stores notifications as
 * scheduler tasks so they can run later. The scheduling methods serialize a parameter set into a
 * task's callback data. send reads the same kind of parameter set, falls back to the configured
 * SMTP settings when the caller supplied none, and builds a session, a message and a transport
 * from it. Each failure on the send path becomes a NotificationException that carries a message
 * code looked up by key, so callers only need to handle one exception type. For the duration of
 * send, the thread's context class loader is swapped and then restored.
 */
package com.samsung.solution.app.base.central.business.notification.email;

import com.samsung.solution.app.base.central.localapi.notification.email.IEMAILNotificationServiceConfiguration;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.AuthenticationFailedException;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import net.obsalio.ext.types.IParameter;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.InvalidParameterException;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.notification.INotificationService;
import net.obsalio.notification.NotificationException;
import net.obsalio.notification.NotificationException.NotificationExceptionCode;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.solutionplatform.aa.SecurityUtils;
import net.obsalio.spi.scheduler.ITaskFactorySpiService;
import net.obsalio.spi.types.ISerializableSpi;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

public class EMAILNotificationServiceImpl implements INotificationService
{
	/**
	 * Charset used for the subject and every text body part, so non-ASCII text survives MIME
	 * encoding.
	 */
	private final static String MESSAGE_ENCODING = "UTF-8";
	/**
	 * Milliseconds, used as both the read timeout and the connect timeout when no timeout
	 * parameter is given; 120000 ms is two minutes.
	 */
	private final static String DEFAULT_TIMEOUT = "120000";
	/**
	 * Matched case-insensitively against the next exception's message to detect a read timeout
	 * when the cause is not a SocketTimeoutException.
	 */
	private final static String SMTP_SOCKET_TIMEOUT_EXCEPTION = "Read timed out";
	/**
	 * Matched case-insensitively against the top-level exception message, and only when there is
	 * no next exception, to classify a failed connection.
	 */
	private final static String SMTP_SERVER_CONNECT_EXCEPTION = "Could not connect to SMTP host";
	/**
	 * Used with the same rule as the connect text, to classify an unresolvable host.
	 */
	private final static String SMTP_UNKNOWN_HOST_EXCEPTION = "Unknown SMTP host";

	/**
	 * Supplies the fallback SMTP properties that checkNotificationParams copies into an empty
	 * parameter set.
	 */
	private IEMAILNotificationServiceConfiguration configuration;

	/**
	 * Gives access to the bundle whose id and version form the application id of scheduled tasks.
	 */
	private BundleContext bundleContext;

	private ITaskSchedulerService taskSchedulerService;

	/**
	 * Its provider id and id are written into both the task info and the serialized task
	 * properties, so the scheduler can find the factory that rebuilds the task.
	 */
	private ITaskFactorySpiService<ISerializableSpi> taskFactorySpiService;

	private LogService logService;

	/**
	 * Resolves the message keys used in every NotificationException this class throws.
	 */
	private IMessageCodeManagerService messageCodeManagerService;

	public EMAILNotificationServiceImpl(BundleContext bundleContext, ITaskSchedulerService taskSchedulerService,
			ITaskFactorySpiService<ISerializableSpi> taskFactorySpiService,
			IEMAILNotificationServiceConfiguration configuration, LogService logService,
			IMessageCodeManagerService messageCodeManagerService)
	{
		// Dependencies are stored as given; the methods below dereference them without null
		// checks, so each must be non-null.
		this.bundleContext = bundleContext;
		this.taskSchedulerService = taskSchedulerService;
		this.taskFactorySpiService = taskFactorySpiService;
		this.configuration = configuration;
		this.logService = logService;
		this.messageCodeManagerService = messageCodeManagerService;
	}

	/**
	 * Wraps the parameter, together with the factory provider id and id, in serializable task
	 * properties whose binary form becomes the task's callback data. The task is registered under
	 * a per-bundle application id, a time-stamped name and the current user. The returned info
	 * comes from the scheduler service and is passed back unchanged.
	 */
	@Override
	public IScheduledTaskInfo createScheduledTask(IParameter parameter) throws NotificationException
	{
		ISerializableSpi taskSpiProperties = new EMAILNotificationTaskPropertiesImpl(parameter,
				taskFactorySpiService.getProviderId(), taskFactorySpiService.getId());

		IScheduledTaskInfo scheduledTaskInfo = taskSchedulerService.instanceScheduledTaskInfo(createApplicationId(),
				createTaskName(), EMAILNotificationServiceImpl.class.getName(), taskFactorySpiService.getProviderId(),
				taskFactorySpiService.getId(), taskSpiProperties.getBinaryValue(), SecurityUtils.getUserId(),
				ScheduledTaskRecurringRuleEnum.RescheduleIfActive);

		return scheduledTaskInfo;
	}

	/**
	 * Replaces only the callback data of an existing task with a fresh serialization of the new
	 * parameter and then saves it through the scheduler. The same object that was passed in is
	 * returned, now modified. A scheduler failure is logged and rethrown as a
	 * NotificationException that keeps the scheduler's message code.
	 */
	@Override
	public IScheduledTaskInfo updateScheduledTask(IScheduledTaskInfo taskToUpdate, IParameter parameter)
			throws NotificationException
	{
		if (taskToUpdate == null)
		{
			throw new IllegalArgumentException("INotificationService(updateScheduledTask): invalid argument.");
		}
		if (parameter == null)
		{
			throw new IllegalArgumentException("INotificationService(updateScheduledTask): invalid argument.");
		}
		ISerializableSpi taskSpiProperties = new EMAILNotificationTaskPropertiesImpl(parameter,
				taskFactorySpiService.getProviderId(), taskFactorySpiService.getId());
		IScheduledTaskInfo updatedTask = taskToUpdate;
		try
		{
			taskToUpdate.setCallbackParam(taskSpiProperties.getBinaryValue());
			taskSchedulerService.update(taskToUpdate);
			return updatedTask;
		}
		catch (TaskManagerException e)
		{
			logService.log(LogService.LOG_ERROR, "INotificationService(updateScheduledTask): exception: "
					+ e.getMessage(), e);
			throw new NotificationException(e.getMessageCode(),
					NotificationExceptionCode.Unknown,
					e.getMessage(), e);
		}
	}

	/**
	 * Every call returns a new parameter object, so separate callers never share one parameter
	 * set.
	 */
	@Override
	public IParameter instanceIParameter(boolean isDefaultParams)
	{
		return new EMAILNotificationParameter();
	}

	/**
	 * The class name followed by Date.toString(), so tasks created in different seconds get
	 * different names.
	 */
	private String createTaskName()
	{
		return EMAILNotificationServiceImpl.class.getName() + new Date();
	}

	/**
	 * For example, bundle id 42 with a Bundle-Version header of 1.0.0 gives "42_1.0.0"; a missing
	 * header gives "42_null".
	 */
	private String createApplicationId()
	{
		String version = this.bundleContext.getBundle().getHeaders().get("Bundle-Version");
		return this.bundleContext.getBundle().getBundleId() + "_" + version;
	}

	/**
	 * Builds JavaMail properties from the parameter, composes a plain or multipart message,
	 * connects and sends it. Every error is translated into a NotificationException.
	 */
	@Override
	public void send(IParameter parameter) throws NotificationException
	{
		// checkNotificationParams may add the configured settings to the parameter object, so
		// every later read on this path sees either the caller's values or the configured ones.
		if (!checkNotificationParams(parameter))
		{
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Normal, "email.notification.incorrect.smtp.settings");
			throw new NotificationException(messageCode,
					NotificationExceptionCode.InvalidParameterValue,
					messageCode.getMessageFormat().format(null));
		}
		Properties props;
		props = new Properties();
		// The protocol name also forms the property prefix, so with SSL enabled keys become
		// mail.smtps.port and so on, rather than mail.smtp.port.
		String transportProtocol = "smtp";
		if ((parameter.getParameterValue(IEMAILNotificationParameters.SmtpSslEnabled) != null)
				&& (Boolean) parameter.getParameterValue(IEMAILNotificationParameters.SmtpSslEnabled).getValue())
		{
			transportProtocol = "smtps";
		}
		props.setProperty("mail.transport.protocol", transportProtocol);
		// The host is the only setting that is not null-checked here, and String.valueOf turns a
		// null value into the text "null".
		props.setProperty("mail." + IEMAILNotificationParameters.SmtpHost.getId(),
				String.valueOf(parameter.getParameterValue(IEMAILNotificationParameters.SmtpHost).getValue()));
		// Auth is enabled only by an explicit TRUE. In that case the login and password values are
		// read with no null check, so both must be present whenever auth is requested.
		if ((parameter.getParameterValue(IEMAILNotificationParameters.SmtpAuth) != null)
				&& Boolean.TRUE.equals((Boolean) parameter.getParameterValue(IEMAILNotificationParameters.SmtpAuth).getValue()))
		{
			props.setProperty("mail." + transportProtocol + ".auth", "true");
			props.setProperty("mail.user", parameter.getParameterValue(IEMAILNotificationParameters.SmtpLogin)
					.getValue().toString());
			props.setProperty("mail.password", parameter.getParameterValue(IEMAILNotificationParameters.SmtpPassword)
					.getValue().toString());
		}
		if (parameter.getParameterValue(IEMAILNotificationParameters.SmtpPort) != null)
		{
			props.put("mail." + transportProtocol + ".port",
					parameter.getParameterValue(IEMAILNotificationParameters.SmtpPort).getValue().toString());
		}
		// The one timeout value is used for both the read timeout and the connect timeout. For
		// example, a value of 30000 sets mail.smtp.timeout and mail.smtp.connectiontimeout to
		// 30000 ms.
		if (parameter.getParameterValue(IEMAILNotificationParameters.SmtpTimeout) != null)
		{
			props.put("mail." + transportProtocol + ".timeout",
					parameter.getParameterValue(IEMAILNotificationParameters.SmtpTimeout).getValue().toString());
			props.put("mail." + transportProtocol + ".connectiontimeout",
					parameter.getParameterValue(IEMAILNotificationParameters.SmtpTimeout).getValue().toString());
		}
		else
		{
			props.put("mail." + transportProtocol + ".timeout", DEFAULT_TIMEOUT);
			props.put("mail." + transportProtocol + ".connectiontimeout", DEFAULT_TIMEOUT);
		}
		boolean debug = false;

		// getInstance creates a new session on each call, so settings never carry over between
		// sends.
		Session session = Session.getInstance(props);

		// JavaMail resolves providers and content handlers through the context class loader, so
		// the thread temporarily uses the loader that defined Session; the outer finally always
		// restores the caller's loader.
		ClassLoader classLoader = session.getClass().getClassLoader();
		ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
		try
		{
			Thread.currentThread().setContextClassLoader(classLoader);

			session.setDebug(debug);
			MimeMessage msg = new MimeMessage(session);
			InternetAddress addressFrom;
			try
			{
				// A missing sender is reported through the same invalid-from-address message as a
				// malformed one, by throwing AddressException into the handler below.
				if (parameter.getParameterValue(IEMAILNotificationParameters.SmtpFromAddress) == null)
				{
					throw new AddressException();
				}
				addressFrom = new InternetAddress(parameter.getParameterValue(
						IEMAILNotificationParameters.SmtpFromAddress).getValue().toString());
				msg.setFrom(addressFrom);
			}
			catch (AddressException e)
			{
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
						SeverityLevelEnum.Normal, "email.notification.incorrect.address.from");
				throw new NotificationException(messageCode,
						NotificationExceptionCode.InvalidParameterValue,
						messageCode.getMessageFormat().format(null));
			}
			catch (MessagingException e)
			{
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
						SeverityLevelEnum.Normal, "email.notification.set.address.from.error");
				throw new NotificationException(messageCode,
						NotificationExceptionCode.Unknown,
						messageCode.getMessageFormat().format(null));
			}
			// Recipients are one comma-separated string; StringUtils.split drops empty tokens, so
			// "a@x,,b@y" yields two addresses and an empty string yields none, which triggers the
			// no-recipients error.
			String strAddresses = parameter.getParameterValue(IEMAILNotificationParameters.SmtpToAddress).getValue()
					.toString();
			List<String> listMails = Arrays.asList(StringUtils.split(strAddresses, ","));
			if (listMails.isEmpty())
			{
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
						SeverityLevelEnum.Normal, "email.notification.no.recipients.error");
				throw new NotificationException(messageCode,
						NotificationExceptionCode.InvalidParameterValue,
						messageCode.getMessageFormat().format(null));
			}
			InternetAddress[] addressTo = new InternetAddress[listMails.size()];
			// The first malformed address aborts the whole send before anything is transmitted;
			// the message code does not say which address failed.
			for (int i = 0; i < listMails.size(); i++)
			{
				try
				{
					addressTo[i] = new InternetAddress(listMails.get(i));
				}
				catch (AddressException e)
				{
					IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
							SeverityLevelEnum.Normal, "email.notification.wrong.email.address");
					throw new NotificationException(messageCode,
							NotificationExceptionCode.InvalidParameterValue,
							messageCode.getMessageFormat().format(null));
				}
			}
			try
			{
				msg.setRecipients(Message.RecipientType.TO, addressTo);
			}
			catch (MessagingException e)
			{
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
						SeverityLevelEnum.Normal, "email.notification.set.recipients.error");
				throw new NotificationException(messageCode,
						NotificationExceptionCode.Unknown,
						messageCode.getMessageFormat().format(null));
			}

			MimeBodyPart bodyParts[] = null;

			// Attachments are comma-separated file paths. For each path, the part's file name is
			// set to the base name and its content type to "application/" plus the extension. For
			// example, /tmp/report.pdf gives report.pdf and application/pdf.
			if (parameter.getParameterValue(IEMAILNotificationParameters.SmtpMessageAttachments) != null)
			{
				String strAttachments = parameter
						.getParameterValue(IEMAILNotificationParameters.SmtpMessageAttachments).getValue().toString();
				List<String> listAttachments = Arrays.asList(StringUtils.split(strAttachments, ","));
				bodyParts = new MimeBodyPart[listAttachments.size()];
				for (int i = 0; i < listAttachments.size(); i++)
				{
					bodyParts[i] = new MimeBodyPart();
					String fileName = listAttachments.get(i);
					logService.log(LogService.LOG_INFO, "ATTACH FILE NAME:" + fileName);
					FileDataSource fds = new FileDataSource(fileName);
					try
					{
						bodyParts[i].setDataHandler(new DataHandler(fds));
						bodyParts[i].setFileName(FilenameUtils.getName(fileName));
						bodyParts[i].setHeader("Content-type",
								"application/" + FilenameUtils.getExtension(fileName));
					}
					catch (MessagingException e)
					{
						// A failed attachment part is logged and reported with the offending path
						// passed as the message argument.
						logService.log(LogService.LOG_ERROR, "Make MIME body parts exception: " + e.getMessage(), e);
						IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
								SeverityLevelEnum.Normal, "email.notification.set.attachment.error");
						throw new NotificationException(messageCode,
								NotificationExceptionCode.Unknown,
								messageCode.getMessageFormat().format(new Object[] { fileName }));
					}
				}
			}

			// Declared outside the try so the finally can close a transport that connected but
			// failed while sending.
			Transport transport = null;
			try
			{
				IProperty<?> property = parameter.getParameterValue(IEMAILNotificationParameters.SmtpMessageSubject);
				if (property != null)
				{
					Object propertyValue = property.getValue();
					if (propertyValue != null)
					{
						msg.setSubject(propertyValue.toString(), MESSAGE_ENCODING);
					}
				}
				// A missing or null text value becomes an empty body instead of failing.
				String messageText = "";
				property = parameter.getParameterValue(IEMAILNotificationParameters.SmtpMessageText);
				if (property != null)
				{
					Object propertyValue = property.getValue();
					if (propertyValue != null)
					{
						messageText = propertyValue.toString();
					}
				}
				// With attachments, the text becomes the first part of a multipart body, followed
				// by the files in the order given; without attachments, the message is a single
				// text part.
				if ((bodyParts != null) && (bodyParts.length > 0))
				{
					Multipart mp = new MimeMultipart();
					MimeBodyPart mbpText = new MimeBodyPart();
					mbpText.setText(messageText, MESSAGE_ENCODING);
					mp.addBodyPart(mbpText);
					for (MimeBodyPart bodyPart : bodyParts)
					{
						mp.addBodyPart(bodyPart);
					}
					msg.setContent(mp);
				}
				else
				{
					msg.setText(messageText, MESSAGE_ENCODING);
				}
				transport = session.getTransport(transportProtocol);
				// Reads back the auth flag set earlier, so credentials are passed only when auth
				// was enabled; otherwise connect() relies on the session properties alone.
				if ("true".equals(props.getProperty("mail." + transportProtocol + ".auth")))
				{
					transport.connect(props.getProperty("mail." + IEMAILNotificationParameters.SmtpHost.getId()),
							props.getProperty("mail.user"), props.getProperty("mail.password"));
				}
				else
				{
					transport.connect();
				}
				// sendMessage does not update headers itself, so saveChanges must run before it to
				// finalize the MIME headers for the content set above.
				msg.saveChanges();

				transport.sendMessage(msg, msg.getAllRecipients());
				// Closing here marks the transport as disconnected, so the finally skips its
				// second close after a successful send.
				transport.close();
			}
			catch (javax.mail.AuthenticationFailedException e)
			{
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
						SeverityLevelEnum.Normal, "email.notification.authentication.failed");
				throw new NotificationException(messageCode,
						NotificationExceptionCode.Unknown,
						messageCode.getMessageFormat().format(null));
			}
			catch (MessagingException e)
			{
				// Classification order matters: timeout is checked first, then connection refusal,
				// then unknown host, and anything else falls through to the generic error. Each
				// check accepts either the typed cause or a text match.
				if ((e.getCause() instanceof SocketTimeoutException)
						|| ((e.getNextException() != null) && (StringUtils.containsIgnoreCase(e.getNextException()
								.getMessage(), SMTP_SOCKET_TIMEOUT_EXCEPTION))))
				{
					IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
							SeverityLevelEnum.Normal, "email.notification.socket.timeout");
					throw new NotificationException(messageCode,
							NotificationExceptionCode.Unknown,
							messageCode.getMessageFormat().format(null));
				}
				else
				{
					if ((e.getCause() instanceof ConnectException)
							|| ((e.getNextException() == null) && (StringUtils.containsIgnoreCase(e.getMessage(),
									SMTP_SERVER_CONNECT_EXCEPTION))))
					{
						IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
								SeverityLevelEnum.Normal, "email.notification.connection.exception");
						// The message arguments are the host and the port actually used; without a
						// port parameter, the port appears as "null".
						throw new NotificationException(
								messageCode,
								NotificationExceptionCode.Unknown,
								messageCode.getMessageFormat().format(
										new Object[] {
												String.valueOf(parameter.getParameterValue(
														IEMAILNotificationParameters.SmtpHost).getValue()),
												String.valueOf(props.get("mail." + transportProtocol + ".port")) }));
					}
					else
					{
						if ((e.getCause() instanceof UnknownHostException)
								|| ((e.getNextException() == null) && (StringUtils.containsIgnoreCase(e.getMessage(),
										SMTP_UNKNOWN_HOST_EXCEPTION))))
						{
							IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
									SeverityLevelEnum.Normal, "email.notification.unknown.host");
							throw new NotificationException(messageCode,
									NotificationExceptionCode.Unknown,
									messageCode.getMessageFormat().format(
											new Object[] { String.valueOf(parameter.getParameterValue(
													IEMAILNotificationParameters.SmtpHost).getValue()) }));
						}
						else
						{
							// Only unclassified failures are logged with their stack trace. The
							// detail shown to the caller prefers the next exception's localized
							// message, then the top-level one, and becomes "Unknown" when the
							// chosen message is blank.
							logService.log(LogService.LOG_ERROR,
									"Email notification unknown exception: " + e.getMessage(), e);
							IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
									SeverityLevelEnum.Normal, "email.notification.unknown.error");
							String exceptionDetailMsg = "";
							if (e.getNextException() != null)
							{
								exceptionDetailMsg = StringUtils.isNotBlank(e.getNextException().getLocalizedMessage()) ? e
										.getNextException()
										.getLocalizedMessage() : "Unknown";
							}
							else
							{
								exceptionDetailMsg = StringUtils.isNotBlank(e.getLocalizedMessage()) ? e
										.getLocalizedMessage() : "Unknown";
							}

							throw new NotificationException(messageCode,
									NotificationExceptionCode.Unknown,
									messageCode.getMessageFormat().format(
											new Object[] { String.valueOf(exceptionDetailMsg) }));
						}
					}
				}
			}
			finally
			{
				// Reached when sending failed after connecting. A close failure here throws a new
				// NotificationException, which replaces any exception already thrown from the try
				// block.
				if ((transport != null) && (transport.isConnected()))
				{
					try
					{
						transport.close();
					}
					catch (MessagingException e)
					{
						IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
								SeverityLevelEnum.Normal, "email.notification.close.transport.connection.error");
						throw new NotificationException(messageCode,
								NotificationExceptionCode.Unknown,
								messageCode.getMessageFormat().format(null));
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		finally
		{
			Thread.currentThread().setContextClassLoader(contextClassLoader);
		}
	}

	/**
	 * Fills in the configured settings only when all eight SMTP parameters are absent. If even one
	 * is set, the caller's values are used as they are and nothing is merged. It returns false
	 * only when a fill-in was needed and no configuration exists.
	 */
	private boolean checkNotificationParams(final IParameter params)
	{
		if ((params.getParameterValue(IEMAILNotificationParameters.SmtpSslEnabled) == null)
				&& (params.getParameterValue(IEMAILNotificationParameters.SmtpHost) == null)
				&& (params.getParameterValue(IEMAILNotificationParameters.SmtpAuth) == null)
				&& (params.getParameterValue(IEMAILNotificationParameters.SmtpLogin) == null)
				&& (params.getParameterValue(IEMAILNotificationParameters.SmtpPassword) == null)
				&& (params.getParameterValue(IEMAILNotificationParameters.SmtpPort) == null)
				&& (params.getParameterValue(IEMAILNotificationParameters.SmtpTimeout) == null)
				&& (params.getParameterValue(IEMAILNotificationParameters.SmtpFromAddress) == null))
		{
			// Each setting is read by its own key, for example smtp.host or smtp.port.
			// Boolean.valueOf turns a missing smtp.ssl.enable or smtp.auth into false.
			Properties properties = configuration.getEmailNotificationSettings();
			if (properties == null)
			{
				logService.log(LogService.LOG_ERROR, "Can not send e-mail message. There are no SMTP settings.");
				return false;
			}
			try
			{
				params.addParameter(new PropertyImpl(IEMAILNotificationParameters.SmtpSslEnabled.getId())
						.createPropertyWithValue(Boolean.valueOf(properties.getProperty("smtp.ssl.enable"))));

				params.addParameter(new PropertyImpl(IEMAILNotificationParameters.SmtpHost.getId())
						.createPropertyWithValue(properties.getProperty("smtp.host")));

				params.addParameter(new PropertyImpl(IEMAILNotificationParameters.SmtpAuth.getId())
						.createPropertyWithValue(Boolean.valueOf(properties.getProperty("smtp.auth"))));

				params.addParameter(new PropertyImpl(IEMAILNotificationParameters.SmtpLogin.getId())
						.createPropertyWithValue(properties.getProperty("smtp.login")));

				params.addParameter(new PropertyImpl(IEMAILNotificationParameters.SmtpPassword.getId())
						.createPropertyWithValue(properties.getProperty("smtp.password")));

				// Port and timeout are added only when non-blank, so send falls back to the
				// JavaMail default port and to DEFAULT_TIMEOUT. Non-numeric text makes
				// Integer.valueOf throw.
				if (StringUtils.isNotBlank(properties.getProperty("smtp.port")))
				{
					params.addParameter(new PropertyImpl(IEMAILNotificationParameters.SmtpPort.getId())
							.createPropertyWithValue(Integer.valueOf(properties.getProperty("smtp.port"))));
				}

				if (StringUtils.isNotBlank(properties.getProperty("smtp.timeout")))
				{
					params.addParameter(new PropertyImpl(IEMAILNotificationParameters.SmtpTimeout.getId())
							.createPropertyWithValue(Integer.valueOf(properties.getProperty("smtp.timeout"))));
				}

				params.addParameter(new PropertyImpl(IEMAILNotificationParameters.SmtpFromAddress.getId())
						.createPropertyWithValue(properties.getProperty("address.from")));

			}
			catch (InvalidParameterException e)
			{
				logService.log(LogService.LOG_ERROR, "Invalid parameter :" + e.getMessage(), e);

			}
		}
		return true;
	}

	@Override
	public String getAlgorithm()
	{
		// Algorithm name under which this implementation is offered as a notification service.
		return "EMAIL";
	}

	@Override
	public String getId()
	{
		// Same string that createScheduledTask records as the task's class name.
		return EMAILNotificationServiceImpl.class.getName();
	}

	@Override
	public String getProviderId()
	{
		// Fixed provider id reported to the notification framework; it is separate from the task
		// factory's provider id used when scheduling.
		return "Samsung.UniThru";
	}

	@Override
	public String getServiceClassName()
	{
		// Reports the interface name, so lookups are by service contract rather than by this
		// implementation class.
		return INotificationService.class.getName();
	}
}
