/*
 * Builds one row object per distinct row suffix under the property's first OID and fills its
 * fields and references from the variable map. Each row is a cglib subclass of the configured
 * table class, backed by a BeanInterceptor that receives the row id. Field values are encoded and
 * set through PropertyUtils. References then use an Integer property of the same row to locate
 * linked values. Checked reflection errors are rethrown as RuntimeException.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.snmp.BeanInterceptor;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.sf.cglib.proxy.Enhancer;

import org.apache.commons.beanutils.PropertyUtils;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;

public class TableHandler implements Handler {

    public Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer index) {
        OID mainOid = propertyInfo.getOids().get(0).getOid(); // subscribe oid

        Set<OID> suffixes = new TreeSet<OID>();
        // Before the row suffix, the code skips one extra sub-identifier, or two when an index is
        // given. For mainOid 1.2 with index set, key 1.2.5.6.9 gives suffix "9". Keys no longer
        // than that give an empty buffer and are skipped.
        int extraSize = index == null ? 1 : 2;
        for (OID oid : variables.keySet()) {
            if (oid.startsWith(mainOid)) {
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = mainOid.size() + extraSize; i < oid.size(); i++)
                    stringBuffer.append(oid.get(i)).append(".");
                if (stringBuffer.length() > 0)
                    stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                if (stringBuffer.length() > 0)
                    suffixes.add(new OID(stringBuffer.toString()));
            }
        }

        List<Object> result = new ArrayList<Object>();

        // search rows
        try {
            for (OID suffix : suffixes) {
                BeanInterceptor interceptor = new BeanInterceptor(propertyInfo);
                // Each row gets its own interceptor; the row id is set right after the proxy is
                // created.
                Object row = Enhancer.create(propertyInfo.getTableClass(), interceptor);
                interceptor.setRowId(suffix.toString());

                // search fields
                for (PropertyInfo.Field f : propertyInfo.getFields()) {
                    // Cloned so that appending field and suffix does not change the shared
                    // mainOid.
                    OID oid = (OID) mainOid.clone();
                    String fieldIndex;
                    // The word "index" in a field index is replaced by the index argument:
                    // "index.3" with index 2 becomes "2.3". Such fields therefore need a non-null
                    // index.
                    if (f.getIndex().contains("index"))
                        fieldIndex = f.getIndex().replace("index", index.toString());
                    else
                        fieldIndex = f.getIndex();
                    oid.append(fieldIndex);
                    oid.append(suffix);
                    if (variables.containsKey(oid)) {
                        // Only non-null encoder results are written, so unmatched or unencodable
                        // fields keep their default.
                        Object value = f.getEncoder().encode(variables.get(oid));
                        if (value != null) {
                            PropertyUtils.setSimpleProperty(row, f.getName(), value);
                        }
                    }
                }
                // search references in the table
                for (PropertyInfo.Reference reference : propertyInfo.getReferences()) {
                    // References run after the fields, so the ref property already holds the
                    // encoded field value; it must be an Integer or the cast fails. The key is the
                    // reference OID, its value, 1, then refField: OID 1.5, value 2 and refField 7
                    // give 1.5.2.1.7.
                    Integer refField = (Integer) PropertyUtils.getSimpleProperty(row, reference.getRef());
                    if (refField != null) {
                        OID oid = (OID) reference.getOid().clone();
                        oid.append(reference.getValue().intValue());
                        oid.append(1);
                        oid.append(refField.intValue());
                        if (variables.containsKey(oid)) {
                            Object value = reference.getEncoder().encode(variables.get(oid));
                            if (value != null) {
                                PropertyUtils.setSimpleProperty(row, reference.getName(), value);
                            }
                        }
                    }
                }

                // Called only after every setter above has run, so whatever change tracking the
                // interceptor keeps is reset before the row is handed out.
                interceptor.clearChangedProperties();

                result.add(row);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }

        return result;
    }
}
