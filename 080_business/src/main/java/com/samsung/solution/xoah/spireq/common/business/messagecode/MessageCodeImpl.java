package com.samsung.solution.xoah.spireq.common.business.messagecode;

import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Implementation of the IMessageCode interface. 
 * <p>
 * Serialization of Message Code:
 * 
 * <p>
 * Message Type (1 letter) - [E,Q,W,I]
 * <p>
 * Application Code (4 letters) - [COMM]
 * <p>
 * Severity Level (1 letter) - [U,A,P]
 * <p>
 * Message Number (4 digits) - [0001 - 9999]
 */
public class MessageCodeImpl implements IMessageCode
{
    /**
     * The serialized form is the ten-byte code produced by serialize(), not Java object
     * serialization of these fields.
     */
    private static final long serialVersionUID = -1601008172324218902L;

    private MessageTypeEnum type;
    private String applicationCode;
    private SeverityLevelEnum severityLevel;
    private String id;
    private String number;
    // the message format key, which is set and retrieved from
    // application.xml as messageInfo:formatKey
    // MessageFormat returned by getMessageFormat() will use this key to
    // retrieve
    // the format from the resource bundles for a given application bundle.
    private String messageFormatKey;
    /**
     * Resource lookups go through this loader so that getMessageFormat() reads the application
     * bundle's resources rather than this bundle's.
     */
    private ClassLoader bundleClassLoader;

    /**
     * A code built with this constructor has all fields null, so serialize(), hashCode() and
     * getMessageFormat() will fail until the fields are set.
     */
    public MessageCodeImpl()
    {
    }

    /**
     * Constructor for a message code based on its constituent parts.
     * 
     * @param messageType_p
     *            message type
     * @param applicationCode_p
     *            application code client talks with...eg: COMM
     * @param severityLevel_p
     *            severity of message code
     * @param messageId_p
     *            message id defined in application.xml
     * @param messageNumber_p
     *            message number
     * @param messageFormatKey_p
     *            message resource bundle key
     * @param bundleClassLoader_p
     *            classloader used to access resource bundles in application bundle
     */
    public MessageCodeImpl(MessageTypeEnum messageType_p, String applicationCode_p, SeverityLevelEnum severityLevel_p,
            String messageId_p, String messageNumber_p, String messageFormatKey_p, ClassLoader bundleClassLoader_p)
    {
        type = messageType_p;
        applicationCode = applicationCode_p;
        severityLevel = severityLevel_p;
        id = messageId_p;
        number = messageNumber_p;
        messageFormatKey = messageFormatKey_p;
        bundleClassLoader = bundleClassLoader_p;
    }

