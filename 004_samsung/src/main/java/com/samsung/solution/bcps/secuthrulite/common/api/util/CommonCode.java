package com.samsung.solution.bcps.secuthrulite.common.api.util;

/**
 * <pre>
 * "정보보안 외부 출력 시스템(BCPS)" 어플리케이션의 공통 상태 코드를 담당한다.
 * </pre>
 */
public enum CommonCode {

	/** SCP에 장치가 존재하지 않는 경우 */
	STATUS_NOPEERDEVICE(1),

	/** 정상 */
	STATUS_SUCCESS(2),

	/** 알수 없는 에러 */
	STATUS_UNKNOWNERROR(4),

	/** 유저 등록 정보가 없는 경우 */
	STATUS_NOTREGISTEREDKEY(5),
	
	/** SecuThru User와 로그인 User가 일치하지 않을 경우 */
	STATUS_NOTMATCHUSER(6);

	/**
	 * Each constant carries a fixed integer key. The keys are not consecutive; code 3 is unused.
	 */
	private CommonCode(int key) {
		this.key = key;
	}

	/**
	 * Compare against this key, not ordinal(), since the two differ.
	 */
	public int getKey() {
		return this.key;
	}

	private int key;
}
