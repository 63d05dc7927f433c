package net.obsalio.audit.job;

import java.util.ArrayList;

/**
 * List of {@link SheetCount} entries.
 */
public class SheetCountList extends ArrayList<SheetCount> {

    /**
     * Typed list that keeps the element type through serialization; it adds no behavior.
     */
    private static final long serialVersionUID = 4703014246621865406L;

}
