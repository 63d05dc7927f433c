/*
 * Declares the login side of fingerprint handling: local or server login, saving and reading
 * fingerprints locally or on a server, and relaying status and attachment events.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.fingerprint;

import java.util.List;
import java.util.Map;

public interface FingerPrintLoginService {

   public void loginLocal(int index);

   /**
    * Overloaded with loginServer(int), so a caller chooses between fingerprint bytes and an id.
    */
   public void loginServer(byte[] firstFingerPrint);
   
   public void loginServer(int mfpId);

   public Map<String, Object> getFingerprintFromLocal(int mfpId);

   public List<Map<String, Object>> getAllFingerprintFromLocal();

   public void saveFingerprintToLocal(byte[] firstFingerPrint,byte[] secondFingerPrint);

   public void saveFingerprintToSever(byte[] firstFingerPrint,byte[] secondFingerPrint);

   public void sendStatus(int command_code);

   /**
    * Has the same signature as FingerPrintDriverService.setStatus.
    */
   public int setStatus(int i, Map<String, Object> fingerPrintBean);

   public void deviceAttached(boolean isAttached);

   public FingerPrintBean getFingerPrintBean();

   public void initFingerPrintBean();

   public void syncTemplate(int company_id);

   public int enrollTemplate(int index, byte[] firstFingerPrint,byte[] secondFingePrint);
   
   public int deleteTemplate(int index);


}
