/*
 * Defines a fixed set of job-log sub types, each built with a key name and a display name and
 * recorded in a static name-to-instance map as it is constructed. The public constants are created
 * in declaration order during class initialization, so the map is full before any static method
 * can run, and getLogSubType always sees every constant. Lookup works by key name only. Many
 * constants share a display name, so a display name cannot identify a sub type. The protected
 * constructor lets subclasses add their own instances to the same map.
 */
package net.obsalio.audit.job;

import java.util.HashMap;
import java.util.Map;

import net.obsalio.audit.LogSubType;

/**
 * Sub type for JobLogType, out of box for MFP
 */
public class JobLogSubType extends LogSubType {
    /**
     * The NAME_ strings are display names shared by many constants below. As static final fields
     * with literal values they are compile-time constants and get inlined, so their position
     * relative to the map and the instances does not affect initialization.
     */
    private static final String NAME_SYSTEM_PRINT = "System Print";
    /**
     * Host Print is the display name for the plain print sub type and for most print variants.
     * Secure, store, spool and schedule variants therefore all look alike when shown.
     */
    private static final String NAME_HOST_PRINT = "Host Print";
    private static final String NAME_SERVER = "Server";
    private static final String NAME_DOCUMENT_BOX = "Document Box";
    private static final String NAME_EMAIL = "Email";
    private static final String NAME_FAX_SEND = "Fax Send";
    private static final String NAME_FAX_RECEIVE = "Fax Receive";
    /**
     * The FWD display names set forwarded fax sends and receives apart from plain ones. Every
     * forwarding destination (email, FTP, SMB, WebDAV, fax, box, multi) collapses into one of
     * these two.
     */
    private static final String NAME_FAX_SEND_FWD = "Fax Send FWD";
    private static final String NAME_FAX_RECEIVE_FWD = "Fax Receive FWD";
    
    // Instances of this class, keyed by name; declared before the constants so it exists when they register
    private static Map<String, JobLogSubType> jobLogSubTypeMap = new HashMap<String, JobLogSubType>();
    
    /**
     * @param name - name
     * @param userFriendlyName - userFriendlyName
     */
    protected JobLogSubType (String name, String userFriendlyName) {
        // Registration happens only after the superclass constructor returns. If that constructor
        // throws, no entry is added for the name.
        super(name, userFriendlyName);
        // Entries are keyed by name. A second instance with the same name replaces the first in
        // the map, so getLogSubType returns the most recently built one while the earlier field
        // still refers to the old object. HashMap accepts a null key, so a null name is stored
        // too. Subclass constructors chain through here, so their instances land in this same map.
        jobLogSubTypeMap.put(name, this);
        
    }

    
    /**
     * Get a sub type of job log
     * @param subTypeName
     * @return LogSubType for JobLogType
     */
    public static JobLogSubType getLogSubType(final String subTypeName) {
        // Returns null for any name that was never registered. For example, the display name "Host
        // Print" returns null, while the key "LOG_SUBTYPE_JOB_PRINT_NORMAL" returns the constant.
        // Matching is exact and case-sensitive. Deprecated constants are registered like the rest,
        // so their keys still resolve.
        return jobLogSubTypeMap.get(subTypeName);
    }
    
    
    // Print log
    public static final JobLogSubType LOG_SUBTYPE_JOB_PRINT_NORMAL = new JobLogSubType("LOG_SUBTYPE_JOB_PRINT_NORMAL", NAME_HOST_PRINT);
    /**
     * Deprecated constants are constructed and registered exactly like the others; the annotation
     * only warns code that references the field. Deleting one would make its key return null from
     * getLogSubType, and stored logs that carry that key would then stop resolving.
     */
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_PRINT_PROOF = new JobLogSubType("LOG_SUBTYPE_JOB_PRINT_PROOF", NAME_HOST_PRINT);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_PRINT_SECURE = new JobLogSubType("LOG_SUBTYPE_JOB_PRINT_SECURE", NAME_HOST_PRINT);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_PRINT_RETRIEVED_SECURE = new JobLogSubType("LOG_SUBTYPE_JOB_PRINT_RETRIEVED_SECURE", NAME_SYSTEM_PRINT);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_PRINT_CONFIDENTIAL = new JobLogSubType("LOG_SUBTYPE_JOB_PRINT_CONFIDENTIAL", NAME_HOST_PRINT);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_PRINT_STORE = new JobLogSubType("LOG_SUBTYPE_JOB_PRINT_STORE", NAME_HOST_PRINT);
    /**
     * The literal "Box Print" is also used by LOG_SUBTYPE_JOB_CUSTOM_BOX_PRINT, so both show the
     * same display name.
     */
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_PRINT_RETRIEVED_STORE = new JobLogSubType("LOG_SUBTYPE_JOB_PRINT_RETRIEVED_STORE", "Box Print");
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_PRINT_STORE_AND_PRINT = new JobLogSubType("LOG_SUBTYPE_JOB_PRINT_STORE_AND_PRINT", NAME_HOST_PRINT);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_PRINT_SPOOL = new JobLogSubType("LOG_SUBTYPE_JOB_PRINT_SPOOL", NAME_HOST_PRINT);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_PRINT_PRINTSCHEDULE = new JobLogSubType("LOG_SUBTYPE_JOB_PRINT_PRINTSCHEDULE", NAME_HOST_PRINT);
    /**
     * Not deprecated, like LOG_SUBTYPE_JOB_PRINT_NORMAL and LOG_SUBTYPE_JOB_PRINT_SYSTEM. The
     * other print sub types carry the deprecation marker.
     */
    public static final JobLogSubType LOG_SUBTYPE_JOB_PRINT_REPORT = new JobLogSubType("LOG_SUBTYPE_JOB_PRINT_REPORT", "Report Print");
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_PRINT_DIRECT = new JobLogSubType("LOG_SUBTYPE_JOB_PRINT_DIRECT", "Direct Print");
    /**
     * The literal "System Print" equals NAME_SYSTEM_PRINT. This sub type therefore displays the
     * same as LOG_SUBTYPE_JOB_PRINT_RETRIEVED_SECURE and as the fax mailbox, secure-receive and
     * poll-print entries.
     */
    public static final JobLogSubType LOG_SUBTYPE_JOB_PRINT_SYSTEM = new JobLogSubType("LOG_SUBTYPE_JOB_PRINT_SYSTEM", "System Print");
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_PRINT_USB = new JobLogSubType("LOG_SUBTYPE_JOB_PRINT_USB", "USB Print");


