/*
 * Restricts a property to a set of values and splits large integral sets into OR-joined IN groups
 * of at most 999 inline literals. The constructor picks the mode from the first element. Integral
 * values are rendered here as literals with no bind parameters. An empty set, a null first element
 * or any other type goes to Hibernate's own in restriction, and both SQL methods branch on whether
 * that delegate exists.
 */
package net.obsalio.solutionplatform.listing;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.criterion.CriteriaQuery;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.hibernate.engine.TypedValue;

/**
 * overwrite <code>toSqlString</code> methods which will convert a in (1,2,3...,5000) to (a IN(1,2,3,....,999) OR (a in (1000,1001,....,1999)..
 * 
 *
 */
public class InExpressionEx implements Criterion {

    private final static int MAX_NUMBER_OF_ELEMS = 999;

    private String propertyName;
    private final Collection<?> values;

    /**
     * Null exactly when this class renders the SQL itself; only then do propertyName and values
     * hold the caller's data.
     */
    private final Criterion inExpression;

    private static final long serialVersionUID = -4668663661596011890L;


    public InExpressionEx(String propertyName, Object[] values){
        this(propertyName,Arrays.asList(values));
    }

    public InExpressionEx(String propertyName, Collection<?> values){
        // integral values are written inline, anything else is delegated to the plain Hibernate in restriction
        inExpression = willHandleAsEx(propertyName,values)? null :Restrictions.in(propertyName,values);
        if (inExpression == null){
            this.propertyName = propertyName;
            this.values = values;
        }
        else{
            // In the delegate branch propertyName stays unset and values is empty, since the
            // delegate carries its own copy of both.
            this.values = Collections.EMPTY_LIST;
        }
    }

    protected boolean willHandleAsEx(String propertyName, Collection<?> values){
        boolean result = !values.isEmpty();
        if (result){
            // Only the first element is inspected; the remaining elements are not checked before
            // being written inline.
            Object value = values.iterator().next();
            result = value != null;
            if (result){
                Class<? extends Object> valueClass = value.getClass();
                result = Long.class.isAssignableFrom(valueClass) ||
                        Integer.class.isAssignableFrom(valueClass) ||
                        Short.class.isAssignableFrom(valueClass) ||
                        Byte.class.isAssignableFrom(valueClass);
            }
        }
        return result;
    }

    protected String convertToString(Object value){
        // Values go into the SQL text through toString; subclasses can override this to format
        // literals differently.
        return value.toString();
    }

    protected void processInSubExpression(String column, Iterator<?> iter,int maxElem, StringBuilder sb){
    	// Ensure that subexpressions with empty lists are not processed. Otherwise there will be invalid SQL statements.
    	if(iter.hasNext()){
            // Takes up to maxElem elements from the shared iterator, so repeated calls walk the
            // collection in consecutive chunks.
            sb.append("( " + column + " in ( ");
            int elemAdded = 0;
            while(iter.hasNext() && elemAdded < maxElem){
                if (elemAdded > 0){
                    sb.append(",");
                }
                sb.append(convertToString(iter.next()));
                ++elemAdded;
            }
            sb.append(" ))");
    	}

    }

    public String toSqlString(Criteria criteria, CriteriaQuery criteriaQuery) throws HibernateException {
        if(inExpression == null){
            String columns[] = criteriaQuery.findColumns(propertyName, criteria);
            if(columns.length == 1){
                boolean needAddOrElement = false;
                //Wir bauen hier ein Oder zusammen in der Form (in (..))or(in (.. ))
                StringBuilder sb = new StringBuilder();
                sb.append("( ");
                Iterator<?> iterator = values.iterator();
                while(iterator.hasNext()){
                    if(needAddOrElement) {
                        sb.append(" OR ");
                    }
                    // Example: 2500 Long values give groups of 999, 999 and 502, rendered as "( (
                    // col in ( ... )) OR ( col in ( ... )) OR ( col in ( ... )) )".
                    processInSubExpression(columns[0], iterator,MAX_NUMBER_OF_ELEMS,sb);
                    needAddOrElement = true;
                }
                sb.append(" )");
                return sb.toString();
            }
            else{
                return "";//ILLEGAL
            }
        }
        else{
            return inExpression.toSqlString(criteria,criteriaQuery);
        }
    }

    public TypedValue[] getTypedValues(Criteria criteria, CriteriaQuery criteriaQuery) throws HibernateException {
        if(inExpression == null){
            // The inline mode writes no placeholders, so there are no bind values to return.
            return new TypedValue[]{};
        }
        else{
            return inExpression.getTypedValues(criteria,criteriaQuery);
        }
    }
}
