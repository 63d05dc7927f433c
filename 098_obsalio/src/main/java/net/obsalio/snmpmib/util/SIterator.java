/*
 * Wraps an iterator over row index OIDs so each next() builds that row from the model; remove()
 * acts only on the underlying index iterator.
 */
package net.obsalio.snmpmib.util;

import java.util.Iterator;

import org.snmp4j.agent.mo.MOTableRow;
import org.snmp4j.smi.OID;

class SIterator implements Iterator<MOTableRow> {


    Iterator<OID> i;
    SnmpMOTableModel model;

    public SIterator(Iterator<OID> i, SnmpMOTableModel model) {
        this.i = i;
        this.model = model;
    }

    public boolean hasNext() {
        return i.hasNext();
    }

    public MOTableRow next() {
        OID index = i.next();
        return model.getRow(index);
    }

    public void remove() {
        i.remove();
    }

}
