/*
 * Loads provider metadata from an XML document through JAXB and validates it against a schema on
 * the classpath. The result holds a provider id and info, a table of service entries keyed by
 * service id, and a set of references keyed by reference id. A service can name a reference
 * through its ref attribute. Lookups follow that link with JXPath to return a service's property
 * ids, or the criteria for services of a given class. Both lookups are cached in concurrent maps,
 * and any change to the service table clears both caches so later calls rebuild them. References
 * can be merged in from another References object or removed by id, and services can be removed in
 * bulk by id.
 */
package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.provider;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import net.obsalio.listing.DataModelEnum;
import net.obsalio.provider.ICriteria;
import net.obsalio.spi.provider.ProviderException;

import org.apache.commons.jxpath.JXPathContext;
import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

@SuppressWarnings({"restriction"})
@XmlRootElement(name = "provider", namespace = "http://www.samsung.com/schema/xoa-s/provider")
public class ProviderXmlMetaData
{
    private final static Logger logger = Logger.getLogger(ProviderXmlMetaData.class);
    // Schema resource read in the static block and set on the shared unmarshaller, so every
    // document passed to loadMetaData must validate against it; the leading slash makes it an
    // absolute classpath path.
    private final static String PROVIDER_SCHEMA_XSD = "/schema/provider.meta-data.xsd";

    private static final Unmarshaller unmarshaler;
    // Cache from reference id to the property ids of that reference, filled lazily by
    // getPropertiesByRefId and emptied by clearCaches.
    private final ConcurrentMap<String, Set<String>> refIdToPropsMap = new ConcurrentHashMap<String, Set<String>>();
    // Cache from service class name to the criteria built for services of that class, filled by
    // getCriterias and emptied by clearCaches.
    private final ConcurrentMap<String, List<ICriteria>> serviceToCriteriasMap = new ConcurrentHashMap<String, List<ICriteria>>();

    private String id;
    private String info;
    private References references;
    // Service entries keyed by service id; a ConcurrentHashMap rejects null keys, so a service
    // without an id attribute makes get and put throw NullPointerException.
    private Map<String, ServiceXmlMetaData> serviceXmlMetaDataTable = new ConcurrentHashMap<String, ServiceXmlMetaData>();

    // One service element, filled by JAXB through the annotated setters; its ref attribute names
    // the reference whose properties and criteria apply to it.
    public static class ServiceXmlMetaData
    {
        private String id;
        private String algorithm;
        private String serviceClassName;
        private String resourceClassName;
        private String entityClassName;
        private String ref;
        /**
         * These defaults hold when the element omits the attribute, because JAXB only calls a
         * setter for an attribute that is present.
         */
        private boolean primary = true;
        private boolean supportsNativeJoin = false;
        private DataModelEnum dataModel = DataModelEnum.OneToOne;

        public String getId()
        {
            return id;
        }

        @XmlAttribute(name = "id")
        public void setId(String id)
        {
            this.id = id;
        }

        public DataModelEnum getDataModel()
        {
            return dataModel;
        }

        @XmlAttribute(name = "dataModel")
        public void setDataModel(DataModelEnum dataModel)
        {
            this.dataModel = dataModel;
        }
        public String getAlgorithm()
        {
            return algorithm;
        }

        @XmlAttribute(name = "algorithm")
        public void setAlgorithm(String algorithm)
        {
            this.algorithm = algorithm;
        }

        public boolean isSupportsNativeJoin()
        {
            return supportsNativeJoin;
        }

        @XmlAttribute(name = "supportsNativeJoin")
        public void setSupportsNativeJoin(boolean supportsNativeJoin)
        {
            this.supportsNativeJoin = supportsNativeJoin;
        }

        public boolean isPrimary()
        {
            return primary;
        }

        @XmlAttribute(name = "primary")
        public void setPrimary(boolean primary)
        {
            this.primary = primary;
        }

        public String getEntityClassName()
        {
            return entityClassName;
        }

        @XmlAttribute(name = "entityClassName")
        public void setEntityClassName(String entityClassName)
        {
            this.entityClassName = entityClassName;
        }

        public String getResourceClassName()
        {
            return resourceClassName;
        }

        @XmlAttribute(name = "resourceClassName")
        public void setResourceClassName(String resourceClassName)
        {
            this.resourceClassName = resourceClassName;
        }

        public String getServiceClassName()
        {
            return serviceClassName;
        }

        @XmlAttribute(name = "serviceClassName")
        public void setServiceClassName(String serviceClassName)
        {
            this.serviceClassName = serviceClassName;
        }

        public String getRef()
        {
            return ref;
        }

        @XmlAttribute(name = "ref")
        public void setRef(String ref)
        {
            this.ref = ref;
        }

