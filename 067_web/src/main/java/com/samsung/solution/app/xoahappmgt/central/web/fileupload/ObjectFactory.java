package com.samsung.solution.app.xoahappmgt.central.web.fileupload;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface in this package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Both element names use the empty namespace, so code and message are unqualified in the XML.
	 */
	private final static QName _Code_QNAME = new QName("", "code");
	private final static QName _Message_QNAME = new QName("", "message");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for this package.
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link Error }
	 * 
	 */
	public Error createError() {
		// Plain factory for JAXB; the returned Error is the one from this package, not
		// java.lang.Error.
		return new Error();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "code")
	public JAXBElement<String> createCode(String value) {
		// Null scope makes this a global element declaration; a null value gives an element with
		// no content.
		return new JAXBElement<String>(_Code_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "message")
	public JAXBElement<String> createMessage(String value) {
		// Same pattern as createCode, keyed by the message name.
		return new JAXBElement<String>(_Message_QNAME, String.class, null, value);
	}

}
