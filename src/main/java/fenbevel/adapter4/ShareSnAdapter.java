/*
 * Shows a list of serial-number strings, one row per string. Each row inflates list_share_wx_sn,
 * and the holder puts the string at its adapter position into sn_view.
 */
package fenbevel.adapter4;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;

import java.util.ArrayList;
import java.util.List;

public final class ShareSnAdapter extends BeanRecyclerAdapter<String> {


    public ShareSnAdapter(BaseStacksFragmentActivity context, List<String> beanList) {
        super(context, beanList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Every row uses the same layout, so the second argument, which RecyclerView passes as the
        // view type, is ignored here.
        return new ShareSnHolder(inflateLayout(R.layout.list_share_wx_sn, viewGroup));
    }


    public final class ShareSnHolder extends BaseRecyclerViewHolder {

        // ----------------------------view----------------------------
        public TextView snText;


        // ----------------------------view----------------------------


        public ShareSnHolder(View itemView) {
            super(itemView);
        }


        @Override
        public void initView() {
            // ----------------------------view----------------------------
            snText = findViewById(R.id.sn_view);
            // ----------------------------view----------------------------


        }

        @Override
        public void onBind(int position) {
            // Reads straight from the shared bean list. The list must still hold this position
            // when binding runs, or get throws IndexOutOfBoundsException.
            String sn = mBeanList.get(position);
            ViewUtil.setTextViewText(snText, sn);


        }


    }


}
