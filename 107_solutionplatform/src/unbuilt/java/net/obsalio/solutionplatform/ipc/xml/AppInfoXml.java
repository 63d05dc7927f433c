/*
 * Reads an application descriptor XML, whose root element is Application, into a mutable bean
 * through JAXB, and checks it against a schema on the classpath. Each parse call builds a new
 * JAXBContext and Unmarshaller, picks the host or Xoae schema from the isHost flag, and
 * unmarshals. The annotated setters then fill the string fields and append to the bundle and
 * resource processor lists. The File path also records the descriptor's file name and, when a
 * license.xml sits in the same directory, attaches its parsed license. Setup or unmarshal failures
 * are logged through ServiceContainer.log, printed, and rethrown as RuntimeException.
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

/**
 * JAXB binds each child element through the annotated setter of its property, with the plain
 * getter paired to it, and the values stay as the raw element text with no conversion.
 */
@XmlRootElement(name="Application")
public class AppInfoXml {
  
  public String getDescription() {
    return description;
  }
  @XmlElement(name="Description")
  public void setDescription(String description_p) {
    this.description = description_p;
  }
  public String getUpdate() {
    return update;
  }
  @XmlElement(name="Update")
  public void setUpdate(String update_p) {
    this.update = update_p;
  }
  public String getName() {
    return name;
  }
  @XmlElement(name="Name")
  public void setName(String name_p) {
    this.name = name_p;
  }
  
  public String getMasterLicenseAppId() {
    return masterLicenseAppId;
  }
  @XmlElement(name="MasterLicenseAppId")
  public void setMasterLicenseAppId(String masterLicenseAppId_p) {
    this.masterLicenseAppId = masterLicenseAppId_p;
  }

  public String getRelease() {
    return release;
  }
  public String getApplicationCode() {
    return applicationCode;
  }
  @XmlElement(name="ApplicationCode")
  public void setApplicationCode(String applicationCode_p) {
    this.applicationCode = applicationCode_p;
  }
  @XmlElement(name="Release")
  public void setRelease(String release_p) {
    this.release = release_p;
  }
  public String getProvider() {
    return provider;
  }
  @XmlElement(name="Provider")
  public void setProvider(String provider_p) {
    this.provider = provider_p;
  }
  public String getVersion() {
    return version;
  }
  @XmlElement(name="Version")
  public void setVersion(String version_p) {
    this.version = version_p;
  }
  
  public String getPlatformFilter() {
    return this.platformFilter;
  }
  @XmlElement(name="PlatformFilter")
  public void setPlatformFilter(String platformFilter) {
    this.platformFilter = platformFilter;
  }

  public String getAppRegId() {
    return this.appRegId;
  }
  @XmlElement(name="AppRegId")
  public void setAppRegId(String appRegId_p) {
    this.appRegId = appRegId_p;
  }
  
  public String getType() {
    return this.type;
  }
  @XmlElement(name="Type")
  public void setType(String type_p) {
    this.type = type_p;  }
    
  public String getRestart() {
    return this.restart;
  }
  @XmlElement(name="Restart")
  public void setRestart(String restart_p) {
    this.restart = restart_p;  }
  
  public String getVendorRegId() {
    return this.vendorRegId;
  }
  @XmlElement(name="VendorRegId")
  public void setVendorRegId(String vendorRegId_p) {
    this.vendorRegId = vendorRegId_p;
  }
  
  /**
   * Returns the live list, not a copy, so changes made by a caller show in this object and in
   * toString.
   */
  public List<BundleInfoXml> getBundleList() {
    return bundleList;
  }
  
  /**
   * JAXB calls this once per repeated Bundle element, so it appends instead of replacing. The list
   * keeps document order.
   */
  @XmlElement(name="Bundle", type=BundleInfoXml.class)
  public void setBundle(BundleInfoXml bundleList_p) {
    this.bundleList.add(bundleList_p);
  }
  
  public MessageListXml getMessageList() {
    return messageList;
  }
  
  @XmlElement(name="MessageList", type=MessageListXml.class)
  public void setMessageList(MessageListXml messageList_p) {
    this.messageList = messageList_p;
  }

