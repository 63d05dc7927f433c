/*
 * Builds and rebuilds a Spring-managed Hibernate session factory from annotated classes and hbm
 * mapping files that OSGi bundles declare in their manifest headers. Bundle and provider calls
 * feed a mutable build state, and adding a bundle marks that state dirty. A rebuild runs only when
 * no app packages are pending and every contributing bundle has been processed. It freezes the
 * state into a snapshot and lets the Spring base class build the factory, which calls back into
 * the configuration and post-creation hooks. It then promotes the snapshot, hands the previous
 * factory to a deferred close, and announces the new bundle set through a lock notification and an
 * event.
 */
package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.impl;

import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.ISessionFactoryWrapperService;
import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.hibernate.DynamicJoinSupport;
import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.provider.ProviderImpl;
import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.provider.ProviderXmlMetaData;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.obsalio.app.par.AppPackage;
import net.obsalio.listing.IListingService;
import net.obsalio.provider.IProvider;
import net.obsalio.provider.IProviderManagerService;

import org.apache.commons.lang.StringUtils;
import org.eclipse.gemini.blueprint.util.OsgiBundleUtils;
import org.hibernate.HibernateException;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.AnnotationConfiguration;
import org.hibernate.engine.SessionFactoryImplementor;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.packageadmin.PackageAdmin;
import org.springframework.orm.hibernate3.annotation.AnnotationSessionFactoryBean;

