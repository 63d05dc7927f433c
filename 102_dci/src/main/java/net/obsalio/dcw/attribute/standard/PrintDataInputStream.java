package net.obsalio.dcw.attribute.standard;

import java.io.InputStream;

import javax.print.attribute.Attribute;
import javax.print.attribute.PrintJobAttribute;

/**
 * Job attribute: the stream the print data of the job is read from.
 */
public final class PrintDataInputStream implements PrintJobAttribute {

    private static final long serialVersionUID = 1L;

    private final transient InputStream value;

    public PrintDataInputStream(InputStream value) {
        this.value = value;
    }

    /**
     * Returns the stream of the print data.
     */
    public InputStream getValue() {
        return value;
    }

    public Class<? extends Attribute> getCategory() {
        return PrintDataInputStream.class;
    }

    public String getName() {
        return "print-data-input-stream";
    }
}
