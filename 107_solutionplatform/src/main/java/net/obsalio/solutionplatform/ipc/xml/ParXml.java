/*
 * Reads a package descriptor whose root element is Package into an object with name, release,
 * provider, version, description and an optional ApplicationList of directory names. parse
 * validates the file against a schema loaded from the classpath before binding it. Callers then
 * read the getters. getParApplicationList hides whether the ApplicationList element was present.
 * parPath and the AppInfoXml list are filled separately through their setter and addAppInfo.
 */
package net.obsalio.solutionplatform.ipc.xml;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

@XmlRootElement(name = "Package")
public class ParXml {

    /**
     * Leading slash makes Class.getResource resolve this from the classpath root rather than
     * relative to this package.
     */
    private static final String PAR_SCHEMA_XSD = "/schema/PackageInfo.xsd";

    public ParXml() {

    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description_p
     *            the description to set
     */
    @XmlElement(name = "Description")
    public void setDescription(String description_p) {
        this.description = description_p;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name_p
     *            the name to set
     */
    @XmlElement(name = "Name")
    public void setName(String name_p) {
        this.name = name_p;
    }

    /**
     * @return the release
     */
    public String getRelease() {
        return release;
    }

    /**
     * @param release_p
     *            the release to set
     */
    @XmlElement(name = "Release")
    public void setRelease(String release_p) {
        this.release = release_p;
    }

    /**
     * @return the provider
     */
    public String getProvider() {
        return provider;
    }

    /**
     * @param provider_p
     *            the provider to set
     */
    @XmlElement(name = "Provider")
    public void setProvider(String provider_p) {
        this.provider = provider_p;
    }

    /**
     * @return the version
     */
    public String getVersion() {
        return version;
    }

    /**
     * @param version_p
     *            the version to set
     */
    @XmlElement(name = "Version")
    public void setVersion(String version_p) {
        this.version = version_p;
    }

    /**
     * Location of the package file. parse never fills it; a caller sets it after parsing.
     */
    private String parPath;
    private String name;
    private String release;
    private String provider;
    private String description;
    private String version;
    /**
     * Starts empty and grows only through addAppInfo.
     */
    private List<AppInfoXml> appInfoList = new ArrayList<AppInfoXml>();
    /**
     * Stays null when the descriptor has no ApplicationList element.
     */
    private ParApplicationListXml applicationList;

    public String getParPath() {
        return parPath;
    }

    public void setParPath(String parPath_p) {
        this.parPath = parPath_p;
    }

    public List<String> getParApplicationList() {
        // The immutable empty list stands in when ApplicationList is absent, so callers can
        // iterate without a null check. Adding to the returned value fails in that case but
        // changes the live list otherwise.
        List<String> retVal = Collections.emptyList();
        if (applicationList != null) {
            retVal = applicationList.getParApplicationList();
        }
        return retVal;
    }

    public ParApplicationListXml getApplicationList() {
        return applicationList;
    }

    @XmlElement(name = "ApplicationList", type = ParApplicationListXml.class)
    public void setApplicationList(ParApplicationListXml parApplicationListXml_p) {
        this.applicationList = parApplicationListXml_p;
    }

    public List<AppInfoXml> getAppInfoList() {
        return appInfoList;
    }

    /**
     * @param appInfoXml_p
     *            the appInfoXml to add
     */
    public void addAppInfo(AppInfoXml appInfoXml_p) {

        appInfoList.add(appInfoXml_p);
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(" name: " + getName() + " release: " + getRelease());
        sb.append(" provider: " + getProvider() + " version: " + getVersion() + " description: " + getDescription());
        // Uses getParApplicationList, so an absent list prints as "[]" rather than "null".
        sb.append(" applicationList: " + getParApplicationList());
        return sb.toString();
    }

    /**
     * Builds a binding context for ParXml and loads the schema. It attaches the schema to the
     * unmarshaller so the file is validated while it is read, and returns the bound object. Each
     * failure is printed and rethrown unchecked, so callers get either a result or a
     * RuntimeException.
     */
    public static ParXml parse(File parFile_p) {
        ParXml parXml = null;
        JAXBContext jc;
        try {
            jc = JAXBContext.newInstance(ParXml.class);
            Unmarshaller unmarshaler = jc.createUnmarshaller();
            SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
            // A schema resource that cannot be parsed raises SAXException, handled by the outer
            // catch.
            Schema schema = schemaFactory.newSchema(ParXml.class.getResource(PAR_SCHEMA_XSD));
            unmarshaler.setSchema(schema);

            try {
                // A file that is missing, malformed or fails schema validation raises
                // JAXBException here.
                parXml = (ParXml) unmarshaler.unmarshal(parFile_p);
            } catch (JAXBException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        } catch (JAXBException e1) {
            e1.printStackTrace();
            throw new RuntimeException(e1);
        } catch (SAXException e1) {
            e1.printStackTrace();
            throw new RuntimeException(e1);
        }
        return parXml;
    }
}
