/*
 * Builds the platform's model of one application from one of two XML descriptors: an install-time
 * AppInfoXml, which yields state INSTALLING, or an already-installed ApplicationXml, which yields
 * state ENABLED. Each public constructor indexes the descriptor's message entries by id, copies
 * selected descriptor fields into a string meta-info map, and wraps each bundle entry in a
 * BundleInfoImpl that holds a back-reference to this object. Only one of appInfoXml and
 * applicationXml is set, and getMetaInfo(EAppKey.ID) uses that to pick where the vendor and
 * application ids come from.
 */
package net.obsalio.solutionplatform.ipc.application;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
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

public class ApplicationImpl implements IApplication {
	/**
	 * Keyed by EAppKey names plus IApplication.ApplicationCodeKey; getMetaInfoMap hands out this
	 * live map, not a copy.
	 */
	private Map<String, String> metaInfoMap = new ConcurrentHashMap<String, String>();
	/**
	 * Filled only during construction; getAllBundleInfo returns this same list, so callers see and
	 * can change it directly.
	 */
	private List<BundleInfo> bundleInfoList = new ArrayList<BundleInfo>();
	private CodeSign codeSign;
	private String installDir;
	private String metaFileName;
	private Dependency dependency;
	private String restart;
	private String update;
	/**
	 * Keyed by message id; if two messages share an id, the one iterated later replaces the
	 * earlier.
	 */
	private Map<String, IMessageCodeInfo> messageCodeInfoMap;

	/**
	 * Stays empty for the ApplicationXml path; the AppInfoXml constructor replaces it with the
	 * descriptor's own list reference.
	 */
	protected List<ResourceProcessorXml> resourceProcessorList = new ArrayList<ResourceProcessorXml>();

	private EAppState appState;

	private AppInfoXml appInfoXml;
	private ApplicationXml applicationXml;

	@SuppressWarnings("unchecked")
	private ApplicationImpl() {
		messageCodeInfoMap = new ConcurrentHashMap<String, IMessageCodeInfo>();
	}
	
	/**
	 * 
	 * @param appInfoXml
	 * @param installDir_p
	 */
	@SuppressWarnings("unchecked")
	public ApplicationImpl(AppInfoXml appInfoXml, String installDir_p){
		this();
		this.appInfoXml = appInfoXml;
		installDir = installDir_p;
		// Only this path sets installDir, restart, update and metaFileName; for an ENABLED
		// application they remain null.
		appState = EAppState.INSTALLING;
		
		restart = appInfoXml.getRestart();
		update = appInfoXml.getUpdate();
		
		resourceProcessorList = appInfoXml.getResourceProcessorList();
		
		// Both the wrapper and its inner set are checked, so a descriptor without messages leaves
		// the map empty instead of failing.
		if (appInfoXml.getMessageList() != null && appInfoXml.getMessageList().getMessageList() != null) {
			Set<MessageXml> messageSet = appInfoXml.getMessageList().getMessageList();
			
			for(Iterator messageIterator = messageSet.iterator(); messageIterator.hasNext();) {
				IMessageCodeInfo message = (MessageXml)messageIterator.next();
				
				messageCodeInfoMap.put(message.getId(), message);
			}
		}

		initMetaInfoMap(appInfoXml);
		initBundleInfo(appInfoXml);
	}
	
	/**
	 * 
	 * @param applicationXml_p
	 */
	public ApplicationImpl(ApplicationXml applicationXml_p){
		this();
		applicationXml = applicationXml_p;
		// ENABLED marks an application built from its installed descriptor; installDir, restart,
		// update and metaFileName stay null.
		appState = EAppState.ENABLED;
		
		if (applicationXml_p.getMessageList() != null && applicationXml_p.getMessageList().getMessageList() != null) {
			Set<MessageXml> messageSet = applicationXml_p.getMessageList().getMessageList();
			
			for(Iterator messageIterator = messageSet.iterator(); messageIterator.hasNext();) {
				IMessageCodeInfo message = (MessageXml)messageIterator.next();
				
				messageCodeInfoMap.put(message.getId(), message);
			}
		}
		
		// ConcurrentHashMap rejects null values, so null fields are left out of the map.
		initMetaInfoMap(applicationXml_p);
		initBundleInfo(applicationXml_p);
	}
	
