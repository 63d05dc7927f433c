/*
 * Typed list envelope of ScpUser objects with a total count; unlike the usage-tracker list it has
 * no XML or JSON annotations.
 */
package com.samsung.solution.scphosted.ws.v1.user;

import java.util.List;

import net.obsalio.solutionplatform.ws.v1.WsReturnValueList;

public class WsReturnScpUserList extends WsReturnValueList< ScpUser >
{

  public WsReturnScpUserList()
  {
  }
  
  public WsReturnScpUserList( List<ScpUser> resourceList_p, Long totalCount_p )
  {
    super( resourceList_p, totalCount_p );
  }

}
