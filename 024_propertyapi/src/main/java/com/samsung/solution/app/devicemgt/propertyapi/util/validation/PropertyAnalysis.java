package com.samsung.solution.app.devicemgt.propertyapi.util.validation;

import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.ConfigurationComboboxEnum;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.DataBase;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.DataBaseMapping;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.Properties;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.Property;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.PropertyCategory;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.PropertyEnum;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.PropertyEnumElement;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.PropertyLocalization;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.PropertyType;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class contains information about various properties of information
 * contained in Properties.
 * 
 */
public class PropertyAnalysis {
    /** The id set. */
    private final Set<String> idSet = new LinkedHashSet<>();
    
    /** The exist localization keys set. */
    private final Set<String> existLocalizationKeysSet = new LinkedHashSet<>();
    
    /** The exist localization keys repeats set. */
    private final Set<String> existLocalizationKeysRepeatsSet = new LinkedHashSet<>();
    
    /** The required localization keys map. */
    private final Map<String, Set<String>> requiredLocalizationKeysMap = new LinkedHashMap<>();
    
    /** The not exist required localization keys map. */
    private final Map<String, Set<String>> notExistRequiredLocalizationKeysMap = new LinkedHashMap<>();
    
    /** The incorrect localization keys map. */
    private final Map<String, String> incorrectLocalizationKeysMap = new LinkedHashMap<>();
    
    /** The suspicious localization keys map. */
    private final Map<String, String> suspiciousLocalizationKeysMap = new LinkedHashMap<>();
    
    /** The not unique id set. */
    private final Set<String> notUniqueIdSet = new LinkedHashSet<>();
    
    /** The db column id set. */
    private final Set<String> dbColumnIdSet = new LinkedHashSet<>();
    
    /** The not unique db column id set. */
    private final Set<String> notUniqueDbColumnIdSet = new LinkedHashSet<>();
    
    /** The incorrect length db column id set. */
    private final Set<String> incorrectLengthDbColumnIdSet = new LinkedHashSet<>();
    
    /** The required enum id set. */
    private final Set<String> requiredEnumIdSet = new LinkedHashSet<>();
    
    /** The not exist enum id set. */
    private final Set<String> notExistEnumIdSet = new LinkedHashSet<>();
    
    /** The empty types id set. */
    private final Set<String> emptyTypesIdSet = new LinkedHashSet<>();
    
    /** The empty snmp id set. */
    private final Set<String> emptySnmpIdSet = new LinkedHashSet<>();
    
    /** The empty db id set. */
    private final Set<String> emptyDbIdSet = new LinkedHashSet<>();
    
    /** The empty services id set. */
    private final Set<String> emptyServicesIdSet = new LinkedHashSet<>();
    
    /** The empty combobox enum field id set. */
    private final Set<String> emptyComboboxEnumFieldIdSet = new LinkedHashSet<>();
    
    /** The not correct combobox enum field id map. */
    private final Map<String, Set<String>> notCorrectComboboxEnumFieldIdMap = new LinkedHashMap<>();
        
    
    /** The counter all objects. */
    //basic information
    private int counterAllObjects = 0;
    
    /** The counter property category. */
    private int counterPropertyCategory = 0;
    
    /** The counter property. */
    private int counterProperty = 0;
    
    /** The counter enum. */
    private int counterEnum = 0;
    
    /** The counter exist property localization. */
    private int counterExistPropertyLocalization = 0;
    
    /** The counter data base. */
    private int counterDataBase = 0;
    
    /** The counter snmp. */
    private int counterSnmp = 0;
    
    /** The counter service. */
    private int counterService = 0;
    
    /** The counter listing. */
    private int counterListing = 0;
    
    /** The counter data collection. */
    private int counterDataCollection = 0;
    
    /** The counter custom filter. */
    private int counterCustomFilter = 0;
    
    /** The counter profile. */
    private int counterProfile = 0;
    
    /** The counter configuration. */
    private int counterConfiguration = 0;
    
    /** The counter legacy property mapping. */
    private int counterLegacyPropertyMapping = 0;
    
