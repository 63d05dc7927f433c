package net.obsalio.dci.doctreestream;

import net.obsalio.mfptypes.CornerStapleCorner;

/**
 * Finishing operation, see {@link DocTreeSetCornerStapleFinishingCapability}.
 *
 * @exclude
 */
public final class DocTreeSetCornerStapleFinishing extends DocTreeSetFinishing {
  /**
   * The staple corner to be used.
   *
   * @requires_capability {@link DocTreeSetCornerStapleFinishingCapability#stapleCapabilities}
   */
  public final CornerStapleCorner staple;

  /**
   * A corner is required. A null is caught only when assertions are enabled.
   */
  public DocTreeSetCornerStapleFinishing(CornerStapleCorner staple_p) {
    assert staple_p != null:
      "staple is not optional";
    staple = staple_p;
  }

  private static final long serialVersionUID = 3410578684457260484L;
}