	/**
	 * Returns the derived "vendor_app" id, not the bare ID entry of the map.
	 */
	public String getDirName() {
		String dirName = getMetaInfo(EAppKey.ID);
		
		return dirName;
	}

	/**
	 * return all bundle info included in the application file.
	 * @return
	 */
	public List<BundleInfo> getAllBundleInfo() {
		return bundleInfoList;
	}
	
	public CodeSign getCodeSign() {
		return codeSign;
	}

	public void setCodeSign(CodeSign codeSign_p) {
		codeSign = codeSign_p;
	}

	public Dependency getDependency() {
		return dependency;
	}

	public License getLicense() {
		return null;
	}

	/**
	 * Get meta-info from the application file.
	 * @return
	 */
	public String getMetaInfo(EAppKey appKey) {
		// ID is derived, not read from the map: vendor "v1" and application "a2" give "v1_a2",
		// using AppInfoXml when present, else ApplicationXml.
		if (EAppKey.ID == appKey) {
			String appId;
			if (getAppInfoXml() != null) {
				appId = getAppInfoXml().getVendorRegId() + "_" + getAppInfoXml().getAppRegId();
			} else {
				appId = getApplicationXml().getVendorId() + "_" + getApplicationXml().getId();
			}
			return appId;
		}
		
		// Other keys are looked up by enum name; a key never stored gives null, for example
		// RELEASE, which only the AppInfoXml path fills.
		return metaInfoMap.get(appKey.name());
	}
	
	/**
	 * Unlike the enum overload, "ID" here returns the stored bare application id without the
	 * vendor prefix, and this is how the ApplicationCodeKey entry is read.
	 */
	public String getMetaInfo(String key) {
		String value = metaInfoMap.get(key);
		
		return value;
	}

	public Map<String, IMessageCodeInfo> getMessageCodeInfoMap() {
		return messageCodeInfoMap;
	}
	
	public EAppState getState() {
		return appState;
	}

	public String getRestart() {
		return restart;
	}
	
	public String getUpdate() {
		return update;
	}
	