  public List<ResourceProcessorXml> getResourceProcessorList() {
    return resourceProcessorList;
  }
  
  /**
   * This appends once per ResourceProcessor element, the same as setBundle.
   */
  @XmlElement(name="ResourceProcessor", type=ResourceProcessorXml.class)
  public void setResourceProcessor(ResourceProcessorXml resourceProcessor_p) {
    this.resourceProcessorList.add(resourceProcessor_p);
  }

  public CodeSign getCodeSign() {
    return codeSign;
  }
  /**
   * Package-private and not annotated, so these values never come from the descriptor XML. Only
   * the parse code or this package sets them.
   */
  void setCodeSign(CodeSign codeSign_p) {
    this.codeSign = codeSign_p;
  }

  public LicenseXml getLicense() {
    return license;
  }
  void setLicense(LicenseXml license_p) {
    this.license = license_p;
  }

  public String getMetaFileName() {
    return metaFileName;
  }
  void setMetaFileName(String metaFileName_p) {
    this.metaFileName = metaFileName_p;
  }

  public String getParApplicationDir() {
    return this.parApplicationDir;
  }
  public void setParApplicationDir(String parApplicationDir_p) {
    this.parApplicationDir = parApplicationDir_p;
  }

  /**
   * Unset fields print as "null" through string concatenation, and the bundle list is printed
   * after a newline using the list's own toString.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(" name: " + getName() + 
              " release: " + getRelease() +
              " update: " + getUpdate() +
              " parApplicationDir: " + getParApplicationDir());
    sb.append(" provider: " + getProvider() +
              " version: " + getVersion() +
              " description: " + getDescription() + "\n");
    sb.append(getBundleList());
    return sb.toString();
  }
  
  public static AppInfoXml parse(File appInfoXmlFile) {
    // The public File variant always validates against the host schema.
    return parse(true,appInfoXmlFile);
  }
  /**
   * The stream variant sets neither metaFileName nor license, because there is no file or
   * directory to look beside.
   */
  public static AppInfoXml parseXoae(boolean isHost,InputStream inputStream) {
    return parse(isHost,inputStream);
  }

