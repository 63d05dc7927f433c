/*
 * Registers remote UI menus for bundles as they start and removes them as they stop, using
 * descriptor URLs found by XoaScanner inside each bundle. The constructor subscribes to bundle
 * events and then replays startup for bundles already active, so bundles started earlier are
 * handled too. For each descriptor, entries become view items inserted into the portal service,
 * shared libraries are added, and an event is posted through EventAdmin; stopping reverses these
 * steps. Three Hashtables keyed by bundle id hold the shared state: registered view items, shared
 * library lists and processed bundles, the last read by the two processed-status queries.
 */
package com.samsung.solution.xoah.spireq.central.business.extender;

import com.samsung.solution.xoah.spireq.central.business.extender.ui.RemoteUiApplicationDescriptorXml;
import com.samsung.solution.xoah.spireq.central.business.extender.ui.SharedLibraryListXml;
import com.samsung.solution.xoah.spireq.central.business.extender.ui.UiEntryXml;
import com.samsung.solution.xoah.spireq.central.business.remoteui.portal.RemoteUiPortalServiceImpl;
import com.samsung.solution.xoah.spireq.central.business.remoteui.view.RemoteUiChangedEventImpl;

import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import net.obsalio.app.application.Application;
import net.obsalio.app.bundle.BundleInfo;
import net.obsalio.app.bundle.EBundleInfoKey;
import net.obsalio.ext.types.ServiceManagerException;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.ext.ui.remote.view.IRemoteUiViewItem;
import net.obsalio.solutionplatform.remoteui.IRemoteUiChangeEvent;
import net.obsalio.solutionplatform.utils.OsgiUtils;
import net.obsalio.spi.provider.IProviderManagerSpiService;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleEvent;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import org.osgi.service.packageadmin.PackageAdmin;
import org.springframework.osgi.util.OsgiBundleUtils;

/**
 * Description: Provides registration functionality for Remote UI bundles.
 */
public class BundleContextListener extends BundleBaseListener
{
	/**
	 * Context of the bundle hosting this listener; used to list bundles, to subscribe, and to
	 * check that the host is still ACTIVE.
	 */
	private BundleContext bundleContext;

	/** Log Service */
	private LogService logService;

	private PackageAdmin packageAdmin;

	private EventAdmin eventAdminService;

	/**
	 * getRemoteUiUrls may return null, which registerUi treats as a bundle without descriptors.
	 */
	private XoaScanner scanner;

	/**
	 * Must be a RemoteUiPortalServiceImpl, because registerUi and unRegisterUi cast it to reach
	 * instance, addSharedLibraries and removeSharedLibraries; another implementation makes those
	 * casts throw ClassCastException.
	 */
	private IRemoteUiPortalService remoteUiPortalService;

	/**
	 * An entry exists only once at least one view item was inserted, and its presence makes
	 * registerUi skip the bundle until unRegisterUi removes it.
	 */
	private Map<Long, List<IRemoteUiViewItem>> registeredBundlesUi;

	/**
	 * Holds the list from the latest descriptor of the bundle that declares one; unRegisterUi
	 * removes what is stored here.
	 */
	private Map<Long, SharedLibraryListXml> registeredSharedLibraryMap;

	/**
	 * Filled by onStartup even when registration fails or finds no UI, so it records handling, not
	 * success.
	 */
	private Map<Long, Bundle> processedBundleMap;

