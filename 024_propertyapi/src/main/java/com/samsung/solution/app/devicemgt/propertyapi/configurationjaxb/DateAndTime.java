/*
 * Binds the dateAndTime element of the configuration-items namespace through JAXB field access,
 * with a required ID and an optional label, localization key and view type, all as attributes.
 * getViewType falls back to "dateAndTimeSelector" when the attribute is absent, while
 * getViewTypeClean returns the raw field that JAXB actually marshals.
 */
package com.samsung.solution.app.devicemgt.propertyapi.configurationjaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "dateAndTime", namespace = "http://www.samsung.com/dpd/configuration-items")
public class DateAndTime {

    /**
     * CollapsedStringAdapter trims the required ID and collapses its inner whitespace on
     * unmarshalling, and the value must be unique among the document's IDs.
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
    @XmlAttribute(name = "viewType")
    private String viewType;

    public DateAndTime() {
		super();
	}

	public DateAndTime(String id, String label,
			String labelLocalizationKey, String viewType) {
		super();
		this.id = id;
		this.label = label;
		this.labelLocalizationKey = labelLocalizationKey;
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
     * Never returns null. An absent attribute, or one cleared with setViewType(null), yields
     * "dateAndTimeSelector".
     */
    public String getViewType() {
        if (viewType == null) {
            return "dateAndTimeSelector";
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
