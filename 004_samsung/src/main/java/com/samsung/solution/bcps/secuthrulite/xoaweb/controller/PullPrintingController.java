/*
 * Serves the pull-print requests that a device client makes: listing a user's held jobs, job
 * detail, deleting, printing, pausing, cancelling and a liveness check. Most handlers key
 * per-device scratch lists in PullPrintingManager by the caller's remote address. Each such
 * handler creates the list if absent, lets the manager fill it, copies it into a JSON response and
 * then removes the entry. Before real work, the list, detail, delete and print handlers check the
 * license, then app installation, then device registration, and only the first failure becomes the
 * reason code in the reply. A print request either starts a push thread or joins a queue, chosen
 * from two per-device flags read and set under printFlagLock.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.controller;

import com.google.gson.Gson;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.client.SecuThruSPPClient;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.xoaweb.enums.ErrorMessageEnum;
import com.samsung.solution.bcps.secuthrulite.xoaweb.exception.XraException;
import com.samsung.solution.bcps.secuthrulite.xoaweb.manager.AppManager;
import com.samsung.solution.bcps.secuthrulite.xoaweb.manager.CustomLoginManager;
import com.samsung.solution.bcps.secuthrulite.xoaweb.manager.PullPrintingManager;
import com.samsung.solution.bcps.secuthrulite.xoaweb.model.JobInfo;
import com.samsung.solution.bcps.secuthrulite.xoaweb.util.AESUtil;
import com.samsung.solution.bcps.secuthrulite.xoaweb.util.ConfigUtil;
import com.samsung.solution.bcps.secuthrulite.xoaweb.util.JsonUtil;
import com.samsung.solution.bcps.secuthrulite.xoaweb.util.MessageUtil;
import com.samsung.solution.bcps.secuthrulite.xoaweb.util.PullPrintingUtil;
import com.samsung.solution.bcps.secuthrulite.xoaweb.xra.DeviceSession;
import com.samsung.solution.bcps.secuthrulite.xoaweb.xra.DeviceSessionMgr;
import com.springsource.json.writer.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.ce.logging.Logging;
import net.obsalio.ws.v1.SimpleAuthority;
import net.obsalio.ws.v1.authc.providers.AuthMode;

import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class PullPrintingController {
    /**
     * Collaborators are supplied through the setters below; every handler dereferences them, so
     * they must be set before the first request.
     */
    private CustomLoginManager customLoginManager;
    private SecuThruSPPClient secuThruSPPClient;
    private PullPrintingManager pullPrintingManager;
    /**
     * Makes the read of the print flag and thread flag plus their setting to TRUE one atomic step
     * for requests handled by this instance, so two concurrent print requests from one device
     * cannot both see the flags clear.
     */
    private final Object printFlagLock = new Object();

    public CustomLoginManager getCustomLoginManager() {
        return customLoginManager;
    }

    public void setCustomLoginManager(CustomLoginManager customLoginManager) {
        this.customLoginManager = customLoginManager;
    }

    public SecuThruSPPClient getSecuThruSPPClient() {
        return secuThruSPPClient;
    }
    
    public void setSecuThruSPPClient(SecuThruSPPClient secuThruSPPClient) {
    	this.secuThruSPPClient = secuThruSPPClient;
    }
    
    public PullPrintingManager getPullPrintingManager() {
        return pullPrintingManager;
    }

    public void setPullPrintingManager(PullPrintingManager pullPrintingManager) {
        this.pullPrintingManager = pullPrintingManager;
    }
    
    /**
     * jobList.jsp url redirect
     * 
     * @param req HttpServletRequest
     * @param res HttpServletResponse
     * @return ModelAndView
     * @throws Exception Exception
     */
    @RequestMapping("/jobListByUser.xoa")
    public ModelAndView jobListByUser(HttpServletRequest req, HttpServletResponse res) throws Exception {
        
        // The session is used only to test the print authority that decides which view is
        // rendered.
        DeviceSession uiSession = DeviceSessionMgr.getDeviceSession(req, res, true);
        ModelAndView mv = null;

        // Without SA_PRINT the user gets the error page with a localized message and a link back
        // to the home portal, instead of the job list view.
        if (customLoginManager.getAuthority(uiSession, SimpleAuthority.SA_PRINT) ) {
            mv = new ModelAndView("jobList");
        } else {
            mv = new ModelAndView("errorPage");
            mv.addObject("j_errormsg", MessageUtil.getMessage("d_NoAuthority"));
            mv.addObject("j_redirectpage", "/secuthruxoaweb/moveToHomePortal.xoa");
            Logging.printv(30000, "-----> [jobListByUser] User has not authority for this applcation.");
        }

        return mv;
    }

    /**
     * find joblist
     * 
     * @param req HttpServletRequest
     * @param res HttpServletResponse
     * @return ModelAndView
     * @throws Exception Exception
     */
    @RequestMapping("/findJobListAll.xoa")
    public ModelAndView findJobListAll(HttpServletRequest req, HttpServletResponse res) throws Exception {

        ModelAndView mv = new ModelAndView();

        // The remote address identifies the calling print device and keys every per-device map;
        // the local address is this server's own address, which the manager also receives.
        String printDeviceIp = req.getRemoteAddr();
        String thisDeviceIp = req.getLocalAddr();

        // The error list for this device must exist before the size() and add() calls further
        // down, which would otherwise fail on a null entry.
        if (CommonUtil.isEmpty(pullPrintingManager.getReturnErrorMessage().get(printDeviceIp))) {
            pullPrintingManager.getReturnErrorMessage().put(printDeviceIp, new ArrayList<JobInfo>());
        }

        String userId = "";
        String printTest = req.getParameter("printTest");
        
        // The user id has three sources: with no printTest it comes from the device session;
        // printTest "ok" in any case takes the HTTP session attribute "userID"; any other
        // printTest value leaves it "".
        if (CommonUtil.isEmpty(printTest)) {
            userId = getUserId(req, res);
        } else {
            if ("OK".equals(printTest.toUpperCase())) {
                userId = (String) req.getSession().getAttribute("userID");
            }
        }

        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<String, Object>();
        List<JobInfo> jobList = new ArrayList<JobInfo>();

        // Each check runs only while no reason is set, so a disabled license hides the app and
        // device checks; the device session is fetched only when the first two pass.
        String strCheckFailReason = null;
        if (strCheckFailReason == null && !customLoginManager.checkLicense()) {
            strCheckFailReason = "ERR_LICENSE_DISABLED";
        }
        if (strCheckFailReason == null && !AppManager.isAppInstallation(ConfigUtil.getConsumerKey())) {
            strCheckFailReason = "ERR_APP_DISABLED";
        }
        if (strCheckFailReason == null) {
            DeviceSession deviceSession = DeviceSessionMgr.getDeviceSession(req, res, false);
            if (!customLoginManager.checkDevice(deviceSession)) {
                strCheckFailReason = "ERR_NOT_REGISTER_BCPS_WEB_DEVICE";
            }
        }
        
        if (strCheckFailReason == null) {
            // The error list is read after this call, so anything recorded there for this device
            // while jobs were gathered is returned as returnMessage.
            jobList = pullPrintingManager.getAllJobListByUser(userId, printDeviceIp, thisDeviceIp);
            
            // Errors are reported when printTest is absent or is anything other than "OK"; in the
            // "OK" test mode they are left out even if present.
            if (CommonUtil.isEmpty(printTest)) {
                if (pullPrintingManager.getReturnErrorMessage().get(printDeviceIp).size() > 0) {
                    map.put("returnMessage", gson.toJson(pullPrintingManager.getReturnErrorMessage().get(printDeviceIp)));
                }
            } else {
                if (!"OK".equals(printTest.toUpperCase())) {
                    if (pullPrintingManager.getReturnErrorMessage().get(printDeviceIp).size() > 0) {
                        map.put("returnMessage", gson.toJson(pullPrintingManager.getReturnErrorMessage().get(printDeviceIp)));
                    }
                }
            }
        } else {
            // On a failed check the job list stays empty and the reason, tagged with the user id,
            // is appended to this device's error list and returned.
            JobInfo jobInfo = new JobInfo();
            jobInfo.setReason(strCheckFailReason);
            jobInfo.setUserId(userId);
            pullPrintingManager.getReturnErrorMessage().get(printDeviceIp).add(jobInfo);

            map.put("returnMessage", gson.toJson(pullPrintingManager.getReturnErrorMessage().get(printDeviceIp)));
        }

        // Gson turns the list into a JSON string, so "results" reaches the client as a string
        // holding JSON, not as a nested array.
        map.put("results", gson.toJson(jobList));

        mv.addAllObjects(map);
        mv.setViewName("jsonView");

        // The error entry is dropped after the response strings are built, so the next request
        // from this device starts with a fresh list.
        pullPrintingManager.getReturnErrorMessage().remove(printDeviceIp);

        // At log level 10000 a copy of each job is logged with its user id passed through
        // encryptForLog, leaving the objects in the response unchanged; null copies are skipped.
        if (10000 == Logging.getCurrentLogLevel()) {
            List<JobInfo> logReturnJobList = new ArrayList<JobInfo>();
            if (jobList != null) {
                JobInfo logJobInfo = null;
                for (JobInfo returnJob : jobList) {
                    logJobInfo = PullPrintingUtil.copyJobInfo(returnJob);
                    if (logJobInfo != null) {
                        logJobInfo.setUserId(AESUtil.encryptForLog(returnJob.getUserId()));
                        logReturnJobList.add(logJobInfo);
                    }
                }
            }

            Map<String, Object> logMap = new HashMap<String, Object>();
            logMap.put("results", logReturnJobList);
            System.out.println(" =====> [findJobListAll] json : " + gson.toJson(logMap));
        }

        return mv;
    }

    /**
     * detail job
     * 
     * @param jobId jobId
     * @param deviceIp deviceIp
     * @param req HttpServletRequest
     * @param res HttpServletResponse
     * @throws Exception Exception
     */
    @RequestMapping(value = "/detailJob.xoa", method = RequestMethod.POST)
    public void detailJob(@RequestParam(value = "jobId", required = true) String jobId,
                          @RequestParam(value = "deviceIp", required = true) String deviceIp,
                          HttpServletRequest req,
                          HttpServletResponse res) throws Exception {

        // Same per-device error list set-up as the job list, needed before add() in the failure
        // branch.
        String printDeviceIp = req.getRemoteAddr();

        if (CommonUtil.isEmpty(pullPrintingManager.getReturnErrorMessage().get(printDeviceIp))) {
            pullPrintingManager.getReturnErrorMessage().put(printDeviceIp, new ArrayList<JobInfo>());
        }

        String userId = getUserId(req, res);

        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<String, Object>();

        String strCheckFailReason = null;
        if (strCheckFailReason == null && !customLoginManager.checkLicense()) {
            strCheckFailReason = "ERR_LICENSE_DISABLED";
        }
        if (strCheckFailReason == null && !AppManager.isAppInstallation(ConfigUtil.getConsumerKey())) {
            strCheckFailReason = "ERR_APP_DISABLED";
        }
        if (strCheckFailReason == null) {
            DeviceSession deviceSession = DeviceSessionMgr.getDeviceSession(req, res, false);
            if (!customLoginManager.checkDevice(deviceSession)) {
                strCheckFailReason = "ERR_NOT_REGISTER_BCPS_WEB_DEVICE";
            }
        }
        
        if (strCheckFailReason == null) {
            Logging.printv(20000, "=====> [detailJob][" + printDeviceIp + "] time check : detailJob start.");
            // "results" holds whatever the manager returns for this job and device; errors it
            // records for the caller's address are attached afterwards as returnMessage.
            map.put("results", pullPrintingManager.getJobDetailReturnValue(req, res, userId, jobId, deviceIp, printDeviceIp));
            Logging.printv(20000, "=====> [detailJob][" + printDeviceIp + "] time check : detailJob end.");

            if (!CommonUtil.isEmpty(pullPrintingManager.getReturnErrorMessage().get(printDeviceIp))) {
                if (pullPrintingManager.getReturnErrorMessage().get(printDeviceIp).size() > 0) {
                    map.put("returnMessage", gson.toJson(pullPrintingManager.getReturnErrorMessage().get(printDeviceIp)));
                }
            }
            
        } else {
            // On a failed check "results" becomes a JSON object with ReturnCode "Fail" and the
            // reason, alongside the same reason in the error list.
            HashMap<Object, Object> dto = new HashMap<Object, Object>();
            dto.put("ReturnCode", "Fail");
            dto.put("Reason", strCheckFailReason);
            map.put("results", new JSONObject(dto));

            JobInfo jobInfo = new JobInfo();
            jobInfo.setReason(strCheckFailReason);
            jobInfo.setUserId(userId);
            pullPrintingManager.getReturnErrorMessage().get(printDeviceIp).add(jobInfo);

            map.put("returnMessage", gson.toJson(pullPrintingManager.getReturnErrorMessage().get(printDeviceIp)));
        }

        // The entry is removed before writing, and the full response is printed to standard output
        // and then written to the client as JSON.
        pullPrintingManager.getReturnErrorMessage().remove(printDeviceIp);
        System.out.println(" =====> [detailJob] json : " + gson.toJson(map));
        JsonUtil.jsonData(res, gson.toJson(map));
    }

    /**
     * delete job
     * 
     * @param deviceIps deviceIps
     * @param jobIds jobIds
     * @param req HttpServletRequest
     * @param res HttpServletResponse
     * @param model ModelMap
     * @throws Exception Exception
     */
    @RequestMapping(value = "/deleteJob.xoa", method = RequestMethod.POST)
    public void deleteJob(@RequestParam(value = "deviceIps", required = false) String deviceIps,
            @RequestParam(value = "jobIds", required = false) String jobIds,
            HttpServletRequest req,
            HttpServletResponse res,
            ModelMap model) throws Exception {

        // The user id is resolved before the inputs are parsed because deleting everything needs
        // it to list the user's jobs.
        String userId = getUserId(req, res);

        String printDeviceIp = req.getRemoteAddr();
        String thisDeviceIp = req.getLocalAddr();

        // The manager's delete calls can add reasons to this list; it is scanned after the loop to
        // choose the reported reason.
        if (CommonUtil.isEmpty(pullPrintingManager.getReturnDeleteErrorMessage().get(printDeviceIp))) {
            pullPrintingManager.getReturnDeleteErrorMessage().put(printDeviceIp, new ArrayList<JobInfo>());
        }
        
        String[] arrayIPs = null;
        String[] arrayIDs = null;
        int arrayLength = 0;
        int failCount = 0;
        String reason = null;
        
        if (!CommonUtil.isEmpty(deviceIps)) {
            arrayIPs = deviceIps.split(",");
            arrayLength = arrayIPs.length;
        }

        if (!CommonUtil.isEmpty(jobIds)) {
            arrayIDs = jobIds.split(",");
        }
        
        // With no job ids the request means delete all: both arrays are rebuilt from the user's
        // current job list. This lookup runs before the license and device checks.
        if (CommonUtil.isEmpty(jobIds)) {
            List<JobInfo> list = pullPrintingManager.getAllJobListByUser(userId, printDeviceIp, thisDeviceIp);

            arrayIDs = new String[list.size()];
            arrayIPs = new String[list.size()];
            arrayLength = list.size();
            for (int i = 0; i < list.size(); i++) {
                arrayIDs[i] = list.get(i).getJobId();
                arrayIPs[i] = list.get(i).getDeviceIp();
            }
        }

        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<String, Object>();
        
        // The per-device result list is reset here so the loop below has a list to append to.
        pullPrintingManager.setReturnDeleteJobsInit(printDeviceIp);

        String strCheckFailReason = null;
        if (strCheckFailReason == null && !customLoginManager.checkLicense()) {
            strCheckFailReason = "ERR_LICENSE_DISABLED";
        }
        if (strCheckFailReason == null && !AppManager.isAppInstallation(ConfigUtil.getConsumerKey())) {
            strCheckFailReason = "ERR_APP_DISABLED";
        }
        if (strCheckFailReason == null) {
            DeviceSession deviceSession = DeviceSessionMgr.getDeviceSession(req, res, false);
            if (!customLoginManager.checkDevice(deviceSession)) {
                strCheckFailReason = "ERR_NOT_REGISTER_BCPS_WEB_DEVICE";
            }
        }
        
        if (strCheckFailReason == null) {
            boolean resultDelRequest = false;

            // Each pair gets one delete call and one result entry. A failure raises failCount and
            // marks the job ERR_NO_JOB_SPOOLER_DELETE, which also becomes the overall reason the
            // first time. With three jobs and one failure the response shows totalCount 3 and
            // failCount 1.
            if (arrayIPs != null && arrayIPs.length > 0) {
                for (int i = 0; i < arrayLength; i++) {
                    JobInfo info = new JobInfo();

                    resultDelRequest = pullPrintingManager.deleteJobItem(arrayIDs[i], arrayIPs[i], userId, printDeviceIp, thisDeviceIp);

                    info.setJobId(arrayIDs[i]);
                    info.setDeviceIp(arrayIPs[i]);

                    if (!resultDelRequest) {
                        failCount++;
                        info.setSuccess(false);
                        if (CommonUtil.isEmpty(reason)) {
                            reason = ErrorMessageEnum.ERR_NO_JOB_SPOOLER_DELETE.toString();
                        }
                        info.setReason(ErrorMessageEnum.ERR_NO_JOB_SPOOLER_DELETE.toString());
                        Logging.printv(30000, "=====> [deleteJob] reason : " + reason);
                        pullPrintingManager.getReturnDeleteJobs().get(printDeviceIp).add(info);
                    } else {
                        info.setSuccess(true);
                        pullPrintingManager.getReturnDeleteJobs().get(printDeviceIp).add(info);
                    }
                }
            }

            // The first of three recognised reasons in the delete-error list overrides the spooler
            // reason. ERR_NOT_RESPONSE becomes the multi-job or single-job variant by the number
            // of ids sent, so "17,23" gives MULTI.
            List<JobInfo> messageJobInfos = pullPrintingManager.getReturnDeleteErrorMessage().get(printDeviceIp);
            if (!CommonUtil.isEmpty(messageJobInfos)) {
                for (JobInfo jobInfo : messageJobInfos) {
                    if (ErrorMessageEnum.ERR_NOT_RESPONSE.toString().equals(jobInfo.getReason())) {
                        if (arrayIDs.length > 1) {
                            reason = ErrorMessageEnum.ERR_NOT_RESPONSE_DELETE_MULTI.toString();
                        } else {
                            reason = ErrorMessageEnum.ERR_NOT_RESPONSE_DELETE_ONE.toString();
                        }
                        break;
                    } else if (ErrorMessageEnum.ERR_NO_PEER_DEVICE_DELETE.toString().equals(jobInfo.getReason())) {
                        reason = ErrorMessageEnum.ERR_NO_PEER_DEVICE_DELETE.toString();
                        break;
                    } else if (ErrorMessageEnum.ERR_NO_SOMEPEER_DEVICE_DELETE.toString().equals(jobInfo.getReason())) {
                        reason = ErrorMessageEnum.ERR_NO_SOMEPEER_DEVICE_DELETE.toString();
                        break;
                    }
                }
            }
        } else {
            // On a failed check no delete is attempted; every pair is recorded as failed with the
            // check reason, so failCount ends equal to totalCount.
            reason = strCheckFailReason;

            if (arrayIPs != null && arrayIPs.length > 0) {
                JobInfo jobInfo = null;
                for (int i = 0; i < arrayLength; i++) {
                    jobInfo = new JobInfo();
                    jobInfo.setJobId(arrayIDs[i]);
                    jobInfo.setDeviceIp(arrayIPs[i]);
                    jobInfo.setSuccess(false);
                    jobInfo.setReason(reason);
                    pullPrintingManager.getReturnDeleteJobs().get(printDeviceIp).add(jobInfo);
                    failCount++;
                }
            }
        }

        // totalCount is 0 only when no device address list exists; otherwise it is the number of
        // pairs processed.
        map.put("results", pullPrintingManager.getReturnDeleteJobs().get(printDeviceIp));
        map.put("reason", reason);
        map.put("totalCount", (arrayIPs == null ? 0 : arrayLength));
        map.put("failCount", failCount);

        // Both per-device entries are removed so stale results or errors do not leak into this
        // device's next delete request.
        pullPrintingManager.getReturnDeleteJobs().remove(printDeviceIp);
        pullPrintingManager.getReturnDeleteErrorMessage().remove(printDeviceIp);

        System.out.println(" =====> [deleteJob] json : " + gson.toJson(map));
        JsonUtil.jsonData(res, gson.toJson(map));
    }

    /**
     * print job
     * 
     * @param deviceIps deviceIps
     * @param jobIds jobIds
     * @param keepJobs keepJobs
     * @param req HttpServletRequest
     * @param res HttpServletResponse
     * @param model ModelMap
     * @throws Exception Exception
     */
    @RequestMapping("/printJob.xoa")
    public void printJob(@RequestParam(value = "deviceIps", required = false) String deviceIps,
            @RequestParam(value = "jobIds", required = false) String jobIds,
            @RequestParam(value = "keepJobs", required = false) String keepJobs,
            HttpServletRequest req,
            HttpServletResponse res,
            ModelMap model) throws Exception {

        String printDeviceIp = req.getRemoteAddr();
        String thisDeviceIp = req.getLocalAddr();
        boolean appendedQueue = false;

        Logging.printv(30000, "=====> [printJob][" + printDeviceIp + "] START!!");

        Logging.printv(30000, "=====> [printJob][" + printDeviceIp + "] set onPauseFlag to FALSE!");
        // Every print request clears the pause flag that onPause sets for this device.
        pullPrintingManager.setOnPauseFlag(printDeviceIp, Boolean.FALSE);

        if (CommonUtil.isEmpty(pullPrintingManager.getReturnErrorMessage().get(printDeviceIp))) {
            pullPrintingManager.getReturnErrorMessage().put(printDeviceIp, new ArrayList<JobInfo>());
        }

        String userId = getUserId(req, res);

        // With no job ids nothing is checked or started; the reply carries whatever result list
        // the manager holds for this device, which is then removed.
        if (!CommonUtil.isEmpty(jobIds)) {
            String[] arrayIPs = null;
            String[] arrayIDs = null;
            String[] arrayKeepJobs = null;

            if (!CommonUtil.isEmpty(deviceIps)) {
                arrayIPs = deviceIps.split(",");
            }

            if (!CommonUtil.isEmpty(jobIds)) {
                arrayIDs = jobIds.split(",");
            }

            // keepJobs is split the same way as the ids and passed on as an array for the manager
            // to use per job.
            if (!CommonUtil.isEmpty(keepJobs)) {
                arrayKeepJobs = keepJobs.split(",");
            }

            String strCheckFailReason = null;
            if (strCheckFailReason == null && !customLoginManager.checkLicense()) {
                strCheckFailReason = "ERR_LICENSE_DISABLED";
            }
            if (strCheckFailReason == null && !AppManager.isAppInstallation(ConfigUtil.getConsumerKey())) {
                strCheckFailReason = "ERR_APP_DISABLED";
            }
            if (strCheckFailReason == null) {
                DeviceSession deviceSession = DeviceSessionMgr.getDeviceSession(req, res, false);
                if (!customLoginManager.checkDevice(deviceSession)) {
                    strCheckFailReason = "ERR_NOT_REGISTER_BCPS_WEB_DEVICE";
                }
            }

            if (strCheckFailReason == null) {
                // The auth mode is read once here and handed to whichever path runs, queue or
                // thread.
                boolean bAuthMode = pullPrintingManager.getAuthMode();
                boolean bPrintFlag;
                boolean bThreadProcessFlag;
                // If both flags are already TRUE the request joins the queue; otherwise both are
                // set TRUE and this request starts the push thread. For example, a first request
                // sees FALSE/FALSE and starts the thread, while a second one arriving before the
                // flags clear sees TRUE/TRUE and is queued.
                synchronized (printFlagLock) {
                    bPrintFlag = pullPrintingManager.getPrintFlag(printDeviceIp);
                    bThreadProcessFlag = pullPrintingManager.getThreadProcessFlag(printDeviceIp);
                    if (!(bPrintFlag && bThreadProcessFlag)) {
                        pullPrintingManager.setPrintFlag(printDeviceIp, Boolean.TRUE);
                        pullPrintingManager.setThreadProcessFlag(printDeviceIp, Boolean.TRUE);
                    }
                }
                Logging.printv(30000, "=====> [printJob][" + printDeviceIp + "] bPrintFlag : " + bPrintFlag);
                Logging.printv(30000, "=====> [printJob][" + printDeviceIp + "] bThreadProcessFlag : " + bThreadProcessFlag);

                int iReqJobCnt = 0;

                if (arrayIDs != null) {
                    iReqJobCnt = arrayIDs.length;
                }

                // A queued request marks appendedQueue so the response does not read or remove the
                // result list that the running thread still uses.
                if (bPrintFlag && bThreadProcessFlag) {
                    Logging.printv(30000, "=====> [printJob][" + printDeviceIp + "] append queue!! The requested job count is " + iReqJobCnt);
                    pullPrintingManager.setQueue(userId, arrayKeepJobs, printDeviceIp, thisDeviceIp, arrayIPs, arrayIDs, bAuthMode);
                    appendedQueue = true;
                } else {
                    Logging.printv(30000, "=====> [printJob][" + printDeviceIp + "] executeHttpPushJobThread call!! The requested job count is " + iReqJobCnt);

                    // Runs the push for the requested jobs; the result list the manager keeps for
                    // this device is read below, after this call returns.
                    pullPrintingManager.executeHttpPushJobThread(req, res, userId, arrayKeepJobs, printDeviceIp, thisDeviceIp, arrayIPs, arrayIDs, bAuthMode);
                }
            } else {
                // On a failed check the device's result list is reset and one failed entry is
                // added, carrying the first job id and the check reason.
                pullPrintingManager.setReturnJobsInit(printDeviceIp);
                JobInfo jobInfo = new JobInfo();
                jobInfo.setJobId(arrayIDs[0]);
                jobInfo.setPrintDeviceIp(printDeviceIp);
                jobInfo.setReason(strCheckFailReason);
                jobInfo.setSuccess(false);

                // The entry is keyed through its own print device address, which was just set to
                // the caller's address.
                pullPrintingManager.getReturnJobs().get(jobInfo.getPrintDeviceIp()).add(jobInfo);
            }
        }

        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<String, Object>();

        List<JobInfo> returnJobList = null;

        // A queued request answers with a null "results"; with Gson's default settings a null map
        // value is not written.
        if (appendedQueue) {
            map.put("results", returnJobList);
        } else {
            // Otherwise the device's result list is returned and its entry removed, so the next
            // non-queued request starts clean.
            returnJobList = pullPrintingManager.getReturnJobs().get(printDeviceIp);
            map.put("results", returnJobList);
            pullPrintingManager.getReturnJobs().remove(printDeviceIp);
        }

        // Same masked debug log as the job list: copies with encrypted user ids, the returned list
        // untouched.
        if (10000 == Logging.getCurrentLogLevel()) {
            List<JobInfo> logReturnJobList = new ArrayList<JobInfo>();
            if (returnJobList != null) {
                JobInfo logJobInfo = null;
                for (JobInfo returnJob : returnJobList) {
                    logJobInfo = PullPrintingUtil.copyJobInfo(returnJob);
                    if (logJobInfo != null) {
                        logJobInfo.setUserId(AESUtil.encryptForLog(returnJob.getUserId()));
                        logReturnJobList.add(logJobInfo);
                    }
                }
            }

            Map<String, Object> logMap = new HashMap<String, Object>();
            logMap.put("results", logReturnJobList);
            System.out.println(" =====> [printJob][" + printDeviceIp + "] json : " + gson.toJson(logMap));
        }

        JsonUtil.jsonData(res, gson.toJson(map));
    }

    /**
     * Liveness probe: it always answers "success" and runs no license, app or device checks.
     */
    @RequestMapping(value = "/serverCheck.xoa", method = RequestMethod.POST)
    public void serverCheck(HttpServletRequest req,
            HttpServletResponse res,
            ModelMap model) throws Exception {

        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("results", "success");

        Logging.printv(10000, "=====> [serverCheck][" + req.getRemoteAddr() + "] server check call success");
        JsonUtil.jsonData(res, gson.toJson(map));

    }

    /**
     * Marks this device as paused; the flag stays TRUE until the next print request from the same
     * address clears it.
     */
    @RequestMapping(value = "/onPause.xoa", method = RequestMethod.POST)
    public void onPause(HttpServletRequest req,
            HttpServletResponse res,
            ModelMap model) throws Exception {

        String printDeviceIp = req.getRemoteAddr();
        Logging.printv(30000, "=====> [onPause][" + printDeviceIp + "] set onPauseFlag to TRUE!");

        pullPrintingManager.setOnPauseFlag(printDeviceIp, Boolean.TRUE);

        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("results", "success");

        JsonUtil.jsonData(res, gson.toJson(map));
    }

    /**
     * Cancels through the manager for this device's session and address; the manager's boolean
     * maps to "success" or "fail". No license or device checks run first.
     */
    @RequestMapping(value = "/cancelAllJob.xoa", method = RequestMethod.POST)
    public void cancelAllJob(HttpServletRequest req,
            HttpServletResponse res) throws Exception {

        String printDeviceIp = req.getRemoteAddr();
        DeviceSession deviceSession = DeviceSessionMgr.getDeviceSession(req, res, false);
        boolean bResult = pullPrintingManager.cancelAllJob(deviceSession, printDeviceIp);

        Logging.printv(30000, "=====> [cancelAllJob][" + printDeviceIp + "] bResult : " + bResult);

        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<String, Object>();

        if (bResult) {
            map.put("results", "success");
        } else {
            map.put("results", "fail");
        }

        JsonUtil.jsonData(res, gson.toJson(map));
    }

    /**
     * get user id
     * 
     * @param req HttpServletRequest
     * @param res HttpServletResponse
     * @return String
     */
    private String getUserId(HttpServletRequest req, HttpServletResponse res) {

        // The default "SYSTEM" is returned unless the session's auth mode for this address is
        // AM_DEVICE, in which case the session principal's id is used. Any exception, including
        // XraException, is printed and also yields "SYSTEM", so callers never get null from here.
        String userId = "SYSTEM";

        try {
            DeviceSession deviceSession = DeviceSessionMgr.getDeviceSession(req, res, true);
            AuthMode authMode = customLoginManager.getAuthMode(deviceSession, req.getRemoteAddr());
            if (authMode.equals(AuthMode.AM_DEVICE)) {
                userId = customLoginManager.getPrincipalID(deviceSession);
            }
        } catch (XraException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userId;
    }
}
