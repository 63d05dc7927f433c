package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business;

import com.samsung.dpd.sopapi.storage.FileInformation;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FSFileUtilsResult;

import java.io.InputStream;

/**
 * Conversions between the text, UI and SopApi FileInformation.Type forms of a file type, plus
 * reading and re-keying form data held as raw bytes.
 */
public interface IFileStorageUtils {

    /**
     * Converting File type
     *
     * @param str text type
     *
     * @return output FileInformation Type of SopApi
     */
    FileInformation.Type convertType(String str);

    /**
     * Converting UI File type
     *
     * @param str UI type
     *
     * @return output FileInformation Type of SopApi
     */
    FileInformation.Type convertTypeUI(String str);
    /**
     * UnParsing file from SOP API to UI
     *
     *
     * @param data byte[]
     * @param id id
     * @return result FSFileUtilsResult
     */

    public FSFileUtilsResult parseForm(final byte[] data, int id);

    /**
     * Set form key of the file
     *
     * @param data byte[]
     * @param deviceID device Id.
     * @param filename file name
     * @param hostname hostname
     * @param type type
     * @return result InputStream
     */

    public InputStream setFormKey(byte[] data, String deviceID, String filename, String hostname, int type);

}
