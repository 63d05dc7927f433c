/*
 * A JAXB-bound error element reporting a failed upload. Fields are bound directly because access
 * is FIELD, code is written before message by propOrder, and the empty type name makes the type
 * anonymous.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Error element answered to a failed upload: an error code and its message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "code", "message" })
@XmlRootElement(name = "error")
public class Error {

    // required=true makes this element mandatory in a schema generated from the class.
    @XmlElement(required = true)
    protected String code;

    @XmlElement(required = true)
    protected String message;

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String value) {
        this.message = value;
    }
}
