/*
 * Maps a credentialsPanel element of the configuration-items namespace to Java objects through
 * JAXB field access. The panel holds an optional enable condition with checked and unchecked
 * states, a login field and a password field, plus attributes that identify and label it. JAXB
 * fills and reads the private fields directly, so the defaulting getters never change what is
 * marshalled, and an absent attribute stays null in its field. Each optional attribute with a
 * default has two readers: the plain getter substitutes the default when the field is null, and
 * the matching Clean getter returns the raw field so callers can tell an absent attribute from an
 * explicit one.
 */
package com.samsung.solution.app.devicemgt.propertyapi.configurationjaxb;

import java.math.BigInteger;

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
 * FIELD access makes JAXB bind the non-static, non-transient fields, and propOrder fixes the child
 * elements' marshalling order as enableCondition, loginField, passwordField. A new element field
 * must also be listed in propOrder, or JAXB rejects the class when building its context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "enableCondition",
    "loginField",
    "passwordField"
})
@XmlRootElement(name = "credentialsPanel", namespace = "http://www.samsung.com/dpd/configuration-items")
public class CredentialsPanel {

    // None of the three child elements is marked required, so any of them may be null after
    // unmarshalling and callers must check before using them.
    @XmlElement(namespace = "http://www.samsung.com/dpd/configuration-items")
    private EnableCondition enableCondition;
    @XmlElement(namespace = "http://www.samsung.com/dpd/configuration-items")
    private LoginField loginField;
    @XmlElement(namespace = "http://www.samsung.com/dpd/configuration-items")
    private PasswordField passwordField;
    // Required panel identifier. CollapsedStringAdapter trims it and collapses inner whitespace
    // when unmarshalling, and as an XML Schema ID the value must be unique within one document,
    // including against the ids of the nested condition and fields.
    @XmlAttribute(name = "id", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    private String id;
    @XmlAttribute(name = "label")
    private String label;
    @XmlAttribute(name = "labelLocalizationKey")
    private String labelLocalizationKey;
    @XmlAttribute(name = "displayPattern")
    private String displayPattern;
    @XmlAttribute(name = "displayPatternLocalizationKey")
    private String displayPatternLocalizationKey;
    // Stored raw; getViewType supplies the fallback when this is null, and JAXB writes only what
    // is stored here.
    @XmlAttribute(name = "viewType")
    private String viewType;

    // JAXB uses this no-argument constructor to create instances while unmarshalling, leaving
    // every field null until attributes and elements are read.
    public CredentialsPanel() {
		super();
	}

	// Assigns each argument as given without checks. Passing null for an optional attribute leaves
	// it out of marshalled XML, while the defaulting getters still report their defaults.
	public CredentialsPanel(EnableCondition enableCondition,
			LoginField loginField, PasswordField passwordField, String id,
			String label, String labelLocalizationKey, String displayPattern,
			String displayPatternLocalizationKey, String viewType) {
		super();
		this.enableCondition = enableCondition;
		this.loginField = loginField;
		this.passwordField = passwordField;
		this.id = id;
		this.label = label;
		this.labelLocalizationKey = labelLocalizationKey;
		this.displayPattern = displayPattern;
		this.displayPatternLocalizationKey = displayPatternLocalizationKey;
		this.viewType = viewType;
	}

	public EnableCondition getEnableCondition() {
        return enableCondition;
    }

    public void setEnableCondition(EnableCondition value) {
        this.enableCondition = value;
    }

    public LoginField getLoginField() {
        return loginField;
    }

    public void setLoginField(LoginField value) {
        this.loginField = value;
    }

    public PasswordField getPasswordField() {
        return passwordField;
    }

    public void setPasswordField(PasswordField value) {
        this.passwordField = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public String getLabelLocalizationKey() {
        return labelLocalizationKey;
    }

    public void setLabelLocalizationKey(String value) {
        this.labelLocalizationKey = value;
    }

    public String getDisplayPattern() {
        return displayPattern;
    }

    public void setDisplayPattern(String value) {
        this.displayPattern = value;
    }

    public String getDisplayPatternLocalizationKey() {
        return displayPatternLocalizationKey;
    }

    public void setDisplayPatternLocalizationKey(String value) {
        this.displayPatternLocalizationKey = value;
    }

    // Never returns null: an absent or null attribute yields "credentialsPanel", and any stored
    // value is returned unchanged. For example, after setViewType(null) this returns
    // "credentialsPanel" while getViewTypeClean returns null.
    public String getViewType() {
        if (viewType == null) {
            return "credentialsPanel";
        } else {
            return viewType;
        }
    }

	// Use this when copying one object into another. Feeding getViewType into setViewType would
	// turn the default into an explicit viewType attribute in the marshalled XML.
	public String getViewTypeClean() {
		return viewType;
	}

    public void setViewType(String value) {
        this.viewType = value;
    }

    // Models the enableCondition child as a two-state choice: the checked and unchecked children
    // each carry a label and a data value, and the condition has its own required ID.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "checked",
        "unchecked"
    })
    public static class EnableCondition {