    /**
     * Instantiates a new property analysis.
     *
     * @param properties the properties
     */
    public PropertyAnalysis(Properties properties) {
        //enums
        Map<String, PropertyEnum> enums = properties.getEnums();
        
        //category
        List<Object> category = properties.getCategory();
        
        // Recursive traverse through property tree
        propertiesAnalysis(category, enums);
        
        // Analysis Localization Keys
        for (Map.Entry<String, Set<String>> requiredLocalizationEntry : requiredLocalizationKeysMap.entrySet()) {
            // Keys of this map are property ids; each value holds the localization keys that
            // property asks for, as returned by its getRequiredLocalizationKeys.
            String requiredLocalizationPropertyId = requiredLocalizationEntry.getKey();
            Set<String> requiredLocalizations = requiredLocalizationEntry.getValue();
            for (String requiredLocalization : requiredLocalizations) {
                // This runs after the full tree walk, so a key is found even when its localization
                // or enum element appears later in the document than the property that needs it.
                if (!existLocalizationKeysSet.contains(requiredLocalization)) {
                    // Several missing keys of one property collect into one set under that
                    // property's id; the first miss creates the set.
                    Set<String> notExistSet = notExistRequiredLocalizationKeysMap.get(requiredLocalizationPropertyId);
                    if (notExistSet == null) {
                        notExistSet = new HashSet<>();
                    }
                    notExistSet.add(requiredLocalization);
                    // Putting the set back is needed only the first time, when the set was just
                    // created; later calls replace the entry with the same set.
                    notExistRequiredLocalizationKeysMap.put(requiredLocalizationPropertyId, notExistSet);
                }
            }
        }
        // Enum names come from the javaType of ENUM_TYPE properties; any name with no entry in the
        // enums map ends up in notExistEnumIdSet.
        for (String s : requiredEnumIdSet) {
            if (!enums.containsKey(s)) {
                notExistEnumIdSet.add(s);
            }
        }
    }
    
    /**
     * Properties analysis.
     *
     * @param category the category
     * @param enums the enums
     */
    private void propertiesAnalysis(List<Object> category, Map<String, PropertyEnum> enums) {
        //Recursive traverse through property tree
        for (Object propertyObject : category) {
          //basic information
            if (propertyObject instanceof PropertyCategory) {
                // Each of the four known kinds adds one to the total; objects of any other type
                // are skipped here and by every check below.
                counterAllObjects++;
            } else if (propertyObject instanceof Property) {
                counterAllObjects++;
            } else if (propertyObject instanceof PropertyEnum) {
                counterAllObjects++;
            } else if (propertyObject instanceof PropertyLocalization) {
                counterAllObjects++;
            }
            
            // A label key met a second time goes into the repeats set; the first occurrence is
            // only recorded. A null key is stored as well, and a second null counts as a repeat.
            if (propertyObject instanceof PropertyLocalization) {
                PropertyLocalization propertyLocalization = (PropertyLocalization)propertyObject;
                
                String labelLocalizationKey = propertyLocalization.getLabelLocalizationKey();
                if (existLocalizationKeysSet.contains(labelLocalizationKey)) {
                    existLocalizationKeysRepeatsSet.add(labelLocalizationKey);
                }
                existLocalizationKeysSet.add(labelLocalizationKey);

                // This counter is bumped before errorString is built, so a localization with a
                // null key is reported under its own one-based position among counted
                // localizations, e.g. "3" for the third.
                counterExistPropertyLocalization++;
                
                String errorString = labelLocalizationKey == null 
                        ? Integer.toString(counterExistPropertyLocalization) : labelLocalizationKey;
                
                //analysis
                String analysisError = propertyLocalization.analysisError();
                // analysisError and analysisSuspicious must return non-null, as isEmpty is called
                // on them directly. Two entries with the same errorString overwrite each other, so
                // only the last message for a duplicated key is kept.
                if (!analysisError.isEmpty()) {
                    incorrectLocalizationKeysMap.put(errorString, analysisError);
                }
                
                String analysisSuspicious = propertyLocalization.analysisSuspicious();
                if (!analysisSuspicious.isEmpty()) {
                    suspiciousLocalizationKeysMap.put(errorString, analysisSuspicious);
                }
            }

            // Enum element keys share one set and one counter with standalone localizations, so a
            // key used by both an enum element and a PropertyLocalization is reported as a repeat.
            if (propertyObject instanceof PropertyEnum) {
                PropertyEnum propertyEnum = (PropertyEnum)propertyObject;
                List<PropertyEnumElement> elements = propertyEnum.getElements();
                for (PropertyEnumElement element : elements) {
                    String labelLocalizationKey = element.getLabelLocalizationKey();
                    if (existLocalizationKeysSet.contains(labelLocalizationKey)) {
                        existLocalizationKeysRepeatsSet.add(labelLocalizationKey);
                    }
                    existLocalizationKeysSet.add(labelLocalizationKey);
                    
                    counterExistPropertyLocalization++;
                }
                
                //basic information
                counterEnum++;
            }
            
            // Properties are checked in document order; ids shared by a property and a category
            // land in one set, so such a clash is reported as not unique.
            if (propertyObject instanceof Property) {
               Property property = (Property)propertyObject;
               //analysis
               checkProperty(property, enums);
            }
                
            //recursive call
            if (propertyObject instanceof PropertyCategory) {
                // A category id is recorded before its children are walked, so a child that reuses
                // the parent id is flagged as not unique.
                PropertyCategory propertyCategory = (PropertyCategory)propertyObject;
                //id
                String id = propertyCategory.getId();
                if (idSet.contains(id)) {
                    notUniqueIdSet.add(id);
                }
                idSet.add(id);
                
                //basic information
                counterPropertyCategory++;
                
                // Categories nest recursively; very deep nesting deepens the Java call stack by
                // one frame per level.
                List<Object> category1 = propertyCategory.getCategory();

                propertiesAnalysis(category1, enums);
            }
        }        
    }
    
