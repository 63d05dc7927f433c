/*
 * Maps the License element of a license descriptor: the EULA file name, the built-in license type
 * and an optional week period. Instances come either from a License object through the second
 * constructor or from parse. Parse validates a descriptor read from a URI against an XSD on the
 * classpath and unmarshals it with JAXB. Every parsing failure is printed and rethrown as a
 * RuntimeException, so callers handle no checked exceptions.
 */
package net.obsalio.solutionplatform.ipc.xml;

import java.io.InputStream;
import java.net.URI;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import net.obsalio.app.license.ELicenseType;
import net.obsalio.app.license.License;

import org.xml.sax.SAXException;

/**
 * License info xml parsing class
 * 
 */
@XmlRootElement(name = "License")
public class LicenseXml 
{
	/**
	 * Absolute classpath path, resolved through ApplicationXml.class.getResource, so the XSD must
	 * be reachable from that class's loader.
	 */
	static private final String LICENSE_SCHEMA_XSD = "/schema/LicenseInfo.xsd";
	
	private String eulaFileName;
	
	private ELicenseType builtIn;
	
	/**
	 * Boxed so that an absent WeekPeriod element leaves it null rather than zero.
	 */
	private Integer weekPeriod;
	
	/**
	 * Constructor
	 */
	public LicenseXml()
	{
		super();
	}
	
	/**
	 * Constructor
	 */
	public LicenseXml(License license_p)
	{
		super();
		// Copies the type and week period from the license, while the EULA file name is never
		// taken from it; a null license yields builtIn Enable, with weekPeriod and eulaFileName
		// left null.
		if (license_p != null)
		{
			builtIn = license_p.getType();
			weekPeriod = license_p.getWeekPeriod();
		}
		else
		{
			builtIn = ELicenseType.Enable;
		}
	}
	
	public ELicenseType getBuiltIn() 
	{
		return builtIn;
	}

	@XmlElement(name = "BuiltIn")
	public void setBuiltIn(ELicenseType builtIn_p) 
	{
		builtIn = builtIn_p;
	}

	public String getEulaFileName()
	{
		return eulaFileName;
	}

	@XmlElement(name = "EULAFileName")
	public void setEulaFileName(String eulaFileName_p) 
	{
		eulaFileName = eulaFileName_p;
	}
	
	public Integer getWeekPeriod()
	{
		return weekPeriod;
	}

	@XmlElement(name = "WeekPeriod")
	public void setWeekPeriod(Integer weekPeriod_p) 
	{
		weekPeriod = weekPeriod_p;
	}
	
	/**
	 * Runs in two phases: first an unmarshaller bound to the XSD is built, then the descriptor
	 * stream is opened and unmarshalled through a StAX reader; try-with-resources closes the
	 * stream even when unmarshalling fails.
	 */
	public static LicenseXml parse(URI xmlDescriptor_p)
    {	       
    	LicenseXml licenseXml = null;
    	Unmarshaller unmarshaler;

    	try
        {
            // The context is built from ApplicationXml, not from this class; whatever it
            // unmarshals is cast to LicenseXml below, and a ClassCastException there is wrapped
            // like any other failure.
            JAXBContext jc = JAXBContext.newInstance(ApplicationXml.class);
            //  Create unmarshaller
            unmarshaler = jc.createUnmarshaller();
            SchemaFactory schemaFactory = SchemaFactory.newInstance(javax.xml.XMLConstants.W3C_XML_SCHEMA_NS_URI);
            Schema schema = schemaFactory.newSchema(ApplicationXml.class.getResource(LICENSE_SCHEMA_XSD));
            // With a schema set, unmarshal rejects a document that fails XSD validation with a
            // JAXBException instead of returning partly filled data.
            unmarshaler.setSchema(schema); //To set the schema against which the Unmarshaller is going to be validated
        } 
        catch (JAXBException e) 
        {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (SAXException e) 
        {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        
        try (InputStream inputStream = xmlDescriptor_p.toURL().openStream())
        {
            // Parse without DTDs or external entities
            XMLInputFactory inputFactory = XMLInputFactory.newFactory();
            inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            // The descriptor URI string is passed as the system ID, which the reader uses to
            // identify the document in locations and error messages.
            XMLStreamReader reader = inputFactory.createXMLStreamReader(xmlDescriptor_p.toString(), inputStream);
            //Unmarshalling
            licenseXml = (LicenseXml) unmarshaler.unmarshal(reader);
        } 
        catch (JAXBException e) 
        {
            // Both catch blocks print and wrap; the second also catches IOException from opening
            // the URL, XMLStreamException from creating the reader and any runtime exception such
            // as a failed cast.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        catch (Exception e)
		{
        	e.printStackTrace();
            throw new RuntimeException(e);
		}
		
        return licenseXml;
    }
}
