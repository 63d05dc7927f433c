/*
 * Maps an XML document of provider criteria to and from Java objects through JAXB, checking it
 * against an XSD loaded from the classpath in both directions. Reading goes through loadMetaData
 * or the package-level stream parser, which build a validating unmarshaller and return a filled
 * instance, or null after logging any failure. Writing goes through marshall, which wraps a
 * provider order list and a criteria list in a new instance and writes formatted, schema-checked
 * XML. While unmarshalling, JAXB calls the annotated setters once per element, so each criteria
 * element is appended and each providerId is added unless already present.
 */
package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.provider;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.util.List;
import java.util.Vector;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import net.obsalio.provider.ICriteria;

import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

@XmlRootElement(name="criterias", namespace="http://www.samsung.com/schema/xoa-s/provider")
public class ProviderCriteriaXml {

	   private static final Logger logger = Logger.getLogger(ProviderCriteriaXml.class);

	/**
	 * Resolved with Class.getResource; the leading slash makes the path absolute from the
	 * classpath root rather than relative to this package.
	 */
	private static final String PROVIDER_CRITERIA_SCHEMA_XSD = "/schema/provider.criterias.xsd";

	/**
	 * Holds provider ids in document order. JAXB calls setProviderId for each providerId element,
	 * and repeats are dropped, so the ids a, b, a give the list [a, b].
	 */
	public static class ProviderPreferenceOrder {
		private List<String> providerIds = new Vector<String>();

		public List<String> getProviderIds() {
			return providerIds;
		}

		@XmlElement(name="providerId", namespace="http://www.samsung.com/schema/xoa-s/provider")
		public void setProviderId(String providerId) {
			if ( !providerIds.contains(providerId) ) {
				providerIds.add(providerId);
			}
		}

		public String toString() {
			StringBuffer sb = new StringBuffer();
			for (String providerId : providerIds) {
				sb.append(" providerId: " + providerId + "\n");
			}
			return sb.toString();
		}
	}

	/**
	 * Stays null when the no-arg constructor is used and the document has no
	 * providerPreferenceOrder element; toString then appends "null".
	 */
	private ProviderPreferenceOrder providerPreferenceOrder = null;
	private List<ICriteria> criteriaList = null;

	/**
	 * Used by JAXB; creates the list that setCriteriaElement appends to, so it must exist before
	 * any element is read.
	 */
	public ProviderCriteriaXml() {
		criteriaList = new Vector<ICriteria>();
	}

	/**
	 * criteriaList is kept by reference, not copied. Each id in providerOrder goes through
	 * setProviderId, so repeats are removed. A null providerOrder throws NullPointerException in
	 * the loop.
	 */
	public ProviderCriteriaXml( List<String> providerOrder, List<ICriteria> criteriaList ) {
		this.criteriaList = criteriaList;
		providerPreferenceOrder = new ProviderPreferenceOrder();
		for (String providerId : providerOrder) {
			providerPreferenceOrder.setProviderId(providerId);
		}
	}

 	public static ProviderCriteriaXml loadMetaData( URI criteriaUri ) {
		return parseMetaData(criteriaUri);
	}

	/**
	 * Each criteria element is unmarshalled as CriteriaXml and added on its own; on an instance
	 * built by the two-argument constructor this appends to the caller's list.
	 */
	@XmlElement(name="criteria",
			type=CriteriaXml.class,
			namespace="http://www.samsung.com/schema/xoa-s/provider")
	public void setCriteriaElement(ICriteria criteria) {
		criteriaList.add(criteria);
	}

	public List<ICriteria> getCriteriaList() {
		return criteriaList;
	}

	@XmlElement(name="providerPreferenceOrder", namespace="http://www.samsung.com/schema/xoa-s/provider")
	public void setProviderPreferenceOrder(ProviderPreferenceOrder providerPreferenceOrder) {
		this.providerPreferenceOrder = providerPreferenceOrder;
	}

