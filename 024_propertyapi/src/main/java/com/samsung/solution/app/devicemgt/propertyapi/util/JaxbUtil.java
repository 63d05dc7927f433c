package com.samsung.solution.app.devicemgt.propertyapi.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.LinkedList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.SchemaOutputResolver;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Utility class used to marshall/unmarshall/serialize/deserialize java classes.
 */
public class JaxbUtil<T> {

    /**
     * An event handler used to gather all info from an ongoing operation.
     */
    public static class DefaultValidationEventHandler implements ValidationEventHandler {

        /**
         * The list of all events reported.
         */
        private final List<ValidationEvent> validationEvents = new LinkedList<>();

        /**
         * Handle triggered event. All triggered events are added to the
         * {@code validationEvents} list.
         *
         * @param event the reported event.
         * @return always true, so that the ongoing operation continues.
         */
        @Override
        public boolean handleEvent(ValidationEvent event) {
            // Events pile up until they are cleared. setSchema clears them at the start of each
            // marshal or unmarshal, so the list covers only the latest operation.
            validationEvents.add(event);
            // Returning true tells JAXB to go on past errors, including fatal ones. Failures
            // therefore show up here instead of aborting the call, where the implementation allows
            // it.
            return true;
        }

        /**
         * Clears gathered validation events. Can be used between operations.
         */
        public void clearValidationEvents() {
            validationEvents.clear();
        }

        /**
         * Returns all gathered validation events.
         *
         * @return all gathered validation events.
         */
        public List<ValidationEvent> getValidationEvents() {
            // Returns the live list, which the next operation will clear and refill.
            return validationEvents;
        }

        /**
         * Converts a given {@code ValidationEvent} into string.
         *
         * @param event the event to be converted.
         * @return the string representation.
         */
        public static String validationEventToString(ValidationEvent event) {
            final StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append("SEVERITY:  ").append(event.getSeverity()).append("\n");
            stringBuilder.append("MESSAGE:  ").append(event.getMessage()).append("\n");
            stringBuilder.append("LINKED EXCEPTION:  ").append(event.getLinkedException()).append("\n");
            // getLocator is dereferenced with no null check, so an event without a locator throws
            // a NullPointerException here.
            stringBuilder.append("LOCATOR").append("    LINE NUMBER:  ").append(event.getLocator().getLineNumber()).append("\n");
            stringBuilder.append("    COLUMN NUMBER:  ").append(event.getLocator().getColumnNumber()).append("\n");
            stringBuilder.append("    OFFSET:  ").append(event.getLocator().getOffset()).append("\n");
            stringBuilder.append("    OBJECT:  ").append(event.getLocator().getObject()).append("\n");
            stringBuilder.append("    NODE:  ").append(event.getLocator().getNode()).append("\n");
            stringBuilder.append("    URL:  ").append(event.getLocator().getURL()).append("\n");

            return stringBuilder.toString();
        }

        /**
         * Returns all gathered validation events as a string.
         *
         * @return the validation events as a string.
         */
        @Override
        public String toString() {
            final StringBuilder stringBuilder = new StringBuilder();

            for (ValidationEvent validationEvent : validationEvents) {
                stringBuilder.append(validationEventToString(validationEvent)).append("\n");
            }

            return stringBuilder.toString();
        }
    }

    /**
     * Returns the string representation of the marshaller and unmarshaller
     * {@code ValidationEventHandler}. If there is no such handler, an empty
     * string is returned.
     *
     * @return the string representation of the validation event handler.
     */
    public String getValidationEventHandlerToString() {
        if (validationEventHandler != null) {
            return validationEventHandler.toString();
        }

        return "";
    }

    /**
     * Returns all gathered validation events by the marshaller and unmarshaller
     * {@code ValidationEventHandler}. If there is no such handler or is not of
     * {@code DefaultValidationEventHandler} type, null is returned.
     *
     * @return the list of validation events.
     */
    public List<ValidationEvent> getValidationEventHandlerValidationEvents() {
        // The null check is redundant, because instanceof is already false for null. Custom
        // handlers give null, not an empty list.
        if (validationEventHandler != null && validationEventHandler instanceof DefaultValidationEventHandler) {
            return ((DefaultValidationEventHandler) validationEventHandler).getValidationEvents();
        }

        return null;
    }

    /**
     * A simple file based schema output resolver triggered whenever an event
     * requesting the generation of a schema is triggered.
     */
    public static class DefaultSchemaOutputResolver extends SchemaOutputResolver {

        private String schemaPath;
        private String schemaFileName;

