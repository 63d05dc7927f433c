/*
 * Credentials type with no fields; as an IPropertiesExtension it can go among createUser's custom
 * properties.
 */
package com.samsung.solution.app.usermgt.central.publicapi.authentication;

import com.samsung.solution.app.usermgt.central.publicapi.IAuthenticationCredentials;

public class CustomAuthenticationCredentials implements IAuthenticationCredentials {

    public CustomAuthenticationCredentials() {
    }
}
