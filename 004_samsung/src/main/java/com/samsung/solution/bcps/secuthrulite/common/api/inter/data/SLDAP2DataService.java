/*
 * Declares the settings contract for a directory lookup: which attribute to map on, which
 * attributes hold the fax number and home address, and a set of fax options. Each setting is a
 * getter and setter pair, and every setter declares a checked Exception, so callers must catch or
 * rethrow. Alongside the methods sit string key constants and default values. This interface does
 * not tie a key to a default or to a method; any such link belongs to an implementation.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.data;

public interface SLDAP2DataService {
    /**
     * A bundle identifier given as a plain string constant, for callers that need to name this
     * settings group.
     */
    public final static String DEFAULT_BUNDLE_ID = "CP_SLDAP2Setting";
    public final static String DEFAULT_ATTRIBUTE = "cn";
    public final static String DEFAULT_FAX_ATTRIBUTE = "facsimileTelephoneNumber";
    public final static String DEFAULT_HOME_DIRECTORY_ATTRIBUTE = "homePostalAddress";
    /**
     * All seven int fax defaults declared here equal 1, so a stored value of 1 cannot show whether
     * it was set on purpose or left at the default.
     */
    public final static int DEFAULT_FAX_SCAN_RESOLUTION = 1;
    public final static int DEFAULT_FAX_ATTACHMENT_TYPE = 1;
    public final static int DEFAULT_FAX_ATTACHMENT_TYPE_MULTI = 1;
    public final static int DEFAULT_FAX_DUPLEX = 1;
    public final static int DEFAULT_FAX_COLOR = 1;
    public final static int DEFAULT_FAX_ORG_SIZE = 1;
    public final static int DEFAULT_FAX_ORG_TYPE = 1;
    /**
     * Written as static final rather than final static; the modifier order has no effect, and it
     * is an int default like the others.
     */
    public static final int DEFAULT_FAX_CUSTOMIZIONG_FIELD = 1;
    public final static String DEFAULT_FAX_PREFIX = "";
    public final static String DEFAULT_FAX_SUFFIX = "";
    public final static String DEFAULT_FAX_DEFAULT_FROM_ADDRESS = "";
    public final static String DEFAULT_FAX_DEFAULT_TO_ADDRESS = "";
    /**
     * Key strings are compared as exact text, so a caller building or matching keys must use these
     * constants rather than retyping the literals.
     */
    public final static String KEY_MAPPING_ATTRIBUTE = "keyMappingAttribute";
    public final static String KEY_FAX_MAPPING_ATTRIBUTE = "keyFaxMappingAttribute";
    public final static String KEY_HOME_ADDRESS_MAPPING_ATTRIBUTE = "keyHomeAddressMappingAttribute";
    /**
     * The key text is spelled keyFaxCustomzingField, the same spelling as the
     * getFaxCustomzingField methods; any lookup must use this exact spelling.
     */
    public final static String KEY_FAX_CUSTOMIZING_FIELD = "keyFaxCustomzingField";
    public final static String KEY_FAX_PREFIX = "keyFaxPrefix";
    public final static String KEY_FAX_SUFFIX = "keyFaxSuffix";
    public final static String KEY_FAX_DEFAULT_FROM_ADDRESS = "keyFaxDefaultFromAddress";
    public final static String KEY_FAX_DEFAULT_TO_ADDRESS = "keyFaxDefaultToAddress";
    public final static String KEY_FAX_SCAN_RESOLUTION = "keyFaxScanResolution";
    public final static String KEY_FAX_ATTACHMENT_TYPE = "keyFaxAttachmentType";
    public final static String KEY_FAX_ATTACHMENT_TYPE_MULTI = "keyFaxAttachmentTypeMulti";
    public final static String KEY_FAX_DUPLEX = "keyFaxDuplex";
    public final static String KEY_FAX_COLOR = "keyFaxColor";
    public final static String KEY_FAX_ORG_SIZE = "keyFaxOrgSize";
    public final static String KEY_FAX_ORG_TYPE="keyFaxOrgType";

    public String getMappingAttribute();

    /**
     * Every setter in this interface can throw a checked Exception, so a batch of updates can stop
     * partway through.
     */
    public void setMappingAttribute(String mappingAttribute) throws Exception;

    public String getFaxMappingAttribute();

    public void setFaxMappingAttribute(String faxMappingAttribute) throws Exception;

    public String getHomeAddressMappingAttribute();

    public void setHomeAddressMappingAttribute(String homeAddressMappingAttribute) throws Exception;

    public int getFaxScanResolution();

    public void setFaxScanResolution(int scanResolution) throws Exception;

    public int getFaxAttachmentType();

    public void setFaxAttachmentType(int attachmentType) throws Exception;

    public int getFaxAttachmentTypeMultiple();

    public void setFaxAttachmentTypeMultiple(int attachmentTypeMultiple) throws Exception;

    public int getFaxDuplex();

    public void setFaxDuplex(int duplex) throws Exception;

    public int getFaxColor();

    public void setFaxColor(int color) throws Exception;

    public int getFaxOrgSize();

    public void setFaxOrgSize(int orgSize) throws Exception;

    public int getFaxOrgType();

    public void setFaxOrgType(int orgType) throws Exception;

    public String getFaxDefaultFromAddress();

    public void setFaxDefaultFromAddress(String defaultFromAddress) throws Exception;

    public String getFaxDefaultToAddress();

    public void setFaxDefaultToAddress(String defaultToAddress) throws Exception;

    /**
     * The customizing field is an int setting, while the prefix and suffix below are strings.
     */
    public int getFaxCustomzingField();

    public void setFaxCustomzingField(int customzingField) throws Exception;

    public String getFaxPrefix();

    public void setFaxPrefix(String prefix) throws Exception;

    public String getFaxSuffix();

    public void setFaxSuffix(String suffix) throws Exception;
}
