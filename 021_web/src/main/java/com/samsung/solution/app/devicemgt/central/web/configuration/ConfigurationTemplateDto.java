package com.samsung.solution.app.devicemgt.central.web.configuration;

import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationTemplate;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;

import java.util.Collection;

/**
 * A device configuration template as the configuration screen shows it: its id and name, and the
 * configuration items with the values it sets.
 */
public class ConfigurationTemplateDto {

    private final Long templateId;
    private final String name;
    private Collection<DeviceConfigurationItem> templateItems;

    public ConfigurationTemplateDto(DeviceConfigurationTemplate template) {
        this.templateId = template.getTemplateId();
        this.name = template.getName();
    }

    public Long getTemplateId() {
        return templateId;
    }

    public String getName() {
        return name;
    }

    public Collection<DeviceConfigurationItem> getTemplateItems() {
        return templateItems;
    }

    public void setTemplateItems(Collection<DeviceConfigurationItem> templateItems) {
        this.templateItems = templateItems;
    }
}