        @XmlElement(namespace = "http://www.samsung.com/dpd/configuration-items")
        private Checked checked;
        @XmlElement(namespace = "http://www.samsung.com/dpd/configuration-items")
        private Unchecked unchecked;
        // Same ID handling as the panel's id, and it shares the document-wide ID space, so it must
        // differ from the panel and field ids.
        @XmlAttribute(name = "id", required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlID
        @XmlSchemaType(name = "ID")
        private String id;
        @XmlAttribute(name = "label")
        private String label;
        @XmlAttribute(name = "labelLocalizationKey")
        private String labelLocalizationKey;
        @XmlAttribute(name = "dataClass")
        private String dataClass;
        @XmlAttribute(name = "viewType")
        private String viewType;
        // Stored raw; when absent, getUnsupportedByDeviceValue reports "NotSupported" while this
        // field stays null.
        @XmlAttribute(name = "unsupportedByDeviceValue")
        private String unsupportedByDeviceValue;

        public EnableCondition() {
			super();
		}

		// All eight arguments are stored as given. Null for viewType or unsupportedByDeviceValue
		// keeps those attributes out of marshalled XML, and the getters still return their
		// fallbacks.
		public EnableCondition(Checked checked, Unchecked unchecked, String id,
				String label, String labelLocalizationKey, String dataClass,
				String viewType, String unsupportedByDeviceValue) {
			super();
			this.checked = checked;
			this.unchecked = unchecked;
			this.id = id;
			this.label = label;
			this.labelLocalizationKey = labelLocalizationKey;
			this.dataClass = dataClass;
			this.viewType = viewType;
			this.unsupportedByDeviceValue = unsupportedByDeviceValue;
		}

		public Checked getChecked() {
            return checked;
        }

        public void setChecked(Checked value) {
            this.checked = value;
        }

        public Unchecked getUnchecked() {
            return unchecked;
        }

        public void setUnchecked(Unchecked value) {
            this.unchecked = value;
        }

        public String getId() {
            return id;
        }

        public void setId(String value) {
            this.id = value;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String value) {
            this.label = value;
        }

        public String getLabelLocalizationKey() {
            return labelLocalizationKey;
        }

        public void setLabelLocalizationKey(String value) {
            this.labelLocalizationKey = value;
        }

        public String getDataClass() {
            return dataClass;
        }

        public void setDataClass(String value) {
            this.dataClass = value;
        }

        // Falls back to "checkbox" when null, a different default from the panel's
        // "credentialsPanel", so each type keeps its own fallback.
        public String getViewType() {
            if (viewType == null) {
                return "checkbox";
            } else {
                return viewType;
            }
        }

		public String getViewTypeClean() {
			return viewType;
		}

        public void setViewType(String value) {
            this.viewType = value;
        }

        // Never returns null: a missing attribute yields "NotSupported", and any stored string,
        // including an empty one, is returned unchanged.
        public String getUnsupportedByDeviceValue() {
            if (unsupportedByDeviceValue == null) {
                return "NotSupported";
            } else {
                return unsupportedByDeviceValue;
            }
        }

		// Raw attribute value, null when the attribute was absent from the XML.
		public String getUnsupportedByDeviceValueClean() {
			return unsupportedByDeviceValue;
		}

        public void setUnsupportedByDeviceValue(String value) {
            this.unsupportedByDeviceValue = value;
        }

        // Checked state of the condition. The required flags on label and data only shape the
        // generated schema; without schema validation, JAXB leaves a missing attribute null, and
        // the setters also accept null.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Checked {

            @XmlAttribute(name = "label", required = true)
            protected String label;
            @XmlAttribute(name = "labelLocalizationKey")
            protected String labelLocalizationKey;
            @XmlAttribute(name = "data", required = true)
            protected String data;

            public Checked() {
				super();
			}

			public Checked(String label, String labelLocalizationKey,
					String data) {
				super();
				this.label = label;
				this.labelLocalizationKey = labelLocalizationKey;
				this.data = data;
			}

			public String getLabel() {
                return label;
            }

            public void setLabel(String value) {
                this.label = value;
            }

            public String getLabelLocalizationKey() {
                return labelLocalizationKey;
            }

            public void setLabelLocalizationKey(String value) {
                this.labelLocalizationKey = value;
            }

            public String getData() {
                return data;
            }

            public void setData(String value) {
                this.data = value;
            }

        }

