/*
 * Keeps the debug logging of the central server and its remote Host and Device sites in line with
 * stored configuration settings. initialize registers a default for each setting key and then
 * applies the stored root levels through setDebugLogConfiguration. That method builds a Log4J
 * configuration for the central logger, gives every bundle of the installed applications the
 * central level, and saves the levels. It then queues a site Log4J configuration for each listed
 * site on a thread pool. A set of bundle symbolic names, guarded by a monitor, lets application
 * loggers be reconfigured only when the central level or the bundle set changes. Site-initialized
 * messages and site-added events push the stored site level to one site, while bundle events rerun
 * the whole setup from the stored levels.
 */
package com.samsung.solution.app.base.central.business.logging;

import com.samsung.solution.app.base.central.localapi.logging.DebugLogConfiguration;
import com.samsung.solution.app.base.central.localapi.logging.IDebugLogSettingsService;
import com.samsung.solution.app.base.common.business.logging.SiteDebugLogReply;
import com.samsung.solution.app.base.common.business.logging.SiteDebugLogRequest;
import com.samsung.solution.app.base.common.business.logging.SiteInitializedMessage;
import com.samsung.solution.xoah.spireq.common.localapi.debug.logging.Log4JConfiguration;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.sitemanagement.ISiteManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.xoacommunication.ISiteManagerPropertyIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.obsalio.app.XOAAppContainer;
import net.obsalio.app.application.Application;
import net.obsalio.app.bundle.BundleInfo;
import net.obsalio.app.bundle.EBundleInfoKey;
import net.obsalio.ext.log.DebugConfiguration;
import net.obsalio.ext.log.DebugLevelEnum;
import net.obsalio.ext.log.IDebugLogConfigurationService;
import net.obsalio.ext.log.LogException;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.solutionplatform.remoteui.IRemoteUiPortalServiceExtension;
import net.obsalio.xoacommunication.IHandler;
import net.obsalio.xoacommunication.IRequester;
import net.obsalio.xoacommunication.IXoaSite;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

/**
 * Central Log Settings Service implementation
 *
 */
public class DebugLogSettingsService implements IDebugLogSettingsService, IHandler<SiteInitializedMessage>, EventHandler {

	private static final Logger logger = Logger.getLogger(DebugLogSettingsService.class.getName());

	/**
	 * Size of the fixed pool that sends settings to remote sites; with more pending sites than
	 * threads, the extra tasks wait in the pool's queue.
	 */
	public static final int DEBUG_LOG_SETTINGS_CONCURRENT_THREADS_NUMBER = 10;

	// Central Business Log settings

	public static final String CENTRAL_ROOT_LOGGER_LEVEL = "app.base.central.business.root.logger.level";

	public static final String CENTRAL_SQL_LOGGER_ENABLED = "app.base.central.business.sql.logger.enabled";

	public static final String CENTRAL_CM_SM_LOGGER_ENABLED = "app.base.central.business.sitemgt.communication.logger.enabled";

	public static final String CENTRAL_FILE_COUNT_IN_ARCHIVE = "app.base.central.business.file.count.in.archive";

	public static final String CENTRAL_DECREASE_VERBOSE_LOG_ENABLED = "app.base.central.business.decrease.verbose.log";

	public static final String CENTRAL_ARCHIVED_LOG_FILE_COUNT = "app.base.central.business.archived.log.file.count";

	public static final String CENTRAL_ROLLING_FILE_SIZE_THRESHOLD_KEY = "app.base.central.business.rolling.file.size";

	public static final String CENTRAL_PATTERN_LAYOUT = "app.base.central.business.log.pattern";

	// Site Business Log settings

	public static final String SITE_ROOT_LOGGER_LEVEL = "app.base.site.business.root.logger.level";

	public static final String SITE_CM_SM_LOGGER_ENABLED = "app.base.site.business.sitemgt.communication.logger.enabled";

	public static final String SITE_FILE_COUNT_IN_ARCHIVE = "app.base.site.business.file.count.in.archive";

	public static final String SITE_ARCHIVED_LOG_FILE_COUNT = "app.base.site.business.archived.log.file.count";

