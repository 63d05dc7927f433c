/*
 * Sends an email through the platform's "EMAIL" notification service when its rule fires. The
 * constructor decodes JSON action parameters from the rule's binary value, picks a message locale
 * and loads a resource bundle for it. execute then builds the subject and body with buildMessage
 * and sends them with the recipients. buildMessage replaces each {prefix.property} placeholder
 * with a property of a resource carried on the triggering OSGi event, and getResourceString
 * translates string values through the bundle. The parameters and bundle are set in the
 * constructor and only read afterwards.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt.rbta;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractActionSpi;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.obsalio.ext.types.IParameter;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.InvalidParameterException;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.notification.INotificationManagerService;
import net.obsalio.notification.INotificationService;
import net.obsalio.notification.NotificationException;
import net.obsalio.rbta.IRule;
import net.obsalio.spi.rbta.IRuleFactorySpiService;
import net.obsalio.spi.types.IExecutionContextSpi;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.framework.Bundle;
import org.osgi.service.event.Event;
import org.osgi.service.log.LogService;
import org.springframework.context.i18n.LocaleContextHolder;

public class TroubleEmailNotificationActionSpiImpl extends AbstractActionSpi {

    /**
     * The "hh" pattern gives a 12-hour clock with an AM/PM marker, so 14:05:09 is written as
     * 02.05.09 PM after the date.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh.mm.ss a");

    private INotificationManagerService notificationManager = null;
    private TroubleEmailNotificationActionParams actionParams = null;
    private ResourceBundle resourceBundle = null;

    public TroubleEmailNotificationActionSpiImpl(byte[] binaryValue, IRule rule,
            IRuleFactorySpiService ruleFactorySpiService, IRemoteUiPortalService remoteUiPortalService,
            LogService logService, ObjectMapper mapper, INotificationManagerService notificationManager, Bundle bundle)
            throws JsonParseException, JsonMappingException, IOException {
        super(binaryValue, rule, ruleFactorySpiService, remoteUiPortalService, logService);
        this.notificationManager = notificationManager;
        // the JSON parameters start after the first two bytes
        byte[] dest = new byte[binaryValue.length - 2];
        // A binaryValue shorter than two bytes gives a negative array length on the line above, so
        // construction fails with NegativeArraySizeException before any parsing.
        System.arraycopy(binaryValue, 2, dest, 0, dest.length);
        String paramsJson = new String(dest, "utf-8");
        // Jackson parse and mapping failures propagate as the constructor's declared exceptions,
        // so no action object is built.
        actionParams = mapper.readValue(paramsJson, TroubleEmailNotificationActionParams.class);
        Locale messageLocale = null;

        // if params has specified locale
        if (actionParams.getLocale() != null && !actionParams.getLocale().equals("")) {
            // "en_US" splits into two parts and gives Locale("en", "US"). StringUtils.split drops
            // empty tokens, so "en__US" also gives two parts. "en" or "en_US_POSIX" give another
            // count and fall through to the context locale.
            String[] localeParts = StringUtils.split(actionParams.getLocale(), "_");
            if (localeParts.length == 2) {
                messageLocale = new Locale(localeParts[0], localeParts[1]);
            }
        }
        // if params doesn't have locale, then use the current context locale
        if (messageLocale == null) {
            messageLocale = LocaleContextHolder.getLocale();
        }

        // if still null, then use system locale
        if (messageLocale == null) {
            messageLocale = Locale.getDefault();
        }
        String resourceFilePath = XOA_RESOURCE_CONTEXT_DIR + "/" + XOA_RESOURCE_NAME;
        try {
            // If loading fails, resourceBundle stays null and getResourceString returns every key
            // unchanged.
            resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath, messageLocale);
        } catch (MissingResourceException e) {
            int LOG_LEVEL_WARNING = 2;
            logService.log(LOG_LEVEL_WARNING, "Cannot load resource file :" + e.getMessage());
        }
    }
    private static final String XOA_RESOURCE_CONTEXT_DIR="/META-INF/xoa";
    private static final String XOA_RESOURCE_NAME="XOA";
    /**
     * These names are the keys under which recipients, subject and body are handed to the email
     * service's parameter object.
     */
    private static String SMTP_PARAM_ADDRESSES_TO;
    private static String SMTP_PARAM_MESSAGE_SUBJECT;
    private static String SMTP_PARAM_MESSAGE_TEXT;
    static {
        SMTP_PARAM_ADDRESSES_TO = "addresses.to";
        SMTP_PARAM_MESSAGE_SUBJECT = "message.subject";
        SMTP_PARAM_MESSAGE_TEXT = "message.text";
    }
    @Override
    public void execute(IExecutionContextSpi executionContext) {
        // With no EMAIL service registered, execute sends nothing and logs nothing.
        INotificationService notificationService = notificationManager.getServiceByAlgorithm("EMAIL");
        if (notificationService != null) {
            IParameter parameter = notificationService.instanceIParameter(true);
            try {
                parameter.addParameter(new PropertyImpl(SMTP_PARAM_ADDRESSES_TO)
                        .createPropertyWithValue(actionParams.getMailto()));
                // Subject and body are expanded independently, so the same placeholders may appear
                // in either.
                String subjectText=buildMessage(actionParams.getSubject(), executionContext);
                parameter.addParameter(new PropertyImpl(SMTP_PARAM_MESSAGE_SUBJECT)
                        .createPropertyWithValue(subjectText));
                String bodyText = buildMessage(actionParams.getMessage(), executionContext);
                parameter.addParameter(new PropertyImpl(SMTP_PARAM_MESSAGE_TEXT)
                        .createPropertyWithValue(bodyText));
                notificationService.send(parameter);
            } catch (InvalidParameterException e) {
                int LOG_LEVEL_WARNING = 2;
                logService.log(LOG_LEVEL_WARNING, "Cannot send notification message :" + e.getMessage());
                e.printStackTrace();
            } catch (NotificationException e) {
                int LOG_LEVEL_WARNING = 2;
                logService.log(LOG_LEVEL_WARNING, "Cannot send notification message :" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    @Override
    protected String getStringForReplacement() {
        // A message longer than 50 characters is cut to its first 50 plus "...", so a 60-character
        // message yields 53 characters. A null or empty message falls back to the superclass text.
        String result=actionParams.getMessage();
        if(result!=null&&result.length()>0){
            if (result.length()>50){
                result=result.substring(0,50)+"...";
            }
        }else{
            result = super.getStringForReplacement();
        }
        return result;
    }
    /**
     * The reluctant ".*?" stops at the nearest closing brace, so "{a.b} and {c.d}" gives two
     * matches rather than one spanning both.
     */
    private Pattern fieldPattern = Pattern.compile("\\{.*?\\}");
    private String buildMessage(String messagePattern, IExecutionContextSpi executionContext) {
        if (messagePattern != null) {
            Matcher matcher = fieldPattern.matcher(messagePattern);
            // The execution context must hold the triggering Event under its class name, because
            // the event is used below without a null check.
            Event event = (Event) executionContext.getValue(Event.class.getName());
            @SuppressWarnings("unchecked")
            Map<String, String> resourceMap = (Map<String, String>) event.getProperty("ResourceMap");
            Object propertyValue = null;
            IResource resource = null;
            boolean found = matcher.find();
            // The template is returned unchanged, braces included, unless it has a placeholder and
            // the event carries either a ResourceMap or an EventResourceKey resource.
            if (found && (resourceMap != null || event.getProperty("EventResourceKey") != null)) {
                StringBuffer sb = new StringBuffer();
                while (found) {
                    String propNameWithParenth = matcher.group();
                    String propPrefixedName = propNameWithParenth.substring(1, propNameWithParenth.length() - 1);
                    // A placeholder without a dot, such as {Name}, has no property name and
                    // gets no value.
                    String[] arr = propPrefixedName.split("\\.");
                    propertyValue = null;
                    resource = null;
                    if (resourceMap != null) {
                        // The prefix selects an event property through ResourceMap. For
                        // {Device.Name} with "Device" mapped to "res1", event property "res1" is
                        // read as an IResource and asked for property "Name".
                        String resourceName = resourceMap.get(arr[0]);
                        if (resourceName != null) {
                            resource = (IResource) event.getProperty(resourceName);
                        }
                    }
                    if(resource==null){
                         // fall back to the event's own resource
                         resource = (IResource) event.getProperty("EventResourceKey");
                    }
                    // Only the first two dotted segments are used, so {a.b.c} reads property "b".
                    if (resource != null && arr.length > 1) {
                        String propName = arr[1];
                        IProperty property = new PropertyImpl(propName);
                        propertyValue = resource.getPropertyValue(property);
                    }
                    if (propertyValue != null) {
                        if (propertyValue instanceof Calendar) {
                            // Calendar values are formatted with dateFormat and are not looked up
                            // in the resource bundle.
                            matcher.appendReplacement(sb, dateFormat.format(((Calendar) propertyValue).getTime()));
                        } else {
                            // appendReplacement treats '$' and '\' as special, so a value such as
                            // "$5" would otherwise be read as a group reference. Quoting keeps it
                            // literal.
                            matcher.appendReplacement(sb,
                                    Matcher.quoteReplacement(getResourceString(propertyValue.toString())));
                        }
                    } else {
                        // Any placeholder that resolves to no value, including one with no dot, is
                        // written as "(Unknown)".
                        matcher.appendReplacement(sb, "(Unknown)");
                    }
                    found = matcher.find();
                }
                // appendTail copies the text after the last placeholder, without which the end of
                // the message would be lost.
                matcher.appendTail(sb);
                messagePattern = sb.toString();
            }
        }
        return messagePattern;
    }
    /**
     * A property value such as "ONLINE" becomes the bundle's entry for that key. If the bundle is
     * missing or lacks the key, the value itself is returned.
     */
    private String getResourceString(String resourceKey) {
        String sResult = resourceKey;
        if (resourceBundle != null) {
            try {
                sResult = resourceBundle.getString(resourceKey);
            } catch (MissingResourceException e) {
                sResult = resourceKey;
            }
        }
        return sResult;
    }
}
