/*
 * Static helpers for Hibernate queries and the session. They build Criteria restrictions and HQL
 * fragments that turn a null value into an "is null" test, escape LIKE wildcards, and check
 * whether the session holds an entity that has not yet been written to the database.
 */
package net.obsalio.solutionplatform.hibernate.utils;

import java.io.Serializable;

import org.hibernate.classic.Session;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.hibernate.engine.EntityKey;
import org.hibernate.engine.SessionImplementor;
import org.hibernate.persister.entity.EntityPersister;

public class HibernateHelper {

    private HibernateHelper() {
    }

    public static Criterion eqOrIsNull(String property, Object value){
        if (value == null){
            return Restrictions.isNull(property);
        } else {
            return Restrictions.eq(property, value);
        }
    }

    /**
     * Only a non-null value yields a positional "?" placeholder, so the caller must bind a
     * parameter only in that case, or the parameter positions shift.
     */
    public static String hqlEqOrIsNull(String property, Object value){
        String operator = null;
        if (value == null){
            operator = " is null";
        } else {
            operator = " = ?";
        }

        return property + operator;
    }

    public static String namedHqlEqOrIsNull(String property, String parameterName, Object value) {
        if (value == null){
            return property + " is null";
        } else {
            // As with the positional form, the named parameter appears only for a non-null value,
            // so binding it when value is null would name a parameter absent from the query.
            return property + " = :" + parameterName;
        }
    }

    public static String escapeLikeWildcards(String string) {
        // Backslashes are doubled first so the escapes added afterwards are not doubled again; for
        // example a_b%c becomes a\_b\%c, and [ becomes \[.
        return string.replaceAll("\\\\", "\\\\\\\\").replaceAll("_", "\\\\_").replaceAll("%", "\\\\%").replaceAll("\\[", "\\\\[");
    }

    public static boolean sessionCacheContainsNewEntity(Session session, Class<?> entityClass, Serializable id) {
        SessionImplementor si = (SessionImplementor) session;
        EntityPersister persister = si.getFactory().getEntityPersister(entityClass.getName());
        // The lookup goes through the interceptor-aware session cache and does not query the
        // database.
        Object existingEntity = si.getEntityUsingInterceptor(new EntityKey(id, persister, session.getEntityMode()));
        if(existingEntity != null)
        {
            // The result is true only when the entity is cached and its persistence-context entry
            // is flagged as not yet existing in the database.
            if(!si.getPersistenceContext().getEntry(existingEntity).isExistsInDatabase())
            {
                return true;
            }
        }
        return false;
    }

}
