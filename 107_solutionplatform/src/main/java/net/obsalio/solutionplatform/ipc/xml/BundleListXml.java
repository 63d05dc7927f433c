/*
 * Wraps a list of bundle descriptions for XML binding, emitting each entry as a repeated "bundle"
 * element. The package-private constructor converts every BundleInfo into a BundleXml. Both
 * getters return the same live collection. setBundle appends one entry per call rather than
 * replacing the list. toString concatenates the entries' own text.
 */
package net.obsalio.solutionplatform.ipc.xml;

import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.xml.bind.annotation.XmlElement;

import net.obsalio.app.bundle.BundleInfo;

public class BundleListXml {

    public BundleListXml() {

    }

    BundleListXml(List<BundleInfo> bundleInfoList_p) {
        this();
        for (BundleInfo bundleInfo : bundleInfoList_p) {
            // Each BundleXml keeps only the symbolic name and version copied from the source
            // BundleInfo.
            bundleList.add(new BundleXml(bundleInfo));
        }
    }

    public Collection<BundleXml> getBundleList() {
        return bundleList;
    }

    /**
     * @return the bundle
     */
    @XmlElement(name = "bundle")
    public Collection<BundleXml> getBundle() {
        return bundleList;
    }

    public void setBundle(BundleXml bundleXml_p) {
        // Adds to the existing entries, so calling this twice yields two bundles.
        bundleList.add(bundleXml_p);
    }

    /**
     * Vector backing store shared by getBundleList and getBundle. It is returned directly, so
     * caller changes show up in later serialization and in toString.
     */
    private Collection<BundleXml> bundleList = new Vector<BundleXml>();

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (BundleXml bundleXml : bundleList) {
            sb.append(bundleXml);
        }
        return sb.toString();
    }
}
