/*
 * Binds NavigationMenu entries to grid cells, either through a custom NavigationViewHolder built
 * by reflection or through the built-in DefaultViewHolder. The host view pushes text styles, image
 * sizing and the menu list in through the fields and setters. Every holder gets the same click
 * listener when it is created, so taps flow back to the host as adapter positions. Selection lives
 * in each NavigationMenu's selected flag, and onBindViewHolder hands the menu to the holder, which
 * picks selected or default styling from that flag.
 */
package com.h3c.oasis.other.ui.navigation;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.other.R;

import java.util.List;

public final class NavigationAdapter extends RecyclerView.Adapter<NavigationViewHolder> {

    public final Context context;
    /**
     * Held by reference, so a caller that refills the same list in place and then calls
     * setBeanList sees the new contents shown.
     */
    public List<NavigationMenu> displayList;
    public int defaultTextColor;
    public int defaultTextSize;
    public int selectedTextColor;
    public int selectedTextSize;
    public Class<?> viewHolderClass;
    public int viewHolderLayoutRes;
    private int itemImageWidth;
    private int itemImageHeight;
    private int itemImageScaleType;
    public final OnItemClickListener mListener;

    public NavigationAdapter(Context context, List<NavigationMenu> displayList, OnItemClickListener listener) {
        this.context = context;
        this.displayList = displayList;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return displayList == null ? 0 : displayList.size();
    }

    public void setBeanList(List<NavigationMenu> beanList) {
        this.displayList = beanList;
        notifyDataSetChanged();
    }

    /**
     * The selected color follows the default only while it is still 0. Set the default first and
     * the selected value after it. A selected color of 0 (fully transparent) counts as unset and
     * gets overwritten here.
     */
    public void setDefaultTextColor(int defaultTextColor) {
        this.defaultTextColor = defaultTextColor;
        if (selectedTextColor == 0) {
            selectedTextColor = defaultTextColor;
        }
    }

    /**
     * Same rule as the text color: the selected size copies the default only while it is 0.
     */
    public void setDefaultTextSize(int defaultTextSize) {
        this.defaultTextSize = defaultTextSize;
        if (selectedTextSize == 0) {
            selectedTextSize = defaultTextSize;
        }
    }

    public void setItemImageHeight(int itemImageHeight) {
        this.itemImageHeight = itemImageHeight;
    }

    public void setItemImageScaleType(int itemImageScaleType) {
        this.itemImageScaleType = itemImageScaleType;
    }

    public void setItemImageWidth(int itemImageWidth) {
        this.itemImageWidth = itemImageWidth;
    }

    /**
     * Walks displayList, so only the entry with this id ends up selected and every other one is
     * cleared. If no entry matches, all entries end up unselected, and menus outside displayList
     * keep their flags.
     */
    public void setSelectedByItemId(int id) {
        for (NavigationMenu bean : displayList) {
            bean.setSelected(bean.getId() == id);
        }
        notifyDataSetChanged();
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setSelectedTextSize(int selectedTextSize) {
        this.selectedTextSize = selectedTextSize;
    }

    public void setViewHolderClass(Class<?> clazz) {
        this.viewHolderClass = clazz;
    }

    public void setViewHolderLayoutRes(int res) {
        this.viewHolderLayoutRes = res;
    }

    @Override
    public void onBindViewHolder(@NonNull NavigationViewHolder holder, int position) {
        holder.onBindEvent(displayList.get(position));
    }

    @NonNull
    @Override
    public NavigationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        NavigationViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(context);
        // A custom holder class needs a public constructor taking a single View, and the
        // configured layout resource is inflated for it.
        if (viewHolderClass != null) {
            try {
                View view = inflater.inflate(viewHolderLayoutRes, parent, false);
                holder = (NavigationViewHolder) viewHolderClass.getConstructor(View.class)
                        .newInstance(view);
            } catch (Exception e) {
                // Any inflate, lookup, construction or cast failure surfaces as this unchecked
                // exception.
                throw new RuntimeException("ViewHolder error");
            }
        } else {
            holder = new DefaultViewHolder(inflater.inflate(R.layout.layout_bottom_navigation_view, parent, false));
        }
        // Without this, a tap would reach a null listener in NavigationViewHolder.onClick.
        holder.setListener(mListener);
        return holder;
    }

    /**
     * As an inner class it reads the adapter's image size, scale type and text style fields. Size
     * and scale are applied once, at construction, so changing them later affects only holders
     * created afterwards.
     */
    public class DefaultViewHolder extends NavigationViewHolder {

        private final TextView textView;
        private final ImageView imageView;

        public DefaultViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_view);
            imageView = itemView.findViewById(R.id.image_view);
            // The cast requires the image view to sit in a LinearLayout in the default item
            // layout; any other parent type throws ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // -3 means the size was not set and the layout's value is kept
            if (itemImageWidth != -3) {
                params.width = itemImageWidth;
            }
            if (itemImageHeight != -3) {
                params.height = itemImageHeight;
            }
            imageView.setLayoutParams(params);
            // Maps the integer attribute to a ScaleType. Values 0 to 6 pick a type, and anything
            // else, such as the host's default of 7, falls to CENTER_INSIDE.
            switch (itemImageScaleType) {
                default:
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    break;
                case 0:
                    imageView.setScaleType(ImageView.ScaleType.MATRIX);
                    break;
                case 1:
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    break;
                case 2:
                    imageView.setScaleType(ImageView.ScaleType.FIT_START);
                    break;
                case 3:
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    break;
                case 4:
                    imageView.setScaleType(ImageView.ScaleType.FIT_END);
                    break;
                case 5:
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    break;
                case 6:
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    break;
            }
        }

        @Override
        public void onBindEvent(NavigationMenu navigationBean) {
            if (navigationBean.isSelected()) {
                // Sizes are taken as raw pixels, so a value of 24 renders at 24 px whatever the
                // screen density.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                textView.setTextColor(selectedTextColor);
                imageView.setImageResource(navigationBean.getSelectedImgResId());
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
                textView.setTextColor(defaultTextColor);
                imageView.setImageResource(navigationBean.getDefaultImgResId());
            }
            textView.setText(navigationBean.getTextResId());
        }
    }

}
