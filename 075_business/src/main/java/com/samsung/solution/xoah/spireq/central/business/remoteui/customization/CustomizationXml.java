/*
 * Loads an optional UI customization document from private storage and binds it to this class with
 * JAXB, checked against a bundled XML schema. parse first looks for sp.customization.xml in the
 * SolutionPlatform storage on HDD_DOC, and builds a schema-bound unmarshaller only if that file
 * exists. A second step reads the file through a namespace-aware SAX reader and unmarshals it. If
 * the file is absent, both steps are skipped and null is returned. Any failure in either step is
 * printed and rethrown as a RuntimeException.
 */
package com.samsung.solution.xoah.spireq.central.business.remoteui.customization;

import java.io.File;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import net.obsalio.ce.jiow.SecurePartitions;
import net.obsalio.persistence.PersistenceManager;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@XmlRootElement(name = "sp_customization", namespace = "http://www.samsung.com/schema/xoa-s/customization")
public class CustomizationXml {

    private CustomizationUiXml ui;
    /**
     * The leading slash makes getResource resolve this path from the classpath root rather than
     * from this class's package.
     */
    private static final String CUSTOMIZATION_SCHEMA_XSD = "/schema/xoa.customization.xsd";

    @XmlElement(name = "ui", type = CustomizationUiXml.class, namespace = "http://www.samsung.com/schema/xoa-s/customization")
    public void setUiXml(CustomizationUiXml uiXml) {
        this.ui = uiXml;
    }

    public CustomizationUiXml getUiXml() {
        return this.ui;
    }

    /**
     * Callers must null-check the result, because a missing customization file yields null, not an
     * empty object.
     */
    public static CustomizationXml parse(PersistenceManager persistenceManager) {
        Unmarshaller unmarshaler = null;
        URL xmlUrl = null;

        try {
            URL storageUrl = persistenceManager.getPrivateStorage(SecurePartitions.HDD_DOC, "SolutionPlatform");
            // A storage URL that is not a valid URI makes toURI throw, and the catch below
            // rethrows that as a RuntimeException.
            File storageFile = new File(storageUrl.toURI());
            File xmlFile = new File(storageFile.getAbsoluteFile() + File.separator + "sp.customization.xml");
            if (xmlFile.exists()) {
                xmlUrl = xmlFile.toURI().toURL();
                JAXBContext jc = JAXBContext.newInstance(CustomizationXml.class);
                unmarshaler = jc.createUnmarshaller();

                SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
                Schema schema = schemaFactory.newSchema(CustomizationXml.class.getResource(CUSTOMIZATION_SCHEMA_XSD));

                unmarshaler.setSchema(schema);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        CustomizationXml customizationXml = null;
        try {
            // The first block sets both values together, so a null here means the customization
            // file did not exist.
            if (unmarshaler != null && xmlUrl != null) {
                // reject DOCTYPE declarations so no external entities are resolved
                SAXParserFactory parserFactory = SAXParserFactory.newInstance();
                // Namespace awareness lets the root element match the namespaced sp_customization
                // binding.
                parserFactory.setNamespaceAware(true);
                parserFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                XMLReader xmlReader = parserFactory.newSAXParser().getXMLReader();
                // The unmarshaller carries the schema, so a document that does not conform to it
                // fails here with a JAXBException.
                customizationXml = (CustomizationXml) unmarshaler.unmarshal(new SAXSource(xmlReader, new InputSource(xmlUrl.toString())));
            }
        }
        catch (JAXBException e) {
            // JAXB failures and all other failures are handled the same way: printed, then
            // rethrown unchecked.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        return customizationXml;
    }
}
