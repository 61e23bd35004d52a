/*
 * Lets the user view, add, remove and submit the description, images and text files attached to
 * one check item of a construction acceptance project, or to an AP position record. The setup
 * message arrives as a sticky EventBus event and drives initView, which fills two grid lists whose
 * last entry is an "add" tile when editing is allowed. On confirmation, files marked for upload
 * are sent one at a time through the presenter, each success starting the next. The last success
 * rebuilds the whole project check list and submits it. Downloads of existing files are tracked so
 * that the DownloadManager completion broadcast can be matched back to its record.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.impl;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.receivers.DownloadReceiver;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.PermissionUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.DisplayImageFragment;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBean;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.IItemEnclosureFragmentView;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.CAECheckItem;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.EnclosureBean;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.EnclosureFileBean;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.ItemEnclosureFragmentMessage;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.OperateCheckItemBean;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.RequestCAECheck;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.RequestCAECheckItem;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.SubmitProjectRequest;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.DisplayImageFragmentMessage;
import com.h3c.oasis.other.presenter.construction_acceptance.IItemEnclosureFragmentPresenter;
import com.h3c.oasis.other.utils.ImageCompressUtil;
import com.h3c.oasis.other.utils.RealPathFromUriUtil;
import com.h3c.oasis.other.utils.download.DownloadBean;
import com.h3c.oasis.other.utils.download.DownloadManagerUtil;
import com.h3c.oasis.other.utils.wuwei.filePick.EssFile;
import com.h3c.oasis.other.utils.wuwei.filePick.FilePicker;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;

import fenbevel.construction_acceptance.ItemEnclosurePresenter;
import fenbevel.construction_acceptance2.EnclosureFileAdapter;
import fenbevel.construction_acceptance2.EnclosureImageAdapter;
import fenbevel.enclosure_upload.PickImageClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for ItemEnclosurePresenter, as the click and touch listener for its own
 * widgets, and as the callback of the download-complete receiver.
 */
