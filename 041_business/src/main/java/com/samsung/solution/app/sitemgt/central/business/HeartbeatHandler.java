/*
 * Records heartbeats from site managers. Each message becomes a connection-status update keyed by
 * the sender's host id, stamped with the current time and, when the message has one, an address
 * taken from the text after the first colon. A heartbeat whose host id matches no site manager is
 * dropped without error.
 */
package com.samsung.solution.app.sitemgt.central.business;

import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.ISiteManagerConfigurationService;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteManagerNotFoundException;

import java.util.Calendar;

import net.obsalio.xoacommunication.IHandler;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.lang.StringUtils;

/**
 * Handler for heartbeat messages sent by site managers. It updates the site
 * managers connection status in the database.
 * 
 */
public class HeartbeatHandler implements IHandler<String> {

  private final ISiteManagerConfigurationService siteManagerConfigurationService;

  public HeartbeatHandler(ISiteManagerConfigurationService siteManagerConfigurationService) {
    this.siteManagerConfigurationService = siteManagerConfigurationService;
  }

  public void onMessage(IXoaSiteConnectionSetting xoaSiteConnectionSetting, String message) {
    try {
      String ip = null;
      if(message.contains(":")) {
        ip = StringUtils.substringAfter(message, ":");
      }
      siteManagerConfigurationService.updateSiteManagerConnectionStatus(
          xoaSiteConnectionSetting.getHostId(), Calendar.getInstance(), ip);
    } catch (SiteManagerNotFoundException e) {
      // Heartbeats from unknown site managers are ignored.
    }
  }
}
