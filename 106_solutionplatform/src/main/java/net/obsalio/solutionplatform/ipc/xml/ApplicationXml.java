/*
 * Maps an application's metadata to and from an XML document with root element "application",
 * validated against the bundled xoa.xsd both when reading and when writing. The constructor that
 * takes an Application and an AppInfoXml gathers id, name, version, bundles and messages from the
 * running application's meta info, and the master license id and license from the app info. The
 * three-argument marshall builds that object and writes it through the two-argument marshall,
 * turning a null result into an XOAAppException. parse reads from a URI or a stream; setup and
 * read failures are logged, printed and rethrown as RuntimeException. The file-writing marshall
 * instead returns null and deletes its partial output.
 */
package net.obsalio.solutionplatform.ipc.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import net.obsalio.app.XOAAppException;
import net.obsalio.app.application.Application;
import net.obsalio.app.application.EAppKey;
import net.obsalio.ext.app.application.IApplication;
import net.obsalio.solutionplatform.utils.impl.ServiceContainer;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.xml.sax.SAXException;

/**
 * Class is mapped to JAXB for Marshalling and Unmarshalling of the application object to and from a XML file.
 */
@XmlRootElement(name = "application")
public class ApplicationXml
{

    /**
     * Classpath resource shared by both parse methods and by marshall, so input and output are
     * checked against the same schema.
     */
    private final static String APPLICATION_SCHEMA_XSD = "/schema/xoa.xsd";

    /**
     * Application information
     */
    private String name;
    private String description;
    private String id;
    private String vendorId;
    private String applicationCode;
    private BundleListXml bundleList;
    private String version;
    private String applicationType;
    private MessageListXml messageList;

    /**
     * Copied from AppInfoXml in the constructor rather than read from the Application's meta info.
     */
    private String masterLicenseAppId;

    /**
     * Also comes from AppInfoXml; it is null when no license.xml was found next to the app info
     * file.
     */
    private LicenseXml license;

    public ApplicationXml()
    {
    }

    /**
     * application_p must also implement IApplication, or the cast below throws ClassCastException,
     * and appInfoXml_p must be non-null because its getters are called unconditionally.
     */
    ApplicationXml(Application application_p, AppInfoXml appInfoXml_p)
    {
        this();
        IApplication iApplication = (IApplication) application_p;
        // the ID is taken without the prefix up to the first "_"
        String tmpId = application_p.getMetaInfo(EAppKey.ID);

        int index = tmpId.indexOf("_");
        // Only a "_" after at least one character strips a prefix: "acme_demo" gives index 4, then
        // 5, so id becomes "demo"; "a_b_c" gives "b_c"; "_demo" (index 0) and "demo" (index -1)
        // are kept unchanged.
        if (index > 0)
        {
            index++; // skip the "_"

            this.id = tmpId.substring(index++, tmpId.length());
        }
        else
        {
            this.id = tmpId;
        }
        this.name = application_p.getMetaInfo(EAppKey.NAME);
        this.description = application_p.getMetaInfo(EAppKey.DESCRIPTION);
        this.vendorId = application_p.getMetaInfo(EAppKey.PROVIDER);
        this.version = application_p.getMetaInfo(EAppKey.VERSION);
        // Read through the IApplication view with its own key constant, unlike the other fields,
        // which use EAppKey.
        this.applicationCode = iApplication.getMetaInfo(IApplication.ApplicationCodeKey);
        this.applicationType = application_p.getMetaInfo(EAppKey.TYPE);
        this.bundleList = new BundleListXml(application_p.getAllBundleInfo());
        // The message list is built only for a non-null, non-empty map; otherwise it stays null
        // and JAXB writes no messageList element.
        if (iApplication.getMessageCodeInfoMap() != null && iApplication.getMessageCodeInfoMap().size() > 0)
        {
            this.messageList = new MessageListXml(iApplication.getMessageCodeInfoMap());
        }

        this.masterLicenseAppId = appInfoXml_p.getMasterLicenseAppId();
        this.license = appInfoXml_p.getLicense();

    }

    public String getDescription()
    {
        return description;
    }

    /**
     * The scalar fields are bound as attributes of the root element; bundleList, license and
     * messageList are bound as child elements.
     */
    @XmlAttribute(name = "description")
    public void setDescription(String description_p)
    {
        this.description = description_p;
    }

    public String getName()
    {
        return name;
    }

    @XmlAttribute(name = "name")
    public void setName(String name_p)
    {
        this.name = name_p;
    }

    public String getId()
    {
        return id;
    }

    @XmlAttribute(name = "id")
    public void setId(String id_p)
    {
        this.id = id_p;
    }

