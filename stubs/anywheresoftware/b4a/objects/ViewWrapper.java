// Stand-in for the B4A runtime (anywheresoftware.b4a.objects.ViewWrapper), not the original: the place and size of a
// view in an AbsoluteLayout, in pixels.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * Moves or resizes the view by editing its AbsoluteLayout.LayoutParams in place, then asks for a
 * new layout after each change.
 */
@SuppressWarnings("deprecation")
public class ViewWrapper extends AbsObjectWrapper<View> {
    private AbsoluteLayout.LayoutParams params() {
        return (AbsoluteLayout.LayoutParams) getObject().getLayoutParams();
    }

    public int getLeft() {
        return params().x;
    }

    public void setLeft(int value) {
        params().x = value;
        getObject().requestLayout();
    }

    public int getTop() {
        return params().y;
    }

    public void setTop(int value) {
        params().y = value;
        getObject().requestLayout();
    }

    public int getWidth() {
        return params().width;
    }

    public void setWidth(int value) {
        params().width = value;
        getObject().requestLayout();
    }

    public int getHeight() {
        return params().height;
    }

    public void setHeight(int value) {
        params().height = value;
        getObject().requestLayout();
    }
}
