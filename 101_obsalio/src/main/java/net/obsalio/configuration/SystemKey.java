package net.obsalio.configuration;

/**
 * These are the names of parameter recognized by the system container.<br>
 *
 */
public final class SystemKey {
    
    /* Device """""""""""""""""""""""""""""""""""""""""""""""""*/
    
    /**
     * Actual name of the device model. Typically a whole name. 
     */
    public static final String DEVICE_MODELNAME = "model.name";
    
    /**
     * Series of the device model. 
     */
    public static final String DEVICE_MODELSERIES = "model.series";
    
    /**
     * Product ID of the device model. 
     */
    public static final String DEVICE_PRODUCTID = "model.productID";
    
    /**
     * Device ID of the device. 
     */
    public static final String DEVICE_DEVICEID = "device.deviceID";
    
    /**
     * Serial number of the device. 
     */
    public static final String DEVICE_SERIALNUMBER = "device.serialNumber";
    
    /**
     * Country setting of the device. 
     */
    public static final String DEVICE_COUNTRY = "device.countryCode";
    
    /**
     * Language setting of the device. 
     */
    public static final String DEVICE_LANGUAGE = "device.languageCode";
    
    /**
     * Details about the system block. 
     */
    public static final String DEVICE_SYSTEM_BLOCK = "device.systemBlock";

    
    /* LUI ----------------------------------------------------*/
    
    /**
     * Type of LUI. 
     */
    public static final String LUI_TYPE = "lui.type";
    
    /**
     * LUI width in pixels. 
     */
    public static final String LUI_WIDTH_PIXELS = "lui.graphical.widthPixels";
    
    /**
     * LUI height in pixels. 
     */
    public static final String LUI_HEIGHT_PIXELS = "lui.graphical.heightPixels";
    
    /**
     * Nominal LUI size in in centinches. 
     */
    public static final String LUI_NOMINAL_SIZE_CENTINCHES = "lui.graphical.nominalSizeCentinches";
    
    
    /* STORAGE ------------------------------------------------*/
    
    /**
     * Size of internal RAM in mega byte. 
     */
    public static final String STORAGE_RAM_SIZE_MB = "storage.ram.totalSizeMB";
    
    /**
     * Size of internal nvRAM in mega byte. 
     */
    public static final String STORAGE_NVRAM_SIZE_MB = "storage.nvram.totalSizeMB";
                
    /**
     * Size of all secondary storage devices combined in mega byte. 
     */
    public static final String STORAGE_SECONDARY_TOTAL_MB = "storage.secondary.totalSizeMB";
    
    /**
     * Type of all secondary storage devices. 
     */
    public static final String STORAGE_SECONDARY_TYPES = "storage.secondary.types";
    
    /**
     * Size of all secondary storage devices of type SD in mega byte. 
     */
    public static final String STORAGE_SECONDARY_SD_TOTAL_MB = "storage.secondary.sd.totalSizeMB";
    
    /**
     * Size of all secondary storage devices of type HDD in mega byte. 
     */
    public static final String STORAGE_SECONDARY_HDD_TOTAL_MB = "storage.secondary.hdd.totalSizeMB";

    
    /* NETWORK """"""""""""""""""""""""""""""""""""""""""""""""*/
    
    /**
     * Prefix for all network interfaces. 
     */
    public static final String NETWORK_PREFIX = "network.settings";
    
    /**
     * IP address of the device on the relevent network interface. 
     */
    public static final String NETWORK_IPADDRESS = "network.ipaddress";

    
    /**
     * Intend is to expose only the static content of this class.
     */
    private SystemKey(){
    }        
}