	public ProviderPreferenceOrder getProviderPreferenceOrder() {
		return providerPreferenceOrder;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(this.getProviderPreferenceOrder() );
		int i = 0;
		for ( ICriteria criteria : this.getCriteriaList() ) {
			// Entries follow one another with no separator, each prefixed by its zero-based index.
			sb.append("[" + i + "]: " + criteria );
			i++;
		}
		return sb.toString();
	}

	/**
	 * Any JAXB, schema or URL error is logged and null is returned, so callers must check the
	 * result before use.
	 */
	private static ProviderCriteriaXml parseMetaData(URI criteriaXmlUri) {
		ProviderCriteriaXml providerCriteriaParser = null;
		Unmarshaller unmarshaler = null;
		try {
			JAXBContext jc = JAXBContext.newInstance(ProviderCriteriaXml.class);
			unmarshaler = jc.createUnmarshaller();

			// create a validating unmarshaler
			SchemaFactory schemaFactory =
				SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
			Schema schema = schemaFactory.newSchema(
				ProviderCriteriaXml.class.getResource(PROVIDER_CRITERIA_SCHEMA_XSD));
		    unmarshaler.setSchema(schema); // at this point setting this schema is effectively like validating against the schema


			// toURL throws MalformedURLException when the URI is not absolute or has no known
			// protocol handler.
			providerCriteriaParser = (ProviderCriteriaXml)unmarshaler.unmarshal(criteriaXmlUri.toURL());
		} catch ( JAXBException e) {
			logger.error(e.getMessage(), e);
		} catch (SAXException e) {
			logger.error(e.getMessage(), e);
		} catch (MalformedURLException e) {
			logger.error(e.getMessage(), e);
		}

		return providerCriteriaParser;
	}

	/**
	 * Works like the URI version but reads from a stream the caller owns and leaves it open. It
	 * also catches any other Exception, so every failure here ends in a logged error and a null
	 * result.
	 */
	static ProviderCriteriaXml parseMetaData(InputStream inputStream) {
		ProviderCriteriaXml providerCriteriaParser = null;
		Unmarshaller unmarshaler = null;
		try {
			JAXBContext jc = JAXBContext.newInstance(ProviderCriteriaXml.class);
			unmarshaler = jc.createUnmarshaller();

			// create a validating unmarshaler
			SchemaFactory schemaFactory =
			 SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
			Schema schema = schemaFactory.newSchema(
				ProviderCriteriaXml.class.getResource(PROVIDER_CRITERIA_SCHEMA_XSD));
			unmarshaler.setSchema(schema); // at this point setting this schema is effectively like validating against the schema

			providerCriteriaParser = (ProviderCriteriaXml)unmarshaler.unmarshal(inputStream);

		} catch ( JAXBException e) {
			logger.error(e.getMessage(), e);
		} catch (SAXException e) {
			logger.error(e.getMessage(), e);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

		return providerCriteriaParser;
	}

	/**
	 * Failures, including schema violations found while marshalling, are only logged and never
	 * reported to the caller; by then some output may already have been written to the stream.
	 */
	public static void marshall(OutputStream outputStream, List<String> providerOrderList, List<ICriteria> criteriaList) {
		try {
			SchemaFactory schemaFactory =
				SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
			Schema schema = schemaFactory.newSchema(
				ProviderCriteriaXml.class.getResource(PROVIDER_CRITERIA_SCHEMA_XSD));

			JAXBContext jaxbContext = JAXBContext.newInstance(ProviderCriteriaXml.class);

			Marshaller marshaller = jaxbContext.createMarshaller();

			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

			// With the schema set, the marshaller checks the object tree against the XSD as it
			// writes.
			marshaller.setSchema(schema);

			// The marshalled object is built from providerOrderList and
			// criteriaList.
			ProviderCriteriaXml providerCriteriaXml = new ProviderCriteriaXml(providerOrderList, criteriaList);

			marshaller.marshal(providerCriteriaXml, outputStream); // Validate against schema whilst marshalling
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
}
