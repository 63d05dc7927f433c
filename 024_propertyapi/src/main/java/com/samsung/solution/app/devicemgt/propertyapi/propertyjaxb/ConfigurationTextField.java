/*
 * Holds the settings of one text field as read from or written to a textField XML element. These
 * cover length limits, whether an empty value is allowed, a validation regular expression with its
 * error text, a display pattern with its localization key, password masking, a view type and an
 * unsupportedByDeviceValue string. JAXB reads and writes the fields directly, so a null field
 * stays null and its element is left out of the XML. For maxLength, nullable, showAsPassword and
 * viewType there are two accessors: the plain one fills in a default when the field is null, while
 * the ...Clean variant returns the stored value unchanged, null included.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means JAXB ignores the getters below, so the defaults they supply never reach
 * marshalled output; propOrder fixes the order in which child elements are written.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "minLength",
    "maxLength",
    "nullable",
    "validationRegexp",
    "validationRegexpErrorMessage",
    "displayPattern",
    "displayPatternLocalizationKey",
    "showAsPassword",
    "viewType",
    "unsupportedByDeviceValue"
})
@XmlRootElement(name = "textField", namespace = "http://www.samsung.com/dpd/properties-items")
public class ConfigurationTextField {

    // No default is applied for this field; getMinLength returns null when the element was absent.
    @XmlElement( name = "minLength", namespace = "http://www.samsung.com/dpd/properties-items")
    protected BigInteger minLength;

    @XmlElement( name = "maxLength", namespace = "http://www.samsung.com/dpd/properties-items")
    protected BigInteger maxLength;

    @XmlElement(name = "nullable", namespace = "http://www.samsung.com/dpd/properties-items")
    protected Boolean nullable;

    @XmlElement( name = "validationRegexp", namespace = "http://www.samsung.com/dpd/properties-items")
    protected String validationRegexp;

    @XmlElement( name = "validationRegexpErrorMessage", namespace = "http://www.samsung.com/dpd/properties-items")
    protected String validationRegexpErrorMessage;

    @XmlElement( name = "displayPattern", namespace = "http://www.samsung.com/dpd/properties-items")
    protected String displayPattern;

    @XmlElement( name = "displayPatternLocalizationKey", namespace = "http://www.samsung.com/dpd/properties-items")
    protected String displayPatternLocalizationKey;

    @XmlElement( name = "showAsPassword", namespace = "http://www.samsung.com/dpd/properties-items")
    protected Boolean showAsPassword;

    @XmlElement( name = "viewType", namespace = "http://www.samsung.com/dpd/properties-items")
    protected String viewType;

    @XmlElement( name = "unsupportedByDeviceValue", namespace = "http://www.samsung.com/dpd/properties-items")
    protected String unsupportedByDeviceValue;

    // JAXB needs this no-argument constructor to create the object before it fills the fields
    // while unmarshalling.
    public ConfigurationTextField() {
    }

    // Arguments are stored as given; passing null for maxLength, nullable, showAsPassword or
    // viewType lets the matching getter fall back to its default.
    public ConfigurationTextField(BigInteger minLength, BigInteger maxLength, Boolean nullable,
        String validationRegexp, String validationRegexpErrorMessage, String displayPattern,
        String displayPatternLocalizationKey, Boolean showAsPassword, String viewType, String unsupportedByDeviceValue) {
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.nullable = nullable;
        this.validationRegexp = validationRegexp;
        this.validationRegexpErrorMessage = validationRegexpErrorMessage;
        this.displayPattern = displayPattern;
        this.displayPatternLocalizationKey = displayPatternLocalizationKey;
        this.showAsPassword = showAsPassword;
        this.viewType = viewType;
        this.unsupportedByDeviceValue = unsupportedByDeviceValue;
    }

    public void setMinLength(BigInteger minLength) {
        this.minLength = minLength;
    }

    public void setMaxLength(BigInteger maxLength) {
        this.maxLength = maxLength;
    }

    public void setNullable(Boolean nullable) {
        this.nullable = nullable;
    }

    public void setValidationRegexp(String validationRegexp) {
        this.validationRegexp = validationRegexp;
    }

    public void setValidationRegexpErrorMessage(String validationRegexpErrorMessage) {
        this.validationRegexpErrorMessage = validationRegexpErrorMessage;
    }

    public void setDisplayPattern(String displayPattern) {
        this.displayPattern = displayPattern;
    }

    public void setDisplayPatternLocalizationKey(String displayPatternLocalizationKey) {
        this.displayPatternLocalizationKey = displayPatternLocalizationKey;
    }

    public void setShowAsPassword(Boolean showAsPassword) {
        this.showAsPassword = showAsPassword;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public void setUnsupportedByDeviceValue(String unsupportedByDeviceValue) {
        this.unsupportedByDeviceValue = unsupportedByDeviceValue;
    }

    /**
     * Gets the minimal length value for this text field.
     * @return the minimum length
     *
     */
    public BigInteger getMinLength() {
        return minLength;
    }

    public String getValidationRegexp() {
        return validationRegexp;
    }

    public String getValidationRegexpErrorMessage() {
        return validationRegexpErrorMessage;
    }

    public String getDisplayPattern() {
        return displayPattern;
    }

    public String getDisplayPatternLocalizationKey() {
        return displayPatternLocalizationKey;
    }

    public String getUnsupportedByDeviceValue() {
        return unsupportedByDeviceValue;
    }

    // Use this instead of getMaxLength when the caller must tell an absent maxLength from an
    // explicit one.
    public BigInteger getMaxLengthClean() {
        return maxLength;
    }

    // An absent limit reads as 255. For example, a field built with maxLength null returns 255,
    // while one built with 40 returns 40. When the field is null, a new BigInteger is created on
    // each call.
    public BigInteger getMaxLength() {
        if(maxLength == null) {
            return new BigInteger("255");
        }
        return maxLength;
    }

    // Returns null when the nullable element was absent, unlike isNullable.
    public Boolean isNullableClean() {
        return nullable;
    }

    // An absent value counts as nullable, so null yields true; the Boolean is unboxed only after
    // the null check.
    public boolean isNullable() {
        if(nullable == null) {
            return true;
        }
        return nullable;
    }

    // Returns null when absent, whereas isShowAsPassword treats absent as false.
    public Boolean isShowAsPasswordClean() {
        return showAsPassword;
    }

    /**
     * Gets whether or not to display the contents of the text field as a series of password characters instead of readable text.
     * @return true, if the contents is displayed as a series of replacement characters (**), false otherwise
     */
    public boolean isShowAsPassword() {
        // Null is checked first because unboxing a null Boolean on the return line would throw a
        // NullPointerException.
        if(showAsPassword == null) {
            return false;
        }
        return showAsPassword;
    }

    // Returns the stored view type, or null if the element was absent.
    public String getViewTypeClean() {
        return viewType;
    }

    /**
     * Gets the view type which indicates, based on the type of the property, which controller/UI component can be used to display this text field.
     * @return the view type
     */
    public String getViewType() {
        // An absent view type falls back to the literal "textField", which is the same name as
        // this class's root element.
        if(viewType == null) {
            return "textField";
        }
        return viewType;
    }

}
