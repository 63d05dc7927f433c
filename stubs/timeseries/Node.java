/* Stand-in for the timeseries library, which no registry serves: one point of an evaluation result. */
package timeseries;

import java.util.GregorianCalendar;

/**
 * A point on the time axis produced by an evaluation.
 */
public class Node {

    private final GregorianCalendar date;

    public Node(GregorianCalendar date) {
        this.date = date;
    }

    public GregorianCalendar getDate() {
        return date;
    }
}
