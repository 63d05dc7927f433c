package centralserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

/** Device management (017-024, 088, 089, 097) in the started central server, as CentralServerFixture starts it. */
public class DeviceManagementJobsTest {

    private static final String[] PARTS = { "com.samsung.solution.xoah.targetplatformext.aggregator",
        "com.samsung.solution.app.devicemgt.central.dao", "com.samsung.solution.app.devicemgt.central.business",
        "com.samsung.solution.app.devicemgt.central.web" };

    @Test
    public void theDeviceManagementContextsComeUp() throws Exception {
        Map<String, String> contexts = CentralServerFixture.server().contexts();
        for (String part : PARTS) {
            assertEquals(contexts.toString(), "up", contexts.get(part));
        }
    }
}
