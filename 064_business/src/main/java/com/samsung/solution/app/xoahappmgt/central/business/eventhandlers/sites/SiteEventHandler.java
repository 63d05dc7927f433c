/*
 * Receives OSGi site events and prints a fixed message to standard output for the added, deleted
 * and updated topics, ignoring any other topic and never reading the event's properties.
 */
package com.samsung.solution.app.xoahappmgt.central.business.eventhandlers.sites;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

public class SiteEventHandler implements EventHandler {

    @Override
    public void handleEvent(Event event) {
        String topic = event.getTopic();

        if (topic.equals("net/obsalio/xoacommunication/xoasite/ADDED")) {
            System.out.println("Site Manager addeed");
        } else if (topic.equals("net/obsalio/xoacommunication/xoasite/DELETED")) {
            System.out.println("Site Manager removed");
        } else if (topic.equals("net/obsalio/xoacommunication/xoasite/UPDATED")) {
            System.out.println("Site Manager updated");
        }
    }

}
