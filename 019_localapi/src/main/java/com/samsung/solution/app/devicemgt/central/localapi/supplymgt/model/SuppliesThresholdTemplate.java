/*
 * Holds one set of supply threshold levels: empty, low and warning values for cyan, magenta,
 * yellow and black toner, fuser, OPC, developer, transfer and other supplies, together with
 * domain, name, description, dates and a default flag. The static IProperty constants name each
 * bean property. supportedProperties lists the ones that the generic methods handle.
 * getPropertyValue and initializedToDefaultValue use commons-beanutils PropertyUtils with those
 * ids as property names, so an id must match its getter and setter names. createTemplateFromDto
 * builds an instance from a web DTO whose threshold rows are maps keyed by flag and supply name.
 * initializedToDefaultValue builds one with fixed levels.
 */
package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.web.dto.SuppliesThresholdTemplateDTO;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;

public class SuppliesThresholdTemplate implements IResource {
	/**
	 * Each id string is used directly as a bean property name by PropertyUtils. If an id is
	 * renamed without renaming the matching getter and setter, getPropertyValue throws a
	 * RuntimeException and initializedToDefaultValue prints a NoSuchMethodException.
	 */
	public final static IProperty<Long> ResourceId = new PropertyImpl<Long>("resourceId");
	public final static IProperty<Long> DomainId = new PropertyImpl<Long>("domainId");
	public final static IProperty<String> TemplateName = new PropertyImpl<String>("templateName");
	public final static IProperty<String> TemplateDesc = new PropertyImpl<String>("templateDesc");
	public final static IProperty<Integer> TonerCEmptyLevel = new PropertyImpl<Integer>("tonerCEmptyLevel");
	public final static IProperty<Integer> TonerCLowLevel = new PropertyImpl<Integer>("tonerCLowLevel");
	public final static IProperty<Integer> TonerCWarningLevel = new PropertyImpl<Integer>("tonerCWarningLevel");
	public final static IProperty<Integer> TonerMEmptyLevel = new PropertyImpl<Integer>("tonerMEmptyLevel");
	public final static IProperty<Integer> TonerMLowLevel = new PropertyImpl<Integer>("tonerMLowLevel");
	public final static IProperty<Integer> TonerMWarningLevel = new PropertyImpl<Integer>("tonerMWarningLevel");
	public final static IProperty<Integer> TonerYEmptyLevel = new PropertyImpl<Integer>("tonerYEmptyLevel");
	public final static IProperty<Integer> TonerYLowLevel = new PropertyImpl<Integer>("tonerYLowLevel");
	public final static IProperty<Integer> TonerYWarningLevel = new PropertyImpl<Integer>("tonerYWarningLevel");
	public final static IProperty<Integer> TonerKEmptyLevel = new PropertyImpl<Integer>("tonerKEmptyLevel");
	public final static IProperty<Integer> TonerKLowLevel = new PropertyImpl<Integer>("tonerKLowLevel");
	public final static IProperty<Integer> TonerKWarningLevel = new PropertyImpl<Integer>("tonerKWarningLevel");
	public final static IProperty<Integer> FuserEmptyLevel = new PropertyImpl<Integer>("fuserEmptyLevel");
	public final static IProperty<Integer> FuserLowLevel = new PropertyImpl<Integer>("fuserLowLevel");
	public final static IProperty<Integer> FuserWarningLevel = new PropertyImpl<Integer>("fuserWarningLevel");
	public final static IProperty<Integer> OpcEmptyLevel = new PropertyImpl<Integer>("opcEmptyLevel");
	public final static IProperty<Integer> OpcLowLevel = new PropertyImpl<Integer>("opcLowLevel");
	public final static IProperty<Integer> OpcWarningLevel = new PropertyImpl<Integer>("opcWarningLevel");
	public final static IProperty<Integer> DeveloperEmptyLevel = new PropertyImpl<Integer>("developerEmptyLevel");
	public final static IProperty<Integer> DeveloperLowLevel = new PropertyImpl<Integer>("developerLowLevel");
	public final static IProperty<Integer> DeveloperWarningLevel = new PropertyImpl<Integer>("developerWarningLevel");
	public final static IProperty<Integer> TransferEmptyLevel = new PropertyImpl<Integer>("transferEmptyLevel");
	public final static IProperty<Integer> TransferLowLevel = new PropertyImpl<Integer>("transferLowLevel");
	public final static IProperty<Integer> TransferWarningLevel = new PropertyImpl<Integer>("transferWarningLevel");
	public final static IProperty<Integer> OtherEmptyLevel = new PropertyImpl<Integer>("otherEmptyLevel");
	public final static IProperty<Integer> OtherLowLevel = new PropertyImpl<Integer>("otherLowLevel");
	public final static IProperty<Integer> OtherWarningLevel = new PropertyImpl<Integer>("otherWarningLevel");
	public final static IProperty<Calendar> CreateDate = new PropertyImpl<Calendar>("createDate");
	public final static IProperty<Calendar> ModifyDate = new PropertyImpl<Calendar>("modifyDate");
	public final static IProperty<Boolean> DefaultTemplate = new PropertyImpl<Boolean>("defaultTemplate");
	/**
	 * AssociatedDevices and AssociatedModels are declared but left out of supportedProperties. As
	 * a result, getPropertyValue returns null for them and the default initializer never touches
	 * them.
	 */
	public final static IProperty<Set<IDeviceAssociatedWithTemplate>> AssociatedDevices = new PropertyImpl<Set<IDeviceAssociatedWithTemplate>>(
			"associatedDevices");
	public final static IProperty<Set<IModelAssociatedWithTemplate>> AssociatedModels = new PropertyImpl<Set<IModelAssociatedWithTemplate>>(
			"associatedModels");