    /**
     * Check property.
     *
     * @param property the property
     * @param enums the enums
     */
    public void checkProperty(Property property, Map<String, PropertyEnum> enums) {
        //id
        String id = property.getId();
        
        //init typeElement
        PropertyType type = property.getType();
        // getType and getTypeElement must be non-null; there is no guard against either.
        PropertyType.PropType propType = type.getPropType();
        String javaType = type.getTypeElement().getJavaType();
        // A missing javaType marks the property as having an empty type; only a non-null ENUM_TYPE
        // name is added to the required enums.
        if (javaType == null) {
          emptyTypesIdSet.add(id);
        } else if (propType == PropertyType.PropType.ENUM_TYPE) {
          requiredEnumIdSet.add(javaType);
        }
        
        //init dataBase
        if (property.isDataBase()) {
            
            counterDataBase++;
            
            DataBase dataBase = property.getDataBase();
            // Only mapped database elements are checked for column names; getDBElement is cast to
            // DataBaseMapping here, and getColumnName must not return null.
            if (dataBase.isMapping()) {
                
                DataBaseMapping dbElement = (DataBaseMapping) dataBase.getDBElement();
                //analysis unique columnName
                String columnName = dbElement.getColumnName();
                // Column names must be unique over all properties in the tree; the second and
                // later uses are flagged.
                if (dbColumnIdSet.contains(columnName)) {
                    notUniqueDbColumnIdSet.add(columnName);
                }
                dbColumnIdSet.add(columnName);
                // A column name longer than 30 characters is flagged, e.g. a 31-character name;
                // exactly 30 passes.
                if (columnName.length() > 30) {
                    incorrectLengthDbColumnIdSet.add(columnName);
                }
            }
        } else {
            // The empty-id sets record properties lacking the given section, while the counters
            // count those that have it.
            emptyDbIdSet.add(id);
        }
        
        //init snmp
        if (property.isSnmp()) {
            counterSnmp++;
        } else {
            emptySnmpIdSet.add(id);
        }
        
        //init services
        if (property.isService()) {
            counterService++;
        } else {
            emptyServicesIdSet.add(id);
        }
        
        // These four flags are only counted and never produce a per-property entry.
        if (property.isListing()) {
            counterListing++;
        }
        
        if (property.isDataCollection()) {
            counterDataCollection++;
        }
        
        if (property.isCustomFilter()) {
            counterCustomFilter++;
        }
        
        if (property.isProfile()) {
            counterProfile++;
        }
        
        //init configuration
        if (property.isConfiguration()) {
            
            counterConfiguration++;
            
            // Only combobox-enum configurations are compared against enum elements; any other
            // configuration element is only counted.
            Object configurationElement = property.getConfiguration().getConfigurationElement();
            if (configurationElement instanceof ConfigurationComboboxEnum) {
                ConfigurationComboboxEnum configurationComboboxEnum = (ConfigurationComboboxEnum)configurationElement;
                
                //get enum by TypeElement Name
                PropertyEnum propertyEnum = enums.get(javaType);
                if (propertyEnum != null) {
                    
                    //get enum IDs for property
                    Set<String> typeEnumIds = new LinkedHashSet<>();
                    List<PropertyEnumElement> elements = propertyEnum.getElements();
                    for (PropertyEnumElement element : elements) {
                        typeEnumIds.add(element.getId());
                    }
                    
                    //Check configurationComboboxEnum Ids
                    Set<String> configurationComboboxEnumIds = new LinkedHashSet<>();
                    Set<String> incorrectConfigurationComboboxEnumIds = new LinkedHashSet<>();
                    List<String> fieldEnum = configurationComboboxEnum.getFieldEnum();
                    // Each listed field value is sorted as a valid element id of the enum or as an
                    // incorrect one; duplicates fold into one entry because both are sets.
                    for (String s : fieldEnum) {
                        if (typeEnumIds.contains(s)) {
                            configurationComboboxEnumIds.add(s);
                        } else {
                            incorrectConfigurationComboboxEnumIds.add(s);
                        }
                    }
                    
                    // A combobox with no valid value, including one with an empty field list, is
                    // flagged as empty, even when it also has incorrect values.
                    if (configurationComboboxEnumIds.isEmpty()) {
                        emptyComboboxEnumFieldIdSet.add(id);
                    }
                    
                    if (!incorrectConfigurationComboboxEnumIds.isEmpty()) {
                        notCorrectComboboxEnumFieldIdMap.put(id, incorrectConfigurationComboboxEnumIds);
                    }
                }
            }
        }
        
        if (property.isLegacyPropertyMapping()) {
            counterLegacyPropertyMapping++;
        }
          
      //analysis
        //id
        if (idSet.contains(id)) {
            notUniqueIdSet.add(id);
        }
        idSet.add(id);
        
        //localization keys
        requiredLocalizationKeysMap.put(property.getId(), property.getRequiredLocalizationKeys());
        
        //basic information
        counterProperty++;
    }

