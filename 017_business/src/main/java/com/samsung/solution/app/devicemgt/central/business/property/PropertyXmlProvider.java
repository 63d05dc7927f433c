/*
 * Loads device-property descriptions from OSGi bundles and publishes the results derived from
 * them. Each bundle whose manifest names a properties XML resource is unmarshalled with JAXB and
 * kept per bundle symbolic name. All kept descriptions are then merged into one set of data
 * collection mappings and one localized help file per supported locale. Enum value translations
 * and the ids of configuration properties are gathered while each bundle is loaded. Spring calls
 * afterPropertiesSet to register the bundle listener and do the first full load. Later bundle
 * start and stop events add or drop one bundle and rebuild the merged results under a single lock.
 */
package com.samsung.solution.app.devicemgt.central.business.property;

import com.samsung.solution.app.devicemgt.central.localapi.property.IPropertyDataCollectionMappingProvider;
import com.samsung.solution.app.devicemgt.central.localapi.property.IPropertyHelpProvider;
import com.samsung.solution.app.devicemgt.propertyapi.datacollectionmappingjaxb.DataCollectionMappingProperty;
import com.samsung.solution.app.devicemgt.propertyapi.datacollectionmappingjaxb.DataCollectionsMapping;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.Properties;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.Property;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.PropertyCategory;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.PropertyEnum;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.PropertyEnumElement;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.PropertySupportedLocales;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.PropertyType;
import com.samsung.solution.app.devicemgt.propertyapi.util.converters.DataCollectionsMappingConverter;
import com.samsung.solution.app.devicemgt.propertyapi.util.converters.PropertyMergeConverter;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import net.obsalio.ce.jiow.SecurePartitions;
import net.obsalio.persistence.PersistenceManager;
import net.obsalio.solutionplatform.columns.localizer.EnumLocale;
import net.obsalio.solutionplatform.columns.localizer.IEnumLocaleRepository;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.BundleListener;
import org.osgi.service.log.LogService;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.xml.sax.SAXException;

/**
 * Loads the device properties xml of the bundles and provides the data
 * collection mapping, the configured properties and the property help file.
 */
