/*
 * An empty event type; posting an instance closes a registered PictureShowActivity.
 */
package io.dcloud.H5A3BA961.application.picshow;

public class ZoomBus {
    public ZoomBus() {
    }
}
