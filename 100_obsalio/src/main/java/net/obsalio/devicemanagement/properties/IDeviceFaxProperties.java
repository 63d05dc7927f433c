/*
 * Declares typed fax property keys, keyed by strings prefixed "Fax" and grouped by In and Out
 * prefixes in both field and key names, plus machine identity, resolution and darkness. Plain
 * switches use the shared EnabledEnum. Ringer, speaker, send report and duplex use nested enums
 * that add extra states. Toll-save start and end times are carried as java.util.Calendar values,
 * and counts, intervals, trays and codes are Integers.
 */
package net.obsalio.devicemanagement.properties;

import java.util.Calendar;

import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

public interface IDeviceFaxProperties
{

  /**
   * Each key string here is the field name with "Fax" in front, for example MachineId is stored
   * under "FaxMachineId", so either can be searched.
   */
  public static final IProperty<String> MachineId = new PropertyImpl<String>("FaxMachineId");

  public static final IProperty<String> MachinePhoneNumber = new PropertyImpl<String>(
      "FaxMachinePhoneNumber");

  public static final IProperty<ResolutionEnum> Resolution = new PropertyImpl<ResolutionEnum>(
      "FaxResolution");

  public static final IProperty<DarknessEnum> Darkness = new PropertyImpl<DarknessEnum>(
      "FaxDarkness");

  public static final IProperty<EnabledEnum> Enabled = new PropertyImpl<EnabledEnum>("FaxEnabled");

  public static final IProperty<ReceiveModeEnum> InReceiveMode = new PropertyImpl<ReceiveModeEnum>(
      "FaxInReceiveMode");

  public static final IProperty<Integer> InDefaultInputTray = new PropertyImpl<Integer>(
      "FaxInDefaultInputTray");

  public static final IProperty<Integer> InDiscardSize = new PropertyImpl<Integer>(
      "FaxInDiscardSize");

  public static final IProperty<DuplexEnum> InDefaultDuplex = new PropertyImpl<DuplexEnum>(
      "FaxInDefaultDuplex");

  public static final IProperty<EnabledEnum> InEnableAutoReduction = new PropertyImpl<EnabledEnum>(
      "FaxInEnableAutoReduction");

  /**
   * The receive start code switch and the code value itself are two separate keys.
   */
  public static final IProperty<EnabledEnum> InEnableReceiveStartCode = new PropertyImpl<EnabledEnum>(
      "FaxInEnableReceiveStartCode");

  public static final IProperty<Integer> InReceiveStartCode = new PropertyImpl<Integer>(
      "FaxInReceiveStartCode");

  public static final IProperty<Integer> InRingCount = new PropertyImpl<Integer>("FaxInRingCount");

  /**
   * Typed RingerEnum rather than EnabledEnum, so the levels Low, Mid and High share this key with
   * on and off.
   */
  public static final IProperty<RingerEnum> InEnableRinger = new PropertyImpl<RingerEnum>(
      "FaxInEnableRinger");

  public static final IProperty<EnabledEnum> OutEnableEcm = new PropertyImpl<EnabledEnum>(
      "FaxOutEnableEcm");

  public static final IProperty<EnabledEnum> OutEnableTollSave = new PropertyImpl<EnabledEnum>(
      "FaxOutEnableTollSave");

  public static final IProperty<EnablePrintSendReportEnum> OutEnablePrintSendReport = new PropertyImpl<EnablePrintSendReportEnum>(
      "FaxOutEnablePrintSendReport");

  public static final IProperty<String> OutPrefixNumber = new PropertyImpl<String>(
      "FaxOutPrefixNumber");

  public static final IProperty<Integer> OutRedialInterval = new PropertyImpl<Integer>(
      "FaxOutRedialInterval");

  public static final IProperty<Integer> OutMaxRedialCount = new PropertyImpl<Integer>(
      "FaxOutMaxRedialCount");

  /**
   * Start and end times are two independent keys; nothing in this interface ties them together or
   * orders them.
   */
  public static final IProperty<Calendar> OutTollSaveStartTime = new PropertyImpl<Calendar>(
      "FaxOutTollSaveStartTime");

  public static final IProperty<Calendar> OutTollSaveEndTime = new PropertyImpl<Calendar>(
      "FaxOutTollSaveEndTime");

  public static final IProperty<SpeakerEnum> OutEnableSpeaker = new PropertyImpl<SpeakerEnum>(
      "FaxOutEnableSpeaker");

  public enum ResolutionEnum
  {
    Standard, Fine, SuperFine, PhotoFax, ColorFax
  }

  /**
   * Same constants as the copier and printer DarknessEnum but a distinct type, so a value moves
   * between them only by name, for example DarknessEnum.valueOf(other.name()); Lightest is still
   * ordinal 3 here.
   */
  public enum DarknessEnum
  {
    Light, Normal, Dark, Lightest, Darkest
  }

  /**
   * DuplexEnum, EnablePrintSendReportEnum, RingerEnum and SpeakerEnum all start with Disable,
   * Enable and NotSupported at ordinals 0 to 2, and add their own values after those.
   */
  public enum DuplexEnum
  {
    Disable, Enable, NotSupported, LongEdge, ShortEdge
  }

  public enum ReceiveModeEnum
  {
    Tel, Fax, AnswerFax
  }

  public enum EnablePrintSendReportEnum
  {
    Disable, Enable, NotSupported, OnError
  }

  public enum RingerEnum
  {
    Disable, Enable, NotSupported, Low, Mid, High
  }

  public enum SpeakerEnum
  {
    Disable, Enable, NotSupported, Comm
  }
}
