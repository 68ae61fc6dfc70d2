/*
 * Animatable Property that fades the direct children of a ViewGroup together. set stores the Float
 * under the tag_children_alpha view tag and applies it to each child, while get reads that tag
 * back and defaults to 1.0 when nothing is stored, so a first animation starts from fully opaque.
 */
package app.animation;

import android.util.Property;
import android.view.ViewGroup;

import com.telvavik.deliveryguru.R;

public final class ChildrenAlphaProperty extends Property {
    public static final ChildrenAlphaProperty CHILDREN_ALPHA = new ChildrenAlphaProperty(Float.class, "childrenAlpha");

    @Override
    public final Object get(Object target) {
        Float f = (Float) ((ViewGroup) target).getTag(R.id.tag_children_alpha);
        return f == null ? Float.valueOf(1.0f) : f;
    }

    @Override
    public final void set(Object target, Object value) {
        ViewGroup viewGroup = (ViewGroup) target;
        Float alpha = (Float) value;
        float floatValue = alpha.floatValue();
        viewGroup.setTag(R.id.tag_children_alpha, alpha);
        int childCount = viewGroup.getChildCount();
        // Only children present at this moment are updated; a child added later keeps its own
        // alpha until the next set.
        for (int i = 0; i < childCount; i++) {
            viewGroup.getChildAt(i).setAlpha(floatValue);
        }
    }

    public ChildrenAlphaProperty(Class type, String name) {
        super(type, name);
    }
}