	public static final String SITE_ROLLING_FILE_SIZE_THRESHOLD_KEY = "app.base.site.business.rolling.file.size";

	public static final String SITE_PATTERN_LAYOUT = "app.base.site.business.log.pattern";

	public static final String SITE_DECREASE_VERBOSE_LOG = "app.base.site.business.decrease.verbose.log";

	/**
	 * This key and the retry count below are read for each site push and passed unchanged to every
	 * RemoteDebugSettingsRunnable.
	 */
	public static final String SITE_SETTINGS_TIMEOUT = "app.base.central.business.remote.site.settings.failure.retry.timeout";

	public static final String SITE_SETTINGS_RETRY_COUNT = "app.base.central.business.remote.site.settings.failure.retries";

	private final IConfigurationManagement configuration;

	private final IDebugLogConfigurationService debugLogConfigurationService;

	private final IRemoteUiPortalServiceExtension remoteUiPortalServiceExtension;

	private final IListingManagerService listingManagerService;

	private final IRequester<SiteDebugLogRequest, SiteDebugLogReply> siteDebugLogSettingsRequester;

	/**
	 * Shared by all site pushes from setDebugLogConfiguration, onMessage and handleEvent, so the
	 * calling thread never waits for a remote site.
	 */
	private final ExecutorService debugSettingsExecutor = Executors.newFixedThreadPool(
			DEBUG_LOG_SETTINGS_CONCURRENT_THREADS_NUMBER);

	private final XOAAppContainer appContainer;

	/**
	 * Lock held while applicationSymbolicNames is compared and replaced, because
	 * setDebugLogConfiguration is reached both from service callers and from handleEvent.
	 */
	private final Object monitor = new Object();

	/**
	 * Bundle symbolic names whose loggers were last given the central level; a fresh set that
	 * differs forces the application loggers to be reconfigured.
	 */
	private final Set<String> applicationSymbolicNames = new HashSet<String>();

	/**
	 * Only stores the collaborators; no key is registered and no logging is changed until
	 * initialize is called.
	 */
	public DebugLogSettingsService(IConfigurationManagement configurationManagement,
			IRemoteUiPortalServiceExtension remoteUiPortalServiceExtension,
			IListingManagerService listingManagerService, IDebugLogConfigurationService debugLogConfigurationService,
			XOAAppContainer appContainer,
			IRequester<SiteDebugLogRequest, SiteDebugLogReply> siteDebugLogSettingsRequester) {
		this.configuration = configurationManagement;
		this.remoteUiPortalServiceExtension = remoteUiPortalServiceExtension;
		this.listingManagerService = listingManagerService;
		this.debugLogConfigurationService = debugLogConfigurationService;
		this.appContainer = appContainer;
		this.siteDebugLogSettingsRequester = siteDebugLogSettingsRequester;

	}

