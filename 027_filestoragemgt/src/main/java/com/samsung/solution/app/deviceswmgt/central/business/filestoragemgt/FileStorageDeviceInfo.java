/*
 * Looks up managed devices through the injected retriever and reads their typed properties to
 * report file-storage details. Callers can check whether one device or a whole list has file
 * storage enabled, and read a device's memory size or IP address. They can also get a string map
 * summarising stored files by type and the fixed disk's size and use, built with FileStorageUtil.
 */
package com.samsung.solution.app.deviceswmgt.central.business.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageDeviceInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.utils.FileStorageUtil;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.IDeviceServiceProperties;
import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.devicemanagement.properties.types.IStorage;
import net.obsalio.devicemanagement.properties.types.IStorageFile;
import net.obsalio.devicemanagement.types.IDevice;

import org.springframework.transaction.annotation.Transactional;

public class FileStorageDeviceInfo implements IFileStorageDeviceInfo {
    private IDeviceInfoRetreiver deviceInfoRetreiver;

    public FileStorageDeviceInfo(IDeviceInfoRetreiver deviceInfoRetreiver){
        this.deviceInfoRetreiver = deviceInfoRetreiver;
    }

    /**
     * Returns true only when each listed device has the file-storage property set to Enable,
     * because an unset or other value leaves cnt short. For three ids with two enabled, cnt ends
     * at 2, which differs from size 3, so the result is false. An empty list gives 0 == 0 and so
     * true.
     */
    @Transactional
    public boolean isSupport(List<Integer> device) {
        boolean rtn = true;
        int cnt = 0;
        for (Integer deviceId : device) {
            Long deviceResourceIdLong = Long.valueOf(deviceId.toString());
            IDevice rtnDevice = deviceInfoRetreiver.getDeviceById(deviceResourceIdLong);
            EnabledEnum support = rtnDevice.getPropertyValue(IDeviceServiceProperties.EnableDeviceFileStorage);
            if (support != null && support == EnabledEnum.Enable) {
                cnt = cnt + 1;
            }
        }
        if (device.size() == cnt) {
            rtn = true;
        } else {
            rtn = false;
        }
        return rtn;
    }

    /**
     * Gives the enum's string form for one device, or an empty string when the property is unset,
     * so callers can tell an unset property from any set value.
     */
    @Transactional
    @Override
    public String isSupport(Long device) {
        IDevice rtnDevice = deviceInfoRetreiver.getDeviceById( device);
        EnabledEnum support = rtnDevice.getPropertyValue(IDeviceServiceProperties.EnableDeviceFileStorage);
        return support == null ? "" : support.toString();
    }

    @Transactional
    @Override
    public Integer getDeviceMemory(Long device) {
        IDevice rtnDevice = deviceInfoRetreiver.getDeviceById( device);
        return rtnDevice.getPropertyValue(IDeviceProperties.MemorySize);
    }

    @Transactional
    @Override
    public Map<String, String> getFileTypeInformation(Long device) {
        Map<String, String> map = new HashMap<String, String>();
        IDevice rtnDevice = deviceInfoRetreiver.getDeviceById(device);
        List<IStorageFile> rtnData = rtnDevice.getPropertyValue(IDeviceProperties.StorageFilesTable);
        int psFontFiles = 0;
        int psFormFiles = 0;
        int pclFontFiles = 0;
        int pclMacroFiles = 0;
        int psFontSize = 0;
        int psFormSize = 0;
        int pclFontSize = 0;
        int pclMacroSize = 0;
        int buitFiles = 0;

        if (rtnData != null) {
            // Only non-permanent files with a positive size are sorted by type. Such a file whose
            // type is none of the four listed is left out of every count, including the built-in
            // count.
            for (IStorageFile list : rtnData) {
                // permanent or empty files are counted as built-in
                if (list.getPersistence() != IStorageFile.PersistenceEnum.Permanent && list.getSize().intValue() > 0) {
                    if (list.getType().equals(IStorageFile.TypeEnum.PsFont)) {
                        psFontFiles += 1;
                        psFontSize += list.getSize().intValue();
                    } else if (list.getType().equals(IStorageFile.TypeEnum.PsForm)) {
                        psFormFiles += 1;
                        psFormSize += list.getSize().intValue();
                    } else if (list.getType().equals(IStorageFile.TypeEnum.PclFont)) {
                        pclFontFiles += 1;
                        pclFontSize += list.getSize().intValue();
                    } else if (list.getType().equals(IStorageFile.TypeEnum.PclMacro)) {
                        pclMacroFiles += 1;
                        pclMacroSize += list.getSize().intValue();
                    }
                } else {
                    buitFiles += 1;
                }
            }

        }
        // These keys are put even when the storage file table is null, so the map always holds the
        // same entries, with zero values in that case.
        map.put("PclFontFiles", FileStorageUtil.convertFilesToString(pclFontFiles));
        map.put("PclFontSize", FileStorageUtil.convertByteToString(pclFontSize));
        map.put("PclMacroFiles", FileStorageUtil.convertFilesToString(pclMacroFiles));
        map.put("PclMacroSize", FileStorageUtil.convertByteToString(pclMacroSize));
        map.put("PsFormFiles", FileStorageUtil.convertFilesToString(psFormFiles));
        map.put("PsFormSize", FileStorageUtil.convertByteToString(psFormSize));
        map.put("PsFontFiles", FileStorageUtil.convertFilesToString(psFontFiles));
        map.put("PsFontSize", FileStorageUtil.convertByteToString(psFontSize));
        map.put("BuitFiles", FileStorageUtil.convertFilesToString(buitFiles));
        // Installed totals add the four typed counts and sizes. For example, a 100-byte PsFont
        // file plus a permanent PclFont file give InstalledFiles 1 and InstalledSize 100, while
        // BuitFiles is 1.
        map.put("InstalledFiles", FileStorageUtil.convertFilesToString(pclFontFiles+pclMacroFiles+psFontFiles+psFormFiles));
        map.put("InstalledSize", FileStorageUtil.convertByteToString(pclFontSize+pclMacroSize+psFontSize+psFormSize));

        // These stay 0 when there is no storage table or no FixedDisk entry, and are then reported
        // as zero.
        int fixedDiskSize = 0;
        int fixedDiskUsed = 0;
        int fixedDiskUnit = 0;
        List<IStorage> storageTable = rtnDevice.getPropertyValue(IDeviceProperties.StorageTable);
        if (storageTable != null) {
            // Entries with a null type are skipped, and the break keeps the values of the first
            // FixedDisk entry when several are listed.
            for (IStorage rtnStorage : storageTable) {
                if (rtnStorage.getType() != null) {
                    if (rtnStorage.getType().equals(IStorage.TypeEnum.FixedDisk)) {
                        fixedDiskSize = rtnStorage.getSize();
                        fixedDiskUsed = rtnStorage.getUsed();
                        fixedDiskUnit = rtnStorage.getAllocationUnits();
                        break;
                    }
                }
            }
        }
        map.put("FixedDiskSize", FileStorageUtil.convertByteToString(fixedDiskSize));
        map.put("FixedDiskUsed", FileStorageUtil.convertByteToString(fixedDiskUsed));
        // Unlike the other entries, the allocation unit count is a plain decimal string, and its
        // key starts with a lowercase letter.
        map.put("fixedDiskUnit", Integer.valueOf(fixedDiskUnit).toString());

        return map;
    }

    @Transactional
    @Override
    public String getIPAdress(Long device) {
        IDevice rtnDevice = deviceInfoRetreiver.getDeviceById(device);
        return rtnDevice.getPropertyValue(IDeviceProperties.IpAddress);
    }
}
