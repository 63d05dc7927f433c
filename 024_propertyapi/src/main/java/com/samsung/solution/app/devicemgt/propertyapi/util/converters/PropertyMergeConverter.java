/*
 * Merges several Properties documents into one Properties that carries this converter's own id and
 * rank. addProperties flattens each document into a MergeProperties, stored in a slot keyed by its
 * rank. Properties and nested categories go into a tree of MergeCategory nodes. Enums, services,
 * SNMP entries, data collection entries and localizations go into flat maps keyed by id or name.
 * createProperties then folds the slots together from lowest rank to highest, rebuilds
 * PropertyCategory trees from the merged nodes, and sorts the top-level list. When two slots
 * define the same key, the lower-ranked slot keeps its entry and the key is reported in the
 * caller's list.
 */
package com.samsung.solution.app.devicemgt.propertyapi.util.converters;

import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.DataCollectionAdditional;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.DataCollectionSuppressed;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.Properties;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.Property;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.PropertyCategory;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.PropertyEnum;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.PropertyLocalization;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.PropertyServiceDefinition;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.SnmpSopapi;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.SnmpSopapiField;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.SnmpSopapiPluginDefinition;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.SnmpSopapiReference;
import com.samsung.solution.app.devicemgt.propertyapi.util.validation.PropertyRankAnalysis;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

/**
 * @formatter:off
 * PropertyMergeConverter added Property, then merge when needed.
 * Can help to create Properties that are preparation for rank.
 * @formatter:on
 */
public class PropertyMergeConverter {
	private final String id;
	private final Integer rank;
	/**
	 * A TreeMap with natural ordering, so values() yields the slots in ascending rank; merging
	 * relies on that order. Ranks must not be null, because such a map rejects null keys.
	 */
	private final Map<Integer, MergeProperties> mergePropertiesByRank;
	/**
	 * Ids of documents already placed in a slot; used to ignore a second add of the same id.
	 */
	private final Set<String> addedProperties;

	public PropertyMergeConverter(String id, Integer rank) {
		this.id = id;
		this.rank = rank;
		mergePropertiesByRank = new TreeMap<>();
		addedProperties = new LinkedHashSet<>();
	}

	/**
	 * Returns the field itself rather than a copy, so any change the caller makes alters which ids
	 * later adds will skip.
	 */
	public Set<String> getAddedProperties() {
		return addedProperties;
	}

	/**
	 * @formatter:off
	 * Rank analysis by property and added to mergeProperties.
	 * When rank duplicated, increase rank number and record the properties id.
	 * @formatter:on
	 */
	public void addProperties(Properties properties, Set<String> duplicatesRankPropertiesIds) {
		// A repeated id returns before any rank analysis or slot search, and it is not recorded as
		// a duplicate.
		if (addedProperties.contains(properties.getId())) {
			return;
		}
		// Runs before getRank is read below.
		PropertyRankAnalysis.rankAnalysis(properties);

		Integer rank = properties.getRank();
		// Finds the first free rank at or above the requested one. For example, with ranks 5 and 6
		// taken, a document of rank 5 tries 5, then 6, and lands on 7.
		while (mergePropertiesByRank.containsKey(rank)) {
			++rank;
			// The caller's set is optional; passing null skips recording. The id is added once per
			// step, but the set keeps it only once.
			if (duplicatesRankPropertiesIds != null) {
				duplicatesRankPropertiesIds.add(properties.getId());
			}
		}

		MergeProperties mergeProperties = new MergeProperties();
		// Items at the top of the document land in the root node, which wraps no category.
		propertiesTraverse(properties.getCategory(), mergeProperties, mergeProperties.mergeCategory);
		mergePropertiesByRank.put(rank, mergeProperties);

		// The id is recorded only once the slot has been stored.
		addedProperties.add(properties.getId());
	}