        // Mirrors Checked field for field. It binds to the unchecked child element through the
        // field of that name in EnableCondition.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Unchecked {

            @XmlAttribute(name = "label", required = true)
            protected String label;
            @XmlAttribute(name = "labelLocalizationKey")
            protected String labelLocalizationKey;
            @XmlAttribute(name = "data", required = true)
            protected String data;

            public Unchecked() {
				super();
			}

			public Unchecked(String label, String labelLocalizationKey,
					String data) {
				super();
				this.label = label;
				this.labelLocalizationKey = labelLocalizationKey;
				this.data = data;
			}

			public String getLabel() {
                return label;
            }

            public void setLabel(String value) {
                this.label = value;
            }

            public String getLabelLocalizationKey() {
                return labelLocalizationKey;
            }

            public void setLabelLocalizationKey(String value) {
                this.labelLocalizationKey = value;
            }

            public String getData() {
                return data;
            }

            public void setData(String value) {
                this.data = value;
            }

        }

    }

    // Login input described by attributes only, with no child elements. Getters supply defaults
    // for maxLength (255), nullable (true), showAsPassword (false) and viewType ("textField").
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class LoginField {

        /**
         * Required ID, whitespace-collapsed on unmarshalling and unique across the whole document
         * like the other ID attributes.
         */
        @XmlAttribute(name = "id", required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlID
        @XmlSchemaType(name = "ID")
        protected String id;
        @XmlAttribute(name = "label")
        protected String label;
        @XmlAttribute(name = "labelLocalizationKey")
        protected String labelLocalizationKey;
        /**
         * BigInteger maps to an unbounded XML integer, so values beyond the range of long are kept
         * exactly.
         */
        @XmlAttribute(name = "maxLength")
        protected BigInteger maxLength;
        @XmlAttribute(name = "nullable")
        protected Boolean nullable;
        @XmlAttribute(name = "validationRegexp")
        protected String validationRegexp;
        @XmlAttribute(name = "showAsPassword")
        protected Boolean showAsPassword;
        @XmlAttribute(name = "viewType")
        protected String viewType;

        public LoginField() {
			super();
		}

		public LoginField(String id, String label,
				String labelLocalizationKey, BigInteger maxLength,
				Boolean nullable, String validationRegexp,
				Boolean showAsPassword, String viewType) {
			super();
			this.id = id;
			this.label = label;
			this.labelLocalizationKey = labelLocalizationKey;
			this.maxLength = maxLength;
			this.nullable = nullable;
			this.validationRegexp = validationRegexp;
			this.showAsPassword = showAsPassword;
			this.viewType = viewType;
		}

		public String getId() {
            return id;
        }

        public void setId(String value) {
            this.id = value;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String value) {
            this.label = value;
        }

        public String getLabelLocalizationKey() {
            return labelLocalizationKey;
        }

        public void setLabelLocalizationKey(String value) {
            this.labelLocalizationKey = value;
        }

        /**
         * When the attribute is absent, builds a new BigInteger of 255 on each call, so results
         * must be compared with equals, not ==. Two calls on an unset field return equal but
         * distinct objects.
         */
        public BigInteger getMaxLength() {
            if (maxLength == null) {
                return new BigInteger("255");
            } else {
                return maxLength;
            }
        }

		/**
		 * Raw maxLength, null when absent, with no 255 substituted.
		 */
		public BigInteger getMaxLengthClean() {
			return maxLength;
		}

        public void setMaxLength(BigInteger value) {
            this.maxLength = value;
        }

        /**
         * Unboxes the stored Boolean and treats an absent attribute as true; isNullableClean
         * returns the Boolean itself, so null stays visible.
         */
        public boolean isNullable() {
            if (nullable == null) {
                return true;
            } else {
                return nullable;
            }
        }

		public Boolean isNullableClean() {
			return nullable;
		}

        public void setNullable(Boolean value) {
            this.nullable = value;
        }

        public String getValidationRegexp() {
            return validationRegexp;
        }

        public void setValidationRegexp(String value) {
            this.validationRegexp = value;
        }

		/**
		 * Defaults to false here, the opposite of PasswordField.isShowAsPassword. An absent
		 * attribute therefore yields false for the login field and true for the password field.
		 */
		public boolean isShowAsPassword() {
            if (showAsPassword == null) {
                return false;
            } else {
                return showAsPassword;
            }
        }
		
		public Boolean isShowAsPasswordClean() {
			return showAsPassword;
		}

        public void setShowAsPassword(Boolean value) {
            this.showAsPassword = value;
        }

        /**
         * Same "textField" fallback as PasswordField.getViewType.
         */
        public String getViewType() {
            if (viewType == null) {
                return "textField";
            } else {
                return viewType;
            }
        }

		public String getViewTypeClean() {
			return viewType;
		}

        public void setViewType(String value) {
            this.viewType = value;
        }

    }

    // Same attributes and defaults as LoginField except showAsPassword, which defaults to true;
    // only the attribute order in the class and constructor differs.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class PasswordField {

        @XmlAttribute(name = "id", required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlID
        @XmlSchemaType(name = "ID")
        protected String id;
        @XmlAttribute(name = "label")
        protected String label;
        @XmlAttribute(name = "labelLocalizationKey")
        protected String labelLocalizationKey;
        @XmlAttribute(name = "maxLength")
        protected BigInteger maxLength;
        @XmlAttribute(name = "nullable")
        protected Boolean nullable;
        @XmlAttribute(name = "validationRegexp")
        protected String validationRegexp;
        @XmlAttribute(name = "viewType")
        protected String viewType;
        @XmlAttribute(name = "showAsPassword")
        protected Boolean showAsPassword;

        public PasswordField() {
			super();
		}

		/**
		 * The argument order differs from LoginField's constructor, with viewType here coming
		 * before showAsPassword. Because the types differ, swapping them is a compile error rather
		 * than a silent mix-up.
		 */
		public PasswordField(String id, String label,
				String labelLocalizationKey, BigInteger maxLength,
				Boolean nullable, String validationRegexp, String viewType,
				Boolean showAsPassword) {
			super();
			this.id = id;
			this.label = label;
			this.labelLocalizationKey = labelLocalizationKey;
			this.maxLength = maxLength;
			this.nullable = nullable;
			this.validationRegexp = validationRegexp;
			this.viewType = viewType;
			this.showAsPassword = showAsPassword;
		}

		public String getId() {
            return id;
        }

        public void setId(String value) {
            this.id = value;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String value) {
            this.label = value;
        }

        public String getLabelLocalizationKey() {
            return labelLocalizationKey;
        }

        public void setLabelLocalizationKey(String value) {
            this.labelLocalizationKey = value;
        }

        /**
         * Like LoginField, returns a fresh BigInteger of 255 when the attribute is absent, so
         * compare results with equals.
         */
        public BigInteger getMaxLength() {
            if (maxLength == null) {
                return new BigInteger("255");
            } else {
                return maxLength;
            }
        }

		public BigInteger getMaxLengthClean() {
			return maxLength;
		}

        public void setMaxLength(BigInteger value) {
            this.maxLength = value;
        }

        public boolean isNullable() {
            if (nullable == null) {
                return true;
            } else {
                return nullable;
            }
        }

		public Boolean isNullableClean() {
			return nullable;
		}

        public void setNullable(Boolean value) {
            this.nullable = value;
        }

        public String getValidationRegexp() {
            return validationRegexp;
        }

        public void setValidationRegexp(String value) {
            this.validationRegexp = value;
        }

        public String getViewType() {
            if (viewType == null) {
                return "textField";
            } else {
                return viewType;
            }
        }

		public String getViewTypeClean() {
			return viewType;
		}

        public void setViewType(String value) {
            this.viewType = value;
        }

        /**
         * Returns true when the attribute is absent, but keeps an explicit value, so
         * setShowAsPassword(false) makes this return false.
         */
        public boolean isShowAsPassword() {
            if (showAsPassword == null) {
                return true;
            } else {
                return showAsPassword;
            }
        }

		public Boolean isShowAsPasswordClean() {
			return showAsPassword;
		}

        public void setShowAsPassword(Boolean value) {
            this.showAsPassword = value;
        }

    }

}