	/**
	 * Registers every central and site key with its default before any of them is read, then
	 * applies the stored levels once. Central defaults are level Error, 10 files per archive, 5
	 * archives and a rolling size of 100 * 1024 * 1024 = 104857600 bytes.
	 */
	public void initialize() {
		// register Central log settings keys:
		configuration.register(CENTRAL_ROOT_LOGGER_LEVEL, DebugLevelEnum.Error, DebugLevelEnum.class);
		configuration.register(CENTRAL_SQL_LOGGER_ENABLED, false);
		configuration.register(CENTRAL_CM_SM_LOGGER_ENABLED, false);
		configuration.register(CENTRAL_FILE_COUNT_IN_ARCHIVE, 10);
		configuration.register(CENTRAL_ARCHIVED_LOG_FILE_COUNT, 5);
		configuration.register(CENTRAL_ROLLING_FILE_SIZE_THRESHOLD_KEY, 100L * 1024 * 1024);
		configuration.register(CENTRAL_DECREASE_VERBOSE_LOG_ENABLED, true);
		configuration.register(CENTRAL_PATTERN_LAYOUT,
				"[%d{dd MMM yyyy HH:mm:ss}][%-5p]%45.45c - %m%n");

		// register Site log settings keys:
		configuration.register(SITE_ROOT_LOGGER_LEVEL, DebugLevelEnum.Error, DebugLevelEnum.class);
		configuration.register(SITE_CM_SM_LOGGER_ENABLED, false);
		// Site defaults differ from the central ones: 0 files per archive and a single archive,
		// with the same 104857600-byte rolling size and pattern.
		configuration.register(SITE_FILE_COUNT_IN_ARCHIVE, 0);
		configuration.register(SITE_ARCHIVED_LOG_FILE_COUNT, 1);
		configuration.register(SITE_ROLLING_FILE_SIZE_THRESHOLD_KEY, 100L * 1024 * 1024);
		configuration.register(SITE_DECREASE_VERBOSE_LOG, true);
		configuration.register(SITE_PATTERN_LAYOUT,
				"[%d{dd MMM yyyy HH:mm:ss}][%-5p]%45.45c - %m%n");

		configuration.register(SITE_SETTINGS_TIMEOUT, 10000L);
		configuration.register(SITE_SETTINGS_RETRY_COUNT, 3);

		// The levels applied are the values read back from configuration, so
		// setDebugLogConfiguration works with whatever the store holds for these keys.
		final DebugLevelEnum centralRootLogLevel = configuration.getEnumConfigurationProperty(CENTRAL_ROOT_LOGGER_LEVEL,
				DebugLevelEnum.class);
		final DebugLevelEnum siteRootLogLevel = configuration.getEnumConfigurationProperty(SITE_ROOT_LOGGER_LEVEL,
				DebugLevelEnum.class);
		DebugLogConfiguration currentConfiguration = new DebugLogConfiguration();
		currentConfiguration.setCentralRootLogLevel(centralRootLogLevel);
		currentConfiguration.setSiteRootLogLevel(siteRootLogLevel);
		// A LogException, such as the one thrown for a null central level, is only logged, so
		// startup continues without applied log settings.
		try {
			setDebugLogConfiguration(currentConfiguration);
		} catch (LogException e) {
			logger.error(e);
		}
	}

	@Override
	public DebugLogConfiguration getDebugLogConfiguration() {
		DebugLogConfiguration debugLogConfiguration = new DebugLogConfiguration();
		debugLogConfiguration.setCentralRootLogLevel(configuration.getEnumConfigurationProperty(
				CENTRAL_ROOT_LOGGER_LEVEL, DebugLevelEnum.class));
		debugLogConfiguration.setSiteRootLogLevel(configuration.getEnumConfigurationProperty(SITE_ROOT_LOGGER_LEVEL,
				DebugLevelEnum.class));
		return debugLogConfiguration;
	}

