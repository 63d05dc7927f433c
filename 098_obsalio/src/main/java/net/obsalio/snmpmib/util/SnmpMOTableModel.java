package net.obsalio.snmpmib.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

import org.snmp4j.agent.mo.DefaultMOMutableRow2PC;
import org.snmp4j.agent.mo.MOTableModel;
import org.snmp4j.agent.mo.MOTableModelEvent;
import org.snmp4j.agent.mo.MOTableModelListener;
import org.snmp4j.agent.mo.MOTableRow;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;

public class SnmpMOTableModel implements MOTableModel {

	private static final String								NULL_EMPTY_VALUE_MESSAGE	= "Can't add the null and empty value";
	private static final int								ONE_HUNDRED					= 100;
	/**
	 * Template for generated indexes: getFirstFreeIndex keeps all its sub-identifiers except the
	 * last, which it replaces with a free number.
	 */
	protected OID											entryIndex;

	/**
	 * Exact number of values every row must carry; addRow and updateRow reject lists of any other
	 * size.
	 */
	protected int											columnCount;

	/*
	 * Bundle key of each row
	 */
	private final HashMap<OID, String>						oidBundleMap				= new HashMap<OID, String>();

	/**
	 * Row values keyed by row index, holding the caller's list itself, so setValue changes what
	 * the caller passed in. The keys of this map, oidBundleMap and sortedOID are added and removed
	 * together so the three stay in step.
	 */
	private final HashMap<OID, List<Variable>>				moTableModelMap				= new HashMap<OID, List<Variable>>();

	/**
	 * Same indexes as moTableModelMap kept in OID order, which firstIndex, lastIndex and the
	 * iterators depend on.
	 */
	private final SortedSet<OID>							sortedOID					= Collections.synchronizedSortedSet(new TreeSet<OID>());

	/**
	 * Created on the first addMOTableModelListener call, so it stays null until a listener
	 * registers.
	 */
	private transient Vector<MOTableModelListener>			moTableModelListeners;

	/**
	 * 
	 * @param entryIndex_p
	 * @param columnCount_p
	 */
	public SnmpMOTableModel(final OID entryIndex_p, final int columnCount_p) {
		this.entryIndex = entryIndex_p;
		this.columnCount = columnCount_p;
	}

	/**
	 * Adds a row; a free index is chosen when none is given.
	 */
	public OID addRow(OID index, final List<Variable> parList, final String bundleKey) throws SnmpException {
		if ((parList == null) || (bundleKey == null) || (bundleKey.length() == 0)) {
			/*
			 * NULL and empty value not allowed
			 */
			throw new SnmpException(NULL_EMPTY_VALUE_MESSAGE);
		}

		// The size check comes before any map change, so a wrong-sized list leaves the table
		// untouched.
		if (parList.size() == columnCount) {

			MOTableRow rowToAdd = null;
			if (index != null) {
				// An existing index is rejected rather than overwritten; replacing values goes
				// through updateRow, which also checks the bundle key.
				if (moTableModelMap.containsKey(index)) {
					throw new SnmpException("Duplicate index : " + index.toString());
				}
				moTableModelMap.put(index, parList);
				oidBundleMap.put(index, bundleKey);
				sortedOID.add(index);
				// The row is built after the maps are filled because createTableRow reads its
				// values back from moTableModelMap.
				rowToAdd = createTableRow(index);
				if (rowToAdd == null) {
					throw new SnmpException("Error in creating the row");
				}
				// 1: row added
				final MOTableModelEvent event = new MOTableModelEvent(this, MOTableModelEvent.ROW_ADDED, rowToAdd);
				// Listeners are notified only after all three structures hold the new index, so
				// they see a consistent table.
				fireTableModelChanged(event);

			}
			else {
				// The reassigned index is what the method returns, giving callers the generated
				// OID.
				index = getFirstFreeIndex();
				if (index == null) {
					throw new SnmpException("Error in creating the index");
				}
				moTableModelMap.put(index, parList);
				oidBundleMap.put(index, bundleKey);
				sortedOID.add(index);
				rowToAdd = createTableRow(index);
				if (rowToAdd == null) {
					throw new SnmpException("Error in creating the row");
				}
				// 1: row added
				final MOTableModelEvent event = new MOTableModelEvent(this, MOTableModelEvent.ROW_ADDED, rowToAdd);
				fireTableModelChanged(event);
			}
		}
		else {
			throw new SnmpException("Coloumn not matched");
		}
		return index;
	}

	/**
	 * Finds the first unused index, trying 1 to 99 as the last sub-identifier
	 * of the entry index.
	 * 
	 * @return
	 */
	private OID getFirstFreeIndex() {
		OID retOid = null;

		// get Entry index value and convert it array value
		final int[] entryArray = entryIndex.getValue();

		// Tries last sub-identifiers 1 to 99 in order and takes the first not yet used. Example:
		// with an entry index ending in 0 and rows ending in 1 and 2 present, the loop returns the
		// OID ending in 3; if all 99 are taken, null is returned and addRow throws.
		for (int i = 1; i < ONE_HUNDRED; i++) {
			entryArray[(entryArray.length - 1)] = i;
			final OID tempOid = new OID(entryArray);
			if (!sortedOID.contains(tempOid)) {
				retOid = tempOid;
				break;
			}
		}
		return retOid;
	}

