// Stand-in for PhotoView's OnPhotoTapListener (com.github.chrisbanes.photoview): x and y are 0..1 within the photo.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
