/*
 * Connects flat string Properties, keyed like "smtp.host", to the stored email settings and to the
 * email notification service. setEmailNotificationSettings copies eight keys into the repository's
 * settings object and saves it, and getEmailNotificationSettings reads the same keys back.
 * testSettings turns the supplied properties into an EMAILNotificationParameter and sends one
 * message through the service registered under the "EMAIL" algorithm. All three methods use the
 * collaborators passed to the three-argument constructor; the no-argument constructor leaves all
 * three fields null.
 */
package com.samsung.solution.app.base.central.business.notification.email;

import com.samsung.solution.app.base.central.localapi.notification.email.EMAILNotificationTestResult;
import com.samsung.solution.app.base.central.localapi.notification.email.IEMAILNotificationServiceConfiguration;
import com.samsung.solution.app.base.central.localapi.notification.email.IEMailNotificationRepository;
import com.samsung.solution.app.base.central.localapi.notification.email.model.EmailNotificationSettings;

import java.util.Properties;

import net.obsalio.ext.types.InvalidParameterException;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.notification.INotificationManagerService;
import net.obsalio.notification.INotificationService;
import net.obsalio.notification.NotificationException;

import org.osgi.service.log.LogService;

/**
 * 
 * email notification setting service
 *
 */
public class EMAILNotificationServiceConfiguration implements IEMAILNotificationServiceConfiguration {

	/**
	 * Source and sink for the persisted EmailNotificationSettings, used by both settings methods.
	 */
	private IEMailNotificationRepository emailNotificationRepository;
	private INotificationManagerService notificationManagerService;
	private LogService osgiLogService;
	
	public EMAILNotificationServiceConfiguration()
	{
		
	}
	public EMAILNotificationServiceConfiguration( IEMailNotificationRepository emailNoti, INotificationManagerService notiManager, LogService logService)
	{
		this.emailNotificationRepository = emailNoti;
		this.notificationManagerService = notiManager;
		this.osgiLogService = logService;
	}
	
	/**
	 * email notification settings update through emailNotificationRepository
	 * 
	 * @param emailNotiProps email notification properties 
	 */
	public void setEmailNotificationSettings(Properties emailNotiProps)
	{
		// When a stored object exists it is updated in place, so any of its fields not set below
		// keep their values; only the first save starts from a new object.
		EmailNotificationSettings emailNoti = emailNotificationRepository.getEmailNotificationSettings();
		if(emailNoti==null)
		{
			emailNoti = new EmailNotificationSettings();
		}
		// A key missing from emailNotiProps sets the field to null, overwriting the value that was
		// stored.
		emailNoti.setSmtpHost(emailNotiProps.getProperty("smtp.host"));
		emailNoti.setSmtpPort(emailNotiProps.getProperty("smtp.port"));
		// Boolean.valueOf gives true only for "true" in any letter case, so a missing key or a
		// value like "yes" gives false.
		emailNoti.setSmtpAuth(Boolean.valueOf(emailNotiProps.getProperty("smtp.auth")));
		emailNoti.setSmtpLogin(emailNotiProps.getProperty("smtp.login"));
		emailNoti.setSmtpPassword(emailNotiProps.getProperty("smtp.password"));
		emailNoti.setSmtpTimeout(emailNotiProps.getProperty("smtp.timeout"));
		emailNoti.setSmtpSslEnable((Boolean.valueOf(emailNotiProps.getProperty("smtp.ssl.enable"))));
		emailNoti.setAddressFrom(emailNotiProps.getProperty("address.from"));
		
		
		emailNotificationRepository.saveEmailNotificationSettings(emailNoti);
	}
	
	/**
	 * get email notification settings retrieved by emailNotificationRepository
	 * 
	 * @return Properties emailNotiProps if stored email notification value is null, return is null otherwise,
	 * return is fullfiled.
	 */
	public Properties getEmailNotificationSettings()
	{
		
		EmailNotificationSettings emailNoti = emailNotificationRepository.getEmailNotificationSettings();
		if(emailNoti==null)
		{
			// Null means nothing has been saved yet, which callers can tell apart from an empty
			// Properties.
			return null;
		}
		
		// Properties rejects null values, so a stored string field that is null is left out
		// and reads back as a missing key.
		Properties emailNotiProps = new Properties();
		putIfSet(emailNotiProps, "smtp.host", emailNoti.getSmtpHost());
		putIfSet(emailNotiProps, "smtp.port", emailNoti.getSmtpPort());
		// Both flags are always written as the text form of the stored value, so they read back
		// through Boolean.valueOf in the other two methods.
		emailNotiProps.put("smtp.auth", String.valueOf(emailNoti.getSmtpAuth()));
		putIfSet(emailNotiProps, "smtp.login", emailNoti.getSmtpLogin());
		putIfSet(emailNotiProps, "smtp.password", emailNoti.getSmtpPassword());
		putIfSet(emailNotiProps, "smtp.timeout", emailNoti.getSmtpTimeout());
		emailNotiProps.put("smtp.ssl.enable", String.valueOf(emailNoti.getSmtpSslEnable()));
		putIfSet(emailNotiProps, "address.from", emailNoti.getAddressFrom());

		return emailNotiProps;
	}
	
