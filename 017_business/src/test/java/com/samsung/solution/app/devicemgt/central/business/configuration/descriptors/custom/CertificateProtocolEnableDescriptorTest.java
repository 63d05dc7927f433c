package com.samsung.solution.app.devicemgt.central.business.configuration.descriptors.custom;

import static org.junit.Assert.*;

import com.samsung.solution.app.core.common.sopapi.adapters.http.IHttpDeviceConfigurationProperties;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertConfigEnable;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import java.util.Collections;
import net.obsalio.ext.types.IProperty;
import org.junit.Test;

/** A device's certificate protocol setting read back as a configuration item. */
public class CertificateProtocolEnableDescriptorTest {

    @Test
    public void theItemCarriesTheDevicesSetting() {
        CertConfigEnable https = new CertConfigEnable();
        https.setAlias("printer-cert");
        https.setProtocol(CertConfigEnable.Protocol.HTTPS);
        https.setEnable(Boolean.TRUE);
        DeviceConfigurationItem item = new CertificateProtocolEnableDescriptor(null, null).convertPropertiesToConfigurationItem(
                Collections.<IProperty<?>> singletonList(IHttpDeviceConfigurationProperties.certConfigEnable.createPropertyWithValue(https)));
        assertSame(https, item.getData());
    }
}
