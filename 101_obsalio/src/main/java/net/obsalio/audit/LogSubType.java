package net.obsalio.audit;

/**
 * This class holds subfunction related value for each {@link LogType} specifying the audit operation.<br>
 * This is an abstract class, device need to inherit and have own static public constant.<br>
 */
public abstract class LogSubType {
	/**
	 * Constants that stored in SystemLog property(name).<br>
	 */
	public static final String LOG_SUBTYPE = "LOG_SUBTYPE";

	/**
	 * Name of subtype. Defined by developer, user can not modify it.
	 */
	private final String name;

	/**
	 * User friendly name of subtype. Defined by developer, user can not modify it.
	 */
	private final String userFriendlyName;

	/**
	 * Constructor.
	 * @param name_p Name of subtype.
	 * Please make this name be unique string here to reduce the conflict possibility.
	 * @param userFriendlyName_p User friendly name of subtype.
	 */
	protected LogSubType(String name_p, String userFriendlyName_p) {
		// Neither value is checked, so null names are accepted; toString() returns name and may
		// then return null.
		this.name = name_p;
		this.userFriendlyName = userFriendlyName_p;
	}

	/**
	 * Getter of name.
	 */
	public final String getName() {
		// Final, so subclasses cannot change the name reported here or by toString().
		return name;
	}

	/**
	 * Getter of user friendly name.
	 */
	public final String getUserFriendlyName() {
		return userFriendlyName;
	}

	@Override
	public final String toString() {
		return name;
	}
}
