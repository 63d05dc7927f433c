/*
 * Builds IPar and RPar package files for the web application and writes them to a stream the
 * caller supplies and closes. Both paths load default properties from the standard or text-viewer
 * config, then replace each "{1}" placeholder in the values with the bundle's server address. The
 * IPar path also reads config.json with the same substitution and attaches a map of extra resource
 * streams. Both paths then pass the properties and the license stream to IParFile or RParFile,
 * which does the writing. The single shared instance keeps no per-call state; every method works
 * only on its arguments and locals.
 */
package com.samsung.solution.bcps.usagetracker.xoaweb.par;

import com.samsung.solution.bcps.usagetracker.xoaweb.enums.EParProperties;
import com.samsung.solution.bcps.usagetracker.xoaweb.settings.XOAWebUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;

public final class MakeParFile {



    /**
     * The license resource is read from the classpath for both kinds of file.
     */
    private static final String PAR_LISCENSE = "/config/standard_eula.txt";
    private static final String RPAR_PROPERTIES = "config/rpar/app.properties";
    private static final String IPAR_PROPERTIES = "config/ipar/app.properties";
    private static final String IPAR_EXTRA_FILES = "/config/ipar/extrafiles";
    // "text" variants are used for the text viewer
    private static final String RPAR_TEXT_PROPERTIES = "config/rpar_text/app.properties";
    private static final String IPAR_TEXT_PROPERTIES = "config/ipar_text/app.properties";
    private static final String IPAR_TEXT_EXTRA_FILES = "/config/ipar_text/extrafiles";

    /**
     * Platform line separator, used only to end the lines of the extra RPar data.
     */
    private static final String LINE_SEPERATOR = System.getProperty("line.separator");

    /**
     * Created eagerly; the class has no mutable fields, so every caller shares this one object.
     */
    private static MakeParFile instance = new MakeParFile();

    private MakeParFile() {
    }

    public static MakeParFile getInstance() {
        return instance;
    }


