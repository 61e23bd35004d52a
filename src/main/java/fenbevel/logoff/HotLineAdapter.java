/*
 * RecyclerView adapter for hotline entries. Each row is inflated from list_support_fragment and
 * bound by HotLineViewHolder. The holder reads a HotLineBean from the base adapter's mBeanList by
 * position and fills four text views, joining the bean's phone numbers into one multi-line string.
 */
package fenbevel.logoff;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.me.impl.bean.HotLineBean;

import java.util.ArrayList;
import java.util.List;

public class HotLineAdapter extends BeanRecyclerAdapter {

    /**
     * beanList is a raw ArrayList, and every element must be a HotLineBean or the cast in onBind
     * throws a ClassCastException.
     */
    public HotLineAdapter(FragmentActivity activity, ArrayList beanList) {
        super(activity, beanList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type i is ignored, so all rows share one layout. attachToRoot is false because
        // RecyclerView adds the row itself.
        View view = mLayoutInflater.inflate(R.layout.list_support_fragment, viewGroup,
                false);
        return new HotLineViewHolder(view);
    }

    /**
     * 热线电话列表项ViewHolder
     */
    public class HotLineViewHolder extends BaseRecyclerViewHolder {

        TextView titleView;
        TextView languageView;
        TextView emailView;
        TextView telView;

        public HotLineViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            titleView = (TextView) findViewById(R.id.title_view);
            languageView = (TextView) findViewById(R.id.language_view);
            emailView = (TextView) findViewById(R.id.email_view);
            telView = (TextView) findViewById(R.id.tel_view);
        }

        @Override
        public void onBind(int position) {
            HotLineBean data = (HotLineBean) mBeanList.get(position);

            titleView.setText(data.getHotLineTitle());
            languageView.setText(data.getHotLineLanguage());
            emailView.setText(data.getHotLineEmail());

            // Numbers are joined with a newline between them and none after the last. ["1","2"]
            // gives "1\n2", a single number gives just that number, and an empty list leaves the
            // field blank.
            StringBuilder sb = new StringBuilder();
            List<String> telList = data.getHotLineTelList();
            int size = telList.size();
            for (int i = 0; i < size; i++) {
                sb.append(telList.get(i));
                if (i < size-1) {
                    sb.append("\n");
                }
            }
            telView.setText(sb.toString());
        }
    }
}
