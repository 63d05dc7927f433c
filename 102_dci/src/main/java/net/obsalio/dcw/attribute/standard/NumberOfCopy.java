/*
 * Print-job attribute holding the number of copies; its category and name identify it within an
 * attribute set.
 */
package net.obsalio.dcw.attribute.standard;

import javax.print.attribute.Attribute;
import javax.print.attribute.IntegerSyntax;
import javax.print.attribute.PrintJobAttribute;

/**
 * Job attribute: the number of copies to print, at least 1.
 */
public final class NumberOfCopy extends IntegerSyntax implements PrintJobAttribute {

    private static final long serialVersionUID = 1L;

    public NumberOfCopy(int value) {
        // IntegerSyntax rejects values outside 1..Integer.MAX_VALUE with IllegalArgumentException,
        // so new NumberOfCopy(0) fails at construction.
        super(value, 1, Integer.MAX_VALUE);
    }

    public Class<? extends Attribute> getCategory() {
        return NumberOfCopy.class;
    }

    public String getName() {
        return "number-of-copy";
    }
}