    // Scan log
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_SCAN_SCAN2PC = new JobLogSubType("LOG_SUBTYPE_JOB_SCAN_SCAN2PC", "PC Scan");
    /**
     * FTP, SMB, WebDAV and generic server scans, plus their box and delayed variants, all display
     * "Server". Only the key tells the transport apart.
     */
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_SCAN_SCAN2FTP = new JobLogSubType("LOG_SUBTYPE_JOB_SCAN_SCAN2FTP", NAME_SERVER);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_SCAN_SCAN2SMB = new JobLogSubType("LOG_SUBTYPE_JOB_SCAN_SCAN2SMB", NAME_SERVER);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_SCAN_SCAN2WEBDAV = new JobLogSubType("LOG_SUBTYPE_JOB_SCAN_SCAN2WEBDAV", NAME_SERVER);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_SCAN_SCAN2SERVER = new JobLogSubType("LOG_SUBTYPE_JOB_SCAN_SCAN2SERVER", NAME_SERVER);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_SCAN_SCAN2USB = new JobLogSubType("LOG_SUBTYPE_JOB_SCAN_SCAN2USB", "USB");
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_SCAN_SCAN2BOX = new JobLogSubType("LOG_SUBTYPE_JOB_SCAN_SCAN2BOX", NAME_DOCUMENT_BOX);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_SCAN_SCAN2EMAIL = new JobLogSubType("LOG_SUBTYPE_JOB_SCAN_SCAN2EMAIL", NAME_EMAIL);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_SCAN_BOX2EMAIL = new JobLogSubType("LOG_SUBTYPE_JOB_SCAN_BOX2EMAIL", NAME_EMAIL);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_SCAN_DELAY_SCAN2EMAIL = new JobLogSubType("LOG_SUBTYPE_JOB_SCAN_DELAY_SCAN2EMAIL", NAME_EMAIL);
    /**
     * SAVING2BOX variants display "Document Box", while the matching AND_STORE variants display
     * their destination. For example, SCAN2EMAIL_SAVING2BOX shows "Document Box" and
     * SCAN2EMAIL_AND_STORE shows "Email".
     */
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_SCAN_SCAN2EMAIL_SAVING2BOX = new JobLogSubType("LOG_SUBTYPE_JOB_SCAN_SCAN2EMAIL_SAVING2BOX", NAME_DOCUMENT_BOX);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_SCAN_SCAN2EMAIL_AND_STORE = new JobLogSubType("LOG_SUBTYPE_JOB_SCAN_SCAN2EMAIL_AND_STORE", NAME_EMAIL);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_SCAN_BOX2FTP = new JobLogSubType("LOG_SUBTYPE_JOB_SCAN_BOX2FTP", NAME_SERVER);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_SCAN_BOX2WEBDAV = new JobLogSubType("LOG_SUBTYPE_JOB_SCAN_BOX2WEBDAV", NAME_SERVER);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_SCAN_BOX2SMB = new JobLogSubType("LOG_SUBTYPE_JOB_SCAN_BOX2SMB", NAME_SERVER);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_SCAN_DELAY_SCAN2SERVER = new JobLogSubType("LOG_SUBTYPE_JOB_SCAN_DELAY_SCAN2SERVER", NAME_SERVER);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_SCAN_SCAN2SERVER_SAVING2BOX = new JobLogSubType("LOG_SUBTYPE_JOB_SCAN_SCAN2SERVER_SAVING2BOX", NAME_DOCUMENT_BOX);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_SCAN_SCAN2SERVER_AND_STORE = new JobLogSubType("LOG_SUBTYPE_JOB_SCAN_SCAN2SERVER_AND_STORE", NAME_SERVER);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_SCAN_SCAN2FTP_AND_STORE = new JobLogSubType("LOG_SUBTYPE_JOB_SCAN_SCAN2FTP_AND_STORE", NAME_SERVER);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_SCAN_SCAN2SMB_AND_STORE = new JobLogSubType("LOG_SUBTYPE_JOB_SCAN_SCAN2SMB_AND_STORE", NAME_SERVER);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_SCAN_SCAN2WEBDAV_AND_STORE = new JobLogSubType("LOG_SUBTYPE_JOB_SCAN_SCAN2WEBDAV_AND_STORE", NAME_SERVER);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_SCAN_NETSCAN = new JobLogSubType("LOG_SUBTYPE_JOB_SCAN_NETSCAN", "Scan To Host");
    /**
     * "STWF" is also the display name of LOG_SUBTYPE_JOB_FAX_DEVICERX_STWF, and "Officeware" is
     * shared with LOG_SUBTYPE_JOB_FAX_DEVICETX_OFFICEWARE. Scan and fax entries with these names
     * therefore look the same.
     */
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_SCAN_SCAN2STWF = new JobLogSubType("LOG_SUBTYPE_JOB_SCAN_SCAN2STWF", "STWF");
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_SCAN_SCAN2OFFICEWARE = new JobLogSubType("LOG_SUBTYPE_JOB_SCAN_SCAN2OFFICEWARE", "Officeware");

