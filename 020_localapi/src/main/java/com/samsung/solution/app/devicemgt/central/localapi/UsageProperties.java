/*
 * Defines the property keys under which usage counts are stored and read. Each key is a static
 * final Long-typed PropertyImpl built once when the class loads, so every user of a usage value
 * shares one constant. Blank lines split the keys into groups: a time key, two page totals, two
 * pairs, three size keys, six keys from Print to Scan, and twenty-four keys Hour0 to Hour23. Each
 * key's string name matches its field name exactly.
 */
package com.samsung.solution.app.devicemgt.central.localapi;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * represents all usage properties to be counted
 */
public class UsageProperties {

    /**
     * Time stands alone in its group but has the same Long type as the counters below it.
     */
    public static final IProperty<Long> Time = new PropertyImpl<Long>("Time");

    /**
     * PageCount and Total form their own group, ahead of the finer splits that follow.
     */
    public static final IProperty<Long> PageCount = new PropertyImpl<Long>("PageCount");
    public static final IProperty<Long> Total = new PropertyImpl<Long>("Total");

    /**
     * Color and Mono form a pair, as do Simplex and Duplex after them. Nothing here ties a pair's
     * values to Total, so any consistency between them is up to the code that fills them.
     */
    public static final IProperty<Long> Color = new PropertyImpl<Long>("Color");
    public static final IProperty<Long> Mono = new PropertyImpl<Long>("Mono");

    public static final IProperty<Long> Simplex = new PropertyImpl<Long>("Simplex");
    public static final IProperty<Long> Duplex = new PropertyImpl<Long>("Duplex");

    /**
     * Other sits beside A4 and A3, so a size that is neither of those two still has a key to be
     * counted under.
     */
    public static final IProperty<Long> A4 = new PropertyImpl<Long>("A4");
    public static final IProperty<Long> A3 = new PropertyImpl<Long>("A3");
    public static final IProperty<Long> Other = new PropertyImpl<Long>("Other");

    /**
     * There is one key for each kind named, and FaxIn and FaxOut are two separate keys rather than
     * a single fax key.
     */
    public static final IProperty<Long> Print = new PropertyImpl<Long>("Print");
    public static final IProperty<Long> Copy = new PropertyImpl<Long>("Copy");
    public static final IProperty<Long> FaxIn = new PropertyImpl<Long>("FaxIn");
    public static final IProperty<Long> FaxOut = new PropertyImpl<Long>("FaxOut");
    public static final IProperty<Long> Report = new PropertyImpl<Long>("Report");
    public static final IProperty<Long> Scan = new PropertyImpl<Long>("Scan");

    /**
     * These are twenty-four keys numbered 0 to 23, and nothing here looks one up by number. Code
     * that holds an hour index must pick the field itself: index 14 maps to Hour14, and 24 has no
     * key.
     */
    public static final IProperty<Long> Hour0 = new PropertyImpl<Long>("Hour0");
    public static final IProperty<Long> Hour1 = new PropertyImpl<Long>("Hour1");
    public static final IProperty<Long> Hour2 = new PropertyImpl<Long>("Hour2");
    public static final IProperty<Long> Hour3 = new PropertyImpl<Long>("Hour3");
    public static final IProperty<Long> Hour4 = new PropertyImpl<Long>("Hour4");
    public static final IProperty<Long> Hour5 = new PropertyImpl<Long>("Hour5");
    public static final IProperty<Long> Hour6 = new PropertyImpl<Long>("Hour6");
    public static final IProperty<Long> Hour7 = new PropertyImpl<Long>("Hour7");
    public static final IProperty<Long> Hour8 = new PropertyImpl<Long>("Hour8");
    public static final IProperty<Long> Hour9 = new PropertyImpl<Long>("Hour9");
    public static final IProperty<Long> Hour10 = new PropertyImpl<Long>("Hour10");
    public static final IProperty<Long> Hour11 = new PropertyImpl<Long>("Hour11");
    public static final IProperty<Long> Hour12 = new PropertyImpl<Long>("Hour12");
    public static final IProperty<Long> Hour13 = new PropertyImpl<Long>("Hour13");
    public static final IProperty<Long> Hour14 = new PropertyImpl<Long>("Hour14");
    public static final IProperty<Long> Hour15 = new PropertyImpl<Long>("Hour15");
    public static final IProperty<Long> Hour16 = new PropertyImpl<Long>("Hour16");
    public static final IProperty<Long> Hour17 = new PropertyImpl<Long>("Hour17");
    public static final IProperty<Long> Hour18 = new PropertyImpl<Long>("Hour18");
    public static final IProperty<Long> Hour19 = new PropertyImpl<Long>("Hour19");
    public static final IProperty<Long> Hour20 = new PropertyImpl<Long>("Hour20");
    public static final IProperty<Long> Hour21 = new PropertyImpl<Long>("Hour21");
    public static final IProperty<Long> Hour22 = new PropertyImpl<Long>("Hour22");
    public static final IProperty<Long> Hour23 = new PropertyImpl<Long>("Hour23");

}
