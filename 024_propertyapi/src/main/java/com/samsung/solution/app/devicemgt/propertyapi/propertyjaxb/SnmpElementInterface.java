/*
 * Gives read access to an element's MIB name, OID and comment.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

public interface SnmpElementInterface {
	public String getMibName();
	public String getMibOid();
	public String getMibComment();
}
