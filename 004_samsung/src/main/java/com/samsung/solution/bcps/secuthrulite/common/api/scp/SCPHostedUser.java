/*
 * Declares a user as a typed property bag: each UserProperty constant carries the class of its
 * value, and the generic get, set and containsKey tie the value type to that key at compile time,
 * so USER_ID yields a String and LOGIN_TYPE a LoginType.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.scp;

import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAaUserDetails;

public interface SCPHostedUser {
	<T> T get(UserProperty<T> property);

	<T> T set(UserProperty<T> property, T value);

	<T> boolean containsKey(UserProperty<T> property);

	public class UserProperty<T> {
		public static UserProperty<String> USER_ID = new UserProperty<String>(String.class);

		public static UserProperty<String> PASSWORD = new UserProperty<String>(String.class);

		public static UserProperty<String> CARD_ID = new UserProperty<String>(String.class);

		public static UserProperty<String> PIN_CODE = new UserProperty<String>(String.class);

		public static UserProperty<String> PASS_CODE = new UserProperty<String>(String.class);

		public static UserProperty<String> CLIENT_ID = new UserProperty<String>(String.class);

		public static UserProperty<String> SECRET_KEY = new UserProperty<String>(String.class);

		public static UserProperty<SecuThruAaUserDetails.LoginType> LOGIN_TYPE = new UserProperty<SecuThruAaUserDetails.LoginType>(SecuThruAaUserDetails.LoginType.class);
		private final Class<T> typeClass;

		/**
		 * The private constructor means keys can only be created inside SCPHostedUser, which
		 * limits them to the constants declared here.
		 */
		private UserProperty(Class<T> typeClass) {
			this.typeClass = typeClass;
		}

		public Class<T> getTypeClass() {
			return typeClass;
		}
	}
}
