/*
 * Sort descriptor type declaring no fields or methods.
 */
package com.samsung.solution.app.joblogmgt.central.web.columns;

public class SortInfo {
}