	/**
	 * Holds 34 entries: resourceId, domainId, name and description, the 27 level properties (9
	 * supplies times 3 levels), then createDate, modifyDate and defaultTemplate. The list is
	 * unmodifiable and shared by all instances, and both reflective methods iterate it in this
	 * order.
	 */
	public final static Collection<IProperty<?>> supportedProperties = Collections.unmodifiableList(Arrays.asList(
			new IProperty<?>[] { ResourceId, DomainId, TemplateName, TemplateDesc, TonerCEmptyLevel, TonerCLowLevel, TonerCWarningLevel,
					TonerMEmptyLevel, TonerMLowLevel, TonerMWarningLevel, TonerYEmptyLevel, TonerYLowLevel, TonerYWarningLevel, TonerKEmptyLevel,
					TonerKLowLevel, TonerKWarningLevel, FuserEmptyLevel, FuserLowLevel, FuserWarningLevel, OpcEmptyLevel, OpcLowLevel,
					OpcWarningLevel, DeveloperEmptyLevel, DeveloperLowLevel, DeveloperWarningLevel, TransferEmptyLevel, TransferLowLevel,
					TransferWarningLevel, OtherEmptyLevel, OtherLowLevel, OtherWarningLevel,CreateDate, ModifyDate, DefaultTemplate}));