	/**
	 * @formatter:off
	 * Properties traverse and each object classfiy to merge property type
	 * @formatter:on
	 */
	private static void propertiesTraverse(List<Object> categories, MergeProperties mergeProperties,
	                                       MergeCategory mergeCategory) {
		// Objects of any other type are skipped. Within one document, put replaces an earlier
		// entry with the same key without reporting it.
		for (Object propertyObject : categories) {
			if (propertyObject instanceof Property) {
				Property property = (Property) propertyObject;
				mergeCategory.addProperty(property.getId(), property);
			} else if (propertyObject instanceof PropertyCategory) {
				PropertyCategory propertyCategory = (PropertyCategory) propertyObject;
				// The node keeps the original PropertyCategory object; its child list is cleared
				// and refilled later when the output is built.
				MergeCategory newMergeCategory = new MergeCategory(propertyCategory);
				mergeCategory.addCategory(propertyCategory.getId(), newMergeCategory);
				// Recursion carries the same MergeProperties down, so enums, services and the
				// other flat kinds nested at any depth are still collected in the document-wide
				// maps.
				propertiesTraverse(propertyCategory.getCategory(), mergeProperties, newMergeCategory);
			} else if (propertyObject instanceof PropertyEnum) {
				PropertyEnum propertyEnum = (PropertyEnum) propertyObject;
				mergeProperties.enums.put(propertyEnum.getId(), propertyEnum);
			} else if (propertyObject instanceof PropertyServiceDefinition) {
				PropertyServiceDefinition propertyServiceDefinition = (PropertyServiceDefinition) propertyObject;
				mergeProperties.services.put(propertyServiceDefinition.getReferenceId(), propertyServiceDefinition);
			} else if (propertyObject instanceof SnmpSopapiPluginDefinition) {
				SnmpSopapiPluginDefinition snmpSopapiPluginDefinition = (SnmpSopapiPluginDefinition) propertyObject;
				mergeProperties.sopapiPluginDefinitions.put(snmpSopapiPluginDefinition.getPluginName(),
				                                            snmpSopapiPluginDefinition);
			} else if (propertyObject instanceof SnmpSopapi) {
				SnmpSopapi snmpSopapi = (SnmpSopapi) propertyObject;
				mergeProperties.sopapis.put(snmpSopapi.getSopapiName(), snmpSopapi);
			} else if (propertyObject instanceof SnmpSopapiField) {
				SnmpSopapiField snmpSopapiField = (SnmpSopapiField) propertyObject;
				mergeProperties.sopapiFields.put(snmpSopapiField.getSopapiName(), snmpSopapiField);
			} else if (propertyObject instanceof SnmpSopapiReference) {
				SnmpSopapiReference snmpSopapiReference = (SnmpSopapiReference) propertyObject;
				mergeProperties.sopapiReferences.put(snmpSopapiReference.getSopapiName(), snmpSopapiReference);
			} else if (propertyObject instanceof DataCollectionAdditional) {
				DataCollectionAdditional dataCollectionAdditional = (DataCollectionAdditional) propertyObject;
				mergeProperties.dataCollectionAdditionals.put(dataCollectionAdditional.getPropertyId(),
				                                              dataCollectionAdditional);
			} else if (propertyObject instanceof DataCollectionSuppressed) {
				DataCollectionSuppressed dataCollectionSuppressed = (DataCollectionSuppressed) propertyObject;
				mergeProperties.dataCollectionSuppresseds.put(dataCollectionSuppressed.getPropertyId(),
				                                              dataCollectionSuppressed);
			} else if (propertyObject instanceof PropertyLocalization) {
				PropertyLocalization propertyLocalization = (PropertyLocalization) propertyObject;
				mergeProperties.propertyLocalizations.put(propertyLocalization.getLabelLocalizationKey(),
				                                          propertyLocalization);
			}
		}
	}

	/**
	 * @formatter:off
	 * Merged MergeProperties by registered properties
	 * @formatter:on
	 */
	private MergeProperties mergeProperties(List<String> duplicatesErrors) {
		// A fresh accumulator, so the stored slots serve as sources. Slots are folded in ascending
		// rank, which is why the lower rank wins each collision.
		MergeProperties mergeProperties = new MergeProperties();
		for (MergeProperties mergePropertiesSub : mergePropertiesByRank.values()) {
			mergeProperties(mergeProperties, mergePropertiesSub, duplicatesErrors);
		}
		return mergeProperties;
	}

	private void mergeProperties(MergeProperties mergeProperties, MergeProperties mergePropertiesSub,
	                             List<String> duplicatesErrors) {
		// Categories get a separate walk because matching category ids merge their contents
		// instead of being reported.
		mergeCategoryTraverse(mergeProperties.mergeCategory, mergePropertiesSub.mergeCategory, duplicatesErrors);
		mergeDuplicateCheck(mergeProperties.enums, mergePropertiesSub.enums, duplicatesErrors);
		mergeDuplicateCheck(mergeProperties.services, mergePropertiesSub.services, duplicatesErrors);
		mergeDuplicateCheck(mergeProperties.sopapiPluginDefinitions, mergePropertiesSub.sopapiPluginDefinitions,
		                    duplicatesErrors);
		mergeDuplicateCheck(mergeProperties.sopapis, mergePropertiesSub.sopapis, duplicatesErrors);
		mergeDuplicateCheck(mergeProperties.sopapiFields, mergePropertiesSub.sopapiFields, duplicatesErrors);
		mergeDuplicateCheck(mergeProperties.sopapiReferences, mergePropertiesSub.sopapiReferences, duplicatesErrors);
		mergeDuplicateCheck(mergeProperties.dataCollectionAdditionals, mergePropertiesSub.dataCollectionAdditionals,
		                    duplicatesErrors);
		mergeDuplicateCheck(mergeProperties.dataCollectionSuppresseds, mergePropertiesSub.dataCollectionSuppresseds,
		                    duplicatesErrors);
		mergeDuplicateCheck(mergeProperties.propertyLocalizations, mergePropertiesSub.propertyLocalizations,
		                    duplicatesErrors);
	}