    /**
     * Gets the id set.
     *
     * @return the idSet
     */
    public Set<String> getIdSet() {
        // The getters return the live internal collections, so changes made by a caller show up in
        // this analysis.
        return idSet;
    }

    /**
     * Gets the exist localization keys set.
     *
     * @return the existLocalizationKeysSet
     */
    public Set<String> getExistLocalizationKeysSet() {
        return existLocalizationKeysSet;
    }

    /**
     * Gets the exist localization keys repeats set.
     *
     * @return the existLocalizationKeysRepeatsSet
     */
    public Set<String> getExistLocalizationKeysRepeatsSet() {
        return existLocalizationKeysRepeatsSet;
    }
    
    /**
     * Gets the required localization keys map.
     *
     * @return the requiredLocalizationKeysMap
     */
    public Map<String, Set<String>> getRequiredLocalizationKeysMap() {
        return requiredLocalizationKeysMap;
    }
    
    /**
     * Gets the required localization keys map size.
     *
     * @return the required localization keys map size
     */
    public int getRequiredLocalizationKeysMapSize() {
        return requiredLocalizationKeysMap.size();
    }

    /**
     * Gets the not exist required localization keys map.
     *
     * @return the notExistRequiredLocalizationKeysMap
     */
    public Map<String, Set<String>> getNotExistRequiredLocalizationKeysMap() {
        return notExistRequiredLocalizationKeysMap;
    }

    /**
     * Gets the incorrect localization keys map.
     *
     * @return the incorrectLocalizationKeysMap
     */
    public Map<String, String> getIncorrectLocalizationKeysMap() {
        return incorrectLocalizationKeysMap;
    }

    /**
     * Gets the suspicious localization keys map.
     *
     * @return the suspiciousLocalizationKeysMap
     */
    public Map<String, String> getSuspiciousLocalizationKeysMap() {
        return suspiciousLocalizationKeysMap;
    }

    /**
     * Gets the not unique id set.
     *
     * @return the notUniqueIdSet
     */
    public Set<String> getNotUniqueIdSet() {
        return notUniqueIdSet;
    }

    /**
     * Gets the db column id set.
     *
     * @return the dbColumnIdSet
     */
    public Set<String> getDbColumnIdSet() {
        return dbColumnIdSet;
    }

