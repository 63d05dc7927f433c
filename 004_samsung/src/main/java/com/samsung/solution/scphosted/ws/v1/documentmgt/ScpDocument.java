/*
 * Holds one stored document as a bean: its resource ids, sender, creation and expiry times, size,
 * format, storage references and a map of named metadata blocks, with nothing computed beyond
 * plain field access. JAXB can bind it as an XML root, and Jackson writes it through the filter
 * named "rest-api", so a serializer must have a filter registered under that id. Nested interfaces
 * group the string constants that go with it: origins, two sets of rendering states, event topic
 * names and typed property ids. DocumentMetadata values are read polymorphically, limited to the
 * class names listed on its value map.
 */
package com.samsung.solution.scphosted.ws.v1.documentmgt;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.solutionplatform.ws.v1.IBaseModel;
import net.obsalio.solutionplatform.ws.v1.IEventable;

import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;
import org.codehaus.jackson.map.annotate.JsonFilter;

@XmlRootElement
@JsonFilter("rest-api")
public class ScpDocument implements IBaseModel, IEventable{


	/**
	 * The URL is built from fixed pieces, "/scp/v1/" + SERVICE_COLLECTION ("docmgtsvc") + "/" +
	 * RESOURCE_NAME ("documents"); the three are separate literals, so changing one does not
	 * update the others.
	 */
	public static final String RESOURCE_NAME = "documents";
	public static final String RESOURCE_URL = "/scp/v1/docmgtsvc/documents";
	public static final String PREVIEW_METADATA = "preview";

	/**
	 * Preview and job key strings; matching is by exact, case-sensitive text, so code should use
	 * these constants rather than retyped literals.
	 */
	public static final String PREVIEW_METADATA_VALUE_URL = "preview_url";
    public static final String PREVIEW_METADATA_STATE = "preview_state";

    public static final String PREVIEW_METADATA_JOB_STATE = "pon_job_state";
	public static final String PREVIEW_METADATA_JOB_COMPLETE = "pon_job_complete";
	public static final String PREVIEW_METADATA_JOB_ID = "pon_job_id";
	public static final String PREVIEW_METADATA_JOB_RETURN_CODE = "pon_job_return_code";
	public static final String PREVIEW_METADATA_JOB_USER_MESSAGE = "pon_job_user_message";
	public static final String PREVIEW_METADATA_JOB_USER_MESSAGE_ID = "pon_job_user_message_id";
	public static final String PREVIEW_METADATA_VALUE_URL_PREFIX =  "preview_url_prefix";
	public static final String PREVIEW_METADATA_VALUE_LAST_URL =  "last_preview_url";
	public static final String PREVIEW_METADATA_VALUE_TOTAL_PAGE =  "total_preview_page";

	public static final String SERVICE_COLLECTION = "docmgtsvc";

	/**
	 * Identity fields returned through the IBaseModel getters below; nothing here checks them for
	 * null or format.
	 */
	private String managedDomainResourceId;
	private String resourceId;
	private String serviceProviderResourceId;
	private String name;
    private String userResourceId;
    private String senderResourceId;
    private String senderFirstName;
    private String senderLastName;
    /**
     * Calendars are stored and returned by reference, so a caller that changes a returned Calendar
     * changes this document's date.
     */
    private Calendar creationDate;
    private Calendar expireDate;
    private Long size;
    private String message;
    private String format;
    private String bucketResourceId;
    private String storageObjectResourceId;
    private String aclResourceId;
    /**
     * Metadata blocks keyed by name; the no-argument constructor leaves this null, so callers must
     * check before reading entries.
     */
    private Map<String, DocumentMetadata> documentMetadata;
    

    /**
     * Known origin strings; the origin field starts as Web's value "web", but setOrigin accepts
     * any string.
     */
    public static interface IOrigin {
    	public static final String Web = "web";
    	public static final String Mobile = "mobile";
    	public static final String Driver = "driver";
    }
    
	/**
	 * Typed property handles: each PropertyImpl carries the bean property name of an accessor pair
	 * here, e.g. CreationDate holds "creationDate" for getCreationDate/setCreationDate, and its
	 * type parameter matches that getter's return type.
	 */
	public interface IPropertyIds extends IBaseModel.IPropertyIds{
		public static final IProperty<String> Name = new PropertyImpl<String>("name");
		public static final IProperty<String> Origin = new PropertyImpl<String>("origin");
		public static final IProperty<String> UserResourceId = new PropertyImpl<String>("userResourceId");
		public static final IProperty<String> SenderResourceId = new PropertyImpl<String>("senderResourceId");
		public static final IProperty<String> SenderFirstName = new PropertyImpl<String>("senderFirstName");
		public static final IProperty<String> SenderLastName = new PropertyImpl<String>("senderLastName");
		public static final IProperty<Calendar> CreationDate = new PropertyImpl<Calendar>("creationDate");
		public static final IProperty<Calendar> ExpireDate = new PropertyImpl<Calendar>("expireDate");
		public static final IProperty<Long> Size = new PropertyImpl<Long>("size");
		public static final IProperty<String> Message = new PropertyImpl<String>("message");
		public static final IProperty<String> Format = new PropertyImpl<String>("format");
		public static final IProperty<String> BucketResourceId = new PropertyImpl<String>("bucketResourceId");
		public static final IProperty<String> StorageObjectResourceId = new PropertyImpl<String>("storageObjectResourceId");
		public static final IProperty<String> AclResourceId = new PropertyImpl<String>("aclResourceId");
		public static final IProperty<String> PreRenderingState = new PropertyImpl<String>("preRenderingState");
		public static final IProperty<Map<String, DocumentMetadata>> DocumentMetadata = new PropertyImpl<Map<String, DocumentMetadata>>("documentMetadata");
		
	}

