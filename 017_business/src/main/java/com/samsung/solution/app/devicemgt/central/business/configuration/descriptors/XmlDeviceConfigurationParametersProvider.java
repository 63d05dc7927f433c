/*
 * Keeps one merged list of device configuration item descriptors, built by unmarshalling
 * schema-validated XML with JAXB: first this bundle's own descriptor file, then the file named by
 * a manifest header in each active bundle. Spring calls afterPropertiesSet, which subscribes to
 * bundle events and builds the list. A bundle that starts later has its descriptors appended, and
 * a bundle that stops makes the whole list be rebuilt. Each change is announced through
 * EventAdmin. Parsing shares one Unmarshaller and a class loader that spans the descriptor
 * bundles, and all of it runs under lockObject.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration.descriptors;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationParametersProvider;

import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Dictionary;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.BundleListener;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.xml.sax.SAXException;

public class XmlDeviceConfigurationParametersProvider implements
		IDeviceConfigurationParametersProvider, BundleListener,
		DisposableBean, InitializingBean {

	private final EventAdmin eventAdmin;
	private static final String SCHEMA_NAMESPACE = "http://www.w3.org/2001/XMLSchema";
	/**
	 * Classpath resource of the XSD that every descriptor file is validated against; it is loaded
	 * relative to this class.
	 */
	private static final String NAMESPACE = "/META-INF/configuration/configuration-descriptors.xsd";

	/**
	 * Manifest header whose value is a resource path, looked up inside the declaring bundle. A
	 * bundle without it is ignored.
	 */
	private static final String DESCRIPTORS_XML_PATH_HEADER = "DeviceConfigurationDescriptorsPath";
	private static final String DESCRIPTORS_LOCALIZATION_PATH_HEADER = "DeviceConfigurationDescriptorsLocalizationPath";
	/**
	 * Parsed with Integer.valueOf: "5" gives 5, while a missing or non-numeric value such as
	 * "high" gives null.
	 */
	private static final String DESCRIPTORS_CATEGORIES_PRIORITY_HEADER = "DeviceConfigurationCategoriesPriority";

	private static final String DEFAULT_DESCRIPTORS_XML_PATH = "/META-INF/configuration/configuration-descriptors.xml";
	private static final String DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH = "/META-INF/configuration/ConfigurationDescriptors";

	/**
	 * Stays null until the first createDescriptors call. processThisBundle replaces it, and bundle
	 * events add to it.
	 */
	private Collection<IDeviceConfigurationItemDescriptor> allDescriptors;

	/**
	 * Records descriptor ids in the order JAXB finishes unmarshalling them. A fresh instance is
	 * attached for each parse.
	 */
	private static class ConfigurationItemsOrderListener extends
			javax.xml.bind.Unmarshaller.Listener {
		private final List<String> descriptorIds;

		public ConfigurationItemsOrderListener() {
			super();
			this.descriptorIds = new ArrayList<String>();
		}

		@Override
		public void afterUnmarshal(Object target, Object parent) {
			// afterUnmarshal fires when an element is complete, so nested descriptors are recorded
			// before the element that contains them, and objects that are not descriptors are
			// skipped.
			if (target instanceof IDeviceConfigurationItemDescriptor) {
				IDeviceConfigurationItemDescriptor descriptor = (IDeviceConfigurationItemDescriptor) target;
				descriptorIds.add(descriptor.getId());
			}
			super.afterUnmarshal(target, parent);
		}

		public List<String> getDescriptorIds() {
			return descriptorIds;
		}
	}

	/**
	 * Its parent is the loader of this class. ClassLoader delegation therefore calls findClass
	 * only after the parent fails, and findClass then tries each registered bundle in HashSet
	 * order, so the first bundle that loads the name wins.
	 */
	private static final class CombinedClassloader extends ClassLoader {
		private final Set<Bundle> descriptorBundles;

		private CombinedClassloader() {
			super(CombinedClassloader.class.getClassLoader());
			descriptorBundles = new HashSet<Bundle>();
		}

		@Override
		protected Class<?> findClass(String name) throws ClassNotFoundException {
			for (Bundle loader : descriptorBundles) {
				try {
					return loader.loadClass(name);
				} catch (ClassNotFoundException e) {

				}
			}
			// Reached when no bundle is registered or none can load the name.
			throw new ClassNotFoundException();
		}

		public void addBundle(Bundle classLoader) {
			descriptorBundles.add(classLoader);
		}

		public void removeBundle(Bundle classLoader) {
			descriptorBundles.remove(classLoader);
		}

	}

	/**
	 * Under a SecurityManager, creating a ClassLoader needs a permission. Running this through
	 * doPrivileged checks only this code's permissions, not those of the callers.
	 */
	private static final class ClassLoaderCreationPrivilegedAction
			implements PrivilegedAction<CombinedClassloader> {
		public CombinedClassloader run() {
			return new CombinedClassloader();
		}
	}

	/**
	 * Serialises every read and rebuild of allDescriptors and every use of the shared
	 * unmarshaller. Java monitors are reentrant, so bundleChanged can call createDescriptors while
	 * it holds this lock.
	 */
	private final Object lockObject = new Object();
	private final BundleContext bundleContext;
	private final Unmarshaller unmarshaller;
	private final CombinedClassloader combinedClassloader;
	private final LogService logService;

	/**
	 * Loads the schema and builds the unmarshaller at once, so a missing or invalid XSD makes
	 * construction fail with JAXBException or SAXException.
	 */
	public XmlDeviceConfigurationParametersProvider(BundleContext bundleContext,
			LogService logService, EventAdmin eventAdmin)
			throws JAXBException, SAXException {
		this.logService = logService;
		this.unmarshaller = createUnmarshaller(XmlDeviceConfigurationParametersProvider.class
				.getResource(NAMESPACE));
		this.bundleContext = bundleContext;
		combinedClassloader = AccessController
				.doPrivileged(new ClassLoaderCreationPrivilegedAction());
		this.eventAdmin=eventAdmin;
	}

	/**
	 * Replaces the whole list with this bundle's descriptors, which is what resets it at the start
	 * of createDescriptors. If parsing fails, the stack trace is printed and the previous list is
	 * left in place.
	 */
	private void processThisBundle() {
		try {
		allDescriptors = parseDescriptors(bundleContext.getBundle(),
					DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH,
					XmlDeviceConfigurationParametersProvider.class
							.getResource(DEFAULT_DESCRIPTORS_XML_PATH), 1);
		} catch (JAXBException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	private Unmarshaller createUnmarshaller(URL schemaUrl)
			throws JAXBException, SAXException {
		JAXBContext jc = JAXBContext.newInstance(Configuration.class);
		Unmarshaller unmarshaller = jc.createUnmarshaller();
		SchemaFactory schemaFactory = SchemaFactory
				.newInstance(SCHEMA_NAMESPACE);
		Schema schema = schemaFactory.newSchema(schemaUrl);
		unmarshaller.setSchema(schema);
		return unmarshaller;
	}

	/**
	 * Unmarshals the XML at pathUrl, attaches the bundle, the log service and the localization
	 * path to the result, and lets it build descriptors in the recorded id order.
	 */
	private Collection<IDeviceConfigurationItemDescriptor> parseDescriptors(
			Bundle bundle, String resourceFilePath, URL pathUrl,
			Integer providerPriority) throws JAXBException, SAXException {

		// The original context loader is saved so it can be restored even when unmarshalling
		// throws.
		ClassLoader ocl = Thread.currentThread().getContextClassLoader();
		try {
			// Code that runs during unmarshalling and looks up classes through the thread context
			// loader can then see classes from the descriptor bundles.
			Thread.currentThread().setContextClassLoader(combinedClassloader);
			ConfigurationItemsOrderListener orderListener = new ConfigurationItemsOrderListener();
			unmarshaller.setListener(orderListener);

			try {

				Configuration configuration = (Configuration) unmarshaller
						.unmarshal(pathUrl);
				configuration.setBundle(bundle);
				configuration.setLogService(logService);
				configuration.setResourceFilePath(resourceFilePath);
				return configuration.getAllDescriptors(orderListener
						.getDescriptorIds());
			} finally {
				// Detaching the listener keeps a later parse from reusing this listener's id list.
				unmarshaller.setListener(null);
			}
		} finally {
			Thread.currentThread().setContextClassLoader(ocl);
		}
	}

	/**
	 * Returns a copy, so callers can iterate while bundle events change the list. It returns null
	 * before the list has been built.
	 */
	public Collection<IDeviceConfigurationItemDescriptor> getConfigurationItemDescriptors() {
		synchronized (lockObject) {
			return allDescriptors == null ? null
					: new ArrayList<IDeviceConfigurationItemDescriptor>(allDescriptors);
		}
	}

	
	public String getId() {
		return XmlDeviceConfigurationParametersProvider.class.getName();
	}

	public String getProviderId() {
		return "Samsung.UniThru";
	}

	public String getAlgorithm() {
		return "JAXB";
	}

	public String getServiceClassName() {
		return IDeviceConfigurationParametersProvider.class.getName();
	}

	/**
	 * Events other than STARTED and STOPPED are ignored, and a bundle counts only if it declares
	 * the descriptor path header.
	 */
	public void bundleChanged(BundleEvent event) {
		if (event.getType() == BundleEvent.STARTED) {
			synchronized (lockObject) {
				Bundle b = event.getBundle();
				Object descriptorsXmlPath = b.getHeaders().get(
						DESCRIPTORS_XML_PATH_HEADER);
				if (descriptorsXmlPath != null) {
					Object descriptorsLocalizationFilePath = b.getHeaders()
							.get(DESCRIPTORS_LOCALIZATION_PATH_HEADER);
					// Falls back to the default localization path used for this bundle.
					if (descriptorsLocalizationFilePath == null) {
						descriptorsLocalizationFilePath = DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH;
					}
					Object priority = b.getHeaders().get(
							DESCRIPTORS_CATEGORIES_PRIORITY_HEADER);
					Integer convertedPriority;
					if (priority != null) {
						try {
							convertedPriority = Integer.valueOf(priority
									.toString());
						} catch (NumberFormatException e) {
							convertedPriority = null;
						}
					} else {
						convertedPriority = null;
					}
					try {
						// The bundle is registered before parsing so that its classes can be
						// resolved while its XML is unmarshalled.
						combinedClassloader.addBundle(b);
						allDescriptors.addAll(parseDescriptors(b,
								descriptorsLocalizationFilePath.toString(),
								b.getResource(descriptorsXmlPath.toString()),
								convertedPriority));
						// The event is sent only when parsing succeeded. It is sent while the lock
						// is held.
						sendChangedEvent();
					} catch (JAXBException e) {
						logService.log(LogService.LOG_ERROR,
								"Failed to parse configuration descriptors of bundle "
										+ b.getSymbolicName(), e);
					} catch (SAXException e) {
						logService.log(LogService.LOG_ERROR,
								"Failed to parse configuration descriptors of bundle "
										+ b.getSymbolicName(), e);
					}

				}
			}
		} else if (event.getType() == BundleEvent.STOPPED) {
			synchronized (lockObject) {
				Bundle bundle = event.getBundle();
				Object descriptorsXmlPath = bundle.getHeaders().get(
						DESCRIPTORS_XML_PATH_HEADER);
				if (descriptorsXmlPath != null) {
					// The stopped bundle's classes are dropped first. Its state is no longer
					// ACTIVE, so the rebuild below leaves out its descriptors.
					combinedClassloader.removeBundle(bundle);
					createDescriptors();
					sendChangedEvent();
				}
			}
		}
	}

	/**
	 * Sends the CHANGED topic synchronously. Its providerId property holds this class's name, the
	 * same value getId returns.
	 */
	private void sendChangedEvent() {
		Dictionary<String, Object> properties = new Hashtable<String, Object>();
		properties.put("providerId", getId());
		Event event = new Event(
				"com/samsung/solution/app/devicemgt/configuration/parameters/provider/CHANGED",
				properties);
		eventAdmin.sendEvent(event);
	}

	/**
	 * Rebuilds the list from scratch: this bundle first, then each ACTIVE bundle with the path
	 * header. A bundle whose XML fails to parse is logged and skipped, and the others are still
	 * added.
	 */
	private void createDescriptors() {
		synchronized (lockObject) {
			processThisBundle();
			for (Bundle b : bundleContext.getBundles()) {
				if (b.getState() == Bundle.ACTIVE) {
					Object descriptorsXmlPath = b.getHeaders().get(
							DESCRIPTORS_XML_PATH_HEADER);
					if (descriptorsXmlPath != null) {
						Object descriptorsLocalizationFilePath = b.getHeaders()
								.get(DESCRIPTORS_LOCALIZATION_PATH_HEADER);
						if (descriptorsLocalizationFilePath == null) {
							descriptorsLocalizationFilePath = DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH;
						}
						Object priority = b.getHeaders().get(
								DESCRIPTORS_CATEGORIES_PRIORITY_HEADER);
						Integer convertedPriority;
						if (priority != null) {
							try {
								convertedPriority = Integer.valueOf(priority
										.toString());
							} catch (NumberFormatException e) {
								convertedPriority = null;
							}
						} else {
							convertedPriority = null;
						}
						try {
							// The bundle is added again on each rebuild, but the set keeps only
							// one entry per bundle.
							combinedClassloader.addBundle(b);
							allDescriptors.addAll(parseDescriptors(b,
									descriptorsLocalizationFilePath.toString(),
									b.getResource(descriptorsXmlPath
											.toString()), convertedPriority));
						} catch (JAXBException e) {
							logService.log(LogService.LOG_ERROR,
									"Failed to parse configuration descriptors of bundle "
											+ b.getSymbolicName(), e);
						} catch (SAXException e) {
							logService.log(LogService.LOG_ERROR,
									"Failed to parse configuration descriptors of bundle "
											+ b.getSymbolicName(), e);
						}

					}
				}
			}
		}
	}

	/**
	 * Stops bundle events from reaching this provider once Spring disposes of the bean.
	 */
	public void destroy() throws Exception {
		if (bundleContext != null) {
			bundleContext.removeBundleListener(this);
		}
	}

	/**
	 * The listener is registered before the first build, so bundles that start during the build
	 * still produce events.
	 */
	public void afterPropertiesSet() throws Exception {
		if (bundleContext != null) {
			bundleContext.addBundleListener(this);
		}
		createDescriptors();
	}

	/**
	 * The field is final and set in the constructor, so the same loader is returned on every call.
	 */
	public CombinedClassloader getCombinedClassloader() {
		synchronized (lockObject) {
			return combinedClassloader;
		}
	}
}
