package com.samsung.solution.app.usermgt.central.web.ui.columns;

import java.io.Serializable;

/**
 * How the column model of a list sorts it; a new one leaves the order to the list.
 */
public class SortInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
