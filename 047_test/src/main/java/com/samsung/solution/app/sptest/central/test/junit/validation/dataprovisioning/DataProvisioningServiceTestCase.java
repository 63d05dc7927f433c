/*
 * Checks that an injected data provisioning service reports a resource class name that is neither
 * null nor empty. The one-argument constructor stores the service statically, and setUp asserts it
 * before each test.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.dataprovisioning;

import com.microdoc.efitnesse.junit.framework.TestCase;

import net.obsalio.provisioning.IDataProvisioningService;

public class DataProvisioningServiceTestCase extends TestCase {

    private static IDataProvisioningService dps;

    public DataProvisioningServiceTestCase() {
    }

    public DataProvisioningServiceTestCase(IDataProvisioningService dataProvisioningService) {
        dps = dataProvisioningService;
    }

    protected void setUp() throws Exception {
        assertNotNull(dps);
    }

    /**
     * Test get DataProvisioningService.getResourceClassName
     */
    public void testGetResourceClassName() {
        String resourceClassName = dps.getResourceClassName();
        assertNotNull(resourceClassName);
        // Rejects the empty string; the assertion on the line above already rules out null.
        assertFalse("".equals(resourceClassName));
    }
}
