/*
 * Groups the data collection rules of one properties set for JAXB: a required propertiesId
 * attribute, wrapped sets of plugin property ids to collect or suppress, and a wrapped list of
 * per-property DataCollectionMappingProperty entries. Entries added through
 * dataCollectionMappingProperty also go into a transient map keyed by property id for lookup. Only
 * that method fills the map: unmarshalling and the list setter leave it as it is, so after reading
 * XML the map is null while the list holds the entries.
 */
package com.samsung.solution.app.devicemgt.propertyapi.datacollectionmappingjaxb;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"additionalDataCollectionPluginPropertyIds", "suppressedDataCollectionPluginPropertyIds", "dataCollectionMappingProperties" })
@XmlRootElement(name = "dataCollectionPropertiesMapping")
public class DataCollectionsMapping {
	// CollapsedStringAdapter trims the attribute and collapses inner whitespace runs, and @XmlID
	// makes the value a document-wide ID that IDREF fields can point at.
	@XmlAttribute(name = "propertiesId", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlID
	@XmlSchemaType(name = "ID")
	protected String id;
	@XmlElementWrapper(name = "additionalDataCollectionPlugin")
	@XmlElement(name = "collectPropertyId")
	private Set<String> additionalDataCollectionPluginPropertyIds;
	@XmlElementWrapper(name = "suppressedDataCollectionPlugin")
	@XmlElement(name = "collectPropertyId")
	private Set<String> suppressedDataCollectionPluginPropertyIds;
	@XmlElementWrapper(name = "dataCollectionMappingProperties")
	@XmlElement(name = "mappingProperty")
	private List<DataCollectionMappingProperty> dataCollectionMappingProperties;
    // Marked transient so JAXB neither writes nor fills it; it serves only as an index over the
    // list.
    @XmlTransient
	private Map<String, DataCollectionMappingProperty> dataCollectionMappingPropertyMap;

	public DataCollectionsMapping(){
		//JAXB
	}

	public DataCollectionsMapping(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Set<String> getAdditionalDataCollectionPluginPropertyIds() {
		return additionalDataCollectionPluginPropertyIds;
	}

	public void setAdditionalDataCollectionPluginPropertyIds(Set<String> additionalDataCollectionPluginPropertyIds) {
		this.additionalDataCollectionPluginPropertyIds = additionalDataCollectionPluginPropertyIds;
	}

	// Sets are created lazily as LinkedHashSet, keeping insertion order and ignoring duplicate
	// ids.
	public void additionalDataCollectionPluginPropertyId(final String pluginPropertyId) {
		if (additionalDataCollectionPluginPropertyIds == null) {
			additionalDataCollectionPluginPropertyIds = new LinkedHashSet<String>();
		}
		additionalDataCollectionPluginPropertyIds.add(pluginPropertyId);
	}

	public Set<String> getSuppressedDataCollectionPluginPropertyIds() {
		return suppressedDataCollectionPluginPropertyIds;
	}

	public void setSuppressedDataCollectionPluginPropertyIds(Set<String> suppressedDataCollectionPluginPropertyIds) {
		this.suppressedDataCollectionPluginPropertyIds = suppressedDataCollectionPluginPropertyIds;
	}

	public void suppressedDataCollectionPluginPropertyId(final String pluginPropertyId) {
		if (suppressedDataCollectionPluginPropertyIds == null) {
			suppressedDataCollectionPluginPropertyIds = new LinkedHashSet<String>();
		}
		suppressedDataCollectionPluginPropertyIds.add(pluginPropertyId);
	}

	// Returns the field itself, or null if nothing was added, assigned or unmarshalled.
	public List<DataCollectionMappingProperty> getDataCollectionMappingProperties() {
		return dataCollectionMappingProperties;
	}

	public void setDataCollectionMappingProperties(
			List<DataCollectionMappingProperty> dataCollectionMappingProperties) {
		this.dataCollectionMappingProperties = dataCollectionMappingProperties;
	}

	// Both collections are created on first use, so an instance from either constructor, or one
	// just unmarshalled, can take entries.
	public void dataCollectionMappingProperty(final DataCollectionMappingProperty collectionMappingProperty) {
		if (dataCollectionMappingProperties == null) {
			dataCollectionMappingProperties = new ArrayList<DataCollectionMappingProperty>();
		}
		if(dataCollectionMappingPropertyMap == null){
			dataCollectionMappingPropertyMap = new LinkedHashMap<>();
		}
		dataCollectionMappingProperties.add(collectionMappingProperty);
		// Duplicate property ids are not rejected: adding A and then B, both with id "x", leaves
		// the list as [A, B] but the map as {x=B}, since put replaces the earlier value.
		dataCollectionMappingPropertyMap.put(collectionMappingProperty.getPropertyId(), collectionMappingProperty);
	}

	public Map<String, DataCollectionMappingProperty> getDataCollectionMappingPropertyMap() {
		return dataCollectionMappingPropertyMap;
	}

	// Replacing the map does not touch the list, so the two can disagree.
	public void setDataCollectionMappingPropertyMap(
			Map<String, DataCollectionMappingProperty> dataCollectionMappingPropertyMap) {
		this.dataCollectionMappingPropertyMap = dataCollectionMappingPropertyMap;
	}

}