    /**
     * One named block of metadata: a type string plus a map of values whose element classes are
     * restricted by the annotation on metadataValues.
     */
    public static class DocumentMetadata {

    	private String metadataType;
    	// Values carry their class name as before, but only these classes are read: the settings and
    	// job models kept as metadata objects, and the plain values (strings, ints, doubles and
    	// booleans carry no class name).
    	@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "class")
    	@JsonSubTypes({
    		// On a Map property these annotations apply to each value, not to the map itself. Each
    		// name is the full class name, which is also what ScpPonJobInfo's own Id.CLASS
    		// annotation writes under "class", so such values read back as that class; a name not
    		// listed here maps to no class when reading.
    		@JsonSubTypes.Type(value = ScpPonJobInfo.class, name = "com.samsung.solution.scphosted.ws.v1.documentmgt.ScpPonJobInfo"),
    		@JsonSubTypes.Type(value = ScpDocPrintSettings.class, name = "com.samsung.solution.scphosted.ws.v1.documentmgt.ScpDocPrintSettings"),
    		@JsonSubTypes.Type(value = ScpDocSendSettings.class, name = "com.samsung.solution.scphosted.ws.v1.documentmgt.ScpDocSendSettings"),
    		@JsonSubTypes.Type(value = Long.class, name = "java.lang.Long"),
    		@JsonSubTypes.Type(value = Float.class, name = "java.lang.Float"),
    		@JsonSubTypes.Type(value = BigInteger.class, name = "java.math.BigInteger"),
    		@JsonSubTypes.Type(value = BigDecimal.class, name = "java.math.BigDecimal"),
    		@JsonSubTypes.Type(value = HashMap.class, name = "java.util.HashMap"),
    		@JsonSubTypes.Type(value = LinkedHashMap.class, name = "java.util.LinkedHashMap"),
    		@JsonSubTypes.Type(value = ArrayList.class, name = "java.util.ArrayList"),
    		@JsonSubTypes.Type(value = Date.class, name = "java.util.Date"),
    		@JsonSubTypes.Type(value = GregorianCalendar.class, name = "java.util.GregorianCalendar")
    	})
    	private Map<String, Object> metadataValues;

    	/**
    	 * Lets JSON and XML readers create an empty block before setting fields; both fields stay
    	 * null.
    	 */
    	public DocumentMetadata() {
    	}

    	/**
    	 * Keeps the given map itself, not a copy, so later changes to previewInfo show in this
    	 * block.
    	 */
    	public DocumentMetadata(String metadataType, Map<String, Object> previewInfo) {
    		super();
    		this.metadataType = metadataType;
    		this.metadataValues = previewInfo;
    	}

    	public String getMetadataType() {
    		return metadataType;
    	}

    	public void setMetadataType(String metadataType) {
    		this.metadataType = metadataType;
    	}

    	/**
    	 * Returns the live map, or null when it was never set.
    	 */
    	public Map<String,Object> getMetadataValues() {
    		return metadataValues;
    	}

