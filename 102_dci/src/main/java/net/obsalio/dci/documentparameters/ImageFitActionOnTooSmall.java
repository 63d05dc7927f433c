/*
 * Choices of action held by ImageFitReduce's actionOnTooSmall field.
 */
package net.obsalio.dci.documentparameters;

public enum ImageFitActionOnTooSmall {
    IFAOTS_SPLIT,
    IFAOTS_REDUCE_AND_CROP,
    IFAOTS_REDUCE_AND_SPLIT,
    IFAOTS_CROP;
}
