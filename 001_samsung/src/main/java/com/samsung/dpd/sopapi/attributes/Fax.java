/*
 * A mutable holder for one fax device's settings: its identity and phone number, scan quality, an
 * on/off flag, receive-side options (the "in" fields) and send-side options (the "out" fields).
 * Each field starts as null and is set on its own through a plain getter and setter with no
 * validation, so callers may fill any subset in any order. The nested enums list the allowed
 * values for multi-choice settings, while simple on/off settings use the Enabled type. equals and
 * hashCode both cover all 23 fields, so two instances match only when every setting matches, where
 * both unset counts as a match.
 */
package com.samsung.dpd.sopapi.attributes;

import java.util.Calendar;

public class Fax {

	private String machineId;
	private String machinePhoneNumber;
	private Resolution resolution;
	private Darkness darkness;

	/**
	 * Device-wide on/off switch, kept apart from the receive and send groups below; null means it
	 * has not been set.
	 */
	private Enabled enabled;
	/**
	 * Receive-side settings start here; the Integer fields are boxed so that null can mean "not
	 * given", separate from a real 0.
	 */
	private ReceiveMode inReceiveMode;
	private Integer inDefaultInputTray; // controls which tray is in focus for printing.
	private Integer inDiscardSize;
	private Duplex inDefaultDuplex;
	private Enabled inEnableAutoReduction;
	private Enabled inEnableReceiveStartCode;
	private Integer inReceiveStartCode;
	private Integer inRingCount;
	private Ringer inEnableRinger;

	/**
	 * Send-side settings start here. The on/off options use Enabled, while the report and speaker
	 * options use their own enums because they need values beyond on and off.
	 */
	private Enabled outEnableEcm;
	private Enabled outEnableTollSave;
	private EnablePrintSendReport outEnablePrintSendReport;
	private String outPrefixNumber;
	private Integer outRedialInterval;
	private Integer outMaxRedialCount;
	/**
	 * Toll-save window bounds. Only the instant they hold is used by equals and hashCode, not
	 * their time zone or other Calendar fields.
	 */
	private Calendar outTollSaveStartTime;
	private Calendar outTollSaveEndTime;
	private Speaker outEnableSpeaker;

	public static enum Resolution {
		STANDARD, FINE, SUPERFINE, PHOTOFAX, COLORFAX
	}

	public static enum Darkness {
		LIGHT, NORMAL, DARK, LIGHTEST, DARKEST
	}

	/**
	 * DISABLE, ENABLE and NOT_SUPPORTED recur at the start of Duplex, EnablePrintSendReport,
	 * Ringer and Speaker; each enum then adds its own finer choices, such as the binding edge
	 * here.
	 */
	public static enum Duplex {
		DISABLE, ENABLE, NOT_SUPPORTED, LONG_EDGE, SHORT_EDGE
	}

	public static enum ReceiveMode {
		TEL, FAX, ANSWER_FAX
	}

	public static enum EnablePrintSendReport {
		DISABLE, ENABLE, NOT_SUPPORTED, ON_ERROR
	}

	public static enum Ringer {
		DISABLE, ENABLE, NOT_SUPPORTED, LOW, MID, HIGH
	}

	public static enum Speaker {
		DISABLE, ENABLE, NOT_SUPPORTED, COMM
	}

	public String getMachineId() {
		return machineId;
	}

	public void setMachineId(String machineId) {
		this.machineId = machineId;
	}

	public String getMachinePhoneNumber() {
		return machinePhoneNumber;
	}

	public void setMachinePhoneNumber(String machinePhoneNumber) {
		this.machinePhoneNumber = machinePhoneNumber;
	}

	public Resolution getResolution() {
		return resolution;
	}

	public void setResolution(Resolution resolution) {
		this.resolution = resolution;
	}

	public Darkness getDarkness() {
		return darkness;
	}

	public void setDarkness(Darkness darkness) {
		this.darkness = darkness;
	}

	public Enabled getEnabled() {
		return enabled;
	}

	public void setEnabled(Enabled enabled) {
		this.enabled = enabled;
	}

	public ReceiveMode getInReceiveMode() {
		return inReceiveMode;
	}

	public void setInReceiveMode(ReceiveMode inReceiveMode) {
		this.inReceiveMode = inReceiveMode;
	}

	public Integer getInDefaultInputTray() {
		return inDefaultInputTray;
	}

	public void setInDefaultInputTray(Integer inDefaultInputTray) {
		this.inDefaultInputTray = inDefaultInputTray;
	}

	public Integer getInDiscardSize() {
		return inDiscardSize;
	}

	public void setInDiscardSize(Integer inDiscardSize) {
		this.inDiscardSize = inDiscardSize;
	}

	public Duplex getInDefaultDuplex() {
		return inDefaultDuplex;
	}

	public void setInDefaultDuplex(Duplex inDefaultDuplex) {
		this.inDefaultDuplex = inDefaultDuplex;
	}

