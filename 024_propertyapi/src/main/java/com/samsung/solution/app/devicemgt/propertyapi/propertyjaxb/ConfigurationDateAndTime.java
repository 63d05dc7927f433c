/*
 * Binds a dateAndTime XML element in the properties-items namespace, whose only child is an
 * optional viewType. JAXB reads and writes the private field directly, so a missing element leaves
 * it null, and the getter supplies a default on read.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "viewType"
})
@XmlRootElement(name = "dateAndTime", namespace = "http://www.samsung.com/dpd/properties-items")
public class ConfigurationDateAndTime {

    @XmlElement(name = "viewType", namespace = "http://www.samsung.com/dpd/properties-items")
    private String viewType;

    public ConfigurationDateAndTime()
    {

    }

    public ConfigurationDateAndTime(String viewType)
    {
        this.viewType = viewType;
    }

    /**
     * Gets the value of the viewType property.
     */
    public String getViewType() {
        // A null viewType reads as "dateAndTimeSelector". Calling setViewType(null) brings that
        // default back, since no getter here exposes the raw null.
        if (viewType == null) {
            return "dateAndTimeSelector";
        } else {
            return viewType;
        }
    }

    /**
     * Sets the value of the viewType property.
     * 
     * @param viewType
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

}
