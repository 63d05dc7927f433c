package net.obsalio.ext.types;

/**
 * Represents the different value for the media path type, i.e. the paper tray specification.
 *
 */
public enum PaperTypeEnum
{
    /**
     * The declaration order sets ordinal() and compareTo(); reordering changes any stored
     * ordinals.
     */
    Small, Large
}
