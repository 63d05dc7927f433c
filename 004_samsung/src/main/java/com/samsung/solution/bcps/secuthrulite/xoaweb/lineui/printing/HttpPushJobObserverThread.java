/*
 * Runs one print session for a single device IP on its own thread, using state shared in
 * PullPrintingManager and keyed by that IP. It marks the device as busy and suspends the session's
 * logout timer. It then loops through two phases. The queue phase takes the next job ticket, opens
 * its stream and creates a job. The event phase, which runs only while the manager's event-process
 * flag for the IP is set, pushes that stream through a HttpPushJobThread that it starts and joins.
 * The queue phase clears the queue-process flag before it works, and the event phase's finally
 * sets it again. A failure reason, an empty queue, a cleared print flag or a notification timeout
 * ends the loop, and the finally restores the logout timer.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.lineui.printing;

import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.xoaweb.enums.ErrorMessageEnum;
import com.samsung.solution.bcps.secuthrulite.xoaweb.lineui.manager.PullPrintingManager;
import com.samsung.solution.bcps.secuthrulite.xoaweb.model.EventEntity;
import com.samsung.solution.bcps.secuthrulite.xoaweb.model.JobInfo;
import com.samsung.solution.bcps.secuthrulite.xoaweb.model.PrintPendingJobInfo;
import com.samsung.solution.bcps.secuthrulite.xoaweb.xra.DeviceSession;
import com.samsung.solution.bcps.secuthrulite.xoaweb.xra.DeviceSessionMgr;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.ce.logging.Logging;

/**
 * Extending Thread lets HttpPushJobThread call interrupt() on this object, which aborts the join()
 * in the event phase.
 */
public class HttpPushJobObserverThread<V> extends Thread {

	private PullPrintingManager pullPrintingManager = null;
	private String printDeviceIp = null;
	/**
	 * The request and response are used only to look up the device session at the start of run().
	 */
	private HttpServletRequest req = null;
	private HttpServletResponse res = null;

	public HttpPushJobObserverThread(PullPrintingManager pullPrintingManager, HttpServletRequest req, HttpServletResponse res, String printDeviceIp) {
		this.pullPrintingManager = pullPrintingManager;
		this.req = req;
		this.res = res;
		this.printDeviceIp = printDeviceIp;
	}

