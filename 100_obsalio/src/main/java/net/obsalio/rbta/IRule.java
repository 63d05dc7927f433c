package net.obsalio.rbta;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.obsalio.ext.event.IEventable;
import net.obsalio.ext.types.IDisplayable;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;

/**
 * A stored rule made of ordered conditions and actions plus a collection of event topics. Rule
 * events use the topics of IRuleEventKeys, and the properties listed in IRulePropertyIds can be
 * read from it.
 */
public interface IRule extends IResource, IDisplayable, IEventable {
	
	/**
	 * Get Name of Rule
	 */
	public String getName();
	
	/**
	 * Get description of Rule
	 */
	public String getDescription();
	
	/**
	 * Get creation date of the rule
	 */
	public Date getCreationDate();
	
	/**
	 * Get last modified date of the rule
	 */
	public Date getLastModifiedDate();
	
	/**
	 * Get all the conditions 
	 */
	public List<ICondition> getConditions();
	
	/**
	 * Get all actions of a rule
	 */
	public List<IAction> getActions();
	
	/**
	 * Get all event topics
	 */
	public Collection<IEvent> getEventTopics();

	/**
	 * @return the userId
	 */
	public String getUserId();
	
	
	//************************IRule event parameter keys**************************/
	
	/**
	 * This class contains the key-values for rule related events
	 */
	public interface IRuleEventKeys {
		
		/**
		 * Base event topic for \link IRule
		 */
		public static final String BaseTopic = "net/obsalio/rbta/rule";
		
		/**
		 * Add event topic for \link IRule
		 */
		public static final String AddTopic = BaseTopic + "/ADDED";
		
		/**
		 * Remove event topic for \link IRule
		 */
		public static final String RemoveTopic = BaseTopic + "/DELETED";
		
		/**
		 * Update event topic for \link IRule
		 */
		public static final String UpdateTopic = BaseTopic + "/UPDATED";
	}
	
	//****************************************IRule property identifiers******************************************/
	
	/**
	 * Contains the \link IRule property identifiers
	 */
	public interface  IRulePropertyIds extends IResourcePropertyIds {
		
		/**
		 *  IRule name
		 */
		public final static IProperty<String> Name = new PropertyImpl<String>("name");
		
		/**
		 *  IRule description
		 */
		public final static IProperty<String> Description = new PropertyImpl<String>("description");

        /**
         *  IRule user id
         */
        public final static IProperty<String> UserId = new PropertyImpl<String>("userId");

		/**
		 * List of property ids
		 */
		public final static List<IProperty<?>> propertyIds 
		= Collections.unmodifiableList(Arrays.asList(
				ResourceId, 
				ManagedDomainResourceId, 
				Name,
				Description,
                UserId));
	}
}
