/*
 * Holds the id, severity and type attributes of one messageCode element, filled by JAXB through
 * the annotated setters and kept as raw strings. The enum getters convert on every call, so a bad
 * value only shows up when one of those getters is used.
 */
package com.samsung.solution.xoah.spireq.central.business.extender.ui;

import javax.xml.bind.annotation.XmlAttribute;

import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

/**
 * 
 * This class represents the result of the parsing of the remoteUi.xml file <messageCode
 * id="" severity="" type="" > </messageCode>
 */
public class MessageCodeXml {

    private String type;

    private String severity;

    private String id;

    public MessageCodeXml(){
    }

    public String getId() {
        return id;
    }

    @XmlAttribute(name = "id")
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Enum.valueOf needs the exact constant name: a null severity throws NullPointerException, and
     * an unknown or differently cased one throws IllegalArgumentException.
     */
    public SeverityLevelEnum getSeverityLevelEnum() {
        return SeverityLevelEnum.valueOf(getSeverity());
    }

    public String getSeverity() {
        return severity;
    }

    @XmlAttribute(name = "severity")
    public void setSeverity(String severity) {
        this.severity = severity;
    }

    /**
     * The type string follows the same conversion rule as severity.
     */
    public MessageTypeEnum getMessageTypeEnum() {
        return MessageTypeEnum.valueOf(getType());
    }

    public String getType() {
        return type;
    }

    @XmlAttribute(name = "type")
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("id: " + getId() + " type: " + getType() + " severity: " + getSeverity());
        return sb.toString();
    }

}
