/*
 * Turns a PaperSize into its media size so Commons Collections utilities that take a Transformer
 * can use it; INSTANCE holds no state and can be reused.
 */
package com.samsung.solution.app.devicemgt.central.localapi.reportmgt;

import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.PaperSize;

import org.apache.commons.collections.Transformer;

/**
 * Transforms a PaperSize into its media size.
 */
public final class Paper2MediaSizeTransformer implements Transformer 
{
  /**
   * Static instance
   */
  public static final Paper2MediaSizeTransformer INSTANCE = 
      new Paper2MediaSizeTransformer();
    
  @Override
  public Object transform(Object input) 
  {
    // Input that is not a PaperSize throws ClassCastException. A null input passes the cast, then
    // throws NullPointerException on the next line.
    PaperSize paperSize = (PaperSize) input;
    return paperSize.getPaperSizeMediaSize();       
  }
  
}