public class DynamicConfigurationImpl extends AnnotationSessionFactoryBean implements IDynamicConfiguration
 {
	/**
	 * The greedy group captures everything between the first and the last double quote of the
	 * trimmed second header segment.
	 */
	private static final Pattern MAPPINGS_PATTERN = Pattern.compile("mappings *= *\"(.*)\"");
	private static final Pattern CLASSES_PATTERN = Pattern.compile("classes *= *\"(.*)\"");

	public static final String HIBERNATE_CONTRIBUTION = "Hibernate-Contribution";
    public static final String HIBERNATE_CONTRIBUTION_HBM = "Hibernate-Contribution-Hbm";
	private final ISessionFactoryWrapperService sessionFactoryWrapperService;
    /**
     * Shared with the caller; notifyProcessedBundles calls notifyAll on it after each successful
     * build, waking any thread waiting on it.
     */
    private final Object newBundleNotifyLock;
    private BundleTracker bundleTracker;
    private final DeferredSessionFactoryClose deferredSessionFactoryClose;
    /**
     * Serializes a factory build in createNewSessionFactory with destroy, so shutdown never
     * interleaves with a half-finished build.
     */
    private final Object lockObject = new Object();
    private static final String BUNDLE_PROCESSED_EVENT_ID = "com/samsung/dpd/unithru/core/singlesessionfactory/bundleProcessed";
    private DynamicSessionBundleInfo dynamicSessionFactoryInfo;
    private EventAdmin eventAdmin;
    private final BundleContext bundleContext;
    /**
     * Every bundle passed to addBundle is recorded here by id, whether or not it contributes;
     * allBundlesProcessed looks contributing bundles up here.
     */
    private final Map<Long, Bundle>            processedBundleMap;
    /**
     * Describes the factory currently in use; it is null until the first build succeeds.
     */
    private volatile SessionFactoryStateSnapshot currentSnapshot = null;
    /**
     * Snapshot of the build in progress, read by postProcessAnnotationConfiguration; it becomes
     * currentSnapshot only in afterSessionFactoryCreation, so a failed build leaves
     * currentSnapshot unchanged.
     */
    private volatile SessionFactoryStateSnapshot tempSnapshot = null;
    private final SessionFactoryState rawBuildState = new SessionFactoryState();
    /**
     * App packages in progress; while any remain, createNewSessionFactory does not build and only
     * logs them.
     */
    private final Map<AppPackage, AppPackage>          appPackageMap;


    private final DynamicConfigurationServiceImpl dynamicConfigurationService;
    private DynamicJoinSupport dynamicJoinSupport;
    
	public DynamicConfigurationImpl (BundleContext bundleContext, 
	        ISessionFactoryWrapperService sessionFactoryWrapperService, Object newBundleNotifyLock,
	        DynamicConfigurationServiceImpl dynamicConfigurationService,
	        PackageAdmin packageAdminService, IProviderManagerService providerManagerService,
	        DynamicJoinSupport dynamicJoinSupport)
	{
		this.bundleContext = bundleContext;
		this.sessionFactoryWrapperService = sessionFactoryWrapperService;
		this.dynamicConfigurationService = dynamicConfigurationService;
		this.dynamicJoinSupport = dynamicJoinSupport;
		// Registers this instance so the service's delegating methods and its event handler reach
		// it.
		this.dynamicConfigurationService.setDynamicConfiguration(this);
		this.deferredSessionFactoryClose = new DeferredSessionFactoryClose();
        this.newBundleNotifyLock = newBundleNotifyLock;
        this.appPackageMap = new ConcurrentHashMap<AppPackage, AppPackage>(); 
        this.processedBundleMap = new ConcurrentHashMap<Long, Bundle>();
	}

	public void setDynamicSessionFactoryInfo(DynamicSessionBundleInfo dynamicSessionFactoryInfo)
    {
        this.dynamicSessionFactoryInfo = dynamicSessionFactoryInfo;
        // Before the first build the info gets an empty set rather than null.
        this.dynamicSessionFactoryInfo.setBundleSet(this.currentSnapshot != null ? this.currentSnapshot.getBundles() : Collections.<Bundle>emptySet());
    }
    
    public void setEventAdmin(final EventAdmin eventAdmin)
    {
        this.eventAdmin = eventAdmin;
    }
    
    public void setBundleTracker(final BundleTracker bundleTracker)
    {
        this.bundleTracker = bundleTracker;
    }
    
    /**
     * Spring does not cache a non-singleton factory bean's product, so each lookup calls getObject
     * and sees the factory from the latest rebuild.
     */
    public boolean isSingleton()
	{
		return false;
	}

    @Override
    public void removeAppPackage(AppPackage appPackage)
    {
            this.appPackageMap.remove(appPackage);
            logger.debug("DynamicConfigurationImpl(removeAppPackage): appPackageMap: " + this.appPackageMap.size() );
            // Removing the last pending package runs any rebuild that was held back while packages
            // were pending, but only if the build state has changed since the last build.
            if( this.appPackageMap.size() == 0 )
            {
                if( this.rawBuildState.isDirty() )
                    createNewSessionFactory();
            }
    }

    @Override
    public void addAppPackage(AppPackage appPackage)
    {
            this.appPackageMap.put(appPackage, appPackage);
            logger.debug("DynamicConfigurationImpl(addAppPackage): appPackageMap: " + this.appPackageMap.size() );
    }

    /**
     * Returns true if this bundle contributed classes or mappings, or if the build state already
     * has unbuilt contributions; either way a rebuild is due.
     */
    @Override
    public Boolean addBundle(Bundle bundle)
    {
        Boolean bBundleAdded = false;
        
		Object hibernateContributionHbm = bundle.getHeaders().get(HIBERNATE_CONTRIBUTION_HBM);
		Object hibernateContribution = bundle.getHeaders().get(HIBERNATE_CONTRIBUTION);
			// A bundle without either header adds nothing, but it is still recorded as processed
			// below.
			if (hibernateContributionHbm != null || hibernateContribution != null)
			{
			    String[] mappings = null;
			    String[] classes = null;
			    if (hibernateContributionHbm != null)
			    {
			        mappings = parseHibernateClassesHbm((String) hibernateContributionHbm);
			        logger.info("Adding hbm from hibernate configuration: " + writeArray(mappings));
			    }
                if (hibernateContribution != null)
                {
                    classes = parseHibernateClasses((String) hibernateContribution);      
                    logger.info("Adding classes from hibernate configuration: " + writeArray(classes));
                }

                addBundle(bundle, mappings, classes);
                bBundleAdded = true;
			}

            this.processedBundleMap.put(bundle.getBundleId(), bundle);
            logger.debug("DynamicConfigurationServiceImpl(addBundle): bundle: " + bundle.getSymbolicName() +
                         " version: " + bundle.getHeaders().get("Bundle-Version") +
                         " isDirty: " + this.rawBuildState.isDirty() +
                         " processedBundleMap: " + this.processedBundleMap.size());

            // For example, a bundle with no headers arriving after an unbuilt contribution still
            // returns true because the state is dirty and non-empty.
            if( this.rawBuildState.isDirty() && this.rawBuildState.getBundleMapSize() > 0)
                bBundleAdded = true;

        return bBundleAdded;
    }

    /**
     * Every mapping and every class must resolve before the state is touched: a missing resource
     * or class throws, so a partly valid bundle contributes nothing.
     */
    private void addBundle(Bundle bundle, String[] mappings, String[] classes)
    {
        // A header that is absent leaves its side as an empty list, so BundleConfig always
        // receives non-null collections.
        Collection<URL> mappingUrls = Collections.emptyList();
        Collection<Class<?>> annotatedClasses = Collections.emptyList();

        if (mappings != null)
        {
            mappingUrls = new ArrayList<URL>(mappings.length);
            for (String mapping : mappings)
            {
                URL urlResource = bundle.getResource(mapping);
                if( urlResource == null )
                {
                    String errStr = "DynamicConfiguration(addHbmMapping): bundle: " + bundle.getSymbolicName() + " hbm: " + mapping + " not found.";
                    logger.error( errStr );
                    throw new RuntimeException(errStr);
                }
                logger.info("DynamicConfiguration(addHbmMapping): -->  add hbm from bundle: " + bundle.getSymbolicName() + " hbm: " + mapping + " url: " + urlResource);
                mappingUrls.add(urlResource);
            }
        }

        if (classes != null)
        {
            annotatedClasses = new ArrayList<Class<?>>(classes.length);
            for (String s : classes)
            {
                try
                {
                    logger.info("Adding class: " + s);
                    annotatedClasses.add(bundle.loadClass(s));
                }
                catch (ClassNotFoundException e)
                {
                    logger.error("Error adding annotaded class: " + s, e);
                    throw new RuntimeException(e);
                }
            }
        }
        // Replaces any earlier entry for the same bundle and marks the state dirty.
        rawBuildState.addBundle(bundle, mappingUrls, annotatedClasses);
        
    }


    /**
     * Returns true only for contributing bundles; the processed entry is dropped either way, so
     * allBundlesProcessed waits for this bundle again unless it is fragment or RESOLVED.
     */
    @Override
    public Boolean removeBundle(Bundle bundle)
    {
        Boolean bBundleRemoved = false;
        Object hibernateContributionHbm = bundle.getHeaders().get(HIBERNATE_CONTRIBUTION_HBM);
        Object hibernateContribution = bundle.getHeaders().get(HIBERNATE_CONTRIBUTION);
        if (hibernateContributionHbm != null || hibernateContribution != null)
        {
            rawBuildState.removeBundle(bundle);
            bBundleRemoved = true;
        }
        processedBundleMap.remove( bundle.getBundleId());
        return bBundleRemoved;
    }

    /**
     * Called by the base class during super.afterPropertiesSet, so tempSnapshot must already be
     * set by createNewSessionFactory.
     */
    @Override
    protected void postProcessAnnotationConfiguration(AnnotationConfiguration config) throws HibernateException
    {
        super.postProcessAnnotationConfiguration(config);

        for (Class<?> c : tempSnapshot.getClasses())
        {
            config.addAnnotatedClass(c);
        }

        for (URL url : tempSnapshot.getMappings())
        {
            config.addURL(url);
        }
        // Mappings are built before the join support runs, so it sees a complete mapping model;
        // listing services come live from the build state, not from the snapshot.
        config.buildMappings();

        this.dynamicJoinSupport.processConfiguration( config,
                                                      this.rawBuildState.getServiceXmlDataList() );
    }

    @Override
    protected void afterSessionFactoryCreation() throws Exception
    {
        super.afterSessionFactoryCreation();
        // getObject returns the factory just built; the wrapper service is pointed at it before
        // the snapshot is promoted.
        SessionFactoryImplementor sessionFactoryImpl = (SessionFactoryImplementor) getObject();
        ((SessionFactoryWrapperServiceImpl) sessionFactoryWrapperService).setSessionFactoryImpl(sessionFactoryImpl);
        sessionFactoryImpl.getStatistics().setStatisticsEnabled(true);

		// Promotion happens only here, after creation succeeded.
		this.currentSnapshot = this.tempSnapshot;
        notifyProcessedBundles();
    }
    
    /**
     * Updates the info first so that threads woken on the lock, and event handlers, read the new
     * bundle set; the event is posted asynchronously with the set under the key bundleList.
     */
    private void notifyProcessedBundles()
    {
        final Dictionary<String, Set<Bundle>> props = new Hashtable<String, Set<Bundle>>();
        final Set<Bundle> currentStateBundles = currentSnapshot.getBundles();
        dynamicSessionFactoryInfo.setBundleSet( currentStateBundles );
        props.put("bundleList", currentStateBundles);
        
        synchronized( newBundleNotifyLock )
        {
            newBundleNotifyLock.notifyAll();
        }
        final String topic = BUNDLE_PROCESSED_EVENT_ID;
        final Event event = new Event(topic, props);
        this.eventAdmin.postEvent(event);
    }
    
    @Override
    public void createNewSessionFactory()
    {
        logger.info("DynamicConfiguration(createNewSessionFactory): appPackageMap: " + this.appPackageMap.size());
            // Do we need to build a new session ?
            if( this.appPackageMap.size() == 0 && allBundlesProcessed() )
            {
                logger.warn( "Creating new session factory." );
                try
                {
                    synchronized (lockObject)
                    {
                        SessionFactory sessionFactory = null;
                        // On the first build there is no current snapshot and so no previous
                        // factory to close.
                        if (currentSnapshot != null)
                        {
                            logger.info("previous session factory is available. Deferred close to be planned.");
                            // Captured before super.afterPropertiesSet replaces the factory held
                            // by the base class.
                            sessionFactory = getSessionFactory();
                        }

                        tempSnapshot = rawBuildState.createSnapshot();
                        super.afterPropertiesSet();
                        if (sessionFactory != null)
                        {
                            // The old factory goes to the deferred closer instead of being closed
                            // here.
                            deferredSessionFactoryClose.addSessionFactory(sessionFactory);
                        }
                    }

                }
                catch (Exception e)
                {
                    logger.error("Cannot initialize the session factory", e);
                    // On failure the dirty flag stays set, so a later trigger tries the build
                    // again.
                    throw new RuntimeException(e);
                }
                rawBuildState.clearDirtyFlag();
            }
            else
                dumpPackageMap();
    }

    /**
     * Fragments and RESOLVED bundles are skipped; any other contributing bundle, for example an
     * ACTIVE one, must already be in processedBundleMap, and the first one missing makes the
     * result false.
     */
    private boolean allBundlesProcessed()
    {
        boolean retVal = true;
        Bundle[] bundleList = this.bundleContext.getBundles();
        for( Bundle bundle : bundleList )
        {
            Object hibernateContributionHbm = bundle.getHeaders().get( HIBERNATE_CONTRIBUTION_HBM );
            Object hibernateContribution = bundle.getHeaders().get(HIBERNATE_CONTRIBUTION);
            if( !OsgiBundleUtils.isFragment( bundle ) && ( hibernateContributionHbm != null || hibernateContribution != null ))
            {
                int bundleState = bundle.getState();
                if( bundleState != Bundle.RESOLVED )
                {
                    Long bundleId = bundle.getBundleId();
                    Bundle processedBundle = this.processedBundleMap.get( bundleId );
                    if( processedBundle == null )
                    {
                        logger.debug("DynamicConfiguration(allBundlesProcessed): bundle: " + bundle.getSymbolicName() +
                                    " version: " + bundle.getHeaders().get("Bundle-Version") +
                                    " not processed yet." );
                        retVal = false;
                        break;
                    }
                }
            }
        }
        return retVal;
    }


    /**
     * Records only services whose class name is the listing service interface, keyed by service
     * id; a later id overwrites an earlier one, and the join support reads them at the next build.
     */
    public void addProvider(IProvider provider_p) {
        ProviderXmlMetaData providerXmlMetaData = ((ProviderImpl) provider_p).getProviderXmlMetaData();
        
        Collection<ProviderXmlMetaData.ServiceXmlMetaData> serviceXmlList = providerXmlMetaData.getServicesXmlMetaData();
        for( ProviderXmlMetaData.ServiceXmlMetaData serviceXmlMetaData : serviceXmlList ) {
            if( serviceXmlMetaData.getServiceClassName().equals( IListingService.class.getName() ) ) {
                this.rawBuildState.addListingService(serviceXmlMetaData);
            }
        }
    }

    /**
     * Removes by service id, so any service with the same id goes, not only this instance.
     */
    public void removeProvider(IProvider provider_p) {
        ProviderXmlMetaData providerXmlMetaData = ((ProviderImpl) provider_p).getProviderXmlMetaData();

        Collection<ProviderXmlMetaData.ServiceXmlMetaData> serviceXmlList = providerXmlMetaData.getServicesXmlMetaData();
        for( ProviderXmlMetaData.ServiceXmlMetaData serviceXmlMetaData : serviceXmlList ) {
            if( serviceXmlMetaData.getServiceClassName().equals( IListingService.class.getName() ) ) {
                this.rawBuildState.removeListingService(serviceXmlMetaData);
            }
        }
    }

    private void dumpPackageMap()
    {
        Collection<AppPackage> appPackageList = this.appPackageMap.values();
        int i = 0;
        for( AppPackage appPackage : appPackageList )
        {
            logger.debug( "DynamicConfigurationServiceImpl(dumpBundleInfoMap): size: " + this.appPackageMap.size() +
                          " appPackage[" +  i + "]: " + appPackage);
            i ++;
        }
    }

    /**
     * Replaces the base build step: the initial build happens only if the gate in
     * createNewSessionFactory passes, and the tracker is connected afterward.
     */
    @Override
    public void afterPropertiesSet() throws Exception
    {
        createNewSessionFactory();
        this.bundleTracker.setDynamicConfiguration(this);
    }

    @Override
    public void destroy() throws HibernateException
    {
        // Holding lockObject keeps a build from running while the deferred closer stops and the
        // base class destroys its factory.
        synchronized (lockObject)
        {
            this.deferredSessionFactoryClose.stop();
            super.destroy();
        }
    }

    /**
     * Immutable views over the fresh lists created in createSnapshot, so a build reads a fixed set
     * of classes, mappings and bundles.
     */
    private static class SessionFactoryStateSnapshot
    {
        private final Collection<URL> mappings;
        private final Collection<Class<?>> classes;
        private final Set<Bundle> bundles;

        public SessionFactoryStateSnapshot(Collection<URL> mappings, Collection<Class<?>> classes, Set<Bundle> bundles)
        {
            this.mappings = Collections.unmodifiableCollection(mappings);
            this.classes = Collections.unmodifiableCollection(classes);
            this.bundles = Collections.unmodifiableSet( bundles );
        }
        
        public Set<Bundle> getBundles()
        {
            return bundles;
        }

        public Collection<URL> getMappings()
        {
            return mappings;
        }

        public Collection<Class<?>> getClasses()
        {
            return classes;
        }
    }

    /**
     * Per-bundle contributions and listing services, changed by bundle and provider calls and
     * copied into snapshots at build time.
     */
    private static class SessionFactoryState
    {
        private boolean dirty;
        private final Map<Bundle, BundleConfig> bundles = Collections.synchronizedMap( new HashMap<Bundle, BundleConfig>());
        private final Map<String, ProviderXmlMetaData.ServiceXmlMetaData> listingServiceMap =
                Collections.synchronizedMap( new HashMap<String, ProviderXmlMetaData.ServiceXmlMetaData>() );

        private static class BundleConfig
        {
            public final Collection<URL> mappings;
            public final Collection<Class<?>> classes;
            
            public BundleConfig(Collection<URL> mappings, Collection<Class<?>> classes)
            {
                this.mappings = Collections.unmodifiableCollection(mappings);
                this.classes = Collections.unmodifiableCollection(classes);
            }            
            
        }

        public SessionFactoryState()
        {
            dirty = false;
        }


        synchronized boolean isDirty()
        {
            return dirty;
        }

        synchronized void clearDirtyFlag()
        {
            dirty = false;
        }

        synchronized void setDirtyFlag()
        {
            dirty = true;
        }

        public void addBundle(Bundle bundle, Collection<URL> mappings, Collection<Class<?>> classes)
        {
            bundles.put(bundle, new BundleConfig(mappings, classes));
            setDirtyFlag();
        }

        public void addListingService( ProviderXmlMetaData.ServiceXmlMetaData serviceXmlMetaData_p ) {
            this.listingServiceMap.put( serviceXmlMetaData_p.getId(), serviceXmlMetaData_p);
        }
        
        int getBundleMapSize()
        {
            return this.bundles.size();
        }

        public void removeBundle(Bundle bundle)
        {
           this.bundles.remove( bundle );
        }

        public void removeListingService( ProviderXmlMetaData.ServiceXmlMetaData serviceXmlMetaData_p ) {
            this.listingServiceMap.remove( serviceXmlMetaData_p.getId() );
        }
        
        public Collection<ProviderXmlMetaData.ServiceXmlMetaData> getServiceXmlDataList() {
            return this.listingServiceMap.values();
        }
        
        /**
         * The lock on the synchronized map is held while iterating, as that wrapper requires;
         * classes and mappings from all bundles are flattened with duplicates kept.
         */
        public SessionFactoryStateSnapshot createSnapshot()
        {
            Collection<URL> retMappings = new ArrayList<URL>();
            Collection<Class<?>> retClasses = new ArrayList<Class<?>>();
            Set<Bundle> retBundles = new HashSet<Bundle>();
            synchronized( this.bundles )
            {
                for( Map.Entry<Bundle, BundleConfig> entry : this.bundles.entrySet() )
                {
                    retMappings.addAll(entry.getValue().mappings);
                    retClasses.addAll(entry.getValue().classes);
                    retBundles.add( entry.getKey());
                }
            }
            return new SessionFactoryStateSnapshot( retMappings, retClasses, retBundles );
        }
    }

    /**
     * For a header with exactly one semicolon and a quoted mappings list, the text between the
     * quotes is split on commas into entries that are not trimmed: a.hbm.xml followed by a comma
     * and a space before b.hbm.xml yields a second entry that starts with a space.
     */
    private String[] parseHibernateClassesHbm(String hibernateContribution)
    {
        String[] mappings = hibernateContribution.split(";");
        if (mappings.length != 2)
        {
            throw new IllegalArgumentException("Failed to parsed ill-formed \"" + hibernateContribution + "\" hibernate contribution");
        }
        Matcher matcher = MAPPINGS_PATTERN.matcher(mappings[1].trim());
        if (!matcher.find())
        {
            throw new IllegalArgumentException("Failed to parse ill-formed hibernate hbm");
        }
        return matcher.group(1).split(",");
    }
    
    /**
     * Same format as the hbm header but with the classes key; zero or two or more semicolons throw
     * IllegalArgumentException.
     */
    private String[] parseHibernateClasses(String hibernateContribution)
    {
        String[] classes = hibernateContribution.split(";");
        if (classes.length != 2)
        {
            throw new IllegalArgumentException("Failed to parsed ill-formed \"" + hibernateContribution + "\" hibernate contribution");
        }
        Matcher matcher = CLASSES_PATTERN.matcher(classes[1].trim());
        if (!matcher.find())
        {
            throw new IllegalArgumentException("Failed to parsed ill-formed \"" + hibernateContribution + "\" hibernate contribution");
        }
        return matcher.group(1).split(",");

    }

	private String writeArray(String[] classes)
    {
        return StringUtils.join(classes, ", ");
    }
}
