package com.samsung.solution.database.util;

import com.samsung.solution.database.IDatabaseExportSvc;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Post-processes the files written by the export: the Liquibase change log (schema name
 * parameter, contexts, hibernate sequence start) and the DbUnit flat XML data file (DTD reference).
 */
public class XmlParserUtil {

	/**
	 * DTD files written next to the data file on import, one per database vendor.
	 */
	public enum DtdFiles {
		PostGreDtdFile("postgre.dtd"),
		MssqlDtdFile("mssql.dtd");

		private String dtdFileName;

		DtdFiles(String dtdFileName) {
			this.dtdFileName = dtdFileName;
		}

		public String getDtdFileName() {
			return dtdFileName;
		}
	}

	private static final String CHANGE_SET_ELEMENT = "changeSet";
	private static final String CONTEXT_ATTRIBUTE = "context";
	private static final String IMMEDIATE_CONTEXT = "immediate";
	private static final String LATER_CONTEXT = "later";
	private static final String FOREIGN_KEY_ELEMENT = "addForeignKeyConstraint";
	private static final String SEQUENCE_ELEMENT = "createSequence";
	private static final String SEQUENCE_NAME_ATTRIBUTE = "sequenceName";
	private static final String START_VALUE_ATTRIBUTE = "startValue";

	/**
	 * Replaces every schema name in the change log by the ${schema.name} parameter, so that the
	 * schema is restored into the default schema of the target database.
	 */
	public static void createParameterForSchemaName(String changeLogFileName) throws Exception {
		Document document = parse(changeLogFileName);
		String parameter = "${" + IDatabaseExportSvc.LIQUIBASE_SCHEMA_NAME_PARAMETER + "}";
		String[] attributes = new String[] { IDatabaseExportSvc.SCHEMA_NAME_ATTRIBUTE,
				IDatabaseExportSvc.BASE_TABLE_SCHEMA_NAME_ATTRIBUTE,
				IDatabaseExportSvc.REFERENCED_TABLE_SCHEMA_NAME_ATTRIBUTE };
		NodeList elements = document.getElementsByTagName("*");
		for (int i = 0; i < elements.getLength(); i++) {
			Element element = (Element) elements.item(i);
			for (String attribute : attributes) {
				if (element.hasAttribute(attribute)) {
					element.setAttribute(attribute, parameter);
				}
			}
		}
		write(document, changeLogFileName);
	}

	/**
	 * Puts every change set into a context: foreign keys go into "later", so they are added after
	 * the data is imported; all other changes go into "immediate".
	 */
	public static void createLiquibaseContexts(String changeLogFileName) throws Exception {
		Document document = parse(changeLogFileName);
		NodeList changeSets = document.getElementsByTagNameNS("*", CHANGE_SET_ELEMENT);
		for (int i = 0; i < changeSets.getLength(); i++) {
			Element changeSet = (Element) changeSets.item(i);
			boolean deferred = changeSet.getElementsByTagNameNS("*", FOREIGN_KEY_ELEMENT).getLength() > 0;
			changeSet.setAttribute(CONTEXT_ATTRIBUTE, deferred ? LATER_CONTEXT : IMMEDIATE_CONTEXT);
		}
		write(document, changeLogFileName);
	}

	/**
	 * Lets the hibernate sequence of the change log start at the given value.
	 */
	public static void updateHibernateSequence(String changeLogFileName, long startValue) throws Exception {
		Document document = parse(changeLogFileName);
		NodeList sequences = document.getElementsByTagNameNS("*", SEQUENCE_ELEMENT);
		for (int i = 0; i < sequences.getLength(); i++) {
			Element sequence = (Element) sequences.item(i);
			if (IDatabaseExportSvc.HIBERNATE_SEQUENCE_NAME.equalsIgnoreCase(sequence.getAttribute(SEQUENCE_NAME_ATTRIBUTE))) {
				sequence.setAttribute(START_VALUE_ATTRIBUTE, String.valueOf(startValue));
			}
		}
		write(document, changeLogFileName);
	}

	/**
	 * Adds a reference to the given DTD after the XML declaration of the data file. The DTD is
	 * looked up next to the data file, where the import writes it.
	 */
	public static void includeDTD(String xmlFileName, DtdFiles dtdFile) throws IOException {
		File xmlFile = new File(xmlFileName);
		File tempFile = new File(xmlFile.getAbsolutePath() + ".tmp");
		BufferedReader reader = null;
		BufferedWriter writer = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(xmlFile), IDatabaseExportSvc.CHARSET));
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tempFile), IDatabaseExportSvc.CHARSET));
			String doctype = "<!DOCTYPE dataset SYSTEM \"" + dtdFile.getDtdFileName() + "\">";
			boolean included = false;
			String line;
			while ((line = reader.readLine()) != null) {
				if (!included && !line.trim().startsWith("<?xml")) {
					writer.write(doctype);
					writer.newLine();
					included = true;
				}
				writer.write(line);
				writer.newLine();
			}
		} finally {
			if (reader != null) {
				reader.close();
			}
			if (writer != null) {
				writer.close();
			}
		}
		if (!xmlFile.delete() || !tempFile.renameTo(xmlFile)) {
			throw new IOException("Unable to replace " + xmlFile.getAbsolutePath());
		}
	}

	private static Document parse(String fileName) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		return builder.parse(new File(fileName));
	}

	private static void write(Document document, String fileName) throws Exception {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, IDatabaseExportSvc.CHARSET);
		transformer.transform(new DOMSource(document), new StreamResult(new File(fileName)));
	}
}
