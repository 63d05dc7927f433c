/*
 * Describes one grid column that is bound from XML by JAXB, where the column's editor comes from
 * one of four optional elements (checkbox, combobox, text field or number field), plus attributes
 * for the id, header and data class mapping. getColumnDescriptor picks the first element that is
 * present, in the order checkbox, combobox, textField, numberField, and keeps it in a transient
 * field. convertDtoToData runs a DTO through that descriptor and returns the first resulting
 * property value. getDeclaredType reports the column's value type using the same priority order.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration.descriptors;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;

import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlTransient;

import net.obsalio.ext.types.IProperty;

/**
 * With field access, JAXB reads and writes the annotated fields directly, so the package-private
 * getters and setters play no part in XML binding.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DelegateGridColumnDescriptor {

    /**
     * Never marshalled or unmarshalled; it is either set through setColumnDescriptor or filled in
     * lazily by getColumnDescriptor.
     */
    @XmlTransient
    private IDeviceConfigurationItemDescriptor columnDescriptor;

    @XmlElement(name = "checkbox", namespace = "http://www.samsung.com/dpd/configuration-items")
    private CheckBoxConfigurationItemDescriptor<?> checkbox;

    @XmlElement(name = "combobox", namespace = "http://www.samsung.com/dpd/configuration-items")
    private ComboBoxConfigurationItemDescriptor<?> combobox;

    @XmlElement(name = "numberField", namespace = "http://www.samsung.com/dpd/configuration-items")
    private NumberFieldConfigurationItemDescriptor numberField;

    @XmlElement(name = "textField", namespace = "http://www.samsung.com/dpd/configuration-items")
    private TextFieldConfigurationItemDescriptor textField;

    @XmlAttribute(name = "dataClassField")
    private String dataClassField;

    /**
     * Boxed so that a missing attribute stays null instead of becoming 0.
     */
    @XmlAttribute(name = "dataClassConstructorIndex")
    private Integer dataClassConstructorIndex;

    /**
     * As a JAXB ID, this value must be unique among IDs in the same unmarshalled document.
     */
    @XmlID
    @XmlAttribute(name = "id")
    private String id;

    @XmlAttribute(name = "header")
    private String header;

    /**
     * @return the checkbox
     */
    CheckBoxConfigurationItemDescriptor<?> getCheckbox() {
        return checkbox;
    }

    /**
     * @param checkbox
     *            the checkbox to set
     */
    void setCheckbox(
            CheckBoxConfigurationItemDescriptor<?> checkbox) {
        this.checkbox = checkbox;
    }

    /**
     * @return the combobox
     */
    ComboBoxConfigurationItemDescriptor<?> getCombobox() {
        return combobox;
    }

    /**
     * @param combobox
     *            the combobox to set
     */
    void setCombobox(
            ComboBoxConfigurationItemDescriptor<?> combobox) {
        this.combobox = combobox;
    }

    /**
     * @return the numberField
     */
    NumberFieldConfigurationItemDescriptor getNumberField() {
        return numberField;
    }

    /**
     * @param numberField
     *            the numberField to set
     */
    void setNumberField(
            NumberFieldConfigurationItemDescriptor numberField) {
        this.numberField = numberField;
    }

    /**
     * @return the textField
     */
    TextFieldConfigurationItemDescriptor getTextField() {
        return textField;
    }

    /**
     * @param textField
     *            the textField to set
     */
    void setTextField(
            TextFieldConfigurationItemDescriptor textField) {
        this.textField = textField;
    }

    /**
     * @return the dataClassField
     */
    public String getDataClassField() {
        return dataClassField;
    }

    protected void setDataClassField(String dataClassField) {
        this.dataClassField = dataClassField;
    }

    /**
     * @return header name
     */
    public String getHeader() {
        return header;
    }

    /**
     * @param header
     *            name
     */
    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * @return the columnDescriptor, or the first configured field
     *         descriptor if none was set
     */
    public IDeviceConfigurationItemDescriptor getColumnDescriptor() {
        // Once this field holds a value, later calls return it unchanged, even if the element
        // fields are replaced through their setters afterwards.
        if (columnDescriptor != null) {
            return columnDescriptor;
        }
        // Text field is checked before number field, which is not the order the fields are
        // declared in. For example, if both checkbox and textField are present, checkbox is chosen
        // and cached.
        if (checkbox != null) {
            columnDescriptor = checkbox;
            return checkbox;
        } else if (combobox != null) {
            columnDescriptor = combobox;
            return combobox;
        } else if (textField != null) {
            columnDescriptor = textField;
            return textField;
        } else if (numberField != null) {
            columnDescriptor = numberField;
            return numberField;
        }
        // When no element is configured, nothing is cached, so the next call checks the element
        // fields again.
        return null;
    }

    /**
     * @param columnDescriptor
     *            the columnDescriptor to set
     */
    public void setColumnDescriptor(
            IDeviceConfigurationItemDescriptor columnDescriptor) {
        this.columnDescriptor = columnDescriptor;
    }

    /**
     * @return the dataClassConstructorIndex
     */
    public Integer getDataClassConstructorIndex() {
        return dataClassConstructorIndex;
    }

    /**
     * @param dataClassConstructorIndex
     *            the dataClassConstructorIndex to set
     */
    protected void setDataClassConstructorIndex(
            Integer dataClassConstructorIndex) {
        this.dataClassConstructorIndex = dataClassConstructorIndex;
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return extracted data from DTO or null.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Object convertDtoToData(Object dto) {
        // A descriptor set through setColumnDescriptor takes priority over any of the XML elements
        // here.
        IDeviceConfigurationItemDescriptor descriptor = getColumnDescriptor();
        if (descriptor != null) {
            Collection<IProperty<?>> properties = descriptor
                    .convertConfigurationItemValueToProperties(dto);
            // Only the first property in iteration order is used; any further properties are
            // ignored.
            if (properties != null && !properties.isEmpty()) {
                // The shown descriptors return an empty collection on failure, in which case
                // null is returned.
                IProperty property = properties.iterator().next();
                return property.getValue();
            }
        }
        return null;
    }

    /**
     * @return declared value type or null.
     */
    public Class<?> getDeclaredType() {
        // This reads the element fields directly and ignores columnDescriptor, so a descriptor set
        // by hand does not change the reported type.
        if (checkbox != null) {
            return checkbox.getDataClass();
        } else if (combobox != null) {
            return combobox.getDataClass();
        } else if (textField != null) {
            // A text field is always reported as String, without asking the descriptor for its
            // data class.
            return String.class;
        } else if (numberField != null) {
            return numberField.getDataClass();
        }
        return null;
    }
}
