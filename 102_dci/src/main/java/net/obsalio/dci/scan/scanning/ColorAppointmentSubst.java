/*
 * Hue substitution that names one target color; targetColor is stored unchecked and may be null.
 */
package net.obsalio.dci.scan.scanning;

public final class ColorAppointmentSubst extends HueSubstitutionSpecification {

	private static final long serialVersionUID = -6772436915554007547L;

	public final ColorSpecification targetColor;

	public ColorAppointmentSubst(ColorSpecification targetColor_p) {

		targetColor = targetColor_p;

	}
}
