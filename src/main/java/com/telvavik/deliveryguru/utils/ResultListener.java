/*
 * Callback interface with one method that receives a BannerOverlay.
 */
package com.telvavik.deliveryguru.utils;

public interface ResultListener {
    void onResult(BannerOverlay bannerOverlay);
}