	/**
	 * Null until set. createTemplateFromDto only fills it in the update case, so a newly created
	 * template has no id here.
	 */
	private Long resourceId;
	private Long domainId;
	private String templateName;
	private String templateDesc;
	private Integer tonerCEmptyLevel;
	private Integer tonerCLowLevel;
	private Integer tonerCWarningLevel;
	private Integer tonerMEmptyLevel;
	private Integer tonerMLowLevel;
	private Integer tonerMWarningLevel;
	private Integer tonerYEmptyLevel;
	private Integer tonerYLowLevel;
	private Integer tonerYWarningLevel;
	private Integer tonerKEmptyLevel;
	private Integer tonerKLowLevel;
	private Integer tonerKWarningLevel;
	private Integer fuserEmptyLevel;
	private Integer fuserLowLevel;
	private Integer fuserWarningLevel;
	private Integer opcEmptyLevel;
	private Integer opcLowLevel;
	private Integer opcWarningLevel;
	private Integer developerEmptyLevel;
	private Integer developerLowLevel;
	private Integer developerWarningLevel;
	private Integer transferEmptyLevel;
	private Integer transferLowLevel;
	private Integer transferWarningLevel;
	private Integer otherEmptyLevel;
	private Integer otherLowLevel;
	private Integer otherWarningLevel;
	private Calendar createDate;
	private Calendar modifyDate;
	/**
	 * Starts as false rather than null, but setDefaultTemplate accepts null and stores it.
	 */
	private Boolean defaultTemplate = false;
	/**
	 * Both association sets start null and are not set by either factory method.
	 */
	private Set<IDeviceAssociatedWithTemplate> associatedDevices;
	private Set<IModelAssociatedWithTemplate> associatedModels;

	/** Return template resource id
	 * @return the resourceId
	 */
	public Long getResourceId() {
		return resourceId;
	}

	/** Set template resource id
	 * @param resourceId
	 *            the resourceId to set
	 */
	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	/**
	 * 
	 * @return the templateName
	 */
	public String getTemplateName() {
		return templateName;
	}

	/**
	 * 
	 * @param templateName the templateName to set
	 */
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	/**
	 * 
	 * @return the templateDesc
	 */
	public String getTemplateDesc() {
		return templateDesc;
	}

	/**
	 * 
	 * @param templateDesc the templateDesc to set
	 */
	public void setTemplateDesc(String templateDesc) {
		this.templateDesc = templateDesc;
	}

	/**
	 * 
	 * @return the tonerCEmptyLevel
	 */
	public Integer getTonerCEmptyLevel() {
		return tonerCEmptyLevel;
	}

	/**
	 * 
	 * @param tonerCEmptyLevel the tonerCEmptyLevel to set
	 */
	public void setTonerCEmptyLevel(Integer tonerCEmptyLevel) {
		this.tonerCEmptyLevel = tonerCEmptyLevel;
	}

	/**
	 * 
	 * @return the tonerCLowLevel
	 */
	public Integer getTonerCLowLevel() {
		return tonerCLowLevel;
	}

	/**
	 * 
	 * @param tonerCLowLevel the tonerCLowLevel to set
	 */
	public void setTonerCLowLevel(Integer tonerCLowLevel) {
		this.tonerCLowLevel = tonerCLowLevel;
	}

	/**
	 * 
	 * @return the tonerCWarningLevel
	 */
	public Integer getTonerCWarningLevel() {
		return tonerCWarningLevel;
	}

	/**
	 * 
	 * @param tonerCWarningLevel the tonerCWarningLevel to set
	 */
	public void setTonerCWarningLevel(Integer tonerCWarningLevel) {
		this.tonerCWarningLevel = tonerCWarningLevel;
	}

	/**
	 * 
	 * @return the tonerMEmptyLevel
	 */
	public Integer getTonerMEmptyLevel() {
		return tonerMEmptyLevel;
	}

	/**
	 * 
	 * @param tonerMEmptyLevel the tonerMEmptyLevel to set
	 */
	public void setTonerMEmptyLevel(Integer tonerMEmptyLevel) {
		this.tonerMEmptyLevel = tonerMEmptyLevel;
	}

	/**
	 * 
	 * @return the tonerMLowLevel
	 */
	public Integer getTonerMLowLevel() {
		return tonerMLowLevel;
	}

	/**
	 * 
	 * @param tonerMLowLevel the tonerMLowLevel to set
	 */
	public void setTonerMLowLevel(Integer tonerMLowLevel) {
		this.tonerMLowLevel = tonerMLowLevel;
	}

