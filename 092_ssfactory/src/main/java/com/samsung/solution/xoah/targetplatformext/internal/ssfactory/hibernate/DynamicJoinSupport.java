/*
 * Adds association properties to Hibernate entity mappings so a primary service's entity can be
 * joined natively to its secondary services' entities. processConfiguration collects the primary
 * services, then pairs each primary that supports native join with every non-primary native-join
 * service of the same resource class. For each pair, addAssociationProperty attaches to the
 * primary's mapping either a one-to-one value or an inverse set wrapping a one-to-many, both tied
 * to the target's ForeignResourceId property. The source mapping is also switched to the
 * dynamic-property POJO tuplizer, and the property uses EmptyGetter and EmptySetter instead of
 * reflective accessors. The Configuration's class mappings are edited in place.
 */
package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.hibernate;

import static net.obsalio.ext.types.IForeignResource.IForeignResourcePropertyIds.ForeignResourceId;

import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.hibernate.PojoEntityWithDynamicPropTuplizer.EmptyGetter;
import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.hibernate.PojoEntityWithDynamicPropTuplizer.EmptySetter;
import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.provider.ProviderXmlMetaData;
import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.provider.ProviderXmlMetaData.ServiceXmlMetaData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.obsalio.listing.DataModelEnum;
import net.obsalio.solutionplatform.listing.DefaultJoinCriteriaImpl;

import org.apache.log4j.Logger;
import org.hibernate.EntityMode;
import org.hibernate.MappingException;
import org.hibernate.PropertyNotFoundException;
import org.hibernate.cfg.Configuration;
import org.hibernate.cfg.Mappings;
import org.hibernate.mapping.Column;
import org.hibernate.mapping.DependantValue;
import org.hibernate.mapping.KeyValue;
import org.hibernate.mapping.OneToMany;
import org.hibernate.mapping.OneToOne;
import org.hibernate.mapping.PersistentClass;
import org.hibernate.mapping.Property;
import org.hibernate.mapping.Set;
import org.hibernate.mapping.SimpleValue;
import org.hibernate.mapping.SyntheticProperty;
import org.hibernate.property.Getter;
import org.hibernate.property.Setter;

public class DynamicJoinSupport {
	private static final Logger logger = Logger.getLogger(DynamicJoinSupport.class);

	/**
	 * Property whose accessors are the tuplizer's EmptyGetter and EmptySetter whatever class is
	 * passed in, so no real field or bean method named after the added association is looked up.
	 */
	public static class FullySynthProperty extends SyntheticProperty {
		private static final long serialVersionUID = 1L;

		public Getter getGetter(Class clazz)
				throws PropertyNotFoundException, MappingException {
			return new EmptyGetter();
		}

		public Setter getSetter(Class clazz)
				throws PropertyNotFoundException, MappingException {
			return new EmptySetter();
		}
	}
	
