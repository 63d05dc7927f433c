/*
 * Supplies the FTP-specific parts of a scan-to adapter: it registers one subsidiary under the key
 * INDEX with the name "service", then uses the Service object found there both to reject devices
 * whose FTP scan feature is absent and to turn the device's default FTP entry number into an
 * index. Both overrides read the same map entry and fall through without error when it is missing
 * or not a Service.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.Service;
import com.samsung.solution.app.core.common.sopapi.adapters.ComplexSopapiAdapter;

import java.util.Map;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;

public abstract class ScanToFtpAbstractAdapter<XOA extends Enum<?>, SOP extends Enum<?>>
        extends ScanToAbstractAdapter<XOA, SOP> {

    /**
     * Key shared by the constructor's subsidiary and both overrides' map lookups, so all three
     * must stay equal.
     */
    private static final String INDEX = "ScanToFtpDefaultAdapterIndex";

    /**
     * Returned unchanged, without the minus-one shift, when no usable default is reported.
     */
    private static final int DEFAULT_INDEX = 1;


    public ScanToFtpAbstractAdapter(IProperty<XOA> property, String sopapiPropertyName, BidiMap xoaToSopApiMapping) {
        super(
                property,
                sopapiPropertyName,
                new ComplexSopapiAdapter.Subsidiary[]{new ComplexSopapiAdapter.Subsidiary(INDEX, "service")},
                xoaToSopApiMapping);
    }


    @Override
    protected void checkSupported(Map<String, Object> subsidiaryValues) throws DeviceManagementException {
        Object subsidiaryObject = subsidiaryValues.get(INDEX);
        // If the entry is absent or of another type, no check is made and the call returns
        // normally.
        if (subsidiaryObject instanceof Service) {
            Enabled enabled = ((Service)subsidiaryObject).getScanToFtpEnable();
            // A null flag counts as unsupported; any other Enabled value passes.
            if (enabled == null || Enabled.NOT_SUPPORTED.equals(enabled) || Enabled.NOT_INSTALLED.equals(enabled)) {
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "ScanToFtp unsupported");
            }
        }
    }

    @Override
    protected int computeIndex(Map<String, Object> subsidiaryValues) throws DeviceManagementException {

        int index = DEFAULT_INDEX;

        Object subsidiaryObject = subsidiaryValues.get(INDEX);
        if (subsidiaryObject instanceof Service) {
           Integer serviceValue = ((Service)subsidiaryObject).getScanToFtpScanDefaultIndex();
           if (serviceValue != null) {
               // Non xoa index start at 1 but our start at 0
               index = serviceValue - 1;
               if (index < 0) {
                   throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Cannot compute index");
               }
           }
        }

        return index;
    }

}
