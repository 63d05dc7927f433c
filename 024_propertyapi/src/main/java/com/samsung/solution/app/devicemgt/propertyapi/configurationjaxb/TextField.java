package com.samsung.solution.app.devicemgt.propertyapi.configurationjaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for anonymous complex type describing a text field configuration item.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "textField", namespace = "http://www.samsung.com/dpd/configuration-items")
public class TextField {

  /**
   * Required XML ID; CollapsedStringAdapter trims and collapses whitespace, so the stored id may
   * differ from the raw attribute text.
   */
  @XmlAttribute(name = "id", required = true)
  @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
  @XmlID
  @XmlSchemaType(name = "ID")
  private String id;
  @XmlAttribute(name = "label")
  private String label;
  @XmlAttribute(name = "labelLocalizationKey")
  private String labelLocalizationKey;
  /**
   * Unlike maxLength, minLength has no default and reads back null when absent.
   */
  @XmlAttribute(name = "minLength")
  private BigInteger minLength;
  @XmlAttribute(name = "maxLength")
  private BigInteger maxLength;
  @XmlAttribute(name = "nullable")
  private Boolean nullable;
  @XmlAttribute(name = "validationRegexp")
  private String validationRegexp;
  @XmlAttribute(name = "validationRegexpErrorMessage")
  private String validationRegexpErrorMessage;
  @XmlAttribute(name = "displayPattern")
  private String displayPattern;
  @XmlAttribute(name = "displayPatternLocalizationKey")
  private String displayPatternLocalizationKey;
  @XmlAttribute(name = "showAsPassword")
  private Boolean showAsPassword;
  @XmlAttribute(name = "viewType")
  private String viewType;
  @XmlAttribute(name = "unsupportedByDeviceValue")
  private String unsupportedByDeviceValue;

  /**
   * No-argument constructor used by JAXB, which fills fields directly because access type is
   * FIELD.
   */
  public TextField() {
    // NOOP
  }

  /**
   * Arguments are stored as given; nulls keep the defaults applied by the getters.
   */
  public TextField(String id, String label, String labelLocalizationKey, BigInteger minLength,
      BigInteger maxLength, Boolean nullable, String validationRegexp,
      String validationRegexpErrorMessage, String displayPattern, String displayPatternLocalizationKey,
      Boolean showAsPassword, String viewType, String unsupportedByDeviceValue) {
    this.id = id;
    this.label = label;
    this.labelLocalizationKey = labelLocalizationKey;
    this.minLength = minLength;
    this.maxLength = maxLength;
    this.nullable = nullable;
    this.validationRegexp = validationRegexp;
    this.validationRegexpErrorMessage = validationRegexpErrorMessage;
    this.displayPattern = displayPattern;
    this.displayPatternLocalizationKey = displayPatternLocalizationKey;
    this.showAsPassword = showAsPassword;
    this.viewType = viewType;
    this.unsupportedByDeviceValue = unsupportedByDeviceValue;
  }

  /**
   * Gets the value of the id property. <p> * Possible object is {@link String } *
   */
  public String getId() {
    return id;
  }

  /**
   * Sets the value of the id property. <p> * Allowed object is {@link String } *
   */
  public void setId(String value) {
    this.id = value;
  }

  /**
   * Gets the value of the label property. <p> * Possible object is {@link String } *
   */
  public String getLabel() {
    return label;
  }

  /**
   * Sets the value of the label property. <p> * Allowed object is {@link String } *
   */
  public void setLabel(String value) {
    this.label = value;
  }

  /**
   * Gets the value of the labelLocalizationKey property. <p> * Possible object is {@link String } *
   */
  public String getLabelLocalizationKey() {
    return labelLocalizationKey;
  }

  /**
   * Sets the value of the labelLocalizationKey property. <p> * Allowed object is {@link String } *
   */
  public void setLabelLocalizationKey(String value) {
    this.labelLocalizationKey = value;
  }

  /**
   * Gets the value of the minLength property. <p> * Possible object is {@link BigInteger } *
   */
  public BigInteger getMinLength() {
    return minLength;
  }

  /**
   * Sets the value of the minLength property. <p> * Allowed object is {@link BigInteger } *
   */
  public void setMinLength(BigInteger value) {
    this.minLength = value;
  }

  /**
   * Gets the value of the maxLength property. <p> * Possible object is {@link BigInteger } *
   */
  public BigInteger getMaxLength() {
    // When maxLength is absent this reports 255 but leaves the field null, so the default is never
    // written back to XML; callers that must tell "unset" from an explicit 255 use
    // getMaxLengthClean.
    if (this.maxLength == null)
      return new BigInteger("255");
    else
      return maxLength;
  }
  
