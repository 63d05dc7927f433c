/*
 * Loads an extracted application package from an install directory and exposes its applications
 * and package metadata. parse() looks in that directory for AndroidManifest.xml, matching the name
 * case-insensitively, and reads it through ApkXml. It then builds one ApplicationImpl per listed
 * app-info entry and copies description, name, provider and release into a key/value map. Callers
 * may narrow the application list with selectApplications, and getAllSelectedApp falls back to the
 * full list when nothing is selected. parse must run before the application list or the map hold
 * parsed content, and cleanupTemp removes both the directory and the package file.
 */
package net.obsalio.solutionplatform.ipc.par.impl;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.obsalio.app.XOAAppException;
import net.obsalio.app.application.Application;
import net.obsalio.app.par.EAppPackageKey;
import net.obsalio.solutionplatform.ipc.application.ApplicationImpl;
import net.obsalio.solutionplatform.ipc.par.IAppPackage;
import net.obsalio.solutionplatform.ipc.xml.ApkXml;
import net.obsalio.solutionplatform.ipc.xml.AppInfoXml;
import net.obsalio.solutionplatform.utils.impl.ServiceContainer;

import org.apache.commons.io.FileUtils;

public class ApkPackageImpl implements IAppPackage {
	public static final String APK_MANIFEST_NAME = "AndroidManifest.xml";

	public static final String APP_META_FILE_NAME = "app.xml";

	public static final String LICENSE_META_FILE_NAME = "license.xml";

	public static final String VERIFICATION_KEY_FILE_NAME = "verification.key";

	private static final String NEW_LINE_CHAR = "\r\n";

	/**
	 * parse appends to this list without clearing it, and setApplicationList can replace it
	 * outright.
	 */
	private List<Application> applicationList = new LinkedList<Application>();

	/**
	 * An empty list means no selection was made, and getAllSelectedApp then returns
	 * applicationList instead.
	 */
	private List<Application> selectedAppList = new LinkedList<Application>();

	private Map<EAppPackageKey, String> packageMap = null;

	/**
	 * parse makes this end with a separator so that per-application subdirectories can be joined
	 * by plain string concatenation.
	 */
	private String _installFileDir = "";

	/**
	 * This stays null under the one-argument constructor, so getParFqPath and the second delete in
	 * cleanupTemp depend on the two-argument constructor.
	 */
	private File parFile;

	private ApkXml apkXml;

	ApkPackageImpl(String installFileDir, File parFile_p) {
		this.packageMap = new HashMap<EAppPackageKey, String>();
		this._installFileDir = installFileDir;
		this.parFile = parFile_p;
	}

	ApkPackageImpl(String installFileDir) {
		this.packageMap = new HashMap<EAppPackageKey, String>();
		this._installFileDir = installFileDir;
	}

	public String getParFqPath() {
		return this.parFile.getAbsolutePath();
	}

	public void cleanupTemp() {
		File parDirFile = new File(this._installFileDir);
		// deleteQuietly does not throw and returns false on failure; the status is only logged, so
		// the caller is not told whether anything was removed.
		boolean bDeleteStatus = FileUtils.deleteQuietly(parDirFile);
		ServiceContainer.log(4,
				"AppPackageImpl(loadAppPackage): bDeleteStatus: "
						+ bDeleteStatus);

		// delete the PAR file as well
		bDeleteStatus = FileUtils.deleteQuietly(this.parFile);
		ServiceContainer.log(4,
				"AppPackageImpl(loadAppPackage): bDeleteStatus: "
						+ bDeleteStatus);
	}

	public boolean setMetaInfo(EAppPackageKey key, String value) {
		boolean result = false;

		// Any non-null key matches one of the enum values, so the result is true for every
		// non-null key; a null key throws NullPointerException at key.equals.
		for (EAppPackageKey pack : EAppPackageKey.values()) {
			if (key.equals(pack)) {
				this.packageMap.put(key, value);
				result = true;
				break;
			}
		}

		return result;
	}

	public String getMetaInfo(EAppPackageKey key) {
		if (null == key) {
			throw new IllegalArgumentException("parameter is null");
		}

		String result = "";

		// The empty-string default is overwritten, so a key that was never set yields null rather
		// than "".
		result = this.packageMap.get(key);
		return result;
	}

	public List<Application> getAllApplications() {

		return applicationList;
	}

	public void setApplicationList(List<Application> applicationList) {
		this.applicationList = applicationList;
	}

	/**
	 * Only non-null XML values are copied, so a value stored earlier through setMetaInfo survives
	 * when the XML omits that field.
	 */
	private void bind2Map(ApkXml apkXml) {

		if (apkXml.getDescription() != null) {
			this.packageMap
					.put(EAppPackageKey.DESCRIPTION, apkXml.getDescription());
		}

		if (apkXml.getName() != null) {
			this.packageMap.put(EAppPackageKey.NAME, apkXml.getName());
		}

		if (apkXml.getProvider() != null) {
			this.packageMap.put(EAppPackageKey.PROVIDER, apkXml.getProvider());
		}

		if (apkXml.getRelease() != null) {
			this.packageMap.put(EAppPackageKey.RELEASE, apkXml.getRelease());
		}

	}

