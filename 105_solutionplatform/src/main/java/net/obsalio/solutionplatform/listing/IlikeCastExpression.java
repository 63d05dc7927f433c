/*
 * Case-insensitive like restriction that casts the column to text, so numbers or other non-string
 * columns can be matched against a pattern. toSqlString writes one placeholder, and getTypedValues
 * supplies the lowercased, underscore-escaped pattern as its string bind value.
 */
package net.obsalio.solutionplatform.listing;

import java.sql.Types;

import org.hibernate.Criteria;
import org.hibernate.EntityMode;
import org.hibernate.HibernateException;
import org.hibernate.criterion.CriteriaQuery;
import org.hibernate.criterion.IlikeExpression;
import org.hibernate.criterion.MatchMode;
import org.hibernate.dialect.Dialect;
import org.hibernate.dialect.PostgreSQLDialect;
import org.hibernate.engine.TypedValue;
import org.hibernate.type.StandardBasicTypes;

/**
 * Case-insensitive like expression that casts the column to a string type.
 * Generates "column::text ilike ?" on PostgreSQL and
 * "CAST(lower(column) AS varchar) like ?" on other dialects, so that
 * non-string columns can be matched as well.
 */
public class IlikeCastExpression extends IlikeExpression {

    private static final long serialVersionUID = -7369585049906026061L;
    private final String name;
    private final Object object;

    /**
     * The property name and raw value are kept here because both SQL generation and bind-value
     * creation read them.
     */
    public IlikeCastExpression(String propertyName, Object value) {
        super(propertyName, value);
        name = propertyName;
        object = value;
    }

    public IlikeCastExpression(String propertyName, String value, MatchMode matchMode) {
        // Wildcards are added before storing, e.g. "ab" with MatchMode.ANYWHERE becomes "%ab%".
        this(propertyName, matchMode.toMatchString( value ) );
    }

    @Override
    public String toSqlString(Criteria criteria, CriteriaQuery criteriaQuery) throws HibernateException {
        final String[] columns = criteriaQuery.findColumns(name, criteria);
        // Only single-column properties can be cast; a property mapped to several columns, or to
        // none, is rejected with a HibernateException.
        if ( columns.length != 1 ) {
            throw new HibernateException( "ilike cast has more than one column");
        }
        Dialect dialect = criteriaQuery.getFactory().getDialect();
        String column = columns[ 0 ];
        if(dialect instanceof PostgreSQLDialect) {
            return column + "::text ilike ?";            
        }
        else {
            // Lowercases the column before casting and compares with plain like; because the bind
            // value is lowercased too, this match is also case-insensitive.
            return "CAST(" + dialect.getLowercaseFunction() + '(' + column + ") AS " + dialect.getCastTypeName(Types.VARCHAR) + ") like ?";
        }
    }

    @Override
    public TypedValue[] getTypedValues(Criteria criteria, CriteriaQuery criteriaQuery) throws HibernateException {
        // Example: "A_b" binds as "a\_b"; where backslash is the like escape character, the
        // underscore then matches only itself.
        return new TypedValue[] {
                new TypedValue( StandardBasicTypes.STRING, object.toString().toLowerCase().replace("_", "\\_"), EntityMode.POJO)
        };
    }

    @Override
    public String toString() {
        return name + " ilike CAST" + object;
    }
}