	/**
	 * 
	 * @return the tonerMWarningLevel
	 */
	public Integer getTonerMWarningLevel() {
		return tonerMWarningLevel;
	}

	/**
	 * 
	 * @param tonerMWarningLevel the tonerMWarningLevel to set
	 */
	public void setTonerMWarningLevel(Integer tonerMWarningLevel) {
		this.tonerMWarningLevel = tonerMWarningLevel;
	}

	/**
	 * 
	 * @return the tonerYEmptyLevel
	 */
	public Integer getTonerYEmptyLevel() {
		return tonerYEmptyLevel;
	}

	/**
	 * 
	 * @param tonerYEmptyLevel the tonerYEmptyLevel to set
	 */
	public void setTonerYEmptyLevel(Integer tonerYEmptyLevel) {
		this.tonerYEmptyLevel = tonerYEmptyLevel;
	}

	/**
	 * 
	 * @return the tonerYLowLevel
	 */
	public Integer getTonerYLowLevel() {
		return tonerYLowLevel;
	}

	/**
	 * 
	 * @param tonerYLowLevel the tonerYLowLevel to set
	 */
	public void setTonerYLowLevel(Integer tonerYLowLevel) {
		this.tonerYLowLevel = tonerYLowLevel;
	}

	/**
	 * 
	 * @return the tonerYWarningLevel
	 */
	public Integer getTonerYWarningLevel() {
		return tonerYWarningLevel;
	}

	/**
	 * 
	 * @param tonerYWarningLevel the tonerYWarningLevel to set
	 */
	public void setTonerYWarningLevel(Integer tonerYWarningLevel) {
		this.tonerYWarningLevel = tonerYWarningLevel;
	}

	/**
	 * 
	 * @return the tonerKEmptyLevel
	 */
	public Integer getTonerKEmptyLevel() {
		return tonerKEmptyLevel;
	}

	/**
	 * 
	 * @param tonerKEmptyLevel the tonerKEmptyLevel to set
	 */
	public void setTonerKEmptyLevel(Integer tonerKEmptyLevel) {
		this.tonerKEmptyLevel = tonerKEmptyLevel;
	}

	/**
	 * 
	 * @return the tonerKLowLevel
	 */
	public Integer getTonerKLowLevel() {
		return tonerKLowLevel;
	}

	/**
	 * 
	 * @param tonerKLowLevel the tonerKLowLevel to set
	 */
	public void setTonerKLowLevel(Integer tonerKLowLevel) {
		this.tonerKLowLevel = tonerKLowLevel;
	}

	/**
	 * 
	 * @return the tonerKWarningLevel
	 */
	public Integer getTonerKWarningLevel() {
		return tonerKWarningLevel;
	}

	/**
	 * 
	 * @param tonerKWarningLevel the tonerKWarningLevel to set
	 */
	public void setTonerKWarningLevel(Integer tonerKWarningLevel) {
		this.tonerKWarningLevel = tonerKWarningLevel;
	}

	/**
	 * 
	 * @return the fuserEmptyLevel
	 */
	public Integer getFuserEmptyLevel() {
		return fuserEmptyLevel;
	}

	/**
	 * 
	 * @param fuserEmptyLevel the fuserEmptyLevel to set
	 */
	public void setFuserEmptyLevel(Integer fuserEmptyLevel) {
		this.fuserEmptyLevel = fuserEmptyLevel;
	}

	/**
	 * 
	 * @return the fuserLowLevel
	 */
	public Integer getFuserLowLevel() {
		return fuserLowLevel;
	}

	/**
	 * 
	 * @param fuserLowLevel the fuserLowLevel to set
	 */
	public void setFuserLowLevel(Integer fuserLowLevel) {
		this.fuserLowLevel = fuserLowLevel;
	}

	/**
	 * 
	 * @return the fuserWarningLevel
	 */
	public Integer getFuserWarningLevel() {
		return fuserWarningLevel;
	}

