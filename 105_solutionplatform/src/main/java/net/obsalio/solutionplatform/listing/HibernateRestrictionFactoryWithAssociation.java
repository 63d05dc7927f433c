package net.obsalio.solutionplatform.listing;

import java.util.Collection;
import java.util.StringTokenizer;

import net.obsalio.listing.ListingException;

import org.hibernate.SessionFactory;
import org.hibernate.metadata.ClassMetadata;
import org.hibernate.type.Type;

/**
 * Restriction factory that supports property names referencing an association property and one of
 * the properties of its elements.<br/>
 * Given a java class named Parent with a property named children which is a collection of elements
 * of the type Child, which in turn has a property like name, the query
 * <i>Get all instances of class Parent, where one of the children has the name like 'a'.</i>
 * can be expressed with the property name <code>children.name</code>:
 * the association name and the element property name separated by a dot.
 */
public class HibernateRestrictionFactoryWithAssociation extends HibernateRestrictionFactoryImpl {

	private Class<?> entityClass;
	private SessionFactory sessionFactory;
	
	/**
	 * Both are needed by isAssociation. Property names are resolved against this entity class
	 * only.
	 */
	public HibernateRestrictionFactoryWithAssociation(Class<?> entityClass, SessionFactory sessionFactory) {
		this.entityClass = entityClass;
		this.sessionFactory = sessionFactory;
	}

	/**
	 * Returns null for any name that is not "assoc.prop" with an association as its first part,
	 * and the caller then builds a plain restriction. Empty parts are dropped by the tokenizer, so
	 * "children..name" counts as two parts.
	 */
	private AssociationCriterion getCollectionCriterion(String propertyName) throws ListingException 
	{
		StringTokenizer tokenizer = new StringTokenizer(propertyName,".");
		if(tokenizer.countTokens()==2){
			String collPropName = tokenizer.nextToken();
			String collElementPropName = tokenizer.nextToken();
			if(isAssociation(collPropName)){
				return new AssociationCriterion(collPropName,collElementPropName); 
			}else{
				return null;
			}
		}else{
			return null;
		}
	}


	@Override
	public Object eq(String propertyName, Object value) throws ListingException {
		AssociationCriterion collectionCriterion = getCollectionCriterion(propertyName);
		if(collectionCriterion!=null){
			// The inner restriction uses only the element property, so "children.name" with null
			// becomes IS NULL on "name" inside the association.
			collectionCriterion.setCriterion(super.eq(collectionCriterion.getAssocElementPropName(), value));
			return collectionCriterion;
		}else{
			return super.eq(propertyName, value);
		}
	}


	/**
	 * Method checking whether the property name of the entity Class given in the constructor
	 * identifies a association property or not.
	 * @param propertyName property name to be checked
	 * @return true if it is a association, false if not.
	 * @throws ListingException if no class metadata is available for the entity class
	 */
	private boolean isAssociation(String propertyName) throws ListingException{
		// An entity class unknown to this session factory has no metadata. That is reported as a
		// ListingException instead of failing further down.
		ClassMetadata catMeta = sessionFactory.getClassMetadata(entityClass);
		if(catMeta==null){
			throw new ListingException(null,ListingException.ListingExceptionCode.Unknown,"Can not get Class Metadata for " + entityClass );
		}
		Type propertyType = catMeta.getPropertyType(propertyName);
		
		return propertyType.isAssociationType();
	}

	@Override
	public Object between(String propertyName, Object lo, Object hi) throws ListingException 
	{
		AssociationCriterion collectionCriterion = getCollectionCriterion(propertyName);
		if(collectionCriterion!=null){
			collectionCriterion.setCriterion(super.between(collectionCriterion.getAssocElementPropName(), lo, hi));
			return collectionCriterion;
		}else{
			return super.between(propertyName, lo, hi);
		}
	}

	@Override
	public Object gt(String propertyName, Object value) throws ListingException 
	{
		AssociationCriterion collectionCriterion = getCollectionCriterion(propertyName);
		if(collectionCriterion!=null){
			collectionCriterion.setCriterion(super.gt(collectionCriterion.getAssocElementPropName(), value));
			return collectionCriterion;
		}else{
			return super.gt(propertyName, value);
		}
	}

	@Override
	public Object in(String propertyName, Collection<?> values) throws ListingException 
	{
		AssociationCriterion collectionCriterion = getCollectionCriterion(propertyName);
		if(collectionCriterion!=null){
			// The IN test is built on the element property and wrapped like the other operators.
			collectionCriterion.setCriterion(super.in(collectionCriterion.getAssocElementPropName(), values));
			return collectionCriterion;
		}else{
			return super.in(propertyName, values);
		}
	}

	@Override
	public Object like(String propertyName, Object value) throws ListingException 
	{
		AssociationCriterion collectionCriterion = getCollectionCriterion(propertyName);
		if(collectionCriterion!=null){
			collectionCriterion.setCriterion(super.like(collectionCriterion.getAssocElementPropName(), value));
			return collectionCriterion;
		}else{
			return super.like(propertyName, value);
		}
	}
	
	@Override
	public Object ilike(String propertyName, Object value) throws ListingException 
	{
		AssociationCriterion collectionCriterion = getCollectionCriterion(propertyName);
		if(collectionCriterion!=null){
			collectionCriterion.setCriterion(super.ilike(collectionCriterion.getAssocElementPropName(), value));
			return collectionCriterion;
		}else{
			return super.ilike(propertyName, value);
		}
	}

	@Override
	public Object lt(String propertyName, Object value) throws ListingException 
	{
		AssociationCriterion collectionCriterion = getCollectionCriterion(propertyName);
		if(collectionCriterion!=null){
			collectionCriterion.setCriterion(super.lt(collectionCriterion.getAssocElementPropName(), value));
			return collectionCriterion;
		}else{
			return super.lt(propertyName, value);
		}
	}

	@Override
	public Object ne(String propertyName, Object value) throws ListingException 
	{
		AssociationCriterion collectionCriterion = getCollectionCriterion(propertyName);
		if(collectionCriterion!=null){
			collectionCriterion.setCriterion(super.ne(collectionCriterion.getAssocElementPropName(), value));
			return collectionCriterion;
		}else{
			return super.ne(propertyName, value);
		}
	}

}
