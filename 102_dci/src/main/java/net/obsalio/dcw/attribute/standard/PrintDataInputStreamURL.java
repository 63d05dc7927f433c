package net.obsalio.dcw.attribute.standard;

import java.net.URL;

import javax.print.attribute.Attribute;
import javax.print.attribute.PrintJobAttribute;

/**
 * Job attribute: the location the print data of the job is read from.
 */
public final class PrintDataInputStreamURL implements PrintJobAttribute {

    private static final long serialVersionUID = 1L;

    private final URL value;

    public PrintDataInputStreamURL(URL value) {
        this.value = value;
    }

    /**
     * Returns the location of the print data.
     */
    public URL getValue() {
        return value;
    }

    public Class<? extends Attribute> getCategory() {
        return PrintDataInputStreamURL.class;
    }

    public String getName() {
        return "print-data-input-stream-url";
    }
}
