/*
 * Holds one bundle's descriptor: symbolic name, version, type, and the names of its resource,
 * configuration and permission files. Each field maps to an XML element through its setter
 * annotation, and the public no-argument constructor lets the binding create instances. toString
 * gives a multi-line summary.
 */
package net.obsalio.solutionplatform.ipc.xml;

import javax.xml.bind.annotation.XmlElement;

public class BundleInfoXml {

    /**
     * Every field stays null until its setter runs, so a descriptor without an element leaves that
     * getter returning null.
     */
    private String symName;
    private String version;
    private String type;
    private String resourceFileName;
    private String configFileName;
    private String permissionFileName;

    public BundleInfoXml() {

    }

    public String getConfigFileName() {
        return configFileName;
    }

    @XmlElement(name = "ConfigFileName")
    public void setConfigFileName(String configFileName_p) {
        this.configFileName = configFileName_p;
    }

    public String getPermissionFileName() {
        return permissionFileName;
    }

    @XmlElement(name = "PermissionFileName")
    public void setPermissionFileName(String permissionFileName_p) {
        this.permissionFileName = permissionFileName_p;
    }

    public String getResourceFileName() {
        return resourceFileName;
    }

    @XmlElement(name = "ResourceFileName")
    public void setResourceFileName(String resourceFileName_p) {
        this.resourceFileName = resourceFileName_p;
    }

    public String getSymName() {
        return symName;
    }

    @XmlElement(name = "SymName")
    public void setSymName(String symName_p) {
        this.symName = symName_p;
    }

    public String getType() {
        return type;
    }

    @XmlElement(name = "Type")
    public void setType(String type_p) {
        this.type = type_p;
    }

    public String getVersion() {
        return version;
    }

    @XmlElement(name = "Version")
    public void setVersion(String version_p) {
        this.version = version_p;
    }

    @Override
    public String toString() {
        // Output looks like "id: x version: 1\n type: t configFile: c\n resourceFileName: r\n\n".
        // The permission file name is not part of this text.
        StringBuffer sb = new StringBuffer();
        sb.append("id: " + getSymName() + " version: " + getVersion() + "\n type: " + getType() + " configFile: " + getConfigFileName()
                + "\n resourceFileName: " + getResourceFileName() + "\n\n");
        return sb.toString();
    }

}