    /**
     * Gets the not unique db column id set.
     *
     * @return the notUniqueDbColumnIdSet
     */
    public Set<String> getNotUniqueDbColumnIdSet() {
        return notUniqueDbColumnIdSet;
    }

    /**
     * Gets the incorrect length db column id set.
     *
     * @return the incorrectLengthDbColumnIdSet
     */
    public Set<String> getIncorrectLengthDbColumnIdSet() {
        return incorrectLengthDbColumnIdSet;
    }

    /**
     * Gets the required enum id set.
     *
     * @return the requiredEnumIdSet
     */
    public Set<String> getRequiredEnumIdSet() {
        return requiredEnumIdSet;
    }

    /**
     * Gets the not exist enum id set.
     *
     * @return the notExistEnumIdSet
     */
    public Set<String> getNotExistEnumIdSet() {
        return notExistEnumIdSet;
    }
    
    /**
     * Gets the empty types id set.
     *
     * @return the emptyTypesIdSet
     */
    public Set<String> getEmptyTypesIdSet() {
      return emptyTypesIdSet;
    }

    /**
     * Gets the empty snmp id set.
     *
     * @return the emptySnmpIdSet
     */
    public Set<String> getEmptySnmpIdSet() {
        return emptySnmpIdSet;
    }

    /**
     * Gets the empty db id set.
     *
     * @return the emptyDbIdSet
     */
    public Set<String> getEmptyDbIdSet() {
        return emptyDbIdSet;
    }

    /**
     * Gets the empty services id set.
     *
     * @return the emptyServicesIdSet
     */
    public Set<String> getEmptyServicesIdSet() {
      return emptyServicesIdSet;
    }
    
    /**
     * Gets the empty combobox enum field id set.
     *
     * @return the emptyComboboxEnumFieldIdSet
     */
    public Set<String> getEmptyComboboxEnumFieldIdSet() {
      return emptyComboboxEnumFieldIdSet;
    }

    /**
     * Gets the not correct combobox enum field id map.
     *
     * @return the notCorrectComboboxEnumFieldIdMap
     */
    public Map<String, Set<String>> getNotCorrectComboboxEnumFieldIdMap() {
        return notCorrectComboboxEnumFieldIdMap;
    }

    /**
     * Gets the counter all objects.
     *
     * @return the counter all objects
     */
    public int getCounterAllObjects() {
      return counterAllObjects;
    }

    /**
     * Gets the counter property category.
     *
     * @return the counter property category
     */
    public int getCounterPropertyCategory() {
      return counterPropertyCategory;
    }

    /**
     * Gets the counter property.
     *
     * @return the counter property
     */
    public int getCounterProperty() {
      return counterProperty;
    }

    /**
     * Gets the counter enum.
     *
     * @return the counter enum
     */
    public int getCounterEnum() {
      return counterEnum;
    }

    /**
     * Gets the counter exist property localization.
     *
     * @return the counter exist property localization
     */
    public int getCounterExistPropertyLocalization() {
      return counterExistPropertyLocalization;
    }

    /**
     * Gets the counter data base.
     *
     * @return the counter data base
     */
    public int getCounterDataBase() {
      return counterDataBase;
    }

    /**
     * Gets the counter snmp.
     *
     * @return the counter snmp
     */
    public int getCounterSnmp() {
      return counterSnmp;
    }
    
    /**
     * Gets the counter service.
     *
     * @return the counter service
     */
    public int getCounterService() {
      return counterService;
    }

    /**
     * Gets the counter listing.
     *
     * @return the counter listing
     */
    public int getCounterListing() {
      return counterListing;
    }

    /**
     * Gets the counter data collection.
     *
     * @return the counter data collection
     */
    public int getCounterDataCollection() {
      return counterDataCollection;
    }

    /**
     * Gets the counter custom filter.
     *
     * @return the counter custom filter
     */
    public int getCounterCustomFilter() {
      return counterCustomFilter;
    }

    /**
     * Gets the counter profile.
     *
     * @return the counter profile
     */
    public int getCounterProfile() {
      return counterProfile;
    }

    /**
     * Gets the counter configuration.
     *
     * @return the counter configuration
     */
    public int getCounterConfiguration() {
      return counterConfiguration;
    }

    /**
     * Gets the counter legacy property mapping.
     *
     * @return the counter legacy property mapping
     */
    public int getCounterLegacyPropertyMapping() {
      return counterLegacyPropertyMapping;
    }
}