	public BundleContextListener(BundleContext bundleContext, LogService logService, PackageAdmin packageAdmin,
			EventAdmin eventAdminService, IProviderManagerSpiService providerManagerSpiService,
			IRemoteUiPortalService remoteUiPortalService)
	{

		// Assertions run only with -ea; without it null arguments pass and fail later at first
		// use.
		assert bundleContext != null : "BundleContextListener: bundle context is null";
		assert logService != null : "BundleContextListener: log service is null";
		// providerManagerSpiService not used yet
		assert packageAdmin != null : "BundleContextListener: package admin is null";
		assert eventAdminService != null : "BundleContextListener: event admin is null";

		this.bundleContext = bundleContext;
		this.logService = logService;
		this.packageAdmin = packageAdmin;
		this.eventAdminService = eventAdminService;
		this.remoteUiPortalService = remoteUiPortalService;

		scanner = new XoaScanner();

		this.registeredBundlesUi = new Hashtable<Long, List<IRemoteUiViewItem>>();
		this.registeredSharedLibraryMap = new Hashtable<Long, SharedLibraryListXml>();
		processedBundleMap = new Hashtable<Long, Bundle>();

		// Subscribing before the scan means a bundle starting in between is seen by the event or
		// the scan or both; the registeredBundlesUi check in the synchronized registerUi keeps a
		// second pass from inserting the same menus again once items are stored.
		bundleContext.addBundleListener(this);

		// test bundle status
		checkPreviouslyInstalledBundles();

		logService.log(LogService.LOG_DEBUG, " constructor packageAdmin: " + packageAdmin);
	}

