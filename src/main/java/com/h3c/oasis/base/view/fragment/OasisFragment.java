/*
 * Presenter-backed fragment that inflates its own content view and offers helpers for the title
 * bar, status bar, loading overlay and search box. onCreate builds the presenter through
 * initPresenter. onCreateView inflates getContentView() into mView, calls initView and sizes the
 * status-bar placeholder when the layout has one. The init* helpers look up fixed ids in mView, so
 * they work only from initView onward. onResume, and onHiddenChanged when the fragment is shown,
 * apply isStatusBarWhite and getStatusBarBgColor to the host's status bar and report the page to
 * MobclickAgent. onDestroyView releases the presenter.
 */
package com.h3c.oasis.base.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.h3c.oasis.base.R;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.listener.OasisOnTouchListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.ui.LoadingView;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.IBaseView;
import com.umeng.analytics.MobclickAgent;

/**
 * 带Presenter、标题栏和状态栏处理的Fragment基类
 * <br>状态栏文字和图标颜色通过isStatusBarWhite()控制
 */
@SuppressWarnings("unchecked")
public abstract class OasisFragment<P extends IBasePresenter> extends BaseFragment implements IBaseView {

    /**
     * initPresenter runs here during construction, before the subclass's own field initializers,
     * so an override must not rely on them; onCreate calls it again and replaces this value.
     */
    public P mPresenter = initPresenter();
    /**
     * The root view is inflated once and reused across onCreateView calls; findViewById and every
     * init* helper read it, so none of them may run before inflation.
     */
    public View mView;
    //Loading加载控件View
    public LoadingView mLoadingView;
    //连续点击时间检测
    public long preClickTime;
    /**
     * 设置是否显示深色状态栏
     */
    public boolean isDeepColour;

    public OasisFragment() {
    }

    public OasisFragment(int fragmentId) {
        super(fragmentId);
    }

    /**
     * 初始化布局
     *
     * @return 布局资源id
     */
    public abstract int getContentView();

    /**
     * 在根布局中查找View
     *
     * @return 找到的View
     */
    public <T extends View> T findViewById(int id) {
        // The generic return lets callers assign without a cast; a mismatched target type fails
        // with ClassCastException at the assignment.
        return mView.findViewById(id);
    }

    /**
     * 初始化Presenter
     *
     * @return P 继承自IBasePresenter的Presenter泛型
     */
    public P initPresenter() {
        return null;
    }

    /**
     * 初始化View
     */
    public abstract void initView(Bundle savedInstanceState);


    /**
     * 初始化Loading
     */
    public void initLoadingView() {
        // The layout must contain loading_view; until this runs, mLoadingView stays null and
        // showLoadingView only shows a toast.
        mLoadingView = findViewById(R.id.loading_view);
        mLoadingView.setOnTouchListener(new OasisOnTouchListener());
    }

    /**
     * 显示Loading弹窗
     *
     * @param msgId 提示
     */
    public void showLoadingView(@StringRes int msgId) {
        showLoadingView(getString(msgId));
    }

    /**
     * 默认的加载显示
     */
    public void showLoadingView() {
        showLoadingView(getString(R.string.oasis_loading));
    }

    /**
     * 显示Loading弹窗
     *
     * @param msg 提示语
     */
    public void showLoadingView(String msg) {
        if (mLoadingView == null) {
            // Shows a bottom toast with the text "initLoadingView" instead of the overlay.
            ToastUtil.showToastBottom("initLoadingView");
            return;
        }
        mLoadingView.setLoadingMsg(msg);
        mLoadingView.showLoading();
    }

    /**
     * 隐藏loading弹窗
     */
    public void hideLoadingView() {
        if (mLoadingView == null) {
            return;
        }
        mLoadingView.hideLoading();
    }


    /**
     * 初始化标题
     *
     * @param title 标题内容
     * @return 标题View
     */
    public TextView initTitleView(String title) {
        TextView tv_title = findViewById(R.id.title_view);
        // The String overload goes through ViewUtil.setTextViewText, while the @StringRes overload
        // below calls setText directly.
        ViewUtil.setTextViewText(tv_title, title);
        return tv_title;
    }

