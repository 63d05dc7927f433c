/*
 * Carries no fields; fromResourceMenu attaches a fresh instance to each model it builds.
 */
package com.samsung.solution.app.devicemgt.central.localapi.columns;

public class SortInfo {
}
