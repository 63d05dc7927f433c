/*
 * Adapts one of two XML descriptors to the IApplication interface so the IPC layer can treat an
 * application the same way whether it is being installed or is already enabled. The AppInfoXml
 * constructor sets the INSTALLING state and also records the install directory, the restart and
 * update values and the resource processors. The ApplicationXml constructor sets the ENABLED
 * state. Both constructors run the private constructor first, then index message codes by id, fill
 * a string metadata map and wrap each bundle entry in a BundleInfoImpl that points back to this
 * object. Which descriptor is non-null decides how getMetaInfo builds the application ID.
 */
package net.obsalio.solutionplatform.ipc.application;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.obsalio.app.application.EAppKey;
import net.obsalio.app.application.EAppState;
import net.obsalio.app.application.EAppType;
import net.obsalio.app.application.configuration.AppConfigDescriptor;
import net.obsalio.app.application.configuration.AppConfiguration;
import net.obsalio.app.bundle.BundleInfo;
import net.obsalio.app.codesign.CodeSign;
import net.obsalio.app.dependency.Dependency;
import net.obsalio.app.dependency.DependencyAttribute;
import net.obsalio.app.license.License;
import net.obsalio.ext.app.application.IApplication;
import net.obsalio.ext.app.application.IMessageCodeInfo;
import net.obsalio.ext.types.IProperty;
import net.obsalio.solutionplatform.ipc.application.bundle.impl.BundleInfoImpl;
import net.obsalio.solutionplatform.ipc.xml.AppInfoXml;
import net.obsalio.solutionplatform.ipc.xml.ApplicationXml;
import net.obsalio.solutionplatform.ipc.xml.BundleInfoXml;
import net.obsalio.solutionplatform.ipc.xml.BundleXml;
import net.obsalio.solutionplatform.ipc.xml.MessageXml;
import net.obsalio.solutionplatform.ipc.xml.ResourceProcessorXml;

