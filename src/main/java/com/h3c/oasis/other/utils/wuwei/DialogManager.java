/*
 * Builds and shows the app's dialogs and share sheets, most of them as an AlertDialog with a
 * custom layout whose buttons pass a result to a caller callback and then dismiss. Nearly every
 * builder follows the same order: create the dialog, show it, inflate the layout, fill and wire
 * its views, and only then install the view with getWindow().setContentView. That last step has to
 * come after show(), because AlertDialog installs its own content when it is first shown and would
 * replace anything set earlier. showConfirmDialog, showConfirmDialog2 and the two-argument
 * showCommitDialog do not take their callbacks as parameters. They read static fields at click
 * time, and those fields are set through the instance setters. share and the two sendMail
 * overloads launch mail, WeChat or generic share intents according to a type code.
 */
package com.h3c.oasis.other.utils.wuwei;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.OasisWXUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.utils.WiFiUtiles;
import com.h3c.oasis.other.utils.wuwei.wxapi.WXShareUtil;

import java.io.File;

import fenbevel.minmode.TextInputChecker;

/**
 * 弹框管理类
 */
public class DialogManager {

    /**
     * Assigned only through setOnDialogItemSelectListener. Unlike the listener fields below, it is
     * stored per instance, so it lives only as long as the DialogManager it was set on.
     */
    private OnDialogItemSelectListener onDialogItemSelectListener;
    /**
     * Static, so assigning it through any instance's setter replaces it for every instance.
     */
    private static OnDialogClickListener onDialogClickListener;

    private static final String TAG = DialogManager.class.getSimpleName();


    /**
     * Asks the user to switch or connect to Wi-Fi and offers to open the system Wi-Fi settings.
     * The message depends on WiFiUtiles.isConnectWifi: when already connected it suggests
     * switching, otherwise connecting. The cancel button calls onNegativeButtonClick, which does
     * nothing here.
     */
    public static void ShowChangeSSID(Activity activity) {
        if (WiFiUtiles.isConnectWifi(activity)) {
            showConfirmDialog(activity, activity.getString(R.string.switch_WiFi));
        } else {
            showConfirmDialog(activity, activity.getString(R.string.connect_wifi));
        }
        // The listener is registered after showConfirmDialog has already shown the dialog. This
        // works because showConfirmDialog's buttons read the static onButtonClickListener when
        // tapped, not when built. The registration also replaces any earlier one for all later
        // confirm dialogs.
        DialogManager.getInstance().setOnButtonClickListener(new DialogManager.OnButtonClickListener() {

            @Override
            public void onPositiveButtonClick() {
                Intent intent;
                // When AppVersionUtil.versionLessThan24() is true, the generic Wi-Fi settings
                // action is used. Otherwise the intent explicitly names the settings app's
                // WifiSettings component.
                if (AppVersionUtil.versionLessThan24()) {
                    intent = new Intent(Settings.ACTION_WIFI_SETTINGS); //直接进入手机中的wifi网络设置界面
                } else {
                    intent = new Intent();
                    ComponentName component = new ComponentName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                    intent.setComponent(component);
                }
                // If starting the explicit component throws, for example because the device has no
                // such activity, the generic Wi-Fi settings action is tried instead. An exception
                // from that second start is not caught.
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)); //直接进入手机中的wifi网络设置界面
                }
            }