	public Enabled getInEnableAutoReduction() {
		return inEnableAutoReduction;
	}

	public void setInEnableAutoReduction(Enabled inEnableAutoReduction) {
		this.inEnableAutoReduction = inEnableAutoReduction;
	}

	public Enabled getInEnableReceiveStartCode() {
		return inEnableReceiveStartCode;
	}

	public void setInEnableReceiveStartCode(Enabled inEnableReceiveStartCode) {
		this.inEnableReceiveStartCode = inEnableReceiveStartCode;
	}

	public Integer getInReceiveStartCode() {
		return inReceiveStartCode;
	}

	public void setInReceiveStartCode(Integer inReceiveStartCode) {
		this.inReceiveStartCode = inReceiveStartCode;
	}

	public Integer getInRingCount() {
		return inRingCount;
	}

	public void setInRingCount(Integer inRingCount) {
		this.inRingCount = inRingCount;
	}

	public Ringer getInEnableRinger() {
		return inEnableRinger;
	}

	public void setInEnableRinger(Ringer inEnableRinger) {
		this.inEnableRinger = inEnableRinger;
	}

	public Enabled getOutEnableEcm() {
		return outEnableEcm;
	}

	public void setOutEnableEcm(Enabled outEnableEcm) {
		this.outEnableEcm = outEnableEcm;
	}

	public Enabled getOutEnableTollSave() {
		return outEnableTollSave;
	}

	public void setOutEnableTollSave(Enabled outEnableTollSave) {
		this.outEnableTollSave = outEnableTollSave;
	}

	public EnablePrintSendReport getOutEnablePrintSendReport() {
		return outEnablePrintSendReport;
	}

	public void setOutEnablePrintSendReport(
			EnablePrintSendReport outEnablePrintSendReport) {
		this.outEnablePrintSendReport = outEnablePrintSendReport;
	}

	public String getOutPrefixNumber() {
		return outPrefixNumber;
	}

	public void setOutPrefixNumber(String outPrefixNumber) {
		this.outPrefixNumber = outPrefixNumber;
	}

	public Integer getOutRedialInterval() {
		return outRedialInterval;
	}

	public void setOutRedialInterval(Integer outRedialInterval) {
		this.outRedialInterval = outRedialInterval;
	}

	public Integer getOutMaxRedialCount() {
		return outMaxRedialCount;
	}

	public void setOutMaxRedialCount(Integer outMaxRedialCount) {
		this.outMaxRedialCount = outMaxRedialCount;
	}

	public Calendar getOutTollSaveStartTime() {
		return outTollSaveStartTime;
	}

	/**
	 * The Calendar is stored as given, so a caller that changes it afterwards also changes this
	 * object's equality and hash code.
	 */
	public void setOutTollSaveStartTime(Calendar outTollSaveStartTime) {
		this.outTollSaveStartTime = outTollSaveStartTime;
	}

	public Calendar getOutTollSaveEndTime() {
		return outTollSaveEndTime;
	}

	/**
	 * The end time is stored without any check against the start time, so a window that crosses
	 * midnight or runs backwards is accepted as given.
	 */
	public void setOutTollSaveEndTime(Calendar outTollSaveEndTime) {
		this.outTollSaveEndTime = outTollSaveEndTime;
	}

	public Speaker getOutEnableSpeaker() {
		return outEnableSpeaker;
	}

	public void setOutEnableSpeaker(Speaker outEnableSpeaker) {
		this.outEnableSpeaker = outEnableSpeaker;
	}

