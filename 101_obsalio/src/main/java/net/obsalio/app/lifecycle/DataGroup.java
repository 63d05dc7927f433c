package net.obsalio.app.lifecycle;

/**
 * Data groups that can be passed as data clear attributes.
 */
public enum DataGroup implements DataClearAttribute {
    
    /**
     * EngineData : Engine Data. Documents, job information, etc. Data that
     * requires NV memory.
     */
    EngineData, 
    /**
     * NetworkData : Network Related Data. client names, network config, etc.
     * Application specific data requires NV memory.
     */
    NetworkData,
    
    /**
     * FaxData : Fax Application Related Data.
     */
    FaxData,
    
    /**
     * ApplicationData : Other application data.
     */
    ApplicationData,
    
    /**
     * The lone semicolon ends the constant list after the trailing comma, so new groups can be
     * appended above it without touching other lines.
     */
    ;
}