    /**
     * Constructor for a message code based on the representation defined by serialize method.
     * 
     * @param messageCode_p
     *            the serialized version of a message code.
     */
    public MessageCodeImpl(byte[] messageCode_p)
    {
        // set the type
        type = mapMessageTypeToEnum((char)messageCode_p[0]);

        // set the application code
        StringBuffer sb = new StringBuffer();
        // Bytes 1 to 4 hold the application code. Each byte is cast to a char, so only single-byte
        // characters come back unchanged.
        sb.append((char)messageCode_p[1]);
        sb.append((char)messageCode_p[2]);
        sb.append((char)messageCode_p[3]);
        sb.append((char)messageCode_p[4]);
        applicationCode = sb.toString();

        // set the severity
        severityLevel = mapSeverityToEnum((char)messageCode_p[5]);

        // set the number
        sb = new StringBuffer();
        // Bytes 6 to 9 hold the number as text. For example "ECOMMU0042" gives the number "0042".
        // An array shorter than ten bytes throws ArrayIndexOutOfBoundsException.
        sb.append((char)messageCode_p[6]);
        sb.append((char)messageCode_p[7]);
        sb.append((char)messageCode_p[8]);
        sb.append((char)messageCode_p[9]);
        number = sb.toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.obsalio.messagecode.IMessageCode#getType()
     */
    public MessageTypeEnum getType()
    {
        return type;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.obsalio.messagecode.IMessageCode#setType(net.obsalio.messagecode.MessageTypeEnum)
     */
    public void setType(MessageTypeEnum type_p)
    {
        type = type_p;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.obsalio.messagecode.IMessageCode#getApplicationCode()
     */
    public String getApplicationCode()
    {
        return applicationCode;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.obsalio.messagecode.IMessageCode#setApplicationCode(java.lang.String)
     */
    public void setApplicationCode(String applicationCode_p)
    {
        applicationCode = applicationCode_p;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.obsalio.messagecode.IMessageCode#getSeverityLevel()
     */
    public SeverityLevelEnum getSeverityLevel()
    {
        return severityLevel;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.obsalio.messagecode.IMessageCode#setSeverityLevel(net.obsalio.messagecode.SeverityLevelEnum)
     */
    public void setSeverityLevel(SeverityLevelEnum severityLevel_p)
    {
        severityLevel = severityLevel_p;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.obsalio.messagecode.IMessageCode#getNumber()
     */
    public String getNumber()
    {
        return number;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.obsalio.messagecode.IMessageCode#setNumber(java.lang.String)
     */
    public void setNumber(String number_p)
    {
        number = number_p;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.obsalio.messagecode.IMessageCode#getId()
     */
    public String getId()
    {
        return id;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.obsalio.messagecode.IMessageCode#setId(java.lang.String)
     */
    public void setId(String id_p)
    {
        this.id = id_p;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.obsalio.messagecode.IMessageCode#getMessageCode()
     */
    public String getMessageCode()
    {
        // The bytes are decoded as UTF-8, the same as serialize() encodes them.
        return new String(serialize(), Charset.forName("UTF-8"));
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.obsalio.messagecode.IMessageCode#setMessageCode(java.lang.String)
     */
    public void setMessageCode(String messageCode)
    {
    }
    
    /**
     * This returns null when the resource file cannot be loaded. ResourceBundle.getString throws
     * MissingResourceException when the format key is absent and NullPointerException when the key
     * is null.
     */
    public MessageFormat getMessageFormat()
    {
        MessageFormat messageFormat = null;
        final String resourceFilePath = MessageCodeManagerServiceImpl.XOA_RESOURCE_CONTEXT_DIR + "/"
                + MessageCodeManagerServiceImpl.XOA_MESSAGE_CODE_RESOURCE_NAME;

        // load the message code resources through the application bundle's classloader
        ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(resourceFilePath, bundleClassLoader);
        if (resourceBundle != null)
        {
            // The locale of the current Spring request or thread is preferred, and the JVM default
            // is used only when none is set.
            Locale locale = LocaleContextHolder.getLocale();
            if (locale == null)
            {
                locale = Locale.getDefault();
            }

            // use the formatKey to get the formatString
            String formatString = resourceBundle.getString(messageFormatKey);

            // construct the message format
            messageFormat = new MessageFormat(formatString, locale);
        }
            
        return messageFormat;
    }
        
    public void setMessageFormatKey(String messageFormatKey) 
    {
      this.messageFormatKey = messageFormatKey;
    }
    
    /**
     * The layout is type letter, application code, severity letter, then number. For example,
     * Error, "COMM", High and "0042" give "ECOMMA0042". The byte-array constructor reads fixed
     * offsets, so it only parses correctly when the code has four characters and the number has
     * four digits.
     */
    public byte[] serialize()
    {
        StringBuffer sb = new StringBuffer();

        // set the type
        sb.append(mapMessageType());

        // set the application code
        sb.append(getApplicationCode());

        // set the severity
        sb.append(mapSeverity());

        // set the number
        sb.append(getNumber());

        byte[] returnValue = null;

        // convert to byte[] using utf-8
        try
        {
            // If the encoding fails, the exception is only printed and null is returned to the
            // caller.
            returnValue = sb.toString().getBytes("utf-8");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return returnValue;
    }

    /**
     * Equality compares the type, application code, severity and number, but not the id or the
     * format key. It throws NullPointerException if the other code's application code or number is
     * null.
     */
    @Override
    public boolean equals(Object obj)
    {
        boolean retVal = false;

        if (this == obj)
        {
            retVal = true;
        }
        else if (obj instanceof IMessageCode)
        {
            IMessageCode messageCode = (IMessageCode)obj;

            if (messageCode.getType() == this.getType())
            {
                if (messageCode.getApplicationCode().equals(this.getApplicationCode()))
                {
                    if (messageCode.getSeverityLevel() == this.severityLevel)
                    {
                        if (messageCode.getNumber().equals(this.getNumber()))
                        {
                            retVal = true;
                        }
                    }
                }
            }
        }

        return retVal;
    }

    /**
     * Hashes the fields equals() compares: the type, application code, severity and number.
     */
    @Override
    public int hashCode()
    {
        // Start with a non-zero constant.
        int result = 31;

        // Include a hash for each field.
        result ^= (this.getType() != null)? this.getType().hashCode() : 0;
        result ^= (this.getApplicationCode() != null)? this.getApplicationCode().hashCode() : 0;
        result ^= (this.getSeverityLevel() != null)? this.getSeverityLevel().hashCode() : 0;
        // The number must parse as an integer. For example "0042" hashes as 42, while a null or
        // non-numeric number throws NumberFormatException.
        result ^= (new Integer(this.getNumber())).hashCode();

        return result;
    }

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append(" messageType: " + this.getType() 
                + " applicationCode: " + this.getApplicationCode() 
                + " severity: " + this.getSeverityLevel()
                + " id: " + this.getId()
                + " messageNumber: " + this.getNumber() 
                + "\n");
        try
        {
            sb.append("serialized: " + new String(serialize(), "utf-8"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * Map the message type from its enumeration value to its single letter representation.
     * 
     * @return the message type as a single letter representation.
     */
    private char mapMessageType()
    {
        // The default is 'E'. A null type makes the switch throw NullPointerException before that
        // default is ever reached.
        char messageType = 'E';

        switch (this.getType())
        {
            case Error:
                messageType = 'E';
                break;
            case Question:
                messageType = 'Q';
                break;
            case Warning:
                messageType = 'W';
                break;
            case Information:
                messageType = 'I';
                break;
        }

        return messageType;
    }

    /**
     * Map the message type from its single letter representation to its enumerated value.
     * 
     * @param messageType_p
     *            - the single letter message type
     * @return the actual enumerated message type.
     */
    private MessageTypeEnum mapMessageTypeToEnum(char messageType_p)
    {
        // Any unrecognised letter decodes as Error, so corrupt input never throws here.
        MessageTypeEnum messageType = MessageTypeEnum.Error;

        if (messageType_p == 'E')
        {
            messageType = MessageTypeEnum.Error;
        } else if (messageType_p == 'I')
        {
            messageType = MessageTypeEnum.Information;
        }
        else if (messageType_p == 'Q')
        {
            messageType = MessageTypeEnum.Question;
        }
        else if (messageType_p == 'W')
        {
            messageType = MessageTypeEnum.Warning;
        }

        return messageType;
    }

    /**
     * Map the severity from its enum value to its single letter representation.
     * 
     * @return the severity as a single letter represenation.
     */
    private char mapSeverity()
    {
        // A null severity makes the switch throw NullPointerException. Only the three listed
        // levels have letters.
        char severityLevel = 'U';

        switch (this.getSeverityLevel())
        {
            case Normal:
                severityLevel = 'U';
                break;
            case High:
                severityLevel = 'A';
                break;
            case Severe:
                severityLevel = 'P';
                break;
        }

        return severityLevel;
    }

    /**
     * Map the severity from a single letter character to the enum value.
     * 
     * @param severity_p
     *            - single letter severity indicator
     * @return the actual enum severity
     */
    private SeverityLevelEnum mapSeverityToEnum(char severity_p)
    {
        // Any unrecognised letter decodes as Normal.
        SeverityLevelEnum severityLevel = SeverityLevelEnum.Normal;

        if (severity_p == 'U')
        {
            severityLevel = SeverityLevelEnum.Normal;
        }
        else if (severity_p == 'A')
        {
            severityLevel = SeverityLevelEnum.High;
        }
        else if (severity_p == 'P')
        {
            severityLevel = SeverityLevelEnum.Severe;
        }

        return severityLevel;
    }
}
