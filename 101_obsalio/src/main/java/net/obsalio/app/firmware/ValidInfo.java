/*
 * Bundles an image's type, version, model and updatability verdict for validation.
 */
package net.obsalio.app.firmware;

public interface ValidInfo {

   FWImageType getFWImageType();

   FWVersion getFWVersion();

   String getFWModel();

   FWUpdatable getFWUpdatable();
}
