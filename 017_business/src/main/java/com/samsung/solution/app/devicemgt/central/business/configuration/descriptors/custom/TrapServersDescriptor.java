/*
 * Converts the SNMP trap server table between two forms: the device property form, a list of
 * TrapServer objects under the SnmpTrapsTable property, and the configuration item form, a list of
 * string maps keyed by field name. convertConfigurationItemValueToProperties builds TrapServer
 * objects from maps. convertPropertiesToConfigurationItemValue and
 * convertPropertiesToConfigurationItem go the other way, wrapping the map list in a
 * DeviceConfigurationItem or marking the item unsupported when no usable property is present.
 * getId and getSupportedProperties both come from SnmpTrapsTable, so the descriptor deals with
 * that single property.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration.descriptors.custom;

import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.TrapServer;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.LocalizedDeviceConfigurationCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.ext.types.IProperty;

import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

/**
 * Servers descriptor.
 * This class serves as custom processor of SNMP trap server configuration.
 *
 */
public class TrapServersDescriptor implements IDeviceConfigurationItemDescriptor {
   /**
    * Base path of the localization resources, handed to the category together with the bundle that
    * holds them.
    */
   private static final String DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH = "/META-INF/configuration/ConfigurationDescriptors";

   private final Bundle bundle;
   private final LogService logger;

   @Override
   public DeviceConfigurationCategory getConfigurationItemCategory() {
      // A new category object is built on each call from a fixed display name, category id and
      // localization key, and its text is looked up through the bundle at the resource path above.
      DeviceConfigurationCategory result;
      result = new LocalizedDeviceConfigurationCategory("SNMP traps",
              "network-snmptraps-category",
                      this.bundle, this.logger,
              "devicemgm.configuration.sub.category.network.snmptraps", DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH);
      return result;
   }
   
   /**
    * Constructor.
    *
    * @param bundle bundle.
    * @param logger logger.
    */
   public TrapServersDescriptor(Bundle bundle, LogService logger) {
   	this.bundle = bundle;
   	this.logger = logger;
   }

