/*
 * Serves JSON requests for print, send and fax page counts or billing costs over a period.
 * processCommand reads the request fields and has the usage tracker turn the period into start and
 * end dates. For the "usage" command it then branches: in SCP mode it queries totals with the
 * authenticated user details; otherwise it checks the chosen user against the tracker's user list
 * and queries by device and user. Both paths build flat JSON with a "dataLoaded" flag, and
 * processCommand adds the request's type and command to the reply. Both setters must be called
 * before any request is handled, since every path uses aaManager and usageTracker.
 */
package com.samsung.solution.bcps.usagetracker.lui.controller;

import com.samsung.solution.bcps.usagetracker.core.api.IUsageTracker;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EDataKey;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EQueryKey;
import com.samsung.solution.bcps.usagetracker.core.api.enums.ESelectType;
import com.samsung.solution.bcps.usagetracker.core.api.enums.ETypeKey;
import com.samsung.solution.bcps.usagetracker.core.api.utils.EncryptDecryptUtil;
import com.springsource.json.writer.JSONObject;

import java.util.Date;
import java.util.List;
import java.util.Map;

import net.obsalio.aa.AaManager;
import net.obsalio.aa.AaUserDetails;
import net.obsalio.aa.AuthorityChecker;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.local.definition.controller.JsonCommandController;

import org.springframework.security.Authentication;

/**
 * 利用枚数および請求コストの取得要求を処理します。
 */
public class UsageDataController extends JsonCommandController {
	/**
	 * Supplies the authority checker used both for the login ID and, in SCP mode, for the
	 * authentication details.
	 */
	protected AaManager aaManager;

	protected IUsageTracker usageTracker;

	public void setAaManager(AaManager aaManager) {
		this.aaManager = aaManager;
	}

	public void setUsageTracker(IUsageTracker usageTracker) {
		this.usageTracker = usageTracker;
	}

	/**
	 * Asks the authority checker for the login ID on each call; the controller keeps no copy of
	 * it.
	 */
	protected String getLoginId() {
		// ログインIDを取得する
		AuthorityChecker authorityChecker = aaManager.getAuthorityChecker();
		return authorityChecker.getLoginId();
	}

	/**
	 * リクエストを処理します。
	 * {@inheritDoc}
	 */
	protected JSONObject processCommand(JSONObject command) {
		Logging.printv(10000,
				"[UT-LUI][processCommand] begins.");

		JSONObject result = null;
		String userId = command.getString("user");
		String device = command.getString("device");
		// The user ID goes through EncryptDecryptUtil.encrypt before logging, so its plain form is
		// not written to the log while the device is.
		Logging.printv(30000,
				"[UT-LUI][processCommand] userId: %s, device:%s",
				EncryptDecryptUtil.encrypt(userId), device);
		String period = command.getString("period");

		// 期間の終了日と開始日を取得する。
		Date startDate = usageTracker.getStartDate(Integer.parseInt(period));
		Date endDate = usageTracker.getEndDate(Integer.parseInt(period));

		String loginId = getLoginId();
		// Only the exact string "true" marks an admin; any other value, including "TRUE", gives
		// false.
		boolean isAdmin = ("true".equals(command.getString("admin")));
		String usageType = command.getString("type");
		String commandType = command.getString("command");

		// Any command other than "usage" keeps this empty object, so the reply holds only type and
		// command.
		result = new JSONObject();
		if (commandType.equals("usage")) {
			// In SCP mode the request's user, device and admin fields are not used; only the login
			// ID, type and dates reach the query.
			if (usageTracker.isSCPModeEnabled()) {
				result = requestSCPUsage(loginId, usageType, startDate, endDate);
			} else {
				device = BaseUsageController.getDevice(device);
				result = usageRequest(loginId, usageType, isAdmin,
						userId, device, startDate, endDate);
			}
		}

		if (result != null) {
			result.put("type", usageType);
			result.put("command", commandType);
		}
		return result;

	}