	@Override
	public boolean equals(Object o) {
		// Same reference is equal at once, which skips the 23 field checks.
		if (this == o) return true;
		// instanceof returns false for null, so equals(null) is false without a separate check; an
		// instance of a subclass of Fax can still compare equal.
		if (!(o instanceof Fax)) return false;

		Fax fax = (Fax) o;

		// Enum and Enabled fields are compared by reference with !=, which also makes two nulls
		// equal.
		if (darkness != fax.darkness) return false;
		if (enabled != fax.enabled) return false;
		if (inDefaultDuplex != fax.inDefaultDuplex) return false;
		// Null-safe pattern used for each String and Integer field: if this side is null, the
		// other must be null as well; otherwise equals decides. For example, trays 2 and 2 match,
		// while 2 and null do not.
		if (inDefaultInputTray != null ? !inDefaultInputTray.equals(fax.inDefaultInputTray) : fax.inDefaultInputTray != null)
			return false;
		if (inDiscardSize != null ? !inDiscardSize.equals(fax.inDiscardSize) : fax.inDiscardSize != null) return false;
		if (inEnableAutoReduction != fax.inEnableAutoReduction) return false;
		if (inEnableReceiveStartCode != fax.inEnableReceiveStartCode) return false;
		if (inEnableRinger != fax.inEnableRinger) return false;
		if (inReceiveMode != fax.inReceiveMode) return false;
		if (inReceiveStartCode != null ? !inReceiveStartCode.equals(fax.inReceiveStartCode) : fax.inReceiveStartCode != null)
			return false;
		if (inRingCount != null ? !inRingCount.equals(fax.inRingCount) : fax.inRingCount != null) return false;
		if (machineId != null ? !machineId.equals(fax.machineId) : fax.machineId != null) return false;
		if (machinePhoneNumber != null ? !machinePhoneNumber.equals(fax.machinePhoneNumber) : fax.machinePhoneNumber != null)
			return false;
		if (outEnableEcm != fax.outEnableEcm) return false;
		if (outEnablePrintSendReport != fax.outEnablePrintSendReport) return false;
		if (outEnableSpeaker != fax.outEnableSpeaker) return false;
		if (outEnableTollSave != fax.outEnableTollSave) return false;
		if (outMaxRedialCount != null ? !outMaxRedialCount.equals(fax.outMaxRedialCount) : fax.outMaxRedialCount != null)
			return false;
		if (outPrefixNumber != null ? !outPrefixNumber.equals(fax.outPrefixNumber) : fax.outPrefixNumber != null)
			return false;
		if (outRedialInterval != null ? !outRedialInterval.equals(fax.outRedialInterval) : fax.outRedialInterval != null)
			return false;
		// Calendars are matched with compareTo rather than equals, so two calendars for the same
		// millisecond match even if their time zone or other settings differ. A null on either
		// side matches only a null on the other.
		if (outTollSaveEndTime != null ? (fax.outTollSaveEndTime == null || outTollSaveEndTime.compareTo(fax.outTollSaveEndTime) != 0) : fax.outTollSaveEndTime != null)
			return false;
		if (outTollSaveStartTime != null ? (fax.outTollSaveStartTime == null || outTollSaveStartTime.compareTo(fax.outTollSaveStartTime) != 0) : fax.outTollSaveStartTime != null)
			return false;
		if (resolution != fax.resolution) return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Standard 31-multiplier fold, with each null field adding 0. If every field is null, the
		// result is 0. If only machineId is set, with hash h, the result is h times 31 to the 22nd
		// power, wrapping on int overflow.
		int result = machineId != null ? machineId.hashCode() : 0;
		result = 31 * result + (machinePhoneNumber != null ? machinePhoneNumber.hashCode() : 0);
		// Enum hash codes come from Object identity, so they can differ between JVM runs; the
		// result should not be stored or compared across processes.
		result = 31 * result + (resolution != null ? resolution.hashCode() : 0);
		result = 31 * result + (darkness != null ? darkness.hashCode() : 0);
		result = 31 * result + (enabled != null ? enabled.hashCode() : 0);
		result = 31 * result + (inReceiveMode != null ? inReceiveMode.hashCode() : 0);
		result = 31 * result + (inDefaultInputTray != null ? inDefaultInputTray.hashCode() : 0);
		result = 31 * result + (inDiscardSize != null ? inDiscardSize.hashCode() : 0);
		result = 31 * result + (inDefaultDuplex != null ? inDefaultDuplex.hashCode() : 0);
		result = 31 * result + (inEnableAutoReduction != null ? inEnableAutoReduction.hashCode() : 0);
		result = 31 * result + (inEnableReceiveStartCode != null ? inEnableReceiveStartCode.hashCode() : 0);
		result = 31 * result + (inReceiveStartCode != null ? inReceiveStartCode.hashCode() : 0);
		result = 31 * result + (inRingCount != null ? inRingCount.hashCode() : 0);
		result = 31 * result + (inEnableRinger != null ? inEnableRinger.hashCode() : 0);
		result = 31 * result + (outEnableEcm != null ? outEnableEcm.hashCode() : 0);
		result = 31 * result + (outEnableTollSave != null ? outEnableTollSave.hashCode() : 0);
		result = 31 * result + (outEnablePrintSendReport != null ? outEnablePrintSendReport.hashCode() : 0);
		result = 31 * result + (outPrefixNumber != null ? outPrefixNumber.hashCode() : 0);
		result = 31 * result + (outRedialInterval != null ? outRedialInterval.hashCode() : 0);
		result = 31 * result + (outMaxRedialCount != null ? outMaxRedialCount.hashCode() : 0);
		// This hashes the instant in milliseconds, as equals() compares the times with compareTo(). Any
		// change to how the times are compared should be matched here.
		result = 31 * result + (outTollSaveStartTime != null ? Long.valueOf(outTollSaveStartTime.getTimeInMillis()).hashCode() : 0);
		// Same treatment as the start time, so two Fax objects that compareTo finds equal on both
		// bounds get the same contribution here.
		result = 31 * result + (outTollSaveEndTime != null ? Long.valueOf(outTollSaveEndTime.getTimeInMillis()).hashCode() : 0);
		result = 31 * result + (outEnableSpeaker != null ? outEnableSpeaker.hashCode() : 0);
		// The fields are hashed in declaration order while equals checks them in a different
		// order; only the set of fields has to match, not the order.
		return result;
	}
}
