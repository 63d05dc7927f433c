package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.log;

/**
 * POJO representation of an event a client adds to an event log.
 */
public class EventDto
{
  private String event;
  private String source;
  private String eventType;
  private String description;
  private String category;

  public String getEvent()
  {
    return this.event;
  }

  public void setEvent(String event_p)
  {
    this.event = event_p;
  }

  public String getSource()
  {
    return this.source;
  }

  public void setSource(String source_p)
  {
    this.source = source_p;
  }

  /**
   * Name of an EventTypeEnum constant; unknown names count as Information.
   */
  public String getEventType()
  {
    return this.eventType;
  }

  public void setEventType(String eventType_p)
  {
    this.eventType = eventType_p;
  }

  public String getDescription()
  {
    return this.description;
  }

  public void setDescription(String description_p)
  {
    this.description = description_p;
  }

  public String getCategory()
  {
    return this.category;
  }

  public void setCategory(String category_p)
  {
    this.category = category_p;
  }
}
