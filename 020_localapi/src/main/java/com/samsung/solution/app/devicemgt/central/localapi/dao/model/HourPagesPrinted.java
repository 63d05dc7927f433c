/*
 * Holds a count of pages printed for each of the 24 hours of a day, one long field per hour, all
 * starting at zero. The Calendar constructor fills in just the field for the timestamp's hour. It
 * does this by building the property name as text and calling the matching setter through Commons
 * BeanUtils PropertyUtils reflection. The getter and setter names are therefore part of the
 * runtime contract, not only the public API.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

import java.util.Calendar;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * An instance built by the Calendar constructor has at most one non-zero hour; callers combining
 * several hours must do so through the setters.
 */
public class HourPagesPrinted
{
    // FIELDS -----------------------------------------------------
	private long pagesPrintedHour0 = 0;
	/**
	 * The field suffixes run 0 to 23 with no padding, matching the Calendar.HOUR_OF_DAY values
	 * used to build property names.
	 */
	private long pagesPrintedHour1 = 0;
	private long pagesPrintedHour2 = 0;
	private long pagesPrintedHour3 = 0;
	private long pagesPrintedHour4 = 0;
	private long pagesPrintedHour5 = 0;
	private long pagesPrintedHour6 = 0;
	private long pagesPrintedHour7 = 0;
	private long pagesPrintedHour8 = 0;
	private long pagesPrintedHour9 = 0;
	private long pagesPrintedHour10 = 0;
	private long pagesPrintedHour11 = 0;
	private long pagesPrintedHour12 = 0;
	private long pagesPrintedHour13 = 0;
	private long pagesPrintedHour14 = 0;
	private long pagesPrintedHour15 = 0;
	private long pagesPrintedHour16 = 0;
	private long pagesPrintedHour17 = 0;
	private long pagesPrintedHour18 = 0;
	private long pagesPrintedHour19 = 0;
	private long pagesPrintedHour20 = 0;
	private long pagesPrintedHour21 = 0;
	private long pagesPrintedHour22 = 0;
	private long pagesPrintedHour23 = 0;

    // CONSTRUCTORS -----------------------------------------------

	public HourPagesPrinted(){}

	/**
	 * Example: a timestamp at 14:30 gives tsHour 14 and property "pagesPrintedHour14", so
	 * setPagesPrintedHour14(pagesPrinted) runs and the other 23 hours stay 0. A null ts throws
	 * NullPointerException on the first line.
	 */
	public HourPagesPrinted( long pagesPrinted, Calendar ts) {
		// HOUR_OF_DAY is read on the 24-hour clock, so 2 PM is 14, not 2; a byte is wide enough
		// for 0 to 23.
		byte tsHour = (byte)ts.get(Calendar.HOUR_OF_DAY);
		// This guards the name built below, since only suffixes 0 to 23 have a matching setter.
		if ( tsHour >= 0 && tsHour <= 23 ) {
			// This string must equal a setter name minus "set" with its first letter lowered;
			// renaming a setter would only fail here at runtime, not at compile time.
			String hour = "pagesPrintedHour" + tsHour;
			try {
				// The long is boxed to Long and unboxed again when the setter is invoked
				// reflectively.
				PropertyUtils.setProperty(this, hour, pagesPrinted);
			} catch (Throwable th) {
				// Any reflective failure, such as a missing or inaccessible setter, is wrapped
				// unchecked with the property name, so the constructor declares no checked
				// exceptions.
				throw new RuntimeException("Can't set property: "+ hour, th);
			}
		} else {
			// Thrown with no message when the hour falls outside 0 to 23.
			throw new IllegalArgumentException();
		}
	}

	// ---------------------------------------------
	// SETTERS
	// ---------------------------------------------
    
	public void setPagesPrintedHour0(long pagesPrintedHour0) {
		// Each setter must stay public with this exact signature, because the Calendar constructor
		// finds it by name through PropertyUtils.
		this.pagesPrintedHour0 = pagesPrintedHour0;
	}

	public void setPagesPrintedHour1(long pagesPrintedHour1) {
		this.pagesPrintedHour1 = pagesPrintedHour1;
	}

	public void setPagesPrintedHour10(long pagesPrintedHour10) {
		this.pagesPrintedHour10 = pagesPrintedHour10;
	}

	public void setPagesPrintedHour11(long pagesPrintedHour11) {
		this.pagesPrintedHour11 = pagesPrintedHour11;
	}

	public void setPagesPrintedHour12(long pagesPrintedHour12) {
		this.pagesPrintedHour12 = pagesPrintedHour12;
	}

	public void setPagesPrintedHour13(long pagesPrintedHour13) {
		this.pagesPrintedHour13 = pagesPrintedHour13;
	}

