/*
 * Drives a RecyclerView list for a quick-network import screen, rendering plain devices, devices
 * that need their own password, project password rows and a trailing "more" row from one shared
 * list of QNAppBean items. getItemViewType picks a layout resource from the bean's class and
 * flags, and onCreateViewHolder uses that same resource id to inflate the row and choose its
 * holder. The password and import-state holders keep typed passwords, show/hide flags and import
 * state on the bean at their bound position, so recycled rows restore them in onBind. Row taps go
 * out through mListener and the "more" tap through mOtherClickListener; retry resets the bean and
 * rebinds only that row.
 */
package fenbevel.quicknet2;

import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.utils.OSUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNAppBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNProjectBean;
import com.h3c.oasis.other.domain.device.DeviceUtil;

import java.util.List;

/**
 * <p>Title: QuickNetImportAdapter</p>
 * <p>Description: 快速联网导入适配器.</p>
 */
public final class QuickNetImportAdapter extends BeanRecyclerAdapter<QNAppBean> {

    /**
     * The list is handed to the base adapter, and every holder below reads and writes beans
     * through mBeanList by adapter position, so that list must stay in step with the notify calls
     * made on this adapter.
     */
    public QuickNetImportAdapter(BaseStacksFragmentActivity context, List<QNAppBean> list) {
        super(context, list);
    }

    /**
     * Returns a layout resource id rather than a small index, because onCreateViewHolder inflates
     * the view type directly and compares it with these same ids.
     */
    @Override
    public int getItemViewType(int position) {
        Object itemBean = mBeanList.get(position);
        if (itemBean instanceof QNDeviceBean) {
            // A device flagged isAppLoneDevice gets the password-input layout; any other device
            // gets the plain device row. Beans that are neither devices nor projects fall through
            // to the "more" row.
            return ((QNDeviceBean) itemBean).isAppLoneDevice()
                    ? R.layout.list_rf_import_dev_psw : R.layout.list_rf_device_list;
        } else if (itemBean instanceof QNProjectBean) {
            return R.layout.list_rf_import_psw;
        } else {
            return R.layout.list_rf_import_scan_more;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout id from getItemViewType, so it can be inflated as is; the holder
        // chosen below must match that layout's view ids or its initView lookups return null.
        View itemView = mLayoutInflater.inflate(viewType, parent, false);
        if (viewType == R.layout.list_rf_device_list) {
            return new DeviceViewHolder(itemView);
        } else if (viewType == R.layout.list_rf_import_dev_psw) {
            return new AppInputViewHolder(itemView);
        } else if (viewType == R.layout.list_rf_import_psw) {
            return new ProjectViewHolder(itemView);
        } else {
            return new MoreViewHolder(itemView);
        }
    }

    /**
     * <p>Title: DeviceViewHolder</p>
     * <p>Description: 设备信息公共界面.</p>
     */
    public final class DeviceViewHolder extends BaseRecyclerViewHolder {
        /** 设备图片 */
        public ImageView deviceImageView;
        /** 设备SN */
        public TextView  deviceSnView;
        /** 设备型号 */
        public TextView  deviceModelView;
        /** 设备信息 */
        public LinearLayout deviceInfoLayout;
        /** 设备分割线 */
        public View      lineView;
        /** 设备占位 */
        public View      placeholderView;

        public DeviceViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Looks up the row's views once per holder; onBind reuses them for every position the
         * holder is recycled to.
         */
        @Override
        public void initView() {
            deviceInfoLayout = (LinearLayout) findViewById(R.id.dev_info_layout);
            deviceImageView = (ImageView) findViewById(R.id.device_image_view);
            deviceSnView = (TextView) findViewById(R.id.device_sn_view);
            deviceModelView = (TextView) findViewById(R.id.device_model_view);
            lineView = findViewById(R.id.line_view);
            placeholderView = findViewById(R.id.placeholder_view);
        }

        /**
         * The divider is shown only when a next row exists and is a plain device, meaning neither
         * a project nor a lone device. For example, if the next row is a project, a lone device,
         * or there is no next row, the divider is hidden, the placeholder shown and the rounded
         * background used; otherwise the row is drawn white with a divider.
         */
        @Override
        public void onBind(int position) {
            // 判断当前是否为最后一条记录.
            if ((position + 1) < QuickNetImportAdapter.this.mBeanList.size()
                    && !(QuickNetImportAdapter.this.mBeanList.get(position + 1) instanceof QNProjectBean)
                    && (!(QuickNetImportAdapter.this.mBeanList.get(position + 1) instanceof QNDeviceBean)
                    || !((QNDeviceBean) QuickNetImportAdapter.this.mBeanList.get(position + 1)).isAppLoneDevice())) {
                lineView.setVisibility(View.VISIBLE);
                deviceInfoLayout.setBackgroundColor(QuickNetImportAdapter.this.getColor(R.color.white));
                placeholderView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.GONE);
                placeholderView.setVisibility(View.VISIBLE);
                deviceInfoLayout.setBackgroundResource(R.drawable.rr_bg_fff_b_r24);
            }
            // This cast relies on getItemViewType having routed only QNDeviceBean items to this
            // holder.
            QNDeviceBean qnDeviceBean = (QNDeviceBean) QuickNetImportAdapter.this.mBeanList.get(position);
            String deviceSn = qnDeviceBean.getSerial_number();
            // An empty serial number falls back to the MAC address, with
            // R.string.unknown_device_sn also handed to ViewUtil.setTextViewText; a non-empty
            // serial is shown as is.
            if (TextUtils.isEmpty(deviceSn)) {
                ViewUtil.setTextViewText(deviceSnView, qnDeviceBean.getMac_address(), R.string.unknown_device_sn);
            } else {
                deviceSnView.setText(deviceSn);
            }
            ViewUtil.setTextViewText(deviceModelView, qnDeviceBean.getModel(), R.string.unknown_device_model);
            deviceImageView.setImageResource(DeviceUtil.getQNDeviceImage(qnDeviceBean.getDevice_type()));
        }
    }

