package net.obsalio.ui.local.definition.controller.valuecontainer;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The ValueContainerManager class is to manage values regardless of session.
 */

public final class ValueContainerManager {

	/**
	 * Init modes: NEXT_ENTRY means init runs on the next init request, IDLE means initAll still
	 * inits, and NONE means initAll skips.
	 */
	public static final int NEXT_ENTRY = 0;

	public static final int IDLE = 1;

	public static final int NONE = 2;

	/**
	 * Shared by every caller regardless of session; access through these synchronized methods
	 * keeps updates serialized.
	 */
	static HashMap<String, ValueContainer> list = new HashMap<String, ValueContainer>();

	private ValueContainerManager() {

	}

	/**
	 * Register the valueContainer object into the list object and set
	 * initialized mode to NEXT_ENTRY, registerFlag to true.
	 *
	 * @param id The id of valueContainer.
	 * @param valueContainer The ValueContainer object.
	 */
	public static synchronized void register(final String id, final ValueContainer valueContainer) {
		// Registration always resets to NEXT_ENTRY and marks the container, which the controllers
		// check before moving it to IDLE.
		valueContainer.setInitMode(NEXT_ENTRY);
		valueContainer.setRegisterFlag(true);
		// An id that is already registered replaces the earlier container.
		list.put(id, valueContainer);
	}

	/**
	 * Calls the init method of each valueContainer object in NEXT_ENTRY or IDLE mode
	 * and change its initialized mode to NONE.
	 */
	public static synchronized void initAll() {
		Iterator<ValueContainer> iter = list.values().iterator();
		while (iter.hasNext()) {
			ValueContainer vc = iter.next();
			if (vc != null) {
				// Containers already in NONE, or with any other mode value, are skipped, so
				// repeated calls do not re-init them.
				if (vc.getInitMode() == NEXT_ENTRY || vc.getInitMode() == IDLE) {
					vc.init();
					vc.setInitMode(NONE);
				}
			}
		}
	}

	/**
	 *	Change target valueContainer object's initialization mode from outside of this class.
	 *
	 * @param id id value of valueContainer object.
	 * @param mode The NEXT_ENTRY, IDLE, NONE in this class.
	 */
	public static synchronized void setInitMode(final String id, final int mode) {
		// An unknown id is ignored without error.
		ValueContainer vc = list.get(id);
		if (vc != null) {
			vc.setInitMode(mode);
		}
	}

	/**
	 *	Change all valueContainer objects' initialization mode from outside of this class.
	 *
	 * @param mode The NEXT_ENTRY, IDLE, NONE in this class.
	 */
	public static synchronized void setAllInitMode(final int mode) {
		Iterator<ValueContainer> iter = list.values().iterator();
		while (iter.hasNext()) {
			ValueContainer vc = iter.next();
			if (vc != null) {
				vc.setInitMode(mode);
			}
		}
	}
}
