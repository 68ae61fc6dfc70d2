package app.tags;

import app.ui.base.EventSource;
import moxy.MvpView;

import java.util.ArrayList;

/**
 * Each method has a matching forwarding method in CompositeCacheOperations that sends it to every
 * view.
 */
public interface CheckoutView extends MvpView, EventSource {
   void replaceItems(final ArrayList items);

   void appendItems(final ArrayList items);

   void setTimestamp(final long timestamp);

   void setDuration(final long duration);

   void setPriority(final int priority);

   void cancelPending();
}
