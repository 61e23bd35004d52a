/*
 * Hosts the bottom-navigation screens. It creates one fragment per navigation menu the first time
 * that menu is needed, keeps it in fragmentList, and switches screens by hiding the current
 * fragment and showing or adding the target in one transaction, with currFragment tracking the
 * visible one. A switch can start from the navigation view, from login and return callbacks, from
 * an incoming intent, or from changeToFragment, and each path also updates the add-project layout,
 * the mask, the highlight and the top margin. It forwards file and media picker results as
 * ITFileMessage events and, on download completion, saves or shares the file using fileName and
 * downType set beforehand. EventBus registration in onCreate and unregistration in onDestroy bound
 * all subscriptions.
 */
package com.h3c.xiaobeiapp.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.message.ClipboardMessage;
import com.h3c.oasis.base.listener.OasisOnTouchListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.ui.LoadingView;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OasisWXUtil;
import com.h3c.oasis.base.utils.PermissionUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseMainActivity;
import com.h3c.oasis.base.view.fragment.BaseFragment;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.activity.NetworkReceiverActivity;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.message.QNToServiceMessage;
import com.h3c.oasis.other.activity.fragment.wifi.event.DownloadEvent;
import com.h3c.oasis.other.activity.fragment.wifi.receiver.DownloadBroadcast;
import com.h3c.oasis.other.domain.ITShowAddProjectPopupWindowMessage;
import com.h3c.oasis.other.domain.message.home.ITFileMessage;
import com.h3c.oasis.other.manager.LocalWebManager;
import com.h3c.oasis.other.manager.NewWifiWebManager;
import com.h3c.oasis.other.model.impl.MainActivityModel;
import com.h3c.oasis.other.service.MainService;
import com.h3c.oasis.other.ui.navigation.NavigationMenu;
import com.h3c.oasis.other.ui.navigation.NavigationView;
import com.h3c.oasis.other.ui.navigation.OnNavigationItemSelected;
import com.h3c.oasis.other.utils.wuwei.ImageUtils;
import com.h3c.xiaobeiapp.R;
import com.h3c.xiaobeiapp.XBApp;
import com.h3c.xiaobeiapp.event.JumpPageEvent;
import com.h3c.xiaobeiapp.util.MyUtils;
import com.h3c.xiaobeiapp.utils.XbPermissionDescDialog;
import com.h3c.xiaobeiapp.utils.it_web.ITWebViewUtil;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * xiaobei app 主界面
 */
public class XBMainActivity extends BaseMainActivity<IBasePresenter> implements OnNavigationItemSelected {

    /**
     * Request code for the file picker; onActivityResult matches it to post the single chosen Uri.
     * The byte constant widens to int when compared with requestCode.
     */
    public final byte REQUEST_CODE_CHOOSE_FILE = 21;
    /**
     * Request code for the Matisse image and video picker; only the first selected Uri is
     * forwarded.
     */
    public final byte REQUEST_CODE_CHOOSE = 11;
    protected NavigationView navigationView;
    /**
     * Every fragment created so far, one per navigation id. getFragmentById searches it so each
     * screen is created once and later reused by hide and show.
     */
    protected List<BaseFragment> fragmentList;
    protected LoadingView mLoadingView;

    /**
     * Fragment currently shown; every switch hides it first, so it must be set by onCreate before
     * any switch runs.
     */
    private BaseFragment currFragment;
    private ConstraintLayout mainLayout;
    private FrameLayout bottomLayout;
    private FrameLayout xbAddProjectLayout;
    private View xbMaskView;
    /**
     * Receiver created by setMDownloadBroadcast, then unregistered and cleared after the
     * DownloadEvent is handled.
     */
    private DownloadBroadcast mDownloadBroadcast;
    /**
     * Must be set through setFileName before the download finishes; it is joined with the "/it"
     * external files folder to locate the downloaded file.
     */
    private String fileName;
    /**
     * Read when the download finishes: 2 saves the file as a video, and any other value shares it.
     */
    private int downType;
    private MainConnection mainConnection;
    private XbPermissionDescDialog descDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy; the subscriber methods below only receive
        // events while registered.
        EventBus.getDefault().register(this);
        // 启动时获取BOM信息
        new MainActivityModel().getAllBomModel(null);

        //启动时检查web包
        NewWifiWebManager.getInstance().check(null);
        // All three startup requests pass null, so no result of them is handled in this class.
        LocalWebManager.getInstance().check(null);

