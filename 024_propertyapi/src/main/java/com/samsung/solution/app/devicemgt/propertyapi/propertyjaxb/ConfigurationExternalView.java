package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "externalViewUri",
		"externalDescriptorClass", "externalDescriptorParam" })
@XmlRootElement(name = "externalView", namespace = "http://www.samsung.com/dpd/properties-items")
public class ConfigurationExternalView {

	// This list has no setter; JAXB fills it from repeated elements, and code changes it through
	// the list that the getter returns.
	@XmlElement(namespace = "http://www.samsung.com/dpd/properties-items")
	private List<ConfigurationExternalDescriptorParam> externalDescriptorParam;
	
	// Marked required in the schema mapping, yet the no-argument constructor and the setter still
	// allow null.
	@XmlElement(name = "externalViewUri", namespace = "http://www.samsung.com/dpd/properties-items", required = true)
	private String externalViewUri;
	
	@XmlElement(name = "externalDescriptorClass", namespace = "http://www.samsung.com/dpd/properties-items", required = true)
	private String externalDescriptorClass;

    public ConfigurationExternalView() {}

    // Keeps a reference to the caller's list instead of copying it, so later changes to that list
    // show up here.
    public ConfigurationExternalView(List<ConfigurationExternalDescriptorParam> externalDescriptorParam, String externalViewUri, String externalDescriptorClass) {
        this.externalDescriptorParam = externalDescriptorParam;
        this.externalViewUri = externalViewUri;
        this.externalDescriptorClass = externalDescriptorClass;
    }
    
	/**
	 * Gets the value of the externalDescriptorParam property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the externalDescriptorParam property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 *    getExternalDescriptorParam().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link ConfigurationExternalDescriptorParam }
	 * 
	 * 
	 */
	public List<ConfigurationExternalDescriptorParam> getExternalDescriptorParam() {
		// A null list is replaced by an empty ArrayList on first access, so callers can add to the
		// result without a null check, and reading it also creates the field.
		if (externalDescriptorParam == null) {
			externalDescriptorParam = new ArrayList<ConfigurationExternalDescriptorParam>();
		}
		return this.externalDescriptorParam;
	}

	/**
	 * Gets the value of the externalDescriptorClass property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getExternalDescriptorClass() {
		return externalDescriptorClass;
	}

	/**
     * Gets the value of the externalViewUri property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExternalViewUri() {
        return externalViewUri;
    }

    /**
     * Sets the value of the externalViewUri property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExternalViewUri(String value) {
        this.externalViewUri = value;
    }

	/**
	 * Sets the value of the externalDescriptorClass property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setExternalDescriptorClass(String value) {
		this.externalDescriptorClass = value;
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "externalDescriptorParam" })
	@XmlRootElement(name = "externalDescriptorParam", namespace = "http://www.samsung.com/dpd/properties-items")
	public static class ConfigurationExternalDescriptorParam {

		@XmlElement(namespace = "http://www.samsung.com/dpd/properties-items")
		private List<ConfigurationExternalDescriptorParam> externalDescriptorParam;
		
		@XmlAttribute(name = "name")
		private String name;
		
		// value is the only required attribute, but the setter and constructors do not enforce
		// this.
		@XmlAttribute(name = "value", required = true)
		private String value;
		
		@XmlAttribute(name = "valueClass")
		private String valueClass;

	    public ConfigurationExternalDescriptorParam() {}

        // Stores the child list by reference; a null list is later replaced lazily by the getter.
        public ConfigurationExternalDescriptorParam(List<ConfigurationExternalDescriptorParam> externalDescriptorParam, String name, String value, String valueClass) {
            this.externalDescriptorParam = externalDescriptorParam;
            this.name = name;
            this.value = value;
            this.valueClass = valueClass;
        }

		/**
		 * Gets the value of the externalDescriptorParam property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list, not a
		 * snapshot. Therefore any modification you make to the returned list
		 * will be present inside the JAXB object. This is why there is not a
		 * <CODE>set</CODE> method for the externalDescriptorParam property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 *    getExternalDescriptorParam().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list {@link ConfigurationExternalDescriptorParam }
		 * 
		 * 
		 */
		public List<ConfigurationExternalDescriptorParam> getExternalDescriptorParam() {
			// Same lazy creation as the outer class: calling the getter turns a missing child list
			// into an empty one.
			if (externalDescriptorParam == null) {
				externalDescriptorParam = new ArrayList<ConfigurationExternalDescriptorParam>();
			}
			return this.externalDescriptorParam;
		}

		/**
		 * Gets the value of the name property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getName() {
			return name;
		}

		/**
		 * Sets the value of the name property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setName(String value) {
			this.name = value;
		}

		/**
		 * Gets the value of the value property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getValue() {
			return value;
		}

		/**
		 * Sets the value of the value property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setValue(String value) {
			this.value = value;
		}

		/**
		 * Gets the value of the valueClass property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getValueClass() {
			return valueClass;
		}

		/**
		 * Sets the value of the valueClass property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setValueClass(String value) {
			this.valueClass = value;
		}
	}
}
