/*
 * Makes the cloning descriptor configurable: the category, the byte-array property and the id are
 * all set through setters instead of being fixed by a subclass. All three should be set before
 * use, because the inherited conversions call getId and getByteArrayProperty.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration;

import net.obsalio.ext.types.IProperty;

public class CommonCloningDescriptor extends AbstractRepositoryCloneablePropDescriptor {

    private String label;
    private IProperty<byte[]> byteArrayProperty;
    private DeviceConfigurationCategory deviceConfigurationCategory;
    private String id;

    /**
     * Returns the configured category's name, not the value given to setLabel, and needs the
     * category to be set first.
     */
    public String getLabel() {
        return getDeviceConfigurationCategory().getName();
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public DeviceConfigurationCategory getDeviceConfigurationCategory() {
        return deviceConfigurationCategory;
    }

    public void setDeviceConfigurationCategory(DeviceConfigurationCategory deviceConfigurationCategory) {
        this.deviceConfigurationCategory = deviceConfigurationCategory;
    }

    public void setByteArrayProperty(IProperty<byte[]> byteArrayProperty) {
        this.byteArrayProperty = byteArrayProperty;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    protected DeviceConfigurationCategory createConfigurationItemCategory() {
        return deviceConfigurationCategory;
    }

    /**
     * Overrides the base default, so the id used to match properties can differ from the
     * byte-array property's own id.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    protected IProperty<byte[]> getByteArrayProperty() {
        return byteArrayProperty;
    }
}
