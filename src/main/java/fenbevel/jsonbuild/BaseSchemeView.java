/*
 * Shared base for screens built in code. It keeps the activity context, the screen width and two
 * factors that turn design units into pixels, so 750 units span the screen width and 1334 span its
 * height. The layout stays null until createLayout runs, so createLayout must be called before
 * getLayout is used or subclasses add children.
 */
package fenbevel.jsonbuild;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;

public abstract class BaseSchemeView {
    public LinearLayout layout;// 总布局
    public Context context;// activity context
    public int screenWidth;
    public float widthScale;// 宽度缩放比
    public float heightScale;// 高度缩放比

    public BaseSchemeView(BaseStacksFragmentActivity context) {
        this.context = context;
        screenWidth = DisplayUtil.getScreenWidthPixel(context);
        int screenHeight = DisplayUtil.getScreenHeightPixel(context);
        // Example: a screen 1080px wide gives 1.44, so scaleWidth(20) is round(28.8), which is 29.
        widthScale = screenWidth / 750.f;
        heightScale = screenHeight / 1334.f;
    }

    public void init(){

    }

    /**
     * Each call replaces the field with a new vertical container added to parent, full width and
     * as tall as its content.
     */
    public final void createLayout(ViewGroup parent) {
        layout = ViewUtil.createView(context, LinearLayout.class, parent, new int[]{ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT});
        layout.setOrientation(LinearLayout.VERTICAL);
    }

    public void refresh() {

    }

    public final int scaleHeight(int value) {
        return Math.round(heightScale * value);
    }
    public final int scaleWidth(int value) {
        return Math.round(widthScale * value);
    }

    public final LinearLayout getLayout() {
        return layout;
    }

    public final int getColor2(int drawableId) {
        return context.getResources().getColor(drawableId);
    }
}
