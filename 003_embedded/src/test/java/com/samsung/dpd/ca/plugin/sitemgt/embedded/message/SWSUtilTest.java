package com.samsung.dpd.ca.plugin.sitemgt.embedded.message;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Amounts shown on the embedded site manager's pages. */
public class SWSUtilTest {

    @Test
    public void anAmountWithAFractionOrBeyondAnIntIsShownAsAWholeNumber() {
        assertEquals("3", SWSUtil.toMoney("3.0"));
        assertEquals("3,000,000,000", SWSUtil.toMoney("3000000000"));
    }
}