	@Override
	public void setDebugLogConfiguration(DebugLogConfiguration debugLogConfiguration) throws LogException {
		// 1. setup Business Log Central debug
		final DebugLevelEnum centralLogLevel = debugLogConfiguration.getCentralRootLogLevel();
		if (centralLogLevel == null) {
			IMessageCode code = remoteUiPortalServiceExtension
					.getRegisteredMessageCode("logmgt.debuglog.unabletosetloglevel");
			// With a registered message code the exception text is its format filled with no
			// arguments; without one the exception carries no code.
			if (code != null) {
				throw new LogException(code, LogException.LogExceptionCode.OperationNotPermitted,
						code.getMessageFormat().format(ArrayUtils.EMPTY_OBJECT_ARRAY));
			} else {
				throw new LogException(null, LogException.LogExceptionCode.OperationNotPermitted);
			}
		}
		final boolean sqlLogEnabled = configuration.getBoolConfigurationProperty(CENTRAL_SQL_LOGGER_ENABLED);
		final boolean cmSmLogEnabled = configuration.getBoolConfigurationProperty(CENTRAL_CM_SM_LOGGER_ENABLED);
		final boolean decreaseVerboseEnabled = configuration.getBoolConfigurationProperty(
				CENTRAL_DECREASE_VERBOSE_LOG_ENABLED);
		final String layoutPattern = configuration.getStringConfigurationProperty(CENTRAL_PATTERN_LAYOUT);
		final Long maxRollingFileSize = configuration.getLongConfigurationProperty(
				CENTRAL_ROLLING_FILE_SIZE_THRESHOLD_KEY);
		final Integer fileCountInArchive = configuration.getIntConfigurationProperty(CENTRAL_FILE_COUNT_IN_ARCHIVE);
		final Integer archivesFileCount = configuration.getIntConfigurationProperty(
				CENTRAL_ARCHIVED_LOG_FILE_COUNT);

		Log4JConfiguration log4jConfiguration = new Log4JConfiguration(centralLogLevel);
		log4jConfiguration.setArchivesFileCount(archivesFileCount);
		log4jConfiguration.setDecreaseVerboseLogEnabled(decreaseVerboseEnabled);
		log4jConfiguration.setFileCountInArchive(fileCountInArchive);
		log4jConfiguration.setLayoutPattern(layoutPattern);
		log4jConfiguration.setMaxRollingFileSize(maxRollingFileSize);
		log4jConfiguration.setSiteManagersLogEnabled(cmSmLogEnabled);
		log4jConfiguration.setSqlLogEnabled(sqlLogEnabled);

		// The current setting is looked up under this fixed name and compared with the new one, so
		// the central logger is reconfigured only when some value differs.
		DebugConfiguration currentConfiguration = debugLogConfigurationService.getDebugLogConfiguration(
				"xoah.spireq.common.localapi.debug.log.Log4JConfiguration");
		if (!log4jConfiguration.equals(currentConfiguration)) {
			debugLogConfigurationService.setDebugLogConfiguration(log4jConfiguration);
		} else {
			logger.info("Skipping configuring debug service because it already the same as required");
		}

		// 2. setup Application levels services debug
		Set<String> currentBundleNames = null;
		// currentConfiguration was fetched before step 1 applied the new settings, so this
		// compares with the previous level. For example, previous Error and requested Debug gives
		// true, and so does no previous configuration.
		boolean modifyApplicationLog = (currentConfiguration == null || !centralLogLevel.equals(
				currentConfiguration.getDebugLevel()));
		// Takes a fresh snapshot of the bundle names and replaces the shared set in place under
		// the lock; a new or removed bundle forces step 2 even when the level is unchanged.
		synchronized (monitor) {
			currentBundleNames = prepareBundleSymbolicNames();
			if (!currentBundleNames.equals(applicationSymbolicNames)) {
				modifyApplicationLog = true;
				applicationSymbolicNames.clear();
				applicationSymbolicNames.addAll(currentBundleNames);
			}

		}
		// Each bundle gets its own DebugConfiguration at the central level, and all of them are
		// handed over in one call. With no bundles, an empty collection is passed.
		if (modifyApplicationLog) {
			Collection<DebugConfiguration> debugConfigurations = new HashSet<DebugConfiguration>();
			for (String bundleSymbolicName : currentBundleNames) {
				debugConfigurations.add(new DebugConfiguration(centralLogLevel, bundleSymbolicName));
			}
			debugLogConfigurationService.setDebugLogConfiguration(debugConfigurations);
		}

		// 3. store log level in the system settings
		configuration.setEnumConfigurationProperty(CENTRAL_ROOT_LOGGER_LEVEL, centralLogLevel, DebugLevelEnum.class);

		// 4. set remote sites debug Log
		final DebugLevelEnum siteLogLevel = debugLogConfiguration.getSiteRootLogLevel();
		if (siteLogLevel == null) {
			return;
		}
		@SuppressWarnings("unchecked")
		IListingService<IXoaSite> listingService = listingManagerService.getService(IXoaSite.class.getName());
		if (listingService != null) {
			IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
			List<Object> criteriaList = new ArrayList<Object>();

			try {
				// Only sites whose TYPE property equals the lower-cased name of the Host or Device
				// type are selected.
				criteriaList.add(restrictionFactory.in(ISiteManagerPropertyIds.TYPE.getId(), Arrays
						.asList(ISiteManager.SiteManagerType.Host.name().toLowerCase(),
						ISiteManager.SiteManagerType.Device.name().toLowerCase())));

				Iterator<IXoaSite> siteIterator = listingService.getIterator(criteriaList);
				while (siteIterator.hasNext()) {
					IXoaSite site = siteIterator.next();
					// Each matching site is handed to the pool, and this method returns without
					// waiting for any site to answer.
					setRemoteSitesDebugLog(siteLogLevel, currentBundleNames, site);
				}
			} catch (ListingException e) {
				// A listing failure is only logged, so the requested site level is still stored
				// even though no site received it.
				logger.error("Can't get information about Site Managers", e);
			}
		}
		configuration.setEnumConfigurationProperty(SITE_ROOT_LOGGER_LEVEL, siteLogLevel, DebugLevelEnum.class);
	}