	/**
	 * Returns silently when either entity name has no mapping in cfg. Otherwise it builds a
	 * property named by createAssocPropName(toClassName) that is not updateable, not selectable
	 * and lazy. It fills the property's value according to dataModel, where only OneToOne and
	 * OneToMany are handled, and then registers the property on the source mapping.
	 */
	private void addAssociationProperty(Configuration cfg,
			String fromClassName, String toClassName, DataModelEnum dataModel) {
		PersistentClass fromClassMapping = cfg.getClassMapping(fromClassName);
		PersistentClass toClassMapping = cfg.getClassMapping(toClassName);
		if (fromClassMapping == null || toClassMapping == null) {
			return;
		}

		SyntheticProperty p = new FullySynthProperty();
		p.setPersistentClass(fromClassMapping);
		p.setName(DefaultJoinCriteriaImpl.createAssocPropName(toClassName));
		p.setUpdateable(false);
		
		p.setSelectable(false);
		p.setLazy(true);
		
		Mappings mappings = cfg.createMappings();
		
		switch( dataModel) {		
			case OneToOne:
			{			
				// One-to-one from the source entity to the target table, referencing the target's
				// ForeignResourceId property rather than its identifier.
				OneToOne oneToOne = new OneToOne(mappings, toClassMapping.getTable(), fromClassMapping);
				oneToOne.setReferencedEntityName(toClassMapping.getEntityName());
				oneToOne.setReferencedPropertyName(ForeignResourceId.getId());
				oneToOne.setPropertyName(p.getName());
				oneToOne.setCascadeDeleteEnabled(false);
				oneToOne.setEmbedded(false);
				p.setNodeName("test");
				p.setValue(oneToOne);
				logger.debug("Adding one-to-one prop \"" + p.getName() + "\" to \"" + fromClassName + 
						"\" joining \"" + toClassName + "\"");
				break;
			}
			
			case OneToMany:
			{
				// create one to many foreign resource.subresources 
				OneToMany oneToMany = new OneToMany(mappings,fromClassMapping);
				oneToMany.setReferencedEntityName(toClassMapping.getEntityName());
				oneToMany.setAssociatedClass(toClassMapping);	
				logger.debug("Adding one-to-many prop \"" + p.getName() + "\" to \"" + fromClassName + 
						"\" joining \"" + toClassName + "\"");
				
				// Wraps the one-to-many association in an collection
				Set set = new Set(mappings, fromClassMapping);
				set.setCollectionTable(toClassMapping.getTable());
				// Role is the source class name, a dot and the property name; for example,
				// "a.Order" with a property named "assoc" gives role "a.Order.assoc".
				set.setRole(fromClassName + "."+p.getName());
				set.setLazy(true);	
				
				set.setEmbedded(false);			
				// the association is not maintained from this side
				set.setInverse(true);                               
				set.setOrphanDelete(false);

				// key column taken from the foreign resource id property
				Property keyValProperty = toClassMapping.getRecursiveProperty(ForeignResourceId.getId());
				// If ForeignResourceId cannot be found, the whole configuration pass stops with
				// MappingException before anything is added to fromClassMapping.
				if(keyValProperty==null)
					throw new MappingException("The Foreign Resource ID propery is null");
				KeyValue keyVal = (KeyValue)keyValProperty.getValue();
				SimpleValue key = new DependantValue(mappings, set.getCollectionTable(), keyVal);
				
				key.setTypeUsingReflection(toClassMapping.getClassName(), set.getReferencedPropertyName());	
				key.setCascadeDeleteEnabled(false);	
				Column column = new Column();
				column.setValue(keyVal);
				// Only the first mapped column of the ForeignResourceId property is taken, so a
				// multi-column property contributes just that one column name.
				column.setName(((Column) toClassMapping.getProperty(ForeignResourceId.getId()).getColumnIterator().next()).getName());
				key.addColumn(column);                                  
				
				set.setKey( keyVal );
				set.setElement(oneToMany);
				// Registers the collection with the mappings under the role set above, so the
				// collection is known to the configuration alongside the entity property that
				// holds it.
				mappings.addCollection(set);				
				p.setNodeName("test");
				p.setValue(set);
				
				break;
			}
		}
		
		// Runs once for each association added, so a primary with several joins re-registers the
		// same tuplizer class name each time.
		fromClassMapping.addTuplizer(EntityMode.POJO, PojoEntityWithDynamicPropTuplizer.class.getName());
		fromClassMapping.addProperty(p);		
	}

	/**
	 * Works in two passes: first the primaries, then, for each native-join primary, every service
	 * in the full list that is non-primary, supports native join and has the same resource class
	 * name. Example: primary P with secondaries S1 and S2 of P's resource class, where only S1
	 * supports native join, yields one association from P to S1 using S1's data model. The work is
	 * primaries times services.
	 */
	public void processConfiguration(Configuration cfg, Collection<ServiceXmlMetaData> serviceXmlDataList_p)
	{
		List<ServiceXmlMetaData> primaryServices = getPrimaryServices(serviceXmlDataList_p);
		for(ServiceXmlMetaData primaryService:primaryServices)
		{		
			if(primaryService.isSupportsNativeJoin()){ //if not, we should use any join service -> manually
				for(ServiceXmlMetaData service_i:serviceXmlDataList_p)
				{	
					if(!service_i.isPrimary() && service_i.isSupportsNativeJoin() && service_i.getResourceClassName().equals(primaryService.getResourceClassName()))
					{
						addAssociationProperty(cfg, primaryService.getEntityClassName(), service_i.getEntityClassName(), service_i.getDataModel());
					}
				}
			}
		}
	}

	/**
	 * Keeps the input's iteration order. An empty input gives an empty list, and
	 * processConfiguration then adds nothing.
	 */
	private List<ServiceXmlMetaData> getPrimaryServices(
			Collection<ProviderXmlMetaData.ServiceXmlMetaData> serviceXmlDataList_p) {
		List<ServiceXmlMetaData> result = new ArrayList<ServiceXmlMetaData>();
		for(ServiceXmlMetaData serviceXmlMetaData_i:serviceXmlDataList_p)
		{
			if(serviceXmlMetaData_i.isPrimary())
				result.add(serviceXmlMetaData_i);
		}
		return result;

	}

}