import org.apache.commons.lang.NotImplementedException;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class ApplicationImpl implements IApplication {

	/**
	 * Set only by the constructors: INSTALLING for the AppInfoXml path and ENABLED for the
	 * ApplicationXml path. No method here changes it, because enable and disable throw.
	 */
	private EAppState appState;

	private Map<String, String> metaInfoMap;

	private List<BundleInfo> bundleInfoList;

	private CodeSign codeSign;

	/**
	 * Holds a dependency with an empty attribute list. There is no setter, so getDependency always
	 * returns this empty instance.
	 */
	private Dependency dependency = new Dependency() {

		public List<DependencyAttribute> getDependencyAttributes() {
			return Collections.emptyList();
		}

	};

	private String restart;

	private String update;


	public String getRestart() {
		return restart;
	}

	public String getUpdate() {
		return update;
	}

	private Map<String, IMessageCodeInfo> messageCodeInfoMap;

	//
	// Resources built from application info xml
	//
	protected List<ResourceProcessorXml> resourceProcessorList;

	private String installDir;

	private String metaFileName;

	private AppInfoXml appInfoXml;

	private ApplicationXml applicationXml;

	/**
	 * Both public constructors call this first, so every collection exists before the init methods
	 * and the message loop write into them.
	 */
	private ApplicationImpl() {
		metaInfoMap = new ConcurrentHashMap<String, String>();
		bundleInfoList = new ArrayList<BundleInfo>();
		resourceProcessorList = new ArrayList<ResourceProcessorXml>();
		messageCodeInfoMap = new ConcurrentHashMap<String, IMessageCodeInfo>();
	}

	public ApplicationImpl(AppInfoXml appInfoXml, String installDir) {
		this();
		this.appInfoXml = appInfoXml;
		this.installDir = installDir;
		this.appState = EAppState.INSTALLING;
		this.restart = appInfoXml.getRestart();
		this.update = appInfoXml.getUpdate();
		// Replaces the empty list created by the private constructor with the descriptor's own
		// list.
		this.resourceProcessorList = appInfoXml.getResourceProcessorList();
		if (appInfoXml.getMessageList() != null && appInfoXml.getMessageList().getMessageList() != null) {
			Set<MessageXml> messageSet = appInfoXml.getMessageList().getMessageList();
			for (IMessageCodeInfo message : messageSet) {
				// Keys are message ids, so a later message with a duplicate id overwrites the
				// earlier one. ConcurrentHashMap throws NullPointerException for a null id.
				this.messageCodeInfoMap.put(message.getId(), message);
			}
		}
		// Metadata is loaded before bundles, so each BundleInfoImpl is built after this object's
		// metadata is already filled.
		this.initMetaInfoMap(appInfoXml);
		this.initBundleInfo(appInfoXml);
	}

	public ApplicationImpl(ApplicationXml applicationXml) {
		this();
		this.applicationXml = applicationXml;
		this.appState = EAppState.ENABLED;
		if (applicationXml.getMessageList() != null && applicationXml.getMessageList().getMessageList() != null) {
			Set<MessageXml> messageSet = applicationXml.getMessageList().getMessageList();
			for (IMessageCodeInfo message : messageSet) {
				this.messageCodeInfoMap.put(message.getId(), message);
			}
		}
		this.initMetaInfoMap(applicationXml);
		this.initBundleInfo(applicationXml);

	}

	public String getDirName() {
		// Uses the composite vendor_app ID from getMetaInfo(EAppKey), not the bare ID stored in
		// the map.
		String dirName = getMetaInfo(EAppKey.ID);
		return dirName;
	}

	public List<BundleInfo> getAllBundleInfo() {
		// Returns the live list, so changes made by the caller show up in this object and in
		// toString.
		return bundleInfoList;
	}

	public CodeSign getCodeSign() {
		return codeSign;
	}

	public void setCodeSign(CodeSign codeSign) {
		this.codeSign = codeSign;
	}

	public net.obsalio.app.dependency.Dependency getDependency() {
		return dependency;
	}

	public net.obsalio.app.license.License getLicense() {
		return null;
	}

	public String getMetaInfo(EAppKey appKey) {

		// The ID key is computed instead of read from the map. For example, vendor "v1" and app
		// "a7" give "v1_a7", while getMetaInfo("ID") returns only "a7" from the map.
		if (EAppKey.ID == appKey) {
			String appId;
			// A non-null AppInfoXml means the object was built by the installing constructor;
			// otherwise the ApplicationXml path supplied the data.
			if (this.getAppInfoXml() != null) {
				appId = this.getAppInfoXml().getVendorRegId() + "_" + this.getAppInfoXml().getAppRegId();
			}
			else {
				appId = this.getApplicationXml().getVendorId() + "_" + this.getApplicationXml().getId();
			}
			return appId;
		}
		return metaInfoMap.get(appKey.name());
	}

	@Override
	public String getMetaInfo(String key) {
		// Reads the map directly, with no special case for ID. Keys such as
		// IApplication.ApplicationCodeKey are reached only through this overload.
		String value = this.metaInfoMap.get(key);
		return value;
	}

	@Override
	public Map<String, IMessageCodeInfo> getMessageCodeInfoMap() {
		return this.messageCodeInfoMap;
	}

	public EAppState getState() {
		return appState;
	}

	public Long getManagedDomainResourceId() {
		throw new NotImplementedException("ApplicationImpl(getManagedDomainResourceId)");
	}

	public Collection<IProperty<?>> getPropertyIds() {
		return Collections.emptyList();
	}

	public <T> T getPropertyValue(IProperty<T> property) {
		return null;
	}

	public String getResourceClassName() {
		return IApplication.class.getName();
	}

	public Long getResourceId() {
		throw new NotImplementedException("ApplicationImpl(getResourceId)");
	}

	public Long getUserResourceId() {
		throw new NotImplementedException();
	}

	public void disable() {
		throw new UnsupportedOperationException("disable only supported by IPC.");
	}

	public void enable() {
		throw new UnsupportedOperationException("enable only supported by IPC.");
	}

	public Map<String, String> getMetaInfoMap() {
		return metaInfoMap;
	}

	public List<ResourceProcessorXml> getResourceProcessorList() {
		return resourceProcessorList;
	}

	public String getInstallDir() {
		return installDir;
	}

	public String getMetaFileName() {
		return metaFileName;
	}

	public AppInfoXml getAppInfoXml() {
		return appInfoXml;
	}

	public ApplicationXml getApplicationXml() {
		return applicationXml;
	}

	public AppConfiguration addConfiguration(AppConfigDescriptor appConfigurationDescriptor) {
		throw new NotImplementedException("ApplicaitonImpl(addConfiguration)");
	}

	public List<AppConfiguration> getConfigurations() {
		throw new NotImplementedException("ApplicaitonImpl(getConfigurations)");
	}

	private void initBundleInfo(ApplicationXml applicationXml) {
		// The bundles are read with no null check. Each entry is wrapped in order, together with a
		// back-reference to this application.
		Collection<BundleXml> bundleXmlList = applicationXml.getBundleList().getBundleList();
		for (BundleXml bundleXml : bundleXmlList) {
			bundleInfoList.add(new BundleInfoImpl(this, bundleXml));
		}
	}

	private void initMetaInfoMap(AppInfoXml appInfoXml) {
		String value = appInfoXml.getAppRegId();
		// A value counts as present only if something is left after trimming. The untrimmed value
		// is what gets stored.
		if (value != null && value.trim().length() > 0) {
			metaInfoMap.put(EAppKey.ID.name(), value);
		}

		value = appInfoXml.getApplicationCode();
		if (value != null && value.trim().length() > 0) {
			metaInfoMap.put(IApplication.ApplicationCodeKey, value);
		}

		value = appInfoXml.getDescription();
		if (value != null && value.trim().length() > 0) {
			metaInfoMap.put(EAppKey.DESCRIPTION.name(), value);
		}

		value = appInfoXml.getName();
		if (value != null && value.trim().length() > 0) {
			metaInfoMap.put(EAppKey.NAME.name(), value);
		}

		value = appInfoXml.getVersion();
		if (value != null && value.trim().length() > 0) {
			metaInfoMap.put(EAppKey.VERSION.name(), value);
		}

		value = appInfoXml.getRelease();
		if (value != null && value.trim().length() > 0) {
			metaInfoMap.put(EAppKey.RELEASE.name(), value);
		}

		value = appInfoXml.getVendorRegId();
		if (value != null && value.trim().length() > 0) {
			// On this path, PROVIDER is filled from the vendor registration id.
			metaInfoMap.put(EAppKey.PROVIDER.name(), value);
		}

		value = appInfoXml.getType();
		// A blank or missing type falls back to CUSTOM.
		if (value != null && value.trim().length() > 0) {
			metaInfoMap.put(EAppKey.TYPE.name(), value);
		}
		else {
			metaInfoMap.put(EAppKey.TYPE.name(), EAppType.CUSTOM.toString());
		}

		// Only the AppInfoXml path sets metaFileName, so getMetaFileName returns null for objects
		// built from ApplicationXml.
		this.metaFileName = appInfoXml.getMetaFileName();
	}

	private void initBundleInfo(AppInfoXml appInfoXml) {
		// Same wrapping as the ApplicationXml overload, but it iterates the descriptor's
		// BundleInfoXml entries directly.
		for (BundleInfoXml bundleInfoXml : appInfoXml.getBundleList()) {
			BundleInfoImpl bundleInfoImpl = new BundleInfoImpl(this, bundleInfoXml);
			bundleInfoList.add(bundleInfoImpl);
		}
	}

	private void initMetaInfoMap(ApplicationXml applicationXml) {

		// Unlike the AppInfoXml path, these values are stored without a blank check.
		// ConcurrentHashMap rejects null values, so a missing field is left out of the map.
		putMetaInfo(EAppKey.ID.name(), applicationXml.getId());
		putMetaInfo(EAppKey.PROVIDER.name(), applicationXml.getVendorId());
		putMetaInfo(EAppKey.VERSION.name(), applicationXml.getVersion());
		// On this path, TYPE has no CUSTOM fallback, and RELEASE is never stored.
		putMetaInfo(EAppKey.TYPE.name(), applicationXml.getApplicationType());
		putMetaInfo(EAppKey.NAME.name(), applicationXml.getName());
		putMetaInfo(IApplication.ApplicationCodeKey, applicationXml.getApplicationCode());

		// Applies the same null check as putMetaInfo, written out inline.
		if (applicationXml.getDescription() != null) {
			metaInfoMap.put(EAppKey.DESCRIPTION.name(), applicationXml.getDescription());
		}

	}

	/**
	 * Skips null values to keep ConcurrentHashMap from throwing. Empty or blank strings are stored
	 * as they are.
	 */
	private void putMetaInfo(String key, String value) {
		if (value != null) {
			metaInfoMap.put(key, value);
		}
	}

	@Override
	public String toString() {
		// Reads each field through getMetaInfo(EAppKey), so id shows the composite vendor_app
		// form. A key missing from the map shows up as ToStringBuilder's null marker.
		return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
				.append("id", getMetaInfo(EAppKey.ID))
				.append("name", getMetaInfo(EAppKey.NAME))
				.append("version", getMetaInfo(EAppKey.VERSION))
				.append("release", getMetaInfo(EAppKey.RELEASE))
				.append("description", getMetaInfo(EAppKey.DESCRIPTION))
				.append("provider", getMetaInfo(EAppKey.PROVIDER))
				.append("type", getMetaInfo(EAppKey.TYPE))
				.append("bundleListInfo", this.getAllBundleInfo().toString())
				.toString();
	}

}