  /**
   * The first try prepares a validating unmarshaller and the second reads the file, so a schema
   * problem fails before the descriptor is opened. A new JAXBContext is created on every call, and
   * nothing is cached between parses.
   */
  private static AppInfoXml parse(boolean isHost,File appInfoXmlFile) {
    AppInfoXml appInfoXml = null;
    Unmarshaller unmarshaler = null;
    try {
      JAXBContext jc = JAXBContext.newInstance( AppInfoXml.class );
      unmarshaler = jc.createUnmarshaller();
      // This URI is the standard W3C XML Schema language constant, so the factory reads the
      // resources as XSD files.
      SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
      
      Schema schema = null;
      // isHost chooses the schema resource: AppInfo.xsd for host, XoaeAppInfo.xsd otherwise.
      if(isHost)
        schema = schemaFactory.newSchema(AppInfoXml.class.getResource(APP_INFO_SCHEMA_XSD));
      else
        schema = schemaFactory.newSchema(AppInfoXml.class.getResource(XOAE_APP_INFO_SCHEMA_XSD));

      // With a schema set, unmarshal validates while it reads, and a document that breaks the
      // schema throws a JAXBException, which the second catch logs and rethrows.
      unmarshaler.setSchema(schema);
      
    } catch (JAXBException e) {
      // The absolute path is logged so a failing descriptor can be found. The error is then
      // rethrown unchecked.
      ServiceContainer.log(1, "AppInfoXml(parse): isHost: "+isHost+" appInfoXmlFile: "+appInfoXmlFile.getAbsolutePath()+" failed msg: "+e.getMessage(),e);
      e.printStackTrace();
      throw new RuntimeException(e);
    } catch (SAXException e) {
      ServiceContainer.log(1, "AppInfoXml(parse): isHost: "+isHost+" appInfoXmlFile: "+appInfoXmlFile.getAbsolutePath()+" failed msg: "+e.getMessage(),e);
      e.printStackTrace();
      throw new RuntimeException(e);
    }
   
    try {
        
      // The context knows only AppInfoXml, so a root element other than Application fails inside
      // unmarshal rather than at this cast.
      appInfoXml = (AppInfoXml)unmarshaler.unmarshal(appInfoXmlFile);
      // This stores only the file name, with no directory part.
      appInfoXml.setMetaFileName(appInfoXmlFile.getName());
      
      // parse license.xml
      String licenseFileStr = appInfoXmlFile.getParent() + File.separator + "license.xml";
      // The license is optional: with no license.xml beside the descriptor, license stays null and
      // getLicense returns null.
      File licenseFile = new File(licenseFileStr);
      if(licenseFile.exists()) { 
        // A license parse failure propagates out of this method. It is not caught here.
        LicenseXml licenseXml = LicenseXml.parse(licenseFile.toURI());
        appInfoXml.setLicense(licenseXml);
      }
      
    } catch (JAXBException e) {
      ServiceContainer.log(1, "AppInfoXml(parse): isHost: "+isHost+" appInfoXmlFile: "+appInfoXmlFile.getAbsolutePath()+" failed msg: "+e.getMessage(),e);
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    return appInfoXml;
  }
  
  /**
   * Follows the same steps as the File variant, but the log lines carry no path because only the
   * stream is known.
   */
  private static AppInfoXml parse(boolean isHost, InputStream inputStream) {
    AppInfoXml appInfoXml = null;
    Unmarshaller unmarshaler = null;
    try {
      JAXBContext jc = JAXBContext.newInstance( AppInfoXml.class );
      unmarshaler = jc.createUnmarshaller();
      SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");

      Schema schema = null;
      if(isHost)
        schema = schemaFactory.newSchema(AppInfoXml.class.getResource(APP_INFO_SCHEMA_XSD));
      else
        schema = schemaFactory.newSchema(AppInfoXml.class.getResource(XOAE_APP_INFO_SCHEMA_XSD));

      unmarshaler.setSchema(schema);
      
    } catch (JAXBException e) {
      ServiceContainer.log(1, "AppInfoXml(parse): isHost: "+isHost+" failed msg: "+e.getMessage(),e);
      e.printStackTrace();
      throw new RuntimeException(e);
    } catch (SAXException e) {
      ServiceContainer.log(1, "AppInfoXml(parse): isHost: "+isHost+" failed msg: "+e.getMessage(),e);
      e.printStackTrace();
      throw new RuntimeException(e);
    }
   
    try {
        
      appInfoXml = (AppInfoXml)unmarshaler.unmarshal(inputStream);
    } catch (JAXBException e) {
      ServiceContainer.log(1, "AppInfoXml(parse): isHost: "+isHost+" failed msg: "+e.getMessage(),e);
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    return appInfoXml;
  }
  
  
  /**
   * The leading slash makes these absolute classpath names, so Class.getResource resolves them
   * from the classpath root and not from this class's package.
   */
  private static final String APP_INFO_SCHEMA_XSD = "/schema/AppInfo.xsd";
  private static final String XOAE_APP_INFO_SCHEMA_XSD = "/schema/XoaeAppInfo.xsd";
  /**
   * Each descriptor value is kept as the raw element string, and an element missing from the
   * document leaves its field null.
   */
  private String name;
  private String release;
  private String provider;
  private String description;
  private String applicationCode;
  private String version;
  private String vendorRegId;
  private String appRegId;
  private String type;
  private String restart;
  private String update; 
  /**
   * The lists are created up front because the repeated-element setters add to them before any
   * getter is called.
   */
  private List<BundleInfoXml> bundleList = new ArrayList<BundleInfoXml>();
  private List<ResourceProcessorXml> resourceProcessorList = new ArrayList<ResourceProcessorXml>();
  /**
   * These are not set from the descriptor by the parse steps shown. codeSign stays null until
   * setCodeSign is called, and license and metaFileName are filled only by the File parse.
   */
  private CodeSign codeSign;
  private LicenseXml license;
  private String metaFileName; 
  private MessageListXml messageList;
  private String parApplicationDir;
  private String platformFilter;
  private String masterLicenseAppId;
  
}
