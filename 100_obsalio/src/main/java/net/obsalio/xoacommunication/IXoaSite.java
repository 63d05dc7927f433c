package net.obsalio.xoacommunication;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.obsalio.ext.event.IEventable;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;

/**
 * Interface to implement by XoApps/Libs to register themselves as a XoA site in the XoA farm
 * (MVN). The Data given by this interface are only used for configuration, and tracking purpose.
 */
public interface IXoaSite extends IResource, IEventable {
	/**
	 * Name and description serve configuration and tracking only.
	 */
	String getName();

	String getDescription();

	IXoaSiteConnectionSetting getConnectionSetting();

	/**
	 * Property ids declared specifically for {@link IXoaSite}.
	 * Must be grouped in interface types. They may extend known property id interface types.
	 */
	public interface IXoaSitePropertyIds extends IResourcePropertyIds {
		/**
		 * Property keys for name and description, matched by the given string ids.
		 */
		IProperty<String> Name = new PropertyImpl<String>("name");

		IProperty<String> Description = new PropertyImpl<String>("description");

		/**
		 * Complete, read-only list of property ids: the two inherited resource ids followed by
		 * name and description. Any new property id must also be added here for code that walks
		 * this list to see it.
		 */
		List<IProperty<?>> propertyIds = Collections.unmodifiableList(Arrays.asList(
				IXoaSitePropertyIds.ResourceId
				, IXoaSitePropertyIds.ManagedDomainResourceId
				, IXoaSitePropertyIds.Name
				, IXoaSitePropertyIds.Description
				));
	}

	/**
	 * {@link IXoaSite} interface event entry.
	 */
	public interface IXoaSiteEventKeys {

		// Topic identifiers
		/** Base topic of {@link IXoaSite} events. */
		String BaseTopic = "net/obsalio/xoacommunication/xoasite";

		/** Added topic of {@link IXoaSite} events. */
		String AddTopic = BaseTopic + "/ADDED";

		/** Removed topic of {@link IXoaSite} events. */
		String RemoveTopic = BaseTopic + "/DELETED";

		/** Updated topic of {@link IXoaSite} events. */
		String UpdateTopic = BaseTopic + "/UPDATED";
	}
}
