package com.samsung.solution.bcps.secuthrulite.common.rui.message;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Text made HTML for the device RUI's pages and back. */
public class SWSUtilTest {

    @Test
    public void multiLineTextComesBackWithItsLineBreaks() {
        assertEquals("first line\nsecond <line>", SWSUtil.toNormalStr(SWSUtil.toHtmlStr("first line\nsecond <line>")));
    }
}
