/*
 * Binds a tree of XML configuration categories and turns it into a flat set of configuration item
 * descriptors, each linked to a category object. JAXB fills each node's typed descriptor
 * collections and its nested child nodes through the annotated getter and setter pairs. The
 * bundle, log service and resource path are not read from XML; their setters and setChildren push
 * them down the tree, so they reach every node whichever is set first. getAllDescriptors then
 * walks the tree and builds one LocalizedDeviceConfigurationCategory per node. It stamps each
 * descriptor with that category and the node's context, and links each child's category to its
 * parent's.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration.descriptors;

import com.samsung.solution.app.devicemgt.central.localapi.configuration.ExteralModuleConfigurationDescriptor;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.LocalizedDeviceConfigurationCategory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlTransient;

import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

/**
 * With PROPERTY access JAXB binds through the getters and setters, not the private fields, so the
 * propagation logic in the setters runs while the XML is being read.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class XmlDeviceConfigurationCategory {

	private String name;

	private String id;

	/**
	 * Null means the node takes the priority that its parent passes into getAllDescriptors.
	 */
	private Integer priority;

	/**
	 * Null means no child categories; every loop over it checks for null first.
	 */
	private Collection<XmlDeviceConfigurationCategory> children;

	private Collection<TextFieldConfigurationItemDescriptor> textFieldDescriptors;

	private Collection<ComboBoxConfigurationItemDescriptor<?>> comboboxDescriptors;

	private Collection<NumberFieldConfigurationItemDescriptor> numberFieldDescriptors;

	private Collection<CheckBoxConfigurationItemDescriptor<?>> checkboxDescriptors;

	private Collection<ActionConfigurationItemDescriptor<?>> actionDescriptors;

	private Collection<DateAndTimeConfigurationItemDescriptor> dateAndTimeDescriptors;

	private Collection<CredentialsConfigurationItemDescriptor> credentialsDescriptors;
	
	/**
	 * Unlike the other collections, these entries are not stamped with bundle, log service or
	 * path; each is turned into a separate generated descriptor in getAllDescriptors.
	 */
	private Collection<XmlExternalModuleDescriptor<?>> remoteDescriptors;

	private Collection<GridConfigurationItemDescriptor> gridDescriptors;

	/**
	 * Bundle, resource path and log service have XmlTransient getters, so they must be set by the
	 * caller after unmarshalling.
	 */
	private Bundle bundle;

	private String resourceFilePath;

	private LogService logService;

    private String labelLocalizationKey;
	
	/**
	 * The XML attribute is "label", while the property is called name.
	 */
	@XmlAttribute(name = "label")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * As an XmlID the id must be unique within one XML document, so it can be the target of an
	 * XmlIDREF reference.
	 */
	@XmlID
	@XmlAttribute(name = "id")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	@XmlAttribute(name = "priority")
	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}
	
	/**
	 * Nested "category" elements become child nodes; every element in this class uses this same
	 * namespace.
	 */
	@XmlElement(name = "category", namespace = "http://www.samsung.com/dpd/configuration-items")
	public Collection<XmlDeviceConfigurationCategory> getChildren() {
		return children;
	}

	public void setChildren(Collection<XmlDeviceConfigurationCategory> children) {
		this.children = children;

		// Copies this node's current context into each new child, null values included, so a
		// child's own earlier values are overwritten.
		if (children != null) {
			for (XmlDeviceConfigurationCategory childCategory : children) {
				childCategory.setBundle(getBundle());
				childCategory.setLogService(getLogService());
				childCategory.setResourceFilePath(getResourceFilePath());
			}
		}
	}

	@Override
	public String toString() {
		// Only name and id are shown; the descriptor collections and children are left out.
		return "XmlDeviceConfigurationCategory [name=" + name + ", id=" + id + "]";
	}

	@XmlElement(name = "textField", namespace = "http://www.samsung.com/dpd/configuration-items")
	public Collection<TextFieldConfigurationItemDescriptor> getTextFieldDescriptors() {
		return textFieldDescriptors;
	}

	public void setTextFieldDescriptors(Collection<TextFieldConfigurationItemDescriptor> textFieldDescriptors) {
		this.textFieldDescriptors = textFieldDescriptors;
	}

	/**
	 * Returns a HashSet, so the ordering from descriptorIds is kept only in the category's own
	 * list. Each call creates new category objects and reassigns them on the same descriptor
	 * instances, so the latest call's categories win.
	 */
	public Collection<? extends IDeviceConfigurationItemDescriptor> getAllDescriptors(List<String> descriptorIds, Integer categoryPriority) {
		// Keyed by descriptor id, so a later put with an equal id replaces an earlier one. Types
		// are added in a fixed order: text field, combobox, number field, checkbox, action, date
		// and time, credentials, grid, external. A combobox with the same id as a text field
		// therefore replaces it.
		final Map<String, IDeviceConfigurationItemDescriptor> descriptorsMap = new HashMap<>();
		// Duplicates are removed by the descriptors' own equals and hashCode.
		Collection<IDeviceConfigurationItemDescriptor> result = new HashSet<>();

		// Example: the parent passes 5; a node with no priority uses 5, while a node with priority
		// 2 uses 2 and passes 2 on to its own children.
		Integer realPriority = categoryPriority;
		if (this.getPriority() != null) {
			realPriority = this.getPriority();
		}

		// The label key is used here and is not propagated to children.
		DeviceConfigurationCategory category = new LocalizedDeviceConfigurationCategory(this.getName(), this.getId(), realPriority, this.getBundle(), this.getLogService(),
		    this.getLabelLocalizationKey(), this.getResourceFilePath());

		// Each typed loop below follows the same steps: set the category and the context fields as
		// they are at call time, then store the descriptor under its id.
		if (textFieldDescriptors != null) {
			for (TextFieldConfigurationItemDescriptor textFieldConfigurationItemDescriptor : textFieldDescriptors) {
				textFieldConfigurationItemDescriptor
						.setConfigurationItemCategory(category);
				textFieldConfigurationItemDescriptor.setBundle(this.bundle);
				textFieldConfigurationItemDescriptor.setLogService(this.getLogService());
				textFieldConfigurationItemDescriptor.setResourceFilePath(this.resourceFilePath);
				descriptorsMap
						.put(textFieldConfigurationItemDescriptor.getId(), textFieldConfigurationItemDescriptor);
			}
		}

		if (comboboxDescriptors != null) {
			for (ComboBoxConfigurationItemDescriptor<?> comboBoxConfigurationItemDescriptor : comboboxDescriptors) {
				comboBoxConfigurationItemDescriptor
						.setConfigurationItemCategory(category);
				comboBoxConfigurationItemDescriptor.setBundle(this.bundle);
				comboBoxConfigurationItemDescriptor.setLogService(this.getLogService());
				comboBoxConfigurationItemDescriptor.setResourceFilePath(this.resourceFilePath);
				descriptorsMap
						.put(comboBoxConfigurationItemDescriptor.getId(), comboBoxConfigurationItemDescriptor);
			}
		}

		if (numberFieldDescriptors != null) {
			for (NumberFieldConfigurationItemDescriptor numberFieldConfigurationItemDescriptor : numberFieldDescriptors) {
				numberFieldConfigurationItemDescriptor
						.setConfigurationItemCategory(category);
				numberFieldConfigurationItemDescriptor.setBundle(this.bundle);
				numberFieldConfigurationItemDescriptor.setLogService(this.getLogService());
				numberFieldConfigurationItemDescriptor.setResourceFilePath(this.resourceFilePath);
				descriptorsMap
						.put(numberFieldConfigurationItemDescriptor.getId(),
								numberFieldConfigurationItemDescriptor);
			}
		}

		if (checkboxDescriptors != null) {
			for (CheckBoxConfigurationItemDescriptor<?> checkBoxConfigurationItemDescriptor : checkboxDescriptors) {
				checkBoxConfigurationItemDescriptor
						.setConfigurationItemCategory(category);
				checkBoxConfigurationItemDescriptor.setBundle(this.bundle);
				checkBoxConfigurationItemDescriptor.setLogService(this.getLogService());
				checkBoxConfigurationItemDescriptor.setResourceFilePath(this.resourceFilePath);
				descriptorsMap
						.put(checkBoxConfigurationItemDescriptor.getId(), checkBoxConfigurationItemDescriptor);
			}
		}

		if (actionDescriptors != null) {
			for (ActionConfigurationItemDescriptor<?> actionConfigurationItemDescriptor : actionDescriptors) {
				actionConfigurationItemDescriptor
						.setConfigurationItemCategory(category);
				actionConfigurationItemDescriptor.setBundle(this.bundle);
				actionConfigurationItemDescriptor.setLogService(this.getLogService());
				actionConfigurationItemDescriptor.setResourceFilePath(this.resourceFilePath);
				descriptorsMap
						.put(actionConfigurationItemDescriptor.getId(), actionConfigurationItemDescriptor);
			}
		}

		if (dateAndTimeDescriptors != null) {
			for (DateAndTimeConfigurationItemDescriptor dateAndTimeConfigurationItemDescriptor : dateAndTimeDescriptors) {
				dateAndTimeConfigurationItemDescriptor
						.setConfigurationItemCategory(category);
				dateAndTimeConfigurationItemDescriptor.setBundle(this.bundle);
				dateAndTimeConfigurationItemDescriptor.setLogService(this.getLogService());
				dateAndTimeConfigurationItemDescriptor.setResourceFilePath(this.resourceFilePath);
				descriptorsMap
						.put(dateAndTimeConfigurationItemDescriptor.getId(),
								dateAndTimeConfigurationItemDescriptor);
			}
		}

		if (credentialsDescriptors != null) {
			for (CredentialsConfigurationItemDescriptor credentialsConfigurationItemDescriptor : credentialsDescriptors) {
				credentialsConfigurationItemDescriptor
						.setConfigurationItemCategory(category);
				credentialsConfigurationItemDescriptor.setBundle(this.bundle);
				credentialsConfigurationItemDescriptor.setLogService(this.getLogService());
				credentialsConfigurationItemDescriptor.setResourceFilePath(this.resourceFilePath);
				descriptorsMap
						.put(credentialsConfigurationItemDescriptor.getId(),
								credentialsConfigurationItemDescriptor);
			}
		}
		
		if (gridDescriptors != null) {
			for (GridConfigurationItemDescriptor gridConfigurationItemDescriptor : gridDescriptors) {
				gridConfigurationItemDescriptor.setConfigurationItemCategory(category);
				gridConfigurationItemDescriptor.setBundle(this.bundle);
				gridConfigurationItemDescriptor.setLogService(this.getLogService());
				gridConfigurationItemDescriptor.setResourceFilePath(this.resourceFilePath);
				descriptorsMap.put(gridConfigurationItemDescriptor.getId(), gridConfigurationItemDescriptor);
			}
		}
		
		// The raw element type lets the loop accept any XmlExternalModuleDescriptor regardless of
		// its type argument.
		if (remoteDescriptors != null) {
			for (XmlExternalModuleDescriptor xmlExternalModuleDescriptor : remoteDescriptors) {
				// The category must be set before generating, so the generated descriptor can
				// carry it.
				xmlExternalModuleDescriptor.setDeviceConfigurationCategory(category);
				
				// The generated object is stored in the id map instead of the XML descriptor,
				// through a raw Map view because its type differs from the map's value type.
				ExteralModuleConfigurationDescriptor<?> externalDescriptor = xmlExternalModuleDescriptor.generateExteralModuleConfigurationDescriptor();
				((Map) descriptorsMap).put(externalDescriptor.getId(), externalDescriptor);
			}
		}

		// Only a node with its own descriptors gets a descriptor list on its category. The result
		// takes every map value, even ids missing from descriptorIds. Example: map {a, b, c} with
		// ids [c, a, z] gives the list [c, a] but adds a, b and c to the result.
		if (!descriptorsMap.isEmpty()) {
			List<IDeviceConfigurationItemDescriptor> sortedResult = createSortedDescriptorsList(descriptorsMap, descriptorIds);
			category.setConfigurationDescriptors(sortedResult);
			result.addAll(descriptorsMap.values());
		}

		if (children != null) {
			for (XmlDeviceConfigurationCategory child : children) {
				// Children receive this category's realPriority, so a child without its own
				// priority inherits this category's value.
				Collection<? extends IDeviceConfigurationItemDescriptor> childDescriptors = child.getAllDescriptors(descriptorIds, realPriority);
				// A child whose whole subtree has no descriptors contributes nothing, and its
				// category never gets this category as its parent.
				if (!childDescriptors.isEmpty()) {
					// The category is read from whichever descriptor the child's HashSet yields
					// first. That descriptor may come from a deeper level, whose categories the
					// inner calls already linked up to the child's own one, the one without a parent.
					DeviceConfigurationCategory childCategory = childDescriptors.iterator().next().getConfigurationItemCategory();
					// If the descriptor has no category, the child's descriptors are left out of
					// the result.
					if (childCategory != null) {
						// Example: root R, child C with no own descriptors, grandchild G with one.
						// C's call linked G's category to C's; here the climb goes from G to C and
						// sets C's parent to R.
						while (childCategory.getParent() != null) {
							childCategory = childCategory.getParent();
						}
						childCategory.setParent(category);
						result.addAll(childDescriptors);
					}
				}
			}
		}

		// Holds this node's descriptors plus those of every child whose top category was linked to
		// this one.
		return result;
	}

	/**
     * Orders the descriptors by the given ids, skipping ids without a descriptor.
     * If no ids are given, the map's values are returned as they are.
     */
    private List<IDeviceConfigurationItemDescriptor> createSortedDescriptorsList(
            final Map<String, IDeviceConfigurationItemDescriptor> result,
            List<String> descriptorIds) {
        List<IDeviceConfigurationItemDescriptor> sortedResult;
		// Only null selects every descriptor; an empty list gives an empty list. An id repeated in
		// descriptorIds adds the same descriptor twice.
		if (descriptorIds != null) {
			sortedResult = new ArrayList<>();
			for (String id : descriptorIds) {
				IDeviceConfigurationItemDescriptor descriptor = result.get(id);
				if (descriptor != null) {
					sortedResult.add(descriptor);
				}
			}
		} else {
			// Follows HashMap iteration order, not the order in the XML.
			sortedResult = new ArrayList<IDeviceConfigurationItemDescriptor>(result.values());
		}
        return sortedResult;
    }

	@XmlElement(name = "combobox", namespace = "http://www.samsung.com/dpd/configuration-items")
	public Collection<ComboBoxConfigurationItemDescriptor<?>> getComboboxDescriptors() {
		return comboboxDescriptors;
	}

	public void setComboboxDescriptors(Collection<ComboBoxConfigurationItemDescriptor<?>> comboboxDescriptors) {
		this.comboboxDescriptors = comboboxDescriptors;
	}

	@XmlElement(name = "numberField", namespace = "http://www.samsung.com/dpd/configuration-items")
	public Collection<NumberFieldConfigurationItemDescriptor> getNumberFieldDescriptors() {
		return numberFieldDescriptors;
	}

	public void setNumberFieldDescriptors(Collection<NumberFieldConfigurationItemDescriptor> numberFieldDescriptors) {
		this.numberFieldDescriptors = numberFieldDescriptors;
	}
	
	@XmlElement(name = "checkbox", namespace = "http://www.samsung.com/dpd/configuration-items")
	public Collection<CheckBoxConfigurationItemDescriptor<?>>  getCheckboxDescriptors() {
		return checkboxDescriptors;
	}
	
	public void setCheckboxDescriptors(
			Collection<CheckBoxConfigurationItemDescriptor<?>>  checkboxDescriptors) {
		this.checkboxDescriptors = checkboxDescriptors;
	}

	@XmlElement(name = "action", namespace = "http://www.samsung.com/dpd/configuration-items")
	public Collection<ActionConfigurationItemDescriptor<?>> getActionDescriptors() {
		return actionDescriptors;
	}

	public void setActionDescriptors(Collection<ActionConfigurationItemDescriptor<?>> actionDescriptors) {
		this.actionDescriptors = actionDescriptors;
	}

	@XmlElement(name = "dateAndTime", namespace = "http://www.samsung.com/dpd/configuration-items")
	public Collection<DateAndTimeConfigurationItemDescriptor> getDateAndTimeDescriptors() {
		return dateAndTimeDescriptors;
	}

	public void setDateAndTimeDescriptors(Collection<DateAndTimeConfigurationItemDescriptor> dateAndTimeDescriptors) {
		this.dateAndTimeDescriptors = dateAndTimeDescriptors;
	}

	@XmlElement(name = "credentialsPanel", namespace = "http://www.samsung.com/dpd/configuration-items")
	public Collection<CredentialsConfigurationItemDescriptor> getCredentialsDescriptors() {
		return credentialsDescriptors;
	}

	public void setCredentialsDescriptors(Collection<CredentialsConfigurationItemDescriptor> credentialsDescriptors) {
		this.credentialsDescriptors = credentialsDescriptors;
	}
	
	@XmlElement(name = "grid", namespace = "http://www.samsung.com/dpd/configuration-items")
	public Collection<GridConfigurationItemDescriptor> getGridDescriptors() {
		return gridDescriptors;
	}

	public void setGridDescriptors(
			Collection<GridConfigurationItemDescriptor> gridDescriptors) {
		this.gridDescriptors = gridDescriptors;
	}
	
	@XmlElement(name = "externalView", namespace = "http://www.samsung.com/dpd/configuration-items")
	public Collection<XmlExternalModuleDescriptor<?>> getRemoteDescriptors() {
		return remoteDescriptors;
	}
	
	public void setRemoteDescriptors(Collection<XmlExternalModuleDescriptor<?>> remoteDescriptors) {
		this.remoteDescriptors = remoteDescriptors;
	}

	@XmlTransient
	public Bundle getBundle() {
		return bundle;
	}

	/**
	 * Each child's setter recurses further, so the bundle reaches every descendant.
	 */
	public void setBundle(Bundle bundle) {
		this.bundle = bundle;

		if (children != null) {
			for (XmlDeviceConfigurationCategory childCategory : children) {
				childCategory.setBundle(bundle);
			}
		}
	}

	@XmlTransient
	public String getResourceFilePath() {
		return resourceFilePath;
	}

	/**
	 * Recurses the same way as setBundle, so every descendant gets the path.
	 */
	public void setResourceFilePath(String resourceFilePath) {
		this.resourceFilePath = resourceFilePath;

		if (children != null) {
			for (XmlDeviceConfigurationCategory childCategory : children) {
				childCategory.setResourceFilePath(resourceFilePath);
			}
		}
	}

	@XmlAttribute(name = "labelLocalizationKey")
	public String getLabelLocalizationKey() {
		return labelLocalizationKey;
	}

	/**
	 * Unlike the context setters, this value stays on this node only.
	 */
	public void setLabelLocalizationKey(String labelLocalizationKey) {
		this.labelLocalizationKey = labelLocalizationKey;
	}

	@XmlTransient
	public LogService getLogService() {
		return logService;
	}

	/**
	 * Recurses through all descendants; this.getLogService() is the value just assigned.
	 */
	public void setLogService(LogService logService) {
		this.logService = logService;

		if (children != null) {
			for (XmlDeviceConfigurationCategory childCategory : children) {
				childCategory.setLogService(this.getLogService());
			}
		}
	}
}
