/*
 * Handles device ADDED events by making sure the new device is associated with a supplies
 * threshold template in its managed domain. A device that already has a template is left as it is.
 * Otherwise the model's template is assigned to the device, and when the model has none either,
 * the domain default is assigned to both the model and the device. If the domain has no default,
 * only a debug message is logged.
 */
package com.samsung.solution.app.devicemgt.central.business.supplymgt;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.dao.ISuppliesThresholdTemplateRepository;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.DeviceAssociatedWithTemplate;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.ModelAssociatedWithTemplate;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.SuppliesThresholdTemplate;

import java.text.MessageFormat;
import java.util.Calendar;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IResource;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;

public class DeviceRegisterChangedHookImpl implements EventHandler {

    private final LogService logService;
    private final ISuppliesThresholdTemplateRepository thresholdTemplateRepository;

    public DeviceRegisterChangedHookImpl(LogService logService, ISuppliesThresholdTemplateRepository suppliesThresholdTemplateRepo) {
        this.logService = logService;
        this.thresholdTemplateRepository = suppliesThresholdTemplateRepo;
    }
    
    /**
     * Saves a device-to-template association stamped with the current time; the template passed is
     * either the model's or the domain default.
     */
    private void setDeviceTemplateAsModelTemplate(Long managedDomainId, Long deviceId, SuppliesThresholdTemplate modelTemplate) {
        DeviceAssociatedWithTemplate deviceWithTemplate = new DeviceAssociatedWithTemplate();
        deviceWithTemplate.setDeviceId(deviceId);
        deviceWithTemplate.setDomainId(managedDomainId);
        deviceWithTemplate.setThresholdTemplate(modelTemplate);
        deviceWithTemplate.setAssignedDate(Calendar.getInstance());
        this.thresholdTemplateRepository.saveDeviceAssociatedWithTemplate(deviceWithTemplate);
    }
    
    /**
     * Saves a model-to-template association for the domain, stamped with the current time.
     */
    private void setModelTemplateAsDefaultTemplate(Long managedDomainId, String modelName, Long deviceId, SuppliesThresholdTemplate defaultTemplate) {
        ModelAssociatedWithTemplate modelMappingInfo = new ModelAssociatedWithTemplate();
        modelMappingInfo.setDomainId(managedDomainId);
        modelMappingInfo.setModelName(modelName);
        modelMappingInfo.setThresholdTemplate(defaultTemplate);
        modelMappingInfo.setAssignedDate(Calendar.getInstance());
        this.thresholdTemplateRepository.saveModelAssociatedWithTemplate(modelMappingInfo);
    }

    @Override
    public void handleEvent(Event event) {
        // Only additions are handled; here the device comes from the event's resource property,
        // not from a property change payload.
        if (!event.getTopic().equals("net/obsalio/devicemanagement/device/ADDED")) {
            this.logService.log(LogService.LOG_DEBUG, 
                    MessageFormat.format("Unsupported event topic key: {0}", event.getTopic()));
            return;
        }
        IDevice device = (IDevice) event.getProperty("EventResourceKey");
        if (device == null) {
            this.logService.log(LogService.LOG_DEBUG, "Persist for device null");
            return;
        }
        Long deviceId = device.getResourceId();
        String modelName = device.getPropertyValue(IDeviceProperties.ModelName);
        Long managedDomainId = device.getPropertyValue(IResource.IResourcePropertyIds.ManagedDomainResourceId);
        // Both lookups run up front, though the model template is only needed when the device has
        // none.
        SuppliesThresholdTemplate deviceTemplate = this.thresholdTemplateRepository.
                getDeviceTemplate(managedDomainId,deviceId);
        SuppliesThresholdTemplate modelTemplate = this.thresholdTemplateRepository.
                getModelTemplate(managedDomainId, modelName);
        // A device that already has a template keeps it, even if its model maps to a different
        // one.
        if(deviceTemplate == null) {
            if(modelTemplate != null) {
                setDeviceTemplateAsModelTemplate(managedDomainId, deviceId, modelTemplate);
            } else {
                SuppliesThresholdTemplate defaultTemplate = this.thresholdTemplateRepository.
                        getDefaultThresholdTemplate(managedDomainId);
                if(defaultTemplate == null) {
                    this.logService.log(LogService.LOG_DEBUG, MessageFormat.format(
                            "[SupplyManagement Log]No supply default threshold template in domain, managedDomain: {0}",
                            managedDomainId));
                    return;
                }
                // The model mapping is saved before the device one, so a later device of the same
                // model finds the model template and skips the default lookup.
                setModelTemplateAsDefaultTemplate(managedDomainId, modelName, deviceId, defaultTemplate);
                setDeviceTemplateAsModelTemplate(managedDomainId, deviceId, defaultTemplate);
            }
        }
    }
}
