/*
 * Reads the classpath resource ClientSWFileInfo.xml afresh on every call and runs one XPath query
 * on it, returning child-element texts under a file-type section or one attribute value. Each
 * method opens its own stream, evaluates, and closes the stream in a finally block, so there is no
 * shared state and calls may come in any order. Any exception, including a missing resource (a
 * null stream, which makes evaluation fail), is caught, and the method returns null.
 */
package com.samsung.solution.app.clientswmgmt.common.localapi.installation;

import java.io.InputStream;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class FileInfoXMLParser {
	/** XML File Name.  */
	private static final String XML_FILE_NAME = "ClientSWFileInfo.xml";
	/**
	 * The Enum FileTypeEnum.
	 */
	public static enum FileTypeEnum {
		/**
		 * Each constant's name is used verbatim as an XML element name in the XPath queries below,
		 * so renaming a constant changes which section is read.
		 */
		ApplicationData, DriverData, SmData;
	}
	
	/**
	 * get all the operating system bit.
	 * 
	 * @param fileTypeEnum the file type enum
	 * @return the operating system bit types
	 */
	public static String[] getOperatingSystemBitTypes(FileTypeEnum fileTypeEnum) {
		String[] operatingSystem = null;
		InputStream inputStream = null;
		try {

			XPathFactory factory = XPathFactory.newInstance();
			XPath xpath = factory.newXPath();
			inputStream = FileInfoXMLParser.class.getClassLoader().getResourceAsStream(XML_FILE_NAME);
			InputSource inputSource = new InputSource(inputStream);
			// Selects every child element of operatingSystemBitTypes under any element named after
			// the enum constant, in document order.
			NodeList nodeList = (NodeList) xpath.evaluate("//" + fileTypeEnum.name() + "/operatingSystemBitTypes/*", inputSource,
					XPathConstants.NODESET);
			
			if (nodeList != null) {
				// An empty node set yields a zero-length array rather than null, so null here only
				// signals an error.
				operatingSystem = new String[nodeList.getLength()];
				for (int i = 0; i < nodeList.getLength(); i++) {
					operatingSystem[i] = nodeList.item(i).getTextContent();
				}
			}

		} catch(Exception e) {
			// missing or unreadable file info; null is returned
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					// no error handling;
				}
			}
		}
		// Keeps file order and duplicates, unlike getSupportedOperatingSystems.
		return operatingSystem;
	}

	public static String[] getSupportedOperatingSystems(FileTypeEnum fileTypeEnum) {
		String[] operatingSystems = null;
		InputStream inputStream = null;
		try {
			XPathFactory factory = XPathFactory.newInstance();
			XPath xpath = factory.newXPath();
			inputStream = FileInfoXMLParser.class.getClassLoader().getResourceAsStream(XML_FILE_NAME);
			InputSource inputSource = new InputSource(inputStream);
			// String concatenation uses the enum's toString, which for these constants gives the
			// same text as name().
			NodeList nodeList = (NodeList) xpath.evaluate("//" + fileTypeEnum + "/supportedOperatingSystems/*", inputSource,
					XPathConstants.NODESET);

			if (nodeList != null) {
				// sorted and without duplicates
				Set<String> set = new TreeSet<String>();
					
				for (int i = 0; i < nodeList.getLength(); i++) {
					// A value seen twice is stored once, so three elements B, A, B produce the
					// array [A, B].
					set.add(nodeList.item(i).getTextContent());
				}
				operatingSystems = new String[set.size()];
				set.toArray(operatingSystems);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					// no error handling;
				}
			}
		}
		return operatingSystems;
	}
	
	/**
	 * Same query shape as the bit-types method, reading supportedLanguages, with order and
	 * duplicates kept.
	 */
	public static String[] getSupportedLanguages(FileTypeEnum fileTypeEnum) {
		String[] osLanguages = null;
		InputStream inputStream = null;
		try {
			XPathFactory factory = XPathFactory.newInstance();
			XPath xpath = factory.newXPath();
			// The resource name here is relative to the class-loader root, like the two methods
			// above.
			inputStream = FileInfoXMLParser.class.getClassLoader().getResourceAsStream(XML_FILE_NAME);
			InputSource inputSource = new InputSource(inputStream);
			NodeList nodeList = (NodeList) xpath.evaluate("//" + fileTypeEnum + "/supportedLanguages/*", inputSource,
					XPathConstants.NODESET);

			if (nodeList != null) {
				osLanguages = new String[nodeList.getLength()];
				for (int i = 0; i < nodeList.getLength(); i++) {
					osLanguages[i] = nodeList.item(i).getTextContent();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					// no error handling;
				}
			}
		}
		return osLanguages;
	}

	
	public static String getPortMonitor() {
		String portMonitor = null;
		InputStream inputStream = null;
		try {
			XPathFactory factory = XPathFactory.newInstance();
			XPath xpath = factory.newXPath();
			inputStream = FileInfoXMLParser.class.getClassLoader().getResourceAsStream(XML_FILE_NAME);
			InputSource inputSource = new InputSource(inputStream);
			// STRING conversion yields the id of the first matching PortMonitor in document order,
			// or an empty string when none matches, so null comes back only on an exception.
			portMonitor = (String) xpath.evaluate("//PortMonitors/PortMonitor/@id", inputSource,	XPathConstants.STRING);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					// no error handling;
				}
			}
		}
		return portMonitor;
	}
}
