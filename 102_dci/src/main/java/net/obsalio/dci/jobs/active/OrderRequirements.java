/*
 * Three ordering strictness levels: any order, order requested, order required.
 */
package net.obsalio.dci.jobs.active;

public enum OrderRequirements {

	OR_ANY_ORDER,

	OR_ORDER_REQUESTED,

	OR_ORDER_REQUIRED
}