public class PropertyXmlProvider implements IPropertyDataCollectionMappingProvider, IPropertyHelpProvider, BundleListener,
        DisposableBean, InitializingBean {

    /**
     * Manifest header whose value is the path, inside the bundle, of the properties XML; bundles
     * without it are ignored by both the initial scan and bundle events.
     */
    private static final String PROPERTY_XML_PATH_HEADER = "DevicePropertiesDescriptionPath";

    /**
     * path of resource file.
     */
    private static final String RESOURCE_FILE_PATH = "/META-INF/xoa/XOA";

    /**
     * The directory to generate property help file
     */
    private static final String PROPERTY_HELP_DIR = "/generated_help";

    /**
     * The property help file name
     */
    private static final String PROPERTY_HELP_FILE_NAME = "device_properties.htm";

    private final BundleContext bundleContext;

    private final LogService logService;

    /**
     * Parsed descriptions keyed by bundle symbolic name, so a second load of the same bundle
     * replaces its entry instead of adding a duplicate.
     */
    private final Map<String, Properties> propertiesIdMap;

    /**
     * Receives the localized enum values found in each loaded bundle.
     */
    private final IEnumLocaleRepository enumLocaleRepository;

    /**
     * Guards propertiesIdMap, bundleConfiguredProperties, the unmarshaller and every
     * recalculation; all loading, unloading and merging runs while holding it.
     */
    private final Object lockObject = new Object();

    /**
     * Shared by every load; it is only used inside the lock, which matters because a JAXB
     * Unmarshaller is not thread-safe.
     */
    private final Unmarshaller unmarshaller;

    /**
     * Supplies the private storage location under which the help files are written.
     */
    private final PersistenceManager persistenceManager;

    /**
     * Data collection mapping derived from the merged properties.
     */
    private final Set<String> additionalDataCollectionPluginPropertyIds;

    /**
     * The following three fields are refilled in place by recalculateDataCollectionsMapping, so
     * references handed out by the getters see each rebuild.
     */
    private final Set<String> suppressedDataCollectionPluginPropertyIds;

    private final Map<String, Set<String>> additionalDataCollectionPropertyIds;

    private final Map<String, Set<String>> suppressedDataCollectionPropertyIds;

    /**
     * attribute map like bundle name to configured properties
     */
    private final Map<String, Set<String>> bundleConfiguredProperties;

    /**
     * The predefined configured properties ids.
     */
    private static final String[] PREDEFINED_CONFIGURED_PROPERTIES = { "scmHrNetworkTCPIPv4HostAddress",
            "scmHrNetworkTCPIPv4Gateway", "scmHrNetworkTCPIPv4SubnetMask", "scmHrNetworkTCPIPv6Prefix",
            "scmHrNetworkTCPIPv6HostAddress" };

    /**
     * The resource keys for property help content.
     */
    private static final String HEADER_KEY = "devicemgt.central.business.properties.help.table.header.key";
    /**
     * The help labels below are looked up per locale through getResourceString, which falls back
     * to the key text itself.
     */
    private static final String HEADER_DESCRIPTION_KEY = "devicemgt.central.business.properties.help.table.header.description.key";
    private static final String HEADER_SUPPORTED_KEY = "devicemgt.central.business.properties.help.table.header.supported.key";
    private static final String PROPERTY_MISSING_DESCRIPTION_KEY = "devicemgt.central.business.properties.help.property.missing.description.key";
    private static final String HYPERLINK_ON_SUPPORTED_TABLE_KEY = "devicemgt.central.business.properties.help.hyperlink.on.supported.table.key";
    private static final String TABLE_PROPERTY_KEY = "devicemgt.central.business.properties.help.table.column.property.key";
    private static final String TABLE_DESCRIPTION_KEY = "devicemgt.central.business.properties.help.table.column.description.key";
    private static final String TABLE_LISTING_KEY = "devicemgt.central.business.properties.help.table.column.listing.key";
    private static final String TABLE_DATA_COLLECTION_KEY = "devicemgt.central.business.properties.help.table.column.datacollection.key";
    private static final String TABLE_CUSTOM_FILTER_KEY = "devicemgt.central.business.properties.help.table.column.customfilter.key";
    private static final String TABLE_PROFILE_KEY = "devicemgt.central.business.properties.help.table.column.profile.key";
    private static final String TABLE_CONFIGURATION_KEY = "devicemgt.central.business.properties.help.table.column.configuration.key";
    /**
     * The supported and unsupported cell labels use keys outside the help key prefix and come from
     * the same resource file.
     */
    private static final String TABLE_SUPPORTED_KEY = "devicemgm.value.supported";
    private static final String TABLE_NOT_SUPPORTED_KEY = "devicemgm.value.unsupported";

    /**
     * Only builds the JAXB context and empty state; nothing is read from bundles until
     * afterPropertiesSet runs, so the provider returns empty mappings before then.
     */
    public PropertyXmlProvider(BundleContext bundleContext, LogService logService,
            IEnumLocaleRepository enumLocaleRepository, PersistenceManager persistenceManager) throws JAXBException,
            SAXException {
        this.bundleContext = bundleContext;
        this.logService = logService;
        this.propertiesIdMap = new HashMap<>();
        this.enumLocaleRepository = enumLocaleRepository;
        this.unmarshaller = JAXBContext.newInstance(Properties.class).createUnmarshaller();
        this.persistenceManager = persistenceManager;
        this.additionalDataCollectionPluginPropertyIds = new HashSet<>();
        this.suppressedDataCollectionPluginPropertyIds = new HashSet<>();
        this.additionalDataCollectionPropertyIds = new HashMap<>();
        this.suppressedDataCollectionPropertyIds = new HashMap<>();
        this.bundleConfiguredProperties = new HashMap<>();
    }

    /**
     * add the properties of a bundle to this.propertiesIdMap
     * 
     * @param bundleId
     *            bundle id of current bundle
     * @param pathUrl
     *            xml path in the bundle
     * @throws JAXBException
     * @throws SAXException
     */
    private void loadProperty(String bundleId, URL pathUrl) throws JAXBException, SAXException {
        // If unmarshalling throws, the put below is skipped and any previous entry for this bundle
        // stays in the map.
        final Properties properties = (Properties) this.unmarshaller.unmarshal(pathUrl);
        this.propertiesIdMap.put(bundleId, properties);

        Map<String, PropertyEnum> propertyEnums = properties.getEnums();
        // Also replaces this bundle's configured-property set, so a reload never keeps ids from
        // the old XML.
        updateEnums(bundleId, properties, propertyEnums);
    }

    /**
     * remove the properties of a bundle from this.propertiesIdMap
     * 
     * @param bundleId
     *            bundle id of current bundle
     */
    private void unLoadProperty(String bundleId) {
        // Enum locales pushed to the repository at load time are not touched here; only the two
        // per-bundle maps change.
        this.propertiesIdMap.remove(bundleId);
        this.bundleConfiguredProperties.remove(bundleId);
    }

    /**
     * Rebuilds every derived result from the current propertiesIdMap; callers must hold
     * lockObject, as all current callers do.
     */
    private void recalculateProperties() {
        // A fresh converter on each call means the merge reflects only the bundles loaded right
        // now, with nothing left from earlier merges.
        PropertyMergeConverter propertyMergeConverter = new PropertyMergeConverter("ActiveProperties", 0);
        Set<String> duplicatesRankPropertiesIds = new HashSet<>();
        // Values come in HashMap order, so the order in which bundles are fed to the merge is not
        // fixed.
        for (Properties properties : this.propertiesIdMap.values()) {
            propertyMergeConverter.addProperties(properties, duplicatesRankPropertiesIds);
        }
        // Duplicate ranks are only warned about and the merge goes on.
        if (!duplicatesRankPropertiesIds.isEmpty()) {
            logService.log(LogService.LOG_WARNING,
                    "Duplicates rank in device properties xml: " + duplicatesRankPropertiesIds.toString());
        }

        List<String> duplicatesErrors = new ArrayList<>();
        Properties mergedProperties = propertyMergeConverter.createProperties(duplicatesErrors);
        // Duplicate errors are logged but still do not stop the mapping and help rebuild below.
        if (!duplicatesErrors.isEmpty()) {
            logService.log(LogService.LOG_ERROR,
                    "Duplicates in device properties xml: " + duplicatesErrors.toString());
        }
        // The mapping is rebuilt first; a failure while writing help files is caught inside
        // recalculatePropertyHelp and cannot undo it.
        recalculateDataCollectionsMapping(mergedProperties);
        recalculatePropertyHelp(mergedProperties);
    }

    /**
     * convert the merged properties and init data collections mapping
     */
    private void recalculateDataCollectionsMapping(Properties mergedProperties) {
        // Derives the per-plugin and per-property additional and suppressed id sets from the
        // merged description.
        DataCollectionsMapping dataCollectionsMapping = DataCollectionsMappingConverter
                .convertPropertiesToDataCollectionsMapping(mergedProperties);
        // clear caches
        this.additionalDataCollectionPluginPropertyIds.clear();
        // All four caches are cleared before refilling, so ids of a stopped bundle disappear even
        // when the new mapping returns null for a part.
        this.suppressedDataCollectionPluginPropertyIds.clear();
        this.additionalDataCollectionPropertyIds.clear();
        this.suppressedDataCollectionPropertyIds.clear();

        Set<String> additionalPluginPropertyIds = dataCollectionsMapping.getAdditionalDataCollectionPluginPropertyIds();
        if (additionalPluginPropertyIds != null && !additionalPluginPropertyIds.isEmpty()) {
            this.additionalDataCollectionPluginPropertyIds.addAll(additionalPluginPropertyIds);
        }

        Set<String> suppressedPluginPropertyIds = dataCollectionsMapping.getSuppressedDataCollectionPluginPropertyIds();
        if (suppressedPluginPropertyIds != null && !suppressedPluginPropertyIds.isEmpty()) {
            this.suppressedDataCollectionPluginPropertyIds.addAll(suppressedPluginPropertyIds);
        }

        Map<String, DataCollectionMappingProperty> dataCollectionMappingPropertyMap = dataCollectionsMapping
                .getDataCollectionMappingPropertyMap();
        // Only properties with a non-empty additional or suppressed set get a map entry, so a
        // missing key means no change for that property.
        if (dataCollectionMappingPropertyMap != null && !dataCollectionMappingPropertyMap.isEmpty()) {
            for (Map.Entry<String, DataCollectionMappingProperty> propertyIdMapping : dataCollectionMappingPropertyMap
                    .entrySet()) {
                String propertyId = propertyIdMapping.getKey();
                DataCollectionMappingProperty mappingProperty = propertyIdMapping.getValue();
                Set<String> additionalPropertyIds = mappingProperty.getAdditionalDataCollectionPropertyIds();
                if (additionalPropertyIds != null && !additionalPropertyIds.isEmpty()) {
                    // The inner sets are copied into new HashSet instances, so the cached sets do
                    // not share those set objects with the mapping object.
                    this.additionalDataCollectionPropertyIds.put(propertyId, new HashSet<>(additionalPropertyIds));
                }
                Set<String> suppressedPropertyIds = mappingProperty.getSuppressedDataCollectionPropertyIds();
                if (suppressedPropertyIds != null && !suppressedPropertyIds.isEmpty()) {
                    this.suppressedDataCollectionPropertyIds.put(propertyId, new HashSet<>(suppressedPropertyIds));
                }
            }
        }
    }

    /**
     * Writes one help file per supported locale into the help directory, with all headers and
     * column labels resolved for that locale.
     */
    private void recalculatePropertyHelp(Properties mergedProperties) {
        // The try wraps the whole loop, so an exception for one locale skips every locale after
        // it; it is only logged.
        try {
            for(PropertySupportedLocales propertySupportedLocales : PropertySupportedLocales.values()) {
                // The enum name is turned into a language tag by swapping underscores for hyphens,
                // so a name such as en_US becomes en-US.
                Locale locale = Locale.forLanguageTag(propertySupportedLocales.toString().replace("_", "-"));
                PropertySpecialHelpConverter.createHelpFile(mergedProperties, true,
                        getPropertyHelpFilePath().getAbsolutePath(), propertySupportedLocales, PROPERTY_HELP_FILE_NAME,
                        getResourceString(HEADER_KEY, locale),
                        getResourceString(HEADER_DESCRIPTION_KEY, locale),
                        getResourceString(HEADER_SUPPORTED_KEY, locale),
                        getResourceString(PROPERTY_MISSING_DESCRIPTION_KEY, locale),
                        getResourceString(HYPERLINK_ON_SUPPORTED_TABLE_KEY, locale),
                        getResourceString(TABLE_PROPERTY_KEY, locale),
                        getResourceString(TABLE_DESCRIPTION_KEY, locale),
                        getResourceString(TABLE_LISTING_KEY, locale),
                        getResourceString(TABLE_DATA_COLLECTION_KEY, locale),
                        getResourceString(TABLE_CUSTOM_FILTER_KEY, locale),
                        getResourceString(TABLE_PROFILE_KEY, locale),
                        getResourceString(TABLE_CONFIGURATION_KEY, locale),
                        getResourceString(TABLE_SUPPORTED_KEY, locale),
                        getResourceString(TABLE_NOT_SUPPORTED_KEY, locale));
            }
        } catch (Exception e) {
            logService.log(LogService.LOG_ERROR, "Error happens when recalculate properties file" + e.getMessage());
        }
    }

    /**
     * Resolves a localized label, returning the key itself when the resource file or the key is
     * missing, so help generation never fails on text lookup.
     */
    public String getResourceString(String resourceKey, Locale locale) {

        // The resource bundle is loaded from this provider's own bundle on every call, once per
        // key and locale during help generation.
        ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundleContext.getBundle(), RESOURCE_FILE_PATH,
                locale);

        if (resourceBundle == null) {
            return resourceKey;
        }

        try {
            return resourceBundle.getString(resourceKey);
        } catch (MissingResourceException e) {
            return resourceKey;
        }
    }

    /**
     * Registers this bundle's enum translations with the repository and records which of its
     * properties are configuration properties.
     */
    private void updateEnums(String bundleId, Properties properties, Map<String, PropertyEnum> propertyEnums) {
        List<EnumLocale> enumLocales = new LinkedList<>();
        Set<String> loadedEnumNames = new HashSet<>();
        List<Object> category = properties.getCategory();
        Set<String> bundlePropIDSet = new HashSet<>();
        // The new set is stored before traversal fills it, so the map entry holds the finished set
        // once the traversal returns.
        this.bundleConfiguredProperties.put(bundleId, bundlePropIDSet);
        propertyEnumTraverse(category, propertyEnums, enumLocales, loadedEnumNames, bundlePropIDSet);
        // The property ids of enum-typed properties found during traversal are passed as the
        // loaded enum names together with their translations.
        this.enumLocaleRepository.addAndUpdateEnumLocales(enumLocales, loadedEnumNames);
    }

    /**
     * traverse the property categories, collecting the localized enum values
     * and the configured property ids.
     * @param categories the first level property category group
     * @param propertyEnums the search set for the category group
     * @param configuredProperties the property IDs set that will be configured if the property info contains configuration
     */
    private static void propertyEnumTraverse(List<Object> categories, Map<String, PropertyEnum> propertyEnums,
            List<EnumLocale> enumLocales, Set<String> loadedEnumNames, Set<String> configuredProperties) {
        // Category lists mix Property leaves and nested PropertyCategory groups; other element
        // types are skipped.
        for (Object category : categories) {
            if (category instanceof Property) {
                Property property = (Property) category;
                // Only properties flagged as configuration with a non-empty id are recorded; null
                // configuredProperties turns this collection off.
                if(configuredProperties != null && property.isConfiguration()) {
                    String propertyID = property.getId();
                    if(propertyID != null && !propertyID.isEmpty()) {
                        configuredProperties.add(propertyID);
                    }
                }
                PropertyType type = property.getType();
                com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.PropertyType.PropType propType = type
                        .getPropType();
                // Only enum-typed properties produce translations, using the enum definition named
                // by the type element's Java type.
                if (propType == PropertyType.PropType.ENUM_TYPE) {
                    String javaType = type.getTypeElement().getJavaType();
                    PropertyEnum propertyEnum = propertyEnums.get(javaType);
                    // An enum type with no matching definition in this XML is skipped without any
                    // log.
                    if (propertyEnum != null) {
                        String id = property.getId();

                        // The property id, not the enum type name, is used as the enum name, so
                        // two properties sharing one enum type each get their own entries.
                        loadedEnumNames.add(id);
                        // One EnumLocale is added per element and per supported locale; an enum
                        // with 3 elements and 2 locales gives 6 entries.
                        for (PropertyEnumElement element : propertyEnum.getElements()) {
                            for (PropertySupportedLocales propertySupportedLocales : PropertySupportedLocales
                                    .values()) {
                                enumLocales.add(new EnumLocale(propertySupportedLocales.toString(), id, element
                                        .getId(), element.getLocaleValue(propertySupportedLocales)));
                            }
                        }
                    }
                }
            } else if (category instanceof PropertyCategory) {
                PropertyCategory propertyCategory = ((PropertyCategory) category);
                List<Object> categorySub = propertyCategory.getCategory();
                // Recurses with the same accumulators, so nested groups add to the same lists and
                // sets at any depth.
                propertyEnumTraverse(categorySub, propertyEnums, enumLocales, loadedEnumNames, configuredProperties);
            }
        }
    }

    /**
     * Load the properties xml from all active bundles with the DevicePropertiesDescriptionPath header.
     */
    private void loadProperties() {
        // Scans bundles already installed; only ACTIVE ones are read, since later starts arrive
        // through bundleChanged.
        synchronized (this.lockObject) {
            for (Bundle bundle : this.bundleContext.getBundles()) {
                if (bundle.getState() == Bundle.ACTIVE) {
                    Object propertiesXmlPath = bundle.getHeaders().get(PROPERTY_XML_PATH_HEADER);
                    if (null != propertiesXmlPath) {
                        try {
                            // The header value is resolved as a resource inside the bundle; if it
                            // does not exist the bundle is silently skipped.
                            URL pathUrl = bundle.getResource(propertiesXmlPath.toString());
                            if (pathUrl != null) {
                                loadProperty(bundle.getSymbolicName(), pathUrl);
                            }
                        } catch (JAXBException | SAXException e) {
                            // A parse error in one bundle is logged and the scan continues with
                            // the remaining bundles.
                            this.logService.log(LogService.LOG_ERROR, e.getMessage());
                        }
                    }
                }
            }
        }
    }

    @Override
    public Set<String> getAdditionalDataCollectionPluginPropertyIds() {
        // Returns the live cached set, so its contents change whenever the properties are
        // recalculated.
        return this.additionalDataCollectionPluginPropertyIds;
    }

    @Override
    public Set<String> getSuppressedDataCollectionPluginPropertyIds() {
        return this.suppressedDataCollectionPluginPropertyIds;
    }

    @Override
    public Map<String, Set<String>> getAdditionalDataCollectionPropertyIds() {
        return this.additionalDataCollectionPropertyIds;
    }

    @Override
    public Map<String, Set<String>> getSuppressedDataCollectionPropertyIds() {
        return this.suppressedDataCollectionPropertyIds;
    }

    @Override
    public File getPropertyHelpFilePath() throws URISyntaxException {
        // The help directory is the generated_help folder under the private storage location of
        // the document partition; this method only builds the path.
        URL storage = this.persistenceManager.getPrivateStorage(SecurePartitions.HDD_DOC);
        return new File(new File(storage.toURI()).getAbsolutePath() + PROPERTY_HELP_DIR);
    }

    @Override
    public String getPropertyHelpFileName() {
        return PROPERTY_HELP_FILE_NAME;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // The listener is added before the scan so a bundle starting during it is not missed; if
        // both see it, the symbolic-name key makes the second load overwrite the first.
        this.bundleContext.addBundleListener(this);
        loadProperties();
        synchronized (this.lockObject) {
            // A single merge follows the scan instead of one per bundle.
            recalculateProperties();
        }
    }

    @Override
    public void destroy() throws Exception {
        // Stops further bundle events; the loaded data stays as it is.
        this.bundleContext.removeBundleListener(this);
    }

    /**
     * Checks the fixed list first without locking, then each bundle's configured set under the
     * lock, so the answer follows bundle starts and stops.
     */
    @Override
    public boolean isConfiguredProperty(String propertyId) {
        if(propertyId == null) {
            return false;
        }
        if(isPredefinedConfigured(propertyId)) {
            return true;
        }
        synchronized (this.lockObject) {
            for(Set<String> configuredProperties : this.bundleConfiguredProperties.values()) {
                if(configuredProperties.contains(propertyId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     *
     * @param propertyId the property id to be checked
     * @return true if the property id is a predefined configuration property.
     */
    public boolean isPredefinedConfigured(String propertyId) {
        if(propertyId == null) {
            return false;
        }
        // A linear scan over the five predefined ids using exact, case-sensitive matches.
        for(String predefinedProperty : PREDEFINED_CONFIGURED_PROPERTIES) {
            if(propertyId.equals(predefinedProperty)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void bundleChanged(BundleEvent event) {
        // Only STARTED and STOPPED events change state; every other event type is ignored.
        if (event.getType() == BundleEvent.STARTED) {
            synchronized (this.lockObject) {
                Bundle bundle = event.getBundle();
                Object propertiesXmlPath = bundle.getHeaders().get(PROPERTY_XML_PATH_HEADER);
                if (null != propertiesXmlPath) {
                    try {
                        URL pathUrl = bundle.getResource(propertiesXmlPath.toString());
                        // The merge is redone only after a successful load; a missing resource or
                        // a parse error leaves the current results in place.
                        if (pathUrl != null) {
                            loadProperty(bundle.getSymbolicName(), pathUrl);
                            recalculateProperties();
                        }
                    } catch (JAXBException | SAXException e) {
                        this.logService.log(LogService.LOG_ERROR, e.getMessage());
                    }
                }
            }
        } else if (event.getType() == BundleEvent.STOPPED) {
            synchronized (this.lockObject) {
                Bundle bundle = event.getBundle();
                // The header is checked again so bundles that never declared properties do not
                // trigger a rebuild.
                Object propertiesXmlPath = bundle.getHeaders().get(PROPERTY_XML_PATH_HEADER);
                if (null != propertiesXmlPath) {
                    unLoadProperty(bundle.getSymbolicName());
                    // Recalculates even if the stopped bundle had no loaded entry, which just
                    // rebuilds the same result.
                    recalculateProperties();
                }
            }
        }
    }
}
