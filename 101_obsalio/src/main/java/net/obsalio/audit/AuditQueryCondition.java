package net.obsalio.audit;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.obsalio.audit.inputoutput.InputOutputLog;
import net.obsalio.audit.job.JobLog;
import net.obsalio.audit.operation.OperationLog;
import net.obsalio.audit.securityevent.SecurityEventLog;

/**
 * This class is for making a query condition for getting LogData which satisfy its condition.<br>
 * This condition can be used for SystemAudit.getLogs(), SystemAudit.getCounts(), SystemAudit.getCount() and SystemAudit.exportLogs().
 */
public class AuditQueryCondition {

	/**
	 * Placeholder tags look like "[DateSeq:n]", "[IntegerSeq:n]" and "[StringSeq:n]", where n
	 * indexes the matching value list; the merging addCondition renumbers them by these exact
	 * spellings.
	 */
	public static final String DATE_SEQ = "DateSeq";
	public static final String INTEGER_SEQ = "IntegerSeq";
	public static final String STRING_SEQ = "StringSeq";
	private static final String ADD_PARAM_NULL_MESSAGE = "addCondition parameters must not be null.";
	private static final String RIGHT_BRACKET = "]";
	private static final String LEFT_BRACKET = "[";
	private static final String APOSTROPHE = "\'";
	private static final String COLON = ":";
	private static final String SPACE = " ";
	private static final String LIKE_WILD_CARD = "%";

	/**
	 * This enum is logical operator.
	 */
	public enum LogicalOperator {
		AND(" AND "),
		OR(" OR ");

		private final String operator;

		private LogicalOperator(String operator_p) {
			operator = operator_p;
		}

		@Override
		public String toString() {
			return operator;
		}
	}

	/**
	 * This enum is for the case where comparison operators are just = and !=.
	 */
	public enum MatchOperator {
		EQUAL(" = "),
		NOT_EQUAL(" != ");

		private final String operator;

		private MatchOperator(String operator_p) {
			operator = operator_p;
		}

		@Override
		public String toString() {
			return operator;
		}
	}

	/**
	 * This enum is relational operator.
	 */
	public enum RelationalOperator {
		EQUAL(" = "),
		NOT_EQUAL(" != "),
		LESS_THAN(" < "),
		GREATER_THAN(" > "),
		LESS_THAN_OR_EQUAL(" <= "),
		GREATER_THAN_OR_EQUAL(" >= ");

		private final String operator;

		private RelationalOperator(String operator_p) {
			operator = operator_p;
		}

		@Override
		public String toString() {
			return operator;
		}
	}

	/**
	 * This enum is string operator.
	 */
	public enum StringOperator {
		EQUAL(" = "),
		NOT_EQUAL(" != "),
		LIKE(" like "),
		NOT_LIKE(" not like ");

		private final String operator;

		private StringOperator(String operator_p) {
			operator = operator_p;
		}

		@Override
		public String toString() {
			return operator;
		}
	}

	//If you need to add or delete private member variables, you need to change the function getClone()
	private String queryCondition = "";
	/**
	 * Each counter equals the size of its list and is the next placeholder index; both must move
	 * together or placeholders point at the wrong value.
	 */
	private int dateCount;
	private int integerCount;
	private int stringCount;
	private final List<Date> dateList = new ArrayList<Date>();
	private final List<Integer> integerList = new ArrayList<Integer>();
	private final List<String> stringList = new ArrayList<String>();
	private Class<? extends SystemLog> systemLogType;
	/**
	 * Counts every system log type condition, including those merged in from nested conditions.
	 */
	private int systemLogTypeQueryCount;

	/**
	 * Builds the quoted literal for a system log type test; for LIKE and NOT_LIKE the value is
	 * wrapped in % on both sides, e.g. " like  '%JobLog%' ".
	 */
	private static String getValueStringWithStrOp(StringOperator stringOp, String value) {
		String leftApostrophe = APOSTROPHE;
		String rightApostrophe = APOSTROPHE;
		if (stringOp == StringOperator.LIKE || stringOp == StringOperator.NOT_LIKE) {
			leftApostrophe += LIKE_WILD_CARD;
			rightApostrophe = LIKE_WILD_CARD + rightApostrophe;
		}

		return (stringOp + SPACE + leftApostrophe + value + rightApostrophe + SPACE);
	}

