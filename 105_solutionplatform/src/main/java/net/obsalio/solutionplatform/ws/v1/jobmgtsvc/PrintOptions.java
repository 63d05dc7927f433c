package net.obsalio.solutionplatform.ws.v1.jobmgtsvc;

/**
 * Options of a print job: the duplex mode and the number of copies.
 */
public class PrintOptions
{
    private String duplexMode;
    private int copies;

    /**
     * Default constructor for the JSON and XML mappers.
     */
    public PrintOptions() {
    }

    public PrintOptions(String duplexMode_p, int copies_p) {
        duplexMode = duplexMode_p;
        copies = copies_p;
    }

    public String getDuplexMode() {
        return duplexMode;
    }

    public void setDuplexMode(String duplexMode) {
        this.duplexMode = duplexMode;
    }

    public int getCopies() {
        return copies;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    @Override
    public String toString() {
        return "PrintOptions [" + "duplexMode=" + duplexMode + ", copies=" + copies + "]";
    }
}