    // Copy log
    public static final JobLogSubType LOG_SUBTYPE_JOB_COPY_NORMAL = new JobLogSubType("LOG_SUBTYPE_JOB_COPY_NORMAL", "Copy");
    /**
     * Every copy sub type after LOG_SUBTYPE_JOB_COPY_NORMAL is deprecated. STORE_AND_COPY reuses
     * the plain "Copy" display name, so it looks the same as COPY_NORMAL. SAVING2BOX follows the
     * other SAVING2BOX entries with "Document Box".
     */
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_COPY_SAVING2BOX = new JobLogSubType("LOG_SUBTYPE_JOB_COPY_SAVING2BOX", NAME_DOCUMENT_BOX);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_COPY_STORE_AND_COPY = new JobLogSubType("LOG_SUBTYPE_JOB_COPY_STORE_AND_COPY", "Copy");
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_COPY_ID = new JobLogSubType("LOG_SUBTYPE_JOB_COPY_ID", "ID Copy");
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_COPY_NUP = new JobLogSubType("LOG_SUBTYPE_JOB_COPY_NUP", "N-up Copy");
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_COPY_POSTER = new JobLogSubType("LOG_SUBTYPE_JOB_COPY_POSTER", "Poster Copy");
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_COPY_CLONE = new JobLogSubType("LOG_SUBTYPE_JOB_COPY_CLONE", "Copy Clone");
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_COPY_BOOK = new JobLogSubType("LOG_SUBTYPE_JOB_COPY_BOOK", "Book Copy");
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_COPY_BOOKLET = new JobLogSubType("LOG_SUBTYPE_JOB_COPY_BOOKLET", "Copy Booklet");
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_COPY_COVERS = new JobLogSubType("LOG_SUBTYPE_JOB_COPY_COVERS", "Covers Copy");
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_COPY_TRANSPARENCIES = new JobLogSubType("LOG_SUBTYPE_JOB_COPY_TRANSPARENCIES", "Copy Transparencies");
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_COPY_WATERMARK = new JobLogSubType("LOG_SUBTYPE_JOB_COPY_WATERMARK", "Watermark");
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_COPY_OVERLAY = new JobLogSubType("LOG_SUBTYPE_JOB_COPY_OVERLAY", "Form Overlay");


