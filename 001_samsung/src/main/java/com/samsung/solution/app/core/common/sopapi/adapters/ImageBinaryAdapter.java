/*
 * Downloads a device image over HTTP and returns it as an in-memory stream. The "imageUrl"
 * attribute gives the image path, and the subsidiary "ews" attribute decides whether HTTPS is
 * used. getXoaPropertyValue takes the host from the first SNMP v1 or v3 connection setting and
 * requests /images/<path>: on port 443 when secure TLS is enabled, otherwise on port 80. It copies
 * the whole body into a byte array before returning. Writing has no effect:
 * fillHostObjectWithNewSopApiValue returns the host object untouched and computeUniqueAddress
 * throws.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.Ews;
import com.samsung.dpd.sopapi.http.commonssslsocketfactory.EasySSLProtocolSocketFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Map;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.ISnmpV1ConnectionSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;
import org.apache.commons.io.IOUtils;

/**
 * Implementation of helpers to get binary image by HTTP request to device
 */
public class ImageBinaryAdapter extends ComplexSopapiAdapter<ByteArrayInputStream, String> {

    private static final String DEVICE_IMAGE_IP6 = "%s://[%s]:%d/images/%s";
    private static final String DEVICE_IMAGE_IP4 = "%s://%s:%d/images/%s";

    public ImageBinaryAdapter() {
        // The subsidiary is registered under the key "ews", which is the key read from
        // subsidiaryValues below.
        super(IDeviceProperties.ImageBinary, "imageUrl", new Subsidiary("ews", "ews"));
    }

    /**
     * Same lookup as in IPAddressAdapter: the first SNMP setting's host ID is used, and a missing
     * one raises UnsupportedProperty.
     */
    private static String getConnectionHostName(Collection<IConnectionSetting> settings) throws DeviceManagementException {
        if (settings != null) {
            for (IConnectionSetting setting : settings) {
                if ((setting instanceof ISnmpV3ConnectionSetting) || (setting instanceof ISnmpV1ConnectionSetting)) {
                    return setting.getHostId();
                }
            }
        }
        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "appropriate connection settings not found");
    }

    @Override
    protected ByteArrayInputStream getXoaPropertyValue(Collection<IConnectionSetting> device, String sopapiValue, Map<String, Object> subsidiaryValues)
            throws DeviceManagementException {
        // Both a null and an empty image path yield null without making any request.
        if (sopapiValue != null) {
            if (sopapiValue.equals("")) {
                return null;
            } else {
            	String url = sopapiValue;
                String hostName = getConnectionHostName(device);
                // A missing "ews" value leaves ews null, which selects plain HTTP below.
                Ews ews = (Ews) subsidiaryValues.get("ews");
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                InputStream inputStream = null;
                // A new client is created for each call, so no connection state is shared between
                // downloads.
                HttpClient httpClient = new HttpClient();
                GetMethod get = null;
                try {
                    // HTTPS is used only when the flag is explicitly ENABLE; a null Ews object, a
                    // null flag or any other value falls back to HTTP.
                    if (ews != null && ews.getEnableSecureTls() != null && ews.getEnableSecureTls() == Enabled.ENABLE) {
                        Integer port = 443;
                        ProtocolSocketFactory protocolSocketFactory = new EasySSLProtocolSocketFactory();
                        // The protocol is bound to the host configuration, so the GET carries only
                        // the relative path and the host is not bracketed here.
                        Protocol ssl = new Protocol("https", protocolSocketFactory, port);
                        HostConfiguration hc = new HostConfiguration();
                        hc.setHost(hostName, port, ssl);
                        get = new GetMethod("/images/" + url);
                        httpClient.executeMethod(hc, get);
                    } else {
                        Integer port = 80;
                        // A colon in the host ID is taken to mean an IPv6 literal, which selects
                        // the bracketed format.
                        if (hostName.contains(":")) {
                            get = new GetMethod(String.format(DEVICE_IMAGE_IP6, "http", hostName, port, url));
                        } else {
                            get = new GetMethod(String.format(DEVICE_IMAGE_IP4, "http", hostName, port, url));
                        }
                        // The absolute URL carries the host and port, so no host configuration is
                        // needed on this branch.
                        httpClient.executeMethod(get);
                    }
                    inputStream = get.getResponseBodyAsStream();
                    
                    // A missing body is treated as a connection failure rather than being returned
                    // as an empty image.
                    if (inputStream == null) {
                        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, "Error during image download: Responce Body is null");
                    }
                    
                    // The whole body is buffered in memory, so the returned stream does not depend
                    // on the HTTP connection staying open.
                    IOUtils.copy(inputStream, outputStream);
                    
                    return new ByteArrayInputStream(outputStream.toByteArray());
                } catch (HttpException he) {
                    // HTTP protocol errors and I/O errors are both reported as ConnectionError,
                    // with the original exception kept as the cause.
                    throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, "Error during image download", he);
                } catch (IOException ioe) {
                    throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, "Error during image download", ioe);
                } finally {
                    // Runs on success and failure alike. The returned stream is already built from
                    // a copied array, so closing the output stream does not affect it.
                    IOUtils.closeQuietly(inputStream);
                    IOUtils.closeQuietly(outputStream);
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Image cannot be set to device
     */
    @Override
    public Object fillHostObjectWithNewSopApiValue(Collection<IConnectionSetting> device, Object hostObject, Object unithruValue, Map<String, Object> subsidiaryValues)
            throws DeviceManagementException {
        // Returning the object unchanged turns an image write into a silent no-op rather than an
        // error.
        return hostObject;
    }

    /**
     * Image cannot be set to device
     */
    @Override
    public String computeUniqueAddress(Object primaryValue, Map<String, Object> subsidiaryValues) {
        // This method should not be called, just cover interface
        throw new UnsupportedOperationException("Configuration is not supported by ImageBinaryAdapter");
    }
}
