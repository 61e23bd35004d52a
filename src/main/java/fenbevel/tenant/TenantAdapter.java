/*
 * Displays a mixed list of tenant entries and String section titles in a RecyclerView. It picks a
 * layout per item and uses the layout ID itself as the view type. An AuthorizeTenantBean item
 * shows as a tenant row, or as an empty-state message when flagged as no tenant; any other item is
 * treated as a String header. Tapping a tenant row goes to the item listener. Tapping the operate
 * icon on a pending application records that tenant and opens one shared popup, whose agree or
 * refuse choice goes to the other-click listener together with the recorded tenant.
 */
package fenbevel.tenant;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BaseRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.msp.AuthorizeTenantBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 租户列表适配器
 */
public final class TenantAdapter extends BaseRecyclerAdapter {

    /**
     * Created lazily by the first showOperateMenu call and reused for every later row.
     */
    public TenantOperatePopup tenantPopup;

    /**
     * Set just before the popup opens, so the popup listener reads the tenant whose icon was
     * tapped last.
     */
    public AuthorizeTenantBean selectedTenant;

    public TenantAdapter(BaseStacksFragmentActivity mContext, List dataList) {
        super(mContext, dataList);
    }

    @Override
    public int getItemViewType(int i) {
        // Returns a layout resource ID rather than a small index, so onCreateViewHolder can
        // inflate viewType directly. Anything that is not an AuthorizeTenantBean falls through to
        // the section layout, and SectionViewHolder then casts it to String.
        Object item = mBeanList.get(i);
        if (item instanceof AuthorizeTenantBean) {
            AuthorizeTenantBean tenantBean = (AuthorizeTenantBean) item;
            if (tenantBean.isNoTenant()) {
                return R.layout.list_no_data;
            } else {
                return R.layout.list_msp_manage_content;
            }
        } else {
            return R.layout.list_text_view_msp_manage;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View viewItem = mLayoutInflater.inflate(viewType, viewGroup, false);
        if (viewType == R.layout.list_msp_manage_content) {
            return new TenantViewHolder(viewItem);
        } else if (viewType == R.layout.list_no_data) {
            return new NoTenantViewHolder(viewItem);
        } else {
            return new SectionViewHolder(viewItem);
        }
    }

    /**
     * 展示弹框
     * @param view 源控件
     */
    public final void showOperateMenu(View view) {
        // The listener and both menu items are set only once. The lambda reads selectedTenant at
        // click time, not at creation, which is what lets one popup serve every row.
        if (tenantPopup == null) {
            tenantPopup = new TenantOperatePopup(mContext);
            // Forwards the chosen item and its index, in swapped order, together with the tenant
            // recorded when the menu was opened.
            tenantPopup.setListener((position, obj) -> mOtherClickListener.onOtherClickListener((Integer) obj, position, selectedTenant));
            List<Integer> operateList = new ArrayList<>();
            // Index 0 is agree and index 1 is refuse; listeners that switch on the position depend
            // on this order.
            operateList.add(R.string.oasis_agree_tenant_apply);
            operateList.add(R.string.oasis_refuse_tenant_apply);
            tenantPopup.setDataList(operateList);
        }
        // The popup is shifted horizontally by the x10 dimension, converted to pixels, with no
        // vertical offset.
        int popupXOffset = mContext.getResources().getDimensionPixelSize(R.dimen.x10);
        tenantPopup.showPopupWindow(view, popupXOffset, 0);
    }

    public final class TenantViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public ImageView iconView;

        public ImageView statusView;

        public ImageView operateView;

        public TextView nameView;

        public TextView companyView;

        public View lineView;

        public TenantViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            iconView = (ImageView) findViewById(R.id.icon_view);
            statusView = (ImageView) findViewById(R.id.manage_status_view);
            operateView = (ImageView) findViewById(R.id.tenant_operate_view);
            // The operate icon and the whole frame both route to this holder's onClick, which
            // tells them apart by view ID.
            operateView.setOnClickListener(this);
            nameView = (TextView) findViewById(R.id.tenant_name_view);
            companyView = (TextView) findViewById(R.id.company_name_view);
            lineView = findViewById(R.id.line_view);

            View itemView = findViewById(R.id.frame_layout);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onBind(int i) {
            AuthorizeTenantBean bean = (AuthorizeTenantBean) mBeanList.get(i);
            ViewUtil.setTextViewText(nameView, bean.getTenantName());
            // Visibility is set in both branches because a recycled holder may still show a
            // previous bean's company line.
            if (TextUtils.isEmpty(bean.getEnterpriseName())) {
                companyView.setVisibility(View.GONE);
            } else {
                companyView.setVisibility(View.VISIBLE);
                companyView.setText(bean.getEnterpriseName());
            }

            iconView.setImageResource(bean.isSelf() ? R.mipmap.tenant_list_mine_img : R.mipmap.tenant_list_tenant_img);
            statusView.setVisibility(bean.isManaged() ? View.VISIBLE : View.GONE);
            operateView.setVisibility(bean.isApply() ? View.VISIBLE : View.GONE);
            // The divider is hidden only for the last item of the whole list. With 5 items,
            // position 4 hides it, while a tenant just before a section header still shows one.
            lineView.setVisibility(i < mBeanList.size() - 1 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            if (ViewUtil.isClickIllegal()) {
                return;
            }
            int position = getAdapterPosition();
            // getAdapterPosition returns -1 (NO_POSITION) while a layout update is pending, and a
            // position can be out of range after the list shrinks; both cases drop the click.
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            Object obj = mBeanList.get(position);
            if (obj instanceof AuthorizeTenantBean) {
                AuthorizeTenantBean tenantBean = (AuthorizeTenantBean) obj;
                hideSoftKeyboard();
                if (v.getId() == R.id.frame_layout) {
                    // A row tap opens only plain tenants that are neither applying nor already
                    // managed.
                    if (!tenantBean.isApply() && !tenantBean.isManaged()) {
                        mListener.onItemClickListener(position, tenantBean);
                    }
                } else if (v.getId() == R.id.tenant_operate_view) {
                    if (tenantBean.isApply()) {
                        // Must be stored before showOperateMenu, because the popup listener
                        // reports whatever selectedTenant holds when an option is chosen.
                        selectedTenant = tenantBean;
                        showOperateMenu(v);
                    }
                }
            }
        }
    }

    public final class SectionViewHolder extends BaseRecyclerViewHolder {

        public TextView firstTextView;

        public TextView secondTextView;

        public SectionViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            firstTextView = (TextView) findViewById(R.id.text_view_1);
            secondTextView = (TextView) findViewById(R.id.text_view_2);
        }

        @Override
        public void onBind(int i) {
            String title = (String) mBeanList.get(i);
            // In the English version, a title such as "Tenants (3)" is split at the first "(" into
            // "Tenants " and "(3)", one per TextView. Otherwise the whole title goes in the first
            // view.
            if (CommonConstants.isEnglishVersion() && title.contains("(")) {
                int pos = title.indexOf("(");
                firstTextView.setText(title.substring(0, pos));
                secondTextView.setVisibility(View.VISIBLE);
                secondTextView.setText(title.substring(pos));
            } else {
                firstTextView.setText(title);
                // Hidden explicitly because a recycled holder may have shown a split title before.
                secondTextView.setVisibility(View.GONE);
            }
        }
    }

    public final class NoTenantViewHolder extends BaseRecyclerViewHolder {

        public TextView reasonView;

        public NoTenantViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
           reasonView = (TextView) findViewById(R.id.text_view);
        }

        @Override
        public void onBind(int i) {
            // Shows the reason text carried by the placeholder bean that stands in for an empty
            // tenant list.
            AuthorizeTenantBean authorizeTenantBean = (AuthorizeTenantBean) mBeanList.get(i);
            ViewUtil.setTextViewText(reasonView, authorizeTenantBean.getNoTenantReason());
        }
    }
}
