/*
 * Reads an application meta descriptor with root element "Application" into this bean, validating
 * it against one of two bundled XSD schemas chosen by the isHost flag. The public parse(File)
 * always uses the host schema. After unmarshalling it records the file's bare name and attaches a
 * license parsed from a license.xml in the same directory, if that file exists. parseXoae reads
 * from a stream and attaches neither. JAXB fills the bean through the XmlElement-annotated
 * setters, and repeated Bundle and ResourceProcessor elements are appended to lists rather than
 * replacing earlier ones. Every JAXB or schema failure is logged at level 1, printed and rethrown
 * unchecked as a RuntimeException.
 */
package net.obsalio.solutionplatform.ipc.xml;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import net.obsalio.app.codesign.CodeSign;
import net.obsalio.solutionplatform.utils.impl.ServiceContainer;

import org.xml.sax.SAXException;

@XmlRootElement(name = "Application")
public class AppInfoXml
{

    /**
     * Classpath resource of the schema used when isHost is true; parse(File) always passes true,
     * so file-based parsing is validated against this one.
     */
    private final static String APP_INFO_SCHEMA_XSD = "/schema/AppInfo.xsd";
    /**
     * Schema used when isHost is false, which can only happen through parseXoae with a false
     * argument.
     */
    private final static String XOAE_APP_INFO_SCHEMA_XSD = "/schema/XoaeAppInfo.xsd";

    private String name;
    private String release;
    private String provider;
    private String description;
    private String applicationCode;
    private String version;
    private String masterLicenseAppId;

    private String vendorRegId;
    private String appRegId;
    private String type;
    private String restart;
    private String update;

    /**
     * Initialised non-null so getBundleList returns an empty list, not null, when the document has
     * no Bundle element; JAXB fills it one element at a time through setBundle.
     */
    private List<BundleInfoXml> bundleList = new ArrayList<BundleInfoXml>();
    /**
     * Same rule as bundleList: never null, empty when no ResourceProcessor element is present,
     * filled through setResourceProcessor.
     */
    private List<ResourceProcessorXml> resourceProcessorList = new ArrayList<ResourceProcessorXml>();
    /**
     * Its setter is package-private, and neither parse method in this class sets it, so after
     * parsing it stays null unless code in this package assigns it.
     */
    private CodeSign codeSign;
    /**
     * Set only by parse(File) when a license.xml exists beside the meta file; it stays null for
     * stream input or when that file is absent.
     */
    private LicenseXml license;
    /**
     * Holds only the file name without its directory, for example "AppInfo.xml" for
     * /apps/demo/AppInfo.xml; set by parse(File), left null by parseXoae.
     */
    private String metaFileName;
    private MessageListXml messageList;
    /**
     * Assigned through its public setter; neither parse method sets it, but toString prints it.
     */
    private String parApplicationDir;
    private String platformFilter;

    public AppInfoXml()
    {
        super();

    }

    public String getDescription()
    {
        return description;
    }

    @XmlElement(name = "Description")
    public void setDescription(String description_p)
    {
        this.description = description_p;
    }

    public String getUpdate()
    {
        return update;
    }

    @XmlElement(name = "Update")
    public void setUpdate(String update_p)
    {
        this.update = update_p;
    }

    public String getName()
    {
        return name;
    }

    @XmlElement(name = "Name")
    public void setName(String name_p)
    {
        this.name = name_p;
    }

    public String getMasterLicenseAppId()
    {
        return masterLicenseAppId;
    }

    @XmlElement(name = "MasterLicenseAppId")
    public void setMasterLicenseAppId(String masterLicenseAppId_p)
    {
        this.masterLicenseAppId = masterLicenseAppId_p;
    }

    public String getRelease()
    {
        return release;
    }

    public String getApplicationCode()
    {
        return applicationCode;
    }

    @XmlElement(name = "ApplicationCode")
    public void setApplicationCode(String applicationCode_p)
    {
        this.applicationCode = applicationCode_p;
    }

    @XmlElement(name = "Release")
    public void setRelease(String release_p)
    {
        this.release = release_p;
    }

    public String getProvider()
    {
        return provider;
    }

    @XmlElement(name = "Provider")
    public void setProvider(String provider_p)
    {
        this.provider = provider_p;
    }

    public String getVersion()
    {
        return version;
    }

    @XmlElement(name = "Version")
    public void setVersion(String version_p)
    {
        this.version = version_p;
    }

    public String getPlatformFilter()
    {
        return platformFilter;
    }