    // Fax log
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_DEVICETX = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_DEVICETX", NAME_FAX_SEND);
    /**
     * Together with LOG_SUBTYPE_JOB_FAX_DEVICETX, this is one of the two fax sub types without the
     * deprecation marker. Every later fax entry is deprecated.
     */
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_DEVICERX = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_DEVICERX", NAME_FAX_RECEIVE);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_PCTX = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_PCTX", "Fax External TX");
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_BOXTX = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_BOXTX", NAME_FAX_SEND);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_DEVICETX_SAVING2BOX = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_DEVICETX_SAVING2BOX", NAME_DOCUMENT_BOX);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_STORE_AND_DEVICETX = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_STORE_AND_DEVICETX", NAME_FAX_SEND);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_DELAY_DEVICETX = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_DELAY_DEVICETX", NAME_FAX_SEND);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_DEVICETX_TOLL_SAVE = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_DEVICETX_TOLL_SAVE", NAME_FAX_SEND);
    /**
     * Keys are matched exactly as spelled here, including "FORWARED". A lookup with any other
     * spelling of the name returns null.
     */
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_DEVICERX_FORWARED = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_DEVICERX_FORWARED", NAME_FAX_RECEIVE_FWD);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_DEVICETX_FORWARED = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_DEVICETX_FORWARED", NAME_FAX_SEND_FWD);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_DEVICETX_FORWARED_EMAIL = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_DEVICETX_FORWARED_EMAIL", NAME_FAX_SEND_FWD);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_DEVICETX_FORWARED_FTP = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_DEVICETX_FORWARED_FTP", NAME_FAX_SEND_FWD);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_DEVICETX_FORWARED_SMB = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_DEVICETX_FORWARED_SMB", NAME_FAX_SEND_FWD);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_DEVICETX_FORWARED_WEBDAV = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_DEVICETX_FORWARED_WEBDAV", NAME_FAX_SEND_FWD);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_DEVICETX_FORWARED_FAX = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_DEVICETX_FORWARED_FAX", NAME_FAX_SEND_FWD);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_DEVICETX_FORWARED_BOX = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_DEVICETX_FORWARED_BOX", NAME_FAX_SEND_FWD);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_DEVICETX_FORWARED_MULTI = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_DEVICETX_FORWARED_MULTI", NAME_FAX_SEND_FWD);
    /**
     * Mailbox and secure receives display "System Print", while their _STORE counterparts display
     * "Fax Receive". The display name shows whether the received fax was printed or stored.
     */
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_MAIL_BOX_DEVICERX = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_MAIL_BOX_DEVICERX", NAME_SYSTEM_PRINT);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_MAIL_BOX_DEVICERX_STORE = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_MAIL_BOX_DEVICERX_STORE", NAME_FAX_RECEIVE);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_SECURE_DEVICERX = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_SECURE_DEVICERX", NAME_SYSTEM_PRINT);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_SECURE_DEVICERX_STORE = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_SECURE_DEVICERX_STORE", NAME_FAX_RECEIVE);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_DEVICERX_FORWARED_EMAIL = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_DEVICERX_FORWARED_EMAIL", NAME_FAX_RECEIVE_FWD);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_DEVICERX_FORWARED_FTP = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_DEVICERX_FORWARED_FTP", NAME_FAX_RECEIVE_FWD);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_DEVICERX_FORWARED_SMB = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_DEVICERX_FORWARED_SMB", NAME_FAX_RECEIVE_FWD);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_DEVICERX_FORWARED_WEBDAV = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_DEVICERX_FORWARED_WEBDAV", NAME_FAX_RECEIVE_FWD);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_DEVICERX_FORWARED_FAX = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_DEVICERX_FORWARED_FAX", NAME_FAX_RECEIVE_FWD);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_DEVICERX_FORWARED_BOX = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_DEVICERX_FORWARED_BOX", NAME_FAX_RECEIVE_FWD);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_DEVICERX_FORWARED_MULTI = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_DEVICERX_FORWARED_MULTI", NAME_FAX_RECEIVE_FWD);
    /**
     * The polling transmit box entries come in store, send and print forms, displayed as "Fax
     * Store", "Fax Send" and "System Print". The MAIL_BOX entries that follow repeat the same
     * mapping.
     */
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_POLL_TX_BOX_STORE = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_POLL_TX_BOX_STORE", "Fax Store");
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_POLL_TX_BOX_SEND = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_POLL_TX_BOX_SEND", NAME_FAX_SEND);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_POLL_TX_BOX_PRINT = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_POLL_TX_BOX_PRINT", NAME_SYSTEM_PRINT);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_MAIL_BOX_POLL_TX_STORE = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_MAIL_BOX_POLL_TX_STORE", "Fax Store");
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_MAIL_BOX_POLL_TX_SEND = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_MAIL_BOX_POLL_TX_SEND", NAME_FAX_SEND);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_MAIL_BOX_POLL_TX_PRINT = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_MAIL_BOX_POLL_TX_PRINT", NAME_SYSTEM_PRINT);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_POLL_RX_REMOTE = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_POLL_RX_REMOTE", NAME_FAX_RECEIVE);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_DELAY_POLL_RX_REMOTE = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_DELAY_POLL_RX_REMOTE", NAME_FAX_RECEIVE);
    /**
     * These keys spell MAILBOX as one word, while earlier keys use MAIL_BOX. Both spellings are
     * registered as distinct names, and callers must use the one given here.
     */
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_MAILBOX_POLL_RX_REMOTE = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_MAILBOX_POLL_RX_REMOTE", NAME_FAX_RECEIVE);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_MAILBOX_DELAY_POLL_RX_REMOTE = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_MAILBOX_DELAY_POLL_RX_REMOTE", NAME_FAX_RECEIVE);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_MAILBOX_TX_REMOTE = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_MAILBOX_TX_REMOTE", NAME_FAX_SEND);
    /**
     * INTERNETTX and BOX_INTERNETTX share the display name "i-Fax Send". INTERNETTX_SAVING2BOX
     * displays "Document Box" like the other SAVING2BOX entries.
     */
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_INTERNETTX = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_INTERNETTX", "i-Fax Send");
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_BOX_INTERNETTX = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_BOX_INTERNETTX", "i-Fax Send");
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_INTERNETTX_SAVING2BOX = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_INTERNETTX_SAVING2BOX", NAME_DOCUMENT_BOX);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_INTERNETRX = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_INTERNETRX", "i-Fax Receive");
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_LANTX = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_LANTX", "Host Fax");
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_DEVICERX_STWF = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_DEVICERX_STWF", "STWF");
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_FAX_DEVICETX_OFFICEWARE = new JobLogSubType("LOG_SUBTYPE_JOB_FAX_DEVICETX_OFFICEWARE", "Officeware");


    // Custom Job Logs
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_CUSTOM_BOX_SAVING2BOX = new JobLogSubType("LOG_SUBTYPE_JOB_CUSTOM_BOX_SAVING2BOX", NAME_DOCUMENT_BOX);
    /**
     * The custom box entries reuse the display names of the scan and fax destinations. A box send
     * to FTP, SMB or WebDAV shows "Server", and a box send to fax shows "Fax Send".
     */
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_CUSTOM_BOX_PRINT = new JobLogSubType("LOG_SUBTYPE_JOB_CUSTOM_BOX_PRINT", "Box Print");
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_CUSTOM_BOX_SEND2FAX = new JobLogSubType("LOG_SUBTYPE_JOB_CUSTOM_BOX_SEND2FAX", NAME_FAX_SEND);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_CUSTOM_BOX_SEND2EMAIL = new JobLogSubType("LOG_SUBTYPE_JOB_CUSTOM_BOX_SEND2EMAIL", NAME_EMAIL);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_CUSTOM_BOX_SEND2FTP = new JobLogSubType("LOG_SUBTYPE_JOB_CUSTOM_BOX_SEND2FTP", NAME_SERVER);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_CUSTOM_BOX_SEND2SMB = new JobLogSubType("LOG_SUBTYPE_JOB_CUSTOM_BOX_SEND2SMB", NAME_SERVER);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_CUSTOM_BOX_SEND2WEBDAV = new JobLogSubType("LOG_SUBTYPE_JOB_CUSTOM_BOX_SEND2WEBDAV", NAME_SERVER);
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_CUSTOM_BOX_SEND2USB = new JobLogSubType("LOG_SUBTYPE_JOB_CUSTOM_BOX_SEND2USB", "USB");
    
    /**
     * This is the last constant created during class initialization. A constant added after it is
     * registered in the same pass, and getLogSubType finds it with no other change, as long as it
     * stays below the map declaration.
     */
    @Deprecated
    public static final JobLogSubType LOG_SUBTYPE_JOB_CUSTOM_APPLICATION = new JobLogSubType("LOG_SUBTYPE_JOB_CUSTOM_APPLICATION", "Custom Application");
}
