package com.samsung.solution.app.devicemgt.propertyapi.configurationjaxb;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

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
 * This class corresponds to <i>grid</i> element from configuration items schema. <br/>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "column" })
@XmlRootElement(name = "grid", namespace = "http://www.samsung.com/dpd/configuration-items")
public class Grid {

	// Required by the schema, but the field starts out null; getColumn always returns a list, even
	// an empty one.
	@XmlElement(namespace = "http://www.samsung.com/dpd/configuration-items", required = true)
	private List<Column> column;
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
	// Typed as positiveInteger, so a valid document holds 1 or more here; the Java setter itself
	// accepts zero, negatives or null.
	@XmlAttribute(name = "capacity")
	@XmlSchemaType(name = "positiveInteger")
	private BigInteger capacity;
	// Also positiveInteger; it is a count, whereas each Column's dataClassConstructorIndex is a
	// position.
	@XmlAttribute(name = "dataClassConstructorArgsNumber")
	@XmlSchemaType(name = "positiveInteger")
	private BigInteger dataClassConstructorArgsNumber;

	/**
	 * Constructor that takes all class members as parameters
	 * 
	 * @param column
	 * @param id
	 * @param label
	 * @param labelLocalizationKey
	 * @param dataClass
	 * @param capacity
	 * @param dataClassConstructorArgsNumber
	 */
	public Grid(List<Column> column, String id, String label,
			String labelLocalizationKey, String dataClass,
			BigInteger capacity, BigInteger dataClassConstructorArgsNumber) {
		super();
		// The list is stored without copying, so the Grid and the caller share the same column
		// list.
		this.column = column;
		this.id = id;
		this.label = label;
		this.labelLocalizationKey = labelLocalizationKey;
		this.dataClass = dataClass;
		this.capacity = capacity;
		this.dataClassConstructorArgsNumber = dataClassConstructorArgsNumber;
	}

	/**
	 * Default constructor
	 */
	public Grid() {
		super();
	}

	/**
	 * Gets the value of the column property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the column property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getColumn().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Grid.Column }
	 * 
	 * 
	 */
	public List<Column> getColumn() {
		// Created on first access, so callers can add columns right away without a null check.
		if (column == null) {
			column = new ArrayList<Column>();
		}
		return this.column;
	}

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setId(String value) {
		this.id = value;
	}