	/**
	 * Add condition used for narrowing the target of logs.<br>
	 * Condition is added to queryCondition of return value.<br>
	 * @param logicOp Logical operator.
	 * @param stringOp String operator.(Use this for narrowing the system log type.)
	 * @param systemLog Type of system log which is meant to be queried.
	 * @return Return this instance.
	 */
	public AuditQueryCondition addCondition(LogicalOperator logicOp, StringOperator stringOp, Class<? extends SystemLog> systemLog) {
		// Non-short-circuit | evaluates every operand, so any null argument raises the same
		// exception.
		if (logicOp == null | stringOp == null | systemLog == null) {
			throw new NullPointerException(ADD_PARAM_NULL_MESSAGE);
		}

		StringOperator realStringOp = stringOp;

		// System log type check when multiple conditions are added
		if (this.systemLogTypeQueryCount == 0) {
			this.systemLogType = systemLog;
		} else if (this.systemLogType != null && !this.systemLogType.equals(systemLog)) {
			this.systemLogType = null;
		}
		this.systemLogTypeQueryCount++;

		// If JobLog, SecurityEventLog, OperationLog, or InputOutputLog is used, StringOperator is
		// handled as wild card operators("like" or "not like").
		if (systemLog.equals(JobLog.class) || systemLog.equals(SecurityEventLog.class) || systemLog.equals(OperationLog.class) || systemLog.equals(InputOutputLog.class)) {
			if (realStringOp.equals(StringOperator.EQUAL)) {
				realStringOp = StringOperator.LIKE;
			} else if (realStringOp.equals(StringOperator.NOT_EQUAL)) {
				realStringOp = StringOperator.NOT_LIKE;
			}
		}

		// The logical operator goes in only between conditions, never before the first one.
		if (queryCondition.length() > 0) {
			queryCondition += (SPACE + logicOp + SPACE);
		}
		queryCondition += " [SystemLogType] " + getValueStringWithStrOp(realStringOp, systemLog.getSimpleName());
		return this;
	}

	/**
	 * Add condition used for narrowing the target of logs.<br>
	 * Condition is added to queryCondition of return value.<br>
	 * @param logicOp Logic operator.
	 * @param auditProperty Audit property to be compared.
	 * @param stringOp String operator.
	 * @param value Value to be compared with the property.(This is type String because only string operators are applicable.)
	 * @return Return this instance.
	 */
	public <T> AuditQueryCondition addCondition(LogicalOperator logicOp, AuditProperty<T, String> auditProperty, StringOperator stringOp, String value) {
		if (logicOp == null | auditProperty == null | stringOp == null | value == null) {
			throw new NullPointerException(ADD_PARAM_NULL_MESSAGE);
		}

		if (queryCondition.length() > 0) {
			queryCondition += (SPACE + logicOp + SPACE);
		}

		queryCondition += " [" + auditProperty.toString() + RIGHT_BRACKET + SPACE;
		queryCondition += stringOp + SPACE;
		// The value itself is not put in the query text; the placeholder index is taken before
		// stringCount is increased, so it equals the value's position in stringList.
		queryCondition += LEFT_BRACKET + STRING_SEQ + COLON + stringCount++ + RIGHT_BRACKET + SPACE;

		String strValue = value;
		// LIKE values get % at both ends so the match is a substring match.
		if (stringOp == StringOperator.LIKE || stringOp == StringOperator.NOT_LIKE) {
			strValue = LIKE_WILD_CARD + strValue + LIKE_WILD_CARD;
		}

		stringList.add(strValue);
		return this;
	}

	/**
	 * Add condition used for narrowing the target of logs.<br>
	 * Condition is added to queryCondition of return value.<br>
	 * @param logicOp Logic operator.
	 * @param auditProperty Audit property to be compared.
	 * @param matchOp Match operator.
	 * @param value Value to be compared with the property.(It is stored as its String form.)
	 * @return Return this instance.
	 */
	public <T> AuditQueryCondition addCondition(LogicalOperator logicOp, AuditProperty<T, String> auditProperty, MatchOperator matchOp, T value) {
		if (logicOp == null | auditProperty == null | matchOp == null | value == null) {
			throw new NullPointerException(ADD_PARAM_NULL_MESSAGE);
		}

		if (queryCondition.length() > 0) {
			queryCondition += (SPACE + logicOp + SPACE);
		}

		queryCondition += " [" + auditProperty.toString() + RIGHT_BRACKET + SPACE;
		queryCondition += matchOp + SPACE;
		queryCondition += LEFT_BRACKET + STRING_SEQ + COLON + stringCount++ + RIGHT_BRACKET + SPACE;

		// The value is stored through toString(), so it is compared as text.
		String strValue = value.toString();
		stringList.add(strValue);
		return this;
	}

