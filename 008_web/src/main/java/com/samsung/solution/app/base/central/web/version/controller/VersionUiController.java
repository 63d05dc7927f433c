/*
 * Reads an XML properties file in the install directory and turns it into a VersionDTO for
 * display. The install directory is found once, when the class loads, from system properties.
 * getVersionData and getDetailData both resolve the same file under it and load it with
 * Properties.loadFromXML. getVersionData fills the product text fields and, when a version manager
 * service was given, three platform version strings. getDetailData fills the database name and
 * installed path, falling back to values of the running install. Both throw when no install
 * directory is known and return null when the file is absent or cannot be read.
 */
package com.samsung.solution.app.base.central.web.version.controller;

import com.samsung.solution.app.base.central.web.version.entities.VersionDTO;
import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.impl.DBPropertiesReader;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.version.IVersionManagerService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

public class VersionUiController {
    /**
     * File name resolved under TARGET_PLATFORM_PATH, not an absolute path.
     */
    private String versionFile;
    private IVersionManagerService iVersionManagerService;

    /**
     * Computed once at class load, so later changes to the system properties are not seen; it may
     * be null, which makes both getters throw.
     */
    private static final String TARGET_PLATFORM_PATH = getTargetPlatformPath();

    public VersionUiController(String versionFileName, IVersionManagerService versionMgrSvc) {
        versionFile = versionFileName;
        iVersionManagerService = versionMgrSvc;
    }

    /**
     * Picks the base directory. When the unithru.console property is set to any value, it uses the
     * working directory with a trailing separator. Otherwise it reads osgi.install.area as a URI,
     * so file:/opt/app/ gives /opt/app/ with percent-escapes decoded. Returns null when neither
     * property is set.
     */
    public static String getTargetPlatformPath() {
        String property = null;
        String consoleTargetPlatformBundlePath = System.getProperties().getProperty("unithru.console");
        if (consoleTargetPlatformBundlePath != null) {
            property = System.getProperties().getProperty("user.dir") + File.separator;
        } else {
            property = System.getProperties().getProperty("osgi.install.area");
            if (property != null) {
                try {
                    URI uri = new URI(property);
                    property = uri.getPath();
                } catch (URISyntaxException e) {
                    // An unescaped URL (for example with spaces) is used as the path with any
                    // file: prefix removed.
                    if (property.startsWith("file:")) {
                        property = property.substring("file:".length());
                    }
                }
            }
        }
        return property;
    }

    public VersionDTO getVersionData() throws FileNotFoundException {
        Properties prop = null;
        InputStream input = null;
        VersionDTO versionDTO = null;
        // A null or empty path throws at once, while a missing file below falls through and
        // returns null instead.
        if (TARGET_PLATFORM_PATH != null && TARGET_PLATFORM_PATH.length() > 0) {
            try {
                File file = new File(TARGET_PLATFORM_PATH + File.separator + versionFile);
                if (file.exists()) {
                    input = new FileInputStream(file);
                    // load a properties file
                    prop = new Properties();
                    // Expects the java.util.Properties XML format; a malformed file is caught
                    // below and the method returns null, since the DTO is created only after
                    // loading succeeds.
                    prop.loadFromXML(input);

                    versionDTO = new VersionDTO();

                    versionDTO.setAboutUniThru(prop.getProperty("about"));
                    versionDTO.setVersion(prop.getProperty("version"));
                    versionDTO.setVersionDate(prop.getProperty("versionDate"));
                    versionDTO.setCopyRight(prop.getProperty("copyRight"));
                    versionDTO.setLicense(prop.getProperty("license"));

                    // Without the service the three platform version fields are left unset rather
                    // than failing.
                    if (iVersionManagerService != null) {
                        versionDTO.setPlatformApiVersion(iVersionManagerService.getVersion("xoa.platform.api.version"));
                        versionDTO.setCoreImplementationVersion(iVersionManagerService.getVersion("xoa.platform.core.version"));
                        versionDTO.setPlatformImplementaitonVersion(iVersionManagerService.getVersion("xoa.platform.impl.version"));
                    }
                }
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            } catch (InvalidPropertiesFormatException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            throw new FileNotFoundException("Unable to locate version file.");
        }
        return versionDTO;
    }

    public VersionDTO getDetailData() throws FileNotFoundException {
        Properties prop = null;
        InputStream input = null;
        VersionDTO versionDTO = null;
        if (TARGET_PLATFORM_PATH != null && TARGET_PLATFORM_PATH.length() > 0) {
            try {
                File file = new File(TARGET_PLATFORM_PATH + File.separator + versionFile);
                if (file.exists()) {
                    input = new FileInputStream(file);
                    // load a properties file
                    prop = new Properties();
                    prop.loadFromXML(input);

                    // A version.xml without them (the one central/ ships) gives this install's: the
                    // database named in the db settings' URL (092's db.properties) and the install area.
                    String databaseName = prop.getProperty("databaseName");
                    // The fallback reads the db settings; an IOException from it lands in the
                    // catch below, so the method returns null because the DTO is not built yet.
                    if (databaseName == null) {
                        databaseName = databaseName();
                    }
                    versionDTO = new VersionDTO();
                    versionDTO.setDatabaseName(databaseName);
                    // installedPath falls back to the directory the file was read from.
                    versionDTO.setInstalledPath(prop.getProperty("installedPath", TARGET_PLATFORM_PATH));
                }
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            } catch (InvalidPropertiesFormatException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            throw new FileNotFoundException("Unable to locate Detail file.");
        }
        return versionDTO;
    }

    /** The database's name in the db settings' URL, e.g. printfleet in jdbc:postgresql://127.0.0.1:5432/printfleet. */
    private static String databaseName() throws IOException {
        String url = DBPropertiesReader.readDatabaseProperties().getProperty(DBPropertiesReader.URI_PROPRTY_KEY);
        return url.substring(url.lastIndexOf('/') + 1).split("[?;]")[0];
    }

}
