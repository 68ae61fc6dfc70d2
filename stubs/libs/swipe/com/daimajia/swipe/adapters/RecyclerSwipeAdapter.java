// Stand-in for the RecyclerView adapter of the daimajia swipe library: the served 1.2.0 is built on the old support library's RecyclerView, which this AndroidX app can't take. Called members only.
package com.daimajia.swipe.adapters;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Empty here; the library's class also manages which rows are open.
 */
public abstract class RecyclerSwipeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
