/*
 * Carries the outcome of an application message request: a text parameter, an optional input
 * stream, a list of file groups and a DtoListWithTotal of application files, each set and read
 * through plain accessors.
 */
package com.samsung.solution.app.clientswmgmt.common.localapi.installation;

import java.io.InputStream;
import java.util.List;

public class ApplicationMessageProcessReply
{
  private String replyParam1;
  private InputStream stream;
  private List<FileGroupDTO> fileGroupList;
  /**
   * Created up front so getListWithTotal gives a non-null object until setListWithTotal is passed
   * null.
   */
  private DtoListWithTotal<ApplicationFileDTO> listWithTotal = new DtoListWithTotal<>();

  public List<FileGroupDTO> getFileGroupList()
  {
    return this.fileGroupList;
  }

  public void setFileGroupList(List<FileGroupDTO> fileGroupList)
  {
    this.fileGroupList = fileGroupList;
  }

  public String getReplyParam1()
  {
    return this.replyParam1;
  }

  public void setReplyParam1(String replyParam1)
  {
    this.replyParam1 = replyParam1;
  }

  public InputStream getStream()
  {
    return this.stream;
  }

  public void setStream(InputStream stream)
  {
    this.stream = stream;
  }

  /**
   * Reports only replyParam1; the stream and both lists are left out of the text.
   */
  @Override
  public String toString()
  {
    return "replyParam1 " + this.replyParam1;
  }

  public DtoListWithTotal<ApplicationFileDTO> getListWithTotal()
  {
    return this.listWithTotal;
  }

  public void setListWithTotal(DtoListWithTotal<ApplicationFileDTO> listWithTotal) {
    this.listWithTotal = listWithTotal;
  }
}
