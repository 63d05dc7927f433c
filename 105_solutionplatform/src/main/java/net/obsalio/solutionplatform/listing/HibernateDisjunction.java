/*
 * Adapts Hibernate's disjunction to IDisjunction. Each add casts its argument to Criterion, ORs it
 * into one Disjunction and returns that Disjunction.
 */
package net.obsalio.solutionplatform.listing;

import net.obsalio.listing.IDisjunction;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Restrictions;

public class HibernateDisjunction implements IDisjunction {

    private Disjunction disjunction;

    public HibernateDisjunction() {
        disjunction = Restrictions.disjunction();
    }

    public Object add(Object criterion) {
        return disjunction.add((Criterion) criterion);
    }
}
