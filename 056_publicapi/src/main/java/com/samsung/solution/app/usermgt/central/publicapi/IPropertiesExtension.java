/*
 * Empty marker interface; its implementations are what createUser accepts as custom properties.
 */
package com.samsung.solution.app.usermgt.central.publicapi;

public interface IPropertiesExtension {
}
