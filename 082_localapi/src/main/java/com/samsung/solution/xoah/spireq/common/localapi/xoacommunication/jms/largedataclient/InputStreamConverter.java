package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.largedataclient;

import com.thoughtworks.xstream.converters.ConversionException;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * XStream converter that keeps streams out of JMS messages: a stream is uploaded through the
 * large data handling client and only its file id is written into the message; reading the
 * message gives the downloaded stream of that id.
 */
public class InputStreamConverter implements Converter {

    private final ILargeDataHandlingClient largeDataHandlingClient;

    public InputStreamConverter(final ILargeDataHandlingClient largeDataHandlingClient) {
        this.largeDataHandlingClient = largeDataHandlingClient;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public boolean canConvert(final Class type) {
        return type != null && InputStream.class.isAssignableFrom(type);
    }

    @Override
    public void marshal(final Object source, final HierarchicalStreamWriter writer, final MarshallingContext context) {
        final String fileId = UUID.randomUUID().toString();
        try {
            this.largeDataHandlingClient.uploadFile(fileId, (InputStream) source);
        } catch (IOException e) {
            throw new ConversionException("Cannot upload stream " + fileId, e);
        }
        writer.setValue(fileId);
    }

    @Override
    public Object unmarshal(final HierarchicalStreamReader reader, final UnmarshallingContext context) {
        final String fileId = reader.getValue();
        try {
            return this.largeDataHandlingClient.downloadFile(fileId);
        } catch (IOException e) {
            throw new ConversionException("Cannot download stream " + fileId, e);
        }
    }
}
