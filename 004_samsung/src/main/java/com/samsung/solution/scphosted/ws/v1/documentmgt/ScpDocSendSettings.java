/*
 * A bean holding the recipient user id and message for sending a document, for JAXB (XML) and
 * Jackson binding. JAXB binds it field by field, and Jackson writes a "class" property naming the
 * concrete type under the "rest-api" filter id.
 */
package com.samsung.solution.scphosted.ws.v1.documentmgt;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonTypeInfo;
import org.codehaus.jackson.map.annotate.JsonFilter;

/**
 * Settings for sending a document to another user.  
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@JsonFilter("rest-api")
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "class")  
public class ScpDocSendSettings
{
    // Metadata keys for recording the current send settings
    public static final String SEND_SETTINGS_METADATA = "sendSettings";
    public static final String SEND_SETTINGS_METADATA_OBJECT = "send_settings_object";
    
    /**
     * Default constructor <b>for REST web service</b>
     */
    public ScpDocSendSettings()
    {}
    
    /**
     * Neither argument is checked, so null values are stored as given.
     */
    public ScpDocSendSettings(String destinationUserId, String message) {
        this.destinationUserId = destinationUserId;
        this.message = message;
    }

    /**
     * Because access type is FIELD, JAXB reads and writes this field directly, so logic added to
     * the getter or setter is skipped during XML binding.
     */
    @XmlElement
    private String destinationUserId;

    @XmlElement
    private String message;      

    public String getDestinationUserId()
    {
        return destinationUserId;
    }

    public void setDestinationUserId(String destinationUserId)
    {
        this.destinationUserId = destinationUserId;
    }

    public String getMessage()
    {
        return message;
    }

    /**
     * The value is stored without validation.
     */
    public void setMessage(String message)
    {
        this.message = message;
    }
}
