package app.ui2;

public final class NavigationItem {
   public final int itemId;
   public final int titleRes;
   public final int iconRes;

   /**
    * Argument order is title, icon, id, which differs from the order the fields are declared in.
    */
   public NavigationItem(int titleRes, int iconRes, int id) {
      this.titleRes = titleRes;
      this.iconRes = iconRes;
      this.itemId = id;
   }
}
