/*
 * Holds a task's progress count, total and message, and sends every accessor call through the
 * Logging aspect. Each getter and setter builds a JoinPoint from its own static descriptor and
 * calls the aspect's before advice. It then does its single field read or write and calls the
 * after-returning advice; if anything fails, it calls the after-throwing advice and rethrows. The
 * six descriptors are created once in the static initializer, so they exist before any accessor
 * can run. Nothing here relates progress to total, so callers set each one themselves.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.model;

import com.samsung.solution.app.xoaeappmgt.central.web.aspects.Logging;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class TaskProgressData {
	public TaskProgressData() {
	}

	/**
	 * These three fields are public, so code that reads or writes them directly runs none of the
	 * logging advice that the accessors add.
	 */
	public int progress;
	public int total;
	public String message;


	public int getProgress() {
		// The JoinPoint names this as both the executing object and the target, and carries no
		// arguments for the before advice.
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
		try {
			// The before advice receives both the static descriptor and the full JoinPoint, while
			// the two after advices below receive only the descriptor.
			Logging.aspectOf().ajc$before$com_samsung_solution_app_xoaeappmgt_central_web_aspects_Logging$1$1c5b1801(ajc$tjp_0, point);
			int progress = this.progress;
			// The field is copied to a local first so the after-returning advice can run before
			// the return; that advice is not given the value.
			Logging.aspectOf().ajc$afterReturning$com_samsung_solution_app_xoaeappmgt_central_web_aspects_Logging$2$1c5b1801(ajc$tjp_0);
			return progress;
		} catch (Throwable e) {
			Logging.aspectOf().ajc$afterThrowing$com_samsung_solution_app_xoaeappmgt_central_web_aspects_Logging$3$1c5b1801(e, ajc$tjp_0);
			// Any throwable from the try block, including one raised by the before advice, reaches
			// the after-throwing advice and is then rethrown unchanged, so callers see the
			// original exception.
			throw e;
		}
	}

	public void setProgress(int progress) {
		// The int argument is boxed so it can sit in the JoinPoint's argument list for the before
		// advice.
		JoinPoint point = Factory.makeJP(ajc$tjp_1, (Object) this, (Object) this, Conversions.intObject(progress));
		try {
			Logging.aspectOf().ajc$before$com_samsung_solution_app_xoaeappmgt_central_web_aspects_Logging$1$1c5b1801(ajc$tjp_1, point);
			// There is no range check, so a negative value or one above total is stored as given.
			this.progress = progress;
			Logging.aspectOf().ajc$afterReturning$com_samsung_solution_app_xoaeappmgt_central_web_aspects_Logging$2$1c5b1801(ajc$tjp_1);
		} catch (Throwable e) {
			Logging.aspectOf().ajc$afterThrowing$com_samsung_solution_app_xoaeappmgt_central_web_aspects_Logging$3$1c5b1801(e, ajc$tjp_1);
			throw e;
		}
	}

	public int getTotal() {
		JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
		try {
			Logging.aspectOf().ajc$before$com_samsung_solution_app_xoaeappmgt_central_web_aspects_Logging$1$1c5b1801(ajc$tjp_2, point);
			int total = this.total;
			Logging.aspectOf().ajc$afterReturning$com_samsung_solution_app_xoaeappmgt_central_web_aspects_Logging$2$1c5b1801(ajc$tjp_2);
			return total;
		} catch (Throwable e) {
			Logging.aspectOf().ajc$afterThrowing$com_samsung_solution_app_xoaeappmgt_central_web_aspects_Logging$3$1c5b1801(e, ajc$tjp_2);
			throw e;
		}
	}

	public void setTotal(int total) {
		JoinPoint point = Factory.makeJP(ajc$tjp_3, (Object) this, (Object) this, Conversions.intObject(total));
		try {
			Logging.aspectOf().ajc$before$com_samsung_solution_app_xoaeappmgt_central_web_aspects_Logging$1$1c5b1801(ajc$tjp_3, point);
			// Zero and negative totals are stored as given.
			this.total = total;
			Logging.aspectOf().ajc$afterReturning$com_samsung_solution_app_xoaeappmgt_central_web_aspects_Logging$2$1c5b1801(ajc$tjp_3);
		} catch (Throwable e) {
			Logging.aspectOf().ajc$afterThrowing$com_samsung_solution_app_xoaeappmgt_central_web_aspects_Logging$3$1c5b1801(e, ajc$tjp_3);
			throw e;
		}
	}

	public String getMessage() {
		JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this);
		try {
			Logging.aspectOf().ajc$before$com_samsung_solution_app_xoaeappmgt_central_web_aspects_Logging$1$1c5b1801(ajc$tjp_4, point);
			String message = this.message;
			Logging.aspectOf().ajc$afterReturning$com_samsung_solution_app_xoaeappmgt_central_web_aspects_Logging$2$1c5b1801(ajc$tjp_4);
			return message;
		} catch (Throwable e) {
			Logging.aspectOf().ajc$afterThrowing$com_samsung_solution_app_xoaeappmgt_central_web_aspects_Logging$3$1c5b1801(e, ajc$tjp_4);
			throw e;
		}
	}

	public void setMessage(String message) {
		// The message goes into the JoinPoint's arguments, and this setter has no null check.
		JoinPoint point = Factory.makeJP(ajc$tjp_5, this, this, message);
		try {
			Logging.aspectOf().ajc$before$com_samsung_solution_app_xoaeappmgt_central_web_aspects_Logging$1$1c5b1801(ajc$tjp_5, point);
			this.message = message;
			Logging.aspectOf().ajc$afterReturning$com_samsung_solution_app_xoaeappmgt_central_web_aspects_Logging$2$1c5b1801(ajc$tjp_5);
		} catch (Throwable e) {
			Logging.aspectOf().ajc$afterThrowing$com_samsung_solution_app_xoaeappmgt_central_web_aspects_Logging$3$1c5b1801(e, ajc$tjp_5);
			throw e;
		}
	}
	/**
	 * The descriptors tjp_0 to tjp_5 match getProgress, setProgress, getTotal, setTotal,
	 * getMessage and setMessage in that order, and each accessor must pass its own one.
	 */
	private static final org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0;
	private static final org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_1;
	private static final org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_2;
	private static final org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_3;
	private static final org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_4;
	private static final org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_5;
	// Join point descriptions handed to the Logging aspect
	static {
		try {
			// Class.forName can throw the checked ClassNotFoundException, which the catch below
			// passes on through rethrow$.
			Factory factory = new Factory("TaskProgressData.java", Class.forName("com.samsung.solution.app.xoaeappmgt.central.web.model.TaskProgressData"));
			// Each descriptor records the method-execution kind plus the method's name, declaring
			// type, parameter types and names, and return type.
			ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getProgress", "com.samsung.solution.app.xoaeappmgt.central.web.model.TaskProgressData", "", "", "", "int"), 43);
			ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setProgress", "com.samsung.solution.app.xoaeappmgt.central.web.model.TaskProgressData", "int:", "progress:", "", "void"), 52);
			ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTotal", "com.samsung.solution.app.xoaeappmgt.central.web.model.TaskProgressData", "", "", "", "int"), 61);
			ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setTotal", "com.samsung.solution.app.xoaeappmgt.central.web.model.TaskProgressData", "int:", "total:", "", "void"), 70);
			ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getMessage", "com.samsung.solution.app.xoaeappmgt.central.web.model.TaskProgressData", "", "", "", "java.lang.String"), 79);
			ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setMessage", "com.samsung.solution.app.xoaeappmgt.central.web.model.TaskProgressData", "java.lang.String:", "message:", "", "void"), 88);
		} catch (Throwable thrown) {
			// rethrow$ never returns normally, and writing throw makes this path end abruptly,
			// which the final descriptor fields need for definite assignment.
			throw rethrow$(thrown);
		}
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException rethrow$(Throwable thrown) throws E {
		// The cast to E is erased, so the throwable is thrown as it is, checked or not, without
		// being wrapped.
		throw (E) thrown;
	}

}
