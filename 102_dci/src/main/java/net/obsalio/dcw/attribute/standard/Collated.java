/*
 * Print job attribute with two fixed instances, collated and uncollated, whose integer values
 * index the name and instance tables that EnumSyntax uses.
 */
package net.obsalio.dcw.attribute.standard;

import javax.print.attribute.Attribute;
import javax.print.attribute.EnumSyntax;
import javax.print.attribute.PrintJobAttribute;

/**
 * Job attribute: whether the copies are collated.
 */
public final class Collated extends EnumSyntax implements PrintJobAttribute {

    private static final long serialVersionUID = 1L;

    /** The copies are collated. */
    public static final Collated Collated = new Collated(0);

    /** The copies are not collated. */
    public static final Collated Uncollated = new Collated(1);

    private static final String[] NAMES = { "collated", "uncollated" };

    private static final Collated[] VALUES = { Collated, Uncollated };

    private Collated(int value) {
        super(value);
    }

    @Override
    protected String[] getStringTable() {
        // EnumSyntax looks names up by value, so value 0 gives collated and 1 gives uncollated;
        // returning a copy keeps callers from altering the shared array.
        return NAMES.clone();
    }

    @Override
    protected EnumSyntax[] getEnumValueTable() {
        return VALUES.clone();
    }

    /**
     * Both instances share one category, so an attribute set holds only one of the two.
     */
    public Class<? extends Attribute> getCategory() {
        return Collated.class;
    }

    public String getName() {
        return "collated";
    }
}