    @XmlElement(name = "PlatformFilter")
    public void setPlatformFilter(String platformFilter)
    {
        this.platformFilter = platformFilter;
    }

    public String getAppRegId()
    {
        return appRegId;
    }

    @XmlElement(name = "AppRegId")
    public void setAppRegId(String appRegId_p)
    {
        this.appRegId = appRegId_p;
    }

    public String getType()
    {
        return type;
    }

    @XmlElement(name = "Type")
    public void setType(String type_p)
    {
        this.type = type_p;
    }

    public String getRestart()
    {
        return restart;
    }

    @XmlElement(name = "Restart")
    public void setRestart(String restart_p)
    {
        this.restart = restart_p;
    }

    public String getVendorRegId()
    {
        return vendorRegId;
    }

    @XmlElement(name = "VendorRegId")
    public void setVendorRegId(String vendorRegId_p)
    {
        this.vendorRegId = vendorRegId_p;
    }

    public List<BundleInfoXml> getBundleList()
    {
        return bundleList;
    }

    /**
     * JAXB calls this once per Bundle element, and each call appends rather than replaces; three
     * Bundle elements give a list of size three, in document order.
     */
    @XmlElement(name = "Bundle", type = BundleInfoXml.class)
    public void setBundle(BundleInfoXml bundleList_p)
    {
        this.bundleList.add(bundleList_p);
    }

    public MessageListXml getMessageList()
    {
        return messageList;
    }

    @XmlElement(name = "MessageList", type = MessageListXml.class)
    public void setMessageList(MessageListXml messageList_p)
    {
        this.messageList = messageList_p;
    }

    public List<ResourceProcessorXml> getResourceProcessorList()
    {
        return resourceProcessorList;
    }

    /**
     * Appends like setBundle: each ResourceProcessor element adds one entry to
     * resourceProcessorList in document order.
     */
    @XmlElement(name = "ResourceProcessor", type = ResourceProcessorXml.class)
    public void setResourceProcessor(ResourceProcessorXml resourceProcessor_p)
    {
        this.resourceProcessorList.add(resourceProcessor_p);
    }

    public CodeSign getCodeSign()
    {
        return codeSign;
    }

    /**
     * Package-private, so only code in this package can attach a signature object.
     */
    void setCodeSign(CodeSign codeSign_p)
    {
        this.codeSign = codeSign_p;
    }

    public LicenseXml getLicense()
    {
        return license;
    }

    /**
     * Package-private; parse(File) uses it to attach the parsed license.xml.
     */
    void setLicense(LicenseXml license_p)
    {
        this.license = license_p;
    }

    public String getMetaFileName()
    {
        return metaFileName;
    }

    /**
     * Package-private; parse(File) uses it to store the meta file's bare name.
     */
    void setMetaFileName(String metaFileName_p)
    {
        this.metaFileName = metaFileName_p;
    }

    public String getParApplicationDir()
    {
        return parApplicationDir;
    }

