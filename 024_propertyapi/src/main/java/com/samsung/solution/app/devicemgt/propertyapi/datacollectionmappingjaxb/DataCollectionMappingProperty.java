/*
 * Describes, as a JAXB-bound element, the data collection rules for one property: a propertyId
 * attribute and two wrapped lists of collectPropertyId elements, one for ids collected in addition
 * and one for ids suppressed. JAXB fills the fields directly, while mappings built by hand use the
 * add methods, which create each set on first use.
 */
package com.samsung.solution.app.devicemgt.propertyapi.datacollectionmappingjaxb;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"additionalDataCollectionPropertyIds", "suppressedDataCollectionPropertyIds" })
@XmlRootElement(name = "dataCollectionPropertiesMapping")
public class DataCollectionMappingProperty {

	@XmlAttribute(name = "propertyId")
	private String propertyId;
	@XmlElementWrapper(name = "additionalDataCollection")
	@XmlElement(name = "collectPropertyId")
	private Set<String> additionalDataCollectionPropertyIds;
	@XmlElementWrapper(name = "suppressedDataCollection")
	@XmlElement(name = "collectPropertyId")
	private Set<String> suppressedDataCollectionPropertyIds;

	// JAXB uses this no-argument constructor when unmarshalling; both sets start null.
	public DataCollectionMappingProperty(){
		//JAXB
	}

	public DataCollectionMappingProperty(String propertyId) {
		this.propertyId = propertyId;
	}

	public String getPropertyId() {
		return propertyId;
	}

	public void setPropertyId(final String propertyId) {
		this.propertyId = propertyId;
	}

	// Returns null until a set is assigned or an id is added; the returned set is the field
	// itself, so edits to it change this object.
	public Set<String> getAdditionalDataCollectionPropertyIds() {
		return additionalDataCollectionPropertyIds;
	}

	public void setAdditionalDataCollectionPropertyIds(Set<String> additionalDataCollectionPropertyIds) {
		this.additionalDataCollectionPropertyIds = additionalDataCollectionPropertyIds;
	}

	// A LinkedHashSet keeps insertion order and drops repeats: adding "a", "b", "a" gives [a, b].
	// After a setter call, ids go into the set the caller passed in.
	public void additionalDataCollectionPropertyId(final String propertyId) {
		if (additionalDataCollectionPropertyIds == null) {
			additionalDataCollectionPropertyIds = new LinkedHashSet<String>();
		}
		additionalDataCollectionPropertyIds.add(propertyId);
	}

	public Set<String> getSuppressedDataCollectionPropertyIds() {
		return suppressedDataCollectionPropertyIds;
	}

	public void setSuppressedDataCollectionPropertyIds(Set<String> suppressedDataCollectionPropertyIds) {
		this.suppressedDataCollectionPropertyIds = suppressedDataCollectionPropertyIds;
	}

	public void suppressedDataCollectionPropertyId(final String propertyId) {
		if (suppressedDataCollectionPropertyIds == null) {
			suppressedDataCollectionPropertyIds = new LinkedHashSet<String>();
		}
		suppressedDataCollectionPropertyIds.add(propertyId);
	}
}
