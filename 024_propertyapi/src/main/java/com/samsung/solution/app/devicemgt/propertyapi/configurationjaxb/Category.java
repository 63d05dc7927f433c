/*
 * Maps a category element, the node of the configuration tree. A category keeps an ordered mixed
 * list of child categories and field elements, so categories can nest to any depth, while
 * Configuration holds the top-level ones. Both the getter and addCategory create the child list
 * lazily, so code that reaches it through either never sees null. Id, labels and priority are
 * plain attributes.
 */
package com.samsung.solution.app.devicemgt.propertyapi.configurationjaxb;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"categoryOrActionOrTextField"})
@XmlRootElement(name = "category", namespace = "http://www.samsung.com/dpd/configuration-items")
public class Category {
    // On unmarshal, each child element's name decides which Java class is stored in the list; on
    // marshal, each object's class decides the element name. Document order is kept, so a category
    // followed by an action comes back as a Category and then an Action in the list.
    @XmlElements({@XmlElement(name = "category", namespace = "http://www.samsung.com/dpd/configuration-items", type = Category.class), @XmlElement(name = "action", namespace = "http://www.samsung.com/dpd/configuration-items", type = Action.class), @XmlElement(name = "textField", namespace = "http://www.samsung.com/dpd/configuration-items", type = TextField.class), @XmlElement(name = "dateAndTime", namespace = "http://www.samsung.com/dpd/configuration-items", type = DateAndTime.class), @XmlElement(name = "combobox", namespace = "http://www.samsung.com/dpd/configuration-items", type = Combobox.class), @XmlElement(name = "numberField", namespace = "http://www.samsung.com/dpd/configuration-items", type = NumberField.class), @XmlElement(name = "decimalNumberField", namespace = "http://www.samsung.com/dpd/configuration-items", type = DecimalNumberField.class), @XmlElement(name = "decimalNumberStepperField", namespace = "http://www.samsung.com/dpd/configuration-items", type = DecimalNumberStepperField.class), @XmlElement(name = "checkbox", namespace = "http://www.samsung.com/dpd/configuration-items", type = Checkbox.class), @XmlElement(name = "credentialsPanel", namespace = "http://www.samsung.com/dpd/configuration-items", type = CredentialsPanel.class), @XmlElement(name = "grid", namespace = "http://www.samsung.com/dpd/configuration-items", type = Grid.class), @XmlElement(name = "externalView", namespace = "http://www.samsung.com/dpd/configuration-items", type = ExternalView.class)})
    private List<Object> categoryOrActionOrTextField;
    // The id is whitespace-collapsed by the adapter, so " x  y " becomes "x y", and it serves as
    // the XmlID key for references.
    @XmlAttribute(name = "id", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "ID")
    @XmlID
    private String id;
    @XmlAttribute(name = "label")
    private String label;
    @XmlAttribute(name = "labelLocalizationKey")
    private String labelLocalizationKey;
    // Optional attribute. It is null when absent, and the getter supplies no default.
    @XmlAttribute(name = "priority")
    private BigInteger priority;

    // JAXB uses this constructor on unmarshal; the list stays null until first accessed.
    public Category() {
    }

    // Leaves the child list and priority null. Children are added later through addCategory or
    // through the live list returned by the getter.
    public Category(String id, String label, String labelLocalizationKey) {
        this.id = id;
        this.label = label;
        this.labelLocalizationKey = labelLocalizationKey;
    }

    // Only adds categories; other child kinds go through getCategoryOrActionOrTextField().add. A
    // null argument is appended as is.
    public void addCategory(Category category) {
        if (categoryOrActionOrTextField == null)
            categoryOrActionOrTextField = new ArrayList<>();
        categoryOrActionOrTextField.add(category);
    }

    // Returns the live list, not a copy, so adding or removing through it changes what gets
    // marshalled. There is no setter.
    public List<Object> getCategoryOrActionOrTextField() {
        if (this.categoryOrActionOrTextField == null) {
            this.categoryOrActionOrTextField = new ArrayList<>();
        }

        return this.categoryOrActionOrTextField;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public String getLabelLocalizationKey() {
        return this.labelLocalizationKey;
    }

    public void setLabelLocalizationKey(String value) {
        this.labelLocalizationKey = value;
    }

    public BigInteger getPriority() {
        return this.priority;
    }

    public void setPriority(BigInteger value) {
        this.priority = value;
    }
}
