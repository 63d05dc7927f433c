/*
 * Describes one bundle as two XML attributes, symbolicName and version. The package-private
 * constructor fills them from a BundleInfo's metadata, and the annotated setters let XML binding
 * fill them when reading.
 */
package net.obsalio.solutionplatform.ipc.xml;

import javax.xml.bind.annotation.XmlAttribute;

import net.obsalio.app.bundle.BundleInfo;
import net.obsalio.app.bundle.EBundleInfoKey;

public class BundleXml {

    public BundleXml() {
    
    }

    BundleXml(BundleInfo bundleInfo_p) {
        this();
        // Only the SYMNAME and VERSION metadata keys are read; any other metadata on the
        // BundleInfo is not carried over.
        this.symbolicName = bundleInfo_p.getMetaInfo(EBundleInfoKey.SYMNAME);
        this.version = bundleInfo_p.getMetaInfo(EBundleInfoKey.VERSION);
    }


    /**
     * @return the symbolicName
     */
    public String getSymbolicName() {
        return symbolicName;
    }

    /**
     * @param symbolicName_p
     *            the symbolicName to set
     */
    @XmlAttribute(name = "symbolicName")
    public void setSymbolicName(String symbolicName_p) {
        this.symbolicName = symbolicName_p;
    }

    /**
     * @return the version
     */
    public String getVersion() {
        return version;
    }

    /**
     * @param version_p
     *            the version to set
     */
    @XmlAttribute(name = "version")
    public void setVersion(String version_p) {
        this.version = version_p;
    }

    private String symbolicName;
    private String version;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Gives two indented lines, for example " symbolicName: a.b\n version: 1.0\n". A missing
        // value prints as "null".
        sb.append(" symbolicName: " + getSymbolicName() + "\n");
        sb.append(" version: " + getVersion() + "\n");
        return sb.toString();
    }

}
