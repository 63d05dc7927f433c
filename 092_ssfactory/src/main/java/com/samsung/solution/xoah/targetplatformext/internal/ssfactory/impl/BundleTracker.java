/*
 * Listens synchronously to OSGi bundle events. Each event first goes to the database versioning
 * tracker. Then provider descriptors in started bundles and resolved fragments are registered with
 * the provider manager, and bundle classes are added to or removed from the dynamic configuration,
 * with the session factory rebuilt when the configuration reports a change. Nothing is tracked
 * until setDynamicConfiguration has been called. Two synchronized maps keyed by bundle id record
 * providers: one marks a bundle as already registered, and the other holds every provider so it
 * can be unregistered.
 */
package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.impl;

import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.impl.DatabaseVersioningBundleTracker;
import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.provider.ProviderImpl;
import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.provider.ProviderXmlMetaData;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.ext.types.ServiceManagerException;
import net.obsalio.provider.IProvider;
import net.obsalio.spi.provider.IProviderManagerSpiService;

import org.apache.log4j.Logger;
import org.eclipse.gemini.blueprint.util.OsgiBundleUtils;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.SynchronousBundleListener;

/**
 * 
 * Tracks bundles to register and unregister Service providers and also invalidates hibernate hierarchy
 * 
 *
 */
public class BundleTracker implements SynchronousBundleListener{

	private static final Logger LOGGER = Logger.getLogger(BundleTracker.class);
	
	enum UpdateAction{
		ADD,
		REMOVE;
	}
	
	private IDynamicConfiguration dynamicConfiguration;
	private final BundleContext bundleContext;

	
    /**
     * Only the presence of the key is used: it keeps registerProvider from registering a bundle
     * twice, for example a fragment seen at RESOLVED and again in processBundles.
     */
    private final Map<Long, IProvider> registeredProviderMap; 	
    private final Map<Long, List<IProvider>> bundleProvidersMap = Collections.synchronizedMap(new HashMap<Long, List<IProvider>>());
    private final IProviderManagerSpiService providerManagerSpiService;
    
    /**
     * Only read in this class; while true, the configuration must be a DynamicConfigurationImpl or
     * the casts in register and unregister throw ClassCastException.
     */
    private boolean bEnableNativeJoin = true;

    
    /**
     * Set once the system bundle is STOPPING and never cleared, so from then on STOPPED events
     * leave providers and classes in place.
     */
    private boolean inShutdown = false;

	private final DatabaseVersioningBundleTracker liquibaseTracker;
    
	public BundleTracker(BundleContext bundleContext_p, 
			DatabaseVersioningBundleTracker liquibaseTracker_p,
			IProviderManagerSpiService providerManagerSpiService_p){
		this.bundleContext = bundleContext_p;
		this.liquibaseTracker = liquibaseTracker_p;
		this.providerManagerSpiService = providerManagerSpiService_p;
		this.registeredProviderMap = Collections.synchronizedMap(new HashMap<Long, IProvider>());
	}
	
	/* (non-Javadoc)
	 * @see org.osgi.framework.BundleListener#bundleChanged(org.osgi.framework.BundleEvent)
	 */
	@Override
	public void bundleChanged(BundleEvent bundleEvent) 
	{
		// The versioning tracker sees every event, whatever its type, before any handling here
		// that could throw.
		this.liquibaseTracker.bundleChanged(bundleEvent);
		try{
			int eventType = bundleEvent.getType();
			LOGGER.info("Bundle event [" + eventType + "] received for bundle: " + bundleEvent.getBundle().getSymbolicName());
			switch(eventType){
				case BundleEvent.STARTED :
					onStarted(bundleEvent.getBundle());
					break;
				case BundleEvent.STOPPED :
					onStopped(bundleEvent.getBundle());
					break;
				// when fragment is added
				case BundleEvent.RESOLVED :
					onResolved(bundleEvent.getBundle());
					break;
				case BundleEvent.STOPPING :
					if(OsgiBundleUtils.isSystemBundle(bundleEvent.getBundle())){
						inShutdown = true;
					}
					break;
				default : break;
			}
		}catch (Exception re) {
			LOGGER.error("Error processing bundle event " + re.toString(),re);
			// Failures are logged and rethrown unchecked, so they leave this listener instead of
			// being swallowed.
			throw new RuntimeException(re);
		}
	}

	/**
	 * Providers are registered before the classes are added; if registration throws, the classes
	 * are not added.
	 */
	protected synchronized void onStarted(Bundle bundle)throws ServiceManagerException {
		registerProvider(bundle);
		updateBundleClasses(bundle, UpdateAction.ADD);
	}
	
	protected synchronized void onStopped(Bundle bundle)throws ServiceManagerException {
		if(!inShutdown){
			unRegisterProvider(bundle);
			updateBundleClasses(bundle, UpdateAction.REMOVE);
		}
	}

	protected synchronized void onResolved(Bundle bundle)throws ServiceManagerException {
		// Normal bundles are ignored here and wait for STARTED. No classes are added for fragments
		// at this point.
		if(OsgiBundleUtils.isFragment(bundle)){
			registerProvider(bundle);
		}
	}

	/**
	 * A rebuild happens only when the configuration reports that adding or removing the bundle
	 * changed it.
	 */
	private void updateBundleClasses(Bundle bundle, UpdateAction updateAction){
		if(updateBundleClassesWithoutRebuild(bundle, updateAction)){
			this.dynamicConfiguration.createNewSessionFactory();
		}
	}

