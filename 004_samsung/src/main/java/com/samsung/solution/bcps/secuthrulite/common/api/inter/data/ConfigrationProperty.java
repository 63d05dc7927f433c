/*
 * Holds two timeout defaults as text; toString returns the text unchanged and toInteger parses it
 * to an int.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.data;

public enum ConfigrationProperty 
{
	CONNECTION_TIMEOUT("2"), OPERATION_TIMEOUT("5");
		
	private final String value;
	
	private ConfigrationProperty( String value ) {
		this.value=value;
	}
	
	public String toString()
	{
		return this.value;
	}
	public int toInteger()
	{
		return Integer.parseInt( this.value );
	}
}
