package net.obsalio.manageddomain;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.obsalio.ext.event.IEventable;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;

/**
 * An instance of a class implementing this interface is managed and referenced
 * by repositories returned by an {@link IManagedDomainService}.
 * <p>
 * Use {@link LoadingService} to load a new instance of a class implementing
 * this interface. The actual implementation class is resolved by the class
 * <code>net.obsalio.impl.resource.ManagedDomain</code>.
 */
public interface IManagedDomain extends IResource, IEventable {

	/**
	 * The name of the managed domain.
	 * 
	 * @return
	 */
	String getName();

	/**
	 * The description of the managed domain.
	 * 
	 * @return
	 */
	String getDescription();

	/**
	 * Keys for {@link IEvent} instances dispatched by a
	 * {@link IManagedDomain}.
	 */
	interface IManagedDomainEventKeys {
		/**
		 * Event topics for managed domains; ADDED, DELETED and UPDATED extend the base topic as
		 * path segments.
		 */
		static final String BaseTopic = "net/obsalio/manageddomain";

		static final String AddTopic = "net/obsalio/manageddomain/ADDED";

		static final String RemoveTopic = "net/obsalio/manageddomain/DELETED";

		static final String UpdateTopic = "net/obsalio/manageddomain/UPDATED";
	}

	/**
	 * Property IDs for {@link IManagedDomain}.
	 */
	interface IManagedDomainPropertyIds extends IResourcePropertyIds {

		/**
		 * Property ID for {@link IManagedDomain#getName()}.
		 */
		static final IProperty<String> Name =
				new PropertyImpl<String>("name");

		/**
		 * Property ID for {@link IManagedDomain#getDescription()}.
		 */
		static final IProperty<String> Description =
				new PropertyImpl<String>("description");

		/**
		 * Read-only list of every property id of a managed domain, including the inherited
		 * ResourceId and ManagedDomainResourceId. Changing it throws
		 * UnsupportedOperationException, so copy it to extend it.
		 */
		static final List<IProperty<?>> propertyIds = Collections
				.unmodifiableList(Arrays.asList(
						IManagedDomainPropertyIds.ResourceId,
						IManagedDomainPropertyIds.ManagedDomainResourceId,
						IManagedDomainPropertyIds.Name,
						IManagedDomainPropertyIds.Description));

	}

}