    /**
     * 初始化标题
     *
     * @param title 标题内容
     * @return 标题View
     */
    public TextView initTitleView(@StringRes int title) {
        TextView tv_title = findViewById(R.id.title_view);
        tv_title.setText(title);
        return tv_title;
    }

    /**
     * 初始化返回按钮
     *
     * @param onClickListener 返回按钮点击事件
     * @return 返回按钮View
     */
    public ImageView initBackView(View.OnClickListener onClickListener) {
        ImageView backImageView = findViewById(R.id.back);
        backImageView.setOnClickListener(onClickListener);
        return backImageView;
    }

    /**
     * 初始化返回按钮
     *
     * @param resId           返回按钮图片资源id
     * @param onClickListener 返回按钮点击事件
     * @return 返回按钮View
     */
    public ImageView initBackView(int resId, View.OnClickListener onClickListener) {
        // Reuses the one-argument overload to find the view and attach the listener, then replaces
        // its image.
        ImageView backImageView = initBackView(onClickListener);
        backImageView.setImageResource(resId);
        return backImageView;
    }

    /**
     * 初始化页面切换操作
     *
     * @param onClickListener 页面切换操作点击事件
     */
    public void initChangeLayout(View.OnClickListener onClickListener) {
        findViewById(R.id.change_layout).setOnClickListener(onClickListener);
    }

    /**
     * 初始化页面切换操作的切换图标
     *
     * @param resId 页面切换操作图片资源id
     * @return 初始化页面切换操作的切换图标View
     */
    public ImageView initChangeImageView(int resId) {
        ImageView imageUpOrDown = findViewById(R.id.change_image_view);
        imageUpOrDown.setImageResource(resId);
        return imageUpOrDown;
    }

    /**
     * 修改标题栏背景
     *
     * @param color 颜色字符串
     */
    public TextView initTitleLayout(String color, String title) {
        // Color.parseColor accepts forms such as "#FF0000" or "#80FF0000" and throws
        // IllegalArgumentException on unparseable text.
        findViewById(R.id.title_layout).setBackgroundColor(Color.parseColor(color));
        return initTitleView(title);
    }

    /**
     * 修改标题栏背景
     *
     * @param colorId 颜色Id
     */
    public TextView initTitleLayout(@ColorRes int colorId, String title) {
        // The color id is resolved through BaseFragment.getColor.
        findViewById(R.id.title_layout).setBackgroundColor(getColor(colorId));
        return initTitleView(title);
    }

    /**
     * 修改标题栏背景
     *
     * @param color 颜色字符串
     */
    public TextView initTitleLayout(String color, @StringRes int title) {
        findViewById(R.id.title_layout).setBackgroundColor(Color.parseColor(color));
        return initTitleView(title);
    }

    /**
     * 修改标题栏背景
     *
     * @param colorId 颜色Id
     */
    public TextView initTitleLayout(@ColorRes int colorId, @StringRes int title) {
        findViewById(R.id.title_layout).setBackgroundColor(getColor(colorId));
        return initTitleView(title);
    }

    /**
     * 初始化状态栏占位布局
     *
     * @return 状态栏占位布局
     */
    public View initStatusBarView() {
        View statusBarView = findViewById(R.id.status_bar_view);
        int statusBarHeight = DisplayUtil.getStatusBarHeight(getContext());
        // A non-positive height leaves the placeholder at its layout height; when called from
        // onCreateView, the changed height applies at the first layout pass.
        if (statusBarHeight > 0) {
            statusBarView.getLayoutParams().height = statusBarHeight;
        }
        return statusBarView;
    }

    /**
     * 修改状态栏背景
     *
     * @param color 颜色字符串
     */
    public View initStatusBarView(String color) {
        View statusBarView = initStatusBarView();
        // Sizes the placeholder first, then paints it.
        statusBarView.setBackgroundColor(Color.parseColor(color));
        return statusBarView;
    }

