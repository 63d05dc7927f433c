/*
 * Converts between an installed application and the application XML that is checked against
 * /schema/xoa.xsd. The package-private constructor copies an Application's meta info and its
 * bundle, message and license data into a bean whose simple values marshal as attributes. The
 * file-writing marshall writes the bean with schema validation and formatted output. On failure it
 * deletes the file and returns null, and the three-argument marshall turns that null into an
 * XOAAppException. Both parse methods read such XML back with the same schema, logging any failure
 * and turning it into a RuntimeException.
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

@XmlRootElement(name="application")
public class ApplicationXml {
  
  /**
   * A public no-arg constructor is required for JAXB unmarshalling.
   */
  public ApplicationXml() {
    
  }
  
  /**
   * Both arguments and the ID meta value must be non-null, since methods are called on each of
   * them.
   */
  ApplicationXml(Application application_p,AppInfoXml appInfoXml_p) {
    this();
    
    // application_p must also implement IApplication, or this cast throws ClassCastException.
    IApplication iApplication = (IApplication)application_p;
    String tmpId = application_p.getMetaInfo(EAppKey.ID);
    // The id is cut after the first underscore: "123_myapp" becomes "myapp" and "a_b_c" becomes
    // "b_c". With no underscore, or with one at position 0, the id is kept whole.
    int index = tmpId.indexOf("_");
    
    if(index > 0) {
      index++;  // move one char to right
      this.id = tmpId.substring(index++, tmpId.length());
    }
    else {
      this.id = tmpId;
    }
    // Values are copied as returned, null included, and a null attribute is left out when
    // marshalled. Note that the PROVIDER meta value becomes vendorId.
    this.name = application_p.getMetaInfo(EAppKey.NAME);
    this.description = application_p.getMetaInfo(EAppKey.DESCRIPTION);
    this.vendorId = application_p.getMetaInfo(EAppKey.PROVIDER);
    this.version = application_p.getMetaInfo(EAppKey.VERSION);
    this.applicationCode = iApplication.getMetaInfo(IApplication.ApplicationCodeKey);
    this.applicationType = application_p.getMetaInfo(EAppKey.TYPE);
    // This is built unconditionally, so bundleList is never null after this constructor, even when
    // the application reports no bundles.
    this.bundleList = new BundleListXml(application_p.getAllBundleInfo());
    // messageList is set only for a non-empty map, so the element is left out of the XML
    // otherwise.
    if(iApplication.getMessageCodeInfoMap() != null && iApplication.getMessageCodeInfoMap().size() > 0) {
      this.messageList = new MessageListXml(iApplication.getMessageCodeInfoMap());
    }
    // The master license id and the license come from the app info, not from the application's
    // meta info.
    this.masterLicenseAppId = appInfoXml_p.getMasterLicenseAppId();
    this.license = appInfoXml_p.getLicense();
  }
  
  public String getDescription() {
    return description;
  }
  /**
   * These fields marshal as attributes of the application element. The bundle list, license and
   * messages marshal as child elements.
   */
  @XmlAttribute(name="description")
  public void setDescription(String description_p) {
    this.description = description_p;
  }
  public String getName() {
    return name;
  }
  @XmlAttribute(name="name")
  public void setName(String name_p) {
    this.name = name_p;
  }
  public String getId() {
    return id;
  }
  @XmlAttribute(name="id")
  public void setId(String id_p) {
    this.id = id_p;
  }
  public String getVendorId() {
    return vendorId;
  }
  @XmlAttribute(name="vendorId")
  public void setVendorId(String vendorId_p) {
    this.vendorId = vendorId_p;
  }
  
  public String getApplicationCode() {
    return applicationCode;
  }
  @XmlAttribute(name="applicationCode")
  public void setApplicationCode(String applicationCode_p) {
    this.applicationCode = applicationCode_p;
  }
  
  public String getMasterLicenseAppId() {
    return masterLicenseAppId;
  }
  @XmlAttribute(name="masterLicenseAppId")
  public void setMasterLicenseAppId(String masterLicenseAppId_p) {
    this.masterLicenseAppId = masterLicenseAppId_p;
  }

  public String getApplicationType() {
    return applicationType;
  }
  
  @XmlAttribute(name="applicationType")
  public void setApplicationType(String applicationType_p) {
    this.applicationType = applicationType_p;
  }
  
  public String getVersion() {
    return version;
  }
  
  @XmlAttribute(name="version")
  public void setVersion(String version) {
    this.version = version;
  }

  public BundleListXml getBundleList() {
    return bundleList;
  }
  
  @XmlElement(name="bundleList", type=BundleListXml.class)
  public void setBundleList(BundleListXml bundleList_p) {
    this.bundleList = bundleList_p;
  }

  public LicenseXml getLicense() {
    return license;
  }
  
  @XmlElement(name="license", type=LicenseXml.class)
  public void setLicense(LicenseXml license_p) {
    this.license = license_p;
  }

  public MessageListXml getMessageList() {
    return messageList;
  }
  
  @XmlElement(name="messageList", type=MessageListXml.class)
  public void setMessageList(MessageListXml messageList_p) {
    this.messageList = messageList_p;
  }

  /**
   * Reads a stored application XML from a URI and validates it against xoa.xsd. The URI must
   * convert to a URL, so a relative URI fails with an IllegalArgumentException, which the general
   * catch wraps in a RuntimeException.
   */
  public static ApplicationXml parse(URI xmlDescriptor_p) {
    ApplicationXml applicationXml = null;
    Unmarshaller unmarshaler = null;
    try {
      // A new JAXBContext and schema are built on every call, and nothing is cached between
      // parses.
      JAXBContext jc = JAXBContext.newInstance( ApplicationXml.class );
      unmarshaler = jc.createUnmarshaller();
      SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
      Schema schema = schemaFactory.newSchema(ApplicationXml.class.getResource(APPLICATION_SCHEMA_XSD));
      unmarshaler.setSchema(schema);
      
    } catch (JAXBException e) {
      ServiceContainer.log(1, "ApplicationXml(parse): JAXBException failed for xmlDescriptor_p: "+xmlDescriptor_p.getPath()+" msg: "+e.getMessage(),e);
      e.printStackTrace();
      throw new RuntimeException(e);
    } catch (SAXException e) {
      ServiceContainer.log(1, "ApplicationXml(parse): failed for xmlDescriptor_p: "+xmlDescriptor_p.getPath()+" msg: "+e.getMessage(),e);
      e.printStackTrace();
      throw new RuntimeException(e);
    }
   
    try {
        
      // toURL can throw MalformedURLException, which the general catch below turns into a
      // RuntimeException.
      applicationXml = (ApplicationXml)unmarshaler.unmarshal(xmlDescriptor_p.toURL());
    } catch (JAXBException e) {
      ServiceContainer.log(1, "ApplicationXml(parse): JAXBException failed for xmlDescriptor_p: "+xmlDescriptor_p.getPath()+" msg: "+e.getMessage(),e);
      e.printStackTrace();
      throw new RuntimeException(e);
    } catch (Exception e) {
       ServiceContainer.log(1, "ApplicationXml(parse): failed for xmlDescriptor_p: "+xmlDescriptor_p.getPath()+" msg: "+e.getMessage(),e);
       e.printStackTrace();
       throw new RuntimeException(e);
    }
    return applicationXml;
  }
  
  /**
   * Works like the URI variant but reads from a stream, so its log messages name no source.
   */
  public static ApplicationXml parse(InputStream xmlInputStream_p) {
    ApplicationXml applicationXml = null;
    Unmarshaller unmarshaler = null;
    try {
      JAXBContext jc = JAXBContext.newInstance( ApplicationXml.class );
      unmarshaler = jc.createUnmarshaller();
      SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
      Schema schema = schemaFactory.newSchema(ApplicationXml.class.getResource(APPLICATION_SCHEMA_XSD));
      unmarshaler.setSchema(schema);
      
    } catch (JAXBException e) {
      ServiceContainer.log(1, "ApplicationXml(parse): JAXBException failed msg: "+e.getMessage(),e);
      e.printStackTrace();
      throw new RuntimeException(e);
    } catch (SAXException e) {
      ServiceContainer.log(1, "ApplicationXml(parse): SAXException failed msg: "+e.getMessage(),e);
      e.printStackTrace();
      throw new RuntimeException(e);
    }
   
    try {
        
      applicationXml = (ApplicationXml)unmarshaler.unmarshal(xmlInputStream_p);
    } catch (JAXBException e) {
      ServiceContainer.log(1, "ApplicationXml(parse): JAXBException failed msg: "+e.getMessage(),e);
      e.printStackTrace();
      throw new RuntimeException(e);
    } catch (Exception e) {
       ServiceContainer.log(1, "ApplicationXml(parse): failed msg: "+e.getMessage(),e);
       e.printStackTrace();
       throw new RuntimeException(e);
    }
    return applicationXml;
  }
  
  // marshalls ApplicationXml into fqPath
  public static File marshall(String fqPath, ApplicationXml applicationXml_p) {
    File file = null;
    FileOutputStream fos = null;
    try {
      // The file is opened first, which truncates any existing file at fqPath. If schema loading
      // or marshalling then fails, the file is deleted, so its earlier content is gone and null is
      // returned.
      file = new File(fqPath);
      fos = new FileOutputStream(file);

      SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
      Schema schema = schemaFactory.newSchema(ApplicationXml.class.getResource(APPLICATION_SCHEMA_XSD));
      JAXBContext jaxbContext = JAXBContext.newInstance(ApplicationXml.class);
      Marshaller marshaller = jaxbContext.createMarshaller();

      // Indented output keeps the written file readable.
      marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

      // Setting the schema on the marshaller validates the output. An object that breaks xoa.xsd
      // fails, and no file is kept.
      marshaller.setSchema(schema);
      marshaller.marshal(applicationXml_p, fos);

 
    }
    catch(Exception e) {
      ServiceContainer.log(1, "ApplicationXml(marshall): failed for app: "+applicationXml_p+
                                                               " msg: "+e.getMessage(),e);
      e.printStackTrace();
      // The stream is closed before the delete so the file is no longer held open while it is
      // removed. The finally block closes it a second time, which is harmless for a
      // FileOutputStream.
      IOUtils.closeQuietly(fos);
      if(file != null) {
        FileUtils.deleteQuietly(file);
      }
      // Clearing file makes the return value null, the only failure signal this method gives its
      // callers.
      file = null;
    }
    finally{
      // The stream is closed on both success and failure.
      if(fos != null) {
        IOUtils.closeQuietly(fos);
      }
    }
    return file;
  }
  
  /**
   * Builds the bean from the application and its app info, writes it to the given path, and raises
   * XOAAppException when the write fails.
   */
  public static void marshall(String xoaAppFileFqPath_p,Application application_p,AppInfoXml appInfoXml_p) throws XOAAppException {
    File xoaXmlFile = null;
    // Errors thrown while building the bean, such as a ClassCastException from the constructor,
    // escape as unchecked exceptions and not as XOAAppException.
    ApplicationXml applicationXml = new ApplicationXml(application_p,appInfoXml_p); 
    xoaXmlFile = marshall(xoaAppFileFqPath_p,applicationXml);
    // A null result from the file variant is the only failure signal. It is turned into a checked
    // XOAAppException.
    if(xoaXmlFile == null) {
      // failed
      ServiceContainer.log(1, "ApplicationXml(marshall): failed for xoaAppFileFqPath_p: "+xoaAppFileFqPath_p+
                                                               " app: "+application_p+" appInfo: "+appInfoXml_p);
      throw new XOAAppException("ApplicationXml(marshall): failed for xoaAppFileFqPath_p: "+xoaAppFileFqPath_p+
                                " app: "+application_p+" appInfoXml: "+appInfoXml_p,XOAAppException.EXOAAppExceptionCode.OTHER_ERROR, null);
    }
  }
  
  /**
   * Prints only the identifying attributes, then the bundle list, then the license when one is
   * set. Name, description, version and messages are not printed.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("id: " + getId() +
              " vendorId: " + getVendorId() + 
              " appType: " + getApplicationType() + 
              " applicationCode: " + getApplicationCode() +
              " masterLicenseAppId: " + getMasterLicenseAppId() + "\n");
    sb.append(getBundleList());
    if(getLicense() != null) {
      sb.append(getLicense());
    }
    return sb.toString();
  }
 
  /**
   * This is an absolute classpath resource, resolved from the classpath root, and the same schema
   * guards both parsing and marshalling.
   */
  private static final String APPLICATION_SCHEMA_XSD = "/schema/xoa.xsd";
  /**
   * Each field maps to one attribute or child element, and a null field is left out of the written
   * XML.
   */
  private String name;
  private String description;
  private String id;
  private String vendorId;
  private String applicationCode;
  private LicenseXml license;
  private BundleListXml bundleList;
  private String version;
  private String applicationType;
  private MessageListXml messageList;
  private String masterLicenseAppId;
}
