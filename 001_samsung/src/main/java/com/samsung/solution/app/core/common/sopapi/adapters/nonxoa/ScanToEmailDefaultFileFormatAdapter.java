/*
 * Pairs each scan-to-email default file format in FileFormatEnum with its SOP API FileFormat value
 * in a two-way table that a static block fills once. The constructor passes that table to
 * ScanToEmailAbstractAdapter, together with the ScanToEmailDefaultFileFormat property and the SOP
 * property name "defultFileFormat".
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault.FileFormat;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters.FileFormatEnum;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToEmailDefaultFileFormatAdapter extends ScanToEmailAbstractAdapter<FileFormatEnum, FileFormat> {

    /**
     * TreeBidiMap keeps keys and values one-to-one and searchable from either side. Each format
     * must therefore appear once on each side, because putting a value that is already present
     * drops its earlier key. The table is shared by all instances.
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

    public ScanToEmailDefaultFileFormatAdapter() {
        super(IDeviceConfigurationParameters.ScanToEmailDefaultFileFormat,
              "defultFileFormat",
              XOA_TO_SOP_MAPPING);
    }
}
