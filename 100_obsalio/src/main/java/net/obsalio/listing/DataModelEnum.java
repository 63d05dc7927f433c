/*
 * Two constants, naming one-to-one and one-to-many data models.
 */
package net.obsalio.listing;

public enum DataModelEnum {
		OneToOne, OneToMany
}
