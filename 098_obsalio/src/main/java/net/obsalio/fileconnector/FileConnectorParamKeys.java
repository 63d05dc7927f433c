package net.obsalio.fileconnector;

/**
 * a list of fileConnector params keys  
 *
 */

public interface FileConnectorParamKeys{
	/**
	 * special key has to submit to the ConnectorParam Map, The content is URI.
	 * If used by the implementing FileConnector, the input stream file 
	 * location <b>must</b> be onverridden.
	 * Any file connector capable to read and write data
	 * <b>must</b> support this value and respect it when this
	 * key is associated to a value different than null.	 
	 * The value is intended whatever has been declared from the FileConnector
	 * getScheme() method, and all the other values determined by the implementing
	 * engine.
	 * ex: "file:///gbMemeoryRootDir"
	 */
	public String FILELOCATIONURI=  "FileLocationUri";
	
	/**
	 * special key has to submit to the ConnectorParam Map, The content is Integer.
	 * represent the connectionTimeout Value 
	 */
	public String CONNECTIONTIMEOUT=  "ConnectionTimeout";
}