        // The lines below read navigationView, which initView assigns, so they rely on it being
        // set by the time super.onCreate returns.
        super.onCreate(savedInstanceState);

        fragmentList = new ArrayList<>();
        // The initially selected menu decides the first fragment. It is tagged with the menu id so
        // later lookups by id find it, and it is recorded and added to the container.
        NavigationMenu menu = navigationView.getSelectedMenu();
        currFragment = createFragment(menu.getFragmentName(), null);
        currFragment.setFragmentId(menu.getId());
        fragmentList.add(currFragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.main_container, currFragment);
        transaction.commit();

        // BIND_AUTO_CREATE creates MainService if needed. The connection callbacks are empty, so
        // the binding only ties the service to this activity until onDestroy unbinds it.
        Intent intent = new Intent(this, MainService.class);
        mainConnection = new MainConnection();
        bindService(intent, mainConnection, BIND_AUTO_CREATE);

        // Starting on any screen other than the min-mode home sets a -75 dp top margin. The home
        // screen keeps the layout's default here, while later switches to home set -40 dp.
        if (!"com.h3c.oasis.other.activity.fragment.main.impl.MinModeHomeFragment".equals(menu.getFragmentName())) {
            setMainLayoutMargin(-75);
        }
        MyUtils.checkUpdate(this, false);
    }

    @Override
    public void initView() {

        mainLayout = findViewById(R.id.main_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        navigationView = findViewById(R.id.main_navigation_view);
        navigationView.setListener(this);

        xbAddProjectLayout = findViewById(R.id.xb_add_project_layout);
        View addProjectView = findViewById(R.id.xb_add_project_view);
        // Tapping the add-project view broadcasts a popup request whose origin is the add_shop
        // string.
        addProjectView.setOnClickListener((View v) -> {
            ITShowAddProjectPopupWindowMessage addMessage = new ITShowAddProjectPopupWindowMessage();
            addMessage.setFrom(getString(R.string.add_shop));
            EventBus.getDefault().post(addMessage);
        });

        mLoadingView = findViewById(R.id.loading_view);
        mLoadingView.setOnTouchListener(new OasisOnTouchListener());

        xbMaskView = findViewById(R.id.xb_mask_view);
        // Mask taps are handed on through maskViewClickEvent rather than handled here.
        xbMaskView.setOnClickListener((v) -> maskViewClickEvent());
    }

    /**
     * 关闭底部，是否关闭遮罩
     */
    public void closeBottomMask(String isMask) {
        // The mask is allowed only on the min-mode product and mine pages. On any other screen, or
        // with no current fragment, isMask is forced to "NO"; for example, closeBottomMask("YES")
        // on the home page hides the mask.
        if (!(currFragment != null && (currFragment.getFragmentId() == R.id.main_product_page_min_mode ||
                currFragment.getFragmentId() == R.id.main_mine_page_min_mode))) {
            isMask = "NO";
        }

        if (xbMaskView != null) {
            // The mask and the navigation background are toggled oppositely: "YES" shows the mask
            // and hides the background, and anything else, null included, does the reverse.
            xbMaskView.setVisibility("YES".equals(isMask) ? View.VISIBLE : View.GONE);
            findViewById(R.id.xb_main_navigation_bg).setVisibility("YES".equals(isMask) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 遮罩点击事件
     */
    public void maskViewClickEvent() {
        // The click is only announced as a JumpPageEvent tagged "xbMaskView", so the subscriber
        // that owns the mask decides what happens.
        EventBus.getDefault().post(new JumpPageEvent("xbMaskView"));

    }

    /**
     * 注册下载广播监听
     */
    public void setMDownloadBroadcast(File file) {
        // Listens for download-complete, notification-click and view-downloads broadcasts, and
        // gives the receiver the target file.
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        intentFilter.addAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
        if (mDownloadBroadcast != null) {
            this.unregisterReceiver(mDownloadBroadcast);
        }
        mDownloadBroadcast = new DownloadBroadcast(file);
        registerReceiver(mDownloadBroadcast, intentFilter);
    }

    /**
     * 设置文件名称
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /***
     * 设置处理方式
     *
     * @param downType 2保存本地视频，其他分享到微信
     */
    public void setDownType(int downType) {
        this.downType = downType;
    }

    /**
     * 下载完成后处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadEvent downloadEvent) {
        // Rebuilds the downloaded file's location from the app's external files directory plus
        // "/it" and the name stored by setFileName.
        String downloadFilePath = XBApp.getContext().getExternalFilesDir(null) + "/it";
        File file = new File(downloadFilePath, fileName);
        // downType 2 saves the file as a video and shows the returned path in a toast; every other
        // value goes to sharing.
        if (downType == 2) {
            String path = ImageUtils.saveVideo(this, file);
            ToastUtil.showToastBottom(getString(R.string.download_complete_video) + path);
        } else {
            //分享文件到微信
            OasisWXUtil wxUtil = OasisWXUtil.getInstance(this);
            // If the messaging app is not installed, the loading view is hidden, the receiver is
            // unregistered and the method returns.
            if (!wxUtil.isWeiXinAppInstall(this)) {
                hideLoadingView();
                if (mDownloadBroadcast != null) {
                    this.unregisterReceiver(mDownloadBroadcast);
                    mDownloadBroadcast = null;
                }
                return;
            }
            // The extension passed on is the last dot-separated part of the name; for example,
            // "report.v2.pdf" splits into ["report", "v2", "pdf"] and gives "pdf".
            String[] fileNameList = null;
            if (file.getName() != null) {
                fileNameList = file.getName().split("\\.");
            }
            // On Android 11 (API 30) and later, when wxUtil's version check also passes, the File
            // object is shared through the Android 11 method; otherwise the absolute path and name
            // are passed.
            if (wxUtil.checkVersionValid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                wxUtil.shareFileToWeChatAndroid_11(this, file, fileNameList != null && fileNameList.length > 1 ? fileNameList[fileNameList.length - 1] : null, 0);//targetScene 0 聊天界面
            } else {
                wxUtil.shareFileToWeiXin(this, file.getAbsolutePath(), file.getName(), fileNameList != null && fileNameList.length > 1 ? fileNameList[fileNameList.length - 1] : null, 0);//targetScene 0 聊天界面
            }
        }

        // Reached after saving or sharing. The receiver is unregistered once and the field is
        // nulled, so a repeated event does not unregister it again.
        hideLoadingView();
        if (mDownloadBroadcast != null) {
            this.unregisterReceiver(mDownloadBroadcast);
            mDownloadBroadcast = null;
        }
    }

    /**
     * 显示loading 加载框
     */
    public void showLoadingView(String msg) {
        // mLoadingView is assigned in initView, so this only works after the view has been
        // initialised.
        mLoadingView.setLoadingMsg(msg);
        mLoadingView.showLoading();
    }

    /**
     * 关闭loading 加载框
     */
    public void hideLoadingView() {
        mLoadingView.hideLoading();
    }

    /**
     * 根据ID获取fragment
     */
    protected BaseFragment getFragmentById(int id) {
        // Linear search by the id given to setFragmentId. It returns null when no fragment for
        // that id exists yet, which callers take as the signal to create one.
        for (BaseFragment fragment : fragmentList) {
            if (fragment.getFragmentId() == id) {
                return fragment;
            }
        }
        return null;
    }

    @Override
    public void onNavigationItemSelected(NavigationMenu menu) {
        int menuId = menu.getId();
        // The add-project layout shows only on the min-mode home page. This is set before the
        // early return, so reselecting the same item still updates it.
        xbAddProjectLayout.setVisibility(menuId == R.id.main_home_page_min_mode ? View.VISIBLE : View.GONE);

        // Reselecting the visible screen changes nothing further.
        if (currFragment != null && currFragment.getFragmentId() == menuId) {
            return;
        }

        // Top margin in dp, which setMainLayoutMargin converts to pixels: -40 for the min-mode
        // home fragment and -75 for all others.
        if ("com.h3c.oasis.other.activity.fragment.main.impl.MinModeHomeFragment".equals(menu.getFragmentName())) {
            setMainLayoutMargin(-40);
        } else {
            setMainLayoutMargin(-75);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding the old fragment and showing the new one in one transaction leaves exactly one
        // visible after commit. A new fragment is added and recorded in fragmentList only on its
        // first visit.
        transaction.hide(currFragment);

        BaseFragment tarFrag = getFragmentById(menuId);
        if (tarFrag == null) {
            tarFrag = createFragment(menu.getFragmentName(), null);
            tarFrag.setFragmentId(menuId);
            transaction.add(R.id.main_container, tarFrag);
            fragmentList.add(tarFrag);
        }
        transaction.show(tarFrag);
        transaction.commit();
        // Updated after the commit so the next switch hides this fragment.
        currFragment = tarFrag;

        // The scheme and new-mine screens get a JumpPageEvent named after their simple class name
        // and manage the mask themselves; every other screen closes the mask.
        if ("com.h3c.xiaobeiapp.fragment.XBSchemeFragment".equals(menu.getFragmentName()) ||
                "com.h3c.xiaobeiapp.fragment.XBNewMineFragment".equals(menu.getFragmentName())) {
            JumpPageEvent jumpPageEvent = new JumpPageEvent("com.h3c.xiaobeiapp.fragment.XBSchemeFragment".equals(menu.getFragmentName()) ? "XBSchemeFragment" : "XBNewMineFragment");
            EventBus.getDefault().post(jumpPageEvent);
        } else {
            closeBottomMask("NO");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // backLoginSuccess is a one-shot flag: it is cleared here, and returning from login resets
        // navigation to the first item.
        if (backLoginSuccess) {
            backLoginSuccess = false;
            onUserLoggedInResult();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // appBackReception is handled the same way. The navigation highlight is then resynced to
        // the visible fragment, which other paths may have changed while the activity was paused.
        if (appBackReception) {
            appBackReception = false;
            onOtherReasonBack();
        }
        if (currFragment != null) {
            int fragmentId = currFragment.getFragmentId();
            navigationView.setSelectedByItemId(fragmentId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pickers answer through ITFileMessage. A successful pick posts an array holding one
        // Uri, while a cancel or failure for either request code posts null, so subscribers always
        // get a reply; other request codes are ignored.
        if (resultCode == RESULT_OK) {
            //文件
            if (requestCode == REQUEST_CODE_CHOOSE_FILE) {
                Uri uri = data.getData();
                EventBus.getDefault().post(new ITFileMessage(new Uri[]{uri}));
            //选择图片视频
            } else if (requestCode == REQUEST_CODE_CHOOSE) {
                List<Uri> mSelected = Matisse.obtainResult(data);
                // Only the first of the Matisse selections is forwarded.
                Uri uri = mSelected.get(0);
                EventBus.getDefault().post(new ITFileMessage(new Uri[]{uri}));
            }
        } else {
            //未成功选择时发送空消息
            if (requestCode == REQUEST_CODE_CHOOSE_FILE ||
                    requestCode == REQUEST_CODE_CHOOSE) {
                EventBus.getDefault().post(new ITFileMessage(null));
            }
        }
    }

    public Uri toUri(String path) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(
                    this,
                    this.getApplicationInfo().packageName + ".fileprovider",
                    new File(path));
        } else {
            return Uri.fromFile(new File(path));
        }
    }

    @Override
    public void onUserLoggedInResult() {
        // Resets to item 0 and runs the normal selection path, so that screen's margin, mask and
        // add-project rules apply.
        navigationView.setSelectedItem(0);
        onNavigationItemSelected(navigationView.getSelectedMenu());
    }

    @Override
    public void onOtherReasonBack() {
        navigationView.setSelectedItem(0);
        onNavigationItemSelected(navigationView.getSelectedMenu());
    }

    @Override
    public void onDestroy() {
        // Teardown releases the service binding, the web view and cookies, the sticky clipboard
        // message, the EventBus registration and a pending download receiver, all before the base
        // class runs.
        if (mainConnection != null) {
            unbindService(mainConnection);
        }

        ITWebViewUtil.destroyWebView();
        ViewUtil.removeWebViewCookie();
        EventBus.getDefault().removeStickyEvent(ClipboardMessage.class);
        EventBus.getDefault().unregister(this);
        if (mDownloadBroadcast != null) {
            this.unregisterReceiver(mDownloadBroadcast);
            mDownloadBroadcast = null;
        }
        super.onDestroy();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_xb_main;
    }

    @Override
    public void onKeyBoardShow() {
        // Posted to the view's queue. While the keyboard is up, the bottom bar and its background
        // are hidden and the content's bottom is pinned to the parent so it fills the freed space.
        bottomLayout.post(() -> {
            bottomLayout.setVisibility(View.GONE);
            findViewById(R.id.xb_main_navigation_bg).setVisibility(View.GONE);
            ConstraintSet set = new ConstraintSet();
            set.clone(mainLayout);
            set.clear(R.id.main_container_layout, ConstraintSet.BOTTOM);
            set.connect(R.id.main_container_layout, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.applyTo(mainLayout);
        });
    }

    @Override
    public void onKeyBoardHide() {
        // Reverses onKeyBoardShow: the bar and background return, and the content's bottom is
        // reattached to the top of bottom_layout.
        bottomLayout.post(() -> {
            bottomLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.xb_main_navigation_bg).setVisibility(View.VISIBLE);
            ConstraintSet set = new ConstraintSet();
            set.clone(mainLayout);
            set.clear(R.id.main_container_layout, ConstraintSet.BOTTOM);
            set.connect(R.id.main_container_layout, ConstraintSet.BOTTOM, R.id.bottom_layout, ConstraintSet.TOP);
            set.applyTo(mainLayout);
        });
    }

    /**
     * 跳转到扫一扫接收界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClipboardMessage(ClipboardMessage clipboardMessage) {
        //事件传达后移除
        EventBus.getDefault().removeStickyEvent(clipboardMessage);
        // The sticky message was removed first so it is acted on once. The checks then run in
        // order and the first failing one shows its toast; only a master account that is not a
        // visitor or a manage tenant, off a private domain, opens NetworkReceiverActivity with the
        // code and shop name.
        if (CommonConstants.isPrivateDomain()) {
            ToastUtil.showToastBottom(R.string.oasis_the_server_not_support);
        } else if (UserManager.isVisitor()) {
            ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
        } else if (UserManager.isManageTenant()) {
            ToastUtil.showToastBottom(R.string.oasis_xtcs_being_manage_tenant);
        } else if (!UserManager.isMasterAccount()) {
            ToastUtil.showToastBottom(R.string.currently_a_sub_account);
        } else {
            Intent intent = new Intent(this, NetworkReceiverActivity.class);
            intent.putExtra("code", clipboardMessage.getCode());
            intent.putExtra("shopName", clipboardMessage.getShopName());
            startActivity(intent);
            EventBus.getDefault().removeStickyEvent(ClipboardMessage.class);
        }
    }

    public BaseFragment getCurrFragment() {
        return currFragment;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Only a QNToServiceMessage parcelable under the service bundle key switches to the
            // mine screen; other extras are ignored.
            if (intent.getParcelableExtra(getString(R.string.bundle_type_service)) != null) {
                Parcelable parcelableExtra = intent.getParcelableExtra(getString(R.string.bundle_type_service));
                if (parcelableExtra instanceof QNToServiceMessage) {
                    changeToMineFragment((QNToServiceMessage) parcelableExtra);
                }
            }
        }
    }

    public void changeToMineFragment(QNToServiceMessage event) {
        LogUtil.e("切换到显示我的界面，事件来源："+event.getFrom());
        // While the activity is stopped, the switch is retried once after 500 ms. It is dropped if
        // the activity is still stopped, finishing or destroyed by then.
        if (isActivityStop) {
            new Handler().postDelayed(() -> {
                if (!isActivityStop && !isFinishing() && !isDestroyed()) {
                    changeToMineFragment();
                }
            }, 500);
        } else {
            changeToMineFragment();
        }
    }

    private void changeToMineFragment() {
        // Same hide-and-show switch as navigation selection, fixed to the mine page. The margin
        // and mask are left unchanged, and the add-project layout is always hidden.
        if (currFragment != null && currFragment.getFragmentId() == R.id.main_mine_page_min_mode) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(currFragment);

        BaseFragment targetFragment = getFragmentById(R.id.main_mine_page_min_mode);
        if (targetFragment == null) {
            targetFragment = createFragment(navigationView.getNavigationMenuById(R.id.main_mine_page_min_mode)
                    .getFragmentName(), null);
            targetFragment.setFragmentId(R.id.main_mine_page_min_mode);
            navigationView.setSelectedByItemId(R.id.main_mine_page_min_mode);
            transaction.add(R.id.main_container, targetFragment);
            fragmentList.add(targetFragment);
        }
        transaction.show(targetFragment);
        transaction.commit();
        currFragment = targetFragment;
        xbAddProjectLayout.setVisibility(View.GONE);

        navigationView.setSelectedByItemId2(R.id.main_mine_page_min_mode);
    }

    public void changeToFragment(String targetFragment) {
        // Only "PROJECT" and "SCHEME" map to a navigation id; any other string leaves targetID at
        // 0.
        int targetID = 0;
        if ("PROJECT".equals(targetFragment)) {
            targetID = R.id.main_home_page_min_mode;
        } else if ("SCHEME".equals(targetFragment)) {
            targetID = R.id.main_scheme_page_min_mode;
        }

        if (currFragment != null && currFragment.getFragmentId() == targetID) {
            return;
        }

        //切到项目界面，移除所有旧的消息
        if ("PROJECT".equals(targetFragment)) {
            // Old add-project messages are cleared before switching to the project screen, so only
            // the sticky one posted below remains.
            EventBus.getDefault().removeStickyEvent(ITShowAddProjectPopupWindowMessage.class);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(currFragment);

        BaseFragment targetFragment1 = getFragmentById(targetID);
        NavigationMenu menu = navigationView.getNavigationMenuById(targetID);
        if (targetFragment1 == null) {
            targetFragment1 = createFragment(menu.getFragmentName(), null);
            targetFragment1.setFragmentId(targetID);
            navigationView.setSelectedByItemId(targetID);
            transaction.add(R.id.main_container, targetFragment1);
            fragmentList.add(targetFragment1);
        }
        transaction.show(targetFragment1);

        if ("PROJECT".equals(targetFragment)) {
            //发送粘性消息通知项目界面
            ITShowAddProjectPopupWindowMessage addMessage = new ITShowAddProjectPopupWindowMessage();
            addMessage.setFrom("IT_XB_TO_PROJECT");
            // Posted sticky so the project fragment still receives it if it subscribes later, for
            // example when it is first created in this transaction.
            EventBus.getDefault().postSticky(addMessage);
        }
        transaction.commit();
        currFragment = targetFragment1;
        // The final state mirrors onNavigationItemSelected: the add-project layout only on home,
        // the highlight on the target, and the -40 or -75 dp margin.
        xbAddProjectLayout.setVisibility(targetID == R.id.main_home_page_min_mode ? View.VISIBLE : View.GONE);
        navigationView.setSelectedByItemId2(targetID);
        if ("com.h3c.oasis.other.activity.fragment.main.impl.MinModeHomeFragment".equals(menu.getFragmentName())) {
            setMainLayoutMargin(-40);
        } else {
            setMainLayoutMargin(-75);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 checks storage and 104 checks camera. If the permission is still missing, a notice
        // dialog offers the settings page and both of its buttons dismiss the permission
        // description; if granted, the description is dismissed directly.
        if (requestCode == 101) {
            boolean hasThePermission = PermissionUtil.isHasThePermission(this, Build.VERSION_CODES.M, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (!hasThePermission) {
                runOnUiThread(() -> ViewUtil.showNoticeDialog(this, R.string.oasis_no_permission_external_storage, v -> {
                    hidePermissionDescDialog();
                    PermissionUtil.goToSettingPermission(this);
                }, view -> hidePermissionDescDialog()));
            } else {
                hidePermissionDescDialog();
            }
        } else if (requestCode == 104) {
            boolean hasThePermission = PermissionUtil.isHasThePermission(this, Build.VERSION_CODES.M, Manifest.permission.CAMERA);
            if (!hasThePermission) {
                runOnUiThread(() -> ViewUtil.showNoticeDialog(this, R.string.oasis_no_permission_camera, v -> {
                    hidePermissionDescDialog();
                    PermissionUtil.goToSettingPermission(this);
                }, view -> hidePermissionDescDialog()));
            } else {
                hidePermissionDescDialog();
            }
        }
    }

    /**
     * Static, so it holds no reference to the activity; both callbacks are empty.
     */
    private static class MainConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    }

    /**
     * Converts dp to pixels and applies it as the main layout's top margin on the view's queue;
     * for example, -75 dp on a density-2 screen gives -150 px.
     */
    private void setMainLayoutMargin(int margin) {
        mainLayout.post(() -> {
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) mainLayout.getLayoutParams();
            layoutParams.topMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, margin, getResources().getDisplayMetrics());
            mainLayout.setLayoutParams(layoutParams);
        });
    }

    /**
     * The dialog is built once with the first permissionDesc and then reused, so later calls with
     * a different desc show the first text. Any exception is printed and swallowed.
     */
    public void showPermissionDescDialog(int permissionDesc) {
        try {
            if (descDialog == null) {
                descDialog = new XbPermissionDescDialog(this).builder().setTitle(R.string.xb_file_permission_apply_title).setDesc(permissionDesc);
            }
            descDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing, so calling it when none is open does
     * nothing.
     */
    public void hidePermissionDescDialog() {
        try {
            if (descDialog != null && descDialog.isShowed()) {
                descDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
