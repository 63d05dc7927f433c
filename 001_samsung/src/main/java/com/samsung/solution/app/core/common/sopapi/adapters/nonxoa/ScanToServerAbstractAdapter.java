/*
 * Base for the scan-to-server default-setting adapters. It is built like ScanToFtpAbstractAdapter,
 * registering one Service subsidiary under INDEX, but it tests the Service's scan-to-server flag
 * and index. Unlike the FTP base, it has no fallback index: computeIndex succeeds only when a
 * Service supplies a positive one-based index, and every other case throws UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.Service;
import com.samsung.solution.app.core.common.sopapi.adapters.ComplexSopapiAdapter;

import java.util.Map;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;

public abstract class ScanToServerAbstractAdapter<XOA extends Enum<?>, SOP extends Enum<?>>
        extends ScanToAbstractAdapter<XOA, SOP> {

    /**
     * Key shared by the constructor and both overrides; its text is the same as the FTP base's
     * key.
     */
    private static final String INDEX = "ScanToFtpDefaultAdapterIndex";

    /**
     * Null, so computeIndex throws unless a Service supplies the index.
     */
    private static final Integer DEFAULT_INDEX = null;


    public ScanToServerAbstractAdapter(IProperty<XOA> property, String sopapiPropertyName, BidiMap xoaToSopApiMapping) {
        super(
                property,
                sopapiPropertyName,
                new ComplexSopapiAdapter.Subsidiary[]{new ComplexSopapiAdapter.Subsidiary(INDEX, "service")},
                xoaToSopApiMapping);
    }


    /**
     * Throws UnsupportedProperty when the scan-to-server flag is null, NOT_SUPPORTED or
     * NOT_INSTALLED. A missing or non-Service INDEX entry is not checked here and passes, but
     * computeIndex still rejects it later.
     */
    @Override
    protected void checkSupported(Map<String, Object> subsidiaryValues) throws DeviceManagementException {
        Object subsidiaryObject = subsidiaryValues.get(INDEX);
        if (subsidiaryObject instanceof Service) {
            Enabled enabled = ((Service)subsidiaryObject).getScanToServerEnable();
            if (enabled == null || Enabled.NOT_SUPPORTED.equals(enabled) || Enabled.NOT_INSTALLED.equals(enabled)) {
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "ScanToFtp unsupported");
            }
        }
    }

    /**
     * Example: a Service index of 1 gives 0 and one of 4 gives 3. A null Service index, a
     * non-positive one, or no Service at all each throws UnsupportedProperty.
     */
    @Override
    protected int computeIndex(Map<String, Object> subsidiaryValues) throws DeviceManagementException {

        Integer index = DEFAULT_INDEX;

        Object subsidiaryObject = subsidiaryValues.get(INDEX);
        if (subsidiaryObject instanceof Service) {
           Integer seviceValue = ((Service)subsidiaryObject).getScanToServerScanDefaultIndex();
           // A null index from the Service is an error here, whereas the FTP base falls back to a
           // default.
           if (seviceValue == null) {
               throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Index is null");
           } else {
               // Non xoa index start at 1 but our start at 0
               index = seviceValue - 1;
               // Unboxes the Integer, which is non-null at this point, and rejects a device value
               // of 0 or less.
               if (index < 0) {
                   throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Cannot compute index");
               }
           }
        }

        // Reached with null only when the INDEX entry is not a Service. The check keeps the
        // unboxing on return from throwing NullPointerException.
        if (index == null) {
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Index is null");
        }

        return index;
    }

}
