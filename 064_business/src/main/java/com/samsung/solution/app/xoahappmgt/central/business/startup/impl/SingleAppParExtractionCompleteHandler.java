/*
 * Reads metadata from an unpacked application directory. Each public extract method delegates to a
 * private getter, which parses app.xml under the given path through getAppInfoXml and builds an
 * identificator, full info or license info from the result. License info also loads the EULA file
 * named in the license section, but only after checking that its canonical path lies under the
 * extraction directory. A missing file becomes an ExtractionCompleteHandlerException carrying a
 * message code from the injected service, and other EULA read errors get their own code.
 */
package com.samsung.solution.app.xoahappmgt.central.business.startup.impl;

import com.samsung.solution.app.xoahappmgt.central.business.aspects.Logging;
import com.samsung.solution.app.xoahappmgt.central.business.startup.ExtractionCompleteHandlerException;
import com.samsung.solution.app.xoahappmgt.central.business.startup.IExtractionCompleteHandler;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.types.ApplicationFullInfo;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationLicenseInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.solutionplatform.ipc.xml.AppInfoXml;
import net.obsalio.solutionplatform.ipc.xml.LicenseXml;

import org.apache.commons.io.IOUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SingleAppParExtractionCompleteHandler implements IExtractionCompleteHandler {
    /**
     * Used only to build error message codes when extraction fails; calls share no other state.
     */
    private IMessageCodeManagerService messageCodeManagerService;
    /**
     * Resolved directly under the extraction path; nested directories are not searched.
     */
    private static final String APP_XML_FILENAME = "app.xml";

    public SingleAppParExtractionCompleteHandler(
	    IMessageCodeManagerService messageCodeManagerService) {
	this.messageCodeManagerService = messageCodeManagerService;
    }

    @Override
    public ApplicationIdentificator extractApplicationIdentificator(String extractionPath) 
    throws ExtractionCompleteHandlerException {
	return getApplicationIdentificator(extractionPath);
    }

    @Override
    public ApplicationFullInfo extractApplicationFullInfo(String extractionPath) 
    throws ExtractionCompleteHandlerException {
	return getApplicationFullInfo(extractionPath);
    }

    @Override
    public ApplicationLicenseInfo extractApplicationLicenseInfo(String extractionPath) 
    throws ExtractionCompleteHandlerException {
	return getApplicationLicenseInfo(extractionPath);
    }

    private ApplicationIdentificator getApplicationIdentificator(String extractionPath)
    throws ExtractionCompleteHandlerException {
	ApplicationIdentificator aid = null;
	try {
	    AppInfoXml appInfoXml = getAppInfoXml(extractionPath);
	    aid = new ApplicationIdentificator(appInfoXml.getAppRegId(),
	    	    appInfoXml.getVendorRegId(), appInfoXml.getVersion());
	} catch (FileNotFoundException e) {
	    // The code's message format is applied with a null argument array, so the exception text
	    // is the message without substituted values.
	    IMessageCode messageCode = messageCodeManagerService
		    .instance(MessageTypeEnum.Error, SeverityLevelEnum.High, 
			    "xoahappmgt.par.metainfo.file.not.found");
	    throw new ExtractionCompleteHandlerException(messageCode
		    .getMessageFormat().format(null), messageCode, e);
	} 
	return aid;
    }

    private ApplicationFullInfo getApplicationFullInfo(String extractionPath) 
    throws ExtractionCompleteHandlerException {
	ApplicationFullInfo applicationFullInfo = null;
	try {
	    AppInfoXml appInfoXml = getAppInfoXml(extractionPath);
	    applicationFullInfo = new ApplicationFullInfo(appInfoXml);
	} catch (FileNotFoundException e) {
	    IMessageCode messageCode = messageCodeManagerService
		    .instance(MessageTypeEnum.Error, SeverityLevelEnum.High, 
			    "xoahappmgt.par.metainfo.file.not.found");
	    throw new ExtractionCompleteHandlerException(messageCode
		    .getMessageFormat().format(null), messageCode, e);
	} 
	return applicationFullInfo;
    }


    private ApplicationLicenseInfo getApplicationLicenseInfo(String extractionPath) 
    throws ExtractionCompleteHandlerException {
	ApplicationLicenseInfo applicationLicenseInfo = null;
	try {
	    AppInfoXml appInfoXml = getAppInfoXml(extractionPath);
	    // When parsing yields null, no license info is built and the method returns null instead
	    // of failing.
	    if (appInfoXml != null) {
		ApplicationIdentificator aid = new ApplicationIdentificator(
			appInfoXml.getAppRegId(), appInfoXml.getVendorRegId(), 
			appInfoXml.getVersion());

		String strEula = getEulaText(appInfoXml, extractionPath);
		applicationLicenseInfo = new ApplicationLicenseInfo(aid, strEula);
	    }
	} catch (FileNotFoundException e) {
	    IMessageCode messageCode = messageCodeManagerService
		    .instance(MessageTypeEnum.Error, SeverityLevelEnum.High, 
			    "xoahappmgt.par.metainfo.file.not.found");
	    throw new ExtractionCompleteHandlerException(messageCode
		    .getMessageFormat().format(null), messageCode, e);

	} catch (IOException e) {
	    IMessageCode messageCode = messageCodeManagerService
		    .instance(MessageTypeEnum.Error, SeverityLevelEnum.High, 
			    "xoahappmgt.par.eula.extract.error");
	    throw new ExtractionCompleteHandlerException(messageCode
		    .getMessageFormat().format(null), messageCode, e);
	}
	return applicationLicenseInfo;
    }

    private String getEulaText(AppInfoXml appInfoXml, String extractionPath)
    throws IOException {
	// Stays null, and is returned as null, when the info, path, license section or EULA file name
	// is absent.
	String strEula = null;
	if ((appInfoXml != null) && (extractionPath != null)) {
	    LicenseXml licenseXml = appInfoXml.getLicense();
	    if (licenseXml != null) {
		String eulaFileName = licenseXml.getEulaFileName();
		if (eulaFileName != null) {
		    String fullPath = extractionPath + File.separator + eulaFileName;
		    // Both paths are canonicalized so that ".." segments and links are resolved before
		    // comparing. For example, with path /tmp/app and name "../secret", the file resolves
		    // to /tmp/secret, which is not under /tmp/app/, so an IOException is thrown.
		    File baseDir = new File(extractionPath + File.separator).getCanonicalFile();
		    File eulaFile = new File(fullPath).getCanonicalFile();
		    if (!isInsideDirectory(baseDir, eulaFile)) {
			throw new IOException("EULA file is outside the extraction path: " + eulaFileName);
		    }
		    InputStream is = new FileInputStream(eulaFile);
		    try {
			if (is != null) {
			    StringWriter stringWriter = new StringWriter();
			    // A null encoding makes IOUtils decode the bytes with the platform default
			    // charset.
			    IOUtils.copy(is, stringWriter, (String) null);
			    strEula = stringWriter.toString();
			}
		    } finally {
			// Runs even if copying fails, so the file handle is released before the IOException
			// propagates.
			IOUtils.closeQuietly(is);
		    }
		}
	    }
	}
	return strEula;
    }

    /**
     * Compares canonical paths as strings. Appending a separator keeps a sibling such as
     * /tmp/app2/x from matching base /tmp/app, because "/tmp/app2/x" does not start with
     * "/tmp/app/".
     */
    private static boolean isInsideDirectory(File baseDir, File file) {
	String basePath = baseDir.getPath();
	if (!basePath.endsWith(File.separator)) {
	    basePath = basePath + File.separator;
	}
	return file.getPath().startsWith(basePath);
    }

    private AppInfoXml getAppInfoXml(String extractionPath) 
    throws FileNotFoundException {
	AppInfoXml appInfoXml = null;
	InputStream is = null;
	try {
	    is = new FileInputStream(new File(extractionPath + File.separator + APP_XML_FILENAME));
	    appInfoXml = AppInfoXml.parseXoae(false, is);
	} finally {
	    // closeQuietly tolerates the null stream left when opening the file fails, and it ignores
	    // close errors.
	    IOUtils.closeQuietly(is);
	}
	return appInfoXml;
    }

}
