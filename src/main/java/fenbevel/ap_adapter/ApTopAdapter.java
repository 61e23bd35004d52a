/*
 * Shows two cards, each built from an ApTopBean in dataList, with a title and up to five ranked
 * rows made of an AP name, a progress bar and a value text. initView collects the five rows' views
 * into parallel lists indexed 0 to 4. onBind walks those lists against the bean's data, hiding
 * rows that have no entry and ignoring entries past the fifth. A bean with no data hides the whole
 * ranking block while its title still shows. Each row's progress bar takes its drawable resource
 * from the bean, so the two cards can be styled differently.
 */
package fenbevel.ap_adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.adapter.BaseVirtualAdapter;
import com.h3c.oasis.other.domain.response.ap_monitor.ApTopBean;
import com.h3c.oasis.other.domain.response.ap_monitor.ApTopBeanData;

import java.util.ArrayList;
import java.util.List;

public final class ApTopAdapter extends BaseVirtualAdapter {
    public ApTopAdapter(BaseStacksFragmentActivity context, List list, LinearLayoutHelper linearLayoutHelper) {
        super(context, list, linearLayoutHelper);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.list_ap_monitor_fragment_1_recycler_adapter, parent, false);
        return new TopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopViewHolder topViewHolder = (TopViewHolder) holder;
        topViewHolder.onBind(position);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at two cards whatever dataList holds, so dataList needs at least two
        // ApTopBean entries or onBind's get throws.
        return 2;
    }

    /**
     * The type Top view holder.
     */
    public final class TopViewHolder extends BaseRecyclerViewHolder {

        /**
         * The Top layouset.
         */
        public View topLayout;
        /**
         * The Title text.
         */
        public TextView titleText;
        /**
         * These four lists share length and order: index i in each holds the views of row i+1.
         */
        public ArrayList<View> topItemLayouts;
        public ArrayList<TextView> apNameTexts;
        public ArrayList<ProgressBar> progressBars;
        public ArrayList<TextView> valueTexts;

        /**
         * Instantiates a new Top view holder.
         *
         * @param itemView the item view
         */
        public TopViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            titleText = (TextView) findViewById(R.id.title_view);
            topLayout = findViewById(R.id.top_layout);

            topItemLayouts = new ArrayList<>();
            apNameTexts = new ArrayList<>();
            progressBars = new ArrayList<>();
            valueTexts = new ArrayList<>();

            // Rows are added top to bottom, so data index 0 lands in the first row.
            topItemLayouts.add((findViewById(R.id.top_1_layout)));
            topItemLayouts.add((findViewById(R.id.top_2_layout)));
            topItemLayouts.add((findViewById(R.id.top_3_layout)));
            topItemLayouts.add((findViewById(R.id.top_4_layout)));
            topItemLayouts.add((findViewById(R.id.top_5_layout)));

            apNameTexts.add((TextView) findViewById(R.id.ap_name_1));
            apNameTexts.add((TextView) findViewById(R.id.ap_name_2));
            apNameTexts.add((TextView) findViewById(R.id.ap_name_3));
            apNameTexts.add((TextView) findViewById(R.id.ap_name_4));
            apNameTexts.add((TextView) findViewById(R.id.ap_name_5));

            progressBars.add((ProgressBar) findViewById(R.id.progress_bar_1));
            progressBars.add((ProgressBar) findViewById(R.id.progress_bar_2));
            progressBars.add((ProgressBar) findViewById(R.id.progress_bar_3));
            progressBars.add((ProgressBar) findViewById(R.id.progress_bar_4));
            progressBars.add((ProgressBar) findViewById(R.id.progress_bar_5));

            valueTexts.add((TextView) findViewById(R.id.value_1));
            valueTexts.add((TextView) findViewById(R.id.value_2));
            valueTexts.add((TextView) findViewById(R.id.value_3));
            valueTexts.add((TextView) findViewById(R.id.value_4));
            valueTexts.add((TextView) findViewById(R.id.value_5));
        }

        /**
         * On bind.
         *
         * @param position the position
         */
        @Override
        public void onBind(int position) {
            ApTopBean bean = (ApTopBean) dataList.get(position);
            List<ApTopBeanData> datas = bean.getData();
            // The title is set before the empty check, so a card without data still shows its
            // heading.
            titleText.setText(bean.getTitle());

            // For empty or null data only topLayout is hidden; the per-row views keep whatever
            // they showed before.
            if (ArrayUtil.isEmpty(datas)) {//若没有数据，则不显示
                topLayout.setVisibility(View.GONE);
            } else {//若有数据，则显示当前的ItemLayout,循环显示每一个标签框  最多只展示5条数据
                topLayout.setVisibility(View.VISIBLE);
                // The bound matches the five rows wired in initView. With 3 entries, rows 0 to 2
                // are filled and rows 3 and 4 are hidden; with 7 entries, the last two are never
                // shown.
                for (int i = 0; i < 5; i++) {
                    if (i >= datas.size()) {
                        // Rows are hidden explicitly because a recycled holder may have shown more
                        // rows for the other card.
                        topItemLayouts.get(i).setVisibility(View.GONE);
                    } else {
                        topItemLayouts.get(i).setVisibility(View.VISIBLE);
                        ApTopBeanData data = datas.get(i);

                        // R.string.default_count_2 is passed together with the name, the same
                        // string the AP count card uses as its placeholder.
                        ViewUtil.setTextViewText(apNameTexts.get(i), data.getApName(), R.string.default_count_2);

                        ProgressBar progressBar = progressBars.get(i);
                        // The percent is passed straight to setProgress, so it is measured against
                        // the bar's max from the layout.
                        progressBar.setProgress(data.getPercent());

                        valueTexts.get(i).setText(data.getValue());

                        // The drawable is set again for every row on each bind, so a holder
                        // rebound to the other bean also takes that bean's bar style.
                        progressBar.setProgressDrawable(ResourcesCompat.getDrawable(context.getResources(), bean.getProgressBarDrawable(), null));
                    }
                }
            }
        }

    }
}