	/**
	 * 
	 * @param fuserWarningLevel the fuserWarningLevel to set
	 */
	public void setFuserWarningLevel(Integer fuserWarningLevel) {
		this.fuserWarningLevel = fuserWarningLevel;
	}

	/**
	 * 
	 * @return the opcEmptyLevel
	 */
	public Integer getOpcEmptyLevel() {
		return opcEmptyLevel;
	}

	/**
	 * 
	 * @param opcEmptyLevel the opcEmptyLevel to set
	 */
	public void setOpcEmptyLevel(Integer opcEmptyLevel) {
		this.opcEmptyLevel = opcEmptyLevel;
	}

	/**
	 * 
	 * @return the opcLowLevel
	 */
	public Integer getOpcLowLevel() {
		return opcLowLevel;
	}

	/**
	 * 
	 * @param opcLowLevel the opcLowLevel to set
	 */
	public void setOpcLowLevel(Integer opcLowLevel) {
		this.opcLowLevel = opcLowLevel;
	}

	/**
	 * 
	 * @return the opcWarningLevel
	 */
	public Integer getOpcWarningLevel() {
		return opcWarningLevel;
	}

	/**
	 * 
	 * @param opcWarningLevel the opcWarningLevel to set
	 */
	public void setOpcWarningLevel(Integer opcWarningLevel) {
		this.opcWarningLevel = opcWarningLevel;
	}

	/**
	 * 
	 * @return the developerEmptyLevel
	 */
	public Integer getDeveloperEmptyLevel() {
		return developerEmptyLevel;
	}

	/**
	 * 
	 * @param developerEmptyLevel the developerEmptyLevel to set
	 */
	public void setDeveloperEmptyLevel(Integer developerEmptyLevel) {
		this.developerEmptyLevel = developerEmptyLevel;
	}

	/**
	 * 
	 * @return the developerLowLevel
	 */
	public Integer getDeveloperLowLevel() {
		return developerLowLevel;
	}

	/**
	 * 
	 * @param developerLowLevel the developerLowLevel to set
	 */
	public void setDeveloperLowLevel(Integer developerLowLevel) {
		this.developerLowLevel = developerLowLevel;
	}

	/**
	 * 
	 * @return the developerWarningLevel
	 */
	public Integer getDeveloperWarningLevel() {
		return developerWarningLevel;
	}

	/**
	 * 
	 * @param developerWarningLevel the developerWarningLevel to set
	 */
	public void setDeveloperWarningLevel(Integer developerWarningLevel) {
		this.developerWarningLevel = developerWarningLevel;
	}

	/**
	 * 
	 * @return the otherEmptyLevel
	 */
	public Integer getOtherEmptyLevel() {
		return otherEmptyLevel;
	}

	/**
	 * 
	 * @param otherEmptyLevel the otherEmptyLevel to set
	 */
	public void setOtherEmptyLevel(Integer otherEmptyLevel) {
		this.otherEmptyLevel = otherEmptyLevel;
	}

	/**
	 * 
	 * @return the otherLowLevel
	 */
	public Integer getOtherLowLevel() {
		return otherLowLevel;
	}

	/**
	 * 
	 * @param otherLowLevel the otherLowLevel to set
	 */
	public void setOtherLowLevel(Integer otherLowLevel) {
		this.otherLowLevel = otherLowLevel;
	}

	/**
	 * 
	 * @return the otherWarningLevel
	 */
	public Integer getOtherWarningLevel() {
		return otherWarningLevel;
	}

	/**
	 * 
	 * @param otherWarningLevel the otherWarningLevel to set
	 */
	public void setOtherWarningLevel(Integer otherWarningLevel) {
		this.otherWarningLevel = otherWarningLevel;
	}

	/**
	 * @return the domainId
	 */
	public Long getDomainId() {
		return domainId;
	}

