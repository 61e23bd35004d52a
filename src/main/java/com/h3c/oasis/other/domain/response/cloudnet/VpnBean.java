/*
 * Pairs a VPN name with a checkbox ImageView and a selected flag, and serves as that view's click
 * listener. Each click flips selected, and setSelected swaps the image between the checked and
 * unchecked mipmaps. Equality depends on the name alone.
 */
package com.h3c.oasis.other.domain.response.cloudnet;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.h3c.oasis.other.R;

public class VpnBean implements View.OnClickListener {

    private String name;
    private ImageView imageView;
    private boolean selected;

    /**
     * Equal only when both names are non-empty and match; a bean with an empty name is unequal
     * even to itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof VpnBean) {
            VpnBean bean = (VpnBean) obj;
            if (TextUtils.isEmpty(bean.getName()) || TextUtils.isEmpty(this.name)) {
                return false;
            } else {
                return bean.getName().equals(this.name);
            }
        } else {
            return false;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        // Routes the toggle through setSelected, so the image always changes together with the
        // flag.
        setSelected(!selected);
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Requires imageView to be set first; while it is null, this method and every click throw
     * NullPointerException.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;

        if (selected) {
            imageView.setImageResource(R.mipmap.check_box_true);
        } else {
            imageView.setImageResource(R.mipmap.check_box_false);
        }
    }
}
