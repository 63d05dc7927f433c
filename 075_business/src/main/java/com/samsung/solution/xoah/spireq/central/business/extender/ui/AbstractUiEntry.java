/*
 * Holds the settings shared by every remote UI entry as JAXB reads them from XML. Each property is
 * bound through an @XmlElement on its setter in the remoteui namespace, and callers read it back
 * through the matching getter. Subclasses such as PerspectiveXml add their own elements and extend
 * toString. The setters only store what they are given. getLicenseProtected is the one getter with
 * logic: it turns an absent value into true. No value is checked in this class.
 */
package com.samsung.solution.xoah.spireq.central.business.extender.ui;

import javax.xml.bind.annotation.XmlElement;

/**
 * Abstract, so JAXB fills it only through a concrete subclass. Each setter it calls writes one of
 * the private fields below.
 */
public abstract class AbstractUiEntry {

    private String id;

    private String extensionPoint;

    private String uri;

    private String imageUri;

    private String foreignResourceClassName;

    private String resourceClassName;

    /**
     * Stays 0 when the XML has no rank element, because a primitive int cannot be absent.
     */
    private int rank;

    /**
     * False unless the XML sets authenticationRequired explicitly.
     */
    private boolean authenticationRequired = false;

    private String authority;

    private String displayNameKey;

    private String toolTipKey;

    /**
     * The default "3" is kept when no rule element is present; an explicit element replaces it
     * through setRule.
     */
    private String rule = "3";

    private String helpExtensionPointId;

    private MessageCodeListXml messageCodeList;

    /**
     * A Boolean rather than a boolean, so an absent element (null) can be told apart from an
     * explicit false. getLicenseProtected settles null as true.
     */
    private Boolean licenseProtected;

    /**
     * Protected, so subclasses can reach the renderer directly as well as through getRenderer.
     */
    protected RendererXml renderer;
    
    public AbstractUiEntry() {
    }
    
   public RendererXml getRenderer() {
        return renderer;
    }

    /**
     * The type attribute ties the renderer element to RendererXml, which picks up the
     * standardRenderer or customRenderer child.
     */
    @XmlElement(name = "renderer", type=RendererXml.class, namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
    public void setRenderer(RendererXml renderer) {
        this.renderer = renderer;
    }

    public String getId() {
        return id;
    }

    @XmlElement(name = "id", namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
    public void setId(String id) {
        this.id = id;
    }

    public String getExtenionPoint() {
        return extensionPoint;
    }

    @XmlElement(name = "extensionPoint", namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
    public void setExtenionPoint(String extensionPoint) {
        this.extensionPoint = extensionPoint;
    }

    public String getUri() {
        return uri;
    }

    @XmlElement(name = "uri", namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getImageUri() {
        return imageUri;
    }

    @XmlElement(name = "imageUri", namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getForeignResourceClassName() {
        return foreignResourceClassName;
    }

    @XmlElement(name = "foreignResourceClassName", namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
    public void setForeignResourceClassName(String foreignResourceClassName) {
        this.foreignResourceClassName = foreignResourceClassName;
    }

    public String getResourceClassName() {
        return resourceClassName;
    }

    @XmlElement(name = "resourceClassName", namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
    public void setResourceClassName(String resourceClassName) {
        this.resourceClassName = resourceClassName;
    }

    public int getRank() {
        return rank;
    }

    @XmlElement(name = "rank", namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * A primitive parameter, so this setter can never store null; an absent element leaves the
     * default false in place.
     */
    @XmlElement(name = "authenticationRequired", namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
    public void setAuthenticationRequired(boolean authenticationRequired) {
        this.authenticationRequired = authenticationRequired;
    }

    public boolean isAuthenticationRequired() {
        return authenticationRequired;
    }

    public String getAuthority() {
        return authority;
    }

    @XmlElement(name = "authority", namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
    public void setAuthority(String authority) {
        this.authority = authority;
    }

    @XmlElement(name = "displayNameKey", namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
    public void setDisplayNameKey(String displayNameKey) {
        this.displayNameKey = displayNameKey;
    }

    public String getDisplayNameKey() {
        return displayNameKey;
    }

    @XmlElement(name = "rule", namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getRule() {
        return this.rule;
    }

    @XmlElement(name = "toolTipKey", namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
    public void setToolTipKey(String toolTipKey) {
        this.toolTipKey = toolTipKey;
    }

    public String getToolTipKey() {
        return toolTipKey;
    }

    public String getHelpExtensionPointId() {
        return helpExtensionPointId;
    }

    @XmlElement(name = "helpExtensionPointId", namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
    public void setHelpExtensionPointId(String helpExtensionPointId) {
        
        this.helpExtensionPointId = helpExtensionPointId;
    }
    
    public MessageCodeListXml getMessageCodeList() {
    	return this.messageCodeList;
    }
    
    /**
     * Binds the whole messageCodeList element to one MessageCodeListXml; the object stays null
     * when the element is absent.
     */
    @XmlElement(name = "messageCodeList", type=MessageCodeListXml.class, namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
    public void setMessageCodeList(MessageCodeListXml messageCodeList) {
    	this.messageCodeList = messageCodeList;
    }
    
    public Boolean getLicenseProtected() {
    	// The first read with nothing stored writes true into the field, so from then on the field
    	// is never null. An explicit false from XML is returned unchanged. Because toString calls
    	// this getter, printing an entry also fixes an unset value to true.
    	if(licenseProtected == null){
    		licenseProtected = true;
    	}
    	return this.licenseProtected; // license protected by default
    }
    
    @XmlElement(name = "licenseProtected", namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
    public void setLicenseProtected(Boolean licenseProtected) {
    	
    	this.licenseProtected= licenseProtected;
    }

    @Override
    public String toString() {
        // Dumps every property for logging. id, extension point and licenseProtected share the
        // first line, and each later property gets its own newline-terminated line.
        StringBuffer sb = new StringBuffer();
        sb.append(" id: " + getId());
        sb.append(" pId: " + getExtenionPoint());
        sb.append(" licenseProtected: " + getLicenseProtected() +"\n");
        sb.append(" uri: " + getUri() + "\n" );
        sb.append(" imageUri: " + getImageUri() + "\n");
        sb.append(" foreignResourceClassName: " + getForeignResourceClassName() + "\n");
        sb.append(" resourceClassName: " + getResourceClassName() + "\n");
        sb.append(" renderer: " + getRenderer() + "\n");
        sb.append(" rule: " + getRule() + "\n");
        sb.append(" rank: " + getRank() + "\n");
        sb.append(" authenticationRequired: " + isAuthenticationRequired() + "\n");
        sb.append(" authority: " + getAuthority()+ "\n");
        sb.append(" displaynameKey: " + getDisplayNameKey()+"\n");
        sb.append(" toolTipKey: " + getToolTipKey()+"\n");
        sb.append(" helpExtensionPointId: " + getHelpExtensionPointId()+"\n");
        // Prints the list's own toString, which joins its message codes with no separator.
        sb.append(" messageCodeList: " + (getMessageCodeList() !=null ?getMessageCodeList():"null") + "\n");
        return sb.toString();
    }
}