	/**
	 * this method test bundles that could have been activated already
	 */
	private void checkPreviouslyInstalledBundles()
	{
		// Snapshot of installed bundles at this moment; only those already ACTIVE are replayed.
		Bundle[] previousBundles = bundleContext.getBundles();
		for (Bundle bundle : previousBundles) {
			if (OsgiBundleUtils.isBundleActive(bundle)) {
				try {
					// A failure is logged per bundle so the scan and the constructor go on with
					// the remaining bundles.
					this.onStartup(bundle);
				} catch (Exception e) {
					logService.log(LogService.LOG_ERROR,
							"failed to register bundle: " + bundle.getSymbolicName() + " exception msg: " + e.getMessage());
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Handles events related to bundle startup and shutdown.
	 *
	 * @param event
	 *        the bundle event.
	 */
	@Override
	protected void handleEvent(BundleEvent event) throws Exception
	{

		final Bundle bundle = event.getBundle();
		// Only STARTED and STOPPING are acted on; a stopping system bundle means the framework is
		// shutting down, and shutdown then leaves all menus as they are.
		switch (event.getType())
		{
		case BundleEvent.STARTED:
			onStartup(bundle);
			break;
		case BundleEvent.STOPPING:
			if (OsgiBundleUtils.isSystemBundle(bundle)) {
				shutdown();
			} else {
				onStopping(bundle);
			}
			break;
		default:
			break;
		}
	}

	private void onStartup(final Bundle bundle) throws ServiceManagerException
	{
		try {
			registerUi(bundle);
		} finally {
			// In finally, so the bundle counts as processed even when registerUi throws; the
			// exception still propagates to the caller.
			processedBundleMap.put(bundle.getBundleId(), bundle);
		}
	}

	private void onStopping(final Bundle bundle) throws ServiceManagerException
	{
		// Removed first, so the query methods report the bundle as unprocessed as soon as it
		// begins stopping.
		processedBundleMap.remove(bundle.getBundleId());
		unRegisterUi(bundle);
	}

	/**
	 * This method checks if a bundle contains Remote UI components (adds a Menu).
	 * 
	 * @param bundle
	 *        the bundle.
	 */
	private synchronized void registerUi(final Bundle bundle)
	{

		// Bundles with stored view items are skipped, so a repeated STARTED or the startup replay
		// does not duplicate menus.
		List<IRemoteUiViewItem> checkViewItemExists = registeredBundlesUi.get(bundle.getBundleId());

		if (checkViewItemExists == null) {
			logService.log(LogService.LOG_DEBUG, " registerUi: bundle name: " + bundle.getSymbolicName());

			// backup current context as we will change
			ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();

			// Obtain the remote UI  XML enumerator.
			Enumeration<URL> urls = scanner.getRemoteUiUrls(bundle);

			// iterate through all URLs
			while (urls != null && urls.hasMoreElements()) {
				URL url = urls.nextElement();

				// create the descriptor
				RemoteUiApplicationDescriptorXml remoteUiApplicationDescriptorXml = null;
				// The thread's class loader is swapped for parsing and restored in finally even if
				// loadMetaData throws; such an exception is not caught here and ends registration
				// of the bundle, leaving later URLs unread.
				try {
					// load the descriptor with this class's class loader as the thread context class loader
					Thread.currentThread().setContextClassLoader(BundleContextListener.class.getClassLoader());
					remoteUiApplicationDescriptorXml = RemoteUiApplicationDescriptorXml.loadMetaData(url);

				} finally {

					// restore context class loader
					Thread.currentThread().setContextClassLoader(contextClassLoader);
				}

				// validate descriptor
				if (remoteUiApplicationDescriptorXml == null) {
					// A descriptor that failed to load is logged and skipped; the loop continues
					// with the next URL.
					logService.log(LogService.LOG_ERROR, "Failed to register ui for bundle in bundle: " + bundle.getSymbolicName());

				} else {

					// Fetches the list stored by an earlier descriptor of the same bundle, so
					// items from several descriptors build up in one list.
					List<IRemoteUiViewItem> bundleUiViewItems = registeredBundlesUi.get(bundle.getBundleId());

					if (bundleUiViewItems == null) {
						bundleUiViewItems = new Vector<IRemoteUiViewItem>();
					}

					// iterate through all entries and create their corresponding ui elements
					for (UiEntryXml uiEntry : remoteUiApplicationDescriptorXml.getUiEntries().getUiEntries()) {
						// A failing entry is logged and skipped; it is not added to the list, so
						// unRegisterUi never tries to delete it.
						try {
							// create the ui element and register it
							IRemoteUiViewItem remoteUiViewItem =
									((RemoteUiPortalServiceImpl) remoteUiPortalService).instance(logService, bundle, uiEntry);
							remoteUiPortalService.insertMenu(remoteUiViewItem);
							// add the item to the list of registered menu entries
							bundleUiViewItems.add(remoteUiViewItem);
							// The same list reference is stored each time, so only the first put
							// for a bundle changes the map.
							registeredBundlesUi.put(bundle.getBundleId(), bundleUiViewItems);

						} catch (Exception e) {

							logService.log(
									LogService.LOG_ERROR,
									"BundleContextListener(registerUi): failed for bundle: " + bundle.getSymbolicName()
									+ " exception msg: " + e.getMessage());
							e.printStackTrace();
						}
					}
					// Added to the portal and remembered per bundle so unRegisterUi can take the
					// same list back out.
					if (remoteUiApplicationDescriptorXml.getSharedLibraryList() != null) {
						// add to the shared library rules.
						((RemoteUiPortalServiceImpl) remoteUiPortalService)
								.addSharedLibraries(remoteUiApplicationDescriptorXml.getSharedLibraryList());
						registeredSharedLibraryMap.put(bundle.getBundleId(),
								remoteUiApplicationDescriptorXml.getSharedLibraryList());
					}

					// The list is cumulative per bundle: with two descriptors of 2 and 3 entries,
					// the first event is built from 2 items and the second from all 5.
					if (bundleUiViewItems != null && bundleUiViewItems.size() > 0) {
						// create UI add event only if there is anything in the UI
						IRemoteUiChangeEvent remoteUiChangeEvent = new RemoteUiChangedEventImpl(bundleUiViewItems);
						// EventAdmin.postEvent delivers asynchronously, so handlers may run after
						// this method has returned.
						eventAdminService.postEvent(remoteUiChangeEvent.toEvent("com/samsung/dpd/xoah/api/internal/remote/ui/ADDED",
								remoteUiPortalService.getProviderId(), remoteUiPortalService.getId()));
					}

				}
			}
		}
	}

	/**
	 * Called when the system bundle is stopping; does nothing.
	 */
	private void shutdown()
	{
	}

	/**
	 * Deletes all Remote UI elements.
	 *
	 * @param bundle
	 *        the bundle.
	 */
	private void unRegisterUi(final Bundle bundle)
	{
		// Work is done only while the hosting bundle is ACTIVE; once the host itself is stopping,
		// nothing is deleted and the maps keep their entries.
		if (bundleContext.getBundle().getState() == Bundle.ACTIVE) {

			log(LogService.LOG_DEBUG, " unRegisterUi for bundle: " + bundle.getSymbolicName());

			// Removing returns and drops the entry in one step, so a second stop of the same
			// bundle finds null and deletes nothing.
			List<IRemoteUiViewItem> bundleUiViewItems = registeredBundlesUi.remove(bundle.getBundleId());

			IRemoteUiChangeEvent remoteUiChangeEvent = null;
			if (bundleUiViewItems != null) {
				// The event is built from the list before the menus are deleted, and only when at
				// least one item was registered.
				if (bundleUiViewItems.size() > 0) {
					remoteUiChangeEvent = new RemoteUiChangedEventImpl(bundleUiViewItems);
				}
				for (IRemoteUiViewItem uiViewItem : bundleUiViewItems) {
					remoteUiPortalService.deleteMenu(uiViewItem);
				}
				if (remoteUiChangeEvent != null) {
					eventAdminService.postEvent(remoteUiChangeEvent.toEvent("com/samsung/dpd/xoah/api/internal/remote/ui/DELETED",
							remoteUiPortalService.getProviderId(), remoteUiPortalService.getId()));
				}
			}

			// Shared libraries are removed even when the bundle registered no view items.
			SharedLibraryListXml sharedLibraryList = registeredSharedLibraryMap.remove(bundle.getBundleId());
			if (sharedLibraryList != null) {
				// remove from the shared library rules.
				((RemoteUiPortalServiceImpl) remoteUiPortalService).removeSharedLibraries(sharedLibraryList);
			}
		}	
	}

	/**
	 * Drops messages once the hosting bundle is no longer ACTIVE.
	 */
	private void log(int level, String message)
	{
		// Make sure we're still around
		if (bundleContext.getBundle().getState() == Bundle.ACTIVE) {
			logService.log(level, message);
		}
	}

	/**
	 * Logs that the listener has been initialized.
	 */
	public void initialized() throws ServiceManagerException
	{
		log(LogService.LOG_DEBUG, "BundleContextListener(initialized)");
	}

	/**
	 * isBundleProcessedByExtender
	 * 
	 * @param bundle
	 *        the bundle.
	 * @return true if the bundle has been processed.
	 */
	public boolean isBundleProcessedByExtender(Bundle bundle)
	{
		// True from the end of onStartup until onStopping, looked up by bundle id.
		boolean retVal = false;

		Bundle processedBundle = this.processedBundleMap.get(bundle.getBundleId());
		if (processedBundle != null) {
			retVal = true;
		}
		return retVal;
	}

	/**
	 * isApplicationProcessedByExtender
	 * 
	 * @param application
	 *        the application.
	 * @return true if all non-fragment bundles of the application have been processed.
	 */
	public boolean isApplicationProcessedByExtender(Application application)
	{
		// A null list yields false, while an empty list yields true because the loop never runs;
		// the loop stops at the first missing or unprocessed bundle, so only that one is logged.
		boolean retVal = false;

		List<BundleInfo> bundleInfoList = application.getAllBundleInfo();
		if (bundleInfoList != null) {
			retVal = true;
			for (int i = 0; i < bundleInfoList.size() && retVal; i++) {
				BundleInfo bundleInfo = bundleInfoList.get(i);
				// Each listed bundle is found by its symbolic name and version; fragments are then
				// skipped since they never start and so are never recorded.
				Bundle bundle =
						OsgiUtils.getBundle(bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME),
								bundleInfo.getMetaInfo(EBundleInfoKey.VERSION));
				if (bundle == null) {
					this.logService.log(LogService.LOG_ERROR,
							"BundleContextListener(isApplicationProcessedByExtender): bundle not found: " + bundleInfo);
					retVal = false;
				} else if (!OsgiBundleUtils.isFragment(bundle)) {
					Bundle bundleProcessed = this.processedBundleMap.get(bundle.getBundleId());
					if (bundleProcessed == null) {
						this.logService.log(LogService.LOG_ERROR,
								"BundleContextListener(isApplicationProcessedByExtender): bundle not processed: " + bundleInfo);
						retVal = false;
					}
				}
			}
		}
		return retVal;
	}

}
