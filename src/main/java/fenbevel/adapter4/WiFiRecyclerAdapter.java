/*
 * Lists WiFi beans with a name and SSID, plus a radio indicator that appears only in select mode.
 * In select mode a tap flips the bean's selected flag and redraws that row without calling any
 * listener, so callers read the choice back from the beans. Outside select mode a tap goes to the
 * item listener. setSelectMode clears every bean's flag and rebinds all rows, so each mode change
 * starts with nothing selected.
 */
package fenbevel.adapter4;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.WiFiBean;

import java.util.List;

public final class WiFiRecyclerAdapter extends BeanRecyclerAdapter {

    public boolean selectMode;

    public WiFiRecyclerAdapter(BaseStacksFragmentActivity context, List beanList) {
        super(context, beanList);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView =  mLayoutInflater.inflate(R.layout.list_min_mode_wifi_manage, parent, false);
        return new WiFiViewHolder(itemView);
    }

    public final class WiFiViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public ImageView selectStatusView;
        public TextView nameView;
        public TextView ssidView;

        public WiFiViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            selectStatusView = (ImageView) findViewById(R.id.select_status_view);
            ImageView iconView = (ImageView) findViewById(R.id.image_view);
            nameView = (TextView) findViewById(R.id.wifi_name_view);
            ssidView = (TextView) findViewById(R.id.ssid_view);
            // The whole row is the click target, so there is no need to tell views apart in
            // onClick.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            WiFiBean bean = (WiFiBean) mBeanList.get(position);
            // Visibility comes from the adapter-wide mode, while the radio image comes from each
            // bean's own flag.
            selectStatusView.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            selectStatusView.setImageResource(bean.isSelected() ? R.mipmap.radio_button_2_check_true : R.mipmap.radio_button_check_false);
            nameView.setText((bean.getName()));
            ssidView.setText(bean.getSsid());
        }

        @Override
        public void onClick(View v) {
            // When isClickIllegal reports true the tap is dropped before any position lookup or
            // state change.
            if(ViewUtil.isClickIllegal()) {
                return;
            }
            int position = getAdapterPosition();
            // Negative positions occur while the holder is detached, and the list may have shrunk
            // since binding.
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            WiFiBean bean = (WiFiBean) mBeanList.get(position);
            if (selectMode) {
                // The selection is kept in the bean, not the view, so it survives recycling and is
                // what onBind redraws from.
                bean.setSelected(!bean.isSelected());
                notifyItemChanged(position);
            } else {
                mListener.onItemClickListener(position, bean);
            }
        }
    }
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // An empty list skips both the clearing and the notify; otherwise every row is rebound to
        // show or hide its indicator.
        if (!ArrayUtil.isEmpty(mBeanList)){
            for (Object item : mBeanList){
                ((WiFiBean) item).setSelected(false);
            }
            notifyItemRangeChanged(0, mBeanList.size());
        }
    }

    public boolean isSelectMode() {
        return selectMode;
    }
}
