package com.samsung.solution.app.devicemgt.central.business.custmization;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Job 8: the device list's column labels come from the customization file the system property names. */
public class DeviceLabelCustomizationServiceTest {
    private static final String PATH = "com.samsung.solution.app.devicemgt.central.business.custmization.customization.property.path";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void labelsComeFromTheNamedFile() throws Exception {
        File file = tmp.newFile("labels.properties");
        String id = IDeviceProperties.PrinterDetectedErrorState.getId();
        Files.write(file.toPath(), (id + "=Error bits\nhostName=Printer name\n").getBytes("ISO-8859-1"));
        System.setProperty(PATH, file.getPath());
        try {
            DeviceLabelCustomizationService labels = new DeviceLabelCustomizationService();
            assertEquals("Error bits", labels.customizeResourceLabel(IDeviceProperties.PrinterDetectedErrorState));
            assertEquals("Printer name", labels.customizeResourceLabel("hostName"));
            assertNull(labels.customizeResourceLabel("serialNumber"));
        } finally {
            System.clearProperty(PATH);
        }
    }
}
