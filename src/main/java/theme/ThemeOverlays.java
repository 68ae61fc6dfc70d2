package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

/** Themes the given {@link Context} with the theme overlay from its attributes, if any. */
public abstract class ThemeOverlays {

  public static final int[] themeAttrs = {android.R.attr.theme, 2130904412};
  public static final int[] styleAttrs = {2130903996};

  public static Context wrapWithTheme(
    Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    // Only index 0 is read from this style lookup; 0 means no overlay was set.
    TypedArray ta = context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
    int themeResId = ta.getResourceId(0, 0 /** default */);
    ta.recycle();

    // Skips wrapping when the context already carries this same theme, so nested views don't stack
    // identical wrappers.
    boolean wrapped = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == themeResId;
    if (themeResId != 0 && !wrapped) {
      // If we're already wrapped with the same theme, we don't need to wrap again.
      ContextThemeWrapper wrappedContext = new ContextThemeWrapper(context, themeResId);
      ta = context.obtainStyledAttributes(attrs, themeAttrs);
      // Index 0 is the platform theme attribute, index 1 the second entry of themeAttrs.
      int uiAppearance = ta.getResourceId(0, 0 /** default */);
      int materialTheme = ta.getResourceId(1, 0 /** default */);
      ta.recycle();
      int theme = 0;
      // The platform theme wins; the second attribute is used only when the first is absent.
      if (uiAppearance != 0) {
        theme = uiAppearance;
      } else if (materialTheme != 0) {
        theme = materialTheme;
      }
      if (theme != 0) {
        // Forced, so the view's own theme attributes override values from the overlay.
        wrappedContext.getTheme().applyStyle(theme, true /** force */);
      }
      return wrappedContext;
    }
    return context;
  }
}
