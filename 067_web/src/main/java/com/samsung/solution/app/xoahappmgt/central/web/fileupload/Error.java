/*
 * A data holder for an error, carrying a code and a message, that JAXB maps to an <error> XML
 * element. Each of its four accessors reads or writes its field between calls into the Logging
 * aspect: before advice on entry, after-returning advice on normal exit, and after-throwing advice
 * when anything is thrown. The static initializer builds one shared join-point descriptor per
 * accessor, and it runs before any accessor can be used.
 */
package com.samsung.solution.app.xoahappmgt.central.web.fileupload;

import com.samsung.solution.app.xoahappmgt.central.web.aspects.Logging;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Field access means JAXB reads and writes the two fields directly, so marshalling and
 * unmarshalling never pass through the logging accessors; propOrder puts code before message in
 * the output.
 */
@XmlRootElement(name="error")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={"code", "message"})
public class Error
{
  // required=true marks the element as mandatory in the schema JAXB derives from this class.
  @XmlElement(required=true)
  protected String code;
  @XmlElement(required=true)
  protected String message;
  
  public String getCode()
  {
    // Both this and target are this object and there are no arguments; the join point is built
    // outside the try so the before advice can receive it.
    JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
    try
    {
      Logging.aspectOf().ajc$before$com_samsung_solution_app_xoahappmgt_central_web_aspects_Logging$1$1c5b1801(ajc$tjp_0, point);
      String code = this.code;
      // Only the static part is passed here, so after-returning advice never sees the value being
      // returned.
      Logging.aspectOf().ajc$afterReturning$com_samsung_solution_app_xoahappmgt_central_web_aspects_Logging$2$1c5b1801(ajc$tjp_0);
      return code;
    }
    catch (Throwable e)
    {
      Logging.aspectOf().ajc$afterThrowing$com_samsung_solution_app_xoahappmgt_central_web_aspects_Logging$3$1c5b1801(e, ajc$tjp_0);
      // The try body throws no checked exceptions, so Java's precise rethrow lets the caught
      // Throwable be rethrown without a throws clause.
      throw e;
    }
  }
  
  public void setCode(String value)
  {
    // The new value is the join point's single argument, so before advice can see it before the
    // field changes.
    JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, value);
    try
    {
      Logging.aspectOf().ajc$before$com_samsung_solution_app_xoahappmgt_central_web_aspects_Logging$1$1c5b1801(ajc$tjp_1, point);
      this.code = value;
      Logging.aspectOf().ajc$afterReturning$com_samsung_solution_app_xoahappmgt_central_web_aspects_Logging$2$1c5b1801(ajc$tjp_1);
      return;
    }
    catch (Throwable e)
    {
      // A failure is logged and then rethrown unchanged, so callers see the same exception they
      // would without logging.
      Logging.aspectOf().ajc$afterThrowing$com_samsung_solution_app_xoahappmgt_central_web_aspects_Logging$3$1c5b1801(e, ajc$tjp_1);
      throw e;
    }
  }
  
  public String getMessage()
  {
    JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
    try
    {
      Logging.aspectOf().ajc$before$com_samsung_solution_app_xoahappmgt_central_web_aspects_Logging$1$1c5b1801(ajc$tjp_2, point);
      String message = this.message;
      Logging.aspectOf().ajc$afterReturning$com_samsung_solution_app_xoahappmgt_central_web_aspects_Logging$2$1c5b1801(ajc$tjp_2);
      return message;
    }
    catch (Throwable e)
    {
      Logging.aspectOf().ajc$afterThrowing$com_samsung_solution_app_xoahappmgt_central_web_aspects_Logging$3$1c5b1801(e, ajc$tjp_2);
      throw e;
    }
  }
  
  public void setMessage(String value)
  {
    JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this, value);
    try
    {
      Logging.aspectOf().ajc$before$com_samsung_solution_app_xoahappmgt_central_web_aspects_Logging$1$1c5b1801(ajc$tjp_3, point);
      this.message = value;
      Logging.aspectOf().ajc$afterReturning$com_samsung_solution_app_xoahappmgt_central_web_aspects_Logging$2$1c5b1801(ajc$tjp_3);
      return;
    }
    catch (Throwable e)
    {
      Logging.aspectOf().ajc$afterThrowing$com_samsung_solution_app_xoahappmgt_central_web_aspects_Logging$3$1c5b1801(e, ajc$tjp_3);
      throw e;
    }
  }
  
  // Each descriptor belongs to one accessor: 0 getCode, 1 setCode, 2 getMessage, 3 setMessage;
  // each method must pass its own one.
  private static final JoinPoint.StaticPart ajc$tjp_0;
  private static final JoinPoint.StaticPart ajc$tjp_1;
  private static final JoinPoint.StaticPart ajc$tjp_2;
  private static final JoinPoint.StaticPart ajc$tjp_3;
  
  static
  {
    try
    {
      // Each descriptor records a method-execution signature; parameter types and names are
      // colon-terminated lists, for example "java.lang.String:" and "value:" for the setters.
      Factory localFactory = new Factory("Error.java", Class.forName("com.samsung.solution.app.xoahappmgt.central.web.fileupload.Error"));ajc$tjp_0 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "getCode", "com.samsung.solution.app.xoahappmgt.central.web.fileupload.Error", "", "", "", "java.lang.String"), 59);ajc$tjp_1 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "setCode", "com.samsung.solution.app.xoahappmgt.central.web.fileupload.Error", "java.lang.String:", "value:", "", "void"), 71);ajc$tjp_2 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "getMessage", "com.samsung.solution.app.xoahappmgt.central.web.fileupload.Error", "", "", "", "java.lang.String"), 83);ajc$tjp_3 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "setMessage", "com.samsung.solution.app.xoahappmgt.central.web.fileupload.Error", "java.lang.String:", "value:", "", "void"), 95);
    }
    catch (Throwable undeclared$)
    {
      // If Class.forName fails, its checked exception escapes through rethrow$, and the JVM then
      // fails class initialization, so no accessor can run.
      throw rethrow$(undeclared$);
    }
  }
  
  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
  {
    // The cast to T is unchecked and erased, so the original throwable leaves unchanged; the
    // RuntimeException return type only lets callers write throw.
    throw (T) thrown;
  }
}
