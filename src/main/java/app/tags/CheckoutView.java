/*
 * Declares view callbacks for showing, selecting, disabling and counting tags, and for confirming
 * a selection by id list.
 */
package app.tags;

import app.ui.base.EventSource;
import moxy.MvpView;

import java.util.ArrayList;

public interface CheckoutView extends MvpView, EventSource {
   void showTags(final ArrayList<TagItem> tags);

   void onSelectionConfirmed(final ArrayList<Long> ids);

   void selectTag(final long tagId);

   void disableTag(final long tagId);

   void showTagCount(final int numTagsSelected);

   void clearTagSelection();
}