	/**
	 * Parses the package meta data and creates the contained applications.
	 * 
	 * @throws XOAAppException
	 *             if the package meta data cannot be parsed
	 */
	public void parse() throws XOAAppException {
		ServiceContainer.log(3, "[IPC] Start app package parsing..");

		// Add File.separator to end of the parent dir
		if (!_installFileDir.endsWith("/") && !_installFileDir.endsWith("\\")) {
			_installFileDir += File.separator;
		}

		apkXml = parseParXml(_installFileDir);

		// parseParXml returns null when the directory is missing or holds no manifest, and that
		// case is reported as INVALID_METADATA_PAR.
		if (apkXml != null) {
			ServiceContainer.log(3, "[IPC] parsing parXml: " + apkXml);

			for (AppInfoXml appInfoXml : apkXml.getAppInfoList()) {
				// A null application directory places the application at the package root; for
				// example, "/tmp/pkg/" plus "app1" gives "/tmp/pkg/app1".
				String installAppDir = _installFileDir
						+ (null == appInfoXml.getParApplicationDir() ? ""
								: appInfoXml.getParApplicationDir());
				ApplicationImpl application = new ApplicationImpl(appInfoXml,
						installAppDir);
				ServiceContainer.log(3,
						"[IPC] Set relative location : " + installAppDir);

				applicationList.add(application);
			}
			bind2Map(apkXml);

			ServiceContainer.log(3, "[IPC] Package is loaded");

		} else {
			throw new XOAAppException("[IPC] Meta of " + "PAR parsing error",
					XOAAppException.EXOAAppExceptionCode.INVALID_METADATA_PAR,
					null);

		}
	}

	/**
	 * @return the _installFileDir
	 */
	public String getInstallFileDir() {
		return _installFileDir;
	}

	/**
	 * Membership is checked with contains, which relies on Application.equals.
	 */
	public void selectApplications(List<Application> appList) {
		if (null == appList || 0 == appList.size()) {
			throw new IllegalArgumentException("Input param is null");
		}
		// The previous selection is replaced before validation, so an unknown application throws
		// after the earlier entries have already gone into the new selection.
		this.selectedAppList = new LinkedList<Application>();
		for (Application app : appList) {
			if (this.applicationList.contains(app)) {
				this.selectedAppList.add(app);
			} else {
				throw new IllegalArgumentException();
			}
		}
	}

	public List<Application> getAllSelectedApp() {
		List<Application> retList = null;
		if (0 == this.selectedAppList.size()) {
			retList = this.applicationList;
		} else {
			retList = this.selectedAppList;
		}

		return retList;
	}

	@Override
	public String toString() {

		StringBuffer sb = new StringBuffer();

		sb.append("################ PACKAGE ##########################################");
		sb.append(NEW_LINE_CHAR);
		sb.append("pacakgeMap: ");
		if (null != packageMap) {
			sb.append(packageMap);
		} else {
			sb.append("null");
		}

		sb.append(NEW_LINE_CHAR);
		sb.append("getParentPath: ");
		if (null != _installFileDir) {
			sb.append(_installFileDir);
		} else {
			sb.append("IT SHALL NOT BE NULL BUT!! - null");
		}

		sb.append(NEW_LINE_CHAR);
		List<Application> apps = this.getAllApplications();

		sb.append("apps.size(): ");
		sb.append(apps.size());
		sb.append(NEW_LINE_CHAR);

		for (Application app : apps) {
			sb.append(NEW_LINE_CHAR);
			sb.append("_________APPLICATION____________________");
			sb.append(NEW_LINE_CHAR);
			sb.append(app);
		}

		return sb.toString();
	}

	/**
	 * This returns null for a null path, a non-directory or a directory without a manifest, and
	 * any XOAAppException from ApkXml.parse propagates.
	 */
	public ApkXml parseParXml(String rootDirPath) throws XOAAppException {

		ApkXml apkXml = null;

		File parMetafile = null;

		if (rootDirPath == null) {
			return null;
		}

		File rootdir = new File(rootDirPath);
		boolean valid = false;
		if (rootdir.exists() && rootdir.isDirectory()) {

			File[] packageInfoXmlFile = rootdir.listFiles(new FilenameFilter() {

				public boolean accept(File dir, String name) {

					return name.equalsIgnoreCase(APK_MANIFEST_NAME);
				}
			});

			if (null != packageInfoXmlFile && 0 < packageInfoXmlFile.length) {
				valid = true;
				// Only the first match is parsed, and File.listFiles guarantees no order when
				// several names differ only in case.
				parMetafile = packageInfoXmlFile[0];
			}
		}

		boolean validPar = valid;
		if (validPar) {
			apkXml = ApkXml.parse(parMetafile);
		}

		return apkXml;
	}

}
