/*
 * Built from an IMessageCode by copying its ids as strings, its type and severity as enum names,
 * and its serialized bytes. serialize() and getBinary() return the same array.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui;

import net.obsalio.messagecode.IMessageCode;

/**
 * POJO representation of a message code; the serialized form is kept so the server can turn it
 * back into the message code.
 */
public class MessageCodeDto
{
  private String id;
  private String number;
  private String applicationCode;
  private String type;
  private String severityLevel;
  /**
   * Stored alongside the string fields; nothing here keeps it in step with them after a setter
   * changes one.
   */
  private byte[] binary;

  public MessageCodeDto()
  {
  }

  public MessageCodeDto(IMessageCode messageCode_p)
  {
    setId(messageCode_p.getId());
    setNumber(messageCode_p.getNumber());
    setApplicationCode(messageCode_p.getApplicationCode());
    // Type and severity are stored as enum names; a null enum stays null instead of failing on
    // name().
    setType(messageCode_p.getType() == null ? null : messageCode_p.getType().name());
    setSeverityLevel(messageCode_p.getSeverityLevel() == null ? null : messageCode_p.getSeverityLevel().name());
    // The byte array is stored as returned and not copied, and serialize() hands out that same
    // array, so a caller that changes it changes this DTO.
    setBinary(messageCode_p.serialize());
  }

  /**
   * Returns the serialized form of the message code.
   */
  public byte[] serialize()
  {
    return this.binary;
  }

  public String getId()
  {
    return this.id;
  }

  public void setId(String id_p)
  {
    this.id = id_p;
  }

  public String getNumber()
  {
    return this.number;
  }

  public void setNumber(String number_p)
  {
    this.number = number_p;
  }

  public String getApplicationCode()
  {
    return this.applicationCode;
  }

  public void setApplicationCode(String applicationCode_p)
  {
    this.applicationCode = applicationCode_p;
  }

  public String getType()
  {
    return this.type;
  }

  public void setType(String type_p)
  {
    this.type = type_p;
  }

  public String getSeverityLevel()
  {
    return this.severityLevel;
  }

  public void setSeverityLevel(String severityLevel_p)
  {
    this.severityLevel = severityLevel_p;
  }

  public byte[] getBinary()
  {
    return this.binary;
  }

  public void setBinary(byte[] binary_p)
  {
    this.binary = binary_p;
  }
}
