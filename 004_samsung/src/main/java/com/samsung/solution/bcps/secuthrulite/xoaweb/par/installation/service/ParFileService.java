/*
 * Builds the two package formats, i-par and r-par, and writes them to a caller's stream. Each
 * writer loads default properties from a classpath file chosen by the text-viewer flag. It
 * replaces the {1}, {Version} and {Release} placeholders with the bean's server address and the
 * version and release keys. It then hands the result, with the license text, to IParFile or
 * RParFile to write. The i-par path also fills a config.json template and attaches extra resource
 * files named in the properties, while the r-par path can add key=value lines built from the bean.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.par.installation.service;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBKey;
import com.samsung.solution.bcps.secuthrulite.xoaweb.par.installation.bean.BundleInfoBean;
import com.samsung.solution.bcps.secuthrulite.xoaweb.par.par.IParFile;
import com.samsung.solution.bcps.secuthrulite.xoaweb.par.par.RParFile;
import com.samsung.solution.bcps.secuthrulite.xoaweb.par.par.enums.ParProperties;
import com.samsung.solution.bcps.secuthrulite.xoaweb.par.util.BundleUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;

import net.obsalio.ce.logging.Logging;

public final class ParFileService 
{
	private static final String PAR_LISCENSE = "/config/standard_eula.txt";

    private static final String RPAR_PROPERTIES = "config/rpar/app.properties";
    private static final String IPAR_PROPERTIES = "config/ipar/app.properties";
    private static final String IPAR_EXTRA_FILES = "/config/ipar/extrafiles";
    private static final String RPAR_TEXT_PROPERTIES = "config/rpar_text/app.properties";
    private static final String IPAR_TEXT_PROPERTIES = "config/ipar_text/app.properties";
    private static final String IPAR_TEXT_EXTRA_FILES = "/config/ipar_text/extrafiles";

    /**
     * Platform line separator, so each additional-data line ends in "\n" on Unix-like systems and
     * "\r\n" on Windows.
     */
    private static final String LINE_SEPERATOR = System.getProperty("line.separator");

    /**
     * Created eagerly; the class keeps no mutable fields, so every caller shares only the constant
     * paths.
     */
    private static ParFileService instance = new ParFileService();

    private ParFileService()
    {
    }

    public static ParFileService getInstance()
    {
    	return instance;
    }

    /**
     * Writes i-par properties and content to the given stream.
     * 
     * @param os output stream
     * @param bean application bean
     */
    public void writeIpar(final OutputStream os, final BundleInfoBean bean, boolean bSSL, boolean bTextViewer)
    throws IOException
    {
    	Properties defaultValueProperties = null;
    	
    	// The same flag later picks the matching extra-files folder and config.json, so all three
    	// stay from one set.
    	if(bTextViewer)
    		defaultValueProperties = BundleUtil.loadPropertyFile(IPAR_TEXT_PROPERTIES);
    	else
    		defaultValueProperties = BundleUtil.loadPropertyFile(IPAR_PROPERTIES);
    	
    	// initialize content properties
    	Properties properties = buildIparProperties(defaultValueProperties, bean,
    			bTextViewer ? IPAR_TEXT_EXTRA_FILES : IPAR_EXTRA_FILES);
        InputStream inputStream = null;
        InputStream inputStreamLicense = null;
        try
        {
    		String configData = "";
    		StringBuffer buf = new StringBuffer();
    		int readInt;
    		
    		if(bTextViewer){
                inputStream = getClass().getResourceAsStream("/config/ipar_text/config.json");
    		} else {
                inputStream = getClass().getResourceAsStream("/config/ipar/config.json");
    		}
            	
        	// available() is only an estimate of readable bytes, logged for diagnosis; it is not
        	// used as a length.
        	Logging.printv(40000, "[SPP_XOAWeb] writeIpar - " + (inputStream!=null? inputStream.available():"is null."));
                
            if(inputStream!=null) {
                // Reads one byte per call and appends it as one char with no charset decoding, so
                // byte 0x41 becomes 'A'. If the resource is missing, configData stays empty and
                // the replacements below change nothing.
                while(true)
                {
                    readInt = inputStream.read();
                    if(readInt == -1) {
                    	configData = buf.toString();
                        break;
                    }
                    buf.append(String.valueOf((char)readInt));
                }
            }
            
            // Here every occurrence of each of the three placeholders is replaced, unlike
            // updatePropertyFile, which handles one placeholder kind per value.
            configData = configData.replace("{1}", bean.getServerAddress());
            configData = configData.replace("{Version}", SecuThruMIBKey.SECUTHRU_VERSION.getKey());
            configData = configData.replace("{Release}", SecuThruMIBKey.SECUTHRU_RELEASE.getKey());
            inputStreamLicense = getClass().getResourceAsStream(PAR_LISCENSE);
                
            // save i-par
            IParFile iparFile = new IParFile(properties, configData, inputStreamLicense, bSSL);
            iparFile.toParFile(os);
        } finally {
            if(inputStream != null) {
                inputStream.close();
            }
            if(inputStreamLicense != null) {
                inputStreamLicense.close();
            }
        }
    }

    /**
     * Writes r-par properties and content to the given stream.
     * 
     * @param os output stream
     * @param bean app bean
     */
    public void writeRpar(final OutputStream os, final BundleInfoBean bean, Boolean isPostdata, boolean bSSL, boolean bTextViewer)
    throws IOException
    {
    	Properties defaultValueProperties = null;
    	
    	if(bTextViewer)
    		defaultValueProperties = BundleUtil.loadPropertyFile(RPAR_TEXT_PROPERTIES);
    	else
    		defaultValueProperties = BundleUtil.loadPropertyFile(RPAR_PROPERTIES);

        // initialize properties
        Properties properties = buildRparProperties(defaultValueProperties, bean);
        
        // initialize content data
        String additionalData = null;
        // The Boolean is unboxed, so a null argument throws NullPointerException; when false, null
        // additional data is passed on.
        if(isPostdata)
        {
        	additionalData = buildAdditionalRparData(bean);
        }
        // initialize license agreement
        InputStream inputStream = null;
        try
        {
        	inputStream = getClass().getResourceAsStream(PAR_LISCENSE);
                
            RParFile rparFile = new RParFile(properties, additionalData, inputStream, bSSL);
            rparFile.toParFile(os);
        } finally {
            if(inputStream != null) {
                inputStream.close();
            }
        }

    }

    ///////////////////////////////////////////////////////////////////////////
    // private methods
    ///////////////////////////////////////////////////////////////////////////

    private Properties buildRparProperties(final Properties properties, BundleInfoBean bean)
    {
        // The loaded properties become defaults, so returnedItem has no entries of its own.
        // getProperty falls through to the defaults object, which the next line edits in place, so
        // substituted values show through getProperty but not through get or entrySet on
        // returnedItem.
        final Properties returnedItem = new Properties(properties);
        updatePropertyFile(properties, bean);

        return returnedItem;
    }

    /**
     * Creates r-par additional data.
     * 
     * @param bean application bean
     * @return the additional data as key=value lines
     */
    private String buildAdditionalRparData(final BundleInfoBean bean)
    {
        final StringBuilder returnedItem = new StringBuilder();
        
        // Fixed key order with fixed RequiresAuthentication=false; the schema is lower-cased, so
        // "HTTPS" is written as "https".
        returnedItem.append(ParProperties.APPLICATION_NAME.getParamValue()).append("=" + bean.getName())
                    .append(LINE_SEPERATOR);
        returnedItem.append(ParProperties.APPLICATION_URL.getParamValue()).append("=" + bean.getUrl())
                    .append(LINE_SEPERATOR);
        returnedItem.append(ParProperties.APPLICATION_SCHEMA.getParamValue()).append("=" + bean.getSchema().toLowerCase())
                    .append(LINE_SEPERATOR);
        returnedItem.append("RequiresAuthentication=false")
                    .append(LINE_SEPERATOR);
        returnedItem.append("processId=" + bean.getProcessId())
                	.append(LINE_SEPERATOR);

        return returnedItem.toString();
    }

    private Properties buildIparProperties(Properties properties, BundleInfoBean bean, String extraFilesDir)
    throws IOException
    {
        // putAll copies the entries as its own, so get, used by addExtraFiles, sees them and the
        // loaded defaults are left unchanged.
        final Properties returnedItem = new Properties();
        returnedItem.putAll(properties);

        updatePropertyFile(returnedItem, bean);
        addExtraFiles(returnedItem, bean, extraFilesDir);

        return returnedItem;
    }

    /**
     * Adds extra files to the i-par. Files are loaded from JAR itself.
     * 
     * @param returnedItem the properties to related to the addExtraFiles method
     * @param bean The BundleInfoBean
     */
    private void addExtraFiles(final Properties returnedItem, final BundleInfoBean bean, final String extraFilesDir)
    {
        // Read with get, so only the object's own entries count, which buildIparProperties ensures
        // by copying; with no resource path, nothing is added.
        final String resourcePath = (String)returnedItem.get(ParProperties.APPLICATION_RESOURCE_PATH
                                                         .getParamValue());
        
        if(resourcePath != null)
        {
			final Map<String, InputStream> extraFiles = new HashMap<>();

			// For "a.png,b.js" this gives keys "a.png" and "b.js", loaded from extraFilesDir +
			// "/a.png" and so on. Names are not trimmed, and a missing resource is stored as a
			// null value.
			final String[] resources = resourcePath.split(",");
			String resource;
			
			// load & save extra files resources
			for(int i = 0; i < resources.length; ++i)
			{
				resource = resources[i];
				extraFiles.put(resource,
						getClass().getResourceAsStream(extraFilesDir + "/" + resource));
			}
			
			// Stored as a non-String value, so getProperty on this key returns null and readers
			// must use get.
			returnedItem.put(ParProperties.EXTRA_FILES.getParamValue(), extraFiles);
        }
    }
    
    private void updatePropertyFile(Properties properties,BundleInfoBean bean ){
    	
		// Replacements are gathered first and written back after the scan, so the loop over
		// entrySet only reads the table. Only the object's own entries are scanned, not its
		// defaults.
		Map<Object, Object> fixPropertiesMap = new HashMap<>();
		Iterator<Entry<Object, Object>> iter = properties.entrySet().iterator();
		while(iter.hasNext()){
			Entry<Object, Object> item = iter.next();
			try {
				// A non-String value throws ClassCastException here, which the catch below
				// swallows, leaving that entry unchanged.
				String value = (String) item.getValue();
				if(value.contains("{1}"))
					fixPropertiesMap.put(item.getKey(), value.replace("{1}", bean.getServerAddress()));
				else if(value.contains("{Version"))
					fixPropertiesMap.put(item.getKey(), value.replace("{Version}", SecuThruMIBKey.SECUTHRU_VERSION.getKey() ));
				else if(value.contains("{Release}"))
					fixPropertiesMap.put(item.getKey(), value.replace("{Release}", SecuThruMIBKey.SECUTHRU_RELEASE.getKey() ));
			} catch ( Exception e) {
				// if item is not string
			}
		}
		Iterator<Entry<Object,Object>> setIter = fixPropertiesMap.entrySet().iterator();
		while(setIter.hasNext()){
			Entry<Object, Object> item = setIter.next();
			// Put overwrites each key's original value with its substituted one.
			properties.put(item.getKey(), item.getValue());
		}
    }
}