	public void run() {

		// This is set before the try; init() clears it again together with the print flag.
		pullPrintingManager.setThreadProcessFlag(printDeviceIp, Boolean.TRUE); // 푸시 쓰레드가 동작중임을 지정한다.

		// This starts as an empty map rather than null, so the event phase's InputStream check
		// simply fails until a stream is opened.
		HashMap<String, Object> streamMap = new HashMap<String, Object>(); // 인풋스트림 저장 객체
		EventEntity ee = null;
		JobInfo jobInfo = null;
		Queue<JobInfo> queue = null;
		DeviceSession deviceSession = null;
		Integer iLogoutTimer = null;
		int num = 0;

		try {

			deviceSession = DeviceSessionMgr.getDeviceSession(req, res, false);

			// ###### LOGOUT-TIMER: 프린팅 중에는 LUI 로그아웃 타이머를 제거한다.
			iLogoutTimer = DeviceSessionMgr.getTimeout(deviceSession);
			// The same null check in the outer finally restores the timer, so it is only restored
			// if it was suspended here.
			if (iLogoutTimer != null) {
				pullPrintingManager.removeLuiLogoutTimer(deviceSession, true);
			}

			// 출력수행루프 - 큐프로세스
			boolean bPrintFlag = pullPrintingManager.getPrintFlag(printDeviceIp);
			// This reference is read once here and read again after each event phase, so that a
			// queue removed by init() or replaced in the manager is noticed.
			queue = pullPrintingManager.getQueueMap().get(printDeviceIp);

			Logging.printv(
					30000,
					"=====> [HttpPushJobObserverThread][" + printDeviceIp + "] bPrintFlag : " + bPrintFlag);

			while (bPrintFlag) {
				// ================================================================
				// <<큐 프로세스>> - 인풋스트림추출 및 잡생성
				// ================================================================
				if (queue != null && queue.size() > 0
						&& pullPrintingManager.getQueueProcess().get(printDeviceIp)) { // [Queue Process]
					try {

						// Clearing the flag first keeps later passes from taking a second ticket
						// while one job is in flight, until the event phase's finally or a retry
						// branch sets it TRUE again.
						pullPrintingManager.getQueueProcess().put(printDeviceIp,
								false);

						// queue에서 JobInfo 정보를 꺼내와 jobInfo 객체를 생성함.
						jobInfo = null;
						jobInfo = pullPrintingManager.GetJobTicket(printDeviceIp);

						// This counts tickets taken, including null ones, and appears only in log
						// lines.
						num++;

						// 리턴받은 잡들을 담을 리스트 초기화
						pullPrintingManager.setReturnJobsInit(printDeviceIp);

						if (jobInfo != null) {
							Logging.printv(30000,
									"=====> [HttpPushJobObserverThread][Q.P][" + printDeviceIp + "][" + num + "] DOC device IP :"
											+ jobInfo.getDeviceIp() + ", Server Device IP :"
											+ jobInfo.getThisDeviceIp());

							// The job is read as a stored local stream when its device IP equals
							// this server's IP, and fetched remotely otherwise.
							if (jobInfo.getDeviceIp().equals(jobInfo.getThisDeviceIp())) {
								// 로컬 파일로 읽어오는 로직
								try {
									streamMap = pullPrintingManager.getStoredJobInputStream(jobInfo);
									if (streamMap != null) {
										jobInfo.setSuccess(true);
									} else {
										// Throwing sends a null map down the same failure path as
										// a read error.
										throw new Exception("InputStream of stored job is null.");
									}
									
								} catch (Exception e) {
									e.printStackTrace();

									// While paused, no reason is recorded, so the finally below
									// does not stop the loop. The null streamMap then leads to the
									// branch that retries the next ticket.
									if (!pullPrintingManager.getOnPauseFlag(printDeviceIp)) {
										jobInfo.setReason(ErrorMessageEnum.ERR_FILE_NOT_FOUND.toString());
										jobInfo.setSuccess(false);
									} else {
										Logging.printv(30000,
												"=====> [HttpPushJobObserverThread][Q.P]["+ printDeviceIp + "][" + num + "] Auto continue...");
										streamMap = null;
									}
								}
							} else {
								// 리모트 파일을 읽어오는 로직
								try {
									streamMap = pullPrintingManager.getRemoteJobInputStream(jobInfo);
									if (streamMap != null) {
										jobInfo.setSuccess(true);
									} else {
										throw new Exception("InputStream of remote job is null.");
									}
									
								} catch (Exception e) {
									e.printStackTrace();

									if (!pullPrintingManager.getOnPauseFlag(printDeviceIp)) {

										// Any other failure, including the null-stream exception
										// thrown above, is reported as a connect timeout.
										if (e instanceof FileNotFoundException) {
											jobInfo.setReason(ErrorMessageEnum.ERR_FILE_NOT_FOUND.toString());
											jobInfo.setSuccess(false);
										} else {
											jobInfo.setReason(ErrorMessageEnum.ERR_CONNECT_TIMEOUT_EXCEPTION.toString());
											jobInfo.setSuccess(false);
										}
									
									} else {
										Logging.printv(30000,
												"=====> [HttpPushJobObserverThread][Q.P][" + printDeviceIp + "][" + num + "] Auto continue...");
										streamMap = null;
									}
								}
							}

							// The flag is read again so that a stop requested while the stream was
							// opening prevents job creation.
							bPrintFlag = pullPrintingManager.getPrintFlag(printDeviceIp);

							if (jobInfo.isSuccess() && bPrintFlag && streamMap != null && streamMap.containsKey("InputStream")) {
								Logging.printv(30000,
										"=====> [HttpPushJobObserverThread][Q.P][" + printDeviceIp + "][" + num + "] try job creation");

								// A return of 0 is treated as failure and reaches the catch below.
								// On success the queue-process flag stays false, so the next pass
								// goes straight to the event phase.
								int jobId = pullPrintingManager.createJob(deviceSession);
								if (jobId != 0) {
									pullPrintingManager.updateNotiDeviceCount(printDeviceIp, jobId);

								} else {
									throw new Exception(
											"[HttpPushJobObserverThread][Q.P][" + printDeviceIp + "][" + num + "] Job creation failed.");
								}
							} else {
								// The unused stream is closed. If tickets remain, the queue phase
								// is re-armed; otherwise the loop ends.
								closeStream(streamMap);
								if ((queue != null && queue.size() > 0)) {
									pullPrintingManager.getQueueProcess().put(printDeviceIp, Boolean.TRUE);
									pullPrintingManager.getEventProcess().put(printDeviceIp, Boolean.FALSE);
								} else {
									break;
								}
							}

						} else {
							Logging.printv(40000,
									"=====> [HttpPushJobObserverThread][Q.P]["
											+ printDeviceIp + "][" + num + "] jobInfo is null.");
						}

					} catch (Exception e) {
						Logging.printv(40000,
								"=====> [HttpPushJobObserverThread][Q.P][" + printDeviceIp + "][" + num + "] Exception has occurred.");
						e.printStackTrace();
						closeStream(streamMap);
						// When not paused, the failure is recorded so the finally reports the job
						// and stops. When paused, the queue phase is re-armed if tickets remain.
						if (!pullPrintingManager.getOnPauseFlag(printDeviceIp)) {
							// jobInfo is null here only when GetJobTicket threw; that case ends
							// the thread without reporting a job.
							if (jobInfo == null) {
								init();
								break;
							}
							jobInfo.setReason(ErrorMessageEnum.ERR_UNKNOWN_PRINT.toString());
							jobInfo.setSuccess(false);
						} else {
							Logging.printv(30000,
									"=====> [HttpPushJobObserverThread][Q.P][" + printDeviceIp + "][" + num + "] Auto continue...");

							if ((queue != null && queue.size() > 0)) {
								pullPrintingManager.getQueueProcess().put(printDeviceIp, Boolean.TRUE);
								pullPrintingManager.getEventProcess().put(printDeviceIp, Boolean.FALSE);
							} else {
								break;
							}
						}
					} finally {
						// This runs after both the try and the catch. Any job with a non-empty
						// reason is reported and ends the loop, and this break takes precedence
						// over the path chosen above.
						if (jobInfo != null && !CommonUtil.isEmpty(jobInfo.getReason())) {
							pullPrintingManager.getReturnJobs().get(printDeviceIp).add(jobInfo);

							init();
							break;
						}
					}
				}

				// ================================================================
				// <<이벤트 프로세스>> - HTTP PUSH 전송 수행
				// ================================================================
				if (pullPrintingManager.getEventProcess().get(printDeviceIp)) { // [Event Process]

					// A push happens only when the queue phase left an InputStream in the map.
					// Otherwise this phase only rechecks the queue.
					if (streamMap != null && !CommonUtil.isEmpty(streamMap.get("InputStream"))) {
						try {
							if (jobInfo == null){
								Logging.printv(40000,
										"=====> [HttpPushJobObserverThread][E.P][" + printDeviceIp + "][" + num + "] jobInfo is null.");
							} else {

							bPrintFlag = pullPrintingManager.getPrintFlag(printDeviceIp);
							if (jobInfo.isSuccess() && bPrintFlag) {
								ee = pullPrintingManager.getEventMap().get(printDeviceIp);

								// The push runs synchronously. When it fails, its call to
								// interrupt() reaches this thread blocked in join() and surfaces
								// as the InterruptedException handled below.
								HttpPushJobThread httpPushJobThread = new HttpPushJobThread(this, streamMap, ee, printDeviceIp, num);
								Thread th = new Thread(httpPushJobThread);
								th.start();
								th.join();

								Logging.printv(30000,
										"=====> [HttpPushJobObserverThread][E.P][" + printDeviceIp + "][" + num + "] http push job end");
							}

							}

						} catch (InterruptedException e) {
							Logging.printv(40000,
									"=====> [HttpPushJobObserverThread][E.P][" + printDeviceIp + "][" + num + "] InterruptedException has occurred.");
							e.printStackTrace();

							if (!pullPrintingManager.getOnPauseFlag(printDeviceIp)) {
								jobInfo.setReason(ErrorMessageEnum.ERR_UNKNOWN_PRINT.toString());
								jobInfo.setSuccess(false);
							} else {
								Logging.printv(30000,
										"=====> [HttpPushJobObserverThread][E.P][" + printDeviceIp + "][" + num + "] Auto continue...");
							}
						} catch (Exception e) {
							Logging.printv(40000,
									"=====> [HttpPushJobObserverThread][E.P][" + printDeviceIp + "][" + num + "] Exception has occurred.");
							e.printStackTrace();

							if (!pullPrintingManager.getOnPauseFlag(printDeviceIp)) {
								jobInfo.setReason(ErrorMessageEnum.ERR_UNKNOWN_PRINT.toString());
								jobInfo.setSuccess(false);
							} else {
								Logging.printv(30000,
										"=====> [HttpPushJobObserverThread][E.P][" + printDeviceIp + "][" + num + "] Auto continue...");
							}
						} finally {
							// Whatever the push result, the queue phase is re-armed for the next
							// ticket.
							pullPrintingManager.getQueueProcess().put(printDeviceIp, Boolean.TRUE);
							pullPrintingManager.getEventProcess().put(printDeviceIp, Boolean.FALSE);

							// Every pushed job is reported, whether it succeeded or failed, but
							// only one with a failure reason stops the loop.
							if (jobInfo != null) {
								// 리턴받은 잡들을 담은 리스트에 현재 작업 중인 JobInfo 객체를 넣어준다.
								pullPrintingManager.getReturnJobs().get(printDeviceIp).add(jobInfo);

								if (!CommonUtil.isEmpty(jobInfo.getReason())) {
									init();
									break;
								}
							}
						}

					}
					queue = pullPrintingManager.getQueueMap().get(printDeviceIp);
					// The loop ends right after the event phase once the manager no longer holds a
					// non-empty queue for this IP.
					if (queue == null || queue.size() <= 0) {
						init();
						Logging.printv(30000,
								"=====> [HttpPushJobObserverThread][E.P][" + printDeviceIp + "][" + num + "] Queue size is 0. Exit the thread.");
						break;
					}
				}

				// ### TIMEOUT PROCESS 확인
				if (pullPrintingManager.isOverNotiTimeout(printDeviceIp)) {
					if (jobInfo != null) {
						jobInfo.setReason(ErrorMessageEnum.ERR_UNKNOWN_PRINT.toString());
						jobInfo.setSuccess(false);
						// 리턴받은 잡들을 담은 리스트에 현재 작업 중인 JobInfo 객체를 넣어준다.
						pullPrintingManager.getReturnJobs().get(printDeviceIp).add(jobInfo);
					}

					init();
					Logging.printv(30000,
							"=====> [HttpPushJobObserverThread][" + printDeviceIp + "][" + num + "] Notification Timeout has occurred. Exit the thread.");
					break;
				}

				// Re-reading the flag on each pass lets a stop requested elsewhere end the loop.
				bPrintFlag = pullPrintingManager.getPrintFlag(printDeviceIp);

			} // while done

		}

		catch (Exception e) {
			Logging.printv(40000,
					"=====> [HttpPushJobObserverThread][catch][" + printDeviceIp + "][" + num + "] Exception has occurred.");
			e.printStackTrace();
		} finally {

			// ###### LOGOUT-TIMER: 프린팅 중에 제거되었던 LUI 로그아웃 타이머를 다시 설정한다.
			if (iLogoutTimer != null) {
				// The suspended timer is removed and then set again with the timeout value saved
				// at the start.
				pullPrintingManager.removeLuiLogoutTimer(deviceSession, false);
				pullPrintingManager.setLuiLogoutTimer(deviceSession, iLogoutTimer);
			}

			HashMap<String, PrintPendingJobInfo> printPendingJobMap = null;
			printPendingJobMap = pullPrintingManager.getPrintPendingJobMap();
			if (printPendingJobMap != null) {
				Logging.printv(30000,
						"=====> [HttpPushJobObserverThread][finally]["
								+ printDeviceIp + "] printPendingJobMap.size() : "
								+ printPendingJobMap.size());
				// In the finally, init() runs only when the manager's pending-job map is non-null.
				init();
			}
			printPendingJobMap = pullPrintingManager.getPrintPendingJobMap();
			if (printPendingJobMap != null) {
				Logging.printv(30000,
						"=====> [HttpPushJobObserverThread][finally]["
								+ printDeviceIp + "] printPendingJobMap.size() after init : "
								+ printPendingJobMap);
			} else {
				Logging.printv(30000,
						"=====> [HttpPushJobObserverThread][finally]["
								+ printDeviceIp + "] Exit the thread.");
			}
		}
	}

	/**
	 * The map may be null or lack a stream. Only a Closeable value is closed, and an IOException
	 * is logged rather than thrown.
	 */
	private void closeStream(HashMap<String, Object> map) {
		if (map != null && map.get("InputStream") instanceof Closeable) {
			try {
				((Closeable) map.get("InputStream")).close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void init() {
		// Removing the queue entry makes later queue lookups for this IP return null. The
		// event-process flag is left as it is.
		pullPrintingManager.getQueueProcess().remove(printDeviceIp);
		pullPrintingManager.getQueueMap().remove(printDeviceIp);
		pullPrintingManager.setThreadProcessFlag(printDeviceIp, Boolean.FALSE);
		pullPrintingManager.setPrintFlag(printDeviceIp, Boolean.FALSE);
		pullPrintingManager.deletePrintPendingJobList(printDeviceIp);
	}

}