    	public void setMetadataValues(Map<String,Object> metadataValues) {
    		this.metadataValues = metadataValues;
    	}
    }

    /**
     * Leaves every field null except origin ("web") and preRenderingState ("notSubmitted"), which
     * come from their initializers.
     */
    public ScpDocument(){}
    
    /**
     * Field initializers run before this body, so passing null for origin or preRenderingState
     * replaces the "web" and "notSubmitted" defaults with null rather than keeping them. Arguments
     * are assigned as given with no validation; note the id order: resource, service provider,
     * then managed domain.
     */
    public ScpDocument(
    		String resourceId,
    		String serviceProviderResourceId,
    		String managedDomainResourceId,
    		String name,
            String userResourceId,
            String senderResourceId,
            String senderFirstName,
            String senderLastName,
            Calendar creationDate,
            Calendar expireDate,
            Long size,
            String message,
            String format,
            String bucketResourceId,
            String storageObjectResourceId,
            String aclResourceId,
            String origin,
            String preRenderingState,
            Map<String, DocumentMetadata> documentMetadata
            ) {
    	this.name = name;
        this.userResourceId = userResourceId;
        this.senderResourceId = senderResourceId;
        this.senderFirstName = senderFirstName;
        this.senderLastName = senderLastName;
        this.creationDate = creationDate;
        this.expireDate = expireDate;
        this.size = size;
        this.message = message;
        this.format = format;
        this.bucketResourceId = bucketResourceId;
        this.storageObjectResourceId = storageObjectResourceId;
        this.aclResourceId = aclResourceId;
        this.documentMetadata = documentMetadata;
        this.managedDomainResourceId = managedDomainResourceId;
        this.resourceId = resourceId;
        this.serviceProviderResourceId = serviceProviderResourceId;
        this.origin = origin;
        this.preRenderingState = preRenderingState;
	}

	/**
	 * Declared after the constructors, yet still initialized before any constructor body runs.
	 */
	private String origin = "web";
    public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserResourceId() {
		return userResourceId;
	}

	public void setUserResourceId(String userResourceId) {
		this.userResourceId = userResourceId;
	}

	public Calendar getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Calendar creationDate) {
		this.creationDate = creationDate;
	}

	public Calendar getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(Calendar expireDate) {
		this.expireDate = expireDate;
	}

	public Long getSize() {
		return size;
	}

	public void setSize(Long size) {
		this.size = size;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getBucketResourceId() {
		return bucketResourceId;
	}

	public void setBucketResourceId(String bucketResourceId) {
		this.bucketResourceId = bucketResourceId;
	}

	public String getStorageObjectResourceId() {
		return storageObjectResourceId;
	}

	public void setStorageObjectResourceId(String storageObjectResourceId) {
		this.storageObjectResourceId = storageObjectResourceId;
	}

	public String getAclResourceId() {
		return aclResourceId;
	}

	public void setAclResourceId(String aclResourceId) {
		this.aclResourceId = aclResourceId;
	}

	public Map<String, DocumentMetadata> getDocumentMetadata() {
		return documentMetadata;
	}

	public void setDocumentMetadata(Map<String, DocumentMetadata> documentMetadata) {
		this.documentMetadata = documentMetadata;
	}

	public String getSenderFirstName() {
		return senderFirstName;
	}

	public void setSenderFirstName(String senderFirstName) {
		this.senderFirstName = senderFirstName;
	}
	public String getSenderLastName() {
		return senderLastName;
	}

	public void setSenderLastName(String senderLastName) {
		this.senderLastName = senderLastName;
	}

	public String getSenderResourceId() {
		return senderResourceId;
	}

	public void setSenderResourceId(String senderResourceId) {
		this.senderResourceId = senderResourceId;
	}

	/**
	 * These three getters satisfy IBaseModel and just return the stored ids; their setters follow
	 * further down.
	 */
	@Override
	public String getManagedDomainResourceId() {
		return this.managedDomainResourceId;
	}

	@Override
	public String getResourceId() {
		return this.resourceId;
	}

	@Override
	public String getServiceProviderResourceId() {
		return this.serviceProviderResourceId;
	}

	public void setManagedDomainResourceId(String managedDomainResourceId) {
		this.managedDomainResourceId = managedDomainResourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public void setServiceProviderResourceId(String serviceProviderResourceId) {
		this.serviceProviderResourceId = serviceProviderResourceId;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getPreRenderingState() {
		return preRenderingState;
	}

	public void setPreRenderingState(String preRenderingState) {
		this.preRenderingState = preRenderingState;
	}

	/**
	 * Starts at "notSubmitted" for both constructors unless the full constructor passes another
	 * value.
	 */
	private String preRenderingState = IPreRenderingState.NotSubmitted;

	/**
	 * Values of the preRenderingState field, written in lower camel case, e.g. "notSubmitted" and
	 * "ready".
	 */
	public static interface IPreRenderingState {
		public static final String NotSubmitted = "notSubmitted";
		public static final String Processing = "processing";
		public static final String Failed = "failed";
		public static final String Ready = "ready";

	}

	/**
	 * Topic names follow the resource path with slashes turned into hyphens,
	 * "scp-v1-docmgtsvc-documents", and append "-ADDED", "-UPDATED" or "-DELETED" for each kind of
	 * change.
	 */
	public static interface IDocEventTopics extends IEventable.IEvents {
		String Topic = "scp-v1-docmgtsvc-documents";
		String AddedTopic = "scp-v1-docmgtsvc-documents-ADDED";
		String UpdatedTopic = "scp-v1-docmgtsvc-documents-UPDATED";
		String DeletedTopic = "scp-v1-docmgtsvc-documents-DELETED";
	}
	

	/**
	 * Same four state names as IPreRenderingState but capitalized, e.g. "Ready" here versus
	 * "ready" there; string equality treats them as different, so compare a value only against the
	 * set it was written from.
	 */
	public static interface IPreviewState {
		public static final String NotSubmitted = "NotSubmitted";
		public static final String Processing = "Processing";
		public static final String Ready = "Ready";
		public static final String Failed = "Failed";
	}
	
}
