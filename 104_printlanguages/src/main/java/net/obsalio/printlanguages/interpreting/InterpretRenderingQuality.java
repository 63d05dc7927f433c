package net.obsalio.printlanguages.interpreting;

/**
 * Provides the different allowed rendering qualities.
 *
 */
public enum InterpretRenderingQuality 
{
  /**
   * Draft
   */
  IRQ_DRAFT,
  /**
   * Normal
   */
  IRQ_NORMAL,
  /**
   * High
   */
  IRQ_HIGH }
