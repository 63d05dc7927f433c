/*
 * Carries an application's id, vendor id and version through Lombok-generated getters and setters,
 * and turns them into an ApplicationIdentificator on request.
 */
package com.samsung.solution.app.xoahappmgt.central.web.manager.model;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PluginTokenDTO {
    private String appId;
    private String vendorId;
    private String version;

    /**
     * Each call builds a new identificator and copies the three current field values into it.
     */
    public ApplicationIdentificator createApplicationIdentificator() {
        ApplicationIdentificator ai = new ApplicationIdentificator();
        ai.setAppId(appId);
        ai.setVendorId(vendorId);
        ai.setVersion(version);
        return ai;
    }
}
