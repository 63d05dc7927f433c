package net.obsalio.mfptypes;

/**
 * 
 * An inclusive range of page numbers is a special case of a PageSelectionCriterion.
 * 
 * Example: the first ten pages:
 *  <code>{@link PageNumberRangeCriterion}&lt;start=1, count=10, lastRelative=false&gt; </code>
 * 
 * Example: the last ten pages:
 *  <code>{@link PageNumberRangeCriterion}&lt;start=10, count=10, lastRelative=true&gt; </code>
 * 
 * Or coded in a more defensive way:
 *  <code>{@link PageNumberRangeCriterion}&lt;start=Integer.MAX_VALUE - 10, count=10, lastRelative=true&gt; </code>
 * 
 * Example: the third last page:
 * <code>{@link PageNumberRangeCriterion}&lt;start=3, count=1, lastRelative=true&gt; </code>
 * 
 * Example: all pages:
 * <code>{@link PageNumberRangeCriterion}&lt;start=1, count=Integer.MAX_VALUE, lastRelative=false&gt; </code>
 * or:
 * <code>{@link PageNumberRangeCriterion}&lt;start=1, count=Integer.MAX_VALUE, lastRelative=true&gt; </code>
 * 
 */
public final class PageNumberRangeCriterion extends PageSelectionCriterion {
    
    /**
     * No range checks are made here. With lastRelative true, start counts back from the last page,
     * so start=3, count=1 picks the third last page. Callers must keep start and count within the
     * capability ranges.
     */
    public PageNumberRangeCriterion(int start, int count, boolean lastRelative) {
        this.start = start;
        this.count = count;
        this.lastRelative = lastRelative;
    }

    /**
     * One-based page number, counted from the front, or from the end when lastRelative is set.
     */
    public final int start;
    /**
     * Number of pages in the range; Integer.MAX_VALUE stands for "to the end".
     */
    public final int count;
    public final boolean lastRelative;
    
    private static final long serialVersionUID = -2732726087315722511L;
}
