package net.obsalio.dci.doctreestream;

/**
 *
 * Common base interface of image output entities such as {@link DocTreeImageSource_01} and
 * {@link DocTreeOnDemandImageSource}.
 *
 * @exclude
 */
public interface DocTreeImageOutputEntity extends DocTreeSegmentSource {
}