	/**
	 * 枚数および、コストの表示の処理を行います。
	 *
	 * @param loginId ログインID
	 * @param usageType ページタイプ（”count” ： 枚数、”cost” ： コスト）
	 * @param isAdmin 管理ユーザーの有無 管理ユーザーの場合：true
	 * @param userId ユーザーID
	 * @param device 比較デバイス
	 * @param startDate 期間の開始日
	 * @param endDate 期間の終了日
	 * @return 利用枚数、請求コスト
	 */
	private JSONObject usageRequest(String loginId, String usageType,
			boolean isAdmin, String userId, String device, Date startDate,
			Date endDate) {
		JSONObject result = new JSONObject();

		// Treats the request as naming another user only when it is neither an "all users"
		// selection nor the login user itself. Only a userId exactly equal to the All value counts
		// as "all".
		if (!ESelectType.All.value().equals(userId)
				&& !getLoginId()
					.equals(userId)) {
			// 全ユーザーの選択ではない、
			// かつ、選択されたユーザーがログインユーザーでない＝他のユーザーである時
			boolean userExists = false;
			// The selected user is kept only if it appears in the list the tracker returns for
			// this login, device and period.
			List<String> userList = usageTracker.remoteLogUserList(loginId,
					device, startDate, endDate);
			for (String _user : userList) {
				if (_user
						.equals(userId)) {
					userExists = true;
					break;
				}
			}
			// For example, with userId "bob" and a returned list holding only "alice", userId
			// becomes the login user's own ID and that user's usage is queried instead.
			if (userList.isEmpty() || !userExists) {
				// 表示できないユーザーが選択されていたらログインユーザーの利用集計を表示させる
				userId = getLoginId();
			}
		}
		// A type that is neither "count" nor "cost" runs no query and returns an empty object,
		// apart from a possible userId.
		if ("count".equals(usageType)) {
			result = getCountData(loginId, isAdmin, device, userId,
					startDate, endDate);
		} else if ("cost".equals(usageType)) {
			result = getCostData(loginId, isAdmin, device, userId, startDate,
					endDate);
		}

		// The userId sent back is the one actually queried, which may be the login user after the
		// fallback above; it is left out for the all-users selection.
		if (!ESelectType.All.value()
				.equals(userId)) {
			result.put("userId", userId);
		}

		return result;
	}

	/**
	 * 利用枚数を取得して結果を返します。
	 *
	 * @param loginId ログインID
	 * @param admin 管理ユーザーの有無 管理ユーザーの場合：true
	 * @param device 比較デバイス
	 * @param userId ユーザーID
	 * @param startDate 期間の開始日
	 * @param endDate 期間の終了日
	 * @return 利用枚数（出力合計・出力内訳・送信・Fax送信）
	 */
	protected JSONObject getCountData(String loginId, boolean admin,
			String device, String userId, Date startDate, Date endDate) {
		JSONObject result = new JSONObject();
		boolean dataLoaded = false;
		Map<EDataKey, String> resultMap = null;
		// 出力枚数
		resultMap = usageTracker.remoteUsageData(loginId, device, ETypeKey.COUNT,
				EQueryKey.OUTPUT, startDate, endDate, userId, null);

		// dataLoaded depends only on this output query; a null send or fax result just leaves its
		// key out of the reply.
		if (resultMap != null) {
			result.put("color", resultMap.get(EDataKey.COLOR_COUNT));
			result.put("mono", resultMap.get(EDataKey.MONO_COUNT));
			result.put("total", resultMap.get(EDataKey.OUTPUT_COUNT));
			dataLoaded = true;
		}

		// 送信枚数
		resultMap = usageTracker.remoteUsageData(loginId, device, ETypeKey.COUNT,
				EQueryKey.SEND, startDate, endDate, userId, null);

		if (resultMap != null) {
			result.put("send", resultMap.get(EDataKey.SEND_COUNT));
		}

		// FAX 送信枚数
		resultMap = usageTracker.remoteUsageData(loginId, device, ETypeKey.COUNT,
				EQueryKey.FAXTX, startDate, endDate, userId, null);

		if (resultMap != null) {
			result.put("faxtx", resultMap.get(EDataKey.FAXTX_COUNT));
		}

		// The flag is stored as the string "true" or "false", like the other values in the reply.
		result.put("dataLoaded", String.valueOf(dataLoaded));
		return result;
	}

