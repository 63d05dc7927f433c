/*
 * Holds a single uploaded multipart file and exposes it as the property filedata through one
 * setter and one getter. Both accessors follow the same logging pattern: they build a join point,
 * call the Logging aspect's before advice, touch the field, and then call after-returning advice,
 * or call after-throwing advice and rethrow. The static initializer prepares the two join-point
 * descriptors that these calls share.
 */
package com.samsung.solution.app.xoahappmgt.central.web.fileupload;

import com.samsung.solution.app.xoahappmgt.central.web.aspects.Logging;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.springframework.web.multipart.MultipartFile;

public class FileuploadBean
{
  /**
   * The capitalised field name does not affect the property name, which comes from the accessors
   * as filedata; nothing checks for null, so a null file is stored and returned as is.
   */
  private MultipartFile Filedata;
  
  /**
   * The incoming file is the join point's only argument, so before advice sees it before it is
   * stored.
   */
  public void setFiledata(MultipartFile filedata) {JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, filedata);
    try {Logging.aspectOf().ajc$before$com_samsung_solution_app_xoahappmgt_central_web_aspects_Logging$1$1c5b1801(ajc$tjp_0, point);
      this.Filedata = filedata; Logging.aspectOf().ajc$afterReturning$com_samsung_solution_app_xoahappmgt_central_web_aspects_Logging$2$1c5b1801(ajc$tjp_0); return;
    } catch (Throwable e) {Logging.aspectOf().ajc$afterThrowing$com_samsung_solution_app_xoahappmgt_central_web_aspects_Logging$3$1c5b1801(e, ajc$tjp_0); throw e;}
  }
  
  public MultipartFile getFiledata()
  {JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
    // The file is read into a local so that after-returning advice runs before the value is
    // returned.
    try {Logging.aspectOf().ajc$before$com_samsung_solution_app_xoahappmgt_central_web_aspects_Logging$1$1c5b1801(ajc$tjp_1, point); MultipartFile file = this.Filedata; Logging.aspectOf().ajc$afterReturning$com_samsung_solution_app_xoahappmgt_central_web_aspects_Logging$2$1c5b1801(ajc$tjp_1); return file;
    } catch (Throwable e) {Logging.aspectOf().ajc$afterThrowing$com_samsung_solution_app_xoahappmgt_central_web_aspects_Logging$3$1c5b1801(e, ajc$tjp_1); throw e;}
  }
  
  /**
   * Descriptor 0 belongs to setFiledata and descriptor 1 to getFiledata, the reverse of the
   * declaration order in Error.
   */
  private static final JoinPoint.StaticPart ajc$tjp_0;
  private static final JoinPoint.StaticPart ajc$tjp_1;
  
  static {try {Factory localFactory = new Factory("FileuploadBean.java", Class.forName("com.samsung.solution.app.xoahappmgt.central.web.fileupload.FileuploadBean"));ajc$tjp_0 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "setFiledata", "com.samsung.solution.app.xoahappmgt.central.web.fileupload.FileuploadBean", "org.springframework.web.multipart.MultipartFile:", "filedata:", "", "void"), 13);ajc$tjp_1 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "getFiledata", "com.samsung.solution.app.xoahappmgt.central.web.fileupload.FileuploadBean", "", "", "", "org.springframework.web.multipart.MultipartFile"), 20);
    } catch (Throwable undeclared$) {throw rethrow$(undeclared$);}
  }
  
  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {throw (T) thrown;}
}
