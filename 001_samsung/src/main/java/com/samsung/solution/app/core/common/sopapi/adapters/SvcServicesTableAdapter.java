/*
 * Converts rows of a service accounting table in both directions between the device-management
 * SvcService type and the sopapi SvcService attribute type, as the two conversion hooks of
 * TableSopapiAdapter. Each direction copies the index, translates the service type constant by
 * constant through a switch, and converts the service-accounting and job-accounting flags through
 * EnabledEnumAdapter. A null row gives null rather than an error, and any other object type raises
 * IncorrectReturnedValueException naming the sopapi attribute. The two switches are mirror images
 * of each other.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Enabled;

import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.devicemanagement.properties.types.SvcService;
import net.obsalio.ext.types.IProperty;

/**
 * The first type argument is the device-management row type and the second is the sopapi row type;
 * each override below turns one into the other.
 */
public class SvcServicesTableAdapter extends TableSopapiAdapter<SvcService, com.samsung.dpd.sopapi.attributes.SvcService> {

    /**
     * hostProperty is the list-valued property behind this table. sopapiAttributeName goes to the
     * base class and is read back through getSopapiAttributeName() in the error messages.
     */
    public SvcServicesTableAdapter(IProperty<List<SvcService>> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    /**
     * Reading direction: builds a device-management SvcService from one sopapi row, with the flags
     * converted by EnabledEnumAdapter.convertToEnabledEnum.
     */
    @Override
    protected SvcService getUntithruPropertyTableItem(Object tableItem) throws DeviceManagementException {
        // A null entry is passed through as null instead of being rejected.
        if (tableItem == null) {
            return null;
        } else if (tableItem instanceof com.samsung.dpd.sopapi.attributes.SvcService) {
            com.samsung.dpd.sopapi.attributes.SvcService svcService = (com.samsung.dpd.sopapi.attributes.SvcService) tableItem;
            SvcService.TypeEnum type_p = null;
            com.samsung.dpd.sopapi.attributes.SvcService.Type type = svcService.getType();
            // The guard is required because a switch on a null enum reference throws
            // NullPointerException, so a row without a type simply leaves type_p null.
            if (type != null) {
                // Each sopapi constant maps to the same-named CamelCase constant. For example, a
                // row with index 3 and type SCAN_TO_SMB yields SvcService(3, ScanToSmb, ...).
                switch (type) {
                    case COPY:
                        type_p = SvcService.TypeEnum.Copy;
                        break;
                    case OTHER:
                        type_p = SvcService.TypeEnum.Other;
                        break;
                    case UNKNOWN:
                        type_p = SvcService.TypeEnum.Unknown;
                        break;
                    case SYSTEM_TOTALS:
                        type_p = SvcService.TypeEnum.SystemTotals;
                        break;
                    case EMAIL_IN:
                        type_p = SvcService.TypeEnum.EmailIn;
                        break;
                    case EMAIL_OUT:
                        type_p = SvcService.TypeEnum.EmailOut;
                        break;
                    case FAX_IN:
                        type_p = SvcService.TypeEnum.FaxIn;
                        break;
                    case FAX_OUT:
                        type_p = SvcService.TypeEnum.FaxOut;
                        break;
                    case NETWORK_FAX_IN:
                        type_p = SvcService.TypeEnum.NetworkFaxIn;
                        break;
                    case NETWORK_FAX_OUT:
                        type_p = SvcService.TypeEnum.NetworkFaxOut;
                        break;
                    case PRINT:
                        type_p = SvcService.TypeEnum.Print;
                        break;
                    case SCAN:
                        type_p = SvcService.TypeEnum.Scan;
                        break;
                    case TRANSFORM:
                        type_p = SvcService.TypeEnum.Transform;
                        break;
                    case FAX_TO_EMAIL:
                        type_p = SvcService.TypeEnum.FaxToEmail;
                        break;
                    case FAX_TO_FTP:
                        type_p = SvcService.TypeEnum.FaxToFtp;
                        break;
                    case SCAN_TO_NETWORK:
                        type_p = SvcService.TypeEnum.ScanToNetwork;
                        break;
                    case SCAN_TO_EMAIL:
                        type_p = SvcService.TypeEnum.ScanToEmail;
                        break;
                    case SCAN_TO_FILE:
                        type_p = SvcService.TypeEnum.ScanToFile;
                        break;
                    case SCAN_TO_FTP:
                        type_p = SvcService.TypeEnum.ScanToFtp;
                        break;
                    case SCAN_TO_SMB:
                        type_p = SvcService.TypeEnum.ScanToSmb;
                        break;
                    case SCAN_TO_USB:
                        type_p = SvcService.TypeEnum.ScanToUsb;
                        break;
                    // Any constant not listed above gives a null type instead of failing, so both
                    // switches have to be extended by hand when either enum gains a value.
                    default:
                        type_p = null;
                        break;
                }
            }
            java.lang.Integer index_p = svcService.getIndex();
            EnabledEnum enableServiceAccounting_p = EnabledEnumAdapter.convertToEnabledEnum(svcService.getEnableServiceAccounting());
            EnabledEnum enableJobAccounting_p = EnabledEnumAdapter.convertToEnabledEnum(svcService.getEnableJobAccounting());
            // The arguments are positional: index, type, service-accounting flag, job-accounting
            // flag. Swapping the two EnabledEnum values would still compile but would exchange the
            // flags.
            return new SvcService(index_p, type_p, enableServiceAccounting_p, enableJobAccounting_p);
        } else {
            // Any other object type is rejected, and the attribute name in the message identifies
            // which table held it.
            throw new IncorrectReturnedValueException("The returned value doesn't contain SvcService objects (" + getSopapiAttributeName() + ")");
        }
    }


    /**
     * Writing direction: fills a new sopapi SvcService through setters, mapping the type back to
     * the upper-case constants and the flags through EnabledEnumAdapter.convertToEnabled.
     */
    @Override
    protected com.samsung.dpd.sopapi.attributes.SvcService getSopApiPropertyTableItem(Object tableItem) throws DeviceManagementException {
        if (tableItem == null) {
            return null;
        } else if (tableItem instanceof SvcService) {
            SvcService svcServiceTableItem = (SvcService) tableItem;

            com.samsung.dpd.sopapi.attributes.SvcService svcService = new com.samsung.dpd.sopapi.attributes.SvcService();

            com.samsung.dpd.sopapi.attributes.SvcService.Type type_p = null;
            SvcService.TypeEnum type = svcServiceTableItem.getType();
            // This is the same null guard as in the reading direction; a row without a type
            // produces a sopapi item whose type is set to null.
            if (type != null) {
                // Copy becomes COPY, ScanToUsb becomes SCAN_TO_USB, and so on. This table must
                // stay the exact inverse of the one above so that a type survives a round trip
                // unchanged.
                switch (type) {
                    case Copy:
                        type_p = com.samsung.dpd.sopapi.attributes.SvcService.Type.COPY;
                        break;
                    case Other:
                        type_p = com.samsung.dpd.sopapi.attributes.SvcService.Type.OTHER;
                        break;
                    case Unknown:
                        type_p = com.samsung.dpd.sopapi.attributes.SvcService.Type.UNKNOWN;
                        break;
                    case SystemTotals:
                        type_p = com.samsung.dpd.sopapi.attributes.SvcService.Type.SYSTEM_TOTALS;
                        break;
                    case EmailIn:
                        type_p = com.samsung.dpd.sopapi.attributes.SvcService.Type.EMAIL_IN;
                        break;
                    case EmailOut:
                        type_p = com.samsung.dpd.sopapi.attributes.SvcService.Type.EMAIL_OUT;
                        break;
                    case FaxIn:
                        type_p = com.samsung.dpd.sopapi.attributes.SvcService.Type.FAX_IN;
                        break;
                    case FaxOut:
                        type_p = com.samsung.dpd.sopapi.attributes.SvcService.Type.FAX_OUT;
                        break;
                    case NetworkFaxIn:
                        type_p = com.samsung.dpd.sopapi.attributes.SvcService.Type.NETWORK_FAX_IN;
                        break;
                    case NetworkFaxOut:
                        type_p = com.samsung.dpd.sopapi.attributes.SvcService.Type.NETWORK_FAX_OUT;
                        break;
                    case Print:
                        type_p = com.samsung.dpd.sopapi.attributes.SvcService.Type.PRINT;
                        break;
                    case Scan:
                        type_p = com.samsung.dpd.sopapi.attributes.SvcService.Type.SCAN;
                        break;
                    case Transform:
                        type_p = com.samsung.dpd.sopapi.attributes.SvcService.Type.TRANSFORM;
                        break;
                    case FaxToEmail:
                        type_p = com.samsung.dpd.sopapi.attributes.SvcService.Type.FAX_TO_EMAIL;
                        break;
                    case FaxToFtp:
                        type_p = com.samsung.dpd.sopapi.attributes.SvcService.Type.FAX_TO_FTP;
                        break;
                    case ScanToNetwork:
                        type_p = com.samsung.dpd.sopapi.attributes.SvcService.Type.SCAN_TO_NETWORK;
                        break;
                    case ScanToEmail:
                        type_p = com.samsung.dpd.sopapi.attributes.SvcService.Type.SCAN_TO_EMAIL;
                        break;
                    case ScanToFile:
                        type_p = com.samsung.dpd.sopapi.attributes.SvcService.Type.SCAN_TO_FILE;
                        break;
                    case ScanToFtp:
                        type_p = com.samsung.dpd.sopapi.attributes.SvcService.Type.SCAN_TO_FTP;
                        break;
                    case ScanToSmb:
                        type_p = com.samsung.dpd.sopapi.attributes.SvcService.Type.SCAN_TO_SMB;
                        break;
                    case ScanToUsb:
                        type_p = com.samsung.dpd.sopapi.attributes.SvcService.Type.SCAN_TO_USB;
                        break;
                    default:
                        type_p = null;
                        break;
                }
            }
            Integer index_p = svcServiceTableItem.getIndex();
            Enabled enableServiceAccounting_p = EnabledEnumAdapter.convertToEnabled(svcServiceTableItem.getEnableServiceAccounting());
            Enabled enableJobAccounting_p = EnabledEnumAdapter.convertToEnabled(svcServiceTableItem.getEnableJobAccounting());

            // All four fields are set even when null, so an absent source value is passed on as
            // null rather than skipped.
            svcService.setEnableJobAccounting(enableJobAccounting_p);
            svcService.setEnableServiceAccounting(enableServiceAccounting_p);
            svcService.setIndex(index_p);
            svcService.setType(type_p);

            return svcService;
        } else {
            // Anything other than a device-management SvcService is rejected, as in the reading
            // direction.
            throw new IncorrectReturnedValueException("The returned value doesn't contain SvcService objects (" + getSopapiAttributeName() + ")");
        }
    }

}
