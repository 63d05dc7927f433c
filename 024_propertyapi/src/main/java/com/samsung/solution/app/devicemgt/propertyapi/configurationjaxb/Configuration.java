/*
 * Maps the root configuration element, which holds an ordered list of top-level Category trees.
 * getCategory returns the live list, created on first access, and addCategory appends to that same
 * list.
 */
package com.samsung.solution.app.devicemgt.propertyapi.configurationjaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"category"})
@XmlRootElement(name = "configuration", namespace = "http://www.samsung.com/dpd/configuration-items")
public class Configuration {
    // Holds the same namespace string that the annotations repeat literally; changing it here does
    // not change the mappings.
    public static final String CONFIGURATION_NAMESPACE = "http://www.samsung.com/dpd/configuration-items";
    @XmlElement(namespace = "http://www.samsung.com/dpd/configuration-items", required = true)
    private List<Category> category;

    public List<Category> getCategory() {
        if (this.category == null) {
            this.category = new ArrayList<>();
        }

        return this.category;
    }

    // Creates the list when it is absent, as getCategory does, so the two methods can be called in
    // any order.
    public void addCategory(Category category) {
        if (this.category == null) {
            this.category = new ArrayList<>();
        }
        this.category.add(category);
    }
}
