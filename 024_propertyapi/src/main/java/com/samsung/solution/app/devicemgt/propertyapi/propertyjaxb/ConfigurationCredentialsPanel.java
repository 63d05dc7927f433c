package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import java.math.BigInteger;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * JAXB binds this panel straight to its fields, so renaming a field changes the XML it reads and
 * writes unless the matching annotation names it. The propOrder list must hold every element field
 * name and sets the order of child elements on output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "enableCondition",
    "loginField",
    "passwordField",
    "displayPattern",
    "displayPatternLocalizationKey",
    "viewType"
})
@XmlRootElement(name = "credentialsPanel", namespace = "http://www.samsung.com/dpd/properties-items")
public class ConfigurationCredentialsPanel implements RequiredLocalizations
{

    // Every child element lives in the same properties-items namespace as the root. An element in
    // another namespace, or with none, will not bind to these fields.
    @XmlElement(namespace = "http://www.samsung.com/dpd/properties-items")
    private ConfigurationCredentialsPanel.EnableCondition enableCondition;
    @XmlElement(namespace = "http://www.samsung.com/dpd/properties-items")
    private ConfigurationCredentialsPanel.LoginField loginField;
    @XmlElement(namespace = "http://www.samsung.com/dpd/properties-items")
    private ConfigurationCredentialsPanel.PasswordField passwordField;
    // displayPattern and displayPatternLocalizationKey have getters and setters but are never
    // added to the required localization keys below.
    @XmlElement(name = "displayPattern", namespace = "http://www.samsung.com/dpd/properties-items")
    private String displayPattern;
    @XmlElement(name = "displayPatternLocalizationKey", namespace = "http://www.samsung.com/dpd/properties-items")
    private String displayPatternLocalizationKey;
    // viewType is a child element here, while the nested field types carry viewType as an
    // attribute.
    @XmlElement(name = "viewType", namespace = "http://www.samsung.com/dpd/properties-items")
    private String viewType;

    // JAXB needs a no-argument constructor to create the panel while unmarshalling. Every field
    // starts as null.
    public ConfigurationCredentialsPanel()
    {

    }

    // Stores each argument as given, with no null checks, so any part may stay absent. The getters
    // with defaults still cover a null viewType.
    public ConfigurationCredentialsPanel(
            ConfigurationCredentialsPanel.EnableCondition enableCondition,
            ConfigurationCredentialsPanel.LoginField loginField,
            ConfigurationCredentialsPanel.PasswordField passwordField,
            String displayPattern, String displayPatternLocalizationKey,
            String viewType)
    {
        this.enableCondition = enableCondition;
        this.loginField = loginField;
        this.passwordField = passwordField;
        this.displayPattern = displayPattern;
        this.displayPatternLocalizationKey = displayPatternLocalizationKey;
        this.viewType = viewType;
    }

    /**
     * Gets the value of the enableCondition property.
     * 
     * @return
     *     possible object is
     *     {@link ConfigurationCredentialsPanel.EnableCondition }
     *     
     */
    public ConfigurationCredentialsPanel.EnableCondition getEnableCondition() {
        return enableCondition;
    }

    /**
     * Sets the value of the enableCondition property.
     * 
     * @param value
     *     allowed object is
     *     {@link ConfigurationCredentialsPanel.EnableCondition }
     *     
     */
    public void setEnableCondition(ConfigurationCredentialsPanel.EnableCondition value) {
        this.enableCondition = value;
    }

    /**
     * Gets the value of the loginField property.
     * 
     * @return
     *     possible object is
     *     {@link ConfigurationCredentialsPanel.LoginField }
     *     
     */
    public ConfigurationCredentialsPanel.LoginField getLoginField() {
        return loginField;
    }

    /**
     * Sets the value of the loginField property.
     * 
     * @param value
     *     allowed object is
     *     {@link ConfigurationCredentialsPanel.LoginField }
     *     
     */
    public void setLoginField(ConfigurationCredentialsPanel.LoginField value) {
        this.loginField = value;
    }

    /**
     * Gets the value of the passwordField property.
     * 
     * @return
     *     possible object is
     *     {@link ConfigurationCredentialsPanel.PasswordField }
     *     
     */
    public ConfigurationCredentialsPanel.PasswordField getPasswordField() {
        return passwordField;
    }

    /**
     * Sets the value of the passwordField property.
     * 
     * @param value
     *     allowed object is
     *     {@link ConfigurationCredentialsPanel.PasswordField }
     *     
     */
    public void setPasswordField(ConfigurationCredentialsPanel.PasswordField value) {
        this.passwordField = value;
    }

