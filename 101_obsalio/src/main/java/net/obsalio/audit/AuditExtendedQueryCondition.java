package net.obsalio.audit;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.audit.AuditQueryCondition.LogicalOperator;
import net.obsalio.audit.AuditQueryCondition.StringOperator;
import net.obsalio.audit.extended.ExtendedAuditProperty;

/**
 * Extended class for handling complex queries (e.g. !, <() >)
 * 
 *
 */
public class AuditExtendedQueryCondition {
    /**
     * Placeholder tag; each condition appears in the query text as "[ExtQueryStrSeq:n]", with n
     * indexing the key, value and operator lists.
     */
    public static final String EXT_QUERY_STR_SEQ = "ExtQueryStrSeq";
    private static final String RIGHT_BRACKET = "]";
    private static final String LEFT_BRACKET = "[";

    private String queryCondition = "";

    /**
     * Next placeholder index; always equals the size of the three parallel lists.
     */
    private int itemCount = 0;

    private final List<String> keyList = new ArrayList<String>();
    private final List<String> valueList = new ArrayList<String>();
    private final List<StringOperator> operatorList = new ArrayList<StringOperator>();
    
    /**
     * Adds a condition to the extended query container. Throws
     * NullPointerException if any of the parameters are null, an empty
     * string/null is permitted though. use AuditQuery.UserData.KeyX enum key
     * parameter
     * Deprecated with getKeyName
     * @param logicOp
     *            The logical operator to use
     * @param key
     *            The key of the constraint
     * @param stringOp
     *            The string operator to use
     * @param value
     *            The reference value of the constraints
     * @return The extended descriptor to which the condition has been applied
     */
    @Deprecated
    public AuditExtendedQueryCondition addCondition (LogicalOperator logicOp, String key,
            StringOperator stringOp, String value) 
    {
        
        // The non-short-circuit | evaluates both checks, but the result equals ||; a null key is
        // accepted and stored.
        if (logicOp == null ||
            (stringOp == null | value == null)) 
            throw new NullPointerException("addCondition parameters must not be null.");
        
        this.keyList.add(key);
        this.valueList.add(value);
        this.operatorList.add(stringOp);

        // The operator goes in only between conditions, so the first condition has no leading
        // INTERSECT or UNION.
        if (queryCondition.length() > 0) {
        	queryCondition += getOperator(logicOp);
        }

        // Post-increment makes the first condition index 0, e.g. " ( [ExtQueryStrSeq:0] ) ".
        queryCondition += " ( " + LEFT_BRACKET + EXT_QUERY_STR_SEQ + ":"
        + (itemCount++) + RIGHT_BRACKET + " ) ";

        return this;
    }
    /**
     * Adds a condition to the extended query container. Throws
     * NullPointerException if any of the parameters are null, an empty
     * string/null is permitted though. use AuditQuery.UserData.KeyX enum key
     * parameter
     *
     * @param logicOp
     *            The logical operator to use
     * @param key
     *            The key of the constraint
     * @param stringOp
     *            The string operator to use
     * @param value
     *            The reference value of the constraints
     * @return The extended descriptor to which the condition has been applied
     */
    public<E extends Enum<E> & ExtendedAuditProperty> AuditExtendedQueryCondition addCondition (LogicalOperator logicOp, E key,
    		StringOperator stringOp, String value) 
    {
    	
    	if (logicOp == null ||
    			(stringOp == null | value == null)) 
    		throw new NullPointerException("addCondition parameters must not be null.");
    	
    	this.keyList.add(getKeyName(key));
    	this.valueList.add(value);
    	this.operatorList.add(stringOp);
    	
    	if (queryCondition.length() > 0) {
    		queryCondition += getOperator(logicOp);
    	}
    	
    	queryCondition += " ( " + LEFT_BRACKET + EXT_QUERY_STR_SEQ + ":"
    			+ (itemCount++) + RIGHT_BRACKET + " ) ";
    	
    	return this;
    }


