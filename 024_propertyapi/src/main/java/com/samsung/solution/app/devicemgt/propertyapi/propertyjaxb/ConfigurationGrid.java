package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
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
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "column", "dataClass", "capacity", "dataClassConstructorArgsNumber" })
@XmlRootElement(name = "grid", namespace = "http://www.samsung.com/dpd/properties-items")
public class ConfigurationGrid implements RequiredLocalizations {
	
	// Columns are marked required, but an object built in code can still hold null until getColumn
	// creates the list.
	@XmlElement(namespace = "http://www.samsung.com/dpd/properties-items", required = true)
	private List<ConfigurationColumn> column;
	@XmlElement(name = "dataClass", namespace = "http://www.samsung.com/dpd/properties-items")
	private String dataClass;
	// The schema type is positiveInteger, but the setter accepts zero, negatives and null without
	// checking.
	@XmlElement(name = "capacity", namespace = "http://www.samsung.com/dpd/properties-items")
	@XmlSchemaType(name = "positiveInteger")
	private BigInteger capacity;
	// Also declared positiveInteger; only the XML schema constrains it, not this class.
	@XmlElement(name = "dataClassConstructorArgsNumber", namespace = "http://www.samsung.com/dpd/properties-items")
	@XmlSchemaType(name = "positiveInteger")
	private BigInteger dataClassConstructorArgsNumber;

	public ConfigurationGrid() {
		// Non-arg constructor for JAXB
	}
	
	// Keeps a reference to the caller's column list instead of copying it.
	public ConfigurationGrid(List<ConfigurationColumn> column, String dataClass,
			BigInteger capacity, BigInteger dataClassConstructorArgsNumber) {
		this.column = column;
		this.dataClass = dataClass;
		this.capacity = capacity;
		this.dataClassConstructorArgsNumber = dataClassConstructorArgsNumber;
	}
	
