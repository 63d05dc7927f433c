/*
 * Six plain constants naming kinds of log, with no attached data.
 */
package net.obsalio.audit.logging;

public enum LogKind {
    JOB_LOG, IMAGE_LOG, PRINT_IMAGE_LOG, SCAN_IMAGE_LOG, FAXTX_IMAGE_LOG, COPY_IMAGE_LOG
}