	/**
	 * @formatter:off
	 * Merged MergeCategory by registered MergeCategory
	 * @formatter:on
	 */
	private static void mergeCategoryTraverse(MergeCategory mergeCategory, MergeCategory mergeCategorySub,
	                                          List<String> duplicatesErrors) {
		// Properties at this level collide by id just like the flat maps.
		mergeDuplicateCheck(mergeCategory.getProperties(), mergeCategorySub.getProperties(), duplicatesErrors);
		Map<String, MergeCategory> categories = mergeCategory.getCategories();
		Map<String, MergeCategory> categoriesSub = mergeCategorySub.getCategories();
		for (Entry<String, MergeCategory> idCategorySub : categoriesSub.entrySet()) {
			// When both sides have the same category id, their children are merged recursively.
			// The accumulator's node and its wrapped PropertyCategory are kept, and the category
			// id itself is never reported.
			if (categories.containsKey(idCategorySub.getKey())) {
				MergeCategory mergeCategoryChild = categories.get(idCategorySub.getKey());
				mergeCategoryTraverse(mergeCategoryChild, idCategorySub.getValue(), duplicatesErrors);
			} else {
				// An unseen category is adopted as the same node object, with its whole subtree,
				// not a copy. Later merges therefore add into the maps held by that slot's node.
				categories.put(idCategorySub.getKey(), idCategorySub.getValue());
			}
		}
	}

	/**
	 * Copies entries from the sub map that are new, and reports the rest. For example, with A
	 * already present and a sub map holding A and B, A is appended to the error list and B is
	 * inserted. Only the bare key is reported, without its kind, and the same key may appear more
	 * than once.
	 */
	private static <T> void mergeDuplicateCheck(Map<String, T> mergeMap, Map<String, T> mergeMapSub,
	                                            List<String> duplicatesErrors) {
		for (Entry<String, T> idMergeSub : mergeMapSub.entrySet()) {
			String id = idMergeSub.getKey();
			if (mergeMap.containsKey(id)) {
				duplicatesErrors.add(id);
			} else {
				mergeMap.put(id, idMergeSub.getValue());
			}
		}
	}

	/**
	 * The sequence is: merge the slots, build the output, then sort. The output takes its id and
	 * rank from the constructor, not from the added documents.
	 */
	public Properties createProperties(List<String> duplicatesErrors) {
		Properties properties = new Properties(this.id, this.rank);
		MergeProperties mergeProperties = mergeProperties(duplicatesErrors);
		createProperties(properties, mergeProperties);
		// Applied to the top-level list only after every kind of entry has been added.
		PropertiesRankComparator.sortPropertiesByRank(properties.getCategory());
		return properties;
	}

	/**
	 * Adds the root properties first, then the categories, then each flat kind in a fixed order.
	 * Within each kind, LinkedHashMap order puts entries from lower-ranked slots first.
	 */
	private static void createProperties(Properties properties, MergeProperties mergeProperties) {
		MergeCategory mergeCategory = mergeProperties.mergeCategory;
		Map<String, Property> propertyMap = mergeCategory.properties;
		for (Property property : propertyMap.values()) {
			properties.addProperty(property);
		}
		Map<String, MergeCategory> categories = mergeCategory.getCategories();
		for (MergeCategory category : categories.values()) {
			PropertyCategory propertyCategory = category.propertyCategory;
			// Drops the children the wrapped category had in its source document, so that only the
			// merged children are added and none appear twice. This changes the input's category
			// objects in place.
			propertyCategory.getCategory().clear();
			createCategoryTraverse(propertyCategory, category);
			properties.addCategory(propertyCategory);
		}
		for (PropertyEnum propertyEnum : mergeProperties.enums.values()) {
			properties.addEnum(propertyEnum);
		}
		for (PropertyServiceDefinition propertyServiceDefinition : mergeProperties.services.values()) {
			properties.addServiceDefinition(propertyServiceDefinition);
		}
		for (SnmpSopapiPluginDefinition snmpSopapiPluginDefinition : mergeProperties.sopapiPluginDefinitions.values()) {
			properties.addSnmpSopapiPluginDefinition(snmpSopapiPluginDefinition);
		}
		for (SnmpSopapi snmpSopapi : mergeProperties.sopapis.values()) {
			properties.addSopapi(snmpSopapi);
		}
		for (SnmpSopapiField snmpSopapiField : mergeProperties.sopapiFields.values()) {
			properties.addSopapiField(snmpSopapiField);
		}
		for (SnmpSopapiReference snmpSopapiReference : mergeProperties.sopapiReferences.values()) {
			properties.addSopapiReference(snmpSopapiReference);
		}
		for (DataCollectionAdditional dataCollectionAdditional : mergeProperties.dataCollectionAdditionals.values()) {
			properties.addDataCollectionAdditional(dataCollectionAdditional);
		}
		for (DataCollectionSuppressed dataCollectionSuppressed : mergeProperties.dataCollectionSuppresseds.values()) {
			properties.addDataCollectionSuppressed(dataCollectionSuppressed);
		}
		for (PropertyLocalization propertyLocalization : mergeProperties.propertyLocalizations.values()) {
			properties.addLocalization(propertyLocalization);
		}
	}

