/*
 * Builds a short Twitter message from a rule-action's JSON parameters and either posts it as a
 * status or sends it as a direct message to each user stored for the action's template. The
 * constructor decodes the parameters once. Each execute call then picks a locale, a date format
 * and a resource bundle, and replaces every {device.property[:max]} field in the message with a
 * value read from the triggering event's resources. It adds a timestamp prefix and caps the text
 * at 140 characters. Finally it loads the template, which decides between a tweet and direct
 * messages.
 */
package com.samsung.solution.app.base.central.web.notification.twitter.rbta;

import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationApiBusiness;
import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationDmUserDao;
import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationTemplateDao;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationDmUserDTO;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationParams;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationException;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationTemplateDTO;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractActionSpi;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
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

/**
 * This class implements the Twitter Notification RBTA action. It uses the
 * {@link ITwitterNotificationTemplateDao} to load the notification template
 * and the {@link ITwitterNotificationApiBusiness} to tweet or send a direct
 * message.
 */
public class TwitterNotificationRbtaAction extends
    AbstractActionSpi
{
    /**
     * Decoded once in the constructor; execute reads the message from it on every run, and
     * getStringForReplacement uses it for the rule's display text.
     */
    private final TwitterNotificationParams twitterNotificationParams;

    private final ITwitterNotificationApiBusiness twitterNotificationApiBusiness;
    private final ITwitterNotificationTemplateDao twitterNotificationTemplateDao;
    private final ITwitterNotificationDmUserDao twitterNotificationDmUserDao;

    private final Bundle bundle;

    /**
     * Non-greedy, so "{a.b} and {c.d}" yields two separate matches rather than one match spanning
     * from the first '{' to the last '}'.
     */
    private static final Pattern fieldPattern = Pattern.compile("\\{.*?\\}");

    /**
     * Stays -1 only until the constructor copies the template id out of the parameters; execute
     * uses it both for the template lookup and for the direct-message user lookup.
     */
    private long templateId = -1;

    /**
     * Expected as language and country joined by '_', for example "de_DE"; any other shape is
     * ignored by execute in favour of the context or default locale.
     */
    private String locale = null;

    private static final long serialVersionUID = 1L;

    /**
     * Rebuilt by setDateFormat at the start of every execute, so it always matches the locale
     * chosen for that run. It formats both Calendar field values and the leading timestamp.
     */
    private SimpleDateFormat dateFormat = null;

    /**
     * Reloaded on every execute and read by getResourceString; if loading fails it keeps whatever
     * value it had before.
     */
    private ResourceBundle resourceBundle = null;

    private static final String XOA_RESOURCE_CONTEXT_DIR =
        "/META-INF/xoa";

    private static final String XOA_RESOURCE_NAME = "XOA";

    /**
     * Constructor
     * 
     * @param binaryValue Binary type representation of the Action.
     * @param rule IRule in which the Action gets instantiated.
     * @param ruleFactorySpiService Related IRuleFactorySpiService.
     * @param remoteUiPortalService an IRemoteUiPortalService instance
     * @param logService A LogService instance
     * @param twitterNotificationApiBusiness_p business used to tweet or send direct messages
     * @param twitterNotificationTemplateDao_p DAO for the notification templates
     * @param twitterNotificationDmUserDao_p DAO for the direct message users
     * @param mapper mapper used to read the action parameters
     * @param bundle_p bundle whose XOA texts the field values are looked up in
     * @throws IOException
     * @throws JsonMappingException
     * @throws JsonParseException
     */
    public TwitterNotificationRbtaAction(byte[] binaryValue, IRule rule,
                                         IRuleFactorySpiService ruleFactorySpiService,
                                         IRemoteUiPortalService remoteUiPortalService,
                                         LogService logService,
                                         ITwitterNotificationApiBusiness twitterNotificationApiBusiness_p,
                                         ITwitterNotificationTemplateDao twitterNotificationTemplateDao_p,
                                         ITwitterNotificationDmUserDao twitterNotificationDmUserDao_p,
                                         ObjectMapper mapper,
                                         Bundle bundle_p)
        throws JsonParseException, JsonMappingException, IOException
    {
        // The base class receives the rule plumbing; the Twitter services and bundle are kept for
        // execute.
        super(binaryValue, rule, ruleFactorySpiService, remoteUiPortalService,
            logService);
        twitterNotificationApiBusiness = twitterNotificationApiBusiness_p;
        twitterNotificationTemplateDao = twitterNotificationTemplateDao_p;
        twitterNotificationDmUserDao = twitterNotificationDmUserDao_p;
        bundle = bundle_p;
        // skip the two leading bytes before the JSON payload
        byte[] dest = new byte[binaryValue.length - 2];
        // The JSON text starts at offset 2, so binaryValue must hold at least two bytes.
        System.arraycopy(binaryValue, 2, dest, 0, dest.length);
        String s = new String(dest, "utf-8");
        // A parse or mapping failure propagates out of the constructor, and the factory turns it
        // into a DeserializerException.
        twitterNotificationParams =
            mapper.readValue(s, TwitterNotificationParams.class);
        templateId = twitterNotificationParams.getTemplateId();
        locale = twitterNotificationParams.getLocale();
    }

    /**
     * @see net.obsalio.spi.rbta.IActionSpi#execute(net.obsalio.spi.types.IExecutionContextSpi)
     */
    public void execute(final IExecutionContextSpi executionContext)
    {
        //set date format based on RBTA trigger locale
        Locale messageLocale = null;
        // Only a two-part value such as "fr_FR" produces a locale here; "fr" alone splits into one
        // part and falls through to the context locale.
        if (locale != null && !locale.equals("")) 
        {
            String[] arr = StringUtils.split(locale, "_");
            if (arr.length == 2) {
                messageLocale = new Locale(arr[0], arr[1]);
            }
        }
        if (messageLocale == null) {
            messageLocale = LocaleContextHolder.getLocale();
        }
        if (messageLocale == null) {
            messageLocale = Locale.getDefault();
        }
        // Must run before any formatting below, because dateFormat is only assigned here.
        setDateFormat(messageLocale);
        
        // set resource bundle
        String resourceFilePath = XOA_RESOURCE_CONTEXT_DIR + "/" + XOA_RESOURCE_NAME;
    
        try 
        {
            // Without the bundle's texts resourceBundle is null, and getResourceString then returns
            // keys unchanged.
            resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath, messageLocale);
        }
        catch (MissingResourceException e) {
            logService.log(LogService.LOG_WARNING,"Cannot load resource file :"+e.getMessage());
        }
        
        // Remains null when no field was substituted; the null check further down then keeps the
        // original message text.
        StringBuffer sb = null;
        String description = twitterNotificationParams.getMessage();
        if (description != null)
        {
            Matcher m = fieldPattern.matcher(description);
            // The triggering OSGi event is stored in the execution context under its class name,
            // and all field values are read from its properties.
            Event event =
                (Event)
                    executionContext.getValue(Event.class.getName());
            // Maps the device part of a field to the name of the event property that holds the
            // matching IResource.
            @SuppressWarnings("unchecked")
            Map<String, String> resourceMap =
                (Map<String, String>) event
                    .getProperty("ResourceMap");

            IResource resource = null;
            boolean result = m.find();
            // Substitution runs only if the message contains at least one field and the event
            // offers a resource source. Otherwise the braces stay in the text.
            if (result
                && (resourceMap != null || event
                    .getProperty("EventResourceKey") != null))
            {
                sb = new StringBuffer();
                while (result)
                {
                    String propNameWithParenth = m.group();
                    // discard { and } and split the rest (presumably only resource.property structure)
                    String tempBuffer = propNameWithParenth.substring(1, propNameWithParenth.length()-1);
                    // a field with a maximum length has the structure:
                    // '{' <device>.<property> ':' <maxLength> '}'
                    int indexOfSemicolon = tempBuffer.indexOf(":");
                    int length = 140; // default len of tweets
                    if (indexOfSemicolon >= 0){
                        // The text after ':' must be an integer, since parseInt throws
                        // NumberFormatException otherwise. For example, "door.state:10" gives
                        // length 10, and tempBuffer becomes "door.state".
                        length = Integer.parseInt(tempBuffer.substring(indexOfSemicolon + 1).trim());
                        tempBuffer = tempBuffer.substring(0, indexOfSemicolon);
                    }
                    // split the rest with '.'
                    String[] arr = tempBuffer.split("\\.");
                    Object o = null;
                    resource = null;
                    if (resourceMap != null) {
                        // arr[0] is the device part of the field; a field without a '.' has no
                        // property name and is written as N/A.
                        String resourceName = resourceMap.get(arr[0]);
                        if (resourceName != null) {
                            resource = (IResource) event.getProperty(resourceName);
                        }
                    }
                    // Reached both when the device name has no mapping and when there is no
                    // ResourceMap at all.
                    if (resource == null) {
                        //fallback to the event resource key
                        resource = (IResource) event.getProperty("EventResourceKey");
                    }
                    if (resource != null && arr.length > 1) {
                        String propName = arr[1];   // get property from event
                        o = resource.getPropertyValue((IProperty) new PropertyImpl(
                            propName));
                    }
                    
                    if (o != null)
                    {
                        // Dates are formatted with the locale-specific pattern rather than
                        // toString, and they are truncated like text values.
                        if (o instanceof Calendar)
                        {
                            String date = dateFormat.format(((Calendar) o).getTime());
                            if (date.length() <= length) {
                                m.appendReplacement(sb, date.toString());
                            }
                            else {
                                StringBuffer omittedValue = new StringBuffer();
                                omittedValue.append(date.toString().substring(0, length - 2));
                                omittedValue.append("..");
                                m.appendReplacement(sb, omittedValue.toString());
                            }
                        }
                        else
                        {
                            // The raw value is used as a key into the XOA texts. Too long a result
                            // keeps length-2 characters plus "..". With max 10, "Open and locked"
                            // becomes "Open and..". quoteReplacement stops '$' or '\' in the value
                            // from being read as group references.
                            String resourceString = getResourceString(o.toString());
                            if(resourceString.length() <= length) {
                                m.appendReplacement(sb, Matcher.quoteReplacement(resourceString));
                            }
                            else {
                                StringBuffer omittedValue = new StringBuffer();
                                omittedValue.append(resourceString.substring(0, length-2));
                                omittedValue.append("..");
                                m.appendReplacement(sb, Matcher.quoteReplacement(omittedValue.toString()));
                            }
                        }
                    }
                    else {
                        // Used when no resource was found, when the field had no property part, or
                        // when the property has no value.
                        m.appendReplacement(sb, "N/A");
                    }
                    result = m.find();
                }
                // Copies the text after the last field; without it the message would end at the
                // last replacement.
                m.appendTail(sb);
            }
            
            Date date = new Date();
            // Every message gets a "[date] " prefix in the run's date format, for example
            // "[05/14/24-09:30:00] " for the default pattern.
            String str = "[" + dateFormat.format(date) + "] ";

            if (sb == null) 
            {
                description = str + description;
            }
            else 
            {
                description = str + sb.toString(); 
            }
            
            //make sure 140 limit is enforced here as well
            if (description.length() > 140) {
                // A 150-character result keeps its first 138 characters plus "..", which gives
                // exactly 140.
                description = description.substring(0 , 138);
                description += "..";
            }
            
            //load the template
            TwitterNotificationTemplateDTO tnt = new TwitterNotificationTemplateDTO();
            Long managedDomainResourceId;
            // The message has already been built by now, so a failed lookup discards it and sends
            // nothing.
            try {
                // If the lookup fails, the error is logged and nothing is sent.
                tnt = twitterNotificationTemplateDao.retrieveTwitterNotificationTemplateById(templateId);
            } catch (TwitterNotificationException e) {
                logService.log(LogService.LOG_ERROR, "Cannot load twitter notification template " + templateId, e);
                return;
            }
            if (tnt == null) {
                logService.log(LogService.LOG_ERROR, "No twitter notification template " + templateId);
                return;
            }
            
            managedDomainResourceId = tnt.getManagedDomainResourceId();

            // The template alone chooses between a public status update and direct messages, and
            // both use the same managed domain resource id.
            if (tnt.isTweet()) {
                twitterNotificationApiBusiness.updateStatus(description, managedDomainResourceId);
            } else {
                List<TwitterNotificationDmUserDTO> dmUserList = new ArrayList<TwitterNotificationDmUserDTO>();
                try {
                    // On failure the list stays empty, so the error is logged and no direct
                    // message is sent.
                    dmUserList = twitterNotificationDmUserDao
                        .retrieveTwitterNotificationDmUserById(templateId);
                } catch (TwitterNotificationException e) {
                    logService.log(LogService.LOG_ERROR, "Cannot load direct message users for template " + templateId, e);
                }

                // Each stored user receives the same description text, one call per user.
                for (int i = 0; i < dmUserList.size(); i++) {
                    twitterNotificationApiBusiness.sendDirectMessage(
                        description, dmUserList.get(i).getTwitterUserId(),
                            managedDomainResourceId);
                }
            }
        }
    }

    /**
     * This method returns the String value for a resourcekey, using resourcebundles.
     * 
     * @param resourceKey
     * @return
     */
    private String getResourceString(final String resourceKey)
    {
        // The key itself is the fallback, so values without a translation are sent unchanged.
        String sResult = resourceKey;
        
        if (resourceBundle != null)
        {
            try 
            {
                sResult = resourceBundle.getString(resourceKey);
            }
            catch (MissingResourceException e) 
            {
                // this happens when key is not found from XOA resources
                sResult = resourceKey;
            }
        }
        
        return sResult;
    }
    
    /**
     * Sets date format based on locale.
     */
    private void setDateFormat(final Locale locale)
    {
        
        final String KOREAN = "ko";
        final String ITALIAN = "it";
        final String FRENCH = "fr";
        final String GERMAN = "de";
        final String CHINESE = "zh";
        // Only the language is compared, so "de_AT" and "de_DE" both get the German pattern.
        final String currentLanguage = locale.getLanguage();
        
        if (currentLanguage.equals(KOREAN)) {
            dateFormat = new SimpleDateFormat("yy.MM.dd-HH:mm:ss");
        }
        else if (currentLanguage.equals(ITALIAN)) {
            dateFormat = new SimpleDateFormat("dd/MM/yy-HH:mm:ss");
        }
        else if (currentLanguage.equals(FRENCH)) {
            dateFormat = new SimpleDateFormat("dd/MM/yy-HH:mm:ss");
        }
        else if (currentLanguage.equals(GERMAN)) {
            dateFormat = new SimpleDateFormat("dd.MM.yy-HH:mm:ss");
        }
        else if (currentLanguage.equals(CHINESE)) {
            dateFormat = new SimpleDateFormat("yy-MM-dd-HH:mm:ss");
        }
        else {
            // Any language not listed above, including English, uses month-first order.
            dateFormat = new SimpleDateFormat("MM/dd/yy-HH:mm:ss");
        }
    }


    /**
     * Returns the String value used in the creation of the Rule
     * 
     * @return Twitter Notification message.
     */
    protected String getStringForReplacement()
    {
        // The rule's display text is the message cut to 50 characters plus "..". A 60-character
        // message therefore becomes 52 characters, and a missing message becomes "Unknown".
        if (twitterNotificationParams.getMessage() != null)
        {
            String message = twitterNotificationParams.getMessage();
            if (message.length() > 50)
            {
                message = message.substring(0, 50) + "..";
            }
            return message;
        }

        return "Unknown";
    }
}
