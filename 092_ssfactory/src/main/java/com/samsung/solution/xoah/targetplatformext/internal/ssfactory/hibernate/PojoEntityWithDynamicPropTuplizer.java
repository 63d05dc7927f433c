/*
 * Extends Hibernate's POJO entity tuplizer so that properties of type
 * DynamicJoinSupport.FullySynthProperty get no-op accessors. When Hibernate asks for a property's
 * getter or setter, the two overrides check its type and return EmptyGetter or EmptySetter. Every
 * other property falls through to the parent's accessors. EmptyGetter reads null and EmptySetter
 * discards writes, so these properties never touch the entity object.
 */
package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.hibernate;

import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.engine.SessionFactoryImplementor;
import org.hibernate.engine.SessionImplementor;
import org.hibernate.mapping.PersistentClass;
import org.hibernate.mapping.Property;
import org.hibernate.property.Getter;
import org.hibernate.property.Setter;
import org.hibernate.tuple.entity.EntityMetamodel;
import org.hibernate.tuple.entity.PojoEntityTuplizer;

/**
 * Custom POJO tuplizer to support dynamic properties mapping. 
 */
public class PojoEntityWithDynamicPropTuplizer extends PojoEntityTuplizer
{
	
	public static class EmptyGetter implements Getter
	{
		private static final long serialVersionUID = 1L;

		public Object get(Object owner) throws HibernateException
		{
			return null;
		}


		public Object getForInsert(Object owner, Map mergeMap, SessionImplementor session) throws HibernateException
		{
			return null;
		}


		public Member getMember()
		{
			// Builds a new placeholder on each call: synthetic, empty name, zero modifiers,
			// declared on Object, so a caller asking for the member gets a non-null value.
			return new Member()
			{
				@Override
				public boolean isSynthetic()
				{
					return true;
				}
				
				@Override
				public String getName()
				{
					return "";
				}
				
				@Override
				public int getModifiers()
				{
					return 0;
				}
				
				@Override
				public Class<?> getDeclaringClass()
				{
					return Object.class;
				}
			};
		}


		/**
		 * Object is reported as the type because this getter reads no real member whose type could
		 * be given.
		 */
		@SuppressWarnings("rawtypes")
		public Class getReturnType()
		{
			return Object.class;
		}


		public String getMethodName()
		{
			// No accessor method backs this getter, so both the name and the Method are null.
			return null;
		}


		public Method getMethod()
		{
			return null;
		}
	}

	
	public static class EmptySetter implements Setter
	{
		private static final long serialVersionUID = 1L;


		/**
		 * Ignores target, value and factory, so assigning a synthetic property leaves the entity
		 * unchanged.
		 */
		@Override
		public void set(final Object target, final Object value, final SessionFactoryImplementor factory) throws HibernateException
		{
			// noop
		}


		public String getMethodName()
		{
			return null;
		}


		public Method getMethod()
		{
			return null;
		}
	}


	public PojoEntityWithDynamicPropTuplizer(final EntityMetamodel entityMetamodel, final PersistentClass mappedEntity)
	{
		super(entityMetamodel, mappedEntity);
	}


	@Override
	@SuppressWarnings("rawtypes")
	protected Getter buildPropertyGetter(final Property mappedProperty, final PersistentClass mappedEntity)
	{
		// Only FullySynthProperty instances are intercepted here. Any other mapped property still
		// gets the getter the parent builds.
		if (mappedProperty instanceof DynamicJoinSupport.FullySynthProperty)
		{
			return new EmptyGetter();
		}
		return super.buildPropertyGetter(mappedProperty, mappedEntity);
	}

	
	@Override
	@SuppressWarnings("rawtypes")
	protected Setter buildPropertySetter(Property mappedProperty, PersistentClass mappedEntity)
	{
		if (mappedProperty instanceof DynamicJoinSupport.FullySynthProperty)
		{
			return new EmptySetter();
		}
		return super.buildPropertySetter(mappedProperty, mappedEntity);
	}
	
	@Override
	public void setPropertyValue(Object entity, String propertyName, Object value) throws HibernateException
	{
		super.setPropertyValue(entity, propertyName, value);
	}
}
