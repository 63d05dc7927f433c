/*
 * Defines a fixed set of typed column properties, each built from a name that is also its id.
 * Report code here uses these ids as text: StringIds.sortTypeUser appends UserId's id to the
 * column key prefix to form the default sort key of a user report. Changing an id therefore
 * changes that resource key as well as the alias a query has to produce. The two String properties
 * identify a row, and every other property is typed Long.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.report;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * The columns of job log usage; each id is the alias the report queries give the column.
 */
public class UsageProperties {

    /**
     * These are the only String-typed columns. A user report without a sort type sorts by UserId.
     */
    public static final IProperty<String> UserId = new PropertyImpl<String>("UserId");
    public static final IProperty<String> UserType = new PropertyImpl<String>("UserType");

    /**
     * Long counts per job type, with print and copy each split into color and mono.
     */
    public static final IProperty<Long> PrintColor = new PropertyImpl<Long>("PrintColor");
    public static final IProperty<Long> PrintMono = new PropertyImpl<Long>("PrintMono");
    public static final IProperty<Long> CopyColor = new PropertyImpl<Long>("CopyColor");
    public static final IProperty<Long> CopyMono = new PropertyImpl<Long>("CopyMono");
    public static final IProperty<Long> FaxIn = new PropertyImpl<Long>("FaxIn");
    public static final IProperty<Long> FaxOut = new PropertyImpl<Long>("FaxOut");
    public static final IProperty<Long> DigitalSend = new PropertyImpl<Long>("DigitalSend");
    public static final IProperty<Long> Report = new PropertyImpl<Long>("Report");
    /**
     * Page counts are split by simplex or duplex, color or mono, and small or large. Only duplex
     * also has a Both variant, so a new split needs a constant for each size.
     */
    public static final IProperty<Long> SimplexColorSmall = new PropertyImpl<Long>("SimplexColorSmall");
    public static final IProperty<Long> SimplexColorLarge = new PropertyImpl<Long>("SimplexColorLarge");
    public static final IProperty<Long> SimplexMonoSmall = new PropertyImpl<Long>("SimplexMonoSmall");
    public static final IProperty<Long> SimplexMonoLarge = new PropertyImpl<Long>("SimplexMonoLarge");
    public static final IProperty<Long> DuplexColorSmall = new PropertyImpl<Long>("DuplexColorSmall");
    public static final IProperty<Long> DuplexColorLarge = new PropertyImpl<Long>("DuplexColorLarge");
    public static final IProperty<Long> DuplexMonoSmall = new PropertyImpl<Long>("DuplexMonoSmall");
    public static final IProperty<Long> DuplexMonoLarge = new PropertyImpl<Long>("DuplexMonoLarge");
    public static final IProperty<Long> DuplexBothSmall = new PropertyImpl<Long>("DuplexBothSmall");
    public static final IProperty<Long> DuplexBothLarge = new PropertyImpl<Long>("DuplexBothLarge");
    /**
     * TotalSmall, TotalLarge and GrandTotal are separate columns and are not computed here. Their
     * values come from whatever the query returns under these aliases.
     */
    public static final IProperty<Long> TotalSmall = new PropertyImpl<Long>("TotalSmall");
    public static final IProperty<Long> TotalLarge = new PropertyImpl<Long>("TotalLarge");
    public static final IProperty<Long> GrandTotal = new PropertyImpl<Long>("GrandTotal");
    /**
     * Further Long columns. Like every column here, each id is also what a caller passes as
     * sortType to StringIds to get a column key.
     */
    public static final IProperty<Long> Pc = new PropertyImpl<Long>("Pc");
    public static final IProperty<Long> Email = new PropertyImpl<Long>("Email");
    public static final IProperty<Long> Smb = new PropertyImpl<Long>("Smb");
    public static final IProperty<Long> Ftp = new PropertyImpl<Long>("Ftp");
    public static final IProperty<Long> Usb = new PropertyImpl<Long>("Usb");
    public static final IProperty<Long> WebDAV = new PropertyImpl<Long>("WebDAV");
    public static final IProperty<Long> Digital = new PropertyImpl<Long>("Digital");
    public static final IProperty<Long> Application = new PropertyImpl<Long>("Application");
    public static final IProperty<Long> Others = new PropertyImpl<Long>("Others");
    /**
     * Adding a column means adding a constant here whose id matches both a query alias and a
     * resource key suffix.
     */
    public static final IProperty<Long> Amount = new PropertyImpl<Long>("Amount");
}
