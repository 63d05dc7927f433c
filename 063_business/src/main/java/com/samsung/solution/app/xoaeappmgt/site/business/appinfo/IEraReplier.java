/*
 * Declares two lookups keyed by an HttpDeviceIntendedMessage: the username-and-password
 * credentials, and the base URI string, for that message.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.appinfo;

import com.samsung.dpd.syncthru.eam.era.UsernamePasswordCredentials;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.HttpDeviceIntendedMessage;

public interface IEraReplier {
    public UsernamePasswordCredentials getCredentials(HttpDeviceIntendedMessage message);

    public String getBaseUri(HttpDeviceIntendedMessage message);
}
