/*
 * Loads per-locale label translations from .properties files and merges them into a Properties
 * tree. loadPropertyLocalization builds a map from label key to PropertyLocalization, keyed by the
 * en_US file. updateSidedLocalization then walks the tree, overwrites the locale values of every
 * matching localization and enum element in place, and appends the loaded entries that matched
 * nothing. After that call, the map passed to updateSidedLocalization holds only the unmatched
 * entries.
 */
package com.samsung.solution.app.devicemgt.propertyapi.util.validation;

import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.Property;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.PropertyCategory;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.PropertyEnum;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.PropertyEnumElement;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.PropertyLocalization;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.PropertySupportedLocales;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Class PropertyLocalizationAnalysis.
 */
public class PropertyLocalizationAnalysis {
    
    /**
     * Load property localization.
     *
     * @param path the path
     * @return the map
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static Map<String, PropertyLocalization> loadPropertyLocalization(String path) throws IOException {
        Map<String, PropertyLocalization> ret = new LinkedHashMap<>();
        Map<PropertySupportedLocales, java.util.Properties> loadJavaPropertiesLocalization = new LinkedHashMap<>();
        // Every supported locale must have its file: a missing or unreadable one throws
        // IOException out of this method, and nothing is returned. The name is path plus an
        // underscore plus the locale's string form; for example, path "labels" gives
        // "labels_en_US.properties" when the locale prints as en_US.
        for (PropertySupportedLocales locale : PropertySupportedLocales.values()) {
            String localizationFileName = path + "_" + locale + ".properties";
            java.util.Properties javaProperties = new java.util.Properties();
            // try-with-resources closes the stream even when load fails.
            try (FileInputStream inputStream = new FileInputStream(localizationFileName)) {
                javaProperties.load(inputStream);
            }
            loadJavaPropertiesLocalization.put(locale, javaProperties);
        }
        java.util.Properties enUs = loadJavaPropertiesLocalization.get(PropertySupportedLocales.en_US);
        if (enUs != null) {
            // Only keys present in the en_US file are produced; a key found solely in another
            // locale's file is ignored.
            Set<String> enUsLabelLocalizationKeys = enUs.stringPropertyNames();
            for (String labelLocalizationKey : enUsLabelLocalizationKeys) {
                // Each lookup expects that locale to be among PropertySupportedLocales.values(),
                // so that the map holds it; a key missing from one locale yields null, which is
                // turned into an empty string below.
                String en = loadJavaPropertiesLocalization.get(PropertySupportedLocales.en_US).getProperty(labelLocalizationKey);
                String de = loadJavaPropertiesLocalization.get(PropertySupportedLocales.de_DE).getProperty(labelLocalizationKey);
                String es = loadJavaPropertiesLocalization.get(PropertySupportedLocales.es_ES).getProperty(labelLocalizationKey);
                String fr = loadJavaPropertiesLocalization.get(PropertySupportedLocales.fr_FR).getProperty(labelLocalizationKey);
                String it = loadJavaPropertiesLocalization.get(PropertySupportedLocales.it_IT).getProperty(labelLocalizationKey);
                String ko = loadJavaPropertiesLocalization.get(PropertySupportedLocales.ko_KR).getProperty(labelLocalizationKey);
                String pt = loadJavaPropertiesLocalization.get(PropertySupportedLocales.pt_BR).getProperty(labelLocalizationKey);
                String ru = loadJavaPropertiesLocalization.get(PropertySupportedLocales.ru_RU).getProperty(labelLocalizationKey);
                String zh = loadJavaPropertiesLocalization.get(PropertySupportedLocales.zh_CN).getProperty(labelLocalizationKey);
                
                // A key present only in en_US and de_DE yields a localization with those two
                // values and empty strings for the other seven.
                ret.put(labelLocalizationKey, new PropertyLocalization(labelLocalizationKey,
                        en == null ? "" : en, de == null ? "" : de, es == null ? "" : es, fr == null ? "" : fr, it == null ? "" : it,
                        ko == null ? "" : ko, pt == null ? "" : pt, ru == null ? "" : ru, zh == null ? "" : zh));
            }
        }
        return ret;
    }
    
    /**
     * Update sided localization.
     *
     * @param properties the properties
     * @param loadPropertyLocalization the load property localization
     */
    public static void updateSidedLocalization(com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.Properties properties, Map<String, PropertyLocalization> loadPropertyLocalization) {
        List<Object> category = properties.getCategory();
        
        // An explicit Iterator is used because removing from the list inside a for-each loop would
        // throw ConcurrentModificationException.
        Iterator<Object> iterator = category.iterator();
        while (iterator.hasNext()) {
            Object propertyObject = iterator.next();
            // Only top-level localization entries are dropped; those nested inside categories stay
            // and are updated by the traversal below. Dropped entries are never matched, so their
            // keys are added back from the loaded map at the end if the en_US file still has them,
            // and are lost otherwise.
            if (!(propertyObject instanceof Property) && !(propertyObject instanceof PropertyCategory) && !(propertyObject instanceof PropertyEnum) && propertyObject instanceof PropertyLocalization) {
                iterator.remove();
            }
        }
        
        // Collects every key applied to an existing element in the tree.
        Set<String> analysisElement = new HashSet<>();
        propertiesLocalizationAnalysis(category, loadPropertyLocalization, analysisElement);
        
        // keySet is a live view, so removeAll also deletes the matched entries from the caller's
        // map. For example, loaded keys a, b and c, with a and c found in the tree, leave b, which
        // is appended and remains the only key in the map.
        Set<String> all = loadPropertyLocalization.keySet();
        all.removeAll(analysisElement);
        for(String localization : all) {
            properties.addLocalization(loadPropertyLocalization.get(localization));
        }
    }
    
