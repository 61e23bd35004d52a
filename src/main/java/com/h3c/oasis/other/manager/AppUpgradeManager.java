/*
 * Downloads an APK into an "app_version" folder under the app's external files directory using a
 * shared singleton. The file is streamed in 2048-byte chunks on the OkHttp callback thread, and
 * progress, success and failure are posted as messages to a Handler that relays them to the
 * registered callback. The downloading and cancelled flags and the in-flight call are shared
 * between download(), cancel() and the network callback. cancel() sets the cancelled flag, which
 * stops the read loop, deletes the partial file and sends the silent what=4 message.
 */
package com.h3c.oasis.other.manager;

import android.os.Handler;
import android.os.Message;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.other.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 应用升级功能管理类
 */
public final class AppUpgradeManager implements Handler.Callback {
	/** 下载存储在本地哪个文件夹中 */
	private static final String APP_VERSION_DIR_NAME = "app_version";
	private static final AppUpgradeManager instance = new AppUpgradeManager();

	private AppUpgradeCallback callback;

	private Call call;

	/**
	 * The downloading flag makes repeated download() calls no-ops until a terminal message clears
	 * it. The cancelled flag is polled by the network thread.
	 */
	private boolean downloading, cancelled;// 是否正在下载、是否已取消下载

	/**
	 * Handler(Callback) binds to the Looper of the thread that first loads this class, so all
	 * AppUpgradeCallback methods run on that thread.
	 */
	private final Handler handler = new Handler(this);

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			downloading = true;
			callback.onDownloadProgress(((int) msg.obj));
			break;
		case 2:
			downloading = false;

			callback.onDownloadSuccess((String) msg.obj);
			break;
		case 3:
			downloading = false;
			String reason = CommonConstants.getString(R.string.oasis_version_download_failure);
			if (msg.obj instanceof String) {
				reason = (String) msg.obj;
			}
			// The isWriteFailure argument is true only for arg1 == 2, set when reading or writing
			// threw. A failed mkdirs sends what=3 with arg1 0 and the default reason, so it
			// reports false.
			callback.onDownloadFailure(reason, msg.arg1 == 2);
			break;
		default:
			// Covers what=4, sent on cancellation: it only clears downloading and calls nothing on
			// the callback.
			downloading = false;
			break;
		}
		return false;
	}

	private void closeQuietly(Closeable c) {
		try {
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {

		}
	}

	public static AppUpgradeManager getInstance() {
		return instance;
	}

	/**
	 * 下载指定版本的APP安装包
	 *
	 * @param newVersion
	 *            需要下载的新版本号
	 */
	public final void download(String newVersion, AppUpgradeCallback callback) {
		// The callback is replaced even while a download is running, so an ongoing download
		// reports to the most recent caller.
		this.callback = callback;
		if (downloading) {
			return;
		}
		cancelled = false;
		downloading = true;
		File dir = OasisConstruct.getExternalFilesDir(null);
		File appFile = new File(dir, APP_VERSION_DIR_NAME);
		if (!appFile.exists()) {
			boolean mkdirs = appFile.mkdirs();
			if (!mkdirs) {
				handler.sendEmptyMessage(3);
				return;
			}
		}

		OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).followRedirects(true)
				.build();
		Request request = new Request.Builder().url("https://downloads.example/o2o/app/download.html").get()
				.addHeader("Accept", "application/json, text/plain, */*").addHeader("user-agent", "Android")
				.build();
		call = client.newCall(request);
		final String finalNewVersion = newVersion;
		final File file = appFile;
		call.enqueue(new OkHttpCallback() {
			@Override
			public void onFailure(Call call, IOException e) {
				AppUpgradeManager.this.call = null;
				if (cancelled) {
					handler.sendEmptyMessage(4);
				} else {
					super.onFailure(call, e);
					Message msg = handler.obtainMessage();
					msg.what = 3;
					msg.arg1 = 1;
					msg.obj = CommonConstants.getString(R.string.oasis_version_download_failure_by_network);
					handler.sendMessage(msg);
				}
			}

			@Override
			public void onRequestResponse(Call call, Response response) {
				InputStream is = null;
				FileOutputStream fos = null;
				File f = null;
				try {
					if (cancelled) {
						handler.sendEmptyMessage(4);
						return;
					}
					LogUtil.e(response.headers().toString());
					String len = response.headers().get("Content-Length");
					int totalCount = 0;
					if (len != null) {
						try {
							totalCount = Integer.parseInt(len);
						} catch (Exception e) {
							totalCount = 0;
						}
					}
					// A missing, unparseable or zero Content-Length falls back to 64,000,000
					// bytes. For example, 32,000,000 bytes read then shows as 50%.
					if (totalCount == 0) {
						// 默认大小为64M
						totalCount = 64000000;
					}

					String fileName = "CloudnetApp_V" + finalNewVersion;
					if (response.body() == null) {
						// A null body is thrown into the catch below and reported as a write
						// failure (arg1 2).
						throw new NullPointerException("");
					}
					is = response.body().byteStream();
					String timeStr = TimeUtil2.formatCurrentTimeFormatToString();
					// The timestamp suffix keeps repeated downloads of the same version from
					// overwriting each other, e.g. CloudnetApp_V<version>_<time>.apk.
					f = new File(file, fileName + "_" + timeStr + ".apk");
					fos = new FileOutputStream(f);
					byte[] buf = new byte[2048];
					int readCount = 0, totalReadCount = 0;
					float progress = 0;
					// The cancelled flag is checked before each read, so cancel() stops the loop
					// after at most one more chunk.
					while ((!cancelled) && (readCount = is.read(buf)) != -1) {
						fos.write(buf, 0, readCount);
						totalReadCount += readCount;

						progress = totalReadCount * 100.0f / totalCount;
						// Progress is capped so that 100 is never shown before success: 995 of
						// 1000 bytes gives 99.5, which becomes 99.
						if (progress >= 99.5f) {
							progress = 99.0f;
						}
						Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.obj = Math.round(progress);
						handler.sendMessage(msg);
					}
					fos.flush();
					if (cancelled) {
						handler.sendEmptyMessage(4);
						return;
					}
					Message msg = handler.obtainMessage();
					msg.what = 2;
					msg.obj = f.getAbsolutePath();
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					if (cancelled) {
						handler.sendEmptyMessage(4);
					} else {
						Message msg = handler.obtainMessage();
						msg.what = 3;
						msg.arg1 = 2;
						handler.sendMessage(msg);
					}
				} finally {
					// The partial file is deleted only when the download was cancelled.
					AppUpgradeManager.this.call = null;
					closeQuietly(is);
					closeQuietly(fos);
					try {
						if (cancelled && f != null && f.exists()) {
							boolean delete = f.delete();
							if (delete) {
								LogUtil.e("删除" + f.getName() + "成功");
							}
						}
					} catch (Exception e) {

					}
				}
			}
		});
	}

	/**
	 * The cancelled flag is set before cancelling the call so a racing response sees it. When no
	 * request is in flight, call is null and the resulting exception is ignored.
	 */
	public final void cancel() {
		cancelled = true;
		try {
			call.cancel();
		} catch (Exception e) {

		}
		call = null;

	}

	public interface AppUpgradeCallback {
		void onDownloadSuccess(String path);

		void onDownloadFailure(String reason, boolean isWriteFailure);

		void onDownloadProgress(int percent);
	}
}
