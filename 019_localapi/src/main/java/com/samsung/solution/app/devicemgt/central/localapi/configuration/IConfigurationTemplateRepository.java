/*
 * Declares how named templates of property values are saved, listed, loaded by id and deleted.
 * Only saving and deleting declare TemplateException; the loads declare no checked failure.
 */
package com.samsung.solution.app.devicemgt.central.localapi.configuration;

import com.samsung.solution.app.devicemgt.central.localapi.configuration.exception.TemplateException;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationTemplate;
import java.util.Collection;
import net.obsalio.ext.types.IProperty;

/**
 * Storage of device configuration templates.
 */
public interface IConfigurationTemplateRepository {

    void saveTemplate(String name, Collection<IProperty<?>> parameters, boolean overwrite) throws TemplateException;

    Collection<DeviceConfigurationTemplate> loadTemplates();

    void deleteTemplate(Long id) throws TemplateException;

    DeviceConfigurationTemplate loadTemplate(Long templateId);
}

