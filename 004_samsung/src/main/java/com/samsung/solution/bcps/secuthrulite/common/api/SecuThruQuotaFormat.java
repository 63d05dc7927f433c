package com.samsung.solution.bcps.secuthrulite.common.api;

/**
 * Key names of the quota JSON. LV1 is the top object, LV2 is a job type and LV3 is a field, so one
 * path is AllQuotaInfo > PrintColor > Quota.
 */
public class SecuThruQuotaFormat {
	// Level1
	public final static String LV1_INDIVIDUAL_QUOTA_INFO = "IndividualQuotaInfo";
	/**
	 * The LV3 field names repeat the same three strings for every job type. Only the enclosing LV2
	 * key tells which job a value belongs to.
	 */
	public final static String LV2_INDIVIDUAL_QUOTA_INFO_QUOTA = "Quota";
	public final static String LV2_INDIVIDUAL_QUOTA_INFO_ACCOUNT = "Account";
	public final static String LV2_INDIVIDUAL_QUOTA_INFO_THESHOLD = "Threshold";

	public final static String LV1_ALL_QUOTA_INFO = "AllQuotaInfo";
	
	public final static String LV2_ALL_QUOTA_INFO_PRINT_COLOR = "PrintColor"; // 추후 QuotaJobType Enum 에서 key 값 변경 시 참조될 Key
	public final static String LV3_PRINT_COLOR_QUOTA = "Quota";
	public final static String LV3_PRINT_COLOR_ACCOUNT = "Account";
	public final static String LV3_PRINT_COLOR_THESHOLD = "Threshold";

	public final static String LV2_ALL_QUOTA_INFO_PRINT_MONO = "PrintMono"; // 추후 QuotaJobType Enum 에서 key 값 변경 시 참조될 Key
	public final static String LV3_PRINT_MONO_QUOTA = "Quota";
	public final static String LV3_PRINT_MONO_ACCOUNT = "Account";
	public final static String LV3_PRINT_MONO_THESHOLD = "Threshold";

	public final static String LV2_ALL_QUOTA_INFO_COPY_COLOR = "CopyColor"; // 추후 QuotaJobType Enum 에서 key 값 변경 시 참조될 Key
	public final static String LV3_COPY_COLOR_QUOTA = "Quota";
	public final static String LV3_COPY_COLOR_ACCOUNT = "Account";
	public final static String LV3_COPY_COLOR_THESHOLD = "Threshold";

	public final static String LV2_ALL_QUOTA_INFO_COPY_MONO = "CopyMono"; // 추후 QuotaJobType Enum 에서 key 값 변경 시 참조될 Key
	public final static String LV3_COPY_MONO_QUOTA = "Quota";
	public final static String LV3_COPY_MONO_ACCOUNT = "Account";
	public final static String LV3_COPY_MONO_THESHOLD = "Threshold";

	public final static String LV2_ALL_QUOTA_INFO_SEND = "Send"; // 추후 QuotaJobType Enum 에서 key 값 변경 시 참조될 Key
	public final static String LV3_SEND_QUOTA = "Quota";
	public final static String LV3_SEND_ACCOUNT = "Account";
	public final static String LV3_SEND_THESHOLD = "Threshold";

	public final static String LV2_ALL_QUOTA_INFO_FAX = "Fax"; // 추후 QuotaJobType Enum 에서 key 값 변경 시 참조될 Key
	public final static String LV3_FAX_QUOTA = "Quota";
	public final static String LV3_FAX_ACCOUNT = "Account";
	public final static String LV3_FAX_THESHOLD = "Threshold";
	
	// QUOTA JOB TYPE
	public enum QuotaJobType {
		/**
		 * index runs 0 to 5 in declaration order but is stored apart from ordinal(). When adding
		 * or reordering constants, keep the indexes contiguous and matching, or index-based arrays
		 * will be mis-sized or misread.
		 */
		PRINT_COLOR("PrintColor", 0), PRINT_MONO("PrintMono", 1), COPY_COLOR("CopyColor", 2), COPY_MONO("CopyMono", 3), SEND("Send", 4), FAX("Fax", 5);

		private String key;
		private int index;

		private QuotaJobType(final String key, final int index) {
			this.key = key;
			this.index = index;
		}

		/**
		 * An instance method, yet its result does not depend on the constant it is called on. Each
		 * call returns a new array from values().
		 */
		public QuotaJobType[] getValues() {
			return QuotaJobType.values();
		}

		public String getKey() {
			return this.key;
		}

		public int getIndex() {
			return this.index;
		}

		/**
		 * Always 6 for the current set, whichever constant it is called on.
		 */
		public int getSize() {
			return QuotaJobType.values().length;
		}
	}

	// QUOTA JOB INFO KEY
	public enum QuotaInfoKey {
		/**
		 * Quota 0, Account 1, Threshold 2. The key strings are the same as the LV3 field names
		 * above.
		 */
		Quota("Quota", 0), Account("Account", 1), Threshold("Threshold", 2);

		private String key;
		private int index;

		private QuotaInfoKey(final String key, final int index) {
			this.key = key;
			this.index = index;
		}

		public QuotaInfoKey[] getValues() {
			return QuotaInfoKey.values();
		}

		public String getKey() {
			return this.key;
		}

		public int getIndex() {
			return this.index;
		}

		public int getSize() {
			return QuotaInfoKey.values().length;
		}
	}
}
