/*
 * Adapts Hibernate's conjunction to IConjunction. Each add casts its argument to Criterion, ANDs
 * it into the single Conjunction created in the constructor and returns that Conjunction.
 */
package net.obsalio.solutionplatform.listing;

import net.obsalio.listing.IConjunction;

import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

public class HibernateConjunction implements IConjunction {

    private Conjunction conjunction;

    /**
     * c'tor
     */
    public HibernateConjunction() {
        conjunction = Restrictions.conjunction();
    }

    public Object add(Object criterion) {
        return conjunction.add((Criterion) criterion);
    }
}