    public String getVendorId()
    {
        return vendorId;
    }

    @XmlAttribute(name = "vendorId")
    public void setVendorId(String vendorId_p)
    {
        this.vendorId = vendorId_p;
    }

    public String getApplicationCode()
    {
        return applicationCode;
    }

    @XmlAttribute(name = "applicationCode")
    public void setApplicationCode(String applicationCode_p)
    {
        this.applicationCode = applicationCode_p;
    }

    public String getMasterLicenseAppId()
    {
        return masterLicenseAppId;
    }

    @XmlAttribute(name = "masterLicenseAppId")
    public void setMasterLicenseAppId(String masterLicenseAppId_p)
    {
        this.masterLicenseAppId = masterLicenseAppId_p;
    }

    public String getApplicationType()
    {
        return applicationType;
    }

    @XmlAttribute(name = "applicationType")
    public void setApplicationType(String applicationType_p)
    {
        this.applicationType = applicationType_p;
    }

    public String getVersion()
    {
        return version;
    }

    @XmlAttribute(name = "version")
    public void setVersion(String version)
    {
        this.version = version;
    }

    public BundleListXml getBundleList()
    {
        return bundleList;
    }

    @XmlElement(name = "bundleList", type = BundleListXml.class)
    public void setBundleList(BundleListXml bundleList_p)
    {
        this.bundleList = bundleList_p;
    }

    public LicenseXml getLicense()
    {
        return license;
    }

    /**
     * @param license_p
     */
    @XmlElement(name = "license", type = LicenseXml.class)
    public void setLicense(LicenseXml license_p)
    {
        this.license = license_p;
    }

    public MessageListXml getMessageList()
    {
        return messageList;
    }

    @XmlElement(name = "messageList", type = MessageListXml.class)
    public void setMessageList(MessageListXml messageList_p)
    {
        this.messageList = messageList_p;
    }

