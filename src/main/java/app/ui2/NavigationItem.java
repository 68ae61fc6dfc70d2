package app.ui2;

public final class NavigationItem {
   public final int itemId;
   public final int titleRes;
   public final int iconRes;

   /**
    * Argument order is icon, title, id, which differs from the order the fields are declared in.
    */
   public NavigationItem(int iconRes, int titleRes, int id) {
      this.titleRes = titleRes;
      this.iconRes = iconRes;
      this.itemId = id;
   }
}
