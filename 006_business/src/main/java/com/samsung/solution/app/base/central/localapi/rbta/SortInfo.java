package com.samsung.solution.app.base.central.localapi.rbta;

/**
 * Sort information of a column model.
 */
public class SortInfo {
}
