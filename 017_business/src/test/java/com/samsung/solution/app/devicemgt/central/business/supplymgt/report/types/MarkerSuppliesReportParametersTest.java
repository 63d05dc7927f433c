package com.samsung.solution.app.devicemgt.central.business.supplymgt.report.types;

import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Jobs 13, 15: the supplies reports' parameters. A new supply information report starts with all supply
 * types, which filters on no supply type.
 */
public class MarkerSuppliesReportParametersTest {

    @Test
    public void allSupplyTypesFilterOnNoType() {
        assertNull(MarkerSuppliesReportParameters.getMarkerSuppliesType(new SupplyInfoValuesFactory().newValues()));
    }
}
