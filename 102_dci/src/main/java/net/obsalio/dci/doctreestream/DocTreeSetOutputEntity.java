package net.obsalio.dci.doctreestream;

/**
 * Child entity of a set source, either a set or a sheet source.
 */
public interface DocTreeSetOutputEntity extends DocTreeSegmentSource {
}