        /**
         * Constructs this class using no schema file. Therefore, it can be used
         * for schema generation that must have its own specific schema file.
         */
        public DefaultSchemaOutputResolver() {
            // With both parts null, createOutput falls back to the file name that JAXB suggests.
            clearSchemaFile();
        }

        /**
         * Constructs this class using the given schema file parameters.
         *
         * @param schemaPath the schema file path.
         * @param schemaFileName the schema file name to be used instead of the
         * one suggested by the implementation.
         */
        public DefaultSchemaOutputResolver(String schemaPath, String schemaFileName) {
            this.schemaPath = schemaPath;
            this.schemaFileName = schemaFileName;
        }

        /**
         * Sets the schema path and name.
         *
         * @param schemaPath the schema file path.
         * @param schemaFileName the schema file name to be used instead of the
         * one suggested by the implementation.
         */
        public void setSchemaFile(String schemaPath, String schemaFileName) {
            this.schemaPath = schemaPath;
            this.schemaFileName = schemaFileName;
        }

        /**
         * Clears the schema path and name set previously.
         */
        public void clearSchemaFile() {
            this.schemaPath = null;
            this.schemaFileName = null;
        }

        /**
         * Implements {@link SchemaOutputResolver#createOutput} method and uses
         * the current path and file name for this {@code SchemaOutputResolver}
         * instance, if set. Otherwise, the suggested file name is used.
         *
         * @param namespaceUri the namespace URI.
         * @param suggestedFileName the suggested schema file name.
         * @return the {@code Result} object.
         * @throws IOException Indicates that an I/O error occurred.
         */
        @Override
        public Result createOutput(String namespaceUri, String suggestedFileName) throws IOException {
            String fileName = "";

            // The path and name are joined with the system's file separator. For example, path
            // "out" and name "a.xsd" give the file "out/a.xsd" on Linux.
            if (schemaPath != null) {
                fileName += schemaPath + File.separator;
            }

            // A fixed file name replaces every suggested name. If the context produces more than
            // one schema, each one goes to this same file.
            if (schemaFileName != null) {
                fileName += schemaFileName;
            } else {
                fileName += suggestedFileName;
            }

            final File file = new File(fileName);

            StreamResult result = new StreamResult(file);
            // The system id is set from the file's URI so that schemas which refer to each other
            // get resolvable locations.
            result.setSystemId(file.toURI().toURL().toString());
            return result;
        }
    }

    /**
     * The class handled by this JaxbUtil. Required for unmarshalling
     * operations.
     */
    private final Class<T> type;

    /**
     * The handler used to handle errors coming from marshaller and unmarshaller
     * operations.
     */
    private final ValidationEventHandler validationEventHandler;

    /**
     * The schema output resolver for schema generation.
     */
    private final SchemaOutputResolver schemaOutputResolver;

    /**
     * The JAXB context used for marshalling, unmarshalling and schema
     * generation.
     */
    private final JAXBContext jaxbContext;

    /**
     * The marshaller class used to convert java objects into xml files.
     */
    private final Marshaller marshaller;

    /**
     * The unmarshaller class used to convert xml files into java objects.
     */
    private final Unmarshaller unmarshaller;

    /**
     * Constructs this class given a class which will be handled by the
     * specified parameters.
     *
     * @param type the class which will be handled.
     * @param validationEventHandler the validation event handler for reporting
     * all marshaller and unmarshaller errors.
     * @param schemaOutputResolver the schema output resolver which can be
     * triggered for schema generation.
     * @throws JAXBException signals that an unexpected JAXB exception occurred.
     */
    public JaxbUtil(Class<T> type, ValidationEventHandler validationEventHandler, SchemaOutputResolver schemaOutputResolver) throws JAXBException {
        this.type = type;
        this.validationEventHandler = validationEventHandler;
        this.schemaOutputResolver = schemaOutputResolver;
        // The context is built only from the given class. Classes it does not reach through
        // annotations cannot be marshalled or unmarshalled by this instance.
        this.jaxbContext = JAXBContext.newInstance(type);
        marshaller = jaxbContext.createMarshaller();
        // Every marshal call writes indented output unless setMarshallerProperty overrides this.
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        unmarshaller = jaxbContext.createUnmarshaller();
    }

    /**
     * Constructs this class given a class which will be handled using
     * {@link DefaultValidationEventHandler} as validation event handler and
     * {@link DefaultSchemaOutputResolver} as schema output resolver.
     *
     * @param type the class which will be handled.
     * @throws JAXBException signals that an unexpected JAXB exception occurred.
     */
    public JaxbUtil(Class<T> type) throws JAXBException {
        this(type, new DefaultValidationEventHandler(), new DefaultSchemaOutputResolver());
    }

