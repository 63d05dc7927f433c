/*
 * Serves a cached, merged tree of device configuration categories and item descriptors, and
 * converts between configuration items and device properties through that tree. The tree is built
 * from an XML-backed provider plus a set of pluggable providers. The private cache builds all of
 * its maps in one pass on the first read after construction or after a clear, under one mutex, and
 * the public methods only read its unmodifiable views. Service-registry changes for provider
 * services and any event-admin event clear the cache, so the next read rebuilds it from the
 * current providers. A combined class loader, created through a privileged action, resolves
 * classes through the class loaders of the accepted descriptors.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration;

import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters;
import com.samsung.solution.app.devicemgt.central.business.configuration.descriptors.XmlDeviceConfigurationParametersProvider;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationParametersProvider;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationParametersService;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.obsalio.devicemanagement.properties.IDeviceActions;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.Result;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

/**
 * Implements the configuration parameters service on top of one DeviceConfigurationCache; every
 * lookup goes through the cache's lazily filled maps, so no method here needs an explicit
 * initialisation call before use.
 */
public class DeviceConfigurationParametersService implements
        IDeviceConfigurationParametersService, ServiceListener, InitializingBean, DisposableBean, EventHandler {

    /**
     * Ids of descriptors whose configuration items are flagged as actions in
     * convertDataCollectionResultsToItemsWithValue; a descriptor only counts as an action if its
     * own id equals one of these property or action ids.
     */
    private static final Set<String> actionPropertiesIds = new HashSet<String>(Arrays.asList(IDeviceActions.Restart
            .getId(),

    IDeviceActions.FuserCleaning.getId(),

    IDeviceActions.OpcCleaning.getId(),

    IDeviceConfigurationParameters.ClearDocbox.getId(),

    IDeviceConfigurationParameters.ManualImageOverwrite.getId(),

    IDeviceProperties.HostName.getId(),

    IDeviceProperties.IpAddress.getId(),

    IDeviceProperties.MacAddress.getId()));

    /**
     * Single cache shared with every class loader this service hands out, so clearing it also
     * changes what those loaders resolve after the rebuild.
     */
    private final DeviceConfigurationCache categoriesCache;

    /**
     * Reports conversion failures in convertItemsWithValueToProperties; the cache itself logs
     * through java.util.logging instead.
     */
    private final LogService logService;

    /**
     * Holds five views of the merged configuration data (top categories, categories by id,
     * descriptors by id, descriptors by property id and descriptor class loaders), which are
     * always filled and cleared together. All reads and the clear are synchronized on accessMutex;
     * a null field means the cache is empty and must be rebuilt.
     */
    private static final class DeviceConfigurationCache {
        private static final Logger LOGGER = Logger.getLogger(DeviceConfigurationCache.class.getName());

        private final Object accessMutex = new Object();
        private final XmlDeviceConfigurationParametersProvider xmlProvider;

        /**
         * Roots of the local tree; a category is removed from here when a later provider reveals
         * it as the child of another category.
         */
        private List<DeviceConfigurationCategory> topConfigurationCategories;
        /**
         * Every copied category by id, at any depth; used both for lookups and to detect
         * categories already copied from an earlier descriptor or provider.
         */
        private Map<String, DeviceConfigurationCategory> allDeviceConfigurationCategories;
        /**
         * Accepted descriptors by id; a key here means the descriptor was registered, and later
         * descriptors with the same id are ignored.
         */
        private Map<String, IDeviceConfigurationItemDescriptor> allDeviceConfigurationDescriptors;
        /**
         * Property id to the descriptor that first claimed it; one property belongs to at most one
         * descriptor.
         */
        private Map<String, IDeviceConfigurationItemDescriptor> descriptorsPropertiesMapping;
        /**
         * Class loaders of accepted descriptors plus the XML provider's combined loader, searched
         * by CombinedClassloader.
         */
        private Set<ClassLoader> descriptorClassLoaders;

        /**
         * Provider set kept by reference, so each rebuild sees whatever the set contains at that
         * time.
         */
        private final Set<IDeviceConfigurationParametersProvider> providers;

        public DeviceConfigurationCache(final XmlDeviceConfigurationParametersProvider xmlProvider,
                final Set<IDeviceConfigurationParametersProvider> providers) {

            this.xmlProvider = xmlProvider;
            this.providers = providers;
        }

        /**
         * Rebuilds all five views from scratch. The XML provider is processed first, so its
         * descriptors win id and property conflicts against the other providers, which follow in
         * the set's iteration order. All callers hold accessMutex.
         */
        private void fillCache() {
            topConfigurationCategories = new ArrayList<DeviceConfigurationCategory>();
            allDeviceConfigurationCategories = new HashMap<String, DeviceConfigurationCategory>();
            allDeviceConfigurationDescriptors = new HashMap<String, IDeviceConfigurationItemDescriptor>();
            descriptorsPropertiesMapping = new HashMap<String, IDeviceConfigurationItemDescriptor>();
            descriptorClassLoaders = new HashSet<ClassLoader>();

            processParametersProvider(xmlProvider);
            // The XML provider's combined loader is added unconditionally, even if none of its
            // descriptors was accepted.
            descriptorClassLoaders.add(xmlProvider.getCombinedClassloader());

            for (IDeviceConfigurationParametersProvider provider : providers) {
                processParametersProvider(provider);
            }

        }

        /**
         * Drops every view at once; the next getter call refills them all. Read-only views
         * returned earlier keep wrapping the old collections.
         */
        public void clearCache() {
            synchronized (accessMutex) {
                topConfigurationCategories = null;
                allDeviceConfigurationCategories = null;
                allDeviceConfigurationDescriptors = null;
                descriptorsPropertiesMapping = null;
                descriptorClassLoaders = null;
            }
        }

        /**
         * Merges one provider's descriptors into the local tree. For each descriptor with a new id
         * it climbs to the root of the descriptor's own category tree, copies that root if
         * unknown, merges the whole subtree and its descriptor lists, and only then, if that merge
         * did not register the descriptor, attaches it to the copy of its own category. Null
         * providers and null descriptor lists are skipped silently; descriptors without an id or
         * category are skipped with a log entry.
         */
        private void processParametersProvider(final IDeviceConfigurationParametersProvider provider) {
            if (provider != null) {
                final Collection<IDeviceConfigurationItemDescriptor> providerDescriptors = provider
                        .getConfigurationItemDescriptors();

                if (providerDescriptors != null) {
                    for (IDeviceConfigurationItemDescriptor descriptor : providerDescriptors) {
                        final String id = descriptor.getId();

                        if (id != null) {
                            // descriptor not already added
                            if (!allDeviceConfigurationDescriptors.containsKey(id)) {

                                // Example: for a descriptor in category C whose parent is B under
                                // root A, the loop ends at A, and A's whole subtree is merged, not
                                // only the branch leading to C.
                                DeviceConfigurationCategory topCategory = descriptor.getConfigurationItemCategory();
                                if (topCategory != null) {
                                    // category tree is located in descriptor.getConfigurationItemCategory()
                                    // copy category structure and add to the local category tree if not exists
                                    while (topCategory.getParent() != null) {
                                        topCategory = topCategory.getParent();
                                    }

                                    // Root ids are looked up in the flat map, so a root already
                                    // copied earlier is reused and merged into rather than
                                    // duplicated.
                                    DeviceConfigurationCategory addedCategory = allDeviceConfigurationCategories
                                            .get(topCategory.getId());

                                    if (addedCategory == null) {
                                        // top category is not added yet => create copy
                                        addedCategory = topCategory.makeCopy();
                                        allDeviceConfigurationCategories.put(topCategory.getId(), addedCategory);
                                        topConfigurationCategories.add(addedCategory);
                                    }
                                    // check if there are copies of children and create them if not exists already
                                    addChildren(addedCategory, topCategory.getChildren());
                                    // Registers the descriptors listed directly on the root;
                                    // addChildren has already done the same for every descriptor
                                    // list below it.
                                    addDescriptors(addedCategory, topCategory.getConfigurationDescriptors());

                                    // Checked again because the descriptor may have been
                                    // registered just now through a category's descriptor list
                                    // during the merge.
                                    if (!allDeviceConfigurationDescriptors.containsKey(id)) {
                                        final DeviceConfigurationCategory category = descriptor
                                                .getConfigurationItemCategory();
                                        if (category != null) {

                                            // Looks the category up by id among the local copies,
                                            // so the descriptor is attached to the merged copy
                                            // rather than to the provider's own category object.
                                            addedCategory = allDeviceConfigurationCategories.get(category.getId());
                                            if (addedCategory != null) {

                                                List<IDeviceConfigurationItemDescriptor> categoryDescriptors = addedCategory
                                                        .getConfigurationDescriptors();
                                                // The descriptor joins the category's list only if
                                                // its registration succeeded.
                                                if (categoryDescriptors == null) {
                                                    categoryDescriptors = new ArrayList<IDeviceConfigurationItemDescriptor>();
                                                }
                                                // A descriptor rejected for a property conflict is
                                                // dropped here without any log entry, unlike in
                                                // addDescriptors.
                                                boolean descriptorAdded = addDeviceConfigurationDescriptor(descriptor);
                                                if (descriptorAdded) {
                                                    // add descriptor to local list
                                                    categoryDescriptors.add(descriptor);
                                                    addedCategory.setConfigurationDescriptors(categoryDescriptors);
                                                }
                                            } else {
                                                // category not found
                                                LOGGER.log(Level.SEVERE, "Category not found: " + category.getId());
                                            }
                                        } else {
                                            // category is null
                                            LOGGER.log(Level.SEVERE,
                                                       "Category is null for descriptor: " + descriptor.getId());
                                        }
                                    }
                                } else {
                                    // top category is null
                                    LOGGER.log(Level.SEVERE,
                                               "Top category is null for descriptor: " + descriptor.getId());
                                }

                            }

                        } else {
                            // descriptor id is null
                            LOGGER.log(Level.SEVERE, "Descriptor Id is null");
                        }
                    }
                }
            }
        }

        /**
         * Tries to register one descriptor; each of its property ids must be unclaimed. Ids are
         * claimed one by one, and on the first conflict the ids claimed so far for this descriptor
         * are released and false is returned, leaving the maps as they were. Example: if A owns p1
         * and B lists p3 then p1, p3 is claimed, p1 conflicts, p3 is removed and B is rejected. A
         * descriptor listing one property id twice is rejected the same way, since the second
         * occurrence finds its own claim. An empty property collection is accepted and claims
         * nothing.
         */
        private boolean addDeviceConfigurationDescriptor(final IDeviceConfigurationItemDescriptor descriptor) {
            final String id = descriptor.getId();
            if (id != null) {
                final Collection<IProperty<?>> properties = descriptor.getSupportedProperties();
                if (properties != null) {

                    // Checking if current descriptor has properties from another descriptor already added
                    final Collection<String> processedProperties = new HashSet<String>();
                    for (IProperty<?> property : properties) {

                        if (descriptorsPropertiesMapping.containsKey(property.getId())) {
                            for (String propertyForRemoveId : processedProperties) {
                                descriptorsPropertiesMapping.remove(propertyForRemoveId);
                            }
                            return false;
                        }

                        processedProperties.add(property.getId());

                        descriptorsPropertiesMapping.put(property.getId(), descriptor);
                    }

                    // Only accepted descriptors contribute their class loader and id; a rejected
                    // id is not recorded, so the same descriptor is tried again whenever it
                    // appears in another list.
                    descriptorClassLoaders.add(descriptor.getClass().getClassLoader());
                    allDeviceConfigurationDescriptors.put(descriptor.getId(), descriptor);

                    return true;
                } else {
                    LOGGER.log(Level.SEVERE, "Properties Are null");
                }
            } else {
                LOGGER.log(Level.SEVERE, "Descriptor Id is null");
            }
            return false;
        }

        /**
         * Merges a provider's child categories under the local copy topCategory, depth first. A
         * known child id is reused: if that copy is still a root, it leaves the root list and gets
         * topCategory as parent, so a tree one provider reported only partly is joined once
         * another provider shows the full path. Only unknown children are copied and descended
         * into; known children get their descriptor lists merged but their own children are not
         * walked.
         */
        private void addChildren(final DeviceConfigurationCategory topCategory,
                final Collection<DeviceConfigurationCategory> unaddedChildren) {
            if (unaddedChildren != null) {
                for (DeviceConfigurationCategory topChild : unaddedChildren) {
                    DeviceConfigurationCategory addedTopChild = allDeviceConfigurationCategories.get(topChild.getId());
                    if (addedTopChild != null) {
                        // top child already added, attach it to the parent if it is still a top category
                        if (addedTopChild.getParent() == null) {
                            topConfigurationCategories.remove(addedTopChild);
                            addedTopChild.setParent(topCategory);
                        }

                        addDescriptors(addedTopChild, topChild.getConfigurationDescriptors());

                    } else {
                        addedTopChild = topChild.makeCopy();
                        addDescriptors(addedTopChild, topChild.getConfigurationDescriptors());
                        topCategory.addChild(addedTopChild);
                        allDeviceConfigurationCategories.put(topChild.getId(), addedTopChild);
                        // go deeper in tree structure
                        addChildren(addedTopChild, topChild.getChildren());
                    }
                }
            }
        }

        /**
         * Registers each not yet known descriptor from a provider's category list and appends the
         * accepted ones to the local category's list, creating it if absent. Already registered
         * descriptors are skipped silently, so a descriptor shared by several categories ends up
         * only in the first one merged.
         */
        private void addDescriptors(final DeviceConfigurationCategory category,
                final List<IDeviceConfigurationItemDescriptor> descriptors) {
            if (descriptors != null && category != null) {

                List<IDeviceConfigurationItemDescriptor> categoryDescriptors = category.getConfigurationDescriptors();
                if (category.getConfigurationDescriptors() == null) {
                    categoryDescriptors = new ArrayList<IDeviceConfigurationItemDescriptor>();
                }

                for (IDeviceConfigurationItemDescriptor descriptor : descriptors) {
                    // descriptor not already added
                    if (!allDeviceConfigurationDescriptors.containsKey(descriptor.getId())) {
                        // add descriptor to descriptors list, if it could be registered
                        final boolean descriptorAdded = addDeviceConfigurationDescriptor(descriptor);
                        if (descriptorAdded) {
                            categoryDescriptors.add(descriptor);
                        } else {
                            LOGGER.log(Level.SEVERE, "Can't add descriptor " + descriptor.getId());
                        }
                    }
                }
                category.setConfigurationDescriptors(categoryDescriptors);
            }
        }

        /**
         * The five getters share one pattern: under the mutex, rebuild everything if this view is
         * null, then return a read-only wrapper over the current collection.
         */
        public Collection<DeviceConfigurationCategory> getTopConfigurationCategories() {
            synchronized (accessMutex) {
                if (topConfigurationCategories == null) {
                    fillCache();
                }

                return Collections.unmodifiableList(topConfigurationCategories);
            }
        }

        public Map<String, DeviceConfigurationCategory> getAllDeviceConfigurationCategories() {
            synchronized (accessMutex) {
                if (allDeviceConfigurationCategories == null) {
                    fillCache();
                }
                return Collections.unmodifiableMap(allDeviceConfigurationCategories);
            }
        }

        public Map<String, IDeviceConfigurationItemDescriptor> getAllDeviceConfigurationDescriptors() {
            synchronized (accessMutex) {
                if (allDeviceConfigurationDescriptors == null) {
                    fillCache();
                }
                return Collections.unmodifiableMap(allDeviceConfigurationDescriptors);
            }
        }

        public Map<String, IDeviceConfigurationItemDescriptor> getDescriptorsPropertiesMapping() {
            synchronized (accessMutex) {
                if (descriptorsPropertiesMapping == null) {
                    fillCache();
                }
                return Collections.unmodifiableMap(descriptorsPropertiesMapping);
            }
        }

        /**
         * Also called from CombinedClassloader.findClass, so a class lookup can trigger a full
         * rebuild after a clear.
         */
        public Set<ClassLoader> getDescriptorClassLoaders() {
            synchronized (accessMutex) {
                if (descriptorClassLoaders == null) {
                    fillCache();
                }
                return Collections.unmodifiableSet(descriptorClassLoaders);
            }
        }

    }

    /**
     * May be null; the lifecycle methods then skip listener registration, so the cache is cleared
     * only through handleEvent.
     */
    private final BundleContext bundleContext;

    /**
     * Class loader whose parent is tried first, by standard ClassLoader delegation, before
     * findClass falls back to each descriptor class loader in the cache. The set is read on every
     * lookup, so loaders added by a rebuild are picked up without creating a new loader.
     */
    private static final class CombinedClassloader extends ClassLoader {
        private final DeviceConfigurationCache categoriesCache;

        private CombinedClassloader(ClassLoader parent, final DeviceConfigurationCache categoriesCache) {
            super(parent);
            this.categoriesCache = categoriesCache;
        }

        @Override
        protected Class<?> findClass(String name) throws ClassNotFoundException {
            Set<ClassLoader> loaders = categoriesCache.getDescriptorClassLoaders();

            // The first loader that succeeds wins; the set is a HashSet, so the order is not fixed
            // when several loaders could load the same name.
            for (ClassLoader loader : loaders) {
                try {
                    return loader.loadClass(name);
                } catch (ClassNotFoundException e) {
                    // try the next cached class loader
                }
            }

            // Reached when no cached loader knows the name; the exception carries no message.
            throw new ClassNotFoundException();
        }

    }

    /**
     * Wraps loader creation so it runs with this code's own permissions; under a security manager,
     * creating a class loader needs the createClassLoader permission, which the caller may lack.
     */
    private static final class ClassLoaderPrivilegedAction implements PrivilegedAction<ClassLoader> {
        private final DeviceConfigurationCache cache;
        private final ClassLoader localBundleClassloader;

        private ClassLoaderPrivilegedAction(ClassLoader localBundleClassloader,
                final DeviceConfigurationCache categoriesCache) {
            this.localBundleClassloader = localBundleClassloader;
            this.cache = categoriesCache;
        }

        public ClassLoader run() {
            return new CombinedClassloader(localBundleClassloader, cache);
        }
    }

    /**
     * Only stores its arguments; nothing is read from the providers until the first lookup fills
     * the cache.
     */
    public DeviceConfigurationParametersService(BundleContext bundleContext,
            final Set<IDeviceConfigurationParametersProvider> providers,
            final XmlDeviceConfigurationParametersProvider xmlProvider, LogService logService) {
        this.bundleContext = bundleContext;
        this.logService = logService;

        this.categoriesCache = new DeviceConfigurationCache(xmlProvider, providers);
    }

    /**
     * Returns the ID of this service.
     * 
     * @return the name of this implementation class
     */
    public String getId() {
        return DeviceConfigurationParametersService.class.getName();
    }

    /**
     * Returns the provider ID of this service.
     * 
     * @return Provider ID
     */
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    /**
     * Returns the algorithm ID of this service.
     * 
     * @return Algorithm ID
     */
    public String getAlgorithm() {
        return "Memory";
    }

    /**
     * Returns the name of the service interface implemented by this class.
     * 
     * @return Implemented service class name
     */
    public String getServiceClassName() {
        return IDeviceConfigurationParametersService.class.getName();
    }

    /**
     * Returns the roots of the merged tree as a read-only list, filling the cache first if needed.
     */
    public Collection<DeviceConfigurationCategory> getConfigurationCategoriesTree() {
        return categoriesCache.getTopConfigurationCategories();
    }

    /**
     * Returns null for an unknown category id, whereas getConfigurationPropertiesForCategory
     * returns an empty set in that case.
     */
    public Collection<IDeviceConfigurationItemDescriptor> getDescriptorsForCategory(String categoryId) {
        final Map<String, DeviceConfigurationCategory> categoriesMap = categoriesCache
                .getAllDeviceConfigurationCategories();
        final DeviceConfigurationCategory category = categoriesMap.get(categoryId);
        if (category != null) {
            return category.getConfigurationDescriptors();
        }
        return null;
    }

    /**
     * Null when the id was never offered or its descriptor was rejected for a property conflict.
     */
    public IDeviceConfigurationItemDescriptor getDescriptorById(String descriptorId) {
        final Map<String, IDeviceConfigurationItemDescriptor> descriptorsMap = categoriesCache
                .getAllDeviceConfigurationDescriptors();

        return descriptorsMap.get(descriptorId);
    }

    /**
     * Each property id maps to at most one descriptor, the first accepted one that listed it.
     */
    public IDeviceConfigurationItemDescriptor getDescriptorByPropertyId(String propertyId) {
        final Map<String, IDeviceConfigurationItemDescriptor> descriptorsPropertiesMapping = categoriesCache
                .getDescriptorsPropertiesMapping();

        return descriptorsPropertiesMapping.get(propertyId);
    }

    /**
     * Looks each item's id up as a descriptor id and lets that descriptor turn the item's data
     * into properties. Items with unknown ids are skipped without a log entry, null conversions
     * are logged and skipped, and a null items collection gives an empty result.
     */
    public Collection<IProperty<?>> convertItemsWithValueToProperties(Collection<DeviceConfigurationItem> items) {
        final Map<String, IDeviceConfigurationItemDescriptor> allDeviceConfigurationDescriptors = categoriesCache
                .getAllDeviceConfigurationDescriptors();

        Collection<IProperty<?>> result = new ArrayList<IProperty<?>>();

        if (items != null) {
            for (DeviceConfigurationItem item : items) {
                IDeviceConfigurationItemDescriptor descriptor = allDeviceConfigurationDescriptors.get(item.getId());

                if (descriptor != null) {
                    Collection<IProperty<?>> converted = descriptor.convertConfigurationItemValueToProperties(item
                            .getData());
                    if (converted != null) {
                        result.addAll(converted);
                    } else {
                        logService.log(LogService.LOG_ERROR, "Can not convert configuration item " + item.getId()
                                + " to property");
                    }
                }
            }
        }

        return result;
    }

    /**
     * Works in two passes: it first collects the distinct descriptors owning any of the given
     * properties, then asks each descriptor once to build its item value from the whole property
     * collection, not only from its own properties. Example: properties p1 and p2 both owned by
     * descriptor D yield one item for D. Properties without an owner are ignored.
     */
    public Collection<DeviceConfigurationItem> convertPropertiesToItemsWithValue(Collection<IProperty<?>> properties) {
        final Map<String, IDeviceConfigurationItemDescriptor> descriptorsPropertiesMapping = categoriesCache
                .getDescriptorsPropertiesMapping();

        Collection<DeviceConfigurationItem> result = new ArrayList<DeviceConfigurationItem>();

        if (properties != null) {
            Set<IDeviceConfigurationItemDescriptor> descriptors = new HashSet<IDeviceConfigurationItemDescriptor>();
            for (IProperty<?> property : properties) {
                final IDeviceConfigurationItemDescriptor descriptor = descriptorsPropertiesMapping.get(property
                        .getId());

                if (descriptor != null) {
                    descriptors.add(descriptor);
                }
            }

            for (IDeviceConfigurationItemDescriptor descriptor : descriptors) {

                result.add(new DeviceConfigurationItem(descriptor.getId(), descriptor
                        .convertPropertiesToConfigurationItemValue(properties)));
            }

        }

        return result;
    }

    /**
     * Same two-pass scheme as convertPropertiesToItemsWithValue, but only results with an Ok
     * status, a non-null value and a known owning descriptor count. Each descriptor then receives
     * the full set of such successful properties.
     */
    public Collection<DeviceConfigurationItem> convertDataCollectionResultsToItemsWithValue(
            Collection<Result<Result.ResultEnum, IProperty<?>>> results) {

        final Map<String, IDeviceConfigurationItemDescriptor> descriptorsPropertiesMapping = categoriesCache
                .getDescriptorsPropertiesMapping();

        Collection<DeviceConfigurationItem> itemsWithValue = new ArrayList<DeviceConfigurationItem>();

        if (results != null) {
            Set<IDeviceConfigurationItemDescriptor> descriptors = new HashSet<IDeviceConfigurationItemDescriptor>();

            // Kept as a set, so equal properties reported in several results are passed to the
            // descriptors once.
            Collection<IProperty<?>> successProperties = new HashSet<IProperty<?>>();

            for (Result<Result.ResultEnum, IProperty<?>> result : results) {
                final IProperty<?> property = result.getValue();
                if (Result.ResultEnum.Ok.equals(result.getResult()) && property != null) {
                    final IDeviceConfigurationItemDescriptor descriptor = descriptorsPropertiesMapping.get(property
                            .getId());
                    if (descriptor != null) {
                        descriptors.add(descriptor);
                        successProperties.add(property);
                    }
                }
            }

            for (IDeviceConfigurationItemDescriptor descriptor : descriptors) {
                DeviceConfigurationItem configurationItem = descriptor
                        .convertPropertiesToConfigurationItem(successProperties);
                configurationItem.setAction(getConfigDescriptorIsAction(descriptor));
                itemsWithValue.add(configurationItem);
            }
        }

        return itemsWithValue;
    }

    /**
     * True when the descriptor's id is one of the fixed action ids, whichever provider supplied
     * the descriptor.
     */
    private boolean getConfigDescriptorIsAction(final IDeviceConfigurationItemDescriptor descriptor) {
        return actionPropertiesIds.contains(descriptor.getId());
    }

    /**
     * Falls back to this class's own loader as parent when no thread loader is given. Each call
     * creates a new CombinedClassloader, but all of them read the same shared cache.
     */
    public ClassLoader getConfigurationDescriptorClassLoader(ClassLoader threadLocalClassLoader) {
        final ClassLoader localBundleClassloader;
        if (threadLocalClassLoader == null) {
            localBundleClassloader = DeviceConfigurationParametersService.class.getClassLoader();
        } else {
            localBundleClassloader = threadLocalClassLoader;
        }
        return AccessController.doPrivileged(new ClassLoaderPrivilegedAction(localBundleClassloader, categoriesCache));
    }

    /**
     * Every service event delivered, whatever its type, clears the cache; the rebuild waits for
     * the next read.
     */
    public void serviceChanged(ServiceEvent event) {
        categoriesCache.clearCache();
    }

    /**
     * Undoes the registration made in afterPropertiesSet; the cache is left as it is.
     */
    public void destroy() throws Exception {
        if (bundleContext != null) {
            bundleContext.removeServiceListener(this);
        }
    }

    /**
     * Called by Spring after construction; the filter limits notifications to services registered
     * under the provider interface name, and each one clears the cache through serviceChanged.
     */
    public void afterPropertiesSet() throws Exception {
        if (bundleContext != null) {
            bundleContext.addServiceListener(this, "(objectClass=" + IDeviceConfigurationParametersProvider.class
                    .getName() + ")");
        }
    }

    /**
     * Returns an empty set for an unknown id; for a known one, the properties of every descriptor
     * in the category and all its subcategories.
     */
    public Collection<IProperty<?>> getConfigurationPropertiesForCategory(String categoryId) {
        Set<IProperty<?>> result = new HashSet<IProperty<?>>();

        final Map<String, DeviceConfigurationCategory> allDeviceConfigurationCategories = categoriesCache
                .getAllDeviceConfigurationCategories();
        final DeviceConfigurationCategory category = allDeviceConfigurationCategories.get(categoryId);
        if (category != null) {

            return getAllPropertiesForCategory(category);

        }

        return result;
    }

    /**
     * Collects properties from every root and its subtree except a root with the id
     * hidden-internal; the check applies only at root level, so a nested category with that id is
     * still included.
     */
    public Collection<IProperty<?>> getAllPropertiesAvailableForConfiguration() {
        Set<IProperty<?>> result = new HashSet<IProperty<?>>();

        Collection<DeviceConfigurationCategory> categories = getConfigurationCategoriesTree();
        for (DeviceConfigurationCategory category : categories) {
            if (!"hidden-internal".equals(category.getId())) {
                result.addAll(getAllPropertiesForCategory(category));
            }
        }

        return result;
    }

    /**
     * Walks the subtree depth first, children before the category's own descriptors; the result
     * set merges equal properties reported by several descriptors.
     */
    private Collection<IProperty<?>> getAllPropertiesForCategory(final DeviceConfigurationCategory category) {
        Set<IProperty<?>> result = new HashSet<IProperty<?>>();

        Collection<DeviceConfigurationCategory> children = category.getChildren();
        if (children != null) {
            for (DeviceConfigurationCategory child : children) {
                result.addAll(getAllPropertiesForCategory(child));
            }
        }

        Collection<IDeviceConfigurationItemDescriptor> descriptors = category.getConfigurationDescriptors();
        if (descriptors != null) {
            for (IDeviceConfigurationItemDescriptor descriptor : descriptors) {
                result.addAll(descriptor.getSupportedProperties());
            }
        }

        return result;
    }

    /**
     * Finds any category, root or nested, by id in the flat map; null when unknown.
     */
    public DeviceConfigurationCategory getConfigurationCategoryById(final String categoryId) {

        final Map<String, DeviceConfigurationCategory> categories = categoriesCache
                .getAllDeviceConfigurationCategories();

        return categories.get(categoryId);
    }

    /**
     * Any event delivered to this handler clears the cache, whatever its topic; which topics
     * arrive depends on how the handler is registered.
     */
    public void handleEvent(Event event) {
        categoriesCache.clearCache();
    }

}
