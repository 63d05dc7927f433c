/*
 * Maps an XML package descriptor with a root element named Package onto this object through JAXB,
 * using the annotated setters for description, name, release, provider, version and the
 * application list. The static parse method builds an unmarshaller that checks input against a
 * schema loaded from the classpath. It then reads the whole file and unmarshals it. Any setup,
 * read or validation failure is printed and rethrown as a RuntimeException, so callers never
 * receive null.
 */
package net.obsalio.solutionplatform.ipc.xml;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

@XmlRootElement(name="Package")
public class ApkXml {
  
  public String getDescription() {
    return description;
  }
  @XmlElement(name="Description")
  public void setDescription(String description_p) {
    this.description = description_p;
  }
  public String getName() {
    return name;
  }
  @XmlElement(name="Name")
  public void setName(String name_p) {
    this.name = name_p;
  }
  public String getRelease() {
    return release;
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
  
  public String getParPath() {
    return parPath;
  }
  public void setParPath(String parPath_p) {
    this.parPath = parPath_p;
  }
  
  public List<String> getParApplicationList() {
    // When no ApplicationList element was unmarshalled, this returns the shared immutable empty
    // list, so callers must not add to the result.
    List<String> retVal = Collections.EMPTY_LIST;
    if (this.applicationList!=null)
      retVal = this.applicationList.getParApplicationList();
    return retVal;
  }
  public ParApplicationListXml getApplicationList() {
    return applicationList;
  }
  @XmlElement(name="ApplicationList", type=ParApplicationListXml.class)
  public void setApplicationList(ParApplicationListXml parApplicationListXml) {
    this.applicationList = parApplicationListXml;
  }

  public List<AppInfoXml> getAppInfoList() {
    return this.appInfoList;
  }
  
  /**
   * appInfoList starts as an empty ArrayList, so adding never meets null; getAppInfoList hands out
   * this same live list.
   */
  public void addAppInfo(AppInfoXml appInfoXml) {
    appInfoList.add(appInfoXml);
  }
  
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(" name: " + getName() + 
              " release: " + getRelease());
    sb.append(" provider: " + getProvider() +
              " version: " + getVersion() +
              " description: " + getDescription());
    // Prints [] when the application list is absent, because of the empty-list fallback.
    sb.append(" applicationList: " + getParApplicationList());
    return sb.toString();
  }
  
  public static ApkXml parse(File parFile) {
    ApkXml parXml = null;
    Unmarshaller unmarshaler = null;
    try {
      // A fresh context and schema are built on every call; errors here come from configuration
      // rather than from the file being parsed.
      JAXBContext jc = JAXBContext.newInstance( ApkXml.class );
      unmarshaler = jc.createUnmarshaller();
      SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
      // The leading slash makes getResource resolve the path from the classpath root.
      Schema schema = schemaFactory.newSchema(ApkXml.class.getResource(PAR_SCHEMA_XSD));
      unmarshaler.setSchema(schema);
      
    } catch (JAXBException e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    } catch (SAXException e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
   
    try {
      byte[] data = Files.readAllBytes(parFile.toPath());
      // Schema violations surface here as a JAXBException; the cast holds because ApkXml is the
      // only root class the context knows.
      parXml = (ApkXml) unmarshaler.unmarshal(new ByteArrayInputStream(data));
      
    } catch (IOException e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    } catch (JAXBException e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    return parXml;
  }

  private String parPath;
  private String name;
  private String release;
  private String provider;
  private String description;
  private String version;
  private List<AppInfoXml> appInfoList = new ArrayList<AppInfoXml>();
  
  private static final String PAR_SCHEMA_XSD = "/schema/PackageInfo.xsd";
  private ParApplicationListXml applicationList;
  
}
