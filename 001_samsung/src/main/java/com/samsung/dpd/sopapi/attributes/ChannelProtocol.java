/*
 * Describes one communication channel by protocol type, a free-text description and a
 * data-acceptance state; the three fields are independent nullable values with plain accessors and
 * no validation.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * One row of the printer channel table (Printer MIB prtChannelTable).
 */
public class ChannelProtocol {

    /**
     * Constants are listed in name order, with OTHER placed alphabetically, so ordinal() reflects
     * only that sorted position and shifts if a constant is inserted.
     */
    public enum Type {
        APPLETALK_ADSP,
        APPLETALK_PAP,
        APPSOCKET,
        BIDIR_PORT_TCP,
        CPAP,
        DCE_REMOTE_PROC_CALL,
        DECLAT,
        DLCLLC_PORT,
        DLLAPI,
        DPMF,
        FAX,
        FTP,
        IBM3270,
        IBM5250,
        IEEE1284_PORT,
        IEEE1394,
        IPP,
        IRDA,
        LPD_SERVER,
        NAMED_PIPE,
        NDPS,
        NETWARE_PSERVER,
        NETWARE_RPRINTER,
        NPAP,
        OLE,
        ONC_REMOTE_PROC_CALL,
        OTHER,
        PARALLEL_PORT,
        PC_PRINT,
        PORT_9100,
        PORT_HTTP,
        PORT_SPX,
        PORT_TCP,
        PRINT_XCHANGE,
        SCSI_PORT,
        SERIAL_PORT,
        SERVER_MESSAGE_BLOCK,
        SMTP,
        SYSTEM_OBJECT_MANAGER,
        TFTP,
        TRANSPORT1,
        UNPP,
        USB,
        VXDAPI,
        WSPRINT
    }

    /**
     * State is held separately from type, so a channel of any type can be marked as accepting or
     * refusing print data, or left null.
     */
    public enum State {
        OTHER,
        PRINT_DATA_ACCEPTED,
        NO_DATA_ACCEPTED
    }

    private Type type;
    private String description;
    private State state;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }
}
