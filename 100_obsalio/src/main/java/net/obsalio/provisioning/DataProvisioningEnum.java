/*
 * Kinds of provisioning work; Cleanup is the only kind defined.
 */
package net.obsalio.provisioning;

public enum DataProvisioningEnum {
	
	Cleanup;
}