	private boolean updateBundleClassesWithoutRebuild(Bundle bundle, UpdateAction updateAction) {
		boolean cfgChanged = false;
		if(updateAction == UpdateAction.ADD){
			cfgChanged = dynamicConfiguration.addBundle(bundle);
		}else{
			cfgChanged = dynamicConfiguration.removeBundle(bundle);
		}
		return cfgChanged;
	}


	protected void registerProvider(Bundle bundle) throws ServiceManagerException{
		if(this.registeredProviderMap.containsKey(bundle.getBundleId())){
			return;
		}
		LOGGER.debug(" registerProvider: bundle name: " + bundle.getSymbolicName());
		// The context loader is swapped only while the metadata loads, and the finally block
		// restores the caller's loader even if loading throws.
		ClassLoader cls = Thread.currentThread().getContextClassLoader();
		Enumeration<URL> urls = XoaScanner.getProviderDescriptorUrls(bundle);
		while((urls != null) && (urls.hasMoreElements())){
			ProviderXmlMetaData providerXmlMetaData = null;
			URL url = urls.nextElement();		
			try{
				Thread.currentThread().setContextClassLoader(BundleTracker.class.getClassLoader());
				providerXmlMetaData = ProviderXmlMetaData.loadMetaData(url);
			}finally{
				Thread.currentThread().setContextClassLoader(cls);
			}
			// A descriptor that fails to load aborts the remaining URLs. Providers registered from
			// earlier URLs of the same bundle stay recorded in both maps.
			if(providerXmlMetaData == null){
				throw new ServiceManagerException(null, ServiceManagerException.ServiceManagerExceptionCode.FAILED_TO_REGISTER,"Failed to register provider in bundle: " + bundle.getSymbolicName());
			}else{
				LOGGER.debug(" registerBundle: bundle name: " + bundle.getSymbolicName() + " provider id: " + providerXmlMetaData.getId());
			}
			IProvider providerImpl = new ProviderImpl(this.bundleContext, this.providerManagerSpiService, providerXmlMetaData, url);
			this.providerManagerSpiService.register(providerImpl);
			// With several descriptors in one bundle, each put replaces the previous entry; every
			// provider is also kept in bundleProvidersMap for unregistering.
			this.registeredProviderMap.put(bundle.getBundleId(), providerImpl);
			List<IProvider> providers = this.bundleProvidersMap.get(bundle.getBundleId());
			if(providers == null){
				providers = new ArrayList<IProvider>();
				this.bundleProvidersMap.put(bundle.getBundleId(), providers);
			}
			providers.add(providerImpl);
			if(bEnableNativeJoin){
				((DynamicConfigurationImpl)dynamicConfiguration).addProvider(providerImpl);
			}
		}
	}
	
	/**
	 * Unregisters every provider recorded for the bundle. A bundle with no recorded providers only
	 * loses its registered mark, which lets a later start register it again.
	 */
	protected void unRegisterProvider(Bundle bundle)
	throws ServiceManagerException{
		LOGGER.debug("BundleTracker(unRegisterProvider) for bundle: " + bundle.getSymbolicName());
		this.registeredProviderMap.remove(bundle.getBundleId());
		List<IProvider> providers = this.bundleProvidersMap.remove(bundle.getBundleId());
		if(providers != null){
			for(IProvider provider : providers){
				this.providerManagerSpiService.unregister(provider);		
				if(bEnableNativeJoin){
					((DynamicConfigurationImpl)dynamicConfiguration).removeProvider(provider);
				}
			}
		}
	}
	
	/**
	 * Setting the configuration also starts tracking, so it must be called once everything else is
	 * in place.
	 */
	public void setDynamicConfiguration(IDynamicConfiguration dynamicConfiguration_p) {		
		this.dynamicConfiguration = dynamicConfiguration_p;
		startTrackingBundles();
	}

	private void startTrackingBundles() {
		LOGGER.info("Have dynamic configuration: " + (this.dynamicConfiguration != null));
		// Active bundles reach the versioning tracker even when the configuration is null, but in
		// that case no listener is added and no sweep runs.
		this.liquibaseTracker.processActiveBundles();
		if(this.dynamicConfiguration != null){
			LOGGER.info("Starting to track bundle events");			
			// The listener is added before the sweep, so bundles that start during the sweep are
			// still seen. The duplicate guard in registerProvider absorbs any overlap.
			this.bundleContext.addBundleListener(this);
			processBundles();
		}		
	}

	/**
	 * Needs to be called after dynamic configuration is set
	 */
	private synchronized void processBundles(){
		boolean cfgChanged = false;
		for(Bundle b:this.bundleContext.getBundles()){
			int state = b.getState();
			// Matches what bundleChanged handles: ACTIVE bundles as on STARTED, and resolved
			// fragments as on RESOLVED.
			if((state == Bundle.ACTIVE) || (b.getState() == Bundle.RESOLVED && OsgiBundleUtils.isFragment(b))){
				try{
					this.registerProvider(b);		
				}catch(ServiceManagerException e){
					LOGGER.error("BundleTracker(processBundles): e: " + e.getMessage(), e);
					// A failing bundle stops the whole sweep, so later bundles are not processed.
					throw new RuntimeException(e);
				}
				// Each bundle is added without a rebuild; the changes are collected to rebuild
				// once at the end.
				boolean cfgChangedTemp = this.updateBundleClassesWithoutRebuild(b, UpdateAction.ADD);
				// The temporary variable is needed so every bundle is still added after a change
				// has been seen. For example, if bundles 1, 2 and 3 report false, true and false,
				// all three are added and the session factory is rebuilt once.
				cfgChanged = cfgChanged || cfgChangedTemp;				
			}
		}
		if(cfgChanged){
			this.dynamicConfiguration.createNewSessionFactory();
		}
	}
}
