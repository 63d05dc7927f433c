/*
 * Declares save, update and delete of DataProvisionInfoExt records. None of them declares a
 * checked exception.
 */
package com.samsung.solutions.xoah.spireq.central.localapi.provisioning;

/**
 * Persistence of the data provisioning settings.
 */
public interface IProvisioningDao {

    void saveProvisioningInfo(DataProvisionInfoExt dataProvisionInfoExt);

    void updateProvisioningInfo(DataProvisionInfoExt dataProvisionInfoExt);

    void deleteProvisioningInfo(DataProvisionInfoExt dataProvisionInfoExt);
}