public class ItemEnclosureFragment extends
        BaseStacksFragment<IItemEnclosureFragmentPresenter, OtherStacksActivity>
        implements IItemEnclosureFragmentView, View.OnClickListener, View.OnTouchListener,
        DownloadReceiver.Callback {

    /**
     * Setup data taken from the sticky event; initView closes the fragment when it is still null.
     */
    public ItemEnclosureFragmentMessage message;
    /**
     * Assigned only when the description block is shown; submitProject and onSubmit read its text.
     */
    public EditText descEditText;
    /**
     * When editing is allowed, the last element is the add tile. Selected images are inserted
     * before it and submit loops stop one short of it.
     */
    public ArrayList<EnclosureBean> imageBeans;
    public EnclosureImageAdapter imageAdapter;
    /**
     * Follows the same layout as imageBeans, with an upload tile as the last element when editing
     * is allowed.
     */
    public ArrayList<EnclosureBean> fileBeans;
    public EnclosureFileAdapter fileAdapter;
    /**
     * Downloads started from this screen, kept so onFileDownloadComplete can match a finished
     * download id to its record; created lazily on the first download.
     */
    public ArrayList<DownloadBean> downloadBeans;
    public DownloadReceiver receiver;
    /**
     * Request codes passed to PermissionUtil and matched again in onRequestPermissionsResult.
     */
    public static final byte STORAGE_PERMISSION_CODE = 101;
    public static final byte CAMERA_PERMISSION_CODE = 102;
    /**
     * Set only by submitProjectDetailSuccess; onDestroyView uses it to decide whether the project
     * list is notified.
     */
    public boolean submitted;

    /**
     * 初始化文件列表
     */
    public final void setupFileRecycler() {
        // Files are laid out three per row; the adapter shares the fileBeans list, so every change
        // to the list must be followed by a notify call.
        RecyclerView fileRecyclerView = (RecyclerView) findViewById(R.id.enclosure_recycler_view);
        GridLayoutManager fileRecyclerViewLayoutManager =
                new GridLayoutManager(mActivity, 3);
        fileRecyclerView.setLayoutManager(fileRecyclerViewLayoutManager);
        fileBeans = new ArrayList<>();
        fileAdapter = new EnclosureFileAdapter(mActivity, fileBeans);
        fileAdapter.setOtherClickListener(this::onFileItemClick);
        fileRecyclerView.setAdapter(fileAdapter);
    }

    /**
     * 初始化图片列表
     */
    public final void setupImageRecycler() {
        // Same three-column grid as the file list, backed by imageBeans, with item clicks routed
        // to onImageItemClick.
        RecyclerView imageRecyclerView = (RecyclerView) findViewById(R.id.image_recycler_view);
        GridLayoutManager fileRecyclerViewLayoutManager =
                new GridLayoutManager(mActivity, 3);
        imageRecyclerView.setLayoutManager(fileRecyclerViewLayoutManager);
        imageBeans = new ArrayList<>();
        imageAdapter = new EnclosureImageAdapter(mActivity, imageBeans);
        imageAdapter.setOtherClickListener(this::onImageItemClick);
        imageRecyclerView.setAdapter(imageAdapter);
    }

    /**
     * 检查权限
     */
    public boolean checkPermission() {
        // Because of &&, the camera permission is checked only when the storage check returns
        // true, so one tap can prompt for at most one of the two.
        return PermissionUtil.checkExternalStoragePermission(mActivity, this, STORAGE_PERMISSION_CODE) &&
                PermissionUtil.checkCameraPermission(mActivity, this, CAMERA_PERMISSION_CODE);
    }

    /**
     * Ordered queue for the current upload run; uploadFileSuccess finds the finished bean in it to
     * choose the next one.
     */
    public ArrayList<EnclosureBean> uploadList;

    /**
     * 上传资料
     */
    public final void uploadEnclosures() {
        // Images are queued before files. Beans loaded from the server and the add tiles were
        // created with needUpload false, so only newly picked items are queued.
        uploadList = new ArrayList<>();
        for (EnclosureBean bean : imageBeans) {
            if (bean.isNeedUpload()) {
                uploadList.add(bean);
            }
        }

        for (EnclosureBean bean : fileBeans) {
            if (bean.isNeedUpload()) {
                uploadList.add(bean);
            }
        }

        // With nothing new to send, the upload chain is skipped and the request is built straight
        // from the existing cloud paths.
        if (ArrayUtil.isEmpty(uploadList)) {
            // 都不需要上传，直接提交给服务器
            showLoadingView(R.string.construction_submit_for_review);
            submitProject();
            return;
        }
        // 上传第一个文件
        EnclosureBean bean = uploadList.get(0);
        // Only the first item is started here. The rest follow one by one from uploadFileSuccess,
        // so at most one upload is in flight.
        showLoadingView(R.string.construction_upload_loading);
        if (bean.isImage()) {
            // Images are compressed before upload and the bean's local path is replaced with the
            // compressed copy. If the view is gone when compression finishes, the upload is
            // dropped and the chain stops there.
            ImageCompressUtil.compressImage(mActivity, bean.getLocalFilePath(),
                    (status, compressImagePath) -> {
                        if (!isDestroyView && mPresenter != null) {
                            bean.setLocalFilePath(compressImagePath);
                            mPresenter.uploadFile(bean.isImage(), bean);
                        }
                    });
        } else {
            mPresenter.uploadFile(bean.isImage(), bean);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_item_enclosure;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without the sticky message nothing can be shown, so the fragment leaves at once.
        if (message == null) {
            mActivity.finishCurrFragment();
            return;
        }
        //初始化返回按钮
        initBackView(this);
        //初始化标题
        if (message.isApPosition()) {
            initTitleView(R.string.information_acquisition);
        } else {
            initTitleView(R.string.item_enclosure_title);
        }
        //初始化转轮加载视图
        initLoadingView();
        //如果是只读情况，那么需要根据内容判断
        LinearLayout descLayout = (LinearLayout) findViewById(R.id.desc_layout);
        // Read-only with no text hides the block. Otherwise needDesc decides whether it appears,
        // as an editable field or as plain text.
        if (!message.isCanEdit() && TextUtils.isEmpty(message.getDescText())) {
            descLayout.setVisibility(View.GONE);
        } else {
            //初始化说明编辑文本框
            if (message.isNeedDesc()) {
                descLayout.setVisibility(View.VISIBLE);
                descEditText = (EditText) findViewById(R.id.desc_edit_view);
                TextView descTextView = (TextView) findViewById(R.id.desc_text_view);
                if (message.isCanEdit()) {
                    descEditText.setVisibility(View.VISIBLE);
                    descTextView.setVisibility(View.GONE);
                    // The touch listener lets the multi-line field scroll inside the scrolling
                    // page; see onTouch.
                    descEditText.setOnTouchListener(this);
                    ViewUtil.setTextViewText(descEditText, message.getDescText());
                } else {
                    descEditText.setVisibility(View.GONE);
                    descTextView.setVisibility(View.VISIBLE);
                    ViewUtil.setTextViewText(descTextView, message.getDescText());
                }
            } else {
                descLayout.setVisibility(View.GONE);
            }
        }
        //如果是只读且没有图片列表，那么隐藏图片布局
        LinearLayout imageLayout = (LinearLayout) findViewById(R.id.image_layout);
        //初始化图片recycler
        setupImageRecycler();
        // Deletion is only possible while editing.
        imageAdapter.setDeleteEnabled(message.isCanEdit());
        // Read-only with no server images hides the section. Otherwise needImage decides whether
        // the existing cloud images are listed.
        if (!message.isCanEdit() && ArrayUtil.isEmpty(message.getImageUrlList())) {
            imageLayout.setVisibility(View.GONE);
        } else if (message.isNeedImage()) {
            //初始化图片布局
            imageLayout.setVisibility(View.VISIBLE);
            List<String> imageList = message.getImageUrlList();
            for (int i = 0; imageList != null && i < imageList.size(); i++) {
                EnclosureBean bean = new EnclosureBean();
                bean.setImage(true);
                bean.setNeedUpload(false);
                bean.setCloudFilePath(imageList.get(i));
                imageBeans.add(bean);
            }
            // The add tile is appended last and carries a drawable id as its status. Later code
            // relies on it being the final element.
            if (message.isCanEdit()) {
                //显示选择新图片的按钮
                EnclosureBean addBean = new EnclosureBean();
                addBean.setNeedUpload(false);
                addBean.setStatus(R.mipmap.add_photo_image);
                imageBeans.add(addBean);
            }
            imageAdapter.notifyDataSetChanged();
        } else {
            imageLayout.setVisibility(View.GONE);
        }
        //如果是只读且没有文件列表，那么隐藏附件布局
        LinearLayout fileLayout = (LinearLayout) findViewById(R.id.file_layout);
        //初始化文件列表
        setupFileRecycler();
        fileAdapter.setDeleteEnabled(message.isCanEdit());
        // Same rule as for images, except that the AP position case reads URLs and names from two
        // parallel lists in the ApPositionBean.
        if (!message.isCanEdit() && ArrayUtil.isEmpty(message.getFileUrlList())) {
            fileLayout.setVisibility(View.GONE);
        } else if (message.isNeedFile()) {
            fileLayout.setVisibility(View.VISIBLE);
            if (message.isApPosition()) {
                List<String> fileUrlList = message.getApPositionBean().getFileUrlList();
                List<String> fileNameList = message.getApPositionBean().getFileNameList();
                // Names are read by the same index as URLs, so both lists are expected to have
                // matching lengths.
                for (int i = 0; fileUrlList != null && i < fileUrlList.size(); i++) {
                    EnclosureBean bean = new EnclosureBean();
                    bean.setImage(false);
                    bean.setFileName(fileNameList.get(i));
                    bean.setNeedUpload(false);
                    bean.setCloudFilePath(fileUrlList.get(i));
                    bean.setStatus(R.mipmap.item_enclosure_file_img);
                    fileBeans.add(bean);
                }
            } else {
                // For project check items, each EnclosureFileBean supplies both the URL and the
                // display name.
                List<EnclosureFileBean> fileList = message.getFileUrlList();
                for (int i = 0; fileList != null && i < fileList.size(); i++) {
                    EnclosureFileBean fileBean = fileList.get(i);
                    EnclosureBean bean = new EnclosureBean();
                    bean.setImage(false);
                    bean.setFileName(fileBean.getFileName());
                    bean.setNeedUpload(false);
                    bean.setCloudFilePath(fileBean.getUrl());
                    bean.setStatus(R.mipmap.item_enclosure_file_img);
                    fileBeans.add(bean);
                }
            }
            // The upload tile is added last, after the existing files.
            if (message.isCanEdit()) {
                //显示选择新文件的按钮
                EnclosureBean addBean = new EnclosureBean();
                addBean.setNeedUpload(false);
                addBean.setStatus(R.mipmap.upload_file_img);
                fileBeans.add(addBean);
            }
            fileAdapter.notifyDataSetChanged();
        } else {
            fileLayout.setVisibility(View.GONE);
        }
        //如果可以修改，那么显示保存按钮
        if (message.isCanEdit()) {
            findViewById(R.id.cancel_sure_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.cancel_view).setOnClickListener(this);
            findViewById(R.id.sure_view).setOnClickListener(this);
        } else {
            findViewById(R.id.cancel_sure_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored. Code 11 is read as a Matisse image selection and code 21
        // as the FilePicker result requested in onFileItemClick.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 11) {
                List<Uri> mResults = Matisse.obtainResult(data);
                if (!ArrayUtil.isEmpty(mResults)) {
                    for (Uri uri : mResults) {
                        // The size count includes the add tile, so at most 15 images plus the tile
                        // are kept. With 14 images and the tile (size 15), only one more picked
                        // image is added.
                        if (imageBeans.size() >= 16) {
                            break;
                        }
                        String filePath = RealPathFromUriUtil.getRealPathFromUri(getActivity(), uri);
                        // A path that is already listed is skipped, so picking the same image
                        // twice does not duplicate it.
                        if (containsLocalPath(filePath, imageBeans)) {
                            continue;
                        }
                        EnclosureBean bean = new EnclosureBean();
                        bean.setImage(true);
                        bean.setNeedUpload(true);
                        bean.setLocalFilePath(filePath);
                        //移动到添加按钮之前
                        imageBeans.add(imageBeans.size() - 1, bean);
                    }
                    imageAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 21) {
                // FilePicker returns its selection as parcelable EssFile entries under this extra
                // key.
                ArrayList<EssFile> mResults = data.getParcelableArrayListExtra("extra_result_selection");
                if (!ArrayUtil.isEmpty(mResults)) {
                    for (EssFile essFile : mResults) {
                        // Again the tile counts toward the limit: two files plus the tile reach
                        // size 3 and stop the loop.
                        if (fileBeans.size() >= 3) {
                            break;
                        }
                        String filePath = essFile.getAbsolutePath();
                        if (containsLocalPath(filePath, fileBeans)) {
                            continue;
                        }
                        String fileName = essFile.getName();
                        EnclosureBean bean = new EnclosureBean();
                        bean.setImage(false);
                        bean.setStatus(R.mipmap.item_enclosure_file_img);
                        bean.setFileName(fileName);
                        bean.setLocalFilePath(filePath);
                        bean.setNeedUpload(true);
                        //移动到添加按钮之前
                        fileBeans.add(fileBeans.size() - 1, bean);
                    }
                    fileAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Returns early when isClickIllegal reports true, so rapid repeated taps do nothing.
        if (isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.cancel_view || id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.sure_view) {
            // Submitting is confirmed in a dialog first; the actual work happens in onSubmit.
            ViewUtil.showNoticeDialog(mActivity, R.string.construction_commit_enclosure, true, this::onSubmit);
        }
    }

    /**
     * 文件列表点击
     */
    private void onFileItemClick(int id, int position, EnclosureBean bean) {
        if (id == R.id.file_layout) {
            // In read-only mode, an existing file tile starts a download. While editing, only the
            // upload tile reacts, and only once storage permission is granted.
            if (!message.isCanEdit() && bean.getStatus() == R.mipmap.item_enclosure_file_img) {
                //下载文件
                downloadFile(bean);
            } else if (bean.getStatus() == R.mipmap.upload_file_img &&
                    PermissionUtil.checkExternalStoragePermission(mActivity, this, STORAGE_PERMISSION_CODE)) {
                //如果是添加图标，打开文件选择器
                int maxCount = 3 - fileBeans.size();
                FilePicker.from(this)
                        .chooseForBrowser()
                        .setMaxCount(maxCount)
                        .setFileTypes("txt")
                        .requestCode(21)
                        .start();
            }
        } else if (id == R.id.delete_file_view) {
            // Removal is done by object, so the bean's position does not need to be known.
            fileBeans.remove(bean);
            fileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 图片列表点击
     */
    private void onImageItemClick(int id, int position, EnclosureBean bean) {
        if (id == R.id.image_view) {
            //点击已有图片，跳转到图片浏览
            if (bean.getStatus() == 0) {
                ArrayList<String> imageList = new ArrayList<>();
                for (int i = 0, size = imageBeans.size(); i < size; i++) {
                    EnclosureBean picBean = imageBeans.get(i);
                    String picturePath = TextUtils.isEmpty(picBean.getCloudFilePath()) ?
                            picBean.getLocalFilePath() : picBean.getCloudFilePath();
                    // Entries with a cloud path or a local path are passed to the viewer, so newly
                    // picked local images are included and the add tile is not.
                    if (!TextUtils.isEmpty(picturePath)) {
                        imageList.add(picturePath);
                    }
                }
                DisplayImageFragmentMessage messageParams = new DisplayImageFragmentMessage();
                messageParams.setImagePathList(imageList);
                messageParams.setPosition(position);
                // The viewer receives its arguments as a sticky event posted before it is opened.
                EventBus.getDefault().postSticky(messageParams);
                mActivity.nextFragment(DisplayImageFragment.class);
            } else if (checkPermission()) {
                // Remaining slots include the tile: with five images and the tile (size 6), up to
                // 10 more may be picked.
                int maxCount = 16 - imageBeans.size();
                //选择图片
                String message = getString(R.string.cae_plan_only_supports);
                // A notice dialog is shown first; PickImageClickListener receives the fragment and
                // the remaining count.
                ViewUtil.showNoticeDialog(mActivity, message, true, new PickImageClickListener(this, maxCount));
            }
        } else if (id == R.id.delete_image_view) {
            imageBeans.remove(bean);
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers any pending sticky ItemEnclosureFragmentMessage to
        // onOpenParamsEvent, which is how message gets set.
        EventBus.getDefault().register(this);
        submitted = false;

        //下载广播接收器
        receiver = new DownloadReceiver(this);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        mActivity.registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        // Clears a setup message that may still be pending, so it cannot reach a later instance.
        EventBus.getDefault().removeStickyEvent(ItemEnclosureFragmentMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        try {
            // The receiver is registered in onCreate but released here. Exceptions are swallowed
            // so unregistering a receiver that is not registered does not crash teardown.
            if (receiver != null) {
                mActivity.unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Exception ignored) {
        }
        // The check list bean is posted only after a successful submit of an editable item, so the
        // list page refreshes only when data may have changed.
        if (message != null && message.getCheckListBean() != null && message.isCanEdit() && submitted) {
            //提交之后才更新项目列表页面的数据
            EventBus.getDefault().post(message.getCheckListBean());
        }
        super.onDestroyView();
    }

    /**
     * Compares the given path with each bean's local path. Beans loaded from the server never had
     * a local path set in this class, so they do not match.
     */
    public static boolean containsLocalPath(String filePath, ArrayList<EnclosureBean> beans) {
        for (EnclosureBean bean : beans) {
            if (filePath.equals(bean.getLocalFilePath())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sticky so that a message posted before this fragment registered is still delivered. It is
     * removed once received, so it is consumed only once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onOpenParamsEvent(ItemEnclosureFragmentMessage message) {
        EventBus.getDefault().removeStickyEvent(message);
        this.message = message;
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The current grant state is read from the activity rather than from grantResults. When it
        // is still denied, a dialog offers to open the app's permission settings.
        if (CAMERA_PERMISSION_CODE == requestCode) {
            if (mActivity.checkSelfPermission(Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {
                ViewUtil.showNoticeDialog(mActivity, R.string.oasis_no_permission_camera, true,
                        view -> PermissionUtil.goToSettingPermission(mActivity));
            }
        } else if (STORAGE_PERMISSION_CODE == requestCode) {
            if (mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                ViewUtil.showNoticeDialog(mActivity, R.string.oasis_no_permission_external_storage, true,
                        view -> PermissionUtil.goToSettingPermission(mActivity));
            }
        }
    }

    @Override
    public IItemEnclosureFragmentPresenter initPresenter() {
        return new ItemEnclosurePresenter(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // maxScrollY is the text layout height minus the visible content height. For a layout of
        // 300 px, a view of 200 px and paddings of 10 px each, it is 300 - 180 = 120.
        if (v.getId() == R.id.desc_edit_view) {
            EditText et = (EditText) v;
            int scrollY = et.getScrollY();
            int maxScrollY = et.getLayout().getHeight()
                    - (et.getHeight()
                    - et.getCompoundPaddingTop()
                    - et.getCompoundPaddingBottom());
            boolean scrollable = maxScrollY != 0;
            // While the field can scroll, the parent is asked not to take the gesture, so the text
            // scrolls instead of the page. The request is released on ACTION_UP. Returning false
            // keeps the EditText's normal touch handling.
            if (scrollable && (scrollY > 0 || scrollY < maxScrollY - 1)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    @Override
    public void submitProjectDetailFailure(int code, String message) {
        ViewUtil.showNoticeDialog(mActivity, message);
        hideLoadingView();
    }

    @Override
    public void submitProjectDetailSuccess() {
        // Marks the submit as done so onDestroyView notifies the project list. The fragment closes
        // when the success dialog is dismissed.
        submitted = true;
        ViewUtil.showNoticeDialog(mActivity, getString(R.string.suggest_feedback_commit_success),
                view -> mActivity.finishCurrFragment());
        hideLoadingView();
    }

    @Override
    public void uploadFileFailure(int code, String message) {
        ViewUtil.showNoticeDialog(mActivity, message);
        hideLoadingView();
    }

    @Override
    public void uploadFileSuccess(EnclosureBean bean) {
        // The finished bean is located in the queue to find its successor. For a queue of three,
        // success at index 0 starts index 1, and success at index 2 goes on to the submit.
        int index = uploadList.indexOf(bean);
        if (index < uploadList.size() - 1) {
            bean = uploadList.get(index + 1);
            //传递给下一个文件
            EnclosureBean finalBean = bean;
            showLoadingView(R.string.construction_upload_loading);
            if (finalBean.isImage()) {
                // Same compress-then-upload step as in uploadEnclosures, with the same guard
                // against a destroyed view.
                ImageCompressUtil.compressImage(mActivity, finalBean.getLocalFilePath(),
                        (status, compressImagePath) -> {
                            if (!isDestroyView && mPresenter != null) {
                                finalBean.setLocalFilePath(compressImagePath);
                                mPresenter.uploadFile(finalBean.isImage(), finalBean);
                            }
                        });
            } else {
                mPresenter.uploadFile(finalBean.isImage(), finalBean);
            }
        } else {
            //提交给服务器
            showLoadingView(R.string.construction_submit_for_review);
            submitProject();
        }
    }

    /**
     * 提交平台
     */
    public final void submitProject() {
        // Builds a request that covers every check item of the project, not just the current one.
        // The server therefore receives the full list, with only the current item's attachments
        // and description changed.
        SubmitProjectRequest request = new SubmitProjectRequest();
        request.setProjectId(message.getProjectId());
        // Requires message to carry a check list bean and the current check item; the AP position
        // flow never reaches this method.
        List<OperateCheckItemBean> checkList = message.getCheckListBean().getOperateCheckItemBeanList();
        OperateCheckItemBean currentCheckItem = message.getCheckItemBean();
        ArrayList<RequestCAECheck> requestBeanList = new ArrayList<>();
        request.setCheckList(requestBeanList);
        for (OperateCheckItemBean bean : checkList) {
            RequestCAECheck requestBean = new RequestCAECheck();
            requestBeanList.add(requestBean);
            requestBean.setType(bean.getType());
            //先获取检查项的所有附件
            if (bean.getAttachedFiles() == null) {
                requestBean.setPictures(new ArrayList<>());
            } else {
                requestBean.setAttachedFiles(bean.getAttachedFiles());
            }
            // The current item is matched by reference, so it must be the same object that sits in
            // the check list.
            if (currentCheckItem == bean) {
                //如果是当前操作的检查项，那么使用当前附件
                if (imageBeans.size() == 1) {
                    requestBean.setPictures(new ArrayList<>());
                } else {
                    ArrayList<String> attachedFiles = new ArrayList<>();
                    for (int j = 0; j < imageBeans.size() - 1; j++) {
                        EnclosureBean enclosureBean = imageBeans.get(j);
                        // A null cloud path is sent as an empty string rather than being dropped,
                        // so the list keeps one entry per shown image.
                        attachedFiles.add(enclosureBean.getCloudFilePath() == null ? "" :
                                enclosureBean.getCloudFilePath());
                    }
                    requestBean.setPictures(attachedFiles);
                }
                // Same tile rule for files. Each remaining file becomes a URL and name pair, with
                // nulls replaced by empty strings.
                if (fileBeans.size() == 1) {
                    requestBean.setFiles(new ArrayList<>());
                } else {
                    ArrayList<EnclosureFileBean> attachedFiles = new ArrayList<>();
                    for (int j = 0; j < fileBeans.size() - 1; j++) {
                        EnclosureBean enclosureBean = fileBeans.get(j);
                        EnclosureFileBean fileBean = new EnclosureFileBean();
                        fileBean.setUrl(enclosureBean.getCloudFilePath() == null ? "" :
                                enclosureBean.getCloudFilePath());
                        fileBean.setFileName(enclosureBean.getFileName() == null ? "" :
                                enclosureBean.getFileName());
                        attachedFiles.add(fileBean);
                    }
                    requestBean.setFiles(attachedFiles);
                }
                // Reads the description field when initView set it up; otherwise the item's
                // existing description is kept.
                requestBean.setDesc(descEditText != null ? descEditText.getText().toString().trim() :
                        bean.getDesc() == null ? "" : bean.getDesc());
            } else {
                //如果不是，那么就使用原有的附件
                if (bean.getPictures() == null) {
                    requestBean.setPictures(new ArrayList<>());
                } else {
                    requestBean.setPictures(bean.getPictures());
                }
                if (bean.getFiles() == null) {
                    requestBean.setFiles(new ArrayList<>());
                } else {
                    requestBean.setFiles(bean.getFiles());
                }
                if (bean.getDesc() == null) {
                    requestBean.setDesc("");
                } else {
                    requestBean.setDesc(bean.getDesc());
                }
            }
            //封装第二层
            List<CAECheckItem> items = bean.getItems();
            ArrayList<RequestCAECheckItem> itemList = new ArrayList<>();
            if (!ArrayUtil.isEmpty(items)) {
                for (CAECheckItem item : items) {
                    RequestCAECheckItem checkItem = new RequestCAECheckItem();
                    if (item.getCheckStatus() == null) {
                        checkItem.setCheckStatus("");
                    } else {
                        checkItem.setCheckStatus(item.getCheckStatus());
                    }
                    if (item.getStatus() == null) {
                        checkItem.setStatus("");
                    } else {
                        checkItem.setStatus(item.getStatus());
                    }
                    itemList.add(checkItem);
                }
            }
            requestBean.setItems(itemList);
        }

        // The presenter is expected to answer through submitProjectDetailSuccess or
        // submitProjectDetailFailure.
        showLoadingView(R.string.oasis_app_commit);
        // 提交至平台
        mPresenter.submitProjectDetail(request);
    }

    private void onSubmit(View view) {
        // AP position data is saved locally instead of being uploaded. A local path is preferred
        // over a cloud path, so newly picked items are stored by their device path.
        if (message.isApPosition()) {
            //记录到本地
            uploadList = new ArrayList<>();
            ArrayList<String> fileList = new ArrayList<>();
            ArrayList<String> nameList = new ArrayList<>();
            for (EnclosureBean bean : fileBeans) {
                if (!TextUtils.isEmpty(bean.getLocalFilePath())) {
                    fileList.add(bean.getLocalFilePath());
                } else if (!TextUtils.isEmpty(bean.getCloudFilePath())) {
                    fileList.add(bean.getCloudFilePath());
                }
                // Names are added for every bean so this list stays index-aligned with the URL
                // list initView reads back.
                nameList.add(bean.getFileName());
            }
            showLoadingView(R.string.construction_submit_for_review);
            ApPositionBean apPositionBean = message.getApPositionBean();
            // Reads descEditText only when the description block was initialised; otherwise the
            // stored description is kept.
            if (descEditText != null) {
                apPositionBean.setDescText(descEditText.getText().toString());
            }
            ArrayList<String> imageList = new ArrayList<>();
            for (EnclosureBean bean : imageBeans) {
                Log.d("saveApPosition: ", "saveApPosition: " + bean.getLocalFilePath());
                if (!TextUtils.isEmpty(bean.getLocalFilePath())) {
                    imageList.add(bean.getLocalFilePath());
                } else if (!TextUtils.isEmpty(bean.getCloudFilePath())) {
                    imageList.add(bean.getCloudFilePath());
                }
            }
            apPositionBean.setImageUrlList(imageList);
            apPositionBean.setFileUrlList(fileList);
            apPositionBean.setFileNameList(nameList);
            // Persists the bean under its existing id, then reuses the success handler to set
            // submitted and close the screen.
            apPositionBean.update(apPositionBean.getId());
            submitProjectDetailSuccess();
        } else {
            //先上传资料，全部上传完成后再调用提交接口
            uploadEnclosures();
        }
    }

    /**
     * 下载文件
     */
    public final void downloadFile(EnclosureBean bean) {
        // Without storage permission nothing happens. PermissionUtil is handed this fragment and
        // the request code, and denial is handled in onRequestPermissionsResult.
        if (!PermissionUtil.checkExternalStoragePermission(mActivity, this, STORAGE_PERMISSION_CODE)) {
            return;
        }
        //提示是否下载
        DownloadBean downloadBean = new DownloadBean();
        downloadBean.setServerAddress(CommonConstants.getDomain());
        downloadBean.setUserName(UserManager.getUserName());
        downloadBean.setProjectId(message.getProjectId());
        downloadBean.setItemName(message.getItemName());
        downloadBean.setCloudFileUrl(bean.getCloudFilePath());
        downloadBean.setCloudFileName(bean.getFileName());
        // Files go under a Download folder named after the server domain and then the user name.
        downloadBean.setLocalFilePath("Download/" + downloadBean.getServerAddress() + "/" +
                downloadBean.getUserName());
        String fileName = bean.getFileName();
        // The local name gets a timestamp prefix so repeated downloads of the same file do not
        // share a name.
        downloadBean.setLocalFileName(TimeUtil2.formatCurrentTimeFormatToString(
                "yyyy_MM_dd_HH_mm_ss") + "_" + fileName);
        String message = String.format(getString(R.string.construction_download_file), fileName,
                downloadBean.getLocalFilePath(), downloadBean.getLocalFileName());
        // The download starts only when the user confirms the dialog showing the name and
        // destination.
        ViewUtil.showNoticeDialog(mActivity, message, true, view -> {
            String commonFileName = getString(R.string.construction_oasis_download_file);
            //下载文件
            DownloadManagerUtil.download(mActivity, downloadBean, commonFileName);
            if (downloadBeans == null) {
                downloadBeans = new ArrayList<>();
            }
            // Kept in memory for matching the completion broadcast and saved so the record
            // persists.
            downloadBeans.add(downloadBean);
            downloadBean.save();
        });
    }

    @Override
    public void onFileDownloadComplete(long downloadId) {
        // Linear search by download id. downloadBean is reset after each mismatch, so it ends as
        // null when nothing matches and completions of other downloads are ignored.
        DownloadBean downloadBean = null;
        for (int i = 0; downloadBeans != null && i < downloadBeans.size(); i++) {
            downloadBean = downloadBeans.get(i);
            if (downloadBean.getDownloadId() == downloadId) {
                break;
            }
            downloadBean = null;
        }
        if (downloadBean != null) {
            // Marks the record with status 3. An id of 0 is treated as not yet stored, which calls
            // for save; otherwise the existing row is updated.
            downloadBean.setDownloadStatus(3);
            if (downloadBean.getId() == 0) {
                downloadBean.save();
            } else {
                downloadBean.update(downloadBean.getId());
            }
            // Tells the user where the finished file was stored.
            ToastUtil.showToastBottom(String.format(getString(R.string.construction_download_file_success),
                    downloadBean.getLocalFilePath(), downloadBean.getLocalFileName()));
        }
    }
}