	public Long getManagedDomainResourceId() {
		throw new NotImplementedException("ApplicationImpl(getManagedDomainResourceId)");
	}

	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		return Collections.emptyList();
	}

	@Override
	public <T> T getPropertyValue(IProperty<T> property) {
		return null;
	}

	@Override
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
		// This method should only be called for IPC resources.
		throw new UnsupportedOperationException("disable only supported by IPC.");
	}

	public void enable() {
		// This method should only be called for IPC resources.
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

	@Override
	public AppConfiguration addConfiguration(AppConfigDescriptor appConfigurationDescriptor) {
		throw new NotImplementedException("ApplicaitonImpl(addConfiguration)");
	}

	@Override
	public List<AppConfiguration> getConfigurations() {
		throw new NotImplementedException("ApplicaitonImpl(getConfigurations)");
	}

	/** APPLICATION LIFECYCLE MANAGEMENT **/
	
	/**
	 * Init bundleInfo list from applicationBundleList Xml
	 * @param applicationXml_p
	 */
	@SuppressWarnings("unchecked")
	private void initBundleInfo(ApplicationXml applicationXml_p){
		// Each BundleXml entry becomes one BundleInfoImpl carrying only symbolic name and version,
		// in descriptor iteration order.
		Collection<BundleXml> bundleXmlList = applicationXml_p.getBundleList().getBundleList();
		
		for (BundleXml bundleXml : bundleXmlList){
			this.bundleInfoList.add(new BundleInfoImpl(this, bundleXml));
		}
	}
	
	/**
	 * Initialize application attributes map  
	 * @param appInfoXml
	 */
	private void initMetaInfoMap(AppInfoXml appInfoXml){
		// Each field is stored only when non-null and not whitespace-only, so a value like "  " is
		// dropped; note PROVIDER takes the vendor registration id.
		String value;
		
		value = appInfoXml.getAppRegId();
		if(value != null && value.trim().length() > 0 ) {
			metaInfoMap.put(EAppKey.ID.name(),value);
		}

		value = appInfoXml.getApplicationCode();
		if(value != null && value.trim().length() > 0 ) {
			metaInfoMap.put(IApplication.ApplicationCodeKey,value);
		}
		
		value = appInfoXml.getDescription();
		if(value != null && value.trim().length() > 0 ) {
			metaInfoMap.put( EAppKey.DESCRIPTION.name(),value);
		}

		value = appInfoXml.getName();
		if(value != null && value.trim().length() > 0 ) {
			metaInfoMap.put( EAppKey.NAME.name(),value);
		}
		
		value = appInfoXml.getVersion();
		if(value != null && value.trim().length() > 0 ) {
			metaInfoMap.put( EAppKey.VERSION.name(),value);
		}
		
		value = appInfoXml.getRelease();
		if(value != null && value.trim().length() > 0 ) {
			metaInfoMap.put(EAppKey.RELEASE.name(), value);
		}
		
		value = appInfoXml.getVendorRegId();
		if(value != null && value.trim().length() > 0 ) {
			metaInfoMap.put(EAppKey.PROVIDER.name(), value);
		}
		
		//FIXME: need to choose correct application appType
		value = appInfoXml.getType();
		// A blank or null type falls back to CUSTOM, so TYPE is always present.
		if(value != null && value.trim().length() > 0 ) {
			metaInfoMap.put(EAppKey.TYPE.name(), value);
		}else{
			metaInfoMap.put(EAppKey.TYPE.name(), EAppType.CUSTOM.toString());
		}
		
		// The meta file name is kept as a field, not in the map, and only this install path sets
		// it.
		metaFileName = appInfoXml.getMetaFileName();
	}
	
	/**
	 * Init bundleInfo list from applicationBundleList Xml
	 * @param appInfoXml_p
	 */
	@SuppressWarnings("unchecked")
	private void initBundleInfo(AppInfoXml appInfoXml_p){
		// Descriptor entries, unlike BundleXml entries, also carry type, config file and resource
		// file names into each BundleInfoImpl.
		for (BundleInfoXml bundleInfoXml : appInfoXml_p.getBundleList()){
			BundleInfoImpl bundleInfoImpl = new BundleInfoImpl(this, bundleInfoXml);
			this.bundleInfoList.add(bundleInfoImpl);
		}
	}
	
	/**
	 * 
	 * @param applicationXml_p
	 */
	private void initMetaInfoMap(ApplicationXml applicationXml_p){
		// Unlike the install path, blank values are stored; only null values are skipped.
		putMetaInfo(EAppKey.ID.name(), applicationXml_p.getId());
		putMetaInfo(EAppKey.PROVIDER.name(), applicationXml_p.getVendorId());
		putMetaInfo(EAppKey.VERSION.name(), applicationXml_p.getVersion());
		putMetaInfo(EAppKey.TYPE.name(), applicationXml_p.getApplicationType());
	
		putMetaInfo(EAppKey.NAME.name(), applicationXml_p.getName());
		putMetaInfo(IApplication.ApplicationCodeKey, applicationXml_p.getApplicationCode());

		// Same null-only rule as putMetaInfo: an empty description is still stored.
		if (applicationXml_p.getDescription() != null){
			metaInfoMap.put(EAppKey.DESCRIPTION.name(), applicationXml_p.getDescription());
		}
	}
	
	/**
	 * Blank strings pass through; only null is filtered before the put.
	 */
	private void putMetaInfo(String key, String value){
		if (value != null){
			metaInfoMap.put(key, value);
		}
	}
	
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append(" id: "+getMetaInfo(EAppKey.ID)+ " name: "+ getMetaInfo(EAppKey.NAME) + "\n");
		sb.append(" version: "+ getMetaInfo(EAppKey.VERSION) + " release: "+ getMetaInfo(EAppKey.RELEASE) + "\n");
		sb.append(" description: "+ getMetaInfo(EAppKey.DESCRIPTION)+ " provider: "+ getMetaInfo(EAppKey.PROVIDER)
				+ " type: " + getMetaInfo(EAppKey.TYPE) + "\n");
		sb.append(" bundleListInfo: "+ getAllBundleInfo().toString());
		return sb.toString();
	}

}
