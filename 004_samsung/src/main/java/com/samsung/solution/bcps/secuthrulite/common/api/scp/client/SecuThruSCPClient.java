package com.samsung.solution.bcps.secuthrulite.common.api.scp.client;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.RemotePrintJobInfo;
import com.springsource.json.writer.JSONObject;

import java.util.List;

import org.springframework.security.Authentication;

/**
 * Contract for talking to the SCP: log in, list its stored jobs by JobId, fetch one job's detail,
 * and release or remove a batch of jobs. Each call maps to one SCP request, so callers supply the
 * authentication and job lists.
 */
public interface SecuThruSCPClient {

	/**
	 * SCP 상태 체크 및 로그인 중인 로그인 유저를 로그아웃 처리한다.
	 */
	public abstract void requestLogout();

	/**
	 * SCP 로그인 인증
	 * 
	 * @param authentication
	 */
	public abstract void requestAuthenticate(Authentication authentication);

	/**
	 * SCP에 올라와 있는 파일 ID(JobId) 리스트를 가져온다.
	 */
	public abstract List<String> requestScpDocumentList();

	/**
	 * documentID에 해당하는 문서의 상세정보를 요청한다.
	 * 
	 * @param documentId
	 */
	public abstract JSONObject requestDetailScpDocument(String documentId);

	/**
	 * SCP내부에 문서 삭제 요청
	 * 
	 * @param printJobInfoList
	 * @return SCP에서 삭제된 문서의 ID(JobId) 리스트
	 */
	public abstract List<String> requestRemoveScpDocument(List<RemotePrintJobInfo> printJobInfoList);

	/**
	 * SCP내부에 문서 프린트 요청
	 * 
	 * @param printJobInfoList
	 */
	public abstract String requestReleaseScpDocument(List<RemotePrintJobInfo> printJobInfoList);

}
