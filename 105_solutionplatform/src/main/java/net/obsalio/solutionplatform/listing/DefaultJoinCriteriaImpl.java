/*
 * Holds the settings for one join: an association path derived from a service class name, a
 * prefix, a join type and a criteria list that callers fill after construction.
 */
package net.obsalio.solutionplatform.listing;

import java.util.ArrayList;
import java.util.List;

/**
 * Default Implementation for join criteria
 * 
 */
public class DefaultJoinCriteriaImpl implements IJoinCriteria {

    private final String assocPath;
    private final String prefix;
    private final List<Object> criterias;
    private final IJoinListingServiceSupport.JoinType joinType;

    /**
     * c'tor
     * 
     * @param serviceClassName
     * @param prefix
     * @param joinType
     */
    public DefaultJoinCriteriaImpl(String serviceClassName, String prefix, IJoinListingServiceSupport.JoinType joinType) {
        assocPath = createAssocPropName(serviceClassName);
        this.prefix = prefix;
        criterias = new ArrayList<Object>();
        this.joinType = joinType;
    }

    /**
     * convert serviceClassName to assocPath
     * 
     * @param serviceClassName
     * @return assocPath
     */
    public static String createAssocPropName(String serviceClassName) {
        // Example: "Foo.Bar" becomes "Foo_Bar" and then "foo_Bar". An empty name makes
        // substring(0, 1) throw.
        String toConvert = serviceClassName.replace('.', '_');
        return toConvert.substring(0, 1).toLowerCase() + toConvert.substring(1);
    }

    public String getAssocPath() {
        return assocPath;
    }

    public String getPrefix() {
        return prefix;
    }

    /**
     * Returns the live list rather than a copy, so callers add their criteria straight into it.
     */
    public List<Object> getCriterias() {
        return criterias;
    }

    public IJoinListingServiceSupport.JoinType getJoinType() {
        return joinType;
    }
}
