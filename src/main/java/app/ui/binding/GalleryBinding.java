/*
 * Holds a gallery layout's views: the RelativeLayout root, an ImageView and a HackyViewPager, each
 * set once in the constructor and never changed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telvavik.deliveryguru.ui.widget.HackyViewPager;

public final class GalleryBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final HackyViewPager pager;

    /**
     * The first argument is the view that getRoot later returns.
     */
    public GalleryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView, @NonNull HackyViewPager pager) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.pager = pager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
