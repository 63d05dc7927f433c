/*
 * Turns XML aggregate descriptor files into AggregateDescriptor objects. Callers first set the
 * descriptor URLs and a class loader, then call loadAggregateDescriptors, which unmarshals each
 * URL against a bundled schema. For every aggregate element it turns dimensions into
 * DependencyRule objects bound to a grouping from the shared static table, turns measures into
 * AggregateRule objects with an operation, and loads the fact and aggregate classes through the
 * loader. Any parsing, validation or class-loading failure is rethrown as RuntimeException, so a
 * load returns either every descriptor or nothing.
 */
package com.samsung.solution.xoah.targetplatformext.aggregator.config;

import com.samsung.solution.xoah.targetplatformext.aggregator.AggregateDescriptor;
import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateConfiguration;
import com.samsung.solution.xoah.targetplatformext.aggregator.grouping.DayDependencyGrouping;
import com.samsung.solution.xoah.targetplatformext.aggregator.grouping.DependencyGrouping;
import com.samsung.solution.xoah.targetplatformext.aggregator.grouping.EqualDependencyGrouping;
import com.samsung.solution.xoah.targetplatformext.aggregator.grouping.HourDependencyGrouping;
import com.samsung.solution.xoah.targetplatformext.aggregator.grouping.HourOfDayDependencyGrouping;
import com.samsung.solution.xoah.targetplatformext.aggregator.grouping.MonthDependencyGrouping;
import com.samsung.solution.xoah.targetplatformext.aggregator.grouping.WeekDependencyGrouping;
import com.samsung.solution.xoah.targetplatformext.aggregator.grouping.YearDependencyGrouping;
import com.samsung.solution.xoah.targetplatformext.aggregator.impl.AggregateRule;
import com.samsung.solution.xoah.targetplatformext.aggregator.impl.DependencyRule;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Aggregate configuration instance.
 */
public class XmlAggregateConfiguration implements IAggregateConfiguration {
    /**
     * Static and shared by all instances: maps the grouping name written on a dimension element to
     * a grouping object, and every rule with that name gets the same grouping instance. It is
     * filled once in the static block and only read afterwards.
     */
    private static Map<String, DependencyGrouping> dependencyGroups = new HashMap<String, DependencyGrouping>();

    static {
        // Keys are matched with exact, case-sensitive String equality, so a dimension must spell
        // the grouping exactly as here; DEFAULT is also what a missing or empty grouping resolves
        // to.
        dependencyGroups.put("HOUR", new HourDependencyGrouping());
        dependencyGroups.put("HOUR_OF_DAY", new HourOfDayDependencyGrouping());
        dependencyGroups.put("DAY", new DayDependencyGrouping());
        dependencyGroups.put("WEEK", new WeekDependencyGrouping());
        dependencyGroups.put("MONTH", new MonthDependencyGrouping());
        dependencyGroups.put("YEAR", new YearDependencyGrouping());
        dependencyGroups.put("DEFAULT", new EqualDependencyGrouping());
    }

    /**
     * Must be set before loadAggregateDescriptors, which resolves every fact and aggregate class
     * name through it.
     */
    private ClassLoader classLoader;

    /**
     * Read on every load call; a null value makes loadAggregateDescriptors throw before any
     * parsing.
     */
    private List<URL> aggregateDescriptorLocations;

    /**
     * Sets a class loader for loading aggregate and fact types.
     * 
     * @param outterClassLoader
     *        ClassLoader to load classes.
     */
    public void setClassLoader(ClassLoader outterClassLoader) {
        classLoader = outterClassLoader;
    }

    /**
     * Gets the aggregate descriptor locations.
     * 
     * @return Locations of aggregate descriptors to be loaded.
     */
    public List<URL> getAggregateDescriptorLocations() {
        return aggregateDescriptorLocations;
    }

    /**
     * Sets the aggregate descriptor locations.
     * 
     * @param aggregateDescriptorLocations
     *        New aggregate descriptor locations.
     */
    public void setAggregateDescriptorLocations(List<URL> aggregateDescriptorLocations) {
        this.aggregateDescriptorLocations = aggregateDescriptorLocations;
    }

