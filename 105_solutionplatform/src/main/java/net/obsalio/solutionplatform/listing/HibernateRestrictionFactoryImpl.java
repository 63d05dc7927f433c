/*
 * Turns abstract listing filter operations into Hibernate Criterion objects, returned as plain
 * Object so callers of the listing interface need not depend on Hibernate. Leaf methods build
 * criteria from a property name and value, while and, or and not combine criteria already built,
 * rejecting anything that is not a Criterion with a ListingException. Equality and inequality map
 * null and empty-collection values to null or emptiness tests. Grouping of many terms is handed to
 * separate conjunction and disjunction objects.
 */
package net.obsalio.solutionplatform.listing;

import java.util.Collection;

import net.obsalio.listing.IConjunction;
import net.obsalio.listing.IDisjunction;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

public class HibernateRestrictionFactoryImpl implements IRestrictionFactory {

	@Override
	public Object and(Object lhs, Object rhs) throws ListingException {
		// Both operands must be Criterion values, normally produced by this factory's own methods;
		// a null operand fails the instanceof test and appears as "null" in the message.
		if (!(lhs instanceof Criterion) || !(rhs instanceof Criterion)) {
			throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion, "Expected: " + Criterion.class.getName() + " received lhs: " + (lhs == null ? "null" : lhs.getClass().getName()) + " rhs: " + (rhs == null ? "null" : rhs.getClass().getName()));
		}
		
		return Restrictions.and((Criterion) lhs, (Criterion) rhs);
	}

	@Override
	public Object or(Object lhs, Object rhs) throws ListingException {
		if (!(lhs instanceof Criterion) || !(rhs instanceof Criterion)) {
			throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion, "Expected: " + Criterion.class.getName() + " received lhs: " + (lhs == null ? "null" : lhs.getClass().getName()) + " rhs: " + (rhs == null ? "null" : rhs.getClass().getName()));
		}
		
		return Restrictions.or((Criterion) lhs, (Criterion) rhs);
	}

	@Override
	public Object between(String propertyName, Object lo, Object hi) throws ListingException {
		return Restrictions.between(propertyName, lo, hi);
	}

	@Override
	public Object eq(String propertyName, Object value) throws ListingException {
		// Equality against SQL null never matches, so a null value becomes an IS NULL test
		// instead.
		if(value==null){
			return Restrictions.isNull(propertyName);
		}
		// Only an empty collection becomes an emptiness test; a non-empty collection falls through
		// to plain equality.
		if(value instanceof Collection<?> && ((Collection<?>)value).isEmpty()){
			return Restrictions.isEmpty(propertyName);
		}
		return Restrictions.eq(propertyName, value);
	}

	@Override
	public Object gt(String propertyName, Object value) throws ListingException {
		return Restrictions.gt(propertyName, value);
	}

	@Override
	public Object in(String propertyName, Collection<?> values)
			throws ListingException {
		// Builds an InExpressionEx rather than calling Restrictions.in.
		return new InExpressionEx(propertyName, values);
	}

	@Override
	public Object like(String propertyName, Object value)
			throws ListingException {
		return Restrictions.like(propertyName, value);
	}
	
	@Override
	public Object ilike(String propertyName, Object value)
			throws ListingException {
		// Unlike like, this builds an IlikeCastExpression instead of using a Restrictions factory
		// method.
		return new IlikeCastExpression(propertyName,value);
	}

	@Override
	public Object lt(String propertyName, Object value) throws ListingException {
		return Restrictions.lt(propertyName, value);
	}

	@Override
	public Object ne(String propertyName, Object value) throws ListingException {
		// Mirrors eq: null becomes IS NOT NULL and an empty collection becomes a non-empty test.
		if(value==null){
			return Restrictions.isNotNull(propertyName);
		}
		if(value instanceof Collection<?> && ((Collection<?>)value).isEmpty()){
			return Restrictions.isNotEmpty(propertyName);
		}
		return Restrictions.ne(propertyName, value);
	}

	@Override
	public Object not(Object expression) throws ListingException {
		if (!(expression instanceof Criterion)) {
			throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion, "Expected: " + Criterion.class.getName() + " received expression: " + expression.getClass().getName());
		}

		return Restrictions.not((Criterion) expression);
	}

	@Override
	public IConjunction conjunction() {
		return new HibernateConjunction();
	}

	@Override
	public IDisjunction disjunction() {
		return new HibernateDisjunction();
	}
}
