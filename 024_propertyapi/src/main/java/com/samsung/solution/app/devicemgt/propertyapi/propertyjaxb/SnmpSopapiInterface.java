package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import java.util.List;

/**
 * Common accessors of SNMP sopapi field and reference objects
 **/
public interface SnmpSopapiInterface {

    public String getPluginName();

    /**
     * Each implementation returns exactly one OID, built by joining two parts with a dot.
     */
    public List<String> getOids();

    public String getSopapiName();

    public String getSopapiSecondName();
}