	/**
	 * Properties is a Hashtable and throws NullPointerException on a null value, so null fields
	 * are skipped.
	 */
	private static void putIfSet(Properties props, String key, Object value)
	{
		if(value != null)
		{
			props.put(key, value);
		}
	}
	
	/**
	 * email notification test by email notification parameters
	 * 
	 * @return EMAILNotificationTestResult testResult  test result
	 */
	public EMAILNotificationTestResult testSettings(Properties emailNotiProps)
			throws InvalidParameterException, NotificationException
	{
			
		EMAILNotificationTestResult testResult = new EMAILNotificationTestResult();
		
		// The service is looked up on every call, so a service registered later is picked up
		// without recreating this object.
		INotificationService emailNotificate = notificationManagerService.getServiceByAlgorithm("EMAIL");
		if ( emailNotificate == null ) {
			testResult.setResult(false);
			testResult.setMessage("Cannot find notification service");
			return testResult;
		}
		
		EMAILNotificationParameter emailNotiParam = new EMAILNotificationParameter();
		
		// Each property is keyed by the constant's id, so getParameterValue and the typed getters
		// of EMAILNotificationParameter find it under that id.
		emailNotiParam.addParameter( new PropertyImpl(IEMAILNotificationParameters.SmtpHost.getId() ).createPropertyWithValue( emailNotiProps.getProperty("smtp.host") ) );
		// Integer.valueOf throws NumberFormatException when the port is missing or not a number,
		// for example "25a"; the exception reaches the caller instead of becoming a failed result.
		emailNotiParam.addParameter( new PropertyImpl(IEMAILNotificationParameters.SmtpPort.getId() ).createPropertyWithValue( Integer.valueOf(emailNotiProps.getProperty("smtp.port")) ) );
		emailNotiParam.addParameter( new PropertyImpl(IEMAILNotificationParameters.SmtpAuth.getId() ).createPropertyWithValue( Boolean.valueOf(emailNotiProps.getProperty("smtp.auth")) ) );
		emailNotiParam.addParameter( new PropertyImpl(IEMAILNotificationParameters.SmtpLogin.getId() ).createPropertyWithValue( emailNotiProps.getProperty("smtp.login") ) );
		emailNotiParam.addParameter( new PropertyImpl(IEMAILNotificationParameters.SmtpPassword.getId() ).createPropertyWithValue( emailNotiProps.getProperty("smtp.password") ) );
		emailNotiParam.addParameter( new PropertyImpl(IEMAILNotificationParameters.SmtpFromAddress.getId() ).createPropertyWithValue( emailNotiProps.getProperty("address.from") ) );
		emailNotiParam.addParameter( new PropertyImpl(IEMAILNotificationParameters.SmtpToAddress.getId() ).createPropertyWithValue( emailNotiProps.getProperty("address.to") ) );
		emailNotiParam.addParameter( new PropertyImpl(IEMAILNotificationParameters.SmtpSslEnabled.getId() ).createPropertyWithValue( Boolean.valueOf(emailNotiProps.getProperty("smtp.ssl.enable")) ) );
		emailNotiParam.addParameter( new PropertyImpl(IEMAILNotificationParameters.SmtpMessageSubject.getId() ).createPropertyWithValue( emailNotiProps.getProperty("message.subject") ) );
		emailNotiParam.addParameter( new PropertyImpl(IEMAILNotificationParameters.SmtpMessageText.getId() ).createPropertyWithValue( emailNotiProps.getProperty("message.text") ) );

		// A NotificationException from send propagates to the caller, so a returned result is
		// false only when no service was found.
		emailNotificate.send( emailNotiParam );
		
		// Reached only when send returned normally.
		osgiLogService.log( LogService.LOG_INFO, "Sending email test is SUCCESS.");
		
		// No message is set on success; only the lookup failure above sets one.
		testResult.setResult(true);
		
		return testResult;
	}
}