	/**
	 * 
	 * @param domainId the domainId to set
	 */
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	/**
	 * 
	 * @param transferEmptyLevel the transferEmptyLevel to set
	 */
	public void setTransferEmptyLevel(Integer transferEmptyLevel) {
		// Overloads the int setter below. A call with an int argument, such as Integer.parseInt in
		// createTemplateFromDto, picks the int version, and a call with an Integer argument picks
		// this one.
		this.transferEmptyLevel = transferEmptyLevel;
	}

	/**
	 * 
	 * @param transferLowLevel the transferLowLevel to set
	 */
	public void setTransferLowLevel(Integer transferLowLevel) {
		this.transferLowLevel = transferLowLevel;
	}

	/**
	 * 
	 * @param transferWarningLevel the transferWarningLevel to set
	 */
	public void setTransferWarningLevel(Integer transferWarningLevel) {
		this.transferWarningLevel = transferWarningLevel;
	}

	/**
	 * @return the createDate
	 */
	public Calendar getCreateDate() {
		return createDate;
	}

	/**
	 * 
	 * @param createDate the createDate to set
	 */
	public void setCreateDate(Calendar createDate) {
		this.createDate = createDate;
	}

	/**
	 * 
	 * @return the modifyDate
	 */
	public Calendar getModifyDate() {
		return modifyDate;
	}

	/**
	 * @param modifyData
	 *            the modifyDate to set
	 */
	public void setModifyDate(Calendar modifyData) {
		this.modifyDate = modifyData;
	}

	/**
	 * 
	 * @return the transferEmptyLevel
	 */
	public Integer getTransferEmptyLevel() {
		return this.transferEmptyLevel;
	}

	/**
	 * 
	 * @param transferEmptyLevel the transferEmptyLevel to set
	 */
	public void setTransferEmptyLevel(int transferEmptyLevel) {
		// Autoboxes the primitive into the Integer field, so this overload can never store null.
		this.transferEmptyLevel = transferEmptyLevel;
	}

	/**
	 * 
	 * @return the transferLowLevel
	 */
	public Integer getTransferLowLevel() {
		return this.transferLowLevel;
	}

	/**
	 * 
	 * @param transferLowLevel the transferLowLevel to set
	 */
	public void setTransferLowLevel(int transferLowLevel) {
		this.transferLowLevel = transferLowLevel;
	}

	/**
	 * 
	 * @return the transferWarningLevel
	 */
	public Integer getTransferWarningLevel() {
		return this.transferWarningLevel;
	}

	/**
	 * 
	 * @param transferWarningLevel the transferWarningLevel to set
	 */
	public void setTransferWarningLevel(int transferWarningLevel) {
		this.transferWarningLevel = transferWarningLevel;
	}

	/**
	 * 
	 * @return the associatedDevices
	 */
	public Set<IDeviceAssociatedWithTemplate> getAssociatedDevices() {
		return associatedDevices;
	}

	/**
	 * @param associatedDevices
	 *            the associatedDevices to set
	 */
	public void setAssociatedDevices(Set<IDeviceAssociatedWithTemplate> associatedDevices) {

		this.associatedDevices = associatedDevices;
	}

	/**
	 * 
	 * @return the associatedModels
	 */
	public Set<IModelAssociatedWithTemplate> getAssociatedModels() {
		return associatedModels;
	}

	/**
	 * 
	 * @param associatedModels the associatedModels to set
	 */
	public void setAssociatedModels(Set<IModelAssociatedWithTemplate> associatedModels) {
		this.associatedModels = associatedModels;
	}

	/**
	 * 
	 * @return the defaultTemplate
	 */
	public Boolean getDefaultTemplate() {
		return defaultTemplate;
	}

	public void setDefaultTemplate(Boolean defaultTemplate) {
		this.defaultTemplate = defaultTemplate;
	}

