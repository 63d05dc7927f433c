/*
 * Root object of a remoteUi descriptor, and the entry point that reads a descriptor from a URL.
 * loadMetaData passes the URL to parse. parse builds a JAXB unmarshaller for this class and
 * attaches the XSD loaded from the classpath, so the document is checked against it while it is
 * unmarshalled. It then reads the document through a namespace-aware SAX parser with external
 * entities turned off. Every failure along the way is printed and rethrown as a RuntimeException,
 * so callers only ever see unchecked exceptions.
 */
package com.samsung.solution.xoah.spireq.central.business.extender.ui;

import java.net.URL;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

@XmlRootElement(name = "remoteUi", namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
public class RemoteUiApplicationDescriptorXml {
    /**
     * The leading slash makes getResource look this path up from the classpath root, not from this
     * class's package.
     */
    private final static String REMOTE_UI_APPLICATION_SCHEMA_XSD = "/schema/xoa.remoteui.xsd";

    private String defaultAuthority;

    private UiEntriesXml uiEntries = null;
    
    private SharedLibraryListXml sharedLibraryList;

    public SharedLibraryListXml getSharedLibraryList(){
    	return sharedLibraryList;
    }
    
    @XmlElement(name = "sharedLibraryList", type=SharedLibraryListXml.class, namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
    public void setSharedLibraryList(SharedLibraryListXml sharedLibraryList) {
    	this.sharedLibraryList = sharedLibraryList;
    }
    

    @XmlElement(name = "defaultAuthority", namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
    public void setDefaultAuthority(String defaultAuthority) {
        this.defaultAuthority = defaultAuthority;
    }

    public String getDefaultAuthority() {
        return defaultAuthority;
    }

    @XmlElement(name = "uiEntries", type = UiEntriesXml.class, namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
    public void setUiEntries(UiEntriesXml uiEntries) {
        this.uiEntries = uiEntries;
    }

    public UiEntriesXml getUiEntries() {
        return uiEntries;
    }

    public static RemoteUiApplicationDescriptorXml loadMetaData(URL xmlDescriptor) {
        return parse(xmlDescriptor);
    }

    private static RemoteUiApplicationDescriptorXml parse(URL xmlDescriptor) {
        RemoteUiApplicationDescriptorXml remoteUiApplicationDescriptor = null;
        Unmarshaller unmarshaler;
        try {
            // A new context, unmarshaller and schema are built on every call; nothing is cached
            // between loads.
            JAXBContext jc = JAXBContext.newInstance(RemoteUiApplicationDescriptorXml.class);
            unmarshaler = jc.createUnmarshaller();
            SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
            Schema schema = schemaFactory.newSchema(RemoteUiApplicationDescriptorXml.class
                    .getResource(REMOTE_UI_APPLICATION_SCHEMA_XSD));
            // With a schema set, unmarshal validates the document as it reads it, and a document
            // that breaks the XSD fails with JAXBException.
            unmarshaler.setSchema(schema);
        } catch (JAXBException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (SAXException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        try {
            // parse with external entities disabled
            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            // Namespace awareness is required because every bound element and the root carry the
            // remoteui namespace.
            parserFactory.setNamespaceAware(true);
            // These two features stop the parser from resolving external general and parameter
            // entities named in the document.
            parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            XMLReader xmlReader = parserFactory.newSAXParser().getXMLReader();
        	remoteUiApplicationDescriptor = (RemoteUiApplicationDescriptorXml) unmarshaler
                    .unmarshal(new SAXSource(xmlReader, new InputSource(xmlDescriptor.toExternalForm())));
        } catch (JAXBException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        // Wrap any other exception in a RuntimeException
        catch(Exception e){
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        
        return remoteUiApplicationDescriptor;
    }
}
