/*
 * Print job attribute that carries the job's name as text.
 */
package net.obsalio.dcw.attribute.standard;

import javax.print.attribute.Attribute;
import javax.print.attribute.PrintJobAttribute;
import javax.print.attribute.TextSyntax;

/**
 * Job attribute: the name of the job.
 */
public final class JobName extends TextSyntax implements PrintJobAttribute {

    private static final long serialVersionUID = 1L;

    public JobName(String value) {
        // A null locale makes TextSyntax use the default locale; a null value makes it throw
        // NullPointerException.
        super(value, null);
    }

    public Class<? extends Attribute> getCategory() {
        return JobName.class;
    }

    public String getName() {
        return "job-name";
    }
}