    public void setParApplicationDir(String parApplicationDir_p)
    {
        this.parApplicationDir = parApplicationDir_p;
    }

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(" name: " + this.getName() + " release: " + this.getRelease() + " update: " + this.getUpdate() + " parApplicationDir: "
                + this.getParApplicationDir());
        sb.append(" provider: " + this.getProvider() + " version: " + this.getVersion() + " description: " + this.getDescription() + "\n");
        // The bundle list is appended through List.toString, so each BundleInfoXml is rendered by
        // its own toString inside square brackets.
        sb.append(this.getBundleList());
        return sb.toString();
    }

    /**
     * File-based entry point; it always validates against AppInfo.xsd and additionally picks up
     * metaFileName and an optional sibling license.xml.
     */
    public static AppInfoXml parse(File appInfoXmlFile)
    {
        return parse(true, appInfoXmlFile);
    }

    /**
     * isHost selects the schema: true validates against AppInfo.xsd, false against
     * XoaeAppInfo.xsd. Stream input sets neither metaFileName nor license.
     */
    public static AppInfoXml parseXoae(boolean isHost, InputStream inputStream)
    {
        return parse(isHost, inputStream);
    }

    private static AppInfoXml parse(boolean isHost, File appInfoXmlFile)
    {

        AppInfoXml appInfoXml = null;
        Unmarshaller unmarshaler = null;

        try
        {
            // A new context, factory and schema are built on every call, so nothing is shared
            // between parses.
            JAXBContext jc = JAXBContext.newInstance(AppInfoXml.class);
            unmarshaler = jc.createUnmarshaller();

            SchemaFactory schemaFactory = SchemaFactory.newInstance(javax.xml.XMLConstants.W3C_XML_SCHEMA_NS_URI);
            Schema schema = null;

            if (isHost)
            {

                schema = schemaFactory.newSchema(AppInfoXml.class.getResource(APP_INFO_SCHEMA_XSD));
            }
            else
            {
                schema = schemaFactory.newSchema(AppInfoXml.class.getResource(XOAE_APP_INFO_SCHEMA_XSD));

            }
            // With a schema set, documents that break the XSD are rejected during unmarshal as a
            // JAXBException, which the second try block logs and rethrows.
            unmarshaler.setSchema(schema);

        }
        catch (JAXBException e)
        {

            // Setup failures (context creation or schema loading) are rethrown unchecked, so
            // callers receive a RuntimeException wrapping the cause rather than a null result.
            ServiceContainer.getLogService()
                    .log(
                            1,
                            "AppInfoXml(parse): isHost: " + isHost + " appInfoXmlFile: " + appInfoXmlFile.getAbsolutePath()
                                    + " failed msg: " + e.getMessage(), e);
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        catch (SAXException e)
        {
            ServiceContainer.getLogService()
                    .log(
                            1,
                            "AppInfoXml(parse): isHost: " + isHost + " appInfoXmlFile: " + appInfoXmlFile.getAbsolutePath()
                                    + " failed msg: " + e.getMessage(), e);
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        try
        {

            appInfoXml = (AppInfoXml) unmarshaler.unmarshal(appInfoXmlFile);
            // Must run after unmarshal succeeds, because it sets a value on the newly created
            // object.
            appInfoXml.setMetaFileName(appInfoXmlFile.getName());

            // an optional license.xml next to the meta file is attached to the app info
            String licenseFileStr = appInfoXmlFile.getParent() + File.separator + "license.xml";
            File licenseFile = new File(licenseFileStr);

            // The license is attached only when the file exists; if it is absent, license stays
            // null and parsing still succeeds.
            if (licenseFile.exists())
            {
                LicenseXml licenseXml = LicenseXml.parse(licenseFile.toURI());

                appInfoXml.setLicense(licenseXml);

            }

            return appInfoXml;
        }
        catch (JAXBException e)
        {
            ServiceContainer.getLogService()
                    .log(
                            1,
                            "AppInfoXml(parse): isHost: " + isHost + " appInfoXmlFile: " + appInfoXmlFile.getAbsolutePath()
                                    + " failed msg: " + e.getMessage(), e);

            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Has the same two-stage setup and read as the File variant, but with no directory to search,
     * so no license lookup and no metaFileName.
     */
    private static AppInfoXml parse(boolean isHost, InputStream inputStream)
    {
        AppInfoXml appInfoXml = null;
        Unmarshaller unmarshaler = null;
        try
        {
            JAXBContext jc = JAXBContext.newInstance(AppInfoXml.class);
            unmarshaler = jc.createUnmarshaller();

            SchemaFactory schemaFactory = SchemaFactory.newInstance(javax.xml.XMLConstants.W3C_XML_SCHEMA_NS_URI);
            Schema schema = null;

            if (isHost)
            {
                schema = schemaFactory.newSchema(AppInfoXml.class.getResource(APP_INFO_SCHEMA_XSD));
            }
            else
            {
                schema = schemaFactory.newSchema(AppInfoXml.class.getResource(XOAE_APP_INFO_SCHEMA_XSD));
            }
            unmarshaler.setSchema(schema);

        }
        catch (JAXBException e)
        {
            ServiceContainer.getLogService().log(1, "AppInfoXml(parse): isHost: " + isHost + " failed msg: " + e.getMessage(),
                    e);
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        catch (SAXException e)
        {
            ServiceContainer.getLogService().log(1, "AppInfoXml(parse): isHost: " + isHost + " failed msg: " + e.getMessage(),
                    e);
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        try
        {
            // The cast is to AppInfoXml because the context knows only this root class; a schema
            // violation surfaces here as a JAXBException.
            appInfoXml = (AppInfoXml) unmarshaler.unmarshal(inputStream);
            return appInfoXml;
        }
        catch (JAXBException e)
        {
            ServiceContainer.getLogService().log(1, "AppInfoXml(parse): isHost: " + isHost + " failed msg: " + e.getMessage(),
                    e);
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

}
