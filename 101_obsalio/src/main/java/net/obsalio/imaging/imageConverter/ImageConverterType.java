/*
 * Four converter kinds that getImageConverterType can report.
 */
package net.obsalio.imaging.imageConverter;

public enum ImageConverterType
{
    IMAGE_CONVERTER_HW_ACCELERATED,
    IMAGE_CONVERTER_SW_NATIVE,
    IMAGE_CONVERTER_SW_FONTRENDERER,
    IMAGE_CONVERTER_SW_JAVA,
}