    /**
     * Picks the text-viewer or standard defaults and config.json by bTextViewer, and passes bSSL
     * through unchanged. If the license resource is missing, nothing is written to os and no
     * exception is raised.
     */
    public void makeIParFile(OutputStream os, BundleInfo bean, boolean bSSL, boolean bTextViewer) throws IOException {
        Properties defaultValueProperties = null;
        if(bTextViewer){
            defaultValueProperties = XOAWebUtil.loadPropertyFile(IPAR_TEXT_PROPERTIES);
        }else{
            defaultValueProperties = XOAWebUtil.loadPropertyFile(IPAR_PROPERTIES);
        }


        Properties properties = buildIparProperties(defaultValueProperties, bean,
                bTextViewer ? IPAR_TEXT_EXTRA_FILES : IPAR_EXTRA_FILES);

        InputStream inputStream = null;
        InputStream inputStreamLicense = null;

        try {
            // Stays empty when config.json is not found, and the IPar file is still built with
            // empty config data.
            String configData = "";
            StringBuffer buf = new StringBuffer();

            if(bTextViewer){
                inputStream = getClass().getResourceAsStream("/config/ipar_text/config.json");
            }else{
                inputStream = getClass().getResourceAsStream("/config/ipar/config.json");
            }

            if (null != inputStream) {
                // Reads one byte at a time until read() returns -1, and appends each byte as a
                // single char.
                while (true) {
                    int readInt = inputStream.read();
                    if( readInt == -1 ) {
                        break;
                    }
                    buf.append(String.valueOf((char) readInt));
                }
                configData = buf.toString();
                // String.replace substitutes every "{1}" in the JSON, not just the first.
                configData = configData.replace("{1}", bean.getServerAddress());

            }

            inputStreamLicense = getClass().getResourceAsStream(PAR_LISCENSE);
            if (inputStreamLicense != null) {
                IParFile iparFile = new IParFile(properties, configData, inputStreamLicense, bSSL);
                iparFile.toParFile(os);
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (inputStreamLicense != null) {
                inputStreamLicense.close();
            }
        }
    }

    /**
     * With isPostdata true, key=value lines describing the bundle go to RParFile; otherwise that
     * argument is null. The license stream is handed over even when the resource lookup returned
     * null.
     */
    public void makeRParFile(OutputStream os, BundleInfo bean, Boolean isPostdata, boolean bSSL, boolean bTextViewer) throws IOException {

        Properties defaultValueProperties = null;
        if(bTextViewer){
            defaultValueProperties = XOAWebUtil.loadPropertyFile(RPAR_TEXT_PROPERTIES);
        }else{
            defaultValueProperties = XOAWebUtil.loadPropertyFile(RPAR_PROPERTIES);
        }

        Properties properties = buildRparProperties(defaultValueProperties, bean);
        String additionalData = null;
        if (isPostdata) {
            additionalData = buildAdditionalRparData(bean);
        }

        InputStream inputStream = null;
        try {

            inputStream = getClass().getResourceAsStream(PAR_LISCENSE);
            RParFile rparFile = new RParFile(properties, additionalData, inputStream, bSSL);
            rparFile.toParFile(os);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    private Properties buildRparProperties(Properties properties, BundleInfo bean) {
        Properties returnedItem = new Properties(properties);
        updatePropertyFile(properties, bean);
        return returnedItem;
    }

    /**
     * Produces five lines, for example "RequiresAuthentication=false" and "processId=" plus the
     * id. The first three keys come from EParProperties, and the schema value is lower-cased.
     */
    private String buildAdditionalRparData(BundleInfo bean) {
        StringBuilder returnedItem = new StringBuilder();
        returnedItem.append(EParProperties.APPLICATION_NAME.getParamValue()).append("=" + bean.getName()).append(LINE_SEPERATOR);
        returnedItem.append(EParProperties.APPLICATION_URL.getParamValue()).append("=" + bean.getUrl()).append(LINE_SEPERATOR);
        returnedItem.append(EParProperties.APPLICATION_SCHEMA.getParamValue()).append("=" + bean.getSchema().toLowerCase()).append(LINE_SEPERATOR);
        returnedItem.append("RequiresAuthentication=false").append(LINE_SEPERATOR);
        returnedItem.append("processId=" + bean.getProcessId()).append(LINE_SEPERATOR);
        return returnedItem.toString();
    }

    /**
     * putAll copies the loaded defaults into a new object, so the substitutions below don't touch
     * the source Properties. Substitution runs before addExtraFiles, so the resource-path list has
     * its placeholders replaced before it is split.
     */
    private Properties buildIparProperties(Properties properties, BundleInfo bean, String extraFilesDir) throws IOException {
        Properties returnedItem = new Properties();
        returnedItem.putAll(properties);
        updatePropertyFile(returnedItem, bean);
        addExtraFiles(returnedItem, bean, extraFilesDir);
        return returnedItem;
    }

    /**
     * The resource-path property is a comma-separated list; "a.png,b.css" gives two map entries
     * keyed "a.png" and "b.css". Names are not trimmed, and this method never closes the streams
     * it opens.
     */
    private void addExtraFiles(Properties returnedItem, BundleInfo bean, String extraFilesDir) {
        String res = (String)returnedItem.get(EParProperties.APPLICATION_RESOURCE_PATH.getParamValue());
        if(res != null){
            Map<String, InputStream> extraFiles = new HashMap<String, InputStream>();
            String[] resources = res.split(",");
            for(String resource: resources) {
                // The extra-files folder of the viewer, text or not; a missing
                // resource stores a null stream, which is then skipped.
                extraFiles.put(resource, getClass().getResourceAsStream(extraFilesDir + "/" + resource));
            }
            // Stored under the EXTRA_FILES key as a Map value, not a String; updatePropertyFile
            // would skip it because the String cast fails.
            returnedItem.put(EParProperties.EXTRA_FILES.getParamValue(), extraFiles);
        }
    }

    /**
     * Works in two passes: matching entries are gathered into fixPropertiesMap, then written back
     * after the loop, so the table is not changed while its entry set is iterated.
     */
    private void updatePropertyFile(Properties properties, BundleInfo bean) {
        Map<Object, Object> fixPropertiesMap = new HashMap<Object, Object>();
        Iterator<Entry<Object, Object>> iter = properties.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Object, Object> item = iter.next();
            try {
                // A non-String value makes this cast throw, and the empty catch skips that entry.
                String value = (String) item.getValue();
                if (value.contains("{1}")) {
                    fixPropertiesMap.put(item.getKey(), value.replace("{1}", bean.getServerAddress()));
                }
            } catch (Exception exc) {
            }
        }

        for(Entry<Object, Object> item : fixPropertiesMap.entrySet()) {
            properties.put(item.getKey(), item.getValue());
        }
    }
}