	/**
	 * Gets the value of the label property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Sets the value of the label property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLabel(String value) {
		this.label = value;
	}

	/**
	 * Gets the value of the labelLocalizationKey property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLabelLocalizationKey() {
		return labelLocalizationKey;
	}

	/**
	 * Sets the value of the labelLocalizationKey property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLabelLocalizationKey(String value) {
		this.labelLocalizationKey = value;
	}

	/**
	 * Gets the value of the dataClass property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDataClass() {
		return dataClass;
	}

	/**
	 * Sets the value of the dataClass property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDataClass(String value) {
		this.dataClass = value;
	}

	/**
	 * Gets the value of the capacity property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getCapacity() {
		return capacity;
	}

	/**
	 * Sets the value of the capacity property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setCapacity(BigInteger value) {
		this.capacity = value;
	}

	// Plain accessor with no default; null means the attribute was absent.
	public BigInteger getDataClassConstructorArgsNumber() {
		return dataClassConstructorArgsNumber;
	}

	public void setDataClassConstructorArgsNumber(BigInteger value) {
		this.dataClassConstructorArgsNumber = value;
	}

	/**
	 * This class corresponds to <i>column</i> element from configuration items schema. <br/>
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "combobox", "checkbox", "numberField", "textField" })
	public static class Column {

		// Up to one editor of each kind may be set; the order of elements on output follows the
		// propOrder list above, not the order of the setters.
		@XmlElement(namespace = "http://www.samsung.com/dpd/configuration-items")
		private Combobox combobox;
		@XmlElement(namespace = "http://www.samsung.com/dpd/configuration-items")
		private Checkbox checkbox;
		@XmlElement(namespace = "http://www.samsung.com/dpd/configuration-items")
		private NumberField numberField;
		@XmlElement(namespace = "http://www.samsung.com/dpd/configuration-items")
		private TextField textField;
		// Column ids are XML IDs too, so they share one namespace with the Grid id and with every
		// other id in the document.
		@XmlAttribute(name = "id", required = true)
		@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
		@XmlID
		@XmlSchemaType(name = "ID")
		private String id;
		// Declared positiveInteger, so the smallest valid index is 1; subtract one before using it
		// as a zero-based Java index. For example, 1 selects the first argument.
		@XmlAttribute(name = "dataClassConstructorIndex")
		@XmlSchemaType(name = "positiveInteger")
		private BigInteger dataClassConstructorIndex;
		@XmlAttribute(name = "dataClassField")
		private String dataClassField;
		@XmlAttribute(name = "header")
		private String header;

		/**
		 * Constructor that takes all column fields as parameters
		 * 
		 * @param combobox
		 * @param checkbox
		 * @param numberField
		 * @param textField
		 * @param id
		 * @param dataClassConstructorIndex
		 * @param dataClassField
		 * @param header
		 */
		public Column(Combobox combobox, Checkbox checkbox,	NumberField numberField, TextField textField, String id,
				BigInteger dataClassConstructorIndex, String dataClassField, String header) {
			super();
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
		 * Default constructor
		 */
		public Column() {
			super();
		}

		/**
		 * Gets the value of the combobox property.
		 * 
		 * @return possible object is {@link Combobox }
		 * 
		 */
		public Combobox getCombobox() {
			return combobox;
		}

		/**
		 * Sets the value of the combobox property.
		 * 
		 * @param value
		 *            allowed object is {@link Combobox }
		 * 
		 */
		public void setCombobox(Combobox value) {
			this.combobox = value;
		}

		/**
		 * Gets the value of the checkbox property.
		 * 
		 * @return possible object is {@link Checkbox }
		 * 
		 */
		public Checkbox getCheckbox() {
			return checkbox;
		}

		/**
		 * Sets the value of the checkbox property.
		 * 
		 * @param value
		 *            allowed object is {@link Checkbox }
		 * 
		 */
		public void setCheckbox(Checkbox value) {
			this.checkbox = value;
		}

		/**
		 * Gets the value of the numberField property.
		 * 
		 * @return possible object is {@link NumberField }
		 * 
		 */
		public NumberField getNumberField() {
			return numberField;
		}

		/**
		 * Sets the value of the numberField property.
		 * 
		 * @param value
		 *            allowed object is {@link NumberField }
		 * 
		 */
		public void setNumberField(NumberField value) {
			this.numberField = value;
		}

		/**
		 * Gets the value of the textField property.
		 * 
		 * @return possible object is {@link TextField }
		 * 
		 */
		public TextField getTextField() {
			return textField;
		}

		/**
		 * Sets the value of the textField property.
		 * 
		 * @param value
		 *            allowed object is {@link TextField }
		 * 
		 */
		public void setTextField(TextField value) {
			this.textField = value;
		}

		/**
		 * Gets the value of the id property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getId() {
			return id;
		}

		/**
		 * Sets the value of the id property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setId(String value) {
			this.id = value;
		}

		// Returns null when the attribute is absent.
		public BigInteger getDataClassConstructorIndex() {
			return dataClassConstructorIndex;
		}

		public void setDataClassConstructorIndex(BigInteger value) {
			this.dataClassConstructorIndex = value;
		}

		/**
		 * Gets the value of the dataClassField property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getDataClassField() {
			return dataClassField;
		}

		/**
		 * Sets the value of the dataClassField property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setDataClassField(String value) {
			this.dataClassField = value;
		}

		/**
		 * Gets the value of the header property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getHeader() {
			return header;
		}

		/**
		 * Sets the value of the header property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setHeader(String value) {
			this.header = value;
		}

	}

}
