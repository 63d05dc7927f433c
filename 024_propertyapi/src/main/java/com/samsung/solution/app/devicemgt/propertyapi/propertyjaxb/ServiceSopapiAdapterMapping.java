/*
 * Holds the adapter mapping string of one service element. Service.getServiceMapping stores it
 * under the owning element's referenceId, and copy entries that name that id receive the same
 * string.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "adapterMapping" })
public class ServiceSopapiAdapterMapping {

	// Required element, whitespace-collapsed by CollapsedStringAdapter, so leading and trailing
	// spaces and line breaks around the text are removed.
	@XmlElement(name = "adapterMapping", namespace="http://www.samsung.com/dpd/properties-items", required = true)
    @XmlJavaTypeAdapter(value = CollapsedStringAdapter.class)
    private String adapterMapping;

    public ServiceSopapiAdapterMapping() {
    }

    public ServiceSopapiAdapterMapping(String adapterMapping) {
		this.adapterMapping = adapterMapping;
    }

    public String getAdapterMapping() {
		return adapterMapping;
	}
    
    public void setAdapterMapping(String adapterMapping) {
		this.adapterMapping = adapterMapping;
	}
}
