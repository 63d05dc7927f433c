/*
 * Converts SNMP property mappings between three forms: the per-plugin XmlPropertyDescriptions tree
 * of PropertyInfo, a flat list of SnmpSopapiInterface entries (plain, field and reference), and
 * the Properties category tree. Going from XML to the flat list splits each PropertyInfo into
 * entries. Going back groups entries by plugin name and then by property name, merges entries that
 * share a name, and records header mismatches in the caller's errors list. Going from Properties
 * to entries first collects plugin definitions from the top-level category list. It then walks the
 * categories recursively and keeps only entries whose plugin has a definition. All methods are
 * static and no state is kept between calls.
 */
package com.samsung.solution.app.devicemgt.propertyapi.util.converters;

import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.Properties;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.Property;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.PropertyCategory;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.Snmp;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.SnmpSopapi;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.SnmpSopapiField;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.SnmpSopapiInterface;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.SnmpSopapiPluginDefinition;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.SnmpSopapiReference;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.SnmpSopapiValue;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.SnmpSopapiVariable;
import com.samsung.solution.app.devicemgt.propertyapi.snmpsopapijaxb.PropertyInfo;
import com.samsung.solution.app.devicemgt.propertyapi.snmpsopapijaxb.XmlPropertyDescriptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SnmpSopapiConverter {

	/**
	 * Each PropertyInfo yields one SnmpSopapiField per Field element and one SnmpSopapiReference
	 * per Reference element, each carrying the property's header and its own nested values. A
	 * plain SnmpSopapi holds the variables and top-level values. Example: a property with two
	 * fields and nothing else gives two entries; one field plus one value gives two entries
	 * (field, then plain); null or empty elements give only the plain entry.
	 */
	public static List<SnmpSopapiInterface> convertXmlPropertyDescriptionsToSnmpSopapi(String pluginName,
			XmlPropertyDescriptions xmlPropertyDescriptions) {

		List<SnmpSopapiInterface> snmpSopapi = new ArrayList<>();

		List<PropertyInfo> property = xmlPropertyDescriptions.property;
		// A null property list gives an empty result instead of failing; xmlPropertyDescriptions
		// itself must not be null.
		if (property == null) {
			return snmpSopapi;
		}

		for (PropertyInfo pi : property) {

			// Built before the elements are read so variables and values can be attached to it; it
			// is added to the result only if needAdd is still true at the end.
			SnmpSopapi snmpSopapiElement = new SnmpSopapi(pluginName, pi.getName(), pi.getOid(), pi.getType(),
					pi.getTableClass(), pi.getHandler(), pi.isTable(), "", "");

			// fields and references replace the plain element unless it carries variables or values
			boolean needAdd = true;

			// Elements are a mixed list dispatched by runtime type; objects of any other type are
			// skipped.
			List<?> elements = pi.getElements();
			if (elements != null) {
				// Variables and values are gathered here and attached only after the loop, so
				// their presence can turn needAdd back on no matter where they sit relative to
				// fields and references.
				List<PropertyInfo.Variable> variables = new ArrayList<>();
				List<PropertyInfo.Value> values = new ArrayList<>();

				for (Object element : elements) {
					if (element instanceof PropertyInfo.Variable) {
						variables.add((PropertyInfo.Variable) element);
					} else if (element instanceof PropertyInfo.Field) {
						PropertyInfo.Field field = (PropertyInfo.Field) element;
						SnmpSopapiField snmpSopapiField = new SnmpSopapiField(pluginName, pi.getName(),
								field.getName(), pi.getOid(), field.getIndex(), pi.getType(), field.getType(),
								pi.getTableClass(), pi.getHandler(), pi.isTable(), "", "");

						List<PropertyInfo.Value> valuesField = field.getValues();
						if (valuesField != null) {
							for (PropertyInfo.Value value : valuesField) {
								snmpSopapiField
										.addSnmpSopapiValue(new SnmpSopapiValue(value.getKeySnmp(), value.getValueSnmp()));
							}
						}
						snmpSopapi.add(snmpSopapiField);
						needAdd = false;
					} else if (element instanceof PropertyInfo.Reference) {
						PropertyInfo.Reference reference = (PropertyInfo.Reference) element;

						SnmpSopapiReference snmpSopapiReference = new SnmpSopapiReference(pluginName, pi.getName(),
								reference.getName(), pi.getOid(), reference.getOids(), reference.getRef(),
								reference.getKey(), reference.getValue(), pi.getType(), reference.getType(),
								pi.getTableClass(), pi.getHandler(), pi.isTable(), "", "");

						List<PropertyInfo.Value> valuesRef = reference.getValues();
						if (valuesRef != null) {
							for (PropertyInfo.Value value : valuesRef) {
								snmpSopapiReference.addSnmpSopapiValue(
										new SnmpSopapiValue(value.getKeySnmp(), value.getValueSnmp()));
							}
						}
						snmpSopapi.add(snmpSopapiReference);
						needAdd = false;
					} else if (element instanceof PropertyInfo.Value) {
						values.add((PropertyInfo.Value) element);
					}
				}

				// This runs after all fields and references are handled, so a property with both a
				// field and a variable produces the field entry and the plain entry.
				if (!variables.isEmpty()) {
					needAdd = true;
					for (PropertyInfo.Variable variable : variables) {
						snmpSopapiElement
								.addSnmpSopapiVariable(new SnmpSopapiVariable(variable.getOidString(), variable.getTypeString()));
					}
				}
				if (!values.isEmpty()) {
					needAdd = true;
					for (PropertyInfo.Value value : values) {
						snmpSopapiElement.addSnmpSopapiValue(new SnmpSopapiValue(value.getKeySnmp(), value.getValueSnmp()));
					}
				}

			}

			if (needAdd) {
				snmpSopapi.add(snmpSopapiElement);
			}

		}

		return snmpSopapi;
	}

	/**
	 * Rebuilds one XmlPropertyDescriptions per plugin name. The linked maps keep the first-seen
	 * order of plugins and of property names, so output order follows input order. The first entry
	 * seen for a name fixes the PropertyInfo header. Any later entry with that name is compared
	 * against it, and its elements are still merged even when the headers differ. errors must be
	 * non-null whenever a name repeats within a plugin.
	 */
	public static Map<String, XmlPropertyDescriptions> convertSnmpSopapiToXmlPropertyDescriptions(
			List<SnmpSopapiInterface> snmpSopapi, List<String> errors) {
		Map<String, Map<String, PropertyInfo>> propertyInfoByPluginBySopapiName = new LinkedHashMap<>();

		for (SnmpSopapiInterface snmpSopapiInterface : snmpSopapi) {
			// get map for pluginName from map by pluginName
			String pluginName = snmpSopapiInterface.getPluginName();
			Map<String, PropertyInfo> propertyInfoBySopapiName = propertyInfoByPluginBySopapiName.get(pluginName);
			// Lazily creates the per-plugin map the first time a plugin name appears.
			if (propertyInfoBySopapiName == null) {
				// PropertyInfo by SopapiName: not exist: create new and add
				// new pluginName
				// into map
				propertyInfoBySopapiName = new LinkedHashMap<>();
				propertyInfoByPluginBySopapiName.put(pluginName, propertyInfoBySopapiName);
			}

			if (snmpSopapiInterface instanceof SnmpSopapi) {
				// get PropertyInfo from map by sopapiName
				SnmpSopapi sopapi = (SnmpSopapi) snmpSopapiInterface;
				String sopapiName = sopapi.getSopapiName();
				PropertyInfo propertyInfo = propertyInfoBySopapiName.get(sopapiName);
				if (propertyInfo == null) { // if PropertyInfo doesn't exist for
											// sopapiName
					propertyInfo = new PropertyInfo(sopapiName, sopapi.getHandler(), sopapi.getSopapiClass(), sopapi.getOid(),
							sopapi.getType(), sopapi.getTable());
					// add pair sopapiName-PropertyInfo into map
					propertyInfoBySopapiName.put(sopapiName, propertyInfo);
				} else {
					// A repeated name only reports differences here; the stored header is not
					// changed.
					propertyInfoCheck(propertyInfo, errors, sopapi.getHandler(), sopapi.getSopapiClass(), sopapi.getOid(),
							sopapi.getType(), sopapi.getTable());
				}

				List<Object> elements = sopapi.getElements();
				if (elements != null) {
					for (Object element : elements) {
						// Two independent checks rather than else-if; an element that is neither a
						// variable nor a value is dropped.
						if (element instanceof SnmpSopapiVariable) {
							SnmpSopapiVariable snmpSopapiVariable = (SnmpSopapiVariable) element;
							// PropertyInfo.Variable takes the type first and the oid second, the
							// reverse of SnmpSopapiVariable's constructor in the other direction.
							propertyInfo.addVariable(
									new PropertyInfo.Variable(snmpSopapiVariable.getType(), snmpSopapiVariable.getOid()));
						}
						if (element instanceof SnmpSopapiValue) {
							SnmpSopapiValue snmpSopapiValue = (SnmpSopapiValue) element;
							propertyInfo.addValue(new PropertyInfo.Value(snmpSopapiValue.getKey(), snmpSopapiValue.getValue()));
						}
					}
				}
			} else if (snmpSopapiInterface instanceof SnmpSopapiField) {
				// get PropertyInfo from map by sopapiName
				SnmpSopapiField snmpSopapiField = (SnmpSopapiField) snmpSopapiInterface;
				String sopapiName = snmpSopapiField.getSopapiName();
				PropertyInfo propertyInfo = propertyInfoBySopapiName.get(sopapiName);
				if (propertyInfo == null) { // if PropertyInfo doesn't exist for
											// sopapiName
					propertyInfo = new PropertyInfo(sopapiName, snmpSopapiField.getHandler(),
							snmpSopapiField.getSopapiClass(), snmpSopapiField.getOid(), snmpSopapiField.getType(),
							snmpSopapiField.getTable());
					// add pair sopapiName-PropertyInfo into map
					propertyInfoBySopapiName.put(sopapiName, propertyInfo);
				} else {
					propertyInfoCheck(propertyInfo, errors, snmpSopapiField.getHandler(), snmpSopapiField.getSopapiClass(),
							snmpSopapiField.getOid(), snmpSopapiField.getType(), snmpSopapiField.getTable());
				}

				// Field arguments are index, field type and field name, in that order.
				PropertyInfo.Field field = new PropertyInfo.Field(snmpSopapiField.getIndex(), snmpSopapiField.getFieldType(),
						snmpSopapiField.getSopapiFieldName());

				List<SnmpSopapiValue> values = snmpSopapiField.getValues();
				if (values != null) {
					for (SnmpSopapiValue value : values) {
						field.addValue(new PropertyInfo.Value(value.getKey(), value.getValue()));
					}
				}
				// Every field entry appends a new Field, so two entries with the same field name
				// and index produce two fields; they are not merged.
				propertyInfo.addField(field);

			} else if (snmpSopapiInterface instanceof SnmpSopapiReference) {
				// get PropertyInfo from map by sopapiName
				SnmpSopapiReference snmpSopapiReference = (SnmpSopapiReference) snmpSopapiInterface;
				String sopapiName = snmpSopapiReference.getSopapiName();
				PropertyInfo propertyInfo = propertyInfoBySopapiName.get(sopapiName);
				if (propertyInfo == null) { // if PropertyInfo doesn't exist for
											// sopapiName
					propertyInfo = new PropertyInfo(sopapiName, snmpSopapiReference.getHandler(),
							snmpSopapiReference.getSopapiClass(), snmpSopapiReference.getOid(), snmpSopapiReference.getType(),
							snmpSopapiReference.getTable());
					// add pair sopapiName-PropertyInfo into map
					propertyInfoBySopapiName.put(sopapiName, propertyInfo);
				} else {
					propertyInfoCheck(propertyInfo, errors, snmpSopapiReference.getHandler(), snmpSopapiReference.getSopapiClass(),
							snmpSopapiReference.getOid(), snmpSopapiReference.getType(), snmpSopapiReference.getTable());
				}
				// Reference arguments follow PropertyInfo.Reference's order: name, ref, oid, key,
				// value, type.
				PropertyInfo.Reference reference = new PropertyInfo.Reference(snmpSopapiReference.getSopapiRefName(),
						snmpSopapiReference.getRef(), snmpSopapiReference.getRefOid(), snmpSopapiReference.getRefKey(),
						snmpSopapiReference.getRefValue(), snmpSopapiReference.getRefType());

				List<SnmpSopapiValue> values = snmpSopapiReference.getValues();
				if (values != null) {
					for (SnmpSopapiValue value : values) {
						reference.addValue(new PropertyInfo.Value(value.getKey(), value.getValue()));
					}
				}
				propertyInfo.addReference(reference);
			}
		}

		// Second pass: the grouping is complete, so each plugin's PropertyInfos can be wrapped in
		// the order they were first seen.
		Map<String, XmlPropertyDescriptions> xmlPropertyDescriptionsByPlugin = new LinkedHashMap<>();
		// all mappings were filled => now base maps for XmlPropertyDescriptions
		// can be created
		// iterating over pluginName (maps store all snmpSopapi for each
		// pluginName)
		for (Map.Entry<String, Map<String, PropertyInfo>> stringMapEntry : propertyInfoByPluginBySopapiName.entrySet()) {
			// create XmlPropertyDescriptions for pluginName
			String pluginName = stringMapEntry.getKey();
			Map<String, PropertyInfo> propertyInfoBySopapiName = stringMapEntry.getValue();
			XmlPropertyDescriptions xmlPropertyDescriptions = new XmlPropertyDescriptions();

			// add to XmlPropertyDescriptions all PropertyInfos from all
			// sopapiName
			for (PropertyInfo propertyInfo : propertyInfoBySopapiName.values()) {
				xmlPropertyDescriptions.addPropertyInfo(propertyInfo);
			}

			xmlPropertyDescriptionsByPlugin.put(pluginName, xmlPropertyDescriptions);
		}

		return xmlPropertyDescriptionsByPlugin;
	}

	/**
	 * Compares a stored header with a later entry's header, treating two nulls as equal. Each
	 * differing attribute appends one message, so a single entry can add up to five. Example:
	 * stored oid "1.3" against incoming "1.4", with everything else equal, adds only "Name X not
	 * same header :oid". The tableClass parameter receives the entry's sopapi class.
	 */
	private static void propertyInfoCheck(PropertyInfo propertyInfo, List<String> errors, String handler, String tableClass,
			String oid, String type, Boolean isTable) {

		String name = propertyInfo.getName();
		if (!(propertyInfo.getHandler() != null ? propertyInfo.getHandler().equals(handler) : handler == null)) {
			errors.add("Name " + name + " not same header :handler");
		}
		if (!(propertyInfo.getTableClass() != null ? propertyInfo.getTableClass().equals(tableClass) : tableClass == null)) {
			errors.add("Name " + name + " not same header :class");
		}
		if (!(propertyInfo.getOid() != null ? propertyInfo.getOid().equals(oid) : oid == null)) {
			errors.add("Name " + name + " not same header :oid");
		}
		if (!(propertyInfo.getType() != null ? propertyInfo.getType().equals(type) : type == null)) {
			errors.add("Name " + name + " not same header :type");
		}
		if (!(propertyInfo.isTable() != null ? propertyInfo.isTable().equals(isTable) : isTable == null)) {
			errors.add("Name " + name + " not same header :isTable");
		}
	}

	/**
	 * Depth-first walk in list order. A Property's embedded snmp element is checked first. The
	 * object itself is then checked as well, so SnmpSopapiInterface objects placed directly in a
	 * category list are also collected.
	 */
	private static void convertPropertiesToSnmpSopapiTraverseCategory(List<Object> category,
			List<SnmpSopapiInterface> snmpSopapi, Map<String, SnmpSopapiPluginDefinition> sopapiPluginDefinitions,
			List<String> errors) {

		for (Object propertyObject : category) {
			if (propertyObject instanceof Property) {
				Property property = (Property) propertyObject;
				// When isSnmp is true, getSnmp() is dereferenced without a null check, so it must
				// return an object then.
				if (property.isSnmp()) {
					Snmp snmp = property.getSnmp();
					Object snmpElement = snmp.getSnmpElement();
					checkSnmpSopapiInterface(snmpElement, snmpSopapi, sopapiPluginDefinitions, errors);
				}
			}

			checkSnmpSopapiInterface(propertyObject, snmpSopapi, sopapiPluginDefinitions, errors);

			// Recursion into sub-categories reuses the same result list and definitions, so nested
			// entries end up in the same flat list.
			if (propertyObject instanceof PropertyCategory) {
				PropertyCategory propertyCategory = (PropertyCategory) propertyObject;
				List<Object> subCategory = propertyCategory.getCategory();
				convertPropertiesToSnmpSopapiTraverseCategory(subCategory, snmpSopapi, sopapiPluginDefinitions, errors);
			}
		}
	}

	/**
	 * Objects that are not SnmpSopapiInterface are ignored silently. Each element with an
	 * undefined plugin adds its bare plugin name to errors, so the same name can appear there more
	 * than once.
	 */
	private static void checkSnmpSopapiInterface(Object snmpElement, List<SnmpSopapiInterface> snmpSopapi,
			Map<String, SnmpSopapiPluginDefinition> sopapiPluginDefinitions, List<String> errors) {
		if (snmpElement instanceof SnmpSopapiInterface) {
			SnmpSopapiInterface element = (SnmpSopapiInterface) snmpElement;
			String pluginName = element.getPluginName();
			if (sopapiPluginDefinitions.containsKey(pluginName)) {
				snmpSopapi.add(element);
			} else {
				// plugin has no definition
				errors.add(pluginName);
			}
		}
	}

	/**
	 * Unlike the flat walk, this keys each entry by its owning Property and only looks inside
	 * Property snmp elements; interface objects standing directly in a category are not collected.
	 */
	private static void convertOnlyPropertyPropertiesToSnmpSopapiTraverseCategory(List<Object> category,
			Map<Property, SnmpSopapiInterface> snmpSopapi, Map<String, SnmpSopapiPluginDefinition> sopapiPluginDefinitions,
			List<String> errors) {

		for (Object propertyObject : category) {
			if (propertyObject instanceof Property) {
				Property property = (Property) propertyObject;
				if (property.isSnmp()) {
					Snmp snmp = property.getSnmp();
					Object snmpElement = snmp.getSnmpElement();
					if (snmpElement instanceof SnmpSopapiInterface) {
						SnmpSopapiInterface element = (SnmpSopapiInterface) snmpElement;
						String pluginName = element.getPluginName();
						if (sopapiPluginDefinitions.containsKey(pluginName)) {
							snmpSopapi.put(property, element);
						} else {
							// plugin has no definition
							errors.add(pluginName);
						}
					}
				}
			}

			if (propertyObject instanceof PropertyCategory) {
				PropertyCategory propertyCategory = (PropertyCategory) propertyObject;
				List<Object> subCategory = propertyCategory.getCategory();
				// Nested categories fill the same map, so a property's depth does not affect the
				// result shape.
				convertOnlyPropertyPropertiesToSnmpSopapiTraverseCategory(subCategory, snmpSopapi, sopapiPluginDefinitions,
						errors);
			}
		}
	}

	/**
	 * Definitions come only from the top-level category list, because
	 * sopapiPluginDefinitionTraverse does not recurse; an entry whose definition sits only in a
	 * sub-category is reported as an error.
	 */
	public static List<SnmpSopapiInterface> convertPropertiesToSnmpSopapi(Properties properties, List<String> errors) {
		List<SnmpSopapiInterface> snmpSopapi = new ArrayList<>();
		List<Object> category = properties.getCategory();
		Map<String, SnmpSopapiPluginDefinition> sopapiPluginDefinitions = sopapiPluginDefinitionTraverse(category);
		convertPropertiesToSnmpSopapiTraverseCategory(category, snmpSopapi, sopapiPluginDefinitions, errors);
		return snmpSopapi;
	}

	public static Map<Property, SnmpSopapiInterface> convertOnlyPropertyPropertiesToSnmpSopapi(Properties properties,
			List<String> errors) {
		// A LinkedHashMap keeps properties in traversal order.
		Map<Property, SnmpSopapiInterface> snmpSopapi = new LinkedHashMap<>();
		List<Object> category = properties.getCategory();
		Map<String, SnmpSopapiPluginDefinition> sopapiPluginDefinitions = sopapiPluginDefinitionTraverse(category);
		convertOnlyPropertyPropertiesToSnmpSopapiTraverseCategory(category, snmpSopapi, sopapiPluginDefinitions, errors);
		return snmpSopapi;
	}

	public static Properties convertSnmpSopapiToProperties(List<SnmpSopapiInterface> snmpSopapi) {
		// Entries are added in list order; no plugin-definition check is made in this direction.
		Properties properties = new Properties("snmpSopapi", 0);
		for (SnmpSopapiInterface snmpSopapiInterface : snmpSopapi) {
			properties.addSnmpSopapiInterface(snmpSopapiInterface);
		}
		return properties;
	}

	/**
	 * Scans only the given list, not nested categories. A later definition with the same plugin
	 * name replaces an earlier one. The HashMap does not keep order; callers here use it only
	 * through containsKey.
	 */
	public static Map<String, SnmpSopapiPluginDefinition> sopapiPluginDefinitionTraverse(List<Object> categories) {

		Map<String, SnmpSopapiPluginDefinition> propertyEnums = new HashMap<>();

		for (Object propertyObject : categories) {
			if (propertyObject instanceof SnmpSopapiPluginDefinition) {
				SnmpSopapiPluginDefinition snmpSopapiPluginDefinition = (SnmpSopapiPluginDefinition) propertyObject;
				propertyEnums.put(snmpSopapiPluginDefinition.getPluginName(), snmpSopapiPluginDefinition);
			}
		}
		return propertyEnums;
	}

}
