/*
 * Declares the operations on cloning files. Each operation reports failure as a CloningException,
 * whose CloningCode names the kind of failure.
 */
package com.samsung.solution.app.devicemgt.central.localapi.cloning;

import java.io.InputStream;
import java.util.List;
import net.obsalio.ext.types.IProperty;

/**
 * Stores, lists and removes the configuration files used to clone device settings.
 */
public interface ICloningManager {

    /**
     * Takes the settings named by the property from the device with this id, rather than from an
     * uploaded stream.
     */
    void uploadCloningDataFromDevice(Long deviceId, IProperty<?> propertyToClone) throws CloningException;

    void uploadCloningDataFromFile(String deviceModel, String fileName, InputStream fileContent, String clongingDataType, String comment) throws CloningException;

    /**
     * start and limit select a page; the total for the same search and filter comes from
     * getTotalCloningFileInfo.
     */
    List<CloningFileInfo> getCloningFileInfoList(String deviceModel, String search, String filter, int start, int limit, String sort, String dir) throws CloningException;

    long getTotalCloningFileInfo(String deviceModel, String search, String filter, int start, int limit, String sort, String dir) throws CloningException;

    void removeCloningFile(Long id) throws CloningException;

    List<CloningFileInfo> getFileInfoList(List<Long> fileIds) throws CloningException;

    List<String> getAvailableDeviceModels(Long managedDomainResourceId) throws CloningException;
}