    /**
     * {@inheritDoc}
     */
    public List<AggregateDescriptor> loadAggregateDescriptors() {
        // Precondition check, so that a configuration whose locations were never set fails with a
        // clear message.
        if (aggregateDescriptorLocations == null) {
            throw new RuntimeException("aggregateDescriptorLocations is null");
        }
        // Collects results across all URLs, in list order and then in the order of aggregate
        // elements within each file.
        List<AggregateDescriptor> aggregateDescriptorList = new ArrayList<AggregateDescriptor>();
        try {
            // create a JAXBContext for the aggregate descriptor classes
            JAXBContext jc = JAXBContext.newInstance(XmlAggregateDescriptors.class);
            // create an Unmarshaller
            Unmarshaller unmarshaler = jc.createUnmarshaller();
            // The schema comes from a classpath resource, and setting it on the unmarshaller
            // validates every document, so a document that breaks the schema surfaces as a
            // JAXBException.
            SchemaFactory schemaFactory = SchemaFactory
                    .newInstance("http://www.w3.org/2001/XMLSchema");
            Schema schema = schemaFactory.newSchema(getClass().getResource(
                    "/META-INF/schema/aggregates.xsd"));
            unmarshaler.setSchema(schema);

            // parser that does not resolve external entities
            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            // Namespace awareness is needed because the bound classes name their elements within a
            // namespace; without it the parsed elements would not match the bindings.
            parserFactory.setNamespaceAware(true);
            // setFeature throws a SAXException subtype if the parser does not recognise a feature,
            // which the catch below wraps like any other failure.
            parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // One reader is created and reused for every URL, because the documents are parsed one
            // after another.
            XMLReader xmlReader = parserFactory.newSAXParser().getXMLReader();

            // The URL string becomes the system id of the input source, so the parser opens and
            // reads the location itself.
            for (URL aggregateDescriptorLocation : aggregateDescriptorLocations) {
                XmlAggregateDescriptors aggregateDescriptors =
                        (XmlAggregateDescriptors) unmarshaler.unmarshal(new SAXSource(
                            xmlReader,
                            new InputSource(aggregateDescriptorLocation.toString())));
                // Each aggregate element becomes exactly one AggregateDescriptor.
                for (XmlAggregateDescriptor aggregateDescriptor : aggregateDescriptors
                        .getAggregates()) {
                    // Rules are built before any class is loaded, so an unknown grouping fails
                    // before class loading is tried.
                    List<DependencyRule> dependencyRules = buildDependencyRules(aggregateDescriptor);
                    List<AggregateRule> aggregateRules = buildAggregateRules(aggregateDescriptor);
                    // A name the loader cannot resolve throws ClassNotFoundException, which is
                    // wrapped as a RuntimeException below.
                    Class fact = classLoader.loadClass(aggregateDescriptor.getFactClassName());
                    Class aggregate = classLoader.loadClass(aggregateDescriptor
                            .getAggregateClassName());
                    // May be null, since the attribute is optional; it is passed on unchanged.
                    String entityName = aggregateDescriptor.getEntityName();
                    aggregateDescriptorList
                            .add(new AggregateDescriptor(
                                aggregate,
                                entityName,
                                fact,
                                dependencyRules,
                                aggregateRules));
                }

            }
            return aggregateDescriptorList;
        }
        catch (JAXBException e) {
            // Each checked exception is wrapped with its cause kept, so callers see a single
            // unchecked failure type.
            throw new RuntimeException(e);
        }
        catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        catch (SAXException e) {
            throw new RuntimeException(e);
        }
        catch (ParserConfigurationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds dependency rules.
     * 
     * @param aggregateDescriptor
     *        Current aggregate descriptor.
     * @return Dependency rules for descriptor.
     */
    private List<DependencyRule> buildDependencyRules(XmlAggregateDescriptor aggregateDescriptor) {
        // Produces one rule per dimension element, in document order.
        List<DependencyRule> result = new ArrayList<DependencyRule>();

        List<XmlDimensionDescriptor> dimensionDescriptors = aggregateDescriptor.getDimensions();
        for (XmlDimensionDescriptor dimensionDescriptor : dimensionDescriptors) {
            String source = dimensionDescriptor.getSourceProperty();
            String target = dimensionDescriptor.getTargetProperty();
            // An empty target falls back to the source, e.g. source "timestamp" with target ""
            // gives a rule from timestamp to timestamp.
            if (target.length() == 0) {
                target = source;
            }
            String grouping = dimensionDescriptor.getGrouping();
            // Missing or empty grouping means DEFAULT, which maps to EqualDependencyGrouping.
            if (grouping == null || grouping.equals("")) {
                grouping = "DEFAULT";
            }
            // Case-sensitive lookup: "hour" is not found, so the whole load fails with this
            // exception.
            DependencyGrouping mapper = dependencyGroups.get(grouping);
            if (mapper == null) {
                throw new RuntimeException("Unknown gruping defined: " + grouping);
            }
            DependencyRule dependencyRule = new DependencyRule(source, target, mapper);
            result.add(dependencyRule);
        }

        return result;
    }

    /**
     * Builds aggregate rules.
     * 
     * @param aggregateDescriptor
     *        Aggregate descriptor.
     * @return Aggregate rules.
     */
    private List<AggregateRule> buildAggregateRules(XmlAggregateDescriptor aggregateDescriptor) {
        // Produces one rule per measure element, in document order.
        List<AggregateRule> result = new ArrayList<AggregateRule>();

        List<XmlMeasureDescriptor> measureDescriptors = aggregateDescriptor.getMeasures();
        for (XmlMeasureDescriptor measureDescriptor : measureDescriptors) {
            String source = measureDescriptor.getSourceProperty();
            String target = measureDescriptor.getTargetProperty();
            String aggregator = measureDescriptor.getAggregatorProperty();

            // Same fallback as for dimensions: an empty target reuses the source property name.
            if (target.length() == 0) {
                target = source;
            }
            AggregateRule aggregateRule = new AggregateRule(
                source,
                target);
            // A missing aggregator attribute means SUM; the remaining branches match the names
            // exactly and case-sensitively, e.g. "MAXIMUM" selects MAXIMUM.
            if (aggregator == null) {
                aggregateRule.setAggregator(AggregateRule.AggregateOperation.SUM);
            }
            else if (aggregator.equals("SUM")) {
                aggregateRule.setAggregator(AggregateRule.AggregateOperation.SUM);
            }
            else if (aggregator.equals("CUMULATIVE_SUM")) {
                aggregateRule.setAggregator(AggregateRule.AggregateOperation.CUMULATIVE_SUM);
            }
            else if (aggregator.equals("SUBSTRACT")) {
                aggregateRule.setAggregator(AggregateRule.AggregateOperation.SUBSTRACT);
            }
            else if (aggregator.equals("LAST")) {
                aggregateRule.setAggregator(AggregateRule.AggregateOperation.LAST);
            }
            else if (aggregator.equals("MAXIMUM")) {
                aggregateRule.setAggregator(AggregateRule.AggregateOperation.MAXIMUM);
            }

            result.add(aggregateRule);
        }

        return result;
    }
}
