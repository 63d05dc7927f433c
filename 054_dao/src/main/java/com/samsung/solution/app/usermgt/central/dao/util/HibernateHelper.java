package com.samsung.solution.app.usermgt.central.dao.util;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

/**
 * Conditions on a property that may be null, such as the managed domain of a resource.
 */
public final class HibernateHelper {

    private HibernateHelper() {
    }

    /**
     * @return an HQL condition: "property is null" for a null value, else "property = ?", whose
     *         positional parameter the caller binds to the value.
     */
    public static String hqlEqOrIsNull(String property, Object value) {
        return value == null ? property + " is null" : property + " = ?";
    }

    /**
     * @return a criterion that the property equals the value, or is null for a null value.
     */
    public static Criterion eqOrIsNull(String property, Object value) {
        return value == null ? Restrictions.isNull(property) : Restrictions.eq(property, value);
    }
}
