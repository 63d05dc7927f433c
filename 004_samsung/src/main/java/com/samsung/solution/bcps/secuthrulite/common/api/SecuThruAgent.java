package com.samsung.solution.bcps.secuthrulite.common.api;

import com.springsource.json.writer.JSONObject;

import java.io.File;

import org.springframework.security.AuthenticationException;

/**
 * Contract between the device side and the policy/log server: login, logging, license, policy,
 * quota, file upload and pull printing, all behind one object.
 */
public interface SecuThruAgent {

    public enum TargetLUI {
        XOA_HOME,
        NONE
    }

    public String getServerAddress();

    /**
     * Can throw, so a caller must be ready for the new address to be rejected and the old one to
     * stay in use.
     */
    public void setServerAddress(String oriServerAddress) throws Exception;

    public boolean isSsl();

    /*** AUTHENTICATION ***/
    public JSONObject registerCard(String cardId, String passcodeId, String oriLoginId, String oriPw) throws AuthenticationException;

    /**
     * Login calls report failure by throwing AuthenticationException. Callers needing a reason
     * code can catch the SecuThruAuthenticationException subtype and read getErrorCode.
     */
    public JSONObject loginCard(String cardId) throws AuthenticationException;

    /**
     * Same failure contract as loginCard, keyed by PIN instead of card id.
     */
    public JSONObject loginPIN(String pin) throws AuthenticationException;

    /*** Log */
    public boolean isOffline();

    /**
     * Sends one log record of the given type and returns the server reply as a string. Any failure
     * surfaces as a plain Exception.
     */
    public String put(String oriType, String oriData) throws Exception;

    //ADD MOBILE JOB INFO
    public String putJobLog(String oriJobId, String oriJobName, String oriLogData) throws Exception;

    /**
     * Distinguishes the WOW server from other server kinds, so callers can branch on which
     * protocol features exist.
     */
    public boolean isWowServer();

    
    /*** CARD */
    public String getCardId();


    /*** LICENSE ***/
    public void checkLicense();

    /**
     * Counterpart of checkLicense that takes no condition into account. Both return nothing, so
     * any result is kept inside the implementation.
     */
    public void unConditionalSetCheckLicense();


    /*** etc ***/
    public String getIPAddress();

    public String getSerialNumber();

    public String getMacAddress();

    /*** GLOBAL POLICY ***/
    public JSONObject getGlobalPolicyFromServer();

    /**
     * Kept separate from getGlobalPolicyFromServer, so callers pick between asking the server and
     * using the agent's own answer.
     */
    public JSONObject getGlobalPolicy();

    /*** SESSION POLICY ***/
    public JSONObject getSessionPolicy(String sessionId) throws AuthenticationException;


// QUOTA ZONE START 
    /*** QUOTA ***/
    public JSONObject getLoginUserAllQuotaInfo(String loginId) throws AuthenticationException;

    /*** QUOTA : LOGIN USER JOB TYPE QUOTA INFO.*/
    public JSONObject getLoginUserJobTypeQuotaInfo(String loginId, SecuThruQuotaFormat.QuotaJobType jobType) throws AuthenticationException;
// QUOTA ZONE END 

    /*** FTP ***/
    public String sendFilesToWOWFTP(File files[]) throws Exception;

    /**
     * Overload that takes a name array next to the file array. Keep the two arrays in the same
     * order.
     */
    public String sendFilesToWOWFTP(File files[], String name[]) throws Exception;

    /*** ACHS ***/
    public boolean getACHSUsageStatus();

    /**
     * Portal address from the ACHS policy, shown when getACHSUsageStatus is true.
     */
    public String getACHSPortalURI();

    /*** Log-Out (PP에서 logout 모드 수행시) ***/
    public void logoutFromServer(String loginId) throws AuthenticationException;

// Pull Printing Zone START    
    /*** PULL PRINTING : PP PROTOCOL VERSION GET 
     * @throws SecuThruPullPrintingException **/
    public String getPPProtocolVersion() throws SecuThruPullPrintingException;

    /*** PULL PRINTING : SESSION JOB LIST GET ***/
    public JSONObject getSessionJobList(String sessionId, int startIdx, int endIdx) throws SecuThruPullPrintingException;

    /*** PULL PRINTING : DETAIL JOB INFORMATION GET ***/
    public JSONObject getDetailJobInformation(String sessionId, String jobId) throws SecuThruPullPrintingException;

    /*** PULL PRINTING : PRINT JOB RELEASE ***/
    public JSONObject releasePrintJob(String sessionId, int printType, JSONObject printOption) throws SecuThruPullPrintingException;

    /*** PULL PRINTING : DELETE PRINT JOB ***/
    public JSONObject removePrintJob(String sessionId, int printType, String[] jobIdArr) throws SecuThruPullPrintingException;

    /*** PULL PRINTING : TOTAL JOB INFORMATION GET ***/
    public int getTotalJobCounts(String sessionId) throws SecuThruPullPrintingException;

    /*** PULL PRINTING : GET TUMBNAIL & EMERGENCY PAGE IMAGE ***/
    public byte[] getImage(String imagePath) throws Exception;
    
    //2Factor 인증 해야 되는지 유무 체크
    public JSONObject checkTwoFactor(SecuThruAaUserDetails.LoginType loginType, String loginId) throws AuthenticationException;
    
  //사용자 등록해야 되는지 유무 체크
    public JSONObject checkRegister(SecuThruAaUserDetails.LoginType loginType, String loginId) throws AuthenticationException;
// Pull Printing Zone END
    
}