    /**
     * Gets the value of the viewType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getViewTypeClean() {
        return viewType;
    }

    /**
     * Gets the value of the viewType property.
     *     
     */
    public String getViewType() {
        if (viewType == null) {
            return "credentialsPanel";
        } else {
            return viewType;
        }
    }

    public String getDisplayPattern() {
        return displayPattern;
    }

    public void setDisplayPatternLocalizationKey(String displayPatternLocalizationKey)
    {
        this.displayPatternLocalizationKey = displayPatternLocalizationKey;
    }

    public void setDisplayPattern(String displayPattern) {
        this.displayPattern = displayPattern;
    }

    public String getDisplayPatternLocalizationKey() {
        return displayPatternLocalizationKey;
    }
    
    // Gathers the label keys this panel needs: the keys from the enable condition, plus the login
    // and password field label keys. Absent parts add nothing, and a panel with none of them
    // returns an empty set.
    @Override
    public Set<String> getRequiredLocalizationKeys()
    {
        // A new HashSet on each call, so callers may change the result freely. Keys that repeat
        // across parts collapse into one entry.
        Set<String> requiredLocalizationKeys = new HashSet<String>();
        if (enableCondition != null)
        {
            requiredLocalizationKeys.addAll(enableCondition.getRequiredLocalizationKeys());
        }
        if (loginField != null)
        {
            // The label key is added even when it is null. A field without a labelLocalizationKey
            // therefore puts a null entry into the set, and callers must expect it.
            requiredLocalizationKeys.add(loginField.getLabelLocalizationKey());
        }
        if (passwordField != null)
        {
            requiredLocalizationKeys.add(passwordField.getLabelLocalizationKey());
        }
        return requiredLocalizationKeys;
    }

