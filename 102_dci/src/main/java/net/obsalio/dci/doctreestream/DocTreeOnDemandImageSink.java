package net.obsalio.dci.doctreestream;

/**
 * Sink for an Image that is supplied on demand, see {@link DocTreeOnDemandImageSource}.
 */
public interface DocTreeOnDemandImageSink extends DocTreeSegmentSink {
}
