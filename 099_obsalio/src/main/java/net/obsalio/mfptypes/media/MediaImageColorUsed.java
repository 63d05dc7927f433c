package net.obsalio.mfptypes.media;

/** Indicator to identify if the media is compatible with a specific image content. */
public enum MediaImageColorUsed {
    MICU_MONOCHROME_BLACK,
    MICU_COLOR,
    MICU_BOTH,
}