    // This type has no root element, so it appears only as the enableCondition child of a panel.
    // The checked and unchecked children give the label and data for each state. Their own label
    // keys are what it reports as required.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "checked",
        "unchecked"
    })
    public static class EnableCondition implements RequiredLocalizations
    {

        @XmlElement(namespace = "http://www.samsung.com/dpd/properties-items")
        private ConfigurationCredentialsPanel.EnableCondition.Checked checked;
        @XmlElement(namespace = "http://www.samsung.com/dpd/properties-items")
        private ConfigurationCredentialsPanel.EnableCondition.Unchecked unchecked;
        // The id is an XML ID, so it must be unique across the whole unmarshalled document,
        // including the ids of the login and password fields. CollapsedStringAdapter trims leading
        // and trailing whitespace and collapses inner runs of whitespace to one space, so " a  b "
        // reads as "a b".
        @XmlAttribute(name = "id", required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlID
        @XmlSchemaType(name = "ID")
        private String id;
        // Everything from here on is an XML attribute rather than a child element, so none of it
        // is listed in propOrder.
        @XmlAttribute(name = "label")
        private String label;
        @XmlAttribute(name = "labelLocalizationKey")
        private String labelLocalizationKey;
        @XmlAttribute(name = "dataClass")
        private String dataClass;
        @XmlAttribute(name = "viewType")
        private String viewType;
        @XmlAttribute(name = "unsupportedByDeviceValue")
        private String unsupportedByDeviceValue;

        public EnableCondition()
        {
        }

        public EnableCondition(
                ConfigurationCredentialsPanel.EnableCondition.Checked checked,
                ConfigurationCredentialsPanel.EnableCondition.Unchecked unchecked, String id,
                String label, String labelLocalizationKey, String dataClass, String viewType,
                String unsupportedByDeviceValue)
        {
            this.checked = checked;
            this.unchecked = unchecked;
            this.id = id;
            this.label = label;
            this.labelLocalizationKey = labelLocalizationKey;
            this.dataClass = dataClass;
            this.viewType = viewType;
            this.unsupportedByDeviceValue = unsupportedByDeviceValue;
        }

        /**
         * Gets the value of the checked property.
         * 
         * @return
         *     possible object is
         *     {@link ConfigurationCredentialsPanel.EnableCondition.Checked }
         *     
         */
        public ConfigurationCredentialsPanel.EnableCondition.Checked getChecked() {
            return checked;
        }

        /**
         * Sets the value of the checked property.
         * 
         * @param value
         *     allowed object is
         *     {@link ConfigurationCredentialsPanel.EnableCondition.Checked }
         *     
         */
        public void setChecked(ConfigurationCredentialsPanel.EnableCondition.Checked value) {
            this.checked = value;
        }

        /**
         * Gets the value of the unchecked property.
         * 
         * @return
         *     possible object is
         *     {@link ConfigurationCredentialsPanel.EnableCondition.Unchecked }
         *     
         */
        public ConfigurationCredentialsPanel.EnableCondition.Unchecked getUnchecked() {
            return unchecked;
        }

        /**
         * Sets the value of the unchecked property.
         * 
         * @param value
         *     allowed object is
         *     {@link ConfigurationCredentialsPanel.EnableCondition.Unchecked }
         *     
         */
        public void setUnchecked(ConfigurationCredentialsPanel.EnableCondition.Unchecked value) {
            this.unchecked = value;
        }

        /**
         * Gets the value of the id property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getId() {
            return id;
        }

        /**
         * Sets the value of the id property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setId(String value) {
            this.id = value;
        }

        /**
         * Gets the value of the label property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getLabel() {
            return label;
        }

        /**
         * Sets the value of the label property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setLabel(String value) {
            this.label = value;
        }

        /**
         * Gets the value of the labelLocalizationKey property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getLabelLocalizationKey() {
            return labelLocalizationKey;
        }

        /**
         * Sets the value of the labelLocalizationKey property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setLabelLocalizationKey(String value) {
            this.labelLocalizationKey = value;
        }

        /**
         * Gets the value of the dataClass property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getDataClass() {
            return dataClass;
        }

        /**
         * Sets the value of the dataClass property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setDataClass(String value) {
            this.dataClass = value;
        }

        /**
         * Gets the value of the viewType property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getViewTypeClean() {
            return viewType;
        }

        /**
         * Gets the value of the viewType property.
         * 
         */
        public String getViewType() {
            if (viewType == null) {
                return "checkbox";
            } else {
                return viewType;
            }
        }

        /**
         * Sets the value of the viewType property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setViewType(String value) {
            this.viewType = value;
        }

        /**
         * Gets the value of the unsupportedByDeviceValue property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUnsupportedByDeviceValueClean() {
            return unsupportedByDeviceValue;
        }

        /**
         * Gets the value of the unsupportedByDeviceValue property.
         *
         */
        public String getUnsupportedByDeviceValue() {
            if (unsupportedByDeviceValue == null) {
                return "NotSupported";
            } else {
                return unsupportedByDeviceValue;
            }
        }

        /**
         * Sets the value of the unsupportedByDeviceValue property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUnsupportedByDeviceValue(String value) {
            this.unsupportedByDeviceValue = value;
        }
        
        // Returns only the checked and unchecked label keys. The condition's own
        // labelLocalizationKey is not included, and a null key on either state is added as a null
        // entry.
        @Override
        public Set<String> getRequiredLocalizationKeys()
        {
            Set<String> requiredLocalizationKeys = new HashSet<String>();
            if (checked != null)
            {
                requiredLocalizationKeys.add(checked.getLabelLocalizationKey());
            }
            if (unchecked != null)
            {
                requiredLocalizationKeys.add(unchecked.getLabelLocalizationKey());
            }
            return requiredLocalizationKeys;
        }

        // One state of the enable condition. label and data are required attributes in the schema,
        // but the setters and constructor accept null without complaint.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Checked
        {

            @XmlAttribute(name = "label", required = true)
            private String label;
            @XmlAttribute(name = "labelLocalizationKey")
            private String labelLocalizationKey;
            @XmlAttribute(name = "data", required = true)
            private String data;

            public Checked()
            {
            }

            public Checked(String label, String labelLocalizationKey, String data)
            {
                this.label = label;
                this.labelLocalizationKey = labelLocalizationKey;
                this.data = data;
            }

            /**
             * Gets the value of the label property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getLabel() {
                return label;
            }

            /**
             * Sets the value of the label property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setLabel(String value) {
                this.label = value;
            }

            /**
             * Gets the value of the labelLocalizationKey property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getLabelLocalizationKey() {
                return labelLocalizationKey;
            }

            /**
             * Sets the value of the labelLocalizationKey property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setLabelLocalizationKey(String value) {
                this.labelLocalizationKey = value;
            }

            /**
             * Gets the value of the data property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getData() {
                return data;
            }

            /**
             * Sets the value of the data property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setData(String value) {
                this.data = value;
            }

        }


        // Same shape as Checked. Its fields are protected rather than private, so subclasses and
        // classes in this package can reach them directly.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Unchecked
        {

            @XmlAttribute(name = "label", required = true)
            protected String label;
            @XmlAttribute(name = "labelLocalizationKey")
            protected String labelLocalizationKey;
            @XmlAttribute(name = "data", required = true)
            protected String data;

            public Unchecked()
            {
            }

            public Unchecked(String label, String labelLocalizationKey, String data)
            {
                this.label = label;
                this.labelLocalizationKey = labelLocalizationKey;
                this.data = data;
            }

            /**
             * Gets the value of the label property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getLabel() {
                return label;
            }

            /**
             * Sets the value of the label property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setLabel(String value) {
                this.label = value;
            }

            /**
             * Gets the value of the labelLocalizationKey property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getLabelLocalizationKey() {
                return labelLocalizationKey;
            }

            /**
             * Sets the value of the labelLocalizationKey property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setLabelLocalizationKey(String value) {
                this.labelLocalizationKey = value;
            }

            /**
             * Gets the value of the data property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getData() {
                return data;
            }

            /**
             * Sets the value of the data property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setData(String value) {
                this.data = value;
            }

        }

    }


    // Login input description, made only of attributes. The getters that apply defaults sit beside
    // "Clean" getters that return the raw stored value.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class LoginField
    {

        /**
         * Shares the XML ID space with the enable condition and the password field, so the ids
         * must differ across the whole document.
         */
        @XmlAttribute(name = "id", required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlID
        @XmlSchemaType(name = "ID")
        private String id;
        @XmlAttribute(name = "label")
        private String label;
        @XmlAttribute(name = "labelLocalizationKey")
        private String labelLocalizationKey;
        @XmlAttribute(name = "maxLength")
        private BigInteger maxLength;
        @XmlAttribute(name = "nullable")
        private Boolean nullable;
        @XmlAttribute(name = "validationRegexp")
        private String validationRegexp;
        @XmlAttribute(name = "showAsPassword")
        private Boolean showAsPassword;
        @XmlAttribute(name = "viewType")
        private String viewType;

        public LoginField()
        {
        }

        public LoginField(String id, String label, String labelLocalizationKey,
                BigInteger maxLength, Boolean nullable, String validationRegexp,
                Boolean showAsPassword, String viewType)
        {
            this.id = id;
            this.label = label;
            this.labelLocalizationKey = labelLocalizationKey;
            this.maxLength = maxLength;
            this.nullable = nullable;
            this.validationRegexp = validationRegexp;
            this.showAsPassword = showAsPassword;
            this.viewType = viewType;
        }

        /**
         * Gets the value of the id property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getId() {
            return id;
        }

        /**
         * Sets the value of the id property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setId(String value) {
            this.id = value;
        }

        /**
         * Gets the value of the label property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getLabel() {
            return label;
        }

        /**
         * Sets the value of the label property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setLabel(String value) {
            this.label = value;
        }

        /**
         * Gets the value of the labelLocalizationKey property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getLabelLocalizationKey() {
            return labelLocalizationKey;
        }

        /**
         * Sets the value of the labelLocalizationKey property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setLabelLocalizationKey(String value) {
            this.labelLocalizationKey = value;
        }

        /**
         * Gets the value of the maxLength property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getMaxLengthClean() {
            return maxLength;
        }

        /**
         * Gets the value of the maxLength property.
         */
        public BigInteger getMaxLength() {
            if (maxLength == null) {
                return new BigInteger("255");
            } else {
                return maxLength;
            }
        }

        /**
         * Sets the value of the maxLength property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setMaxLength(BigInteger value) {
            this.maxLength = value;
        }

        /**
         * Gets the value of the nullable property.
         */
        public Boolean isNullableClean() {
            return nullable;
        }

        /**
         * Gets the value of the nullable property.
         */
        public boolean isNullable() {
            if (nullable == null) {
                return true;
            } else {
                return nullable;
            }
        }

        /**
         * Sets the value of the nullable property.
         * 
         * @param value
         *     allowed object is
         *     {@link Boolean }
         *     
         */
        public void setNullable(Boolean value) {
            this.nullable = value;
        }

        /**
         * Gets the value of the validationRegexp property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getValidationRegexp() {
            return validationRegexp;
        }

        /**
         * Sets the value of the validationRegexp property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setValidationRegexp(String value) {
            this.validationRegexp = value;
        }

        /**
         * Gets the value of the showAsPassword property.
         * 
         * @return
         *     possible object is
         *     {@link Boolean }
         *     
         */
        public Boolean isShowAsPasswordClean() {
            return showAsPassword;
        }

        /**
         * Gets the value of the showAsPassword property.
         */
        public boolean isShowAsPassword() {
            if (showAsPassword == null) {
                return false;
            } else {
                return showAsPassword;
            }
        }

        /**
         * Sets the value of the showAsPassword property.
         * 
         * @param value
         *     allowed object is
         *     {@link Boolean }
         *     
         */
        public void setShowAsPassword(Boolean value) {
            this.showAsPassword = value;
        }

        /**
         * Gets the value of the viewType property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getViewTypeClean() {
            return viewType;
        }

        /**
         * Gets the value of the viewType property.
         */
        public String getViewType() {
            if (viewType == null) {
                return "textField";
            } else {
                return viewType;
            }
        }

        /**
         * Sets the value of the viewType property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setViewType(String value) {
            this.viewType = value;
        }

    }

    // Password input description. It mirrors LoginField except for the constructor argument order
    // (viewType comes before showAsPassword), the showAsPassword default, and having no raw
    // maxLength getter.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class PasswordField
    {

        @XmlAttribute(name = "id", required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlID
        @XmlSchemaType(name = "ID")
        private String id;
        @XmlAttribute(name = "label")
        private String label;
        @XmlAttribute(name = "labelLocalizationKey")
        private String labelLocalizationKey;
        @XmlAttribute(name = "maxLength")
        private BigInteger maxLength;
        @XmlAttribute(name = "nullable")
        private Boolean nullable;
        @XmlAttribute(name = "validationRegexp")
        private String validationRegexp;
        @XmlAttribute(name = "viewType")
        private String viewType;
        @XmlAttribute(name = "showAsPassword")
        private Boolean showAsPassword;

        public PasswordField()
        {
        }

        /**
         * The argument order differs from LoginField's constructor: viewType comes before
         * showAsPassword. Callers that switch between the two must reorder their arguments.
         */
        public PasswordField(String id, String label, String labelLocalizationKey,
                BigInteger maxLength, Boolean nullable, String validationRegexp, String viewType,
                Boolean showAsPassword)
        {
            this.id = id;
            this.label = label;
            this.labelLocalizationKey = labelLocalizationKey;
            this.maxLength = maxLength;
            this.nullable = nullable;
            this.validationRegexp = validationRegexp;
            this.viewType = viewType;
            this.showAsPassword = showAsPassword;
        }

        /**
         * Gets the value of the id property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getId() {
            return id;
        }

        /**
         * Sets the value of the id property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setId(String value) {
            this.id = value;
        }

        /**
         * Gets the value of the label property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getLabel() {
            return label;
        }

        /**
         * Sets the value of the label property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setLabel(String value) {
            this.label = value;
        }

        /**
         * Gets the value of the labelLocalizationKey property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getLabelLocalizationKey() {
            return labelLocalizationKey;
        }

        /**
         * Sets the value of the labelLocalizationKey property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setLabelLocalizationKey(String value) {
            this.labelLocalizationKey = value;
        }

        /**
         * Gets the value of the maxLength property.
         */
        public BigInteger getMaxLength() {
            if (maxLength == null) {
                return new BigInteger("255");
            } else {
                return maxLength;
            }
        }

        /**
         * Sets the value of the maxLength property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setMaxLength(BigInteger value) {
            this.maxLength = value;
        }

        /**
         * Gets the value of the nullable property.
         * 
         * @return
         *     possible object is
         *     {@link Boolean }
         *     
         */
        public Boolean isNullableClean() {
            return nullable;
        }

        /**
         * Gets the value of the nullable property.
         */
        public boolean isNullable() {
            if (nullable == null) {
                return true;
            } else {
                return nullable;
            }
        }

        /**
         * Sets the value of the nullable property.
         * 
         * @param value
         *     allowed object is
         *     {@link Boolean }
         *     
         */
        public void setNullable(Boolean value) {
            this.nullable = value;
        }

        /**
         * Gets the value of the validationRegexp property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getValidationRegexp() {
            return validationRegexp;
        }

        /**
         * Sets the value of the validationRegexp property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setValidationRegexp(String value) {
            this.validationRegexp = value;
        }

        /**
         * Gets the value of the viewType property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getViewTypeClean() {
            return viewType;
        }

        /**
         * Gets the value of the viewType property.
         */
        public String getViewType() {
            if (viewType == null) {
                return "textField";
            } else {
                return viewType;
            }
        }

        /**
         * Sets the value of the viewType property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setViewType(String value) {
            this.viewType = value;
        }

        /**
         * Gets the value of the showAsPassword property.
         * 
         * @return
         *     possible object is
         *     {@link Boolean }
         *     
         */
        public Boolean isShowAsPasswordClean() {
            return showAsPassword;
        }

        /**
         * Gets the value of the showAsPassword property.
         */
        public boolean isShowAsPassword() {
            if (showAsPassword == null) {
                return true;
            } else {
                return showAsPassword;
            }
        }

        /**
         * Sets the value of the showAsPassword property.
         * 
         * @param value
         *     allowed object is
         *     {@link Boolean }
         *     
         */
        public void setShowAsPassword(Boolean value) {
            this.showAsPassword = value;
        }

    }

}
