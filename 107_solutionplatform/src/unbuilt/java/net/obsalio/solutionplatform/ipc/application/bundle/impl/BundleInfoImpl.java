/*
 * Holds the metadata of one bundle belonging to an application in a key map holding symbolic name,
 * version and type. The map can be filled from a bundle-info XML entry, a bundle XML entry or an
 * installed OSGi Bundle. Symbolic name and version identify the bundle, both for equals and
 * hashCode and for looking up the live bundle through OsgiUtils. Only the BundleInfoXml
 * constructor sets the config and resource file names; the other constructors leave them null.
 */
package net.obsalio.solutionplatform.ipc.application.bundle.impl;

import java.util.Hashtable;
import java.util.Map;

import net.obsalio.app.bundle.EBundleInfoKey;
import net.obsalio.app.bundle.EBundleInfoType;
import net.obsalio.ext.app.application.IApplication;
import net.obsalio.solutionplatform.ipc.application.ApplicationImpl;
import net.obsalio.solutionplatform.ipc.application.bundle.IBundleInfo;
import net.obsalio.solutionplatform.ipc.xml.BundleInfoXml;
import net.obsalio.solutionplatform.ipc.xml.BundleXml;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.osgi.framework.Bundle;

/**
 * 
 * Class to represent a bundle in an application (created by the bundle xml).
 */
public class BundleInfoImpl implements IBundleInfo
{

    /**
     * Hashtable rejects null values, so every put here, including the setters, throws
     * NullPointerException when given null.
     */
    private Map<EBundleInfoKey, String> metaInfoMap;

    private IApplication application;

    protected String configFileName;

    protected String resourceFileName;

    /**
     * The public constructors share this for storing the application and creating the empty map.
     */
    private BundleInfoImpl(IApplication application_p)
    {
        this.application = application_p;
        this.metaInfoMap = new Hashtable<EBundleInfoKey, String>();
    }

    public BundleInfoImpl(IApplication application_p, BundleInfoXml bundleInfoXml_p)
    {
        this(application_p);

        // Each XML getter used in these puts must return non-null, or the Hashtable throws
        // NullPointerException.
        this.metaInfoMap.put(EBundleInfoKey.TYPE, bundleInfoXml_p.getType());
        this.metaInfoMap.put(EBundleInfoKey.SYMNAME, bundleInfoXml_p.getSymName());
        this.metaInfoMap.put(EBundleInfoKey.VERSION, bundleInfoXml_p.getVersion());
        this.configFileName = bundleInfoXml_p.getConfigFileName();
        this.resourceFileName = bundleInfoXml_p.getResourceFileName();
    }

    /**
     * No TYPE entry is stored here, so getMetaInfo(TYPE) returns null and toString shows the type
     * as null.
     */
    public BundleInfoImpl(IApplication application_p, BundleXml bundleXml_p)
    {
        this(application_p);

        this.metaInfoMap.put(EBundleInfoKey.SYMNAME, bundleXml_p.getSymbolicName());
        this.metaInfoMap.put(EBundleInfoKey.VERSION, bundleXml_p.getVersion());
    }

    /**
     * The version is read from the manifest header. A bundle without a Bundle-Version header
     * stores no VERSION entry, so getVersion returns null.
     */
    public BundleInfoImpl(IApplication application_p, Bundle bundle_p)
    {
        this(application_p);

        this.metaInfoMap.put(EBundleInfoKey.SYMNAME, bundle_p.getSymbolicName());
        String version = (String)bundle_p.getHeaders().get("Bundle-Version");
        // The null check is required because Hashtable.put does not accept a null value.
        if (version != null)
            this.metaInfoMap.put(EBundleInfoKey.VERSION, version);
        this.metaInfoMap.put(EBundleInfoKey.TYPE, EBundleInfoType.NormalBundle.toString());
    }

    @Override
    public IApplication getApplication()
    {
        return this.application;
    }

    @Override
    public String getMetaInfo(EBundleInfoKey key)
    {
        return this.metaInfoMap.get(key);
    }

    @Override
    public Bundle getOsgiBundle()
    {
        return OsgiUtils.getBundle(getSymbolicName(), getVersion());
    }

    @Override
    public String getSymbolicName()
    {
        return getMetaInfo(EBundleInfoKey.SYMNAME);
    }
    
    

    @Override
    public String getResourceFileName()
    {
        return this.resourceFileName;
    }

    @Override
    public String getConfigFile()
    {
        return this.configFileName;
    }

    @Override
    public String getVersion()
    {
        return getMetaInfo(EBundleInfoKey.VERSION);
    }
    

    /** Same as getOsgiBundle */
    public Bundle getBundle()
    {
        // This reads the map directly, so a subclass overriding getSymbolicName or getVersion
        // changes getOsgiBundle but not this method.
        return OsgiUtils.getBundle(metaInfoMap.get(EBundleInfoKey.SYMNAME), metaInfoMap.get(EBundleInfoKey.VERSION));

    }

    public void setSymbolicName(String symbolicName_p)
    {
        this.metaInfoMap.put(EBundleInfoKey.SYMNAME, symbolicName_p);
    }

    public void setVersion(String version_p)
    {
        this.metaInfoMap.put(EBundleInfoKey.VERSION, version_p);
    }

    public String getInstallPath()
    {
        // The cast throws ClassCastException if the application is not an ApplicationImpl.
        return ((ApplicationImpl)this.application).getInstallDir();
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean retVal = false;
        if (this == obj)
            retVal = true;
        else if (obj instanceof IBundleInfo)
        {
            IBundleInfo bundleInfo = (IBundleInfo)obj;
            // Equality holds against any IBundleInfo with the same symbolic name and version,
            // compared null-safely, so two entries that both lack a version are equal; type,
            // application and file names are ignored.
            if (ObjectUtils.equals(bundleInfo.getSymbolicName(), this.getSymbolicName()) && ObjectUtils.equals(bundleInfo.getVersion(), this.getVersion()))
                retVal = true;
        }

        return retVal;
    }

    @Override
    public int hashCode()
    {
        // This uses the same two fields as equals; for example, a name hashing to h with a null
        // version gives h*31+0.
        int result = ObjectUtils.hashCode(getSymbolicName());
        result = result * 31 + ObjectUtils.hashCode(getVersion());
        return result;
    }

    @Override
    public String toString()
    {
        // The short prefix style yields, for example,
        // "BundleInfoImpl[symbolicName=a,version=1.0,type=null]".
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).append("symbolicName", this.getMetaInfo(EBundleInfoKey.SYMNAME))
                .append("version", this.getMetaInfo(EBundleInfoKey.VERSION)).append("type", this.getMetaInfo(EBundleInfoKey.TYPE)).toString();
    }
}
