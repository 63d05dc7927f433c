/*
 * Marker type for credentials; extending IPropertiesExtension lets them go among createUser's
 * custom properties.
 */
package com.samsung.solution.app.usermgt.central.publicapi;

public interface IAuthenticationCredentials extends IPropertiesExtension {
}