  /**
   * Raw field value, null when the attribute was absent, unlike getMaxLength which substitutes
   * 255.
   */
  public BigInteger getMaxLengthClean() {
	      return maxLength;
	  }

  /**
   * Sets the value of the maxLength property. <p> * Allowed object is {@link BigInteger } *
   */
  public void setMaxLength(BigInteger value) {
    this.maxLength = value;
  }

  /**
   * Gets the value of the nullable property. <p> * Possible object is {@link Boolean } *
   */
  public boolean isNullable() {
    // An absent nullable attribute counts as true, so a field is nullable unless the XML says
    // nullable="false"; the field stays null.
    if (this.nullable == null)
      return true;
    else
      return nullable;
  }
  
  /**
   * Returns the stored Boolean, null when the attribute was absent, without the true default of
   * isNullable.
   */
  public Boolean isNullableClean() {
      return nullable;
  }

  /**
   * Sets the value of the nullable property. <p> * Allowed object is {@link Boolean } *
   */
  public void setNullable(Boolean value) {
    this.nullable = value;
  }

  /**
   * Gets the value of the validationRegexp property. <p> * Possible object is {@link String } *
   */
  public String getValidationRegexp() {
    return validationRegexp;
  }

  /**
   * Sets the value of the validationRegexp property. <p> * Allowed object is {@link String } *
   */
  public void setValidationRegexp(String value) {
    this.validationRegexp = value;
  }

  /**
   * Gets the value of the validationRegexpErrorMessage property. <p> * Possible object is {@link
   * String } *
   */
  public String getValidationRegexpErrorMessage() {
    return validationRegexpErrorMessage;
  }

  /**
   * Sets the value of the validationRegexpErrorMessage property. <p> * Allowed object is {@link
   * String } *
   */
  public void setValidationRegexpErrorMessage(String value) {
    this.validationRegexpErrorMessage = value;
  }

  /**
   * Gets the value of the displayPattern property. <p> * Possible object is {@link String } *
   */
  public String getDisplayPattern() {
    return displayPattern;
  }

  /**
   * Sets the value of the displayPattern property. <p> * Allowed object is {@link String } *
   */
  public void setDisplayPattern(String value) {
    this.displayPattern = value;
  }

  /**
   * Gets the value of the displayPatternLocalizationKey property. <p> * Possible object is {@link
   * String } *
   */
  public String getDisplayPatternLocalizationKey() {
    return displayPatternLocalizationKey;
  }

  /**
   * Sets the value of the displayPatternLocalizationKey property. <p> * Allowed object is {@link
   * String } *
   */
  public void setDisplayPatternLocalizationKey(String value) {
    this.displayPatternLocalizationKey = value;
  }

  /**
   * Gets the value of the showAsPassword property. <p> * Possible object is {@link Boolean } *
   */
  public boolean isShowAsPassword() {
    // An absent showAsPassword counts as false; the null is kept so the attribute is not emitted
    // on marshalling.
    if (this.showAsPassword == null)
      return false;
    else
      return showAsPassword;
  }
  
  /**
   * Raw Boolean, null when unset, unlike isShowAsPassword which defaults to false.
   */
  public Boolean isShowAsPasswordClean() {
      return showAsPassword;
  }

  /**
   * Sets the value of the showAsPassword property. <p> * Allowed object is {@link Boolean } *
   */
  public void setShowAsPassword(Boolean value) {
    this.showAsPassword = value;
  }

  /**
   * Gets the value of the viewType property. <p> * Possible object is {@link String } *
   */
  public String getViewType() {
    // Defaults to "textField" only for reading; setting viewType to null restores the default.
    if (this.viewType == null)
      return "textField";
    else
      return viewType;
  }
  
  /**
   * Raw viewType, null when the attribute was absent.
   */
  public String getViewTypeClean() {
      return viewType;
  }

  /**
   * Sets the value of the viewType property. <p> * Allowed object is {@link String } *
   */
  public void setViewType(String value) {
    this.viewType = value;
  }

  /**
   * Gets the value of the unsupportedByDeviceValue property. <p> * Possible object is {@link String
   * } *
   */
  public String getUnsupportedByDeviceValue() {
    return unsupportedByDeviceValue;
  }

  /**
   * Sets the value of the unsupportedByDeviceValue property. <p> * Allowed object is {@link String }
   * *
   */
  public void setUnsupportedByDeviceValue(String value) {
    this.unsupportedByDeviceValue = value;

  }

}