    /**
     * Properties localization analysis.
     *
     * @param category the category
     * @param loadPropertyLocalization the load property localization
     * @param analysisElement the analysis element
     */
    private static void propertiesLocalizationAnalysis(List<Object> category, Map<String, PropertyLocalization> loadPropertyLocalization, Set<String> analysisElement) {
        // Recurses depth-first through categories; localizations and enum elements are matched by
        // label key, and a key present in the tree but absent from the loaded map keeps its
        // current values.
        for (Object propertyObject : category) {  
            if (propertyObject instanceof PropertyLocalization) {
                PropertyLocalization propertyLocalization = (PropertyLocalization)propertyObject;
                
                String labelLocalizationKey = propertyLocalization.getLabelLocalizationKey();
                if (loadPropertyLocalization.containsKey(labelLocalizationKey)) {
                    updatePropertyLocalization(propertyLocalization, loadPropertyLocalization.get(labelLocalizationKey));
                    analysisElement.add(labelLocalizationKey);
                }
            }
            
            if (propertyObject instanceof PropertyEnum) {
                PropertyEnum propertyEnum = (PropertyEnum)propertyObject;
                List<PropertyEnumElement> elements = propertyEnum.getElements();
                for (PropertyEnumElement element : elements) {
                    String labelLocalizationKey = element.getLabelLocalizationKey();
                    // Enum elements are updated through the same method, so PropertyEnumElement is
                    // a PropertyLocalization subtype.
                    if (loadPropertyLocalization.containsKey(labelLocalizationKey)) {
                        updatePropertyLocalization(element, loadPropertyLocalization.get(labelLocalizationKey));
                        analysisElement.add(labelLocalizationKey);
                    }
                }
            }
            
            if (propertyObject instanceof PropertyCategory) {
                PropertyCategory propertyCategory = (PropertyCategory)propertyObject;
                List<Object> category1 = propertyCategory.getCategory();
                
                propertiesLocalizationAnalysis(category1, loadPropertyLocalization, analysisElement);
            }
        }        
    }
    
    /**
     * Update property localization.
     *
     * @param propertyLocalizationOld the property localization old
     * @param propertyLocalizationNew the property localization new
     */
    private static void updatePropertyLocalization(PropertyLocalization propertyLocalizationOld, PropertyLocalization propertyLocalizationNew) {
        // Copies all nine locale values from the loaded entry onto the tree element in place; the
        // label key is left as it was.
        propertyLocalizationOld.setLabelLocalizationValueEnUS(propertyLocalizationNew.getLabelLocalizationValueEnUS());
        propertyLocalizationOld.setLabelLocalizationValueDeDE(propertyLocalizationNew.getLabelLocalizationValueDeDE());
        propertyLocalizationOld.setLabelLocalizationValueEsES(propertyLocalizationNew.getLabelLocalizationValueEsES());
        propertyLocalizationOld.setLabelLocalizationValueFrFR(propertyLocalizationNew.getLabelLocalizationValueFrFR());
        propertyLocalizationOld.setLabelLocalizationValueItIT(propertyLocalizationNew.getLabelLocalizationValueItIT());
        propertyLocalizationOld.setLabelLocalizationValueKoKR(propertyLocalizationNew.getLabelLocalizationValueKoKR());
        propertyLocalizationOld.setLabelLocalizationValuePtBR(propertyLocalizationNew.getLabelLocalizationValuePtBR());
        propertyLocalizationOld.setLabelLocalizationValueRuRU(propertyLocalizationNew.getLabelLocalizationValueRuRU());
        propertyLocalizationOld.setLabelLocalizationValueZhCN(propertyLocalizationNew.getLabelLocalizationValueZhCN());
    }
}
