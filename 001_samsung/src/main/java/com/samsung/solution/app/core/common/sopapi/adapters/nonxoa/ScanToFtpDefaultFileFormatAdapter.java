/*
 * Pairs each scan-to-FTP default file format in FileFormatEnum with its SOP API FileFormat value
 * through a static two-way table. The constructor passes the table, the ScanToFtpDefaultFileFormat
 * property and the SOP name "defultFileFormat" to ScanToFtpAbstractAdapter, which checks FTP
 * support and computes the zero-based index.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault.FileFormat;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters.FileFormatEnum;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToFtpDefaultFileFormatAdapter extends ScanToFtpAbstractAdapter<FileFormatEnum, FileFormat> {

    /**
     * Seven one-to-one pairs, filled once at class load and shared by all instances. Since
     * TreeBidiMap lets no value map from two keys, each format appears once per side.
     */
    private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();

    static {
        XOA_TO_SOP_MAPPING.put(FileFormatEnum.MultiPageTiff, FileFormat.MULTI_PAGE_TIFF);
        XOA_TO_SOP_MAPPING.put(FileFormatEnum.SinglePageTiff, FileFormat.SINGLE_PAGE_TIFF);
        XOA_TO_SOP_MAPPING.put(FileFormatEnum.Pdf, FileFormat.PDF);
        XOA_TO_SOP_MAPPING.put(FileFormatEnum.MultiPagePdf, FileFormat.MULTI_PAGE_PDF);
        XOA_TO_SOP_MAPPING.put(FileFormatEnum.SinglePagePdf, FileFormat.SINGLE_PAGE_PDF);
        XOA_TO_SOP_MAPPING.put(FileFormatEnum.Jpeg, FileFormat.JPEG);
        XOA_TO_SOP_MAPPING.put(FileFormatEnum.Xps, FileFormat.XPS);
    }

    public ScanToFtpDefaultFileFormatAdapter() {
        super(IDeviceConfigurationParameters.ScanToFtpDefaultFileFormat,
              "defultFileFormat",
              XOA_TO_SOP_MAPPING);
    }

}
