/*
 * Wraps a list together with a ListSource, handing the base wrapper a DispatchLambda built from
 * that same source.
 */
package app.collections2;

import app.data.ListSource;
import app.lambda.DispatchLambda;

import java.util.List;

public final class ObservableList extends ListWrapper {
   public final ListSource source;

   public ObservableList(List items, ListSource source) {
      super(items, new DispatchLambda(2, source));
      this.source = source;
   }
}
