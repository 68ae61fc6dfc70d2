/*
 * Relays view calls to every attached view through Moxy's view-state layer. Each method builds a
 * command object and passes it to eventBus.beforeApply. It then forwards the same arguments to
 * each view in views, and calls afterApply last. The number given to each command's constructor
 * varies by method, and every method follows the same order. With views null or empty, the command
 * still goes through beforeApply, but no view is called and afterApply is skipped.
 */
package app.tags;

import app.cart.list.IntNotification;
import app.cart.list.ListNotification;
import app.cart.menu.TimestampAction;
import app.menu.EventDispatch;
import moxy.viewstate.ViewCommands;
import moxy.viewstate.MvpViewState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * The views are cast to CheckoutView to call replaceItems, appendItems, setTimestamp, setDuration,
 * setPriority and cancelPending.
 */
public final class CompositeCacheOperations extends MvpViewState implements CheckoutView {
   @Override
   public final void replaceItems(final ArrayList items) {
      final ListNotification command = new ListNotification(9, items);
      final ViewCommands eventBus = this.eventBus;
      // beforeApply runs before the views check, so the command reaches eventBus even with no
      // views attached.
      eventBus.beforeApply(command);
      final Set views = this.views;
      if (views != null) {
         if (!views.isEmpty()) {
            // Views are called in the iteration order of the set.
            final Iterator iterator = views.iterator();

            while(iterator.hasNext()) {
               final CheckoutView view = (CheckoutView)iterator.next();
               view.replaceItems(items);
            }

            // afterApply runs only after all views got the call; calling getClass on its result
            // throws NullPointerException if it returns null.
            eventBus.afterApply((Object)command).getClass();
         }
      }

   }

   @Override
   public final void appendItems(final ArrayList items) {
      final ListNotification command = new ListNotification(10, items);
      final ViewCommands eventBus = this.eventBus;
      eventBus.beforeApply(command);
      final Set views = this.views;
      if (views != null) {
         if (!views.isEmpty()) {
            final Iterator iterator = views.iterator();

            while(iterator.hasNext()) {
               final CheckoutView view = (CheckoutView)iterator.next();
               view.appendItems(items);
            }

            eventBus.afterApply((Object)command).getClass();
         }
      }

   }

   @Override
   public final void setTimestamp(final long timestamp) {
      // Timestamp and duration commands share TimestampAction and differ only in the second
      // constructor argument, 2 or 3.
      final TimestampAction command = new TimestampAction(timestamp, 2);
      final ViewCommands eventBus = this.eventBus;
      eventBus.beforeApply(command);
      final Set views = this.views;
      if (views != null) {
         if (!views.isEmpty()) {
            final Iterator iterator = views.iterator();

            while(iterator.hasNext()) {
               final CheckoutView view = (CheckoutView)iterator.next();
               view.setTimestamp(timestamp);
            }

            eventBus.afterApply((Object)command).getClass();
         }
      }

   }

   @Override
   public final void setDuration(final long duration) {
      final TimestampAction command = new TimestampAction(duration, 3);
      final ViewCommands eventBus = this.eventBus;
      eventBus.beforeApply(command);
      final Set views = this.views;
      if (views != null) {
         if (!views.isEmpty()) {
            final Iterator iterator = views.iterator();

            while(iterator.hasNext()) {
               final CheckoutView view = (CheckoutView)iterator.next();
               view.setDuration(duration);
            }

            eventBus.afterApply((Object)command).getClass();
         }
      }

   }

   @Override
   public final void setPriority(final int priority) {
      // The priority value is passed to the command first and then forwarded unchanged to every
      // view.
      final IntNotification command = new IntNotification(priority, 2);
      final ViewCommands eventBus = this.eventBus;
      eventBus.beforeApply(command);
      final Set views = this.views;
      if (views != null) {
         if (!views.isEmpty()) {
            final Iterator iterator = views.iterator();

            while(iterator.hasNext()) {
               final CheckoutView view = (CheckoutView)iterator.next();
               view.setPriority(priority);
            }

            eventBus.afterApply((Object)command).getClass();
         }
      }

   }

   @Override
   public final void cancelPending() {
      // cancelPending forwards no arguments; its command carries only the number 25.
      final EventDispatch command = new EventDispatch(25);
      final ViewCommands eventBus = this.eventBus;
      eventBus.beforeApply(command);
      final Set views = this.views;
      if (views != null) {
         if (!views.isEmpty()) {
            final Iterator iterator = views.iterator();

            while(iterator.hasNext()) {
               final CheckoutView view = (CheckoutView)iterator.next();
               view.cancelPending();
            }

            eventBus.afterApply((Object)command).getClass();
         }
      }

   }
}
