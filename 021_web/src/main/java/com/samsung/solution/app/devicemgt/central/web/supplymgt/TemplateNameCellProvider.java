package com.samsung.solution.app.devicemgt.central.web.supplymgt;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.IDeviceAssociatedWithTemplate;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.SuppliesThresholdTemplate;

import net.obsalio.ext.types.IResource;
import net.obsalio.solutionplatform.reportgenerator.controller.ISpecialCellProvider;

/**
 * The "templateName" column of the devices' threshold templates (the name getListForDeviceAssociatedWithTemplate
 * gives its rows): the name of the row's assigned template.
 */
public class TemplateNameCellProvider implements ISpecialCellProvider {

    @Override
    public String getPropertyValue(Object obj) throws Exception {
        SuppliesThresholdTemplate template = ((IResource) obj).getPropertyValue(IDeviceAssociatedWithTemplate.ThresholdTemplate);
        return template != null ? template.getTemplateName() : "";
    }
}
