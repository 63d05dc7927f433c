package com.samsung.solution.app.sptest.central.publicapi.utils;

import static org.junit.Assert.*;

import java.util.Arrays;
import org.junit.Test;

/** The system group's external names map to the system property ids the fixtures ask for. */
public class SystemGroupUtilTest {

    @Test
    public void clockModeNamesTheClockModeAndColorModeNoSystemProperty() throws Exception {
        assertEquals(Arrays.asList("SystemClockMode"),
                PropertyUtil.verifyPropertiesFromGroup("system", Arrays.asList("ClockMode")));
        try {
            PropertyUtil.getPropertyId("system", "ColorMode");
            fail("ColorMode read as the clock mode");
        } catch (Exception e) {
            assertTrue(e.getMessage().contains("ColorMode"));
        }
    }
}
