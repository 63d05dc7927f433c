/*
 * Capability of the corner-staple finishing, holding the CornerStapleCornerCapability that applies
 * to the staple field of DocTreeSetCornerStapleFinishing.
 */
package net.obsalio.dci.doctreestream;

import net.obsalio.mfptypes.CornerStapleCornerCapability;

/**
 * Capabilities of the {@link DocTreeSetCornerStapleFinishing} operation.
 *
 * @exclude
 */
public final class DocTreeSetCornerStapleFinishingCapability extends DocTreeSetFinishingCapabilityBase {
  /**
   * Capabilities of {@link DocTreeSetCornerStapleFinishing#staple}
   */
  public final CornerStapleCornerCapability stapleCapabilities;

  public DocTreeSetCornerStapleFinishingCapability(CornerStapleCornerCapability stapleCapabilities_p) {
    // A null capability is rejected only when assertions are enabled; otherwise it is stored as
    // is.
    assert stapleCapabilities_p != null:
      "stapleCapabilities is not optional";
    stapleCapabilities = stapleCapabilities_p;
  }

  private static final long serialVersionUID = -4988915949697064020L;
}
