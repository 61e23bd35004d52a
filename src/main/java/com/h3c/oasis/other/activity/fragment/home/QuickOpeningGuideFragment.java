/*
 * Plays a remote guide video in a VideoView with a MediaController, and keeps the title bar
 * visible only while the controller is showing. onResume checks the network asynchronously, then
 * seeks to savedPosition and starts playback. onPause stores the position and pauses, and
 * completion resets it to zero. Errors run a second network check and pick a toast from the error
 * codes. Every async callback tests isDestroyView before and after hopping to the UI thread. A
 * Timer polls controller visibility every 50 ms and is cancelled in onDestroyView. The static
 * accessors only read fields for these callbacks.
 */
package com.h3c.oasis.other.activity.fragment.home;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;

import java.util.Timer;
import java.util.TimerTask;

public class QuickOpeningGuideFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity>
        implements View.OnClickListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener {

    public VideoView videoView;
    public MediaController mediaController;
    public LinearLayout titleLayout;
    public ProgressBar progressBar;
    /**
     * Playback position in milliseconds from getCurrentPosition. onResume seeks only when it is
     * above zero, so zero means play without seeking.
     */
    public int savedPosition;
    /**
     * True from onCompletion until onResume starts playback again, so onPause keeps the zero
     * unless the video was replayed from the controller and is playing.
     */
    private boolean playbackCompleted;
    /**
     * Null until the first onPrepared, and set back to null whenever it is cancelled.
     */
    public Timer timer;

    /**
     * All the isViewDestroyed* accessors return the same isDestroyView flag. Separate names exist
     * per callback site, but they behave the same.
     */
    public static boolean isViewDestroyedOnResume(QuickOpeningGuideFragment fragment) {
        return fragment.isDestroyView;
    }

    public static BaseStacksFragmentActivity getHostActivity(QuickOpeningGuideFragment fragment) {
        return fragment.mActivity;
    }

    public static boolean isViewDestroyedOnNetwork(QuickOpeningGuideFragment fragment) {
        return fragment.isDestroyView;
    }

    public static BaseStacksFragmentActivity getHostActivityForError(QuickOpeningGuideFragment fragment) {
        return fragment.mActivity;
    }

    public static boolean isViewDestroyedOnError(QuickOpeningGuideFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyedOnResumeUi(QuickOpeningGuideFragment fragment) {
        return fragment.isDestroyView;
    }

    public static int getSavedPosition(QuickOpeningGuideFragment fragment) {
        return fragment.savedPosition;
    }

    public static VideoView getVideoView(QuickOpeningGuideFragment fragment) {
        return fragment.videoView;
    }

    public static ProgressBar getProgressBar(QuickOpeningGuideFragment fragment) {
        return fragment.progressBar;
    }

    public static BaseStacksFragmentActivity getHostActivityForPrepared(QuickOpeningGuideFragment fragment) {
        return fragment.mActivity;
    }

    public static boolean isViewDestroyedOnPrepared(QuickOpeningGuideFragment fragment) {
        return fragment.isDestroyView;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_quick_opening_guide;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        initTitleView(R.string.oasis_quick_start_guide);

        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        videoView = (VideoView) findViewById(R.id.video_view);
        // Only the URI is set here. start() is called in onResume, once the network check reports
        // a connection.
        videoView.setVideoURI(Uri.parse("https://video-host.example/app/video/video.mp4"));
        mediaController = new MediaController(mActivity);
        mediaController.setEnabled(true);
        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled, and it pops this fragment instead of finishing the
        // activity.
        if (v.getId() == R.id.back) {
            mActivity.finishCurrFragment();
        }
    }

    @Override
    public int getStatusBarTextColor() {
        return 1280;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Shows the title, hides the spinner and zeroes the position, so the next onResume starts
        // without a seek.
        titleLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        savedPosition = 0;
        playbackCompleted = true;

        LogUtil.e("QuickOpening", "onCompletion");
    }

    @Override
    public void onDestroyView() {
        // videoView becomes null here. The async callbacks reach it through getVideoView only
        // after checking isDestroyView.
        videoView = null;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        super.onDestroyView();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int arg) {
        titleLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        LogUtil.e("QuickOpening", "onError");
        NetworkUtil.checkNetworkIsAvailable(new OasisObserver<Boolean>() {
            @Override
            public void onNext(Boolean isNetwork) {
                if (isViewDestroyedOnNetwork(QuickOpeningGuideFragment.this)) {
                    //fragment已经销毁
                    return;
                }
                getHostActivityForError(QuickOpeningGuideFragment.this).runOnUiThread(() -> {
                    if (isViewDestroyedOnError(QuickOpeningGuideFragment.this)) {
                        //fragment已经销毁
                        return;
                    }
                    getProgressBar(QuickOpeningGuideFragment.this).setVisibility(View.GONE);
                    if (isNetwork) {
                        // With a working network, a dead media server is retried through resume().
                        // Otherwise the extra code picks the toast: IO gives a load-failure
                        // message, unsupported or malformed gives a format message, timed out
                        // gives a timeout message, and anything else gives the system error
                        // string.
                        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                            getVideoView(QuickOpeningGuideFragment.this).resume();
                        } else {
                            if (arg == MediaPlayer.MEDIA_ERROR_IO) {
                                ToastUtil.showToastBottom("开局指南加载失败");
                            } else if (arg == MediaPlayer.MEDIA_ERROR_UNSUPPORTED || arg == MediaPlayer.MEDIA_ERROR_MALFORMED) {
                                ToastUtil.showToastBottom("格式暂不支持");
                            } else if (arg == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
                                ToastUtil.showToastBottom("操作超时");
                            } else {
                                ToastUtil.showToastBottom(R.string.oasis_system_error);
                            }
                        }
                    } else {
                        // Without a network the error codes are ignored and only the network-error
                        // toast shows.
                        ToastUtil.showToastBottom(R.string.oasis_network_error);
                    }
                });
            }
        });

        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // Any info event hides the spinner. Returning false leaves the event unhandled.
        progressBar.setVisibility(View.GONE);
        LogUtil.e("QuickOpening", "onInfo");
        return false;
    }

    @Override
    public void onPause() {
        // The position is captured before pausing and is used by the next onResume.
        if (!playbackCompleted || videoView.isPlaying()) {
            savedPosition = videoView.getCurrentPosition();
        }
        if (videoView.isPlaying()) {
            videoView.pause();
        }

        super.onPause();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        LogUtil.e("QuickOpening", "onPrepared");
        // The null check means only one timer runs per view. It fires 10 ms after onPrepared and
        // then every 50 ms on the Timer thread, posting its work to the UI thread.
        if (timer == null) {
            timer = new Timer();
            //标题栏可见性与MediaController保持同步
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    getHostActivityForPrepared(QuickOpeningGuideFragment.this).runOnUiThread(() -> {
                        if (isViewDestroyedOnPrepared(QuickOpeningGuideFragment.this)) {
                            // onDestroyView may already have cancelled the timer and nulled it, so
                            // it is checked again here.
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            return;
                        }
                        titleLayout.setVisibility(mediaController.isShowing() ? View.VISIBLE : View.GONE);
                    });
                }
            }, 10, 50);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The spinner stays visible until an info, error or completion event, or until the network
        // check fails.
        progressBar.setVisibility(View.VISIBLE);
        NetworkUtil.checkNetworkIsAvailable(new OasisObserver<Boolean>() {
            @Override
            public void onNext(Boolean isNetwork) {
                if (isViewDestroyedOnResume(QuickOpeningGuideFragment.this)) {
                    //fragment已经销毁
                    return;
                }
                getHostActivity(QuickOpeningGuideFragment.this).runOnUiThread(() -> {
                    if (isViewDestroyedOnResumeUi(QuickOpeningGuideFragment.this)) {
                        //fragment已经销毁
                        return;
                    }
                    if (isNetwork) {
                        // For example, a pause at 42000 ms seeks to 42000 before start; after
                        // completion the value is 0 and no seek happens.
                        if (getSavedPosition(QuickOpeningGuideFragment.this) > 0) {
                            getVideoView(QuickOpeningGuideFragment.this).seekTo(getSavedPosition(QuickOpeningGuideFragment.this));
                        }
                        playbackCompleted = false;
                        getVideoView(QuickOpeningGuideFragment.this).start();
                    } else {
                        getProgressBar(QuickOpeningGuideFragment.this).setVisibility(View.GONE);
                        ToastUtil.showToastBottom(R.string.oasis_network_error);
                    }
                });
            }
        });
    }

}