	public void setPagesPrintedHour14(long pagesPrintedHour14) {
		this.pagesPrintedHour14 = pagesPrintedHour14;
	}

	public void setPagesPrintedHour15(long pagesPrintedHour15) {
		this.pagesPrintedHour15 = pagesPrintedHour15;
	}

	public void setPagesPrintedHour16(long pagesPrintedHour16) {
		this.pagesPrintedHour16 = pagesPrintedHour16;
	}

	public void setPagesPrintedHour17(long pagesPrintedHour17) {
		this.pagesPrintedHour17 = pagesPrintedHour17;
	}

	public void setPagesPrintedHour18(long pagesPrintedHour18) {
		this.pagesPrintedHour18 = pagesPrintedHour18;
	}

	public void setPagesPrintedHour19(long pagesPrintedHour19) {
		this.pagesPrintedHour19 = pagesPrintedHour19;
	}

	public void setPagesPrintedHour2(long pagesPrintedHour2) {
		this.pagesPrintedHour2 = pagesPrintedHour2;
	}

	public void setPagesPrintedHour20(long pagesPrintedHour20) {
		this.pagesPrintedHour20 = pagesPrintedHour20;
	}

	public void setPagesPrintedHour21(long pagesPrintedHour21) {
		this.pagesPrintedHour21 = pagesPrintedHour21;
	}

	public void setPagesPrintedHour22(long pagesPrintedHour22) {
		this.pagesPrintedHour22 = pagesPrintedHour22;
	}

	public void setPagesPrintedHour23(long pagesPrintedHour23) {
		this.pagesPrintedHour23 = pagesPrintedHour23;
	}

	public void setPagesPrintedHour3(long pagesPrintedHour3) {
		this.pagesPrintedHour3 = pagesPrintedHour3;
	}

	public void setPagesPrintedHour4(long pagesPrintedHour4) {
		this.pagesPrintedHour4 = pagesPrintedHour4;
	}

	public void setPagesPrintedHour5(long pagesPrintedHour5) {
		this.pagesPrintedHour5 = pagesPrintedHour5;
	}

	public void setPagesPrintedHour6(long pagesPrintedHour6) {
		this.pagesPrintedHour6 = pagesPrintedHour6;
	}

	public void setPagesPrintedHour7(long pagesPrintedHour7) {
		this.pagesPrintedHour7 = pagesPrintedHour7;
	}

	public void setPagesPrintedHour8(long pagesPrintedHour8) {
		this.pagesPrintedHour8 = pagesPrintedHour8;
	}

	public void setPagesPrintedHour9(long pagesPrintedHour9) {
		this.pagesPrintedHour9 = pagesPrintedHour9;
	}

    // GETTERS -----------------------------------------------

	public long getPagesPrintedHour0() {
		// Returns 0 for any hour that was never set, since every field is initialised to 0.
		return pagesPrintedHour0;
	}

	public long getPagesPrintedHour1() {
		return pagesPrintedHour1;
	}

	public long getPagesPrintedHour10() {
		return pagesPrintedHour10;
	}

	public long getPagesPrintedHour11() {
		return pagesPrintedHour11;
	}

	public long getPagesPrintedHour12() {
		return pagesPrintedHour12;
	}

	public long getPagesPrintedHour13() {
		return pagesPrintedHour13;
	}

	public long getPagesPrintedHour14() {
		return pagesPrintedHour14;
	}

	public long getPagesPrintedHour15() {
		return pagesPrintedHour15;
	}

	public long getPagesPrintedHour16() {
		return pagesPrintedHour16;
	}

	public long getPagesPrintedHour17() {
		return pagesPrintedHour17;
	}

	public long getPagesPrintedHour18() {
		return pagesPrintedHour18;
	}

	public long getPagesPrintedHour19() {
		return pagesPrintedHour19;
	}

	public long getPagesPrintedHour2() {
		return pagesPrintedHour2;
	}

	public long getPagesPrintedHour20() {
		return pagesPrintedHour20;
	}

	public long getPagesPrintedHour21() {
		return pagesPrintedHour21;
	}

	public long getPagesPrintedHour22() {
		return pagesPrintedHour22;
	}

	public long getPagesPrintedHour23() {
		return pagesPrintedHour23;
	}

	public long getPagesPrintedHour3() {
		return pagesPrintedHour3;
	}

	public long getPagesPrintedHour4() {
		return pagesPrintedHour4;
	}

	public long getPagesPrintedHour5() {
		return pagesPrintedHour5;
	}

	public long getPagesPrintedHour6() {
		return pagesPrintedHour6;
	}

	public long getPagesPrintedHour7() {
		return pagesPrintedHour7;
	}

	public long getPagesPrintedHour8() {
		return pagesPrintedHour8;
	}

	public long getPagesPrintedHour9() {
		return pagesPrintedHour9;
	}

}
