/*
 * Reads every record of the CSV data with CsvReader, trims each cell and gathers the non-empty
 * ones into an insertion-ordered set, then returns them as a new list. A read failure becomes a
 * DeviceManagementException built from a message code, and the reader is closed after success and
 * failure alike.
 */
package com.samsung.solution.app.devicemgt.central.web.discovery.csv;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

import com.csvreader.CsvReader;

/**
 * Reads the hosts of a CSV discovery from the uploaded CSV data: every non-empty cell is a host
 * address or name. Each host is kept once, in the order of the file.
 */
public final class CsvDiscoveryServiceHelper {

    /**
     * Private, so the class is used only through its static method.
     */
    private CsvDiscoveryServiceHelper() {
    }

    public static Collection<String> processParameter(IMessageCodeManagerService messageCodeManagerService, Reader csvData)
            throws DeviceManagementException {
        // LinkedHashSet drops repeats and keeps first-seen order: cells " a ", "b" and "a" give
        // [a, b].
        Set<String> hosts = new LinkedHashSet<String>();
        CsvReader reader = new CsvReader(csvData);
        try {
            while (reader.readRecord()) {
                for (String value : reader.getValues()) {
                    String host = value.trim();
                    if (!host.isEmpty()) {
                        hosts.add(host);
                    }
                }
            }
        } catch (IOException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "device.discovery.error.cannot.initialize.discovery");
            // The user-facing message comes from the message code, formatted with no arguments,
            // while the IOException is kept as the cause.
            throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown,
                    messageCode.getMessageFormat().format(null), e);
        } finally {
            reader.close();
        }
        // Copies the set into a new list, keeping its order.
        return new ArrayList<String>(hosts);
    }
}
