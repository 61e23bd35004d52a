/*
 * Declares one navigation entry inside a menu layout. XML attributes give its text, default and
 * selected icons, initial selection and a fragment name. The view previews them by showing the
 * text with the chosen icon drawn above it. NavigationView inflates a layout of these views and
 * calls getNavigationBean on each child to turn it into a NavigationMenu.
 */
package com.h3c.oasis.other.ui.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.h3c.oasis.other.R;

public class NavigationItemView extends AppCompatTextView {

    private int defaultImage = -1;
    private int itemText = -1;
    private boolean itemSelected;
    private int selectedImage = -1;
    private String fragmentName;

    /**
     * Skips init, so every field keeps its -1, false or null default.
     */
    public NavigationItemView(Context context) {
        super(context);
    }

    public NavigationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NavigationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        //获取属性
        TypedArray array = attrs == null ? null :
                context.obtainStyledAttributes(attrs, R.styleable.NavigationItemView);
        if (array != null) {
            itemSelected = array.getBoolean(R.styleable.NavigationItemView_itemSelected,
                    false);
            itemText = array.getResourceId(R.styleable.NavigationItemView_itemTextResId, -1);
            defaultImage = array.getResourceId(R.styleable.NavigationItemView_defaultImageResId, -1);
            // An unset selected icon falls back to the default icon, so both states show the same
            // image.
            selectedImage = array.getResourceId(R.styleable.NavigationItemView_selectedImageResId, defaultImage);
            fragmentName = array.getString(R.styleable.NavigationItemView_fragmentName);
            array.recycle();
        }

        // Resource ids of -1 mean the attribute was absent, hence the greater-than-zero checks
        // here and for the image.
        if (itemText > 0) {
            setGravity(Gravity.CENTER_HORIZONTAL);
            setText(itemText);
        }

        int image = itemSelected ? selectedImage : defaultImage;
        if (image > 0) {
            Drawable drawable = context.getDrawable(image);
            // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
            // minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setCompoundDrawablePadding(10);
            setCompoundDrawables(null, drawable, null, null);
        }
    }

    public String getFragmentName() {
        return fragmentName;
    }

    /**
     * Builds a fresh NavigationMenu on every call from the view's id and attributes. The visible
     * flag comes from the current visibility, so a child marked gone in XML becomes a hidden menu.
     */
    public NavigationMenu getNavigationBean() {
        NavigationMenu bean = new NavigationMenu(getId());
        bean.setSelected(itemSelected);
        bean.setTextResId(itemText);
        bean.setDefaultImgResId(defaultImage);
        bean.setSelectedImgResId(selectedImage);
        bean.setFragmentName(fragmentName);
        bean.setVisible(getVisibility() == View.VISIBLE);
        return bean;
    }
}