    /**
     * 修改状态栏背景
     *
     * @param colorId 颜色Id
     */
    public View initStatusBarView(@ColorRes int colorId) {
        View statusBarView = initStatusBarView();
        statusBarView.setBackgroundColor(getColor(colorId));
        return statusBarView;
    }

    /**
     * 当点击按钮较多时初始化OperateImageView
     *
     * @param resId           图片资源id
     * @param onClickListener 点击listener
     * @return 返回的OperateImageView
     */
    public ImageView initImageOperateView(int resId, View.OnClickListener onClickListener) {
        ImageView operateImageView = findViewById(R.id.operate_image_view);
        operateImageView.setImageResource(resId);
        operateImageView.setOnClickListener(onClickListener);
        return operateImageView;
    }

    /**
     * 当点击按钮较多时初始化OperateTextView
     *
     * @param text            操作名称
     * @param onClickListener 点击listener
     * @return 返回的OperateTextView
     */
    public TextView initTextOperateView(String text, View.OnClickListener onClickListener) {
        TextView operateTextView = findViewById(R.id.operate_text_view);
        ViewUtil.setTextViewText(operateTextView, text);
        operateTextView.setOnClickListener(onClickListener);
        return operateTextView;
    }

    /**
     * 当点击按钮较多时初始化OperateTextView
     *
     * @param text            操作名称
     * @param onClickListener 点击listener
     * @return 返回的OperateTextView
     */
    @SuppressWarnings("unused")
    public TextView initTextOperateView(@StringRes int text, View.OnClickListener onClickListener) {
        TextView operateTextView = findViewById(R.id.operate_text_view);
        operateTextView.setText(text);
        operateTextView.setOnClickListener(onClickListener);
        return operateTextView;
    }

    /**
     * 初始化搜索框
     *
     * @param hint            搜索框提示
     * @param onClickListener 后面清除框点击listener
     * @return 返回的搜索框
     */
    public EditText initSearchTitleLayout(String hint, View.OnClickListener onClickListener) {
        EditText conditionEditText = findViewById(R.id.condition_edit_text);
        conditionEditText.setHint(hint);

        View deleteImageView = findViewById(R.id.condition_delete_image_view);
        // The listener is only attached to the clear icon; clearing the text is left to the
        // caller.
        deleteImageView.setOnClickListener(onClickListener);

        return conditionEditText;
    }

    /**
     * 初始化搜索框
     *
     * @param hint            搜索框提示
     * @param onClickListener 后面清除框点击listener
     * @return 返回的搜索框
     */
    public EditText initSearchTitleLayout(@StringRes int hint, View.OnClickListener onClickListener) {
        EditText conditionEditText = findViewById(R.id.condition_edit_text);
        conditionEditText.setHint(hint);

        View deleteImageView = findViewById(R.id.condition_delete_image_view);
        deleteImageView.setOnClickListener(onClickListener);

        return conditionEditText;
    }

    /**
     * 控制状态栏字体图标颜色
     * <p>true：白色</p>
     * <p>false：黑色</p>
     * <p>子类需要根据自身情况进行显示处理</p>
     *
     * @return true or false
     */
    public boolean isStatusBarWhite() {
        // The default false gives dark status-bar icons.
        return false;
    }

    /**
     * 获取状态栏文字和图标样式
     * <p>子类需要配合{@link #isStatusBarWhite()}的值进行对应处理</p>
     *
     * @return int
     */
    public int getStatusBarTextColor() {
        // Both branches include LAYOUT_FULLSCREEN, so content draws under the status bar and the
        // status_bar_view placeholder takes its space. With true, the flags are
        // LAYOUT_FULLSCREEN|LAYOUT_STABLE and the icons stay light; with false, LIGHT_STATUS_BAR
        // asks for dark icons.
        return isStatusBarWhite()
                ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }

    /**
     * 获取状态栏背景色
     * <p>例如：需要修改状态栏为其他颜色，可重写该方法使用</p>
     *
     * @return int
     */
    public int getStatusBarBgColor() {
        // Transparent by default, so the placeholder view's background shows through.
        return Color.TRANSPARENT;
    }

    /**
     * 当前是否为非法点击
     *
     * @return true or false
     */
    public boolean isClickIllegal() {
        long nowTime = System.currentTimeMillis();
        // With preClickTime 1000, a click at 1400 gives a gap of 400, which is rejected and leaves
        // preClickTime unchanged; a click at 1600 gives 600, which is accepted and sets
        // preClickTime to 1600. A gap of exactly 500 counts as illegal, and the window is measured
        // from the last accepted click.
        if (nowTime - preClickTime > 500) {    // 判断两次点击时间，默认设置为500ms
            preClickTime = nowTime;
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPresenter is null between onDestroyView and the next onCreate or onCreateView, which
        // builds it again when a new view is made without a new onCreate.
        mPresenter = initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The super result is discarded; the call is kept for BaseFragment's logging and its
        // isDestroyView reset.
        super.onCreateView(inflater, container, savedInstanceState);
        if (mPresenter == null) {
            mPresenter = initPresenter();
        }
        if (mView == null) {
            // Inflating with a null root ignores the layout_* attributes on the XML root element.
            mView = inflater.inflate(getContentView(), null);
            initView(savedInstanceState);
        } else {
            // A retained view that still has a parent is detached, inflated again and passed
            // through initView again; a retained view with no parent is returned as is, without
            // calling initView.
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
                mView = null;
                //再次创建View
                mView = inflater.inflate(getContentView(), null);
                initView(savedInstanceState);
            }
        }
        // Only layouts that contain status_bar_view get sized, because initStatusBarView itself
        // does no null check.
        if (findViewById(R.id.status_bar_view) != null) {
            initStatusBarView();
        }
        return mView;
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            // The presenter is released before the super call and cleared after it.
            mPresenter.release();
        }
        super.onDestroyView();
        mPresenter = null;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentActivity activity = getActivity();
        // Acts only when the fragment becomes visible; hiding it leaves the status bar to
        // whichever fragment is shown next.
        if (activity != null && !hidden) {
            DisplayUtil.setStatusBarFontIcon(activity, getStatusBarTextColor());
            DisplayUtil.setStatusBarBgColor(activity, getStatusBarBgColor());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the simple class name, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        FragmentActivity activity = getActivity();
        // Hidden fragments in a show/hide container skip this step, so only the visible one styles
        // the status bar.
        if (activity != null && !isHidden()) {
            DisplayUtil.setStatusBarFontIcon(activity, getStatusBarTextColor());
            DisplayUtil.setStatusBarBgColor(activity, getStatusBarBgColor());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onBackLoginSuccess() {
        FragmentActivity activity = getActivity();
        // A host that implements IBaseView handles the event itself. Otherwise the main activity
        // restarts with a true boolean under the bundle_type_login key, which is also passed as
        // the restart type.
        if (activity instanceof IBaseView) {
            ((IBaseView) activity).onBackLoginSuccess();
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean(getString(R.string.bundle_type_login), true);
            OasisUtil.restartMainActivity(activity, getString(R.string.bundle_type_login), bundle);
        }
    }


    @Override
    public final void onUserCookieInvalid() {
        FragmentActivity activity = getActivity();
        if (activity instanceof IBaseView) {
            ((IBaseView) activity).onUserCookieInvalid();
        } else {
            if (activity == null) return;
            UserManager.notifyLoggedChanged(false, new UserInfoBean());
            Bundle bundle = new Bundle();
            bundle.putBoolean(getString(R.string.bundle_type_logout), true);
            OasisUtil.restartMainActivity(activity, getString(R.string.bundle_type_logout), bundle);
        }
    }

    /**
     * Fragment的返回事件
     *
     * @return 如果已经处理，返回true，否则返回false
     */
    public boolean onBackPressedEvent() {
        // The default false leaves the back press to the host.
        return false;
    }

}