	public void updateRow(final OID index, final List<Variable> values, final String bundleKey) throws SnmpException {
		if ((index == null) || (values == null) || (bundleKey == null) || (bundleKey.length() == 0)) {
			/*
			 * NULL and empty value not allowed
			 */
			throw new SnmpException(NULL_EMPTY_VALUE_MESSAGE);
		}
		MOTableRow rowToUpdate = null;
		if (values.size() == columnCount) {
			if (moTableModelMap.containsKey(index)) {
				final String indexBundleKey = oidBundleMap.get(index);
				// Only the bundle that added a row may change it; a different key raises an
				// exception and leaves the values as they were.
				if ((indexBundleKey != null) && indexBundleKey.equals(bundleKey)) {
					// The index is unchanged, so sortedOID and oidBundleMap need no update here.
					moTableModelMap.put(index, values);
					rowToUpdate = createTableRow(index);
					if (rowToUpdate != null) {
						// 0: row changed
						final MOTableModelEvent event = new MOTableModelEvent(this, MOTableModelEvent.ROW_CHANGED, rowToUpdate);
						fireTableModelChanged(event);
					}
					else {
						throw new SnmpException("Error in update the row");
					}
				}
				else {
					throw new SnmpException("Bundle key is wrong : " + bundleKey);
				}
			}
			else {
				throw new SnmpException("No row found with the index : " + index.toString());
			}
		}
		else {
			throw new SnmpException("Coloumn not matched");
		}
	}

	public void deleteRow(final OID index, final String bundleKey) throws SnmpException {
		if ((index == null) || (bundleKey == null) || (bundleKey.length() == 0)) {
			/*
			 * NULL and empty value not allowed
			 */
			throw new SnmpException(NULL_EMPTY_VALUE_MESSAGE);
		}

		if (moTableModelMap.containsKey(index)) {
			final String indexBundleKey = oidBundleMap.get(index);
			if ((indexBundleKey != null) && indexBundleKey.equals(bundleKey)) {
				// The row is built before removal because createTableRow reads moTableModelMap;
				// built afterwards it would be null and the method would throw.
				final MOTableRow rowToRemove = createTableRow(index);
				moTableModelMap.remove(index);
				oidBundleMap.remove(index);
				sortedOID.remove(index);
				if (rowToRemove != null) {
					// 2: row removed
					final MOTableModelEvent event = new MOTableModelEvent(this, MOTableModelEvent.ROW_REMOVED, rowToRemove);
					fireTableModelChanged(event);
				}
				else {
					throw new SnmpException("Error in remove the row");
				}
			}
			else {
				throw new SnmpException("Bundle key is wrong : " + bundleKey);
			}
		}
		else {
			throw new SnmpException("No row found with the index : " + index.toString());
		}
	}

	/**
	 * Delete all the row for the particular bundle
	 * 
	 * @param bundleKey
	 * @throws SnmpException
	 */
	public void deleteRow(final String bundleKey) throws SnmpException {

		if ((bundleKey == null) || (bundleKey.length() == 0)) {
			/*
			 * NULL and empty value not allowed
			 */
			throw new SnmpException(NULL_EMPTY_VALUE_MESSAGE);
		}

		// A key that owns no row is reported as an error rather than treated as nothing to do.
		if (oidBundleMap.containsValue(bundleKey)) {

			// Loop through the tableModel to find the oid which contains the
			// bundleKey and mark them for deletion.

			final List<OID> oidToRemove = new ArrayList<OID>();
			try {
				// Matching indexes are collected first and removed in a second loop, because
				// removing entries while iterating entrySet would break the iteration.
				for (final Map.Entry<OID, List<Variable>> entry : moTableModelMap.entrySet()) {
					final String indexBundleKey = oidBundleMap.get(entry.getKey());
					if ((indexBundleKey != null) && indexBundleKey.equals(bundleKey)) {
						oidToRemove.add(entry.getKey());
					}

				}
			}
			catch (final Exception exp) {
				throw new SnmpException("Error in the Table data");
			}
			for (OID oid : oidToRemove) {
				// Each row is built before its entries are removed so the event still carries its
				// values.
				final MOTableRow rowToRemove = getRow(oid);
				oidBundleMap.remove(oid);
				moTableModelMap.remove(oid);
				sortedOID.remove(oid);
				if (rowToRemove != null) {
					// 2: row removed
					final MOTableModelEvent event = new MOTableModelEvent(this, MOTableModelEvent.ROW_REMOVED, rowToRemove);
					fireTableModelChanged(event);
				}
			}
		}
		else {
			throw new SnmpException("No row found for this bundle key :" + bundleKey);
		}
	}

