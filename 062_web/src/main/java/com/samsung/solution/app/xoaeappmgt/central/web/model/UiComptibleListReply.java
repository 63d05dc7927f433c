/*
 * Wraps a list of items and a separate count into one reply, and every accessor passes through the
 * Logging aspect. Each accessor builds a JoinPoint from a static descriptor, runs the before
 * advice and does the field access. It then runs the after-returning advice, or the after-throwing
 * advice followed by a rethrow. The count is stored apart from data, and nothing here keeps it
 * equal to the list's size. For example, setting data to a 3-item list leaves count at 0 until
 * setCount is called.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.model;

import com.samsung.solution.app.xoaeappmgt.central.web.aspects.Logging;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class UiComptibleListReply<T> {

	/**
	 * Stays null until setData is called, and until then getData returns null.
	 */
	private List<T> data;
	/**
	 * Defaults to 0 whatever data holds.
	 */
	private int count;

	public UiComptibleListReply() {
		super();
	}

	public List<T> getData() {
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
		try {
			Logging.aspectOf().ajc$before$com_samsung_solution_app_xoaeappmgt_central_web_aspects_Logging$1$1c5b1801(ajc$tjp_0, point);
			// Returns the stored reference itself, so changes made to the returned list show up in
			// this reply.
			List<T> data = this.data;
			Logging.aspectOf().ajc$afterReturning$com_samsung_solution_app_xoaeappmgt_central_web_aspects_Logging$2$1c5b1801(ajc$tjp_0);
			return data;
		} catch (Throwable e) {
			Logging.aspectOf().ajc$afterThrowing$com_samsung_solution_app_xoaeappmgt_central_web_aspects_Logging$3$1c5b1801(e, ajc$tjp_0);
			throw e;
		}
	}

	public void setData(List<T> data) {
		// The list reference is passed as the JoinPoint's only argument for the before advice.
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, data);
		try {
			Logging.aspectOf().ajc$before$com_samsung_solution_app_xoaeappmgt_central_web_aspects_Logging$1$1c5b1801(ajc$tjp_1, point);
			// Keeps the caller's list rather than a copy, and null is stored without a check.
			this.data = data;
			Logging.aspectOf().ajc$afterReturning$com_samsung_solution_app_xoaeappmgt_central_web_aspects_Logging$2$1c5b1801(ajc$tjp_1);
		} catch (Throwable e) {
			Logging.aspectOf().ajc$afterThrowing$com_samsung_solution_app_xoaeappmgt_central_web_aspects_Logging$3$1c5b1801(e, ajc$tjp_1);
			// The original throwable is rethrown unchanged after the after-throwing advice has
			// run.
			throw e;
		}
	}

	public int getCount() {
		JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
		try {
			Logging.aspectOf().ajc$before$com_samsung_solution_app_xoaeappmgt_central_web_aspects_Logging$1$1c5b1801(ajc$tjp_2, point);
			int count = this.count;
			Logging.aspectOf().ajc$afterReturning$com_samsung_solution_app_xoaeappmgt_central_web_aspects_Logging$2$1c5b1801(ajc$tjp_2);
			return count;
		} catch (Throwable e) {
			Logging.aspectOf().ajc$afterThrowing$com_samsung_solution_app_xoaeappmgt_central_web_aspects_Logging$3$1c5b1801(e, ajc$tjp_2);
			throw e;
		}
	}

	public void setCount(int count) {
		// The int is boxed so it can be carried as the JoinPoint's argument.
		JoinPoint point = Factory.makeJP(ajc$tjp_3, (Object) this, (Object) this, Conversions.intObject(count));
		try {
			Logging.aspectOf().ajc$before$com_samsung_solution_app_xoaeappmgt_central_web_aspects_Logging$1$1c5b1801(ajc$tjp_3, point);
			// Any int, including a negative one, is stored as given.
			this.count = count;
			Logging.aspectOf().ajc$afterReturning$com_samsung_solution_app_xoaeappmgt_central_web_aspects_Logging$2$1c5b1801(ajc$tjp_3);
		} catch (Throwable e) {
			Logging.aspectOf().ajc$afterThrowing$com_samsung_solution_app_xoaeappmgt_central_web_aspects_Logging$3$1c5b1801(e, ajc$tjp_3);
			throw e;
		}
	}
	/**
	 * The descriptors tjp_0 to tjp_3 match getData, setData, getCount and setCount in that order.
	 */
	private static final org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0;
	private static final org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_1;
	private static final org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_2;
	private static final org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_3;
	// Join point descriptions handed to the Logging aspect
	static {
		try {
			Factory factory = new Factory("UiComptibleListReply.java", Class.forName("com.samsung.solution.app.xoaeappmgt.central.web.model.UiComptibleListReply"));
			// The signature records the raw java.util.List type, because the type argument T is
			// erased.
			ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getData", "com.samsung.solution.app.xoaeappmgt.central.web.model.UiComptibleListReply", "", "", "", "java.util.List"), 10);
			ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setData", "com.samsung.solution.app.xoaeappmgt.central.web.model.UiComptibleListReply", "java.util.List:", "data:", "", "void"), 14);
			ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCount", "com.samsung.solution.app.xoaeappmgt.central.web.model.UiComptibleListReply", "", "", "", "int"), 18);
			ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setCount", "com.samsung.solution.app.xoaeappmgt.central.web.model.UiComptibleListReply", "int:", "count:", "", "void"), 22);
		} catch (Throwable thrown) {
			// This throw ends the path so the final descriptor fields stay definitely assigned,
			// while rethrow$ passes on a checked ClassNotFoundException from Class.forName.
			throw rethrow$(thrown);
		}
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException rethrow$(Throwable thrown) throws E {
		// The erased cast lets any throwable, checked or not, leave without being wrapped or
		// declared.
		throw (E) thrown;
	}

}