    /* for parsing xml */
    @SuppressWarnings("resource")
	public static ApplicationXml parse(URI xmlDescriptor_p)
    {
        ApplicationXml applicationXml = null;
        Unmarshaller unmarshaler = null;
        try
        {
            JAXBContext jc = JAXBContext.newInstance(ApplicationXml.class);
            unmarshaler = jc.createUnmarshaller();

            SchemaFactory schemaFactory = SchemaFactory.newInstance(javax.xml.XMLConstants.W3C_XML_SCHEMA_NS_URI);
            Schema schema = schemaFactory
                    .newSchema(ApplicationXml.class.getResource(APPLICATION_SCHEMA_XSD));

            // Validation is active for reading, so a document missing something xoa.xsd requires
            // fails in unmarshal instead of producing a partly filled object.
            unmarshaler.setSchema(schema);

        }
        catch (JAXBException e)
        {

            ServiceContainer.getLogService().log(1,
                    "ApplicationXml(parse): JAXBException failed for xmlDescriptor_p: "
                            + xmlDescriptor_p.getPath() + " msg: " + e.getMessage(), e);
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        catch (SAXException e)
        {
            ServiceContainer.getLogService().log(1,
                    "ApplicationXml(parse): failed for xmlDescriptor_p: "
                            + xmlDescriptor_p.getPath() + " msg: "
                            + e.getMessage(), e);
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        try
        {

            // Any JAXB failure, including a schema violation, is caught by the first handler; I/O
            // or URL conversion problems fall to the generic Exception handler.
            applicationXml = (ApplicationXml) unmarshaler.unmarshal(xmlDescriptor_p.toURL());

            return applicationXml;
        }
        catch (JAXBException e)
        {
            ServiceContainer
                    .getLogService()
                    .log(1,
                            "ApplicationXml(parse): JAXBException failed for xmlDescriptor_p: "
                                    + xmlDescriptor_p.getPath() + " msg: "
                                    + e.getMessage(), e);
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        catch (Exception e)
        {
            ServiceContainer.getLogService().log(1,
                    "ApplicationXml(parse): failed for xmlDescriptor_p: "
                            + xmlDescriptor_p.getPath() + " msg: "
                            + e.getMessage(), e);
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /* for parsing inputstream */
    public static ApplicationXml parse(InputStream xmlInputStream_p)
    {
        ApplicationXml applicationXml = null;
        Unmarshaller unmarshaler = null;
        try
        {
            JAXBContext jc = JAXBContext.newInstance(ApplicationXml.class);
            unmarshaler = jc.createUnmarshaller();

            SchemaFactory schemaFactory = SchemaFactory.newInstance(javax.xml.XMLConstants.W3C_XML_SCHEMA_NS_URI);
            Schema schema = schemaFactory
                    .newSchema(ApplicationXml.class.getResource(APPLICATION_SCHEMA_XSD));

            unmarshaler.setSchema(schema);

        }
        catch (JAXBException e)
        {

            ServiceContainer.getLogService().log(1,
                    "ApplicationXml(parse): JAXBException failed msg: " + e.getMessage(), e);
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        catch (SAXException e)
        {
            ServiceContainer.getLogService().log(1,
                    "ApplicationXml(parse): SAXException failed msg: "
                            + e.getMessage(), e);
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        try
        {
            applicationXml = (ApplicationXml) unmarshaler.unmarshal(xmlInputStream_p);

            return applicationXml;
        }
        catch (JAXBException e)
        {
            ServiceContainer.getLogService().log(1,
                    "ApplicationXml(parse): JAXBException failed msg: "
                            + e.getMessage(), e);
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        catch (Exception e)
        {
            ServiceContainer.getLogService().log(1,
                    "ApplicationXml(parse): failed msg: " + e.getMessage(), e);
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * fqPath is the complete path for example:
     * /path/to/<appname>.x.
     * The directory path as well as the file name <appname>.x is included.
     * 
     * @param fqPath
     * @param applicationXml_p
     * @return File, or null if marshalling failed
     */
    public static File marshall(String fqPath, ApplicationXml applicationXml_p)
    {
        File file = null;
        FileOutputStream fos = null;
        try
        {
            file = new File(fqPath);
            fos = new FileOutputStream(file);

            SchemaFactory schemaFactory = SchemaFactory.newInstance(javax.xml.XMLConstants.W3C_XML_SCHEMA_NS_URI);
            Schema schema = schemaFactory
                    .newSchema(ApplicationXml.class.getResource(APPLICATION_SCHEMA_XSD));

            JAXBContext jaxbContext = JAXBContext.newInstance(ApplicationXml.class);
            Marshaller marshaller = jaxbContext.createMarshaller();
            // Formatted output makes the written XML indented and line-broken rather than on a
            // single line.
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

            // The marshaller validates too, so an object that does not satisfy xoa.xsd, for
            // example one missing a required attribute, is not written and the method returns
            // null.
            marshaller.setSchema(schema);

            marshaller.marshal(applicationXml_p, fos);
        }
        catch (Exception e)
        {
            ServiceContainer.getLogService().log(1,
                    "ApplicationXml(marshall): failed for app: " + applicationXml_p + " msg: "
                            + e.getMessage(), e);
            e.printStackTrace();
            // The stream is closed before the file is deleted; the second close in finally is
            // harmless because closeQuietly ignores errors.
            IOUtils.closeQuietly(fos);
            if (file != null)
            {

                FileUtils.deleteQuietly(file);
            }
            // Null is the only failure signal from this method; the three-argument marshall relies
            // on it.
            file = null;
        }
        finally
        {
            // Runs on success as well and is the only place the stream is closed when marshalling
            // works.
            if (fos != null)
            {

                IOUtils.closeQuietly(fos);
            }
        }

        return file;
    }

    /* for converting application object to ApplicationXml file */
    public static void marshall(String xoaAppFileFqPath_p, Application application_p,
            AppInfoXml appInfoXml_p) throws XOAAppException
    {
        File xoaXmlFile = null;
        ApplicationXml applicationXml = new ApplicationXml(application_p, appInfoXml_p);
        xoaXmlFile = ApplicationXml.marshall(xoaAppFileFqPath_p, applicationXml);
        // A null file means the two-argument marshall failed and has already deleted its output;
        // the failure is logged again and rethrown as a checked XOAAppException with OTHER_ERROR.
        if (xoaXmlFile == null)
        {
            ServiceContainer.getLogService().log(1,
                    "ApplicationXml(marshall): failed for xoaAppFileFqPath_p: " + xoaAppFileFqPath_p
                            + " app: " + application_p + " appInfo: " + appInfoXml_p);
            throw new XOAAppException(
                    "ApplicationXml(marshall): failed for xoaAppFileFqPath_p: " + xoaAppFileFqPath_p
                            + " app: " + application_p + " appInfoXml: " + appInfoXml_p,
                    XOAAppException.EXOAAppExceptionCode.OTHER_ERROR, null);
        }
    }

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("id: " + this.getId() + " vendorId: " + this.getVendorId() + " appType: "
                + this.getApplicationType() + " applicationCode: " + this.getApplicationCode()
                + " masterLicenseAppId: " + this.getMasterLicenseAppId() + "\n");
        sb.append(this.getBundleList());
        // The license is appended only when present, so output for an application without one ends
        // with the bundle list.
        if (this.getLicense() != null)
        {
            sb.append(this.getLicense());
        }
        return sb.toString();
    }
}