        /**
         * Reports only id, primary, ref, algorithm and service class name; the data model, join
         * flag, and resource and entity class names are not printed.
         */
        @Override
        public String toString()
        {
            StringBuffer sb = new StringBuffer();
            sb.append(" service id: " + this.getId() + "\n");
            sb.append(" service primary: " + this.isPrimary() + "\n");
            sb.append(" service ref: " + this.getRef() + "\n");
            sb.append(" service algorithm: " + this.getAlgorithm() + "\n");
            sb.append(" service serviceClassName: " + this.getServiceClassName() + "\n");
            return sb.toString();
        }

    }

    // Container for reference elements keyed by referenceId; a later reference with an id already
    // present replaces the earlier one in setReference.
    public static class References
    {
        /**
         * One reference element: the property ids and the optional criteria shared by every
         * service that names it in its ref attribute.
         */
        public static class Reference
        {
            public static class Property
            {
                private String propertyId;

                @XmlAttribute(name = "propertyId")
                public void setPropertyId(String propertyId)
                {
                    this.propertyId = propertyId;
                }

                public String getPropertyId()
                {
                    return propertyId;
                }

                @Override
                public String toString()
                {
                    StringBuffer sb = new StringBuffer();
                    sb.append(" property.propertyId: " + this.getPropertyId() + "\n");
                    return sb.toString();
                }
            }

            private String referenceId;
            private String resourceClassName;
            /**
             * Keyed by propertyId; Hashtable rejects null keys, so a property element without a
             * propertyId makes setProperty throw NullPointerException.
             */
            private Map<String, Property> properties = new Hashtable<String, Property>();
            private CriteriaXml criteria;

            /**
             * JAXB calls this setter once for each property element, so each call adds to the map
             * rather than replacing it; a repeated propertyId keeps the last one.
             */
            @XmlElement(name = "property", namespace = "http://www.samsung.com/schema/xoa-s/provider")
            public void setProperty(Property property)
            {
                properties.put(property.getPropertyId(), property);
            }

            public Map<String, Property> getProperties()
            {
                return properties;
            }

            @XmlElement(name = "criteria", type = CriteriaXml.class, namespace = "http://www.samsung.com/schema/xoa-s/provider")
            public void setCriteria(CriteriaXml criteria)
            {
                this.criteria = criteria;
            }

            public CriteriaXml getCriteria()
            {
                return criteria;
            }

            @XmlAttribute(name = "referenceId")
            public void setReferenceId(String referenceId)
            {
                this.referenceId = referenceId;
            }

            public String getReferenceId()
            {
                return referenceId;
            }

            @XmlAttribute(name = "resourceClassName")
            public void setResourceClassName(String resourceClassName)
            {
                this.resourceClassName = resourceClassName;
            }

            public String getResourceClassName()
            {
                return resourceClassName;
            }

            @Override
            public String toString()
            {
                StringBuffer sb = new StringBuffer();
                sb.append("reference.referenceId: " + this.getReferenceId() + "\n");
                sb.append("reference.resourceClassName: " + this.getResourceClassName() + "\n");
                // The criteria is appended through its own toString, or as null when the reference
                // has none.
                sb.append(this.getCriteria());

                for (Property property : this.getProperties().values())
                {
                    sb.append(property);
                }

                return sb.toString();
            }
        }

        private Map<String, Reference> references = new Hashtable<String, Reference>();

        /**
         * Called by JAXB once for each reference element, adding each one to the map.
         */
        @XmlElement(name = "reference", namespace = "http://www.samsung.com/schema/xoa-s/provider")
        public void setReference(Reference reference)
        {
            references.put(reference.getReferenceId(), reference);
        }

        public Map<String, Reference> getReferences()
        {
            return references;
        }

        /**
         * Adds only references whose id is not already present, so on a clash the existing
         * reference wins; for example, merging {r1, r2} into {r1} adds only r2.
         */
        public void merge(References referencesToMerge) {

            Collection<Reference> referenceMergeList = referencesToMerge.getReferences().values();
            for (Reference reference : referenceMergeList) {
                boolean bReferenceExists = this.references.containsKey(reference.getReferenceId());
                if (!bReferenceExists) {
                    this.setReference(reference);
                }
            }
        }

        /**
         * Removes by id alone, so a local reference that shares an id with one in the argument is
         * removed even if its content differs.
         */
        public void unmerge(References referencesToUnmerge) {

            Collection<Reference> referenceUnmergeList = referencesToUnmerge.getReferences().values();
            for (Reference reference : referenceUnmergeList) {
                this.references.remove(reference.getReferenceId());
            }
        }