            @Override
            public void onNegativeButtonClick() {
            }
        });
    }

    /**
     * Returns a new object on every call. Because the listener setters write to static fields, a
     * listener set on one returned instance is seen by dialogs created through any other.
     */
    public static DialogManager getInstance() {
        return new DialogManager();
    }

    /**
     * Read at click time by the cancel and confirm buttons of showConfirmDialog and
     * showConfirmDialog2. It must be set before either button is tapped, and the last registration
     * wins.
     */
    private static OnButtonClickListener onButtonClickListener;
    /**
     * Used only by the two-argument showCommitDialog, which calls it only when it is non-null.
     */
    private static OnClickListener onClickListener;

    /**
     * 提示用户打开gps
     */
    public static void openGpsDialog(final Activity activity) {
        // The dialog is not cancelable, so it closes only through its two buttons. Cancel has an
        // empty handler. Sure opens the system location-source settings screen so the user can
        // turn GPS on.
        NewNoticeDialog.getInstance(activity).setTitle(R.string.open_gps_notify_title).setMessage(R.string.open_gps_notify_msg)
                .setCancelView(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setSureView(R.string.setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //转到手机设置界面，用户设置GPS
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                activity.startActivity(intent);
            }
        }).setCancelable(false).show();
    }

    /**
     * Opens a chooser to send the file at filePath as an attachment with the given subject. When
     * no file exists at that path it returns silently and nothing is shown. The cast at the end
     * requires context to be an Activity.
     */
    public static void sendMail(Context context, String subject, String filePath){
        Intent intent = new Intent(Intent.ACTION_SEND);
        File file = new File(filePath);
        if(!file.exists()){
            return;
        }
        // The generic binary type lets any app that accepts attachments appear in the chooser. The
        // one-space body is set as EXTRA_TEXT.
        intent.setType("application/octet-stream");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, " ");
        // The file is exposed through a content URI from FileProvider, using the authority stored
        // in the oasis_file_provider string resource. That authority has to match the provider
        // declared for the app, or getUriForFile throws.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getString(R.string.oasis_file_provider),file));
        // setFlags replaces any earlier flags with read permission, and addFlags then adds write
        // permission. Together they let the chosen app open the attached URI.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        ((Activity)context).startActivity(Intent.createChooser(intent, context.getString(R.string.oasis_select_email_send_app)));
    }

    /**
     * Shows a bottom share sheet for the given content or file. type selects what is shared: 0 is
     * plain text in content, 1 is a spreadsheet file, 2 is an image, and 3 is any file. Types 1 to
     * 3 all use filePath, and mail also uses fileName.
     */
    public static void share(final Context context, final String fileName, final String content, final int type, final String filePath) {
        // The dialog is shown before its content is set. Its window content and layout params are
        // adjusted at the end, after the content view has been attached.
        final Dialog dialog = new Dialog(context, R.style.BottomDialog);
        dialog.show();
        View cancel;
        View contentView = View.inflate(context, R.layout.dialog_share_layout, null);
        View mail_content = (LinearLayout) contentView.findViewById(R.id.dialog_share_mail);
        LinearLayout wx = (LinearLayout) contentView.findViewById(R.id.dialog_share_wx);
        LinearLayout pyq = (LinearLayout) contentView.findViewById(R.id.dialog_share_friend);
        cancel = contentView.findViewById(R.id.dialog_share_cancel);
        RelativeLayout root = (RelativeLayout) contentView.findViewById(R.id.dialog_share_root);
        CardView card = contentView.findViewById(R.id.dialog_share_card);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        ImageView pyq_image = (ImageView) contentView.findViewById(R.id.dialog_share_pyq);

        // 仅分享文本时显示朋友圈
        if (type == 0) {
            pyq.setVisibility(View.VISIBLE);
        } else {
            pyq.setVisibility(View.INVISIBLE);
        }

        // Mail row. Type 0 sends content as a plain-text body through the one-argument sendMail.
        // Types 1 to 3 attach filePath with fileName as the subject. Any other type sends nothing,
        // but the sheet is still dismissed.
        mail_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (type) {
                    case 0:
                        //邮件分享
                        sendMail(context, content);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        sendMail(context, fileName, filePath);
                        break;
                }
                dialog.dismiss();
            }
        });

        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OasisWXUtil oasisWXUtil = OasisWXUtil.getInstance(context);
                // If WeChat is not installed, the tap returns early without dismissing, so the
                // sheet stays open.
                if (!oasisWXUtil.isWeiXinAppInstall(context)) {
                    return;
                }
                switch (type) {
                    case 0:
                        WXShareUtil.getInstance().shareTextToWx(content, 0);
                        break;
                    case 1:
                        // On Android 11 (API 30, Build.VERSION_CODES.R) or later, when
                        // checkVersionValid also passes, the _11 file method is used with the
                        // extension "xls". Otherwise the older ShareFileToWeiXin path is taken.
                        // The final 0 is the same value the chat row passes for every type.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R  && oasisWXUtil.checkVersionValid()) {
                            WXShareUtil.getInstance().shareFileToWeChatAndroid_11(context, fileName, filePath, "xls",0);
                        }else {
                            WXShareUtil.getInstance().ShareFileToWeiXin(filePath, fileName, 0);
                        }
                        break;
                    case 2:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R  && oasisWXUtil.checkVersionValid()) {
                            WXShareUtil.getInstance().shareImageToWeChatAndroid_11(context, filePath, 0);
                        }else {
                            WXShareUtil.getInstance().shareImageToWx(filePath, 0);
                        }
                        break;
                    // Type 3 does not go through WXShareUtil. It hands the file to
                    // FileUtil.shareFile instead.
                    case 3:
                        FileUtil.shareFile(context, new File(filePath));
                        break;
                }
                dialog.dismiss();
            }
        });
        // Moments row, which type 0 alone makes visible. When isWXAppSupportAPI is false nothing
        // is shared, but the sheet is dismissed either way. Its calls pass 1 where the chat row
        // passes 0.
        pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (WXShareUtil.getInstance().isWXAppSupportAPI()) {
                    switch (type) {
                        case 0:
                            WXShareUtil.getInstance().shareTextToWx(content, 1);
                            break;
                        case 1:
                            ToastUtil.showToastBottom(R.string.oasis_not_support_share_to_pyq);
                            break;
                        case 2:
                            WXShareUtil.getInstance().shareImageToWx(filePath, 1);
                            break;
                    }
                }
                dialog.dismiss();
            }
        });
        // Tapping the dimmed area outside the card closes the sheet.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // This empty listener consumes taps inside the card so they are not passed to root, which
        // would otherwise dismiss the sheet.
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Setting the content directly on the window attaches contentView to the window's view
        // hierarchy. That gives it the layout params that the resizing below casts and edits.
        dialog.getWindow().setContentView(contentView);

        //调整dialog背景大小
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // The card spans the screen width minus 16 dp, with an 8 dp bottom margin, both converted
        // with DensityUtil.dip2px. For example, on a 1080 px wide screen where 16 dp converts to
        // 48 px, the card is 1032 px wide.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels
                - DensityUtil.dip2px(context, 16);
        layoutParams.bottomMargin = DensityUtil.dip2px(context, 8);
        contentView.setLayoutParams(layoutParams);
        // Sets the window animation from the BottomDialog_Animation style after the content has
        // been set.
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    /**
     * 添加描述
     */
    public static void showAddDescriptionDialog(Context context, final OnClickListener onClickListener) {
        // Asks for a description and passes the entered text to onClickListener. The dialog is not
        // cancelable, so it closes only through cancel or a valid confirm.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.setCancelable(false);
        // 得到加载view
        View contentView = View.inflate(context, R.layout.dialog_add_description_wuwei, null);
        View cancel = contentView.findViewById(R.id.tv_cancel_dialog);
        View confirm = contentView.findViewById(R.id.tv_confirm_dialog);
        EditText edit = contentView.findViewById(R.id.tv_message_edit);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input only shows a toast and leaves the dialog open for editing. The
                // callback runs before dismiss, so it receives the text while the dialog is still
                // on screen.
                if (TextInputChecker.isEmpty(edit)) {
                    ToastUtil.showToastBottom(R.string.please_enter_description);
                    return;
                }
                onClickListener.onClick(edit.getText().toString());
                dialog.dismiss();
            }
        });
        dialog.getWindow().setContentView(contentView);
    }

    /**
     * 授权成功
     */
    public static void showAuthorizationCommitDialog(Context context, String partUser, String advanceCode, OnClickListener onClickListener) {
        // Shows the user and code for a temporary authorization, each after its label string. The
        // dialog is not cancelable, and its only action is the copy button.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        // 得到加载view
        View contentView = View.inflate(context, R.layout.dialog_temporary_authorization, null);
        TextView partUserTv, advanceCodeTv;
        View copy;
        partUserTv = contentView.findViewById(R.id.temporary_authorization_name);
        advanceCodeTv = contentView.findViewById(R.id.temporary_authorization_code);
        copy = contentView.findViewById(R.id.temporary_authorization_name_copy);
        partUserTv.setText(context.getString(R.string.temporary_authorization_name) + partUser);
        advanceCodeTv.setText(context.getString(R.string.temporary_authorization_code) + advanceCode);
        dialog.setCancelable(false);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The copy button passes both labelled lines, joined by a newline, to the callback
                // and then dismisses. For example, it passes the name label plus partUser, a line
                // break, then the code label plus advanceCode. Any copying to the clipboard is
                // left to the callback.
                onClickListener.onClick(context.getString(R.string.temporary_authorization_name) + partUser
                        + "\n" + context.getString(R.string.temporary_authorization_code) + advanceCode);
                dialog.dismiss();
            }
        });
        // A transparent window background lets the layout's own rounded background show. The width
        // is fixed at 311 dp converted with DensityUtil.dip2px, and the height wraps the content.
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(DensityUtil.dip2px(context, 311), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setContentView(contentView);
    }


    /**
     * Two-button prompt with caller-supplied labels. It returns the dialog so the caller can
     * dismiss it from outside. The left button calls onPositiveButtonClick and the right button
     * calls onNegativeButtonClick, each before dismissing.
     */
    public static AlertDialog showCancelSureDialog(Context context, String content, String leftTxet, String rightTxet, OnButtonClickListener clickListener) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        // 得到加载view
        View contentView = View.inflate(context, R.layout.dialog_cancel_sure, null);
        TextView contentTv;
        TextView leftTv;
        TextView rightTv;
        contentTv = contentView.findViewById(R.id.txt_title);
        leftTv = contentView.findViewById(R.id.left);
        rightTv = contentView.findViewById(R.id.right);
        contentTv.setText(content);
        // getLineCount is only meaningful after the TextView has been laid out, so the check is
        // posted to run after layout. Text that fits on one line is centred. Longer text is
        // start-aligned so its lines read evenly.
        contentTv.post(new Runnable() {
            @Override
            public void run() {
                if (contentTv.getLineCount() == 1) {
                    contentTv.setGravity(Gravity.CENTER);
                } else {
                    contentTv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                }
            }
        });
        leftTv.setText(leftTxet);
        rightTv.setText(rightTxet);
        dialog.setCancelable(false);
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onPositiveButtonClick();
                dialog.dismiss();
            }
        });
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onNegativeButtonClick();
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(DensityUtil.dip2px(context, 311), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setContentView(contentView);
        return dialog;
    }

    /**
     * 频道帮助
     */
    public static void showChanelHelpDialog(Context context) {
        // Unlike the other builders, this one passes its view to setView before show(). The layout
        // is therefore placed inside AlertDialog's standard frame instead of replacing the window
        // content, and no window background or size is changed. It closes only through the commit
        // button.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // 得到加载view
        View contentView = View.inflate(context, R.layout.dialog_channel_help_wuwei, null);
        View commit = contentView.findViewById(R.id.dialog_channel_help_commit);
        dialog.setCancelable(false);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setView(contentView);
        dialog.show();
    }

    /**
     * Shows a title, a scrollable message and a confirm button labelled with commitTxt. It does
     * not call setCancelable(false), so back or an outside tap can also close it.
     */
    public static void showCommit(Activity activity, String title, String content, String commitTxt) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        // 得到加载view
        View contentView = View.inflate(activity, R.layout.dialog_show_commit_layout, null);
        TextView dialogTitle = contentView.findViewById(R.id.title);

        TextView commitTitle = contentView.findViewById(R.id.title_commit);
        TextView message = contentView.findViewById(R.id.tv_message_2);
        dialogTitle.setText(title);
        commitTitle.setText(commitTxt);
        message.setText(content);
        // ScrollingMovementMethod lets text longer than the view's height be scrolled inside the
        // TextView without a surrounding ScrollView.
        message.setMovementMethod(ScrollingMovementMethod.getInstance());
        View commitBtn = contentView.findViewById(R.id.tv_confirm_dialog);
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setContentView(contentView);
    }

    /**
     * One-message acknowledgement that is not cancelable. When the commit button is tapped, the
     * static onClickListener, if one is registered, receives the same msg before the dialog
     * closes.
     */
    public static void showCommitDialog(Context context, String msg) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        // 得到加载view
        View contentView = View.inflate(context, R.layout.dialog_commit_wuwei, null);
        TextView content = (TextView) contentView.findViewById(R.id.dialog_commit_tv);
        View commitBtn = contentView.findViewById(R.id.dialog_commit_commit);
        content.setText(msg);
        dialog.setCancelable(false);
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(msg);
                }
                dialog.dismiss();
            }
        });
        dialog.getWindow().setContentView(contentView);
    }


    /**
     * Shows four separate messages in a fixed layout. Its only action is the commit button, which
     * just dismisses.
     */
    public static void showCommitDialog1(Context context, String msg1, String msg2, String msg3, String msg4) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        // 得到加载view
        View contentView = View.inflate(context, R.layout.dialog_commit_1_wuwei, null);
        TextView tv1 = (TextView) contentView.findViewById(R.id.dialog_commit_tv_1);
        TextView tv2 = (TextView) contentView.findViewById(R.id.dialog_commit_tv_2);
        TextView tv3 = (TextView) contentView.findViewById(R.id.dialog_commit_tv_3);
        TextView tv4 = (TextView) contentView.findViewById(R.id.dialog_commit_tv_4);
        View commitBtn = contentView.findViewById(R.id.dialog_commit_commit);
        tv1.setText(msg1);
        tv2.setText(msg2);
        tv3.setText(msg3);
        tv4.setText(msg4);
        dialog.setCancelable(false);
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setContentView(contentView);
    }

    /**
     * AlertDialog确认框
     */
    public static AlertDialog showConfirmDialog(Context context, String msg) {
        // Confirm dialog with three controls that is not cancelable. Cancel calls the static
        // listener's onNegativeButtonClick. The close control only dismisses and gives no
        // callback. Confirm calls onPositiveButtonClick. The dialog is returned so callers can
        // dismiss it themselves.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.setCancelable(false);
        // 得到加载view
        View contentView = View.inflate(context, R.layout.view_alert_dialog_confirm_layout, null);
        TextView tv_message = (TextView) contentView.findViewById(R.id.tv_message_dialog);
        View tv_cancel = contentView.findViewById(R.id.tv_cancel_dialog);
        View tv_close = contentView.findViewById(R.id.tv_cancel_dismiss);
        View tv_confirm = contentView.findViewById(R.id.tv_confirm_dialog);
        tv_message.setText(msg);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static onButtonClickListener is read at tap time. The listener current at
                // that moment receives the call, not the one current when the dialog was built.
                onButtonClickListener.onNegativeButtonClick();
                dialog.dismiss();
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.onPositiveButtonClick();
                dialog.dismiss();
            }
        });
        dialog.getWindow().setContentView(contentView);
        return dialog;
    }

    /**
     * AlertDialog确认框
     */
    public static void showConfirmDialog2(Context context, String msg1, String msg2) {
        // Same behaviour and callbacks as showConfirmDialog, but with two message lines and no
        // return value.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.setCancelable(false);
        // 得到加载view
        View contentView = View.inflate(context, R.layout.view_alert_dialog_confirm2_layout, null);
        TextView tv_message1 = (TextView) contentView.findViewById(R.id.tv_message_1);
        TextView tv_message2 = (TextView) contentView.findViewById(R.id.tv_message_2);
        View tv_cancel = contentView.findViewById(R.id.tv_cancel_dialog);
        View tv_close = contentView.findViewById(R.id.tv_cancel_dismiss);
        View tv_confirm = contentView.findViewById(R.id.tv_confirm_dialog);
        tv_message1.setText(msg1);
        tv_message2.setText(msg2);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.onNegativeButtonClick();
                dialog.dismiss();
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.onPositiveButtonClick();
                dialog.dismiss();
            }
        });
        dialog.getWindow().setContentView(contentView);
    }

    /**
     * Fixed-message acknowledgement that is not cancelable. Its single button only dismisses.
     */
    public static void showConnectWifiCommitDialog(Context context) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        // 得到加载view
        View contentView = View.inflate(context, R.layout.dialog_commit_conncet_wifi, null);
        View commitBtn = contentView.findViewById(R.id.dialog_commit_commit);
        dialog.setCancelable(false);
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setContentView(contentView);
    }

    /**
     * 添加设备的输入sn号对话框
     *
     * @param context Context对象
     */
    public static AlertDialog showInputSn(Context context, final OnClickListener onClickListener, final boolean isAp) {
        // Serial number entry for adding a device. It is not cancelable, and it returns the
        // dialog. Validation runs in order: empty input, then the format check, where isAp selects
        // StringUtil.isLegalApSn over isLegalDeviceSn. Each failure shows its own toast and keeps
        // the dialog open. Only input that passes reaches onClickListener.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.setCancelable(false);
        // 得到加载view
        View contentView = View.inflate(context, R.layout.dialog_input_sn, null);
        View cancel = contentView.findViewById(R.id.iv_cancel_dialog);
        View confirm = contentView.findViewById(R.id.tv_confirm_dialog);
        final EditText edit = (EditText) contentView.findViewById(R.id.et_input_sn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextInputChecker.isEmpty(edit)) {
                    ToastUtil.showToastBottom(R.string.device_replace_place_input_sn);
                    return;
                }
                if (isAp) {
                    if (!StringUtil.isLegalApSn(edit.getText().toString())) {
                        ToastUtil.showToastBottom(R.string.add_ap_toast_ap_sn_error);
                        return;
                    }
                } else {
                    if (!StringUtil.isLegalDeviceSn(edit.getText().toString())) {
                        ToastUtil.showToastBottom(R.string.add_ap_toast_dev_sn_error);
                        return;
                    }
                }
                onClickListener.onClick(edit.getText().toString());
                dialog.dismiss();
            }
        });

        // The AlertDialog is built without setView, and in that case it flags its window so the
        // soft keyboard does not appear. Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText in the
        // custom content bring up the keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setContentView(contentView);
        return dialog;
    }

    /**
     * Shows the permission description in name with a single confirm button. The button hands the
     * same name back to onClickListener before dismissing. It uses the same transparent
     * background, 311 dp width and post-layout line-count alignment as showCancelSureDialog.
     */
    public static AlertDialog showPermissionsError(Context context, String name, OnClickListener onClickListener) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        // 得到加载view
        View contentView = View.inflate(context, R.layout.dialog_permissions_error, null);
        TextView permission;
        TextView sure;
        permission = contentView.findViewById(R.id.permission_desc);
        sure = contentView.findViewById(R.id.temporary_authorization_name_copy);
        permission.setText(name);
        permission.post(new Runnable() {
            @Override
            public void run() {
                if (permission.getLineCount() == 1) {
                    permission.setGravity(Gravity.CENTER);
                } else {
                    permission.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                }
            }
        });
        sure.setText(context.getString(R.string.oasis_app_sure));
        dialog.setCancelable(false);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(name);
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(DensityUtil.dip2px(context, 311), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setContentView(contentView);
        return dialog;
    }


    /**
     * Same flow as showPermissionsError, but built from the permissions-request layout.
     */
    public static AlertDialog showPermissionsRequest(Context context, String name, OnClickListener onClickListener) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        // 得到加载view
        View contentView = View.inflate(context, R.layout.dialog_permissions_request, null);
        TextView permission;
        TextView sure;
        permission = contentView.findViewById(R.id.permission_desc);
        sure = contentView.findViewById(R.id.temporary_authorization_name_copy);
        sure.setText(context.getString(R.string.oasis_app_sure));
        permission.setText(name);
        permission.post(new Runnable() {
            @Override
            public void run() {
                if (permission.getLineCount() == 1) {
                    permission.setGravity(Gravity.CENTER);
                } else {
                    permission.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                }
            }
        });
        dialog.setCancelable(false);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(name);
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(DensityUtil.dip2px(context, 311), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setContentView(contentView);
        return dialog;
    }

    /**
     * Shows a QR bitmap with its invite code. The code text is selectable, so it can be copied by
     * hand. The dialog is not cancelable.
     */
    public static void showQRImageDialog(Context context, String inviteCode, Bitmap mBitmap, View.OnClickListener negativeListener) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.BottomDialog).create();
        dialog.show();
        dialog.setCancelable(false);
        // 得到加载view
        View contentView = View.inflate(context, R.layout.view_alert_dialog_qr_image_layout, null);
        ImageView qr_image = contentView.findViewById(R.id.qr_code_image);
        TextView msg = contentView.findViewById(R.id.txt_msg);
        TextView neg = contentView.findViewById(R.id.btn_neg);
        TextView pos = contentView.findViewById(R.id.btn_pos);
        // The code is shown after the invite-code label and a colon.
        msg.setText(context.getString(R.string.oasis_xtcs_invite_code) + ":" + inviteCode);
        msg.setTextIsSelectable(true);
        neg.setText(context.getString(R.string.cancel));
        pos.setText(context.getString(R.string.console_menu_copy));
        qr_image.setImageBitmap(mBitmap);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The copy button dismisses first and then passes the tapped view to negativeListener. The
        // cancel button only dismisses.
        pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                negativeListener.onClick(v);
            }
        });
        dialog.getWindow().setContentView(contentView);
        Display display = windowManager.getDefaultDisplay();
        // The width is 85% of the default display's width, truncated to an int. For example, 1080
        // px gives (int) 918.0 = 918 px. This is set after the content so it applies to the final
        // window.
        dialog.getWindow().setLayout((int) (display.getWidth() * 0.85), WindowManager.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Two-option picker: create a local project, or log in and fetch projects. The chosen option
     * is stored only as the visibility of the two radio buttons.
     */
    public static void showSelectDialog(Activity activity, OnSelectClick onSelectClick) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();

        // 得到加载view
        View contentView = View.inflate(activity, R.layout.dialog_show_select_layout, null);
        TextView message1 = contentView.findViewById(R.id.tv_message_1);
        TextView message2 = contentView.findViewById(R.id.tv_message_2);
        LinearLayout layout1 = contentView.findViewById(R.id.tv_message_layout_1);
        LinearLayout layout2 = contentView.findViewById(R.id.tv_message_layout_2);
        RadioButton radioButton1 = contentView.findViewById(R.id.message_1_button);
        RadioButton radioButton2 = contentView.findViewById(R.id.message_2_button);
        message1.setText(activity.getString(R.string.dialog_create_local_project));
        message2.setText(activity.getString(R.string.oasis_login_and_get_project));
        View cancelBtn = contentView.findViewById(R.id.tv_cancel_dialog);
        View confirm = contentView.findViewById(R.id.tv_confirm_dialog);
        // Tapping a row makes its radio button visible and hides the other one, so at most one
        // shows as selected.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioButton1.setVisibility(View.VISIBLE);
                radioButton2.setVisibility(View.INVISIBLE);
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioButton1.setVisibility(View.INVISIBLE);
                radioButton2.setVisibility(View.VISIBLE);
            }
        });
        // Cancel calls onSelectClick.cancel. The dialog is cancelable by default, however, so
        // closing it with back or an outside tap reaches no callback.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectClick.cancel();
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // click1 fires only when the first radio button is visible. Every other state
                // leads to click2, including the starting state if the layout shows neither
                // button.
                if (radioButton1.getVisibility() == View.VISIBLE) {
                    onSelectClick.click1();
                } else {
                    onSelectClick.click2();
                }
                dialog.dismiss();
            }
        });
        dialog.getWindow().setContentView(contentView);
    }


    /**
     * Single-button notice with a title, a message and a caller-chosen button label. It is not
     * cancelable and returns the dialog. The button passes the tapped view to onClickListener
     * before dismissing.
     */
    public static AlertDialog showSureDialog(Context context, String contentStr, String contentStr1, String content2, View.OnClickListener onClickListener) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        // 得到加载view
        View contentView = View.inflate(context, R.layout.dialog_sure, null);
        TextView contentTv;
        TextView contentTv_1;
        TextView sure;
        contentTv = contentView.findViewById(R.id.txt_title);
        contentTv_1 = contentView.findViewById(R.id.txt_msg);
        sure = contentView.findViewById(R.id.sure);
        contentTv.setText(contentStr);
        contentTv_1.setText(contentStr1);
        contentTv_1.post(new Runnable() {
            @Override
            public void run() {
                if (contentTv_1.getLineCount() == 1) {
                    contentTv_1.setGravity(Gravity.CENTER);
                } else {
                    contentTv_1.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                }
            }
        });
        sure.setText(content2);
        dialog.setCancelable(false);
        // The window background and 311 dp width are applied before the content is set. Both
        // remain in effect after setContentView.
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(DensityUtil.dip2px(context, 311), WindowManager.LayoutParams.WRAP_CONTENT);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
                dialog.dismiss();
            }
        });
        dialog.getWindow().setContentView(contentView);
        return dialog;
    }

    /**
     * Writes to the static field through the instance, so the registration is shared by every
     * dialog in the class until it is replaced.
     */
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Also static. It is read only by the two-argument showCommitDialog, when its commit button is
     * tapped.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Writes to the static onDialogClickListener field, which is shared across all instances.
     */
    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * The only setter that stores its listener per instance.
     */
    public void setOnDialogItemSelectListener(OnDialogItemSelectListener onDialogItemSelectListener) {
        this.onDialogItemSelectListener = onDialogItemSelectListener;
    }

    /**
     * Three-string overload. It is not cancelable, and its single commit button only dismisses.
     */
    public static void showCommitDialog(Context context, String msg1, String msg2, String msg3) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        // 得到加载view
        View contentView = View.inflate(context, R.layout.dialog_commit_3str_wuwei, null);
        TextView tv1 = (TextView) contentView.findViewById(R.id.dialog_commit_tv1);
        View commitBtn = contentView.findViewById(R.id.dialog_commit_commit);
        dialog.setCancelable(false);
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setContentView(contentView);
    }

    /**
     * Receives the string result of a dialog: entered text, a serial number, a message or a
     * permission name, depending on the builder.
     */
    public interface OnClickListener {
        void onClick(String txt);
    }

    public interface OnClickEditListener {
        boolean onClick(String txt);
    }

    public interface OnDialogItemSelectListener {
        void onItemSelect(String txt);
    }

    /**
     * Used by the confirm dialogs, where confirm maps to onPositiveButtonClick and cancel maps to
     * onNegativeButtonClick. In showCancelSureDialog, the left button is positive and the right
     * button is negative.
     */
    public interface OnButtonClickListener {
        void onPositiveButtonClick();

        void onNegativeButtonClick();
    }

    public interface OnDialogClickListener {
        void onClick(String msg, Dialog dialog);
    }

    /**
     * Callbacks for showSelectDialog. click1 is the first option, click2 is the second option, and
     * cancel is the cancel button only.
     */
    public interface OnSelectClick {
        void click1();

        void click2();

        void cancel();
    }

    /**
     * Opens a chooser to send content as a plain-text message with an empty subject and no
     * attachment. The cast requires context to be an Activity.
     */
    public static void sendMail(Context context, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        ((Activity)context).startActivity(Intent.createChooser(intent, context.getString(R.string.oasis_select_email_send_content)));
    }
}