	/**
	 * Builds the tree depth first, and at each level adds properties before subcategories.
	 */
	private static void createCategoryTraverse(PropertyCategory parentPropertyCategory, MergeCategory mergeCategory) {
		Map<String, Property> properties = mergeCategory.getProperties();
		for (Property property : properties.values()) {
			parentPropertyCategory.addProperty(property);
		}
		Map<String, MergeCategory> categories = mergeCategory.getCategories();
		for (MergeCategory category : categories.values()) {
			PropertyCategory propertyCategory = category.propertyCategory;
			propertyCategory.getCategory().clear();
			// The category is attached before it is filled; since the parent holds a reference,
			// its children still appear once recursion adds them.
			parentPropertyCategory.addCategory(propertyCategory);
			createCategoryTraverse(propertyCategory, category);
		}
	}

	/**
	 * Per-document bucket of everything found while walking that document; the same type also
	 * serves as the accumulator when merging.
	 */
	private final static class MergeProperties {
		private final MergeCategory mergeCategory;
		private final Map<String, PropertyEnum> enums;
		private final Map<String, PropertyServiceDefinition> services;
		private final Map<String, SnmpSopapiPluginDefinition> sopapiPluginDefinitions;
		private final Map<String, SnmpSopapi> sopapis;
		private final Map<String, SnmpSopapiField> sopapiFields;
		private final Map<String, SnmpSopapiReference> sopapiReferences;
		private final Map<String, PropertyLocalization> propertyLocalizations;
		private final Map<String, DataCollectionAdditional> dataCollectionAdditionals;
		private final Map<String, DataCollectionSuppressed> dataCollectionSuppresseds;

		public MergeProperties() {
			// The root wraps null because top-level items belong to the Properties document
			// itself; the build step never reads the root's wrapped category.
			this.mergeCategory = new MergeCategory(null);
			this.enums = new LinkedHashMap<>();
			this.services = new LinkedHashMap<>();
			this.sopapiPluginDefinitions = new LinkedHashMap<>();
			this.sopapis = new LinkedHashMap<>();
			this.sopapiFields = new LinkedHashMap<>();
			this.sopapiReferences = new LinkedHashMap<>();
			this.propertyLocalizations = new LinkedHashMap<>();
			this.dataCollectionAdditionals = new LinkedHashMap<>();
			this.dataCollectionSuppresseds = new LinkedHashMap<>();
		}
	}

	/**
	 * @formatter:off
	 * MergeCategory wrapped PropertyCategory.
	 * Can merge and split the PropertyCategory's category and property.
	 * @formatter:on
	 */
	private final static class MergeCategory {
		/**
		 * Null only for the root node of a MergeProperties.
		 */
		private final PropertyCategory propertyCategory;
		/**
		 * Child nodes keyed by category id; insertion order decides the output order.
		 */
		private final Map<String, MergeCategory> categories;
		private final Map<String, Property> properties;

		public MergeCategory(PropertyCategory propertyCategory) {
			this.propertyCategory = propertyCategory;
			this.categories = new LinkedHashMap<>();
			this.properties = new LinkedHashMap<>();
		}

		public void addCategory(String id, MergeCategory mergeCategory) {
			categories.put(id, mergeCategory);
		}

		public void addProperty(String id, Property property) {
			properties.put(id, property);
		}

		public Map<String, MergeCategory> getCategories() {
			return categories;
		}

		public Map<String, Property> getProperties() {
			return properties;
		}
	}
}