	/**
	 * Returns null if either argument is null. Otherwise it returns a new template bound to
	 * managedDomainId, with levels taken from the DTO's threshold rows. Levels that no row
	 * supplies stay null.
	 */
	public static SuppliesThresholdTemplate createTemplateFromDto(SuppliesThresholdTemplateDTO templateDto, Long managedDomainId) {

		SuppliesThresholdTemplate retVal = null;

		if (templateDto != null && managedDomainId != null) {
			retVal = new SuppliesThresholdTemplate();

			// A resourceId of null or 0 counts as a new template. For example, an id of 42 keeps
			// 42, stamps modifyDate with the current time and leaves createDate null. An id of 0
			// leaves resourceId null and stamps only createDate.
			if (templateDto.getResourceId() != null && templateDto.getResourceId() != 0) { // update case
				retVal.setResourceId(templateDto.getResourceId());
				retVal.setModifyDate(Calendar.getInstance());
			} else { // create case
				retVal.setCreateDate(Calendar.getInstance());

			}

			retVal.setDomainId(managedDomainId);
			retVal.setTemplateName(templateDto.getTemplateName());
			retVal.setTemplateDesc(templateDto.getTemplateDesc());
			// Copied straight from the DTO, which replaces the field's initial false.
			retVal.setDefaultTemplate(templateDto.getDefaultTemplate());
			
			// Each row is a map with a "flag" key and nine supply keys. A null row list throws
			// NullPointerException in this loop.
			for (Map<String, Object> element : templateDto.getThresholdElement()) {
				// The flag must be a String or null. Any other type throws ClassCastException.
				String flag = (String) element.get("flag");
				// Rows with a blank flag, or with a flag other than empty, low or warning, are
				// skipped. If two rows have the same flag, the later row overwrites the earlier
				// values.
				if (StringUtils.isNotBlank(flag)) {
					// The match ignores case, so "EMPTY" and "Empty" both fill the empty levels.
					if (flag.equalsIgnoreCase("empty")) {
						// Each value goes through toString and then parseInt, so both Integer 15
						// and String "15" become 15. A missing key throws NullPointerException,
						// and a non-numeric value throws NumberFormatException. Either way, no
						// template is returned.
						retVal.setTonerCEmptyLevel(Integer.parseInt(element.get("tonerC").toString()));
						retVal.setTonerMEmptyLevel(Integer.parseInt(element.get("tonerM").toString()));
						retVal.setTonerYEmptyLevel(Integer.parseInt(element.get("tonerY").toString()));
						retVal.setTonerKEmptyLevel(Integer.parseInt(element.get("tonerK").toString()));
						retVal.setFuserEmptyLevel(Integer.parseInt(element.get("fuser").toString()));
						retVal.setDeveloperEmptyLevel(Integer.parseInt(element.get("developer").toString()));
						retVal.setOpcEmptyLevel(Integer.parseInt(element.get("opc").toString()));
						// parseInt yields an int, so this call resolves to the int overload of
						// setTransferEmptyLevel. The same holds for the transfer low and warning
						// setters below.
						retVal.setTransferEmptyLevel(Integer.parseInt(element.get("transfer").toString()));
						retVal.setOtherEmptyLevel(Integer.parseInt(element.get("other").toString()));
					} else if (flag.equalsIgnoreCase("low")) {
						retVal.setTonerCLowLevel(Integer.parseInt(element.get("tonerC").toString()));
						retVal.setTonerMLowLevel(Integer.parseInt(element.get("tonerM").toString()));
						retVal.setTonerYLowLevel(Integer.parseInt(element.get("tonerY").toString()));
						retVal.setTonerKLowLevel(Integer.parseInt(element.get("tonerK").toString()));
						retVal.setFuserLowLevel(Integer.parseInt(element.get("fuser").toString()));
						retVal.setDeveloperLowLevel(Integer.parseInt(element.get("developer").toString()));
						retVal.setOpcLowLevel(Integer.parseInt(element.get("opc").toString()));
						retVal.setTransferLowLevel(Integer.parseInt(element.get("transfer").toString()));
						retVal.setOtherLowLevel(Integer.parseInt(element.get("other").toString()));
					} else if (flag.equalsIgnoreCase("warning")) {
						retVal.setTonerCWarningLevel(Integer.parseInt(element.get("tonerC").toString()));
						retVal.setTonerMWarningLevel(Integer.parseInt(element.get("tonerM").toString()));
						retVal.setTonerYWarningLevel(Integer.parseInt(element.get("tonerY").toString()));
						retVal.setTonerKWarningLevel(Integer.parseInt(element.get("tonerK").toString()));
						retVal.setFuserWarningLevel(Integer.parseInt(element.get("fuser").toString()));
						retVal.setDeveloperWarningLevel(Integer.parseInt(element.get("developer").toString()));
						retVal.setOpcWarningLevel(Integer.parseInt(element.get("opc").toString()));
						retVal.setTransferWarningLevel(Integer.parseInt(element.get("transfer").toString()));
						retVal.setOtherWarningLevel(Integer.parseInt(element.get("other").toString()));
					}
				}
			}
			
		}

		return retVal;
	}

