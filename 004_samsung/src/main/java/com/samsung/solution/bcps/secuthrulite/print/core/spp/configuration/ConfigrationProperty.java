package com.samsung.solution.bcps.secuthrulite.print.core.spp.configuration;

/**
 * This class is used to define the default values of Bundle Configuration.
 * When we need to call the bundle configuration and if there is no value, we will get the value from here.
 */
public enum ConfigrationProperty {
	/**
	 * Default values are kept as strings so toString can stand in for an empty bundle value;
	 * toInteger parses them and would throw on a non-numeric default.
	 */
	CONNECTION_TIMEOUT ("2"),
	OPERATION_TIMEOUT  ("5");
	
	private final String value;
	
    ConfigrationProperty(String value) {
        this.value = value;
    }
    
    @Override
    public String toString() {
        return value;
    }
    
    public int toInteger() {
        return Integer.parseInt(value);
    }
}