	/**
	 * Add condition used for narrowing the target of logs.<br>
	 * Condition is added to queryCondition of return value.<br>
	 * @param logicOp Logical operator.
	 * @param auditProperty Audit property to be compared.
	 * @param operator Relational operator.
	 * @param value Value to be compared with the property.
	 * @return Return this instance.
	 */
	public AuditQueryCondition addCondition(LogicalOperator logicOp, AuditProperty<Integer, Integer> auditProperty,
			RelationalOperator operator, Integer value) {
		if (logicOp == null | auditProperty == null | operator == null | value == null) {
			throw new NullPointerException(ADD_PARAM_NULL_MESSAGE);
		}

		if (queryCondition.length() > 0) {
			queryCondition += (SPACE + logicOp + SPACE);
		}

		queryCondition += " [" + auditProperty.toString() + RIGHT_BRACKET + SPACE;
		queryCondition += operator + SPACE;
		queryCondition += LEFT_BRACKET + INTEGER_SEQ + COLON + integerCount++ + RIGHT_BRACKET + SPACE;

		integerList.add(value);

		return this;
	}

	/**
	 * Add condition used for narrowing the target of logs.<br>
	 * Condition is added to queryCondition of return value.<br>
	 * @param logicOp Logical operator.
	 * @param auditProperty Audit property to be compared.
	 * @param operator Relational operator.
	 * @param date Date to be compared with date of property.
	 * @return Return this instance.
	 */
	public AuditQueryCondition addCondition(LogicalOperator logicOp, AuditProperty<Date, Date> auditProperty, RelationalOperator operator, Date date) {
		if (logicOp == null | auditProperty == null | operator == null | date == null) {
			throw new NullPointerException(ADD_PARAM_NULL_MESSAGE);
		}

		if (queryCondition.length() > 0) {
			queryCondition += (SPACE + logicOp + SPACE);
		}
		queryCondition += " [" + auditProperty.toString() + RIGHT_BRACKET + SPACE;
		queryCondition += operator + SPACE;
		queryCondition += LEFT_BRACKET + DATE_SEQ + COLON + dateCount++ + RIGHT_BRACKET + SPACE;

		dateList.add(date);

		return this;
	}

