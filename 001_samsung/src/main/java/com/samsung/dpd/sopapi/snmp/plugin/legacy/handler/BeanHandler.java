/*
 * Builds a bean for one table row. It creates a cglib subclass of the property's table class, with
 * a BeanInterceptor as its callback. Each declared field is then set from the SNMP value found
 * under the property's first OID plus that field's index. Reflection failures while setting a
 * property are rethrown as unchecked exceptions.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.snmp.BeanInterceptor;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import net.sf.cglib.proxy.Enhancer;

import org.apache.commons.beanutils.PropertyUtils;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;

/**
 * Handler for bean OIDs. Fills a proxy of the table class from the field OIDs.
 */
public class BeanHandler implements Handler {

	@Override
	public Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer deviceIndex) {

		try {
			Enhancer e = new Enhancer();
			e.setSuperclass(propertyInfo.getTableClass());
			BeanInterceptor interceptor = new BeanInterceptor(propertyInfo);
			e.setCallback(interceptor);

			Object result = e.create();

			for (PropertyInfo.Field field : propertyInfo.getFields()) {

				String fieldIndex;

				// A field index that contains "index" is made specific to the device. For example,
				// base OID 1.2.3, field index "5.index" and device index 2 give OID 1.2.3.5.2.
				if (field.getIndex().contains("index")) {
					fieldIndex = field.getIndex().replace("index", deviceIndex.toString());
				} else {
					fieldIndex = field.getIndex();
				}

				OID oid = new OID(propertyInfo.getOids().get(0).getOid() + "." + fieldIndex);

				if (variables.containsKey(oid)) {
					Object value = field.getEncoder().encode(variables.get(oid));

					// A null encoding leaves the property at whatever value the proxy already
					// holds.
					if (value != null) {
						PropertyUtils.setSimpleProperty(result, field.getName(), value);
					}
				}
			}

			// This runs only after every field is set, so the clearing covers the writes made by
			// the loop above.
			interceptor.clearChangedProperties();

			return result;
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException(e);
		}
	}
}
