/*
 * Common base for the health list holders: bindData does nothing unless overridden, HealthAdapter
 * calls it with the row's bean, and getString resolves text through CommonConstants without
 * needing a context.
 */
package fenbevel.health;

import android.view.View;

import androidx.annotation.NonNull;

import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.common.CommonConstants;

public class BaseHealthViewHolder extends BaseRecyclerViewHolder {

    public BaseHealthViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bindData(Object bean) {

    }

    public static String getString(int resId) {
        return CommonConstants.getString(resId);
    }

}