	/** Initialize the threshold template to the predefined values
	 * @return The initialized template
	 */
	public static SuppliesThresholdTemplate initializedToDefaultValue() {
		// Only the 27 level properties are given values. Name, description, domain, dates and
		// associations stay null, and defaultTemplate stays false.
		SuppliesThresholdTemplate defaultThresholdTemplate = new SuppliesThresholdTemplate();

		// iterate through the supported properties
		for (IProperty<?> property : supportedProperties) {
			Integer defaultValue = null;
			// Tests id substrings in this order: Empty, then Low, then Warning. For example,
			// "tonerCEmptyLevel" gets 0, "fuserLowLevel" gets 10 and "opcWarningLevel" gets 25.
			// The match is case-sensitive, so "domainId" and "defaultTemplate" reach the continue.
			if (property.getId().contains("Empty")) {
				defaultValue = 0;
			} else if (property.getId().contains("Low")) {
				defaultValue = 10;
			} else if (property.getId().contains("Warning")) {
				defaultValue = 25;
			} else {
				// Skips the non-level properties, which keeps PropertyUtils from trying to store
				// an Integer into a Long, String, Calendar or Boolean property.
				continue;
			}

			try {
				// Sets the value by reflection through the bean setter named by the property id.
				PropertyUtils.setProperty(defaultThresholdTemplate, property.getId(), defaultValue);
			} catch (IllegalAccessException e) {
				// A failure only prints a stack trace. That one level stays null and the loop goes
				// on to the next property, so the method still returns a template.
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}

		}

		return defaultThresholdTemplate;
	}

	@Override
	public String getResourceClassName() {
		// Reports the fully qualified class name as the resource class.
		return SuppliesThresholdTemplate.class.getName();
	}

	@Override
	public Long getManagedDomainResourceId() {
		// Uses domainId as the managed domain, so createTemplateFromDto's managedDomainId argument
		// is what this returns.
		return domainId;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getPropertyValue(IProperty<T> property) {
		// Scans supportedProperties for an id equal to the requested one, then reads the value
		// through PropertyUtils with that id as the bean property name.
		Object retVal = null;
		for (IProperty<?> entry : supportedProperties) {
			if (entry.getId().equals(property.getId())) {
				try {
					retVal = PropertyUtils.getProperty(this, entry.getId());
					return (T) retVal;
				} catch (Throwable e) {
					throw new RuntimeException("getProperty failed, property id: " + entry.getId(), e);
				}
			}
		}
		// Reached only when no supported id matches, for example for AssociatedDevices. The result
		// is then null.
		return (T) retVal;
	}

	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		// Returns the shared unmodifiable list, so callers that try to add or remove ids get
		// UnsupportedOperationException.
		return supportedProperties;
	}

	@Override
	public Long getUserResourceId() {
		// Returns null unconditionally.
		return null;
	}
}
