/*
 * Lists the four media asymmetry kinds: none, side, rotational and full.
 */
package net.obsalio.mfptypes.media;

public enum MediaAsymmetry
{
    MA_NONE,
    MA_SIDE,
    MA_ROTATIONAL,
    MA_FULL;

}