	/**
	 * 請求コストを取得して結果を返します。
	 *
	 * @param loginId ログインID
	 * @param admin 管理ユーザーの有無 管理ユーザーの場合：true
	 * @param device 比較デバイス
	 * @param userId ユーザーID
	 * @param startDate 期間の開始日
	 * @param endDate 期間の終了日
	 * @return 請求コスト（出力合計・出力内訳）
	 */
	protected JSONObject getCostData(String loginId, boolean admin,
			String device, String userId, Date startDate, Date endDate) {
		JSONObject result = new JSONObject();
		boolean dataLoaded = false;
		Map<EDataKey, String> resultMap = null;
		// 出力コスト
		resultMap = usageTracker.remoteUsageData(loginId, device, ETypeKey.COST,
				EQueryKey.OUTPUT, startDate, endDate, userId, null);
		// All five cost values come from this single output query, so dataLoaded is true exactly
		// when its map is non-null.
		if (resultMap != null) {
			result.put("colorLarge", resultMap.get(EDataKey.COLOR_LARGE_COST));
			result.put("colorSmall", resultMap.get(EDataKey.COLOR_SMALL_COST));
			result.put("monoLarge", resultMap.get(EDataKey.MONO_LARGE_COST));
			result.put("monoSmall", resultMap.get(EDataKey.MONO_SMALL_COST));
			result.put("total", resultMap.get(EDataKey.OUTPUT_COST));
			dataLoaded = true;
		}

		result.put("dataLoaded", String.valueOf(dataLoaded));
		return result;
	}

	/*
	 * SCPモードでの利用枚数または請求コストを取得します。
	 */

	private JSONObject requestSCPUsage(String loginId, String usageType,
			Date startDate, Date endDate) {
		JSONObject result = new JSONObject();
		boolean dataLoaded = false;

		// Any type other than "count", null included, is handled as a cost request here.
		if ("count".equals(usageType)) {
			// 出力枚数
			Map<EDataKey, String> resultMap = null;
			// The SCP count map carries output, send and fax values together, where getCountData
			// needs three separate queries.
			resultMap = usageTracker.getSCPCountUsage(getAaUserDetails(),
					startDate, endDate);
			if (resultMap != null) {
				result.put("color", resultMap.get(EDataKey.COLOR_COUNT));
				result.put("mono", resultMap.get(EDataKey.MONO_COUNT));
				result.put("total", resultMap.get(EDataKey.OUTPUT_COUNT));
				result.put("send", resultMap.get(EDataKey.SEND_COUNT));
				result.put("faxtx", resultMap.get(EDataKey.FAXTX_COUNT));
				dataLoaded = true;
			}
		} else {
			// コスト
			Map<EDataKey, String> resultMap = null;
			// The user details may be null when no matching authentication is found; they are
			// passed on as they are.
			resultMap = usageTracker.getSCPCostUsage(getAaUserDetails(),
					startDate, endDate);
			if (resultMap != null) {
				result.put("colorLarge", resultMap.get(EDataKey.COLOR_LARGE_COST));
				result.put("colorSmall", resultMap.get(EDataKey.COLOR_SMALL_COST));
				result.put("monoLarge", resultMap.get(EDataKey.MONO_LARGE_COST));
				result.put("monoSmall", resultMap.get(EDataKey.MONO_SMALL_COST));
				result.put("total", resultMap.get(EDataKey.OUTPUT_COST));
				dataLoaded = true;
			}
		}

		result.put("dataLoaded", String.valueOf(dataLoaded));
		return result;
	}
	/**
	 * 認証後のユーザー情報を取得します。
	 *
	 * @return AaUserDetails aa ユーザー情報
	 */
	private AaUserDetails getAaUserDetails() {
		// Returns the current authentication's details only when they are an AaUserDetails; with
		// no authentication, or details of another type, it logs at level 40000 and returns null.
		AaUserDetails userDetails = null;
		Authentication authentication = aaManager
							.getAuthorityChecker()
							.getAuthentication();
		if (authentication != null) {
			Object details = authentication.getDetails();
			if (details instanceof AaUserDetails) {
				userDetails = (AaUserDetails) details;
				Logging.printv(30000,
						"[UT-LUI][getAaUserDetails] acquire aaUserDetails!!");
			} else {
				Logging.printv(40000,
						"[UT-LUI][getAaUserDetails] failed to get aauserDetails.");
			}
		} else {
			Logging.printv(40000,
					"[UT-LUI][getAaUserDetails] authentication is null.");
		}
		return userDetails;
	}

}
