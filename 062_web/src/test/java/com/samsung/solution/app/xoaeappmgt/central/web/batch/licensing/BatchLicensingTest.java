/*
 * Exercises two batch licensing paths, with fakes standing in for device lookup, the servlet
 * response, logging and message codes. The first path is the controller that writes the IP and
 * serial of the selected devices as a CSV download. The second is the manager that turns key file
 * lines into activation entries. The first test captures the bytes and headers the controller
 * writes. The second feeds in three lines that should each fail one check and expects no entries
 * back, so refused lines are dropped rather than reported by an exception.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.batch.licensing;

import static org.junit.Assert.*;

import com.samsung.solution.app.xoaeappmgt.central.dao.aspects.Logging;
import com.samsung.solution.app.xoaeappmgt.central.dao.lsn.impl.LsnParser;
import com.samsung.solution.app.xoaeappmgt.central.web.batch.licensing.impl.BatchLicensingManager;
import com.samsung.solution.app.xoaeappmgt.central.web.export.command.BatchLicensingDeviceIdParameters;
import com.samsung.solution.app.xoaeappmgt.central.web.model.SamsungKeyFileEntry;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import java.io.ByteArrayOutputStream;
import java.security.Security;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Test;
import org.osgi.service.log.LogService;
import testkit.Fakes;

/**
 * Job 21: the serial-number CSV export lists IP and serial of the known devices; batch activation
 * entries pass through 060's LsnParser, which refuses a serial number that fails its check.
 */
public class BatchLicensingTest {

    /**
     * Answers getPropertyValue by the reference identity of the property constant: the IP address
     * and serial number properties get the given values, and any other property gets null.
     */
    private static IDevice device(String ip, String serial) {
        return Fakes.of(IDevice.class, "getPropertyValue", (java.util.function.Function<Object[], Object>) a ->
                a[0] == IDeviceProperties.IpAddress ? ip : a[0] == IDeviceProperties.SerialNumber ? serial : null);
    }

    @Test
    public void serialNumberCsvListsKnownDevices() throws Exception {
        // Only device 1 exists; the retriever returns the map lookup, so id 2 yields null.
        Map<Long, IDevice> devices = new HashMap<>();
        devices.put(1L, device("127.0.0.1", "SN-0001"));
        ExportserialnumbercsvController controller = new ExportserialnumbercsvController();
        controller.setDeviceInfoRetreiver(Fakes.of(IDeviceInfoRetreiver.class, "getDeviceById",
                (java.util.function.Function<Object[], Object>) a -> devices.get(a[0])));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Collects every byte the controller writes, so that the text can be compared afterwards.
        ServletOutputStream out = new ServletOutputStream() {
            @Override public void write(int b) { bytes.write(b); }
        };
        Map<String, String> headers = new HashMap<>();
        // The fake response hands out the capturing stream and records each header in the map.
        HttpServletResponse response = Fakes.of(HttpServletResponse.class, "getOutputStream", out,
                "setHeader", (java.util.function.Function<Object[], Object>) a -> headers.put((String) a[0], (String) a[1]));
        BatchLicensingDeviceIdParameters cmd = new BatchLicensingDeviceIdParameters();
        cmd.setDevices(Arrays.asList(1L, 2L)); // 2 is unknown and left out

        // The handler returns null, and all output goes through the response stream.
        assertNull(controller.handle(null, response, cmd, null));

        String csv = new String(bytes.toByteArray(), "UTF-16"); // the byte order mark selects little endian
        // %n is the platform line separator, so the assertion holds only if the controller ends
        // its lines the same way.
        assertEquals(String.format("ip,Serial Number List%n127.0.0.1,SN-0001%n"), csv);
        // The file name must end in digits, for example DeviceList_42.csv; the exact number is not
        // fixed.
        assertTrue(headers.get("Content-Disposition").matches("attachment;filename=\"DeviceList_\\d+\\.csv\""));
    }

    @Test
    public void entriesWithUnknownDeviceOrBadSerialNumberAreRefused() {
        // addProvider returns -1 and changes nothing when the provider is already installed, so
        // running this more than once in one JVM is harmless.
        Security.addProvider(new BouncyCastleProvider());
        Logging.aspectOf().setLogService(Fakes.of(LogService.class)); // 060's tracing aspect, wired by its Spring context
        // Every message code lookup returns this one code, whose format supplies the refusal text.
        IMessageCode code = Fakes.of(IMessageCode.class, "getMessageFormat", new MessageFormat("bad lsn"));
        LsnParser parser = new LsnParser(Fakes.of(LogService.class), Fakes.of(IMessageCodeManagerService.class, "instance", code));
        // The device retriever knows only SN-0001 by serial; any other serial resolves to null.
        BatchLicensingManager manager = new BatchLicensingManager(parser, Fakes.of(LogService.class),
                Fakes.of(IDeviceInfoRetreiver.class, "getDeviceBySerialNumber",
                        (java.util.function.Function<Object[], Object>) a -> "SN-0001".equals(a[0]) ? device("127.0.0.1", "SN-0001") : null));

        String wellFormedButUnsigned = "BCDFGHJ-KMPQRTV-WXY2346-789BCDF-GHJKMPQ-RTVWXY2"; // 24 bytes whose check sum does not match
        assertTrue(manager.convertFileDataToTaskData(Arrays.asList(
                entry(wellFormedButUnsigned, "SN-0001"),  // known device, serial number fails the check
                entry("NOT-A-SERIAL", "SN-0001"),        // not Base24 at all
                entry(wellFormedButUnsigned, "SN-9999")   // unknown device
        )).isEmpty());
    }

    /**
     * Builds one key file line; the activation key plays no part in the refusals asserted above.
     */
    private static SamsungKeyFileEntry entry(String lsn, String serial) {
        SamsungKeyFileEntry e = new SamsungKeyFileEntry();
        e.setLsn(lsn);
        e.setDeviceSerial(serial);
        e.setActivationKey("any");
        return e;
    }
}
