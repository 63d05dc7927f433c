/*
 * Maps a License root element to a built-in license type, an EULA file name, a week period and a
 * device limit. The constructor taking a License copies its type, week period and device limit.
 * With a null License it defaults the type to Enable. The static parse reads a descriptor from a
 * URI, validates it against the LicenseInfo schema on the classpath and returns the bound object,
 * logging any failure and rethrowing it unchecked.
 */
package net.obsalio.solutionplatform.ipc.xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import net.obsalio.app.license.ELicenseType;
import net.obsalio.app.license.License;

import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

@XmlRootElement(name = "License")
public class LicenseXml {

    private static final Logger logger = Logger.getLogger(LicenseXml.class);

    private static final String LICENSE_SCHEMA_XSD = "/schema/LicenseInfo.xsd";

    public LicenseXml() {
    }

    /**
     * For a null license only builtIn is set, to Enable; weekPeriod and deviceLimit stay null.
     * eulaFileName is never set by this constructor.
     */
    public LicenseXml(License license) {
        if (license != null) {
            this.builtIn = license.getType();
            this.weekPeriod = license.getWeekPeriod();
            this.deviceLimit = license.getDeviceLimit();
        } else {
            this.builtIn = ELicenseType.Enable;
        }
    }

    /**
     * @return the builtIn license type
     */
    public ELicenseType getBuiltIn() {
        return builtIn;
    }

    /**
     * @param builtIn
     *            the builtIn license type to set
     */
    @XmlElement(name = "BuiltIn")
    public void setBuiltIn(ELicenseType builtIn) {
        this.builtIn = builtIn;
    }

    /**
     * @return the eulaFileName
     */
    public String getEulaFileName() {
        return eulaFileName;
    }

    /**
     * @param eulaFileName_p
     *            the eulaFileName to set
     */
    @XmlElement(name = "EULAFileName")
    public void setEulaFileName(String eulaFileName_p) {
        this.eulaFileName = eulaFileName_p;
    }

    /**
     * Integer rather than int, so an absent WeekPeriod element reads as null instead of 0.
     */
    public Integer getWeekPeriod() {
        return weekPeriod;
    }

    @XmlElement(name = "WeekPeriod")
    public void setWeekPeriod(Integer weekPeriod) {
        this.weekPeriod = weekPeriod;
    }

    public Integer getDeviceLimit() {
        return deviceLimit;
    }

    @XmlElement(name = "DeviceLimit")
    public void setDeviceLimit(Integer deviceLimit) {
        this.deviceLimit = deviceLimit;
    }

    /**
     * Builds the binding context and schema, then opens the URI as a stream and unmarshals from
     * it. Any failure is logged at warn level and rethrown as a RuntimeException, so a normal
     * return carries the parsed result.
     */
    public static LicenseXml parse(URI xmlDescriptor) {
        LicenseXml licenseXml = null;
        JAXBContext jc;
        try {
            jc = JAXBContext.newInstance(ApplicationXml.class);
            Unmarshaller unmarshaler = jc.createUnmarshaller();
            SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
            Schema schema = schemaFactory.newSchema(ApplicationXml.class.getResource(LICENSE_SCHEMA_XSD));
            unmarshaler.setSchema(schema);
            // Declared outside the try so the finally block can close it even when opening or
            // unmarshalling fails midway.
            InputStream is = null;
            try {
                is = xmlDescriptor.toURL().openStream();
                licenseXml = (LicenseXml) unmarshaler.unmarshal(is);
            } catch (JAXBException e) {
                logger.warn(e.getMessage());
                throw new RuntimeException(e);
            } catch (Exception e) {
                logger.warn(e.getMessage());
                throw new RuntimeException(e);
            } finally {
                // A failure while closing is only logged, so it never hides the parse outcome or
                // an exception already thrown.
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException | RuntimeException ex) {
                    logger.warn(ex.getMessage());
                }
            }
        } catch (JAXBException e) {
            logger.warn(e.getMessage());
            throw new RuntimeException(e);
        } catch (SAXException e) {
            logger.warn(e.getMessage());
            throw new RuntimeException(e);
        }

        return licenseXml;
    }

    private String eulaFileName;
    private ELicenseType builtIn;
    private Integer weekPeriod;
    private Integer deviceLimit;
}
