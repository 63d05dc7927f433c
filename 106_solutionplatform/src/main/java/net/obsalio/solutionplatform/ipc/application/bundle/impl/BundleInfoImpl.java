/*
 * Holds the identity of one bundle, its symbolic name, version and type, in a key map, built from
 * an install descriptor entry, an installed application's bundle entry, or a live OSGi Bundle.
 * Each instance keeps a back-reference to its owning application, from which getInstallPath reads
 * the install directory. getBundle and getOsgiBundle look up the running bundle through OsgiUtils
 * by name and version, and equals and hashCode compare the same pair, so infos built from
 * different sources match when their name and version text agree.
 */
package net.obsalio.solutionplatform.ipc.application.bundle.impl;

import java.util.Hashtable;
import java.util.Map;

import net.obsalio.app.bundle.EBundleInfoKey;
import net.obsalio.app.bundle.EBundleInfoType;
import net.obsalio.ext.app.application.IApplication;
import net.obsalio.solutionplatform.ipc.application.ApplicationImpl;
import net.obsalio.solutionplatform.ipc.application.bundle.IBundleInfo;
import net.obsalio.solutionplatform.ipc.xml.BundleInfoXml;
import net.obsalio.solutionplatform.ipc.xml.BundleXml;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;

public class BundleInfoImpl implements IBundleInfo {
	/**
	 * TYPE is filled by the descriptor and Bundle constructors only; the BundleXml constructor
	 * leaves it absent.
	 */
	private Map<EBundleInfoKey, String> metaInfoMap;
	private IApplication application;
	/**
	 * Set only from a BundleInfoXml entry; the other two constructors leave both null.
	 */
	protected String configFileName;
	protected String resourceFileName;
	
	private BundleInfoImpl(IApplication application_p) {
		application = application_p;
		// Hashtable rejects null values, so a descriptor lacking a name or version, or a bundle
		// lacking a name, throws NullPointerException.
		metaInfoMap = new Hashtable<EBundleInfoKey, String>();
	}
	
	public BundleInfoImpl(IApplication application_p, BundleInfoXml bundleInfoXml_p){
		this(application_p);
		// A null type from the descriptor also throws here, for the same Hashtable reason.
		metaInfoMap.put(EBundleInfoKey.TYPE, bundleInfoXml_p.getType());
		metaInfoMap.put(EBundleInfoKey.SYMNAME, bundleInfoXml_p.getSymName());
		metaInfoMap.put(EBundleInfoKey.VERSION, bundleInfoXml_p.getVersion());
		
		configFileName = bundleInfoXml_p.getConfigFileName();
		resourceFileName = bundleInfoXml_p.getResourceFileName();
	}
	
	public BundleInfoImpl(IApplication application_p, BundleXml bundleXml_p) {
		this(application_p);
		metaInfoMap.put(EBundleInfoKey.SYMNAME, bundleXml_p.getSymbolicName());
		metaInfoMap.put(EBundleInfoKey.VERSION, bundleXml_p.getVersion());
	}
	
	public BundleInfoImpl(IApplication application_p, Bundle bundle_p) {
		this(application_p);
		metaInfoMap.put(EBundleInfoKey.SYMNAME, bundle_p.getSymbolicName());
		// Version comes from the raw Bundle-Version manifest header, so it keeps the manifest's
		// exact text; a bundle without that header stores no VERSION entry.
		String version = bundle_p.getHeaders().get( Constants.BUNDLE_VERSION );
		if (version != null) {
			metaInfoMap.put(EBundleInfoKey.VERSION, version);
		}
		// Live bundles are always typed NormalBundle, whatever their descriptor said.
		metaInfoMap.put(EBundleInfoKey.TYPE, EBundleInfoType.NormalBundle.toString());
	}

	@Override
	public IApplication getApplication() {
		return application;
	}
	
	public String getMetaInfo(EBundleInfoKey key) {
		return metaInfoMap.get(key);
	}

	@Override
	public Bundle getOsgiBundle() {
		// Uses the same name and version pair as getBundle, so both return the same lookup result.
		return OsgiUtils.getBundle(getSymbolicName(),getVersion());
	}
	
	public String getSymbolicName(){
		return getMetaInfo(EBundleInfoKey.SYMNAME);
	}
	
	public String getResourceFileName(){
		return resourceFileName;
	}
	
	public String getConfigFile(){
		return configFileName;
	}
	
	public String getVersion(){
		return getMetaInfo(EBundleInfoKey.VERSION);
	}
	
	@Override
	public Bundle getBundle() {
		return OsgiUtils.getBundle(
				metaInfoMap.get(EBundleInfoKey.SYMNAME), 
				metaInfoMap.get(EBundleInfoKey.VERSION));
	}
	
	/**
	 * These setters change the identity used by equals, hashCode and bundle lookup; changing it
	 * while the object sits in a hash set leaves it under the old hash.
	 */
	public void setSymbolicName(String symbolicName_p){
		metaInfoMap.put(EBundleInfoKey.SYMNAME, symbolicName_p);
	}

	public void setVersion(String version_p){
		metaInfoMap.put(EBundleInfoKey.VERSION, version_p);
	}
	
	@Override
	public String getInstallPath() {
		// Requires the owner to be an ApplicationImpl, else ClassCastException; an ENABLED
		// application gives a null install directory.
		return ((ApplicationImpl)application).getInstallDir();
	}
	
	@Override
	public boolean equals(Object obj) {
		boolean retVal = false;
		if (this == obj) {
			retVal = true;
		} else if (obj instanceof IBundleInfo) {
			IBundleInfo bundleInfo = (IBundleInfo) obj;
			// Only symbolic name and version take part; type, file names and owning application
			// are ignored.
			if (bundleInfo.getSymbolicName().equals(getSymbolicName()) && 
					bundleInfo.getVersion().equals(getVersion())) {
				retVal = true;
			}
		}

		return retVal;
	}
	
	@Override
	public int hashCode() {
		String symName = getSymbolicName();
		String version = getVersion();
		// Combines as 31 times the name hash plus the version hash, with a missing value counting
		// as 0, so infos equal by name and version always hash alike.
		return 31 * (symName == null ? 0 : symName.hashCode()) + (version == null ? 0 : version.hashCode());
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" symbolicName: "+ getMetaInfo(EBundleInfoKey.SYMNAME) + " version: "
				+ getMetaInfo(EBundleInfoKey.VERSION) + " type: " + getMetaInfo(EBundleInfoKey.TYPE) + "\n");
		
		return sb.toString();
	}
}
