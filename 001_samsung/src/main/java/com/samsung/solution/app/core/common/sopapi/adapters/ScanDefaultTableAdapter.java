/*
 * Converts rows of the scan-default table between the sopapi ScanDefault attribute type and the
 * host ScanDefault property type, in both directions. Each direction overrides a
 * TableSopapiAdapter hook that takes one table item as Object. Each hook returns null for null
 * input, checks the item's class, and otherwise throws IncorrectReturnedValueException. The index
 * is copied as is. The four enumerated settings (original type, resolution, file format and color
 * mode) are mapped constant by constant through switch statements. The two methods mirror each
 * other, so a constant added on either side needs a case in both.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.types.ScanDefault;
import net.obsalio.ext.types.IProperty;

/**
 * Binds a host property holding a List of ScanDefault rows to a named sopapi attribute; the first
 * type argument is the host row type and the second is the sopapi row type.
 */
public class ScanDefaultTableAdapter extends TableSopapiAdapter<ScanDefault, com.samsung.dpd.sopapi.attributes.ScanDefault> {

    /**
     * Both arguments go unchanged to TableSopapiAdapter; the attribute name is read back through
     * getSopapiAttributeName for the error messages below.
     */
    public ScanDefaultTableAdapter(IProperty<List<ScanDefault>> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    @Override
    protected ScanDefault getUntithruPropertyTableItem(Object tableItem) throws IncorrectReturnedValueException {
        if (null == tableItem) {
            return null;
        }
        if (tableItem instanceof com.samsung.dpd.sopapi.attributes.ScanDefault) {

            com.samsung.dpd.sopapi.attributes.ScanDefault scanDefaultTableItem = (com.samsung.dpd.sopapi.attributes.ScanDefault) tableItem;
            // The index passes through unchanged, null included.
            final Integer index_p = scanDefaultTableItem.getIndex();
            // Starts at null so that a device row with no original type gives a host row with no
            // original type.
            ScanDefault.OriginalTypeEnum defaultOriginalType_p = null;
            com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType originalType = scanDefaultTableItem.getDefaultOriginalType();
            // Switching on a null enum throws NullPointerException, hence the guard before each
            // switch.
            if (null != originalType) {
                switch (originalType) {
                    case COLOR:
                        defaultOriginalType_p = ScanDefault.OriginalTypeEnum.Color;
                        break;
                    case GRAY:
                        defaultOriginalType_p = ScanDefault.OriginalTypeEnum.Gray;
                        break;
                    case LINE_ART:
                        defaultOriginalType_p = ScanDefault.OriginalTypeEnum.LineArt;
                        break;
                    case PHOTO:
                        defaultOriginalType_p = ScanDefault.OriginalTypeEnum.Photo;
                        break;
                    case TEXT:
                        defaultOriginalType_p = ScanDefault.OriginalTypeEnum.Text;
                        break;
                    case TEXT_AND_PHOTO:
                        defaultOriginalType_p = ScanDefault.OriginalTypeEnum.TextAndPhoto;
                        break;
                    // Any sopapi constant not listed above lands here and becomes null instead of
                    // failing the whole row.
                    default:
                        defaultOriginalType_p = null;
                        break;
                }
            }
            ScanDefault.ResolutionEnum defaultResolution_p = null;
            // Example: THREE_HUNDRED_DPI becomes Dpix300, and the reverse method maps Dpix300 back
            // to THREE_HUNDRED_DPI, so a round trip keeps the value.
            com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution resolution = scanDefaultTableItem.getDefaultResolution();
            if (null != resolution){
                switch (resolution) {
                    case FOUR_HUNDRED_DPI:
                        defaultResolution_p = ScanDefault.ResolutionEnum.Dpix400;
                        break;
                    case ONE_HUNDRED_DPI:
                        defaultResolution_p = ScanDefault.ResolutionEnum.Dpix100;
                        break;
                    case SIX_HUNDRED_DPI:
                        defaultResolution_p = ScanDefault.ResolutionEnum.Dpix600;
                        break;
                    case THREE_HUNDRED_DPI:
                        defaultResolution_p = ScanDefault.ResolutionEnum.Dpix300;
                        break;
                    case TWELVE_HUNDRED_DPI:
                        defaultResolution_p = ScanDefault.ResolutionEnum.Dpix1200;
                        break;
                    case TWO_HUNDREDS_DPI:
                        defaultResolution_p = ScanDefault.ResolutionEnum.Dpix200;
                        break;
                    default:
                        defaultResolution_p = null;
                        break;
                }
            }
            ScanDefault.FileFormatEnum defaultFileFormat_p = null;
            // Four formats are mapped; TIFF is split into single-page and multi-page constants on
            // both sides.
            com.samsung.dpd.sopapi.attributes.ScanDefault.FileFormat fileFormat = scanDefaultTableItem.getDefultFileFormat();
            if (null != fileFormat){
                switch (fileFormat){
                    case JPEG:
                        defaultFileFormat_p = ScanDefault.FileFormatEnum.Jpeg;
                        break;
                    case MULTI_PAGE_TIFF:
                        defaultFileFormat_p = ScanDefault.FileFormatEnum.MultiPageTiff;
                        break;
                    case PDF:
                        defaultFileFormat_p = ScanDefault.FileFormatEnum.Pdf;
                        break;
                    case SINGLE_PAGE_TIFF:
                        defaultFileFormat_p = ScanDefault.FileFormatEnum.SinglePageTiff;
                        break;
                    default:
                        defaultFileFormat_p = null;
                        break;
                }
            }
            ScanDefault.ColorModeEnum defaultColorMode_p = null;
            // Color mode has its own three constants, separate from the six of original type, even
            // though both enums contain COLOR and GRAY.
            com.samsung.dpd.sopapi.attributes.ScanDefault.ColorMode colorMode = scanDefaultTableItem.getDefaultColorMode();
            if (null != colorMode){
                switch (colorMode){
                    case COLOR:
                        defaultColorMode_p = ScanDefault.ColorModeEnum.Color;
                        break;
                    case GRAY:
                        defaultColorMode_p = ScanDefault.ColorModeEnum.Gray;
                        break;
                    case MONO:
                        defaultColorMode_p = ScanDefault.ColorModeEnum.Mono;
                        break;
                    default:
                        defaultColorMode_p = null;
                        break;
                }
            }
            // Arguments follow the constructor's order (index, original type, resolution, file
            // format, color mode), and any of them may be null.
            return new ScanDefault(index_p,defaultOriginalType_p,defaultResolution_p,defaultFileFormat_p,defaultColorMode_p);
        } else {
            // Raised for any non-null item that is not a sopapi ScanDefault; the message ends with
            // the attribute name in parentheses.
            throw new IncorrectReturnedValueException("The returned value doesn't contain Storage objects ("
                    + getSopapiAttributeName() + ")");
        }
    }

    @Override
    protected com.samsung.dpd.sopapi.attributes.ScanDefault getSopApiPropertyTableItem(Object tableItem) throws DeviceManagementException {
        if (null == tableItem) {
            return null;
        }
        if (tableItem instanceof ScanDefault) {
            ScanDefault scanDefaultTableItem = (ScanDefault) tableItem;
            // A new sopapi object is created per call and filled through setters at the end, so
            // the host row is only read.
            com.samsung.dpd.sopapi.attributes.ScanDefault scanDefault = new com.samsung.dpd.sopapi.attributes.ScanDefault();
            final Integer index_p = scanDefaultTableItem.getIndex();
            com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType defaultOriginalType_p = null;
            ScanDefault.OriginalTypeEnum originalType = scanDefaultTableItem.getDefaultOriginalType();
            // Same guard as the other direction: a missing host value is written as a null sopapi
            // field.
            if (null != originalType) {
                switch (originalType) {
                    case Color:
                        defaultOriginalType_p = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.COLOR;
                        break;
                    case Gray:
                        defaultOriginalType_p = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.GRAY;
                        break;
                    case LineArt:
                        defaultOriginalType_p = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.LINE_ART;
                        break;
                    case Photo:
                        defaultOriginalType_p = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.PHOTO;
                        break;
                    case Text:
                        defaultOriginalType_p = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.TEXT;
                        break;
                    case TextAndPhoto:
                        defaultOriginalType_p = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.TEXT_AND_PHOTO;
                        break;
                    // Any host constant not listed above maps to null.
                    default:
                        defaultOriginalType_p = null;
                        break;
                }
            }
            com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution defaultResolution_p = null;
            ScanDefault.ResolutionEnum resolution = scanDefaultTableItem.getDefaultResolution();
            if (null != resolution){
                switch (resolution) {
                    case Dpix400:
                        defaultResolution_p = com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.FOUR_HUNDRED_DPI;
                        break;
                    case Dpix100:
                        defaultResolution_p = com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.ONE_HUNDRED_DPI;
                        break;
                    case Dpix600:
                        defaultResolution_p = com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.SIX_HUNDRED_DPI;
                        break;
                    case Dpix300:
                        defaultResolution_p = com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.THREE_HUNDRED_DPI;
                        break;
                    case Dpix1200:
                        defaultResolution_p = com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.TWELVE_HUNDRED_DPI;
                        break;
                    case Dpix200:
                        defaultResolution_p = com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.TWO_HUNDREDS_DPI;
                        break;
                    default:
                        defaultResolution_p = null;
                        break;
                }
            }
            com.samsung.dpd.sopapi.attributes.ScanDefault.FileFormat defaultFileFormat_p = null;
            ScanDefault.FileFormatEnum fileFormat = scanDefaultTableItem.getDefaultFileFormat();
            if (null != fileFormat){
                switch (fileFormat){
                    case Jpeg:
                        defaultFileFormat_p = com.samsung.dpd.sopapi.attributes.ScanDefault.FileFormat.JPEG;
                        break;
                    case MultiPageTiff:
                        defaultFileFormat_p = com.samsung.dpd.sopapi.attributes.ScanDefault.FileFormat.MULTI_PAGE_TIFF;
                        break;
                    case Pdf:
                        defaultFileFormat_p = com.samsung.dpd.sopapi.attributes.ScanDefault.FileFormat.PDF;
                        break;
                    case SinglePageTiff:
                        defaultFileFormat_p = com.samsung.dpd.sopapi.attributes.ScanDefault.FileFormat.SINGLE_PAGE_TIFF;
                        break;
                    default:
                        defaultFileFormat_p = null;
                        break;
                }
            }
            com.samsung.dpd.sopapi.attributes.ScanDefault.ColorMode defaultColorMode_p = null;
            ScanDefault.ColorModeEnum colorMode = scanDefaultTableItem.getDefaultColorMode();
            if (null != colorMode){
                switch (colorMode){
                    case Color:
                        defaultColorMode_p = com.samsung.dpd.sopapi.attributes.ScanDefault.ColorMode.COLOR;
                        break;
                    case Gray:
                        defaultColorMode_p = com.samsung.dpd.sopapi.attributes.ScanDefault.ColorMode.GRAY;
                        break;
                    case Mono:
                        defaultColorMode_p = com.samsung.dpd.sopapi.attributes.ScanDefault.ColorMode.MONO;
                        break;
                    default:
                        defaultColorMode_p = null;
                        break;
                }
            }
            // All five setters run even for null values, so every field of the new object is set
            // explicitly.
            scanDefault.setDefaultColorMode(defaultColorMode_p);
            scanDefault.setDefaultOriginalType(defaultOriginalType_p);
            scanDefault.setDefaultResolution(defaultResolution_p);
            scanDefault.setDefultFileFormat(defaultFileFormat_p);
            scanDefault.setIndex(index_p);
            return scanDefault;
        } else {
            // Same exception and message as the other direction, raised when the item is not a
            // host ScanDefault.
            throw new IncorrectReturnedValueException("The returned value doesn't contain Storage objects ("
                + getSopapiAttributeName() + ")");
        }
    }
}
