package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FirmwareUpdateVersionMessage;

import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * Writes version columns with bulk HQL updates; needs a SessionFactory set through
 * setSessionFactory before any call, and a transaction bound to the current session.
 */
public class FirmwareUpdateActionRecordManager {

   private SessionFactory sessionFactory;

   /**
    * Update the versions of a firmware update action record.
    * 
    * @param firmwareUpdateVersionMessage
    *           The firmware version information to save
    * @return The updated message
    */
   @Transactional
   public FirmwareUpdateVersionMessage update(FirmwareUpdateVersionMessage firmwareUpdateVersionMessage) {
      // A bulk update touches the database directly: an entity with this id already loaded in the
      // session keeps its old values, and no version or listener logic runs. An id that matches no
      // row updates nothing and raises no error.
      sessionFactory
            .getCurrentSession()
            .createQuery(
                  "update FirmwareUpdateActionRecord "
                        + "set bef_eng_ver=:bef_eng_ver, bef_nic_ver=:bef_nic_ver, bef_os_ver=:bef_os_ver, "
                        + "aft_eng_ver=:aft_eng_ver, aft_nic_ver=:aft_nic_ver, aft_os_ver=:aft_os_ver where id=:id")
            .setString("bef_eng_ver", firmwareUpdateVersionMessage.getBeforeEngineVersion())
            .setString("bef_nic_ver", firmwareUpdateVersionMessage.getBeforeNicVersion())
            .setString("bef_os_ver", firmwareUpdateVersionMessage.getBeforeOsVersion())
            .setString("aft_eng_ver", firmwareUpdateVersionMessage.getAfterEngineVersion())
            .setString("aft_nic_ver", firmwareUpdateVersionMessage.getAfterNicVersion())
            .setString("aft_os_ver", firmwareUpdateVersionMessage.getAfterOsVersion())
            .setLong("id", firmwareUpdateVersionMessage.getId()).executeUpdate();
      // The message is returned unchanged; the count of updated rows is discarded.
      return firmwareUpdateVersionMessage;

   }

   /**
    * Update the firmware version message into firmware update action record,
    * storing the message's NIC and OS versions in each other's columns.
    * 
    * @param firmwareUpdateVersionMessage
    *           The firmware version message to save
    * 
    * @return The firmware version message
    */
   @Transactional
   public FirmwareUpdateVersionMessage revisedUpdate(FirmwareUpdateVersionMessage firmwareUpdateVersionMessage) {
      // Same statement as update, but the before and after NIC columns receive the message's OS
      // versions and the OS columns receive its NIC versions; the engine versions go straight
      // across. Keep the two methods distinct when editing either.
      sessionFactory
            .getCurrentSession()
            .createQuery(
                  "update FirmwareUpdateActionRecord "
                        + "set bef_eng_ver=:bef_eng_ver, bef_nic_ver=:bef_nic_ver, bef_os_ver=:bef_os_ver, "
                        + "aft_eng_ver=:aft_eng_ver, aft_nic_ver=:aft_nic_ver, aft_os_ver=:aft_os_ver where id=:id")
            .setString("bef_eng_ver", firmwareUpdateVersionMessage.getBeforeEngineVersion())
            .setString("bef_nic_ver", firmwareUpdateVersionMessage.getBeforeOsVersion())
            .setString("bef_os_ver", firmwareUpdateVersionMessage.getBeforeNicVersion())
            .setString("aft_eng_ver", firmwareUpdateVersionMessage.getAfterEngineVersion())
            .setString("aft_nic_ver", firmwareUpdateVersionMessage.getAfterOsVersion())
            .setString("aft_os_ver", firmwareUpdateVersionMessage.getAfterNicVersion())
            .setLong("id", firmwareUpdateVersionMessage.getId()).executeUpdate();
      return firmwareUpdateVersionMessage;

   }

   /**
    * Set the sessionFactory attribute.
    * 
    * @param sessionFactory
    */
   public void setSessionFactory(SessionFactory sessionFactory) {
      this.sessionFactory = sessionFactory;
   }

   /**
    * Return the session factory.
    * 
    * @return The session factory
    */
   public SessionFactory getSessionFactory() {
      return this.sessionFactory;
   }
}