	/**
	 * Collects the SYMNAME meta info of every bundle of every installed application into a set, so
	 * duplicates collapse. Null application lists, null bundle lists and null names are skipped,
	 * and with no applications the result is an empty set.
	 */
	private Set<String> prepareBundleSymbolicNames() {
		Set<String> applicationConfigurations = new HashSet<String>();
		final List<Application> installedApplications = appContainer.getAllApplications();
		if (installedApplications != null) {
			for (Application application : installedApplications) {
				List<BundleInfo> bundleInfoList = application.getAllBundleInfo();
				if (bundleInfoList != null && bundleInfoList.size() > 0) {
					for (BundleInfo bundleInfo : bundleInfoList) {
						String appSymbolicName = bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME);
						if (appSymbolicName != null) {
							applicationConfigurations.add(appSymbolicName);
						}
					}
				}
			}
		}
		return applicationConfigurations;
	}

	/**
	 * Reads the site settings from configuration on every call, so each push uses the currently
	 * stored values rather than ones cached at startup. It then builds the site Log4J
	 * configuration and queues one task for the given site.
	 */
	private void setRemoteSitesDebugLog(final DebugLevelEnum siteLogLevel, Set<String> bundleNames, IXoaSite site) {
		// read the site log settings and create Log4JConfiguration
		final boolean cmSmLogEnabled = configuration.getBoolConfigurationProperty(SITE_CM_SM_LOGGER_ENABLED);
		final boolean decreaseVerboseEnabled = configuration.getBoolConfigurationProperty(SITE_DECREASE_VERBOSE_LOG);
		final String layoutPattern = configuration.getStringConfigurationProperty(SITE_PATTERN_LAYOUT);
		final Long maxRollingFileSize = configuration.getLongConfigurationProperty(SITE_ROLLING_FILE_SIZE_THRESHOLD_KEY);
		final Integer fileCountInArchive = configuration.getIntConfigurationProperty(
				SITE_FILE_COUNT_IN_ARCHIVE);
		final Integer archivesFileCount = configuration.getIntConfigurationProperty(
				SITE_ARCHIVED_LOG_FILE_COUNT);

		final long remoteCommunicationFailureTimeout = configuration.getLongConfigurationProperty(SITE_SETTINGS_TIMEOUT);
		final int remoteCommunicationFailureRetryCount = configuration.getIntConfigurationProperty(
				SITE_SETTINGS_RETRY_COUNT);

		Log4JConfiguration log4jConfiguration = new Log4JConfiguration(siteLogLevel);
		log4jConfiguration.setArchivesFileCount(archivesFileCount);
		log4jConfiguration.setDecreaseVerboseLogEnabled(decreaseVerboseEnabled);
		log4jConfiguration.setFileCountInArchive(fileCountInArchive);
		log4jConfiguration.setLayoutPattern(layoutPattern);
		log4jConfiguration.setMaxRollingFileSize(maxRollingFileSize);
		log4jConfiguration.setSiteManagersLogEnabled(cmSmLogEnabled);
		// The returned Future is not kept, so an exception thrown inside the task stays in that
		// Future and never reaches this caller.
		debugSettingsExecutor.submit(
				new RemoteDebugSettingsRunnable(listingManagerService, log4jConfiguration, bundleNames, site,
						siteDebugLogSettingsRequester, remoteCommunicationFailureTimeout, remoteCommunicationFailureRetryCount));
	}

	/**
	 * Finds the listed Host or Device sites whose connection host id equals the sender's and
	 * pushes the stored site level and current bundle names to each of them. A null host id is
	 * rejected before any lookup.
	 */
	public void onMessage(IXoaSiteConnectionSetting source, SiteInitializedMessage message) {
		String targetSiteName = source.getHostId();
		if (targetSiteName == null) {
			logger.error("Empty site connection setting came.");
			return;
		}
		try {
			@SuppressWarnings("unchecked")
			IListingService<IXoaSite> listingService = listingManagerService.getService(IXoaSite.class.getName());
			IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
			List<Object> criteriaList = new ArrayList<Object>();
			criteriaList.add(restrictionFactory.in(ISiteManagerPropertyIds.TYPE.getId(), Arrays
					.asList(ISiteManager.SiteManagerType.Host.name().toLowerCase(),
						ISiteManager.SiteManagerType.Device.name().toLowerCase())));

			Iterator<IXoaSite> siteIterator = listingService.getIterator(criteriaList);
			while (siteIterator.hasNext()) {
				IXoaSite site = siteIterator.next();
				IXoaSiteConnectionSetting siteConnectionSetting = site.getConnectionSetting();
				// Matching is by host id only, so every listed site sharing that id is queued.
				if (targetSiteName.equals(siteConnectionSetting.getHostId())) {
					final DebugLevelEnum siteRootLogLevel = configuration.getEnumConfigurationProperty(
							SITE_ROOT_LOGGER_LEVEL, DebugLevelEnum.class);
					Set<String> bundleSymbolicNames = prepareBundleSymbolicNames();
					setRemoteSitesDebugLog(siteRootLogLevel, bundleSymbolicNames, site);
				}
			}
			logger.info("Site initialization message came, but no remote site managers found");
		} catch (ListingException e) {
			logger.error("Can't get information about Site Managers", e);
		}
	}

	/**
	 * For a site-added topic, pushes the stored site settings to the added site taken from the
	 * EventResourceKey property. For a bundle event topic, reapplies both stored levels so that
	 * setDebugLogConfiguration can notice the changed bundle set.
	 */
	public void handleEvent(Event event) {
		try {
			String topic = event.getTopic();
			if ("net/obsalio/xoacommunication/xoasite/ADDED".equals(topic)) {
				Object siteManagerObject = event.getProperty("EventResourceKey");
				// The instanceof test also rejects a missing property, since null is never an
				// instance of IXoaSite.
				if (!(siteManagerObject instanceof IXoaSite)) {
					logger.error("Cannot find site manager resource in the added topic");
					return;
				}
				IXoaSite siteManager = (IXoaSite) siteManagerObject;
				final DebugLevelEnum siteRootLogLevel = configuration.getEnumConfigurationProperty(
						SITE_ROOT_LOGGER_LEVEL, DebugLevelEnum.class);

				Set<String> bundleNames = prepareBundleSymbolicNames();
				setRemoteSitesDebugLog(siteRootLogLevel, bundleNames, siteManager);
			} else if (StringUtils.startsWith(topic, "system/ipc/OSGiBundleEvent/")) {
				final DebugLevelEnum centralRootLogLevel = configuration.getEnumConfigurationProperty(
						CENTRAL_ROOT_LOGGER_LEVEL, DebugLevelEnum.class);
				final DebugLevelEnum siteRootLogLevel = configuration.getEnumConfigurationProperty(
						SITE_ROOT_LOGGER_LEVEL, DebugLevelEnum.class);
				DebugLogConfiguration currentConfiguration = new DebugLogConfiguration();
				currentConfiguration.setCentralRootLogLevel(centralRootLogLevel);
				currentConfiguration.setSiteRootLogLevel(siteRootLogLevel);
				setDebugLogConfiguration(currentConfiguration);

			}
		} catch (RuntimeException e) {
			logger.error("Cannot process event", e);
		} catch (LogException e) {
			logger.error("Cannot process event", e);
		}
	}

	/**
	 * Returns a new array on each call holding the site-added topic and the bundle event topic
	 * prefix that handleEvent checks.
	 */
	public String[] getEventTopics() {
		return new String[] {"net/obsalio/xoacommunication/xoasite/ADDED", "system/ipc/OSGiBundleEvent/"};

	}

}
