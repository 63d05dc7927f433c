/*
 * Holds the descriptive strings of one bundle, which JAXB fills through the annotated setters from
 * the child elements SymName, Version, Type, ResourceFileName, ConfigFileName and
 * PermissionFileName, and which are read back through the plain getters. The class carries no
 * XmlRootElement annotation, so it maps an element nested inside a larger document rather than a
 * whole document.
 */
package net.obsalio.solutionplatform.ipc.xml;

import javax.xml.bind.annotation.XmlElement;

/**
 * Bundle info xml parsing class
 * 
 */
public class BundleInfoXml 
{	
	/**
	 * Each field stays null until its element appears in the parsed XML; no defaults are applied.
	 */
	private String symName;
	
	private String version;

	private String type;
	
	private String resourceFileName;
	
	private String configFileName;
	
	private String permissionFileName;
	
	public String getConfigFileName()
	{
		return configFileName;
	}

	/**
	 * Property configFileName setter
	 * 
	 * @param configFileName_p 
	 */
	@XmlElement(name="ConfigFileName")
	public void setConfigFileName(String configFileName_p) 
	{
		configFileName = configFileName_p;
	}

	public String getPermissionFileName() 
	{
		return permissionFileName;
	}

	/**
	 * The annotation sits on the setter, so JAXB writes this property through it, and the element
	 * name must match PermissionFileName exactly, including case.
	 */
	@XmlElement(name="PermissionFileName")
	public void setPermissionFileName(String permissionFileName_p) 
	{
		permissionFileName = permissionFileName_p;
	}
	
	public String getResourceFileName()
	{
		return resourceFileName;
	}

	/**
	 * Property resourceFileName setter
	 * 
	 * @param resourceFileName_p 
	 */
	@XmlElement(name="ResourceFileName")
	public void setResourceFileName(String resourceFileName_p) 
	{
		resourceFileName = resourceFileName_p;
	}
	
	public String getSymName()
	{
		return symName;
	}

	/**
	 * Property symName setter
	 * 
	 * @param symName_p 
	 */
	@XmlElement(name="SymName")
	public void setSymName(String symName_p) 
	{
		symName = symName_p;
	}
	
	public String getType()
	{
		return type;
	}

	/**
	 * Property type setter
	 * 
	 * @param type_p 
	 */
	@XmlElement(name="Type")
	public void setType(String type_p) 
	{
		type = type_p;
	}
	
	public String getVersion()
	{
		return version;
	}

	/**
	 * Property version setter
	 * 
	 * @param version_p 
	 */
	@XmlElement(name="Version")
	public void setVersion(String version_p) 
	{
		version = version_p;
	}
	
	/**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
    	StringBuffer sb = new StringBuffer();
    	// Builds a multi-line summary of id, version, type, config file and resource file, ending
    	// with two newlines so consecutive bundles are separated by a blank line; a missing value
    	// prints as the word null.
    	sb.append(
    			"id: " + this.getSymName() 
				+ " version: " + this.getVersion() +"\n"
    			+" type: " + this.getType()
    			+" configFile: " + this.getConfigFileName()+"\n"
    			+" resourceFileName: " + this.getResourceFileName()+"\n"+"\n"  
    			);

	
    	return sb.toString();
    }
}