	/**
	 * Add condition used for narrowing the target of logs.
	 * Condition is added to queryCondition of return value which has AuditQueryCondition as argument.
	 * And AuditQueryCondition is added to AuditQueryCondition's Members.
	 * @param logicOp Logic operator.
	 * @param auditQueryCondition The condition made from five other addCondition methods.
	 * @return Return this instance.
	 */
	public AuditQueryCondition addCondition(LogicalOperator logicOp, AuditQueryCondition auditQueryCondition) {
		if (logicOp == null | auditQueryCondition == null) {
			throw new NullPointerException("addCondition parameters must not be null/empty.");
		}
		// An empty nested condition is ignored and nothing is merged, not even its lists.
		if (auditQueryCondition.toString().length() == 0) {
			return this;
		}
		String logQuery = auditQueryCondition.toString();
		// Placeholders of the nested condition are shifted by this condition's count so they index
		// past the values already held. Renumbering runs from the highest index down so a renamed
		// tag is never renamed again; for example with this.dateCount 2 and nested count 2,
		// [DateSeq:1] becomes [DateSeq:3], then [DateSeq:0] becomes [DateSeq:2].
		if (this.dateCount != 0 && auditQueryCondition.dateCount != 0) {
			for (int i = auditQueryCondition.dateCount - 1; i >= 0; i--) {
				logQuery = logQuery.replaceFirst("\\x5BDateSeq\\x3A" + i + "\\x5D", "[" + DATE_SEQ + ":" + (i + this.dateCount) + "]");
			}
		}
		if (this.integerCount != 0 && auditQueryCondition.integerCount != 0) {
			for (int i = auditQueryCondition.integerCount - 1; i >= 0; i--) {
				logQuery = logQuery.replaceFirst("\\x5BIntegerSeq\\x3A" + i + "\\x5D", "[" + INTEGER_SEQ + ":" + (i + this.integerCount) + "]");
			}
		}
		if (this.stringCount != 0 && auditQueryCondition.stringCount != 0) {
			for (int i = auditQueryCondition.stringCount - 1; i >= 0; i--) {
				logQuery = logQuery.replaceFirst("\\x5BStringSeq\\x3A" + i + "\\x5D", "[" + STRING_SEQ + ":" + (i + this.stringCount) + "]");
			}
		}

		// Both sides are put in parentheses so logicOp binds the two groups as wholes and their
		// inner AND/OR mixes stay separate.
		if (this.queryCondition.length() > 0) {
			this.queryCondition = " ( " + this.queryCondition + " ) " + logicOp + " ( " + logQuery + " ) ";
		} else {
			this.queryCondition = logQuery;
		}

		// The lists are appended in the same order the placeholders were shifted, keeping index
		// and position aligned.
		this.dateList.addAll(auditQueryCondition.getDateList());
		this.dateCount += auditQueryCondition.dateCount;
		this.integerList.addAll(auditQueryCondition.getIntegerList());
		this.integerCount += auditQueryCondition.integerCount;
		this.stringList.addAll(auditQueryCondition.getStringList());
		this.stringCount += auditQueryCondition.stringCount;

		// An instance without its own type conditions, such as a fresh one, takes the nested type;
		// a different or mixed nested type clears it.
		if (auditQueryCondition.systemLogTypeQueryCount > 0) {
			if (this.systemLogTypeQueryCount == 0) {
				this.systemLogType = auditQueryCondition.systemLogType;
			} else if (this.systemLogType != null && !this.systemLogType.equals(auditQueryCondition.systemLogType)) {
				this.systemLogType = null;
			}
		}
		this.systemLogTypeQueryCount += auditQueryCondition.systemLogTypeQueryCount;

		return this;
	}

	/**
	 * Enclose the current condition in parentheses.
	 */
	public AuditQueryCondition wrapCondition() {
		// Wrapping an empty condition yields " (  ) ", which is no longer empty for the merge
		// check.
		this.queryCondition = " ( " + this.queryCondition + " ) ";
		return this;
	}

	@Override
	public String toString() {
		return this.queryCondition;
	}

	/**
	 * Return date list.
	 */
	public List<Date> getDateList() {
		// The live list is returned, so changes by the caller change this condition.
		return dateList;
	}

	/**
	 * Return integer list.
	 */
	public List<Integer> getIntegerList() {
		return integerList;
	}

	/**
	 * Return string list.
	 */
	public List<String> getStringList() {
		return stringList;
	}

	/**
	 * Return system log type.
	 */
	public Class<? extends SystemLog> getSystemLogType() {
		return systemLogType;
	}

	/**
	 * Return system log type query count.
	 */
	public int getSystemLogTypeQueryCount() {
		return systemLogTypeQueryCount;
	}

	/**
	 * Return a copy of this instance.
	 */
	public AuditQueryCondition getClone() {
		AuditQueryCondition clone = new AuditQueryCondition();
		clone.dateCount = this.dateCount;
		clone.integerCount = this.integerCount;
		clone.stringCount = this.stringCount;
		clone.queryCondition = new String(this.queryCondition);

		// Only the four known log classes are copied; any other type leaves the clone's type null.
		if (this.systemLogType != null) {
			if (this.systemLogType.equals(JobLog.class)) {
				clone.systemLogType = JobLog.class;
			} else if (this.systemLogType.equals(OperationLog.class)) {
				clone.systemLogType = OperationLog.class;
			} else if (this.systemLogType.equals(SecurityEventLog.class)) {
				clone.systemLogType = SecurityEventLog.class;
			} else if (this.systemLogType.equals(InputOutputLog.class)) {
				clone.systemLogType = InputOutputLog.class;
			}
		}

		// The lists are copied entry by entry, so the clone's lists can change separately from
		// this one's.
		clone.dateList.addAll(this.dateList);
		clone.integerList.addAll(this.integerList);
		clone.stringList.addAll(this.stringList);
		clone.systemLogTypeQueryCount = this.systemLogTypeQueryCount;
		return clone;
	}
}