        @Override
        public String toString()
        {

            StringBuffer sb = new StringBuffer();
            for (Reference reference : this.getReferences().values())
            {
                sb.append(reference);
            }

            return sb.toString();
        }
    }

    // Any JAXB or schema failure here is logged and rethrown unchecked, which aborts class
    // initialisation, so no metadata can be loaded at all.
    static
    {
        try
        {
            // The unmarshaller is built once and shared by every load; JAXB unmarshallers are not
            // documented as thread-safe, so concurrent loadMetaData calls take turns on it.
            JAXBContext jc = JAXBContext.newInstance(ProviderXmlMetaData.class);
            unmarshaler = jc.createUnmarshaller();
            SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
            Schema schema = schemaFactory.newSchema(ProviderXmlMetaData.class.getResource(PROVIDER_SCHEMA_XSD));
            unmarshaler.setSchema(schema);
        }
        catch (JAXBException e)
        {
            logger.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
        catch (SAXException e)
        {
            logger.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    // Starts with an empty References so that lookups work on a document with no references
    // element; JAXB replaces it through setReferences when one is present.
    public ProviderXmlMetaData()
    {
        references = new References();
    }

    // Returns a new instance built from the document at the URL; parse and validation failures
    // surface as RuntimeException.
    public static ProviderXmlMetaData loadMetaData(URL metaDataUrl)
    {
        return parseMetaData(metaDataUrl);
    }

    public String getId()
    {
        return id;
    }

    @XmlAttribute(name = "id")
    public void setId(String id)
    {
        this.id = id;
    }

    public String getInfo()
    {
        return info;
    }

    @XmlElement(name = "providerInfo", namespace = "http://www.samsung.com/schema/xoa-s/provider")
    public void setInfo(String info)
    {
        this.info = info;
    }

    // Called by JAXB once for each service element; a service whose id is already in the table is
    // rejected with ProviderException instead of replacing the first.
    @XmlElement(name = "service", namespace = "http://www.samsung.com/schema/xoa-s/provider")
    public void setServiceXmlMetaData(ServiceXmlMetaData serviceXmlMetaData) throws ProviderException
    {
        ServiceXmlMetaData tmpMetaData = serviceXmlMetaDataTable.get(serviceXmlMetaData.getId());
        if (tmpMetaData != null)
        {
            throw new ProviderException(null, ProviderException.ProviderExceptionCode.FailedToRegister, "Id: "
                    + serviceXmlMetaData.getId() + " already exists");
        }
        this.serviceXmlMetaDataTable.put(serviceXmlMetaData.getId(), serviceXmlMetaData);
        // Clear cached properties and criterias
        clearCaches();
    }

    // Both caches hold results derived from the service table, so they are dropped whenever
    // services change and are rebuilt on the next lookup.
    private void clearCaches()
    {
        this.refIdToPropsMap.clear();
        this.serviceToCriteriasMap.clear();
    }

    // Removes each given service by its id only; ids not in the table are ignored.
    public void unmergeServices(Collection<ServiceXmlMetaData> serviceXmlMetaDatas) {
        Iterator<ServiceXmlMetaData> iterator = serviceXmlMetaDatas.iterator();
        while(iterator.hasNext()) {
            ServiceXmlMetaData serviceXmlMetaData = iterator.next();
            this.serviceXmlMetaDataTable.remove(serviceXmlMetaData.getId());
        }
        // Clear cached properties and criterias
        clearCaches();
    }

    // Replaces the empty References created by the constructor with the parsed one.
    @XmlElement(name = "references", namespace = "http://www.samsung.com/schema/xoa-s/provider")
    public void setReferences(References references)
    {
        this.references = references;
    }

    public References getReferences()
    {
        return references;
    }

    /**
     * Gets criterias associated with given serviceName
     * @param serviceClassName
     * @return criterias list
     */
    public List<ICriteria> getCriterias(String serviceClassName) {
        // A cache hit returns the stored list directly, including the shared empty list for
        // classes that have no services.
        List<ICriteria> criterias = this.serviceToCriteriasMap.get(serviceClassName);
        if (criterias == null) {
            // JXPath applies the predicate to each element of the service collection and selects
            // every entry whose serviceClassName equals the argument.
            JXPathContext jxPathContext = JXPathContext.newContext(getServicesXmlMetaData());
            String filter = ".[serviceClassName='" + serviceClassName + "']";
            List<ServiceXmlMetaData> servicesXmlData = jxPathContext.selectNodes(filter);
            if (servicesXmlData.isEmpty()) {
                // When no service matches, an immutable empty list is cached so the search is not
                // repeated.
                criterias = Collections.emptyList();
                this.serviceToCriteriasMap.putIfAbsent(serviceClassName, criterias);
            } else {
                // Each matching service that has a ref adds its reference's CriteriaXml, after a
                // ServiceXml for that service and this provider is attached to it; for example,
                // two services of class A that both name r1 add r1's criteria twice, each time
                // with another ServiceXml.
                criterias = new ArrayList<>();
                for (ServiceXmlMetaData serviceXmlData : servicesXmlData) {
                    String referenceId = serviceXmlData.getRef();
                    if (referenceId != null) {
                        References.Reference reference = getReference(referenceId);
                        // A reference without criteria is skipped, so a class can have matching
                        // services and still cache an empty list.
                        if (reference != null && reference.getCriteria() != null) {
                            CriteriaXml criteriaXml = reference.getCriteria();
                            ServiceXml serviceXml = new ServiceXml();
                            serviceXml.setServiceClassName(serviceXmlData.getServiceClassName());
                            serviceXml.setServiceId(serviceXmlData.getId());
                            serviceXml.setProviderId(getId());
                            criteriaXml.addService(serviceXml);
                            criterias.add(criteriaXml);
                        }
                    }
                }
                // putIfAbsent keeps whichever list a racing thread stored first, while this call
                // still returns the list it built.
                this.serviceToCriteriasMap.putIfAbsent(serviceClassName, criterias);
            }
        }
        return criterias;
    }

    public Collection<ServiceXmlMetaData> getServicesXmlMetaData()
    {
        return this.serviceXmlMetaDataTable.values();
    }

    // Resolves the service's ref to the property ids of that reference.
    public Set<String> getServiceProperties(String serviceId)
    {
        // Stays the immutable empty set when the id is unknown or the service has no ref.
        Set<String> propertySet = Collections.EMPTY_SET;
        ServiceXmlMetaData serviceXmlMetaData = getServiceXml(serviceId);
        if (serviceXmlMetaData != null && serviceXmlMetaData.getRef() != null)
            propertySet = this.getPropertiesByRefId(serviceXmlMetaData.getRef());
        return propertySet;
    }

    public ServiceXmlMetaData getServiceXml(String serviceId) {
        // Direct table lookup; returns null when no service has this id.
        return this.serviceXmlMetaDataTable.get(serviceId);
    }

    private Set<String> getPropertiesByRefId(String refId)
    {
        Set<String> propertySet = refIdToPropsMap.get(refId);
        // A cached set is returned as stored, so every caller shares the same instance.
        if (propertySet != null) return propertySet;
        // An unknown reference id yields a fresh empty set that is not cached, so the lookup
        // repeats on each call.
        propertySet = new HashSet<String>();
        References.Reference reference = getReference(refId);
        if (reference != null)
        {
            Map<String, References.Reference.Property> propertyMap = reference.getProperties();
            Collection<References.Reference.Property> propertyList = propertyMap.values();
            for (References.Reference.Property property : propertyList)
            {
                propertySet.add(property.getPropertyId());
            }
            this.refIdToPropsMap.putIfAbsent(refId, propertySet);
        }
        return propertySet;
    }

    @Override
    public String toString()
    {

        StringBuffer sb = new StringBuffer();
        sb.append(" provider id: " + this.getId() + "\n");
        sb.append(" provider info: " + this.getInfo() + "\n");
        // References print through their own toString before the services.
        sb.append(this.getReferences());
        for (ServiceXmlMetaData service : serviceXmlMetaDataTable.values())
        {
            sb.append(service.toString());
            sb.append("\n");
        }
        return sb.toString();
    }

    // Evaluates a JXPath predicate over the reference map's values and returns the first reference
    // whose referenceId matches. A non-lenient JXPath context throws from getValue when nothing
    // matches, so an unknown id is logged and returned as null, as is any other lookup failure.
    private References.Reference getReference(String referenceId)
    {
        References.Reference reference = null;
        JXPathContext jxPathContext = JXPathContext.newContext(this.getReferences().getReferences().values());
        String filter = ".[referenceId='" + referenceId + "']";
        try {
            reference = (References.Reference) jxPathContext.getValue(filter);
        }
        catch (Exception e) {
            logger.error("Couldn't get reference", e);
        }
        return reference;
    }

    // A JAXBException from unmarshalling, including a schema validation failure, is rethrown as an
    // unchecked RuntimeException.
    private static ProviderXmlMetaData parseMetaData(URL metaDataUrl)
    {
        ProviderXmlMetaData providerMetaDataParser = null;
        try
        {
            synchronized (unmarshaler)
            {
                providerMetaDataParser = (ProviderXmlMetaData) unmarshaler.unmarshal(metaDataUrl);
            }
            return providerMetaDataParser;
        }
        catch (JAXBException e)
        {
            throw new RuntimeException(e);
        }
    }
}
