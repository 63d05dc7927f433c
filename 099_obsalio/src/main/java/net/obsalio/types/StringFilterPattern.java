package net.obsalio.types;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extension to {@link StringFilter} for regular-expression matching.
 */
public final class StringFilterPattern extends StringFilter {
    
    /**
     * Fixed serialization identifier; changing it makes instances serialized with the current
     * value unreadable.
     */
    private static final long serialVersionUID = 8823510277828018193L;
    
    /** Pattern written to this filter */
    public final Pattern pattern;
    
    /**
     * Constructor
     *
     * @param pattern_p Pattern written to this filter, see {@linkplain Pattern
     *     pattern} for details
     */
    public StringFilterPattern(Pattern pattern_p) {
        // Only the reference is kept, so equality and hashing depend on this pattern's flags and
        // source string.
        this.pattern = pattern_p;
    }
    
    
    /** {@inheritDoc} */
    @Override
    public boolean passes(String input) {
        // matches() requires the whole input to match, not just a substring: pattern "ab" passes
        // "ab" but rejects "xab".
        final Matcher m = this.pattern.matcher(input);
        return m.matches();
    }
    
    /**
     * Returns string representation
     */
    @Override
    public String toString() {
        return this.pattern.toString();
    }
    
    /**
     * Standard equals() implementation. Returns <code>true</code> iff
     * <ul>
     * <li>Other object is an instance of <code>StringFilterPattern</code></li>
     * <li>Patterns of both objects have the same {@linkplain Pattern#flags()
     *   flags} and
     *   {@link Pattern#pattern() pattern strings}.</li>
     * </ul>
     * 
     * <p>Note that this definition does <em>not</em> conform standard equality
     * definition. Two regular expressions may be logically equal, but they are
     * not unless the comparison above passes. Avoid using this filter (or any
     * other filter class) as a map/set key.</p> 
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        else if (obj instanceof StringFilterPattern) {
            final StringFilterPattern other =
                    (StringFilterPattern) obj;
            final Pattern p1 = this.pattern;
            final Pattern p2 = other.pattern;
            // Two patterns with the same text but different flags are unequal, and so are two
            // differently written regular expressions that accept the same strings.
            if (p1.flags() == p2.flags() &&
                    p1.pattern().equals(p2.pattern())) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Standard hashCode() implementation.
     */ 
    @Override
    public int hashCode() {
        // Only the source string is hashed, which stays consistent with equals: equal objects also
        // have equal flags and therefore the same hash.
        return this.pattern.pattern().hashCode();
    }
}
