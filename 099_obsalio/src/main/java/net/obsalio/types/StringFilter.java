package net.obsalio.types;

import net.obsalio.types.support.ConcreteDataType;

/**
 * Describes criteria based on which a string can be sorted in or out.
 */
public abstract class StringFilter implements ConcreteDataType{
    private static final long serialVersionUID = 7544946000741345793L;
    
    /**
     * @return true if the passed string satisfies the filter
     */
    public abstract boolean passes(String source);

}