    /**
     * Constructs this class given a class which will be handled using
     * {@link DefaultSchemaOutputResolver} as schema output resolver.
     *
     * @param type the class which will be handled.
     * @param validationEventHandler the validation event handler for reporting
     * all marshaller and unmarshaller errors.
     * @throws JAXBException signals that an unexpected JAXB exception occurred.
     */
    public JaxbUtil(Class<T> type, ValidationEventHandler validationEventHandler) throws JAXBException {
        this(type, validationEventHandler, new DefaultSchemaOutputResolver());
    }

    /**
     * Constructs this class given a class which will be handled using
     * {@link DefaultValidationEventHandler} as validation event handler.
     *
     * @param type the class which will be handled.
     * @param schemaOutputResolver the schema output resolver which can be
     * triggered for schema generation.
     * @throws JAXBException signals that an unexpected JAXB exception occurred.
     */
    public JaxbUtil(Class<T> type, SchemaOutputResolver schemaOutputResolver) throws JAXBException {
        this(type, new DefaultValidationEventHandler(), schemaOutputResolver);
    }

    /**
     * Sets the given {@code property} using the specified {@code value} to the
     * marshaller instance which will be used for marshalling operations.
     *
     * @param property the property to be set.
     * @param value the value to be associated with.
     * @throws PropertyException signals that an unsupported property was
     * encountered during processing.
     */
    public void setMarshallerProperty(String property, Object value) throws PropertyException {
        marshaller.setProperty(property, value);
    }

    /**
     * Sets the given {@code property} using the specified {@code value} to the
     * unmarshaller instance which will be used for unmarshalling operations.
     *
     * @param property the property to be set.
     * @param value the value to be associated with.
     * @throws PropertyException signals that an unsupported property was
     * encountered during processing.
     */
    public void setUnmarshallerProperty(String property, Object value) throws PropertyException {
        unmarshaller.setProperty(property, value);
    }

    /**
     * Generates the schema using the current schema output resolver.
     *
     * @throws IOException Indicates that an I/O error occurred.
     */
    public void generateDefaultSchema() throws IOException {
        jaxbContext.generateSchema(schemaOutputResolver);
    }

    /**
     * Generates a schema given a different set of parameters to the one held by
     * the used instance of {@code DefaultSchemaOutputResolver}, if any.
     *
     * @param schemaPath the new schema file path to be used.
     * @param schemaFileName the schema file name to be used.
     * @throws IOException Indicates that an I/O error occurred.
     */
    public void generateSchema(String schemaPath, String schemaFileName) throws IOException {

        // For a default resolver, the file name is set only for this one call and then cleared.
        // Other resolvers ignore both arguments.
        if (schemaOutputResolver instanceof DefaultSchemaOutputResolver) {
            final DefaultSchemaOutputResolver defaultSchemaOutputResolver = (DefaultSchemaOutputResolver) schemaOutputResolver;

            defaultSchemaOutputResolver.setSchemaFile(schemaPath, schemaFileName);
            jaxbContext.generateSchema(schemaOutputResolver);
            // This step is skipped if generateSchema throws, so the temporary name would stay in
            // place for later calls.
            defaultSchemaOutputResolver.clearSchemaFile();
        } else {
            jaxbContext.generateSchema(schemaOutputResolver);
        }
    }

    /**
     * Sets this JaxUtil schema only before marshalling and unmarshalling
     * operations. To prevent corrupted data, **AVOID** using two instances
     * sharing the same {@code validationEventHandler} across multi-threads!
     *
     * @param schema the schema to be used.
     * @param marshal sets whether set the schema to marshaller or unmarshaller.
     * @throws JAXBException signals that an unexpected JAXB exception occurred.
     * @throws SAXException
     */
    private void setSchema(File schema, boolean marshal) throws JAXBException, SAXException {

        // Events from the previous operation are cleared first, even when no schema is given.
        if (validationEventHandler != null && validationEventHandler instanceof DefaultValidationEventHandler) {
            final DefaultValidationEventHandler defaultValidationEventHandler = (DefaultValidationEventHandler) validationEventHandler;

            defaultValidationEventHandler.clearValidationEvents();
        }

        // With a null schema, the event handler and schema from an earlier call stay attached to
        // the marshaller or unmarshaller and still apply.
        if (schema != null) {
            final SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
            final Schema xsd = schemaFactory.newSchema(schema);

            if (marshal) {
                marshaller.setEventHandler(validationEventHandler);
                marshaller.setSchema(xsd);
            } else {
                unmarshaller.setEventHandler(validationEventHandler);
                unmarshaller.setSchema(xsd);
            }
        }
    }

