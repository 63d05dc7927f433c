package net.obsalio.types;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Represents a string filter consisting of several sub items,
 * recursively bundled using 'AND' or 'OR'
 *
 */

public final class StringFilterComplex extends StringFilter{
    private static final long serialVersionUID = 1736084110553014668L;
    /**
     *  Strings have to pass all filter values if andListItems is true ,
     *  any filter value if it is false.
     *  ListArrangement is otherwise unimportant.
     *  Empty list: all strings pass when andListItems is true, none otherwise.
     */
    public final List<StringFilter> filterValues;
        
    public final boolean andListItems;
    
    public StringFilterComplex(boolean andListItems_p, List<StringFilter> filterValues_p){
        this.andListItems=andListItems_p;
        // Copies the list, so later changes to the caller's list are not visible.
        this.filterValues=Collections.unmodifiableList(new ArrayList<StringFilter>(filterValues_p));
    }
    
    public StringFilterComplex(boolean andListItems_p, StringFilter ... filterValues_p){
        this.andListItems=andListItems_p;
        // Arrays.asList is backed by the varargs array, which stays reachable if the caller passed
        // an array explicitly.
        this.filterValues=Collections.unmodifiableList(Arrays.asList(filterValues_p));
    }
    
    @Override
    public boolean passes(String source) {
        final Iterator<StringFilter> i = this.filterValues.iterator();
        // Short-circuits: AND stops at the first failure and OR at the first pass, so later
        // filters may not run.
        while (i.hasNext()) {
            final StringFilter filter = i.next();
            final boolean b = filter.passes(source);

            if( this.andListItems && !b ){
                return false;
            }
            if( !this.andListItems && b ){
                return true;
            }
        }
        // Reached only when nothing short-circuited: true for AND (including an empty list), false
        // for OR.
        return this.andListItems;
    }
    @Override
    public String toString() {
       return (this.andListItems?"&":"|")+this.filterValues.toString();
    }
    
    
    @Override
    public boolean equals(Object obj) {
        
        if (obj==null||!(obj instanceof StringFilterComplex)) {
            return false;
        }
        
        StringFilterComplex other=(StringFilterComplex)obj;
        
        boolean result=
            this.andListItems==other.andListItems&&
            this.filterValues.equals(other.filterValues);
        return result;
    }
    @Override
    public int hashCode() {
        final int result=
            this.filterValues.hashCode()+
            (this.andListItems?0:1);
        return result;
    }

}
