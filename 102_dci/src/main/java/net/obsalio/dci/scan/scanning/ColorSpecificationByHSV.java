/*
 * Color given as hue, saturation and value components, stored exactly as passed with no range
 * checks in the constructor.
 */
package net.obsalio.dci.scan.scanning;

public final class ColorSpecificationByHSV extends ColorSpecification {

	private static final long serialVersionUID = -6386195311468584662L;

	public final int hue;

	public final short saturation;

	public final short value;

	public ColorSpecificationByHSV(int hue_p, short saturation_p, short value_p) {

		hue = hue_p;
		saturation = saturation_p;
		value = value_p;

	}
}