   /**
    * Only a List value produces output; anything else returns an empty collection. A list, even an
    * empty one, yields exactly one SnmpTrapsTable property holding the converted servers in input
    * order.
    */
   @Override
   public Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value) {
      Collection<IProperty<?>> result = new ArrayList<IProperty<?>>();
      if (value instanceof List) {
         List<Object> valueAsList = (List<Object>)value;
         List<TrapServer> propertyValue = new ArrayList<TrapServer>();
         Iterator<?> valueIterator = valueAsList.iterator();
         // Only map entries are numbered, counting from 1. TrapServer entries are kept as they are
         // and do not advance the counter, and entries of any other type are dropped without a
         // log.
         int index = 1;
         while (valueIterator.hasNext()) {
            Object next = valueIterator.next();
            if (next instanceof TrapServer) {
               propertyValue.add((TrapServer)next);
            } else if (next instanceof Map) {
               try {
                  // The cast is unchecked, so a map value that is not a String only fails when it
                  // is read into a String variable below, raising the ClassCastException caught
                  // further down.
                  Map<String, String> nextAsMap = (Map<String, String>)next;
                  TrapServer item = new TrapServer();
                  // The index advances before any field is parsed, so a skipped entry still uses
                  // up its number: three maps whose second has port "x" give servers with indexes
                  // 1 and 3.
                  item.setIndex(index++);
                  item.setAddress(nextAsMap.get("address"));
                  item.setCommunityName(nextAsMap.get("communityName"));
                  // An absent key leaves that TrapServer field unset. Port "162" becomes 162,
                  // while a non-numeric port throws NumberFormatException, which is an
                  // IllegalArgumentException and is caught below.
                  String portString = nextAsMap.get("port");
                  if (portString != null) {
                     item.setPort(Integer.valueOf(portString));
                  }
                  String enableServerString = nextAsMap.get("enableServer");
                  // EnabledEnum.valueOf needs the exact constant name, case included, and an
                  // unknown name throws IllegalArgumentException, so the whole entry is skipped.
                  if (enableServerString != null) {
                     item.setEnableServer(EnabledEnum.valueOf(enableServerString));
                  }
                  String sentForAuthFailureString = nextAsMap.get("sentForAuthFailure");
                  if (sentForAuthFailureString != null) {
                     item.setSentForAuthFailure(EnabledEnum.valueOf(sentForAuthFailureString));
                  }
                  String sentForColdStartString = nextAsMap.get("sentForColdStart");
                  if (sentForColdStartString != null) {
                     item.setSentForColdStart(EnabledEnum.valueOf(sentForColdStartString));
                  }
                  String sentForPrinterAlertString = nextAsMap.get("sentForPrinterAlert");
                  if (sentForPrinterAlertString != null) {
                     item.setSentForPrinterAlert(EnabledEnum.valueOf(sentForPrinterAlertString));
                  }
                  String sentForWarmStartString = nextAsMap.get("sentForWarmStart");
                  if (sentForWarmStartString != null) {
                     item.setSentForWarmStart(EnabledEnum.valueOf(sentForWarmStartString));
                  }
                  propertyValue.add(item);
               } catch (ClassCastException e) {
               	// The failed entry is logged and left out of the result, and the remaining entries
               	// are still converted.
               	this.logger.log(LogService.LOG_ERROR, "TrapServersDescriptor ClassCastException: exception: " + e.getMessage());
               } catch (IllegalArgumentException e) {
               	this.logger.log(LogService.LOG_ERROR, "TrapServersDescriptor IllegalArgumentException: exception: " + e.getMessage());
               }
            }
         }
         // The property is added even when every entry was skipped, in which case it holds an
         // empty list.
         result.add(IDeviceConfigurationParameters.SnmpTrapsTable.createPropertyWithValue(propertyValue));
      }
      return result;
   }

   /**
    * The first property whose id matches and whose value is a List is converted and returned at
    * once. A matching property with any other value is passed over, and null comes back when
    * nothing qualifies.
    */
   @Override
   public Object convertPropertiesToConfigurationItemValue(Collection<IProperty<?>> properties) {
      for (IProperty<?> property : properties) {
         if (getId().equals(property.getId())) {
            Object value = property.getValue();
            if (value instanceof List) {
               List<TrapServer> trapServers = (List<TrapServer>)value;
               List<Map<String, String>> result = new ArrayList<Map<String, String>>();
               for (TrapServer item : trapServers) {
                  // Address and community name are always stored, even as null values, while port
                  // and the flags are stored only when set, matching the reverse conversion, which
                  // skips missing keys. The index is not written, so converting back renumbers
                  // servers from 1 by position.
                  HashMap<String, String> itemConverted = new HashMap<String, String>();
                  itemConverted.put("address", item.getAddress());
                  itemConverted.put("communityName", item.getCommunityName());

                  Integer valueInteger = item.getPort();
                  if (valueInteger != null) {
                     itemConverted.put("port", valueInteger.toString());
                  }
                  EnabledEnum valueEnabledEnum = item.getEnableServer();
                  if (valueEnabledEnum != null) {
                     itemConverted.put("enableServer", valueEnabledEnum.toString());
                  }
                  valueEnabledEnum = item.getSentForAuthFailure();
                  if (valueEnabledEnum != null) {
                     itemConverted.put("sentForAuthFailure", valueEnabledEnum.toString());
                  }
                  valueEnabledEnum = item.getSentForColdStart();
                  if (valueEnabledEnum != null) {
                     itemConverted.put("sentForColdStart", valueEnabledEnum.toString());
                  }
                  valueEnabledEnum = item.getSentForPrinterAlert();
                  if (valueEnabledEnum != null) {
                     itemConverted.put("sentForPrinterAlert", valueEnabledEnum.toString());
                  }
                  valueEnabledEnum = item.getSentForWarmStart();
                  if (valueEnabledEnum != null) {
                     itemConverted.put("sentForWarmStart", valueEnabledEnum.toString());
                  }
                  result.add(itemConverted);
               }
               return result;
            }
         }
      }
      return null;
   }

   @Override
   public String getId() {
      return IDeviceConfigurationParameters.SnmpTrapsTable.getId();
   }

   @Override
   public Collection<IProperty<?>> getSupportedProperties() {
      return Arrays.<IProperty<?>>asList(IDeviceConfigurationParameters.SnmpTrapsTable);
   }

   /**
    * A null value from the conversion marks the item NotSupported and leaves its data unset;
    * otherwise the list of maps becomes the item data.
    */
   @Override
   public DeviceConfigurationItem convertPropertiesToConfigurationItem(Collection<IProperty<?>> properties) {
      DeviceConfigurationItem result = new DeviceConfigurationItem();
      result.setId(getId());
      Object value = convertPropertiesToConfigurationItemValue(properties);
      if (value == null) {
         result.setSupported(EnabledEnum.NotSupported);
      } else {
         result.setData(value);
      }
      return result;
   }
}
// EOF