	public Variable getValue(final OID index, final int coloumn) {
		Variable retVariable = null;
		final List<Variable> list = moTableModelMap.get(index);
		if (list != null) {
			// Columns count from 0; an index with no row gives null, and a column outside 0 to
			// columnCount - 1 makes list.get throw.
			retVariable = list.get(coloumn);
		}
		return retVariable;
	}

	public void setValue(final OID index, final int coloumn, final Variable value) throws SnmpException {
		final List<Variable> list = moTableModelMap.get(index);
		if (list != null) {
			// Changes the stored value in place and fires no event, unlike addRow, updateRow and
			// deleteRow.
			list.set(coloumn, value);
		}
		else {
			throw new SnmpException("Row is not exist");
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.snmp4j.agent.mo.MOTableModel#getColumnCount()
	 */
	public int getColumnCount() {
		return columnCount;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.snmp4j.agent.mo.MOTableModel#containsRow(org.snmp4j.smi.OID)
	 */
	public boolean containsRow(final OID index) {
		return moTableModelMap.containsKey(index);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.snmp4j.agent.mo.MOTableModel#firstIndex()
	 */
	public OID firstIndex() {
		// Returns null when the table is empty; the same holds for firstRow,
		// lastIndex and lastRow.
		return sortedOID.isEmpty() ? null : sortedOID.first();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.snmp4j.agent.mo.MOTableModel#firstRow()
	 */
	public MOTableRow firstRow() {
		// On an empty table getRow receives null and returns null.
		return getRow(sortedOID.isEmpty() ? null : sortedOID.first());
	}

	public Iterator<MOTableRow> iterator() {
		// Passes the OID-ordered view so rows come back in ascending index order.
		return new SIterator(sortedOID.iterator(), this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.snmp4j.agent.mo.MOTableModel#lastIndex()
	 */
	public OID lastIndex() {
		return sortedOID.isEmpty() ? null : sortedOID.last();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.snmp4j.agent.mo.MOTableModel#lastRow()
	 */
	public MOTableRow lastRow() {
		return getRow(sortedOID.isEmpty() ? null : sortedOID.last());
	}

	public Iterator<MOTableRow> tailIterator(final OID lowerBound) {
		if (lowerBound == null) {
			return this.iterator();
		}
		else {
			// tailSet includes lowerBound itself when it is present, so iteration starts at that
			// row.
			return new SIterator(sortedOID.tailSet(lowerBound).iterator(), this);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.snmp4j.agent.mo.MOTableModel#getRowCount()
	 */
	public int getRowCount() {
		// Counts moTableModelMap entries, which matches sortedOID because both are updated
		// together.
		return moTableModelMap.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.snmp4j.agent.mo.MOTableModel#getRow(org.snmp4j.smi.OID)
	 */
	public MOTableRow getRow(final OID index) {
		MOTableRow rtv = null;
		if (index != null) {
			if (moTableModelMap.containsKey(index)) {
				final List<Variable> variableList = moTableModelMap.get(index);
				// Copies the current values into a new array on each call, so the row reflects the
				// table at call time.
				final Variable[] variableArray = new Variable[variableList.size()];
				for (int i = 0; i < variableList.size(); i++) {
					variableArray[i] = variableList.get(i);
				}
				// Null is returned when the index is null or absent, which firstRow, lastRow and
				// deleteRow rely on.
				rtv = new DefaultMOMutableRow2PC(index, variableArray);
			}
		}
		return rtv;
	}

	/**
	 * Same steps as getRow; addRow, updateRow and deleteRow use it to build the row passed in
	 * events.
	 */
	private MOTableRow createTableRow(final OID index) {
		MOTableRow rtv = null;
		if (index != null) {
			if (moTableModelMap.containsKey(index)) {
				final List<Variable> variableList = moTableModelMap.get(index);
				final Variable[] variableArray = new Variable[variableList.size()];
				for (int i = 0; i < variableList.size(); i++) {
					variableArray[i] = variableList.get(i);
				}
				rtv = new DefaultMOMutableRow2PC(index, variableArray);
			}
		}
		return rtv;
	}

	/**
	 * Synchronized so two threads registering at once cannot both create the Vector and lose a
	 * listener.
	 */
	public synchronized void addMOTableModelListener(final MOTableModelListener listener) {
		if (moTableModelListeners == null) {
			moTableModelListeners = new Vector<MOTableModelListener>(2);
		}
		moTableModelListeners.add(listener);
	}

	public synchronized void removeMOTableModelListener(final MOTableModelListener l) {
		if (moTableModelListeners != null) {
			moTableModelListeners.remove(l);
		}
	}

	protected void fireTableModelChanged(final MOTableModelEvent event) {
		if (moTableModelListeners != null) {
			// Dispatch runs over a copy, so a listener that adds or removes listeners while being
			// notified does not disturb this loop.
			final Vector<MOTableModelListener> listeners = new Vector<MOTableModelListener>(moTableModelListeners);
			final int count = listeners.size();
			// Listeners are called in registration order on the caller's thread, and an exception
			// from one stops those after it.
			for (int i = 0; i < count; i++) {
				listeners.elementAt(i).tableModelChanged(event);
			}
		}
	}
}