    /**
     * <p>Title: AppInputViewHolder</p>
     * <p>Description: 设备导入界面.</p>
     */
    public final class AppInputViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        /** 设备图片 */
        public ImageView    deviceImageView;
        /** 设备SN */
        public TextView     deviceSnView;
        /** 设备型号 */
        public TextView     deviceModelView;
        /** 密码输入布局 */
        public LinearLayout importLayout;
        /** 密码错误提示 */
        public TextView     pswErrorView;
        /** 设备密码 */
        public EditText     pswEditView;
        /** 显示隐藏密码 */
        public ImageView    showHidePswView;
        /** 设备入网中布局 */
        public LinearLayout importingLayout;
        /** 设备入网完成布局 */
        public LinearLayout importFinishLayout;
        /** 设备入网状态图标 */
        public ImageView    importStatusView;
        /** 设备入网结果 */
        public TextView     importResultView;
        /** 设备入网重试 */
        public TextView     importRetryView;

        public AppInputViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Listeners and the loading animation are attached here, once per holder, rather than in
         * onBind; they find their bean through getBindingAdapterPosition at event time, so they
         * stay correct after the holder is recycled to another row.
         */
        @Override
        public void initView() {
            deviceImageView = (ImageView) findViewById(R.id.device_image_view);
            deviceSnView = (TextView) findViewById(R.id.device_sn_view);
            deviceModelView = (TextView) findViewById(R.id.device_model_view);
            importLayout = (LinearLayout) findViewById(R.id.import_layout);
            pswErrorView = (TextView) findViewById(R.id.psw_error_view);
            pswEditView = (EditText) findViewById(R.id.psw_edit_view);
            // The IME "done" action closes the soft keyboard and consumes the event; every other
            // action returns false so the default handling still runs.
            pswEditView.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    QuickNetImportAdapter.this.hideSoftKeyboard();
                    return true;
                } else {
                    return false;
                }
            });
            // When OSUtil.isEmui() holds and the SDK is at least O_MR1, the field switches to an
            // email-address text input type, and the password transformation is set again
            // afterwards so the characters remain masked under the new input type.
            if (OSUtil.isEmui() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                pswEditView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                pswEditView.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Every edit is copied into the bean at the current binding position, which lets
            // onBind put the text back when the row is recycled or rebound.
            pswEditView.addTextChangedListener(new OasisTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // The position is -1 or out of range while the holder is unbound or its item
                    // has just been removed; skipping the write then prevents writing into the
                    // wrong bean or past the end of the list.
                    int position = getBindingAdapterPosition();
                    if (position >= 0 && position < QuickNetImportAdapter.this.mBeanList.size()) {
                        QuickNetImportAdapter.this.mBeanList.get(position).setAppInputPsw(pswEditView.getText().toString());
                    }
                }
            });
            showHidePswView = (ImageView) findViewById(R.id.show_hide_psw_view);
            showHidePswView.setOnClickListener(this);
            // The whole row shares this holder's onClick, where it is told apart from the
            // show/hide and retry views by id.
            findViewById(R.id.import_rc_list_view).setOnClickListener(this);
            importingLayout = (LinearLayout) findViewById(R.id.importing_layout);
            ImageView authSearchView = (ImageView) findViewById(R.id.auth_loading_view);
            // The loading animation is started once per holder with all disk caching enabled; it
            // only becomes visible when onBind shows importingLayout.
            Glide.with(QuickNetImportAdapter.this.mContext)
                    .load(R.drawable.quick_net_auth_loading)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(authSearchView);
            importFinishLayout = (LinearLayout) findViewById(R.id.import_finish_layout);
            importStatusView = (ImageView) findViewById(R.id.import_status_view);
            importResultView = (TextView) findViewById(R.id.import_result_view);
            importRetryView = (TextView) findViewById(R.id.import_retry_view);
            importRetryView.setOnClickListener(this);
        }

        /**
         * Rebuilds the row purely from the bean, so the visible state always matches
         * getAppImportType, getAppInputPsw and isAppDisplayPsw for this position.
         */
        @Override
        public void onBind(int position) {
            QNDeviceBean qnDeviceBean = (QNDeviceBean) QuickNetImportAdapter.this.mBeanList.get(position);
            String deviceSn = qnDeviceBean.getSerial_number();
            if (TextUtils.isEmpty(deviceSn)) {
                ViewUtil.setTextViewText(deviceSnView, qnDeviceBean.getMac_address(), R.string.unknown_device_sn);
            } else {
                deviceSnView.setText(deviceSn);
            }
            ViewUtil.setTextViewText(deviceModelView, qnDeviceBean.getModel(), R.string.unknown_device_model);
            deviceImageView.setImageResource(DeviceUtil.getQNDeviceImage(qnDeviceBean.getDevice_type()));
            // Setting the text fires the text watcher, which writes the same value back into this
            // bean; the password is restored before the transformation so the mask applies to the
            // restored text.
            ViewUtil.setTextViewText(pswEditView, qnDeviceBean.getAppInputPsw());
            // The show/hide icon and the transformation are both chosen from the bean's flag, so a
            // recycled row never keeps the previous item's visibility state.
            if (qnDeviceBean.isAppDisplayPsw()) {
                pswEditView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showHidePswView.setImageResource(R.mipmap.oasis_psw_display_img);
            } else {
                pswEditView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showHidePswView.setImageResource(R.mipmap.oasis_psw_hide_img);
            }
            // Import type 0 is the plain password-entry state: only the input layout is shown.
            if (qnDeviceBean.getAppImportType() == 0) {
                importLayout.setVisibility(View.VISIBLE);
                pswErrorView.setVisibility(View.GONE);
                importingLayout.setVisibility(View.GONE);
                importFinishLayout.setVisibility(View.GONE);
            } else if (qnDeviceBean.getAppImportType() == 1) {
                importLayout.setVisibility(View.GONE);
                pswErrorView.setVisibility(View.GONE);
                importingLayout.setVisibility(View.VISIBLE);
                importFinishLayout.setVisibility(View.GONE);
            } else if (qnDeviceBean.getAppImportType() == 3) {
                importLayout.setVisibility(View.VISIBLE);
                pswErrorView.setVisibility(View.VISIBLE);
                importingLayout.setVisibility(View.GONE);
                importFinishLayout.setVisibility(View.GONE);
            } else {
                importLayout.setVisibility(View.GONE);
                pswErrorView.setVisibility(View.GONE);
                importingLayout.setVisibility(View.GONE);
                importFinishLayout.setVisibility(View.VISIBLE);
                if (qnDeviceBean.getAppImportType() == 2) {
                    importStatusView.setImageResource(R.mipmap.qn_import_success_img);
                    importResultView.setText(R.string.oasis_import_success);
                    importRetryView.setVisibility(View.GONE);
                } else {
                    // An empty fail reason falls back to the generic failure string, so the result
                    // text is never left blank.
                    String failureText = qnDeviceBean.getImportFailReason();
                    if (TextUtils.isEmpty(failureText)) {
                        failureText = QuickNetImportAdapter.this.getString(R.string.oasis_import_failure);
                    }
                    importStatusView.setImageResource(R.mipmap.qn_import_failure_img);
                    importResultView.setText(failureText);
                    importRetryView.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * The show/hide and retry branches return before ViewUtil.isClickIllegal is checked, so
         * only the whole-row click is subject to that check.
         */
        @Override
        public void onClick(View view) {
            // The position can be -1 or stale between a data change and the next layout pass, so
            // the click is dropped instead of touching the wrong bean.
            int position = getBindingAdapterPosition();
            if (position < 0 || position >= QuickNetImportAdapter.this.mBeanList.size()) {
                return;
            }
            QNAppBean qnAppBean = QuickNetImportAdapter.this.mBeanList.get(position);
            // The type check guards the later casts and the listener call against a list change
            // that puts another bean class at this position.
            if (!(qnAppBean instanceof QNDeviceBean)) {
                return;
            }
            if (view.getId() == R.id.show_hide_psw_view) {
                QNDeviceBean qnDeviceBean = (QNDeviceBean) qnAppBean;
                qnDeviceBean.setAppDisplayPsw(!qnDeviceBean.isAppDisplayPsw());
                // The cursor is read before the transformation changes, so it can be put back
                // afterwards.
                int cursorPosition = pswEditView.getSelectionStart();
                if (qnDeviceBean.isAppDisplayPsw()) {
                    pswEditView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showHidePswView.setImageResource(R.mipmap.oasis_psw_display_img);
                } else {
                    pswEditView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showHidePswView.setImageResource(R.mipmap.oasis_psw_hide_img);
                }
                // getSelectionStart can be -1 when there is no selection, and the value must not
                // exceed the text length; for example, a value of -1 with 5 characters typed
                // becomes 0, and 7 becomes 5, before setSelection.
                cursorPosition = Math.max(0, cursorPosition);
                cursorPosition = Math.min(pswEditView.getText().length(), cursorPosition);
                pswEditView.setSelection(cursorPosition);
                return;
            } else if (view.getId() == R.id.import_retry_view) {
                QNDeviceBean qnDeviceBean = (QNDeviceBean) QuickNetImportAdapter.this.mBeanList.get(position);
                qnDeviceBean.setAppImportType(0);
                qnDeviceBean.setImportFailReason("");
                QuickNetImportAdapter.this.notifyItemChanged(position);
                return;
            }
            if (ViewUtil.isClickIllegal()) {
                return;
            }
            // Only the whole-row click reaches the outer listener, which receives the position and
            // the bean itself.
            if (view.getId() == R.id.import_rc_list_view) {
                QuickNetImportAdapter.this.mListener.onItemClickListener(position, qnAppBean);
            }
        }
    }

    /**
     * <p>Title: ProjectViewHolder</p>
     * <p>Description: 项目密码输入界面.</p>
     */
    public final class ProjectViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        /** 需要导入的设备描述 */
        public TextView     importTextView;
        /** 密码输入布局 */
        public LinearLayout importLayout;
        /** 密码错误提示 */
        public TextView     pswErrorView;
        /** 密码 */
        public EditText     pswEditView;
        /** 显示隐藏密码 */
        public ImageView    showHidePswView;
        /** 导入中 */
        public LinearLayout importingLayout;
        /** 导入完成 */
        public LinearLayout importFinishLayout;
        /** 导入状态图标 */
        public ImageView    importStatusView;
        /** 导入结果描述 */
        public TextView     importResultView;
        /** 导入重试 */
        public TextView     importRetryView;

        public ProjectViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Mirrors the device password holder's setup, adding the description text view; the same
         * listeners and position checks apply.
         */
        @Override
        public void initView() {
            importLayout = (LinearLayout) findViewById(R.id.import_layout);
            importTextView = (TextView) findViewById(R.id.import_text_view);
            pswErrorView = (TextView) findViewById(R.id.psw_error_view);
            pswEditView = (EditText) findViewById(R.id.psw_edit_view);
            pswEditView.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    QuickNetImportAdapter.this.hideSoftKeyboard();
                    return true;
                } else {
                    return false;
                }
            });
            // Same input-type switch as the device password row, followed by reapplying the
            // password mask.
            if (OSUtil.isEmui() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                pswEditView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                pswEditView.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Writes each edit into the QNProjectBean at the bound position, so the project
            // password survives recycling like the device password does.
            pswEditView.addTextChangedListener(new OasisTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    int position = getBindingAdapterPosition();
                    if (position >= 0 && position < QuickNetImportAdapter.this.mBeanList.size()) {
                        QuickNetImportAdapter.this.mBeanList.get(position).setAppInputPsw(pswEditView.getText().toString());
                    }
                }
            });
            showHidePswView = (ImageView) findViewById(R.id.show_hide_psw_view);
            showHidePswView.setOnClickListener(this);
            findViewById(R.id.import_rc_list_view).setOnClickListener(this);
            importingLayout = (LinearLayout) findViewById(R.id.importing_layout);
            ImageView authSearchView = (ImageView) findViewById(R.id.auth_loading_view);
            Glide.with(QuickNetImportAdapter.this.mContext)
                    .load(R.drawable.quick_net_auth_loading)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(authSearchView);
            importFinishLayout = (LinearLayout) findViewById(R.id.import_finish_layout);
            importStatusView = (ImageView) findViewById(R.id.import_status_view);
            importResultView = (TextView) findViewById(R.id.import_result_view);
            importRetryView = (TextView) findViewById(R.id.import_retry_view);
            importRetryView.setOnClickListener(this);
        }

        /**
         * This cast relies on getItemViewType having routed only QNProjectBean items to this
         * holder.
         */
        @Override
        public void onBind(int position) {
            QNProjectBean qnProjectBean = (QNProjectBean) QuickNetImportAdapter.this.mBeanList.get(position);
            String projectName = qnProjectBean.getProject_name();
            // Project name type 1 uses a format that takes only the import count; any other type
            // also inserts the project name and highlights it.
            if (qnProjectBean.getProject_name_type() == 1) {
                String infoDesc = String.format(QuickNetImportAdapter.this.mContext.getString(R.string.rf_import_d_device_desc), qnProjectBean.getAppImportCount());
                importTextView.setText(infoDesc);
            } else {
                // The name is highlighted at its first occurrence in the formatted text: if the
                // text were "Import 3 devices to Lab", indexOf gives 20, and both the colour and
                // the bold span cover 20 to 23.
                String infoDesc = String.format(QuickNetImportAdapter.this.mContext.getString(R.string.rf_import_d_device_desc_s), qnProjectBean.getAppImportCount(), projectName);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(infoDesc);
                int descStart = infoDesc.indexOf(projectName);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(QuickNetImportAdapter.this.getColor(R.color.oasis_color_0076CC));
                spannableStringBuilder.setSpan(foregroundColorSpan, descStart, descStart + projectName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                spannableStringBuilder.setSpan(boldSpan, descStart, descStart + projectName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                importTextView.setMovementMethod(LinkMovementMethod.getInstance());
                importTextView.setText(spannableStringBuilder);
            }
            // Restores the typed project password and, below, its show/hide state from the bean,
            // firing the text watcher with the same value.
            ViewUtil.setTextViewText(pswEditView, qnProjectBean.getAppInputPsw());
            if (qnProjectBean.isAppDisplayPsw()) {
                pswEditView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showHidePswView.setImageResource(R.mipmap.oasis_psw_display_img);
            } else {
                pswEditView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showHidePswView.setImageResource(R.mipmap.oasis_psw_hide_img);
            }
            // The same import-type states as the device password row: 0 entry, 1 in progress, 3
            // entry with error hint, 2 success, anything else failure with retry.
            if (qnProjectBean.getAppImportType() == 0) {
                importLayout.setVisibility(View.VISIBLE);
                pswErrorView.setVisibility(View.GONE);
                importingLayout.setVisibility(View.GONE);
                importFinishLayout.setVisibility(View.GONE);
            } else if (qnProjectBean.getAppImportType() == 1) {
                importLayout.setVisibility(View.GONE);
                pswErrorView.setVisibility(View.GONE);
                importingLayout.setVisibility(View.VISIBLE);
                importFinishLayout.setVisibility(View.GONE);
            } else if (qnProjectBean.getAppImportType() == 3) {
                importLayout.setVisibility(View.VISIBLE);
                pswErrorView.setVisibility(View.VISIBLE);
                importingLayout.setVisibility(View.GONE);
                importFinishLayout.setVisibility(View.GONE);
            } else {
                // In this final branch pswErrorView's visibility is left as it was and is not
                // changed here.
                importLayout.setVisibility(View.GONE);
                importingLayout.setVisibility(View.GONE);
                importFinishLayout.setVisibility(View.VISIBLE);
                if (qnProjectBean.getAppImportType() == 2) {
                    importStatusView.setImageResource(R.mipmap.qn_import_success_img);
                    importResultView.setText(R.string.oasis_import_success);
                    importRetryView.setVisibility(View.GONE);
                } else {
                    String failureText = qnProjectBean.getImportFailReason();
                    if (TextUtils.isEmpty(failureText)) {
                        failureText = QuickNetImportAdapter.this.getString(R.string.oasis_import_failure);
                    }
                    importResultView.setText(failureText);
                    importStatusView.setImageResource(R.mipmap.qn_import_failure_img);
                    importRetryView.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Follows the same order as the device holder: bounds check, bean type check, then
         * show/hide and retry, and only then the click check and the row listener.
         */
        @Override
        public void onClick(View view) {
            int position = getBindingAdapterPosition();
            if (position < 0 || position >= QuickNetImportAdapter.this.mBeanList.size()) {
                return;
            }
            QNAppBean qnAppBean = QuickNetImportAdapter.this.mBeanList.get(position);
            if (!(qnAppBean instanceof QNProjectBean)) {
                return;
            }
            // Toggles the project's display flag and swaps the mask and icon, keeping the cursor
            // within 0 and the text length as in the device row.
            if (view.getId() == R.id.show_hide_psw_view) {
                QNProjectBean qnProjectBean = (QNProjectBean) qnAppBean;
                qnProjectBean.setAppDisplayPsw(!qnProjectBean.isAppDisplayPsw());
                int cursorPosition = pswEditView.getSelectionStart();
                if (qnProjectBean.isAppDisplayPsw()) {
                    pswEditView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showHidePswView.setImageResource(R.mipmap.oasis_psw_display_img);
                } else {
                    pswEditView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showHidePswView.setImageResource(R.mipmap.oasis_psw_hide_img);
                }
                cursorPosition = Math.max(0, cursorPosition);
                cursorPosition = Math.min(pswEditView.getText().length(), cursorPosition);
                pswEditView.setSelection(cursorPosition);
                return;
            } else if (view.getId() == R.id.import_retry_view) {
                QNProjectBean qnProjectBean = (QNProjectBean) QuickNetImportAdapter.this.mBeanList.get(position);
                qnProjectBean.setAppImportType(0);
                qnProjectBean.setImportFailReason("");
                QuickNetImportAdapter.this.notifyItemChanged(position);
                return;
            }
            // Only the row click passes through this check; the toggle and retry above never reach
            // it.
            if (ViewUtil.isClickIllegal()) {
                return;
            }
            if (view.getId() == R.id.import_rc_list_view) {
                QuickNetImportAdapter.this.mListener.onItemClickListener(position, qnAppBean);
            }
        }
    }

    /**
     * <p>Title: MoreViewHolder</p>
     * <p>Description: 查看更多.</p>
     */
    public final class MoreViewHolder extends ClickViewHolder {

        public MoreViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Only show_hide_view is registered, so every click this holder receives comes from that
         * view.
         */
        @Override
        public void initView() {
            findViewById(R.id.show_hide_view).setOnClickListener(this);
        }

        @Override
        public void onClick(View view, int position) {
            // The other-click listener always receives R.id.show_hide_view along with the clicked
            // position and the bean at that position.
            QuickNetImportAdapter.this.mOtherClickListener.onOtherClickListener(R.id.show_hide_view, position, QuickNetImportAdapter.this.mBeanList.get(position));
        }
    }
}