	/**
	 * Gets the value of the column property.
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the column property.
	 * 
	 * <p>For example, to add a new item, do as follows:
	 * <pre>
	 *    getColumn().add(newItem);
	 * </pre>
	 * 
	 * <p>Objects of the following type(s) are allowed in the list
	 * {@link com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.ConfigurationGrid.ConfigurationColumn }
	 * 
	 */
	public List<ConfigurationColumn> getColumn() {
		// Creates an empty list on first access so callers can add columns directly; the live list
		// is returned, not a copy.
		if (column == null) {
			column = new ArrayList<ConfigurationColumn>();
		}
		return this.column;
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
	 * Gets the value of the capacity property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getCapacity() {
		return capacity;
	}

	/**
	 * Gets the value of the dataClassConstructorArgsNumber property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getDataClassConstructorArgsNumber() {
		return dataClassConstructorArgsNumber;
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
	 * Sets the value of the capacity property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setCapacity(BigInteger value) {
		this.capacity = value;
	}

	/**
	 * Sets the value of the dataClassConstructorArgsNumber property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setDataClassConstructorArgsNumber(BigInteger value) {
		this.dataClassConstructorArgsNumber = value;
	}

	// Combines the keys of all columns into one set, so a key used by several columns appears only
	// once.
	@Override
	public Set<String> getRequiredLocalizationKeys() {
		Set<String> requiredLocalizationKeys = new HashSet<String>();
		
		// Reads the field rather than calling getColumn, so this method never creates the list as
		// a side effect; with no columns it returns an empty set.
		if (column != null) {
			for (ConfigurationColumn configurationColumn : column) {
				requiredLocalizationKeys.addAll(configurationColumn.getRequiredLocalizationKeys());
			}
		}
		
		return requiredLocalizationKeys;
	}
	
	/**
	 * <p>Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "combobox", "checkbox", "numberField", "textField" })
	public static class ConfigurationColumn implements RequiredLocalizations {

		@XmlElement(namespace = "http://www.samsung.com/dpd/properties-items")
		private Property combobox;
		@XmlElement(namespace = "http://www.samsung.com/dpd/properties-items")
		private Property checkbox;
		@XmlElement(namespace = "http://www.samsung.com/dpd/properties-items")
		private Property numberField;
		@XmlElement(namespace = "http://www.samsung.com/dpd/properties-items")
		private Property textField;
		// CollapsedStringAdapter trims the value and collapses inner whitespace, so for example "
		// a  b " is read as "a b".
		@XmlAttribute(name = "id", required = true)
		@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
		@XmlID
		@XmlSchemaType(name = "ID")
		private String id;
		// Declared positiveInteger in the schema; the class itself accepts any value.
		@XmlAttribute(name = "dataClassConstructorIndex")
		@XmlSchemaType(name = "positiveInteger")
		private BigInteger dataClassConstructorIndex;
		@XmlAttribute(name = "dataClassField")
		private String dataClassField;
		@XmlAttribute(name = "header")
		private String header;

		public ConfigurationColumn() {
			// Constructor for JAXB
		}
		
		public ConfigurationColumn(Property combobox, Property checkbox,
				Property numberField, Property textField, String id,
				BigInteger dataClassConstructorIndex, String dataClassField,
				String header) {
			this.combobox = combobox;
			this.checkbox = checkbox;
			this.numberField = numberField;
			this.textField = textField;
			this.id = id;
			this.dataClassConstructorIndex = dataClassConstructorIndex;
			this.dataClassField = dataClassField;
			this.header = header;
		}

		/**
		 * Gets the value of the combobox property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link Property }
		 *     
		 */
		public Property getCombobox() {
			return combobox;
		}

		/**
		 * Sets the value of the combobox property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link Property }
		 *     
		 */
		public void setCombobox(Property value) {
			this.combobox = value;
		}

		/**
		 * Gets the value of the checkbox property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link Property }
		 *     
		 */
		public Property getCheckbox() {
			return checkbox;
		}

		/**
		 * Sets the value of the checkbox property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link Property }
		 *     
		 */
		public void setCheckbox(Property value) {
			this.checkbox = value;
		}

		/**
		 * Gets the value of the numberField property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link Property }
		 *     
		 */
		public Property getNumberField() {
			return numberField;
		}

		/**
		 * Sets the value of the numberField property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link Property }
		 *     
		 */
		public void setNumberField(Property value) {
			this.numberField = value;
		}

		/**
		 * Gets the value of the textField property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link Property }
		 *     
		 */
		public Property getTextField() {
			return textField;
		}

		/**
		 * Sets the value of the textField property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link Property }
		 *     
		 */
		public void setTextField(Property value) {
			this.textField = value;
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
		 * Gets the value of the dataClassConstructorIndex property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link BigInteger }
		 *     
		 */
		public BigInteger getDataClassConstructorIndex() {
			return dataClassConstructorIndex;
		}

		/**
		 * Sets the value of the dataClassConstructorIndex property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link BigInteger }
		 *     
		 */
		public void setDataClassConstructorIndex(BigInteger value) {
			this.dataClassConstructorIndex = value;
		}

		/**
		 * Gets the value of the dataClassField property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getDataClassField() {
			return dataClassField;
		}

		/**
		 * Sets the value of the dataClassField property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setDataClassField(String value) {
			this.dataClassField = value;
		}

		/**
		 * Gets the value of the header property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getHeader() {
			return header;
		}

		/**
		 * Sets the value of the header property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setHeader(String value) {
			this.header = value;
		}

		// Only combobox and checkbox add keys; numberField and textField are never consulted, and
		// the header attribute is not added.
		@Override
		public Set<String> getRequiredLocalizationKeys() {
			Set<String> requiredLocalizationKeys = new HashSet<String>();

			// The combobox adds all of its own required keys.
			if (combobox != null) {
				requiredLocalizationKeys.addAll(combobox.getRequiredLocalizationKeys());
			}
			
			// The checkbox adds only its label key; if that key is null, null goes into the
			// HashSet as an element.
			if (checkbox != null) {
				requiredLocalizationKeys.add(checkbox.getLabelLocalizationKey());
			}
			
			return requiredLocalizationKeys;
		}
	}
}