    /**
     * Key is stored as the enum's class name plus constant name, so equal constant names from
     * different enums stay distinct; a null key gives null.
     */
    private <E extends Enum<E> & ExtendedAuditProperty> String getKeyName(E key) {
        
    	String keyString = null;
        if (key != null)
        {
        	keyString = key.getDeclaringClass().getName() + "." + key.name();
        }
        
		return keyString;
	}
    

    /**
     * Adds the condition of the extended query descriptor referenced by
     * <code>queryName</code> to this extended query;
     *
     * @param logicOp
     *            The logical operator to use (AND, OR)
     * @param auditExtendedQueryCondition
     *            The extended query descriptor to be added to this extended query.
     * @return The extended query descriptor to which the condition has been applied.
     */
    public AuditExtendedQueryCondition addCondition (LogicalOperator logicOp,
            AuditExtendedQueryCondition auditExtendedQueryCondition) 
    {

        // An empty nested condition is rejected with NullPointerException, like a null one.
        if (logicOp == null || auditExtendedQueryCondition == null || auditExtendedQueryCondition.toString().length() == 0)  
            throw new NullPointerException("addCondition parameters must not be null/empty.");

        String logQuery = auditExtendedQueryCondition.toString();
        /** update the nested query key with offset */
        if ((this.itemCount != 0 ) && (auditExtendedQueryCondition.itemCount != 0 )) {
            // Descending order stops a freshly renumbered tag from being matched again by a later,
            // lower index.
            for (int i = auditExtendedQueryCondition.itemCount-1; i >=0 ; i--) {
                // \x3A matches the colon; the brackets are escaped because they are regex
                // metacharacters.
                logQuery = logQuery.replaceFirst("\\"+LEFT_BRACKET+EXT_QUERY_STR_SEQ+"\\x3A"+i+"\\"+RIGHT_BRACKET, LEFT_BRACKET+EXT_QUERY_STR_SEQ+":"+ (i + this.itemCount) + RIGHT_BRACKET);
            }
        }

        if (queryCondition.length() > 0) {
            // Both sides are wrapped so the new operator binds the whole existing and nested
            // expressions.
            queryCondition = " ( " + queryCondition + " ) " +
            getOperator(logicOp)
            + " ( " + logQuery + " ) ";
        } else
        {
            queryCondition = logQuery;
        }
        // Lists are appended in the same order as the renumbering, keeping index n aligned with
        // tag n.
        this.itemCount += auditExtendedQueryCondition.itemCount;
        this.keyList.addAll(auditExtendedQueryCondition.getKeyList());
        this.valueList.addAll(auditExtendedQueryCondition.getValueList());
        this.operatorList.addAll(auditExtendedQueryCondition.getOperatorList());
        return this;
    }
    
    /**
     * Can be used to surround query with ( ... ) to change operator priorities
     * @return this condition
     */
    public AuditExtendedQueryCondition wrapCondition() {
        
        
        this.queryCondition = " ( " + this.queryCondition + " ) ";

        return this;
    }

    /**
     * Returns the live list; changing it breaks the alignment with the query placeholders.
     */
    public List<String> getKeyList() 
    {
        return keyList;
    }
    
    public List<String> getValueList() 
    {
        return valueList;
    }
    
    
    public List<StringOperator> getOperatorList() 
    {
        return operatorList;
    }

	
	@Override
	public String toString() 
	{
		return this.queryCondition;
	}
    
    /**
     * Any operator other than AND becomes UNION.
     */
    private String getOperator(LogicalOperator logicalOperator) {
    	
    	 String operator = "";
         if (logicalOperator.equals(LogicalOperator.AND)) {
         	// AND maps to set intersection of the matching results.
         	operator = "INTERSECT";
         } else {
         	operator = "UNION";
         }
	
    	return operator;
    }
}