    /**
     * Wraps the given source so that it is parsed without resolving external
     * entities or loading external DTDs.
     *
     * @param source the source to be wrapped.
     * @return the wrapped source.
     * @throws JAXBException signals that the parser could not be configured.
     * @throws SAXException
     */
    private static Source secureSource(StreamSource source) throws JAXBException, SAXException {
        try {
            final SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            // Namespace awareness is needed so that elements match the SNMPPROPERTIES_NAMESPACE
            // used by the bindings.
            parserFactory.setNamespaceAware(true);
            // Turning off external general and parameter entities, and the loading of external
            // DTDs, stops the parser from reading outside files or URLs named in the document.
            parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            final XMLReader reader = parserFactory.newSAXParser().getXMLReader();

            // The stream source is handed to the configured reader, so unmarshalling goes through
            // these parser settings and not through a default parser.
            return new SAXSource(reader, SAXSource.sourceToInputSource(source));
        } catch (ParserConfigurationException e) {
            throw new JAXBException(e);
        }
    }

    /**
     * Marshals the provided java object into the given file.
     *
     * @param object the java object to be marshalled.
     * @param xmlFile the file holding the marshalling result.
     * @param schema optional schema file which can be used to validate the
     * given operation.
     * @throws JAXBException signals that an unexpected JAXB exception occurred.
     * @throws SAXException
     */
    public void marshal(T object, File xmlFile, File schema) throws JAXBException, SAXException {
        // Schema and handler setup must come before marshalling, because validation applies during
        // the call.
        setSchema(schema, true);
        marshaller.marshal(object, xmlFile);
    }

    /**
     * Marshals the provided java object into the given writer.
     *
     * @param object the java object to be marshalled.
     * @param writer the writer holding the marshalling result.
     * @param schema optional schema file which can be used to validate the
     * given operation.
     * @throws JAXBException signals that an unexpected JAXB exception occurred.
     * @throws SAXException
     */
    public void marshal(T object, Writer writer, File schema) throws JAXBException, SAXException {
        setSchema(schema, true);
        marshaller.marshal(object, writer);
    }

    /**
     * Marshals the provided java object into the returned string.
     *
     * @param object the java object to be marshalled.
     * @param schema optional schema file which can be used to validate the
     * given operation.
     * @throws JAXBException signals that an unexpected JAXB exception occurred.
     * @throws SAXException
     * @return the marshalling result.
     */
    public String marshal(T object, File schema) throws JAXBException, SAXException {
        // Goes through the writer overload, so schema handling and formatting are the same as
        // there.
        StringWriter stringWriter = new StringWriter();
        marshal(object, stringWriter, schema);

        return stringWriter.toString();
    }

    /**
     * Unmarshal the provided xml file into a java object.
     *
     * @param xmlFile the xml file to be unmarshalled.
     * @param schema optional xml schema file.
     * @throws JAXBException signals that an unexpected JAXB exception occurred.
     * @throws SAXException
     * @return the unmarshalling result.
     */
    public T unmarshal(File xmlFile, File schema) throws JAXBException, SAXException {
        setSchema(schema, false);

        // Unmarshalling with the declared type returns an instance of type even when the root
        // element name differs.
        return unmarshaller.unmarshal(secureSource(new StreamSource(xmlFile)), type).getValue();
    }

    /**
     * Unmarshal the provided xml input stream into a java object.
     *
     * @param inputStream the input stream.
     * @param schema optional xml schema file.
     * @throws JAXBException signals that an unexpected JAXB exception occurred.
     * @throws SAXException
     * @return the unmarshalling result.
     */
    public T unmarshal(InputStream inputStream, File schema) throws JAXBException, SAXException {
        setSchema(schema, false);

        return unmarshaller.unmarshal(secureSource(new StreamSource(inputStream)), type).getValue();
    }

    /**
     * Unmarshal the provided xml string into a java object.
     *
     * @param xmlText the xml string.
     * @param schema optional xml schema file.
     * @throws JAXBException signals that an unexpected JAXB exception occurred.
     * @throws SAXException signals that the schema could not be parsed.
     * @return the unmarshalling result.
     */
    public T unmarshal(String xmlText, File schema) throws JAXBException, SAXException {
        setSchema(schema, false);

        return unmarshaller.unmarshal(secureSource(new StreamSource(new StringReader(xmlText))), type).getValue();
    }
}
