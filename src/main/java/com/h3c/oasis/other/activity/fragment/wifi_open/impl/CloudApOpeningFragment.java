/*
 * Fragment that sends the user to the system Wi-Fi settings, then opens a local web page in an
 * embedded WebView and passes it the Wi-Fi gateway, the user name and the server base URL as query
 * parameters. Coming back from settings with request 101 checks Wi-Fi and the gateway, loads the
 * page and, 2.5 seconds later, slides the web layer in from the right. The back key or the page's
 * own back call slides the layer out again and blanks it. The page reaches the app through
 * CloudApWebBridge, registered as oasisAppObj: it can close the activity, hide the web layer, read
 * the gateway, or export scan results to an .xls file shared to WeChat. MyWebViewClient serves
 * local .js, .css and .ttf files itself and runs the page's clearStorage() once after each fresh
 * load.
 */
package com.h3c.oasis.other.activity.fragment.wifi_open.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.listener.OasisWebChromeClient;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OasisWXUtil;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import fenbevel.wifi_open_ui.CloudApOpeningAnimatorListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 云简助手
 */
public class CloudApOpeningFragment extends BaseStacksFragment<IBasePresenter, WifiOpeningActivity>
		implements View.OnClickListener, BaseFragmentActivity.KeyBackEventListener {

	/**
	 * WebView 的 Js 与 Android 的 Java 交互桥接
	 */
	public final class CloudApWebBridge {

		// 网页向 App 发送消息：结束当前页面
		@JavascriptInterface
		public void onCloudApWebFinish(String message) {
			// JavascriptInterface methods are called on a WebView background thread, not the main
			// thread, so each UI action requested by the page is posted with runOnUiThread.
			mActivity.runOnUiThread(() -> mActivity.finish());
		}

		// 网页向 App 发送消息：返回上一页
		@JavascriptInterface
		public void onCloudApWebBackEvent() {
			// Same slide-out the back key uses once the WebView has no history left; hideWebView
			// does nothing while webShowing is true.
			mActivity.runOnUiThread(CloudApOpeningFragment.this::hideWebView);
		}

		// 网页向 App 发送消息：导出 Excel 文件并将其分享到微信
		@JavascriptInterface
		public void onCloudApWebExport(String json) {
			mActivity.runOnUiThread(() -> {
				OasisWXUtil oasisWXUtil = OasisWXUtil.getInstance(mActivity);
				// When WeChat is not installed, the export is dropped without any message.
				if (!oasisWXUtil.isWeiXinAppInstall(mActivity)) {
					return;
				}

				// This Handler is created inside runOnUiThread, so it is bound to the main looper
				// and the share or toast below runs on the main thread after the worker thread
				// posts.
				Handler handler = new Handler(msg -> {
					// msg.obj stays null when parsing or writing fails, because createExcelFile
					// returns null or the exception skips the assignment; that case shows the
					// share-failure toast.
					if (msg.obj instanceof File) {
						File file = (File) msg.obj;
						// On Android 11 (API 30) and newer, with a WeChat version that
						// checkVersionValid accepts, the Android 11 share call is used; otherwise
						// the file is shared by its absolute path.
						if (oasisWXUtil.checkVersionValid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
							oasisWXUtil.shareFileToWeChatAndroid_11(mActivity, file, "xls", 0);
						} else {
							oasisWXUtil.shareFileToWeiXin(mActivity, file.getAbsolutePath(),
									file.getName(), "xls", 0);
						}
					} else {
						ToastUtil.showToastBottom(R.string.oasis_share_failure);
					}
					return false;
				});

				// Building the workbook does file I/O, so it runs on a new thread; the message is
				// sent even after a failure, so the user sees either a share or a toast.
				new Thread(() -> {
					Message msg = new Message();
					try {
						// Expects a JSON object whose scanNormalData field is an array of device
						// records; invalid JSON or a missing field throws and ends here.
						JSONArray array = new JSONObject(json).getJSONArray("scanNormalData");
						// The file name is the current time in the yyyy_MM_dd_HH_mm_ss_SSS pattern
						// followed by .xls.
						msg.obj = createExcelFile(TimeUtil2.formatCurrentTimeFormatToString(
								"yyyy_MM_dd_HH_mm_ss_SSS") + ".xls", array);
					} catch (Exception e) {
						e.printStackTrace();
					}
					handler.sendMessage(msg);
				}).start();
			});
		}

		// 获取内网设备网关地址
		@JavascriptInterface
		public String onCloudApWebGetGatewayAddress() {
			// Runs on the bridge thread and returns synchronously to the page; null means Wi-Fi is
			// off or no gateway is known, and a found address is also stored in gatewayAddress.
			if (!mActivity.isWifiEnabled()) {
				return null;
			}
			gatewayAddress = mActivity.getGatewayAddress();
			if (TextUtils.isEmpty(gatewayAddress)) {
				return null;
			}
			return gatewayAddress;
		}

		/**
		 * 创建 Excel 文件
		 */
		public final File createExcelFile(String filename, final JSONArray array) {
			// Returns null before any workbook is opened when the file under cloud_ap_helper
			// cannot be created.
			File file = FileUtil.createFileInFiles(filename, "cloud_ap_helper");
			if (file == null) {
				return null;
			}

			WritableWorkbook wwb = null;
			try {
				wwb = Workbook.createWorkbook(file);
				WritableSheet ws = wwb.createSheet("CloudAp", 0);

				// Bold 10-point format for the header row only; wcf2 below is the 8-point data
				// format, and both are centred with thin borders on every side.
				WritableFont wf1 = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
				wf1.setColour(Colour.BLACK);
				WritableCellFormat wcf1 = new WritableCellFormat(wf1);
				wcf1.setAlignment(Alignment.CENTRE);
				wcf1.setVerticalAlignment(VerticalAlignment.CENTRE);
				wcf1.setBorder(Border.ALL, BorderLineStyle.THIN);

				WritableFont wf2 = new WritableFont(WritableFont.ARIAL, 8, WritableFont.NO_BOLD);
				WritableCellFormat wcf2 = new WritableCellFormat(wf2);
				wcf2.setAlignment(Alignment.CENTRE);
				wcf2.setVerticalAlignment(VerticalAlignment.CENTRE);
				wcf2.setBorder(Border.ALL, BorderLineStyle.THIN);

				// Widths for the nine columns, one per header below; columns 1 (serial number) and
				// 8 (explanation) are the widest.
				ws.setColumnView(0, 16);
				ws.setColumnView(1, 20);
				ws.setColumnView(2, 16);
				ws.setColumnView(3, 16);
				ws.setColumnView(4, 16);
				ws.setColumnView(5, 10);
				ws.setColumnView(6, 12);
				ws.setColumnView(7, 12);
				ws.setColumnView(8, 24);

				// The header row is made taller than the data rows, which get 400 each.
				ws.setRowView(0, 600);

				String[] headers = {
						getString(R.string.oasis_shop_name),
						getString(R.string.oasis_device_sn),
						getString(R.string.oasis_device_name),
						getString(R.string.oasis_device_model),
						getString(R.string.oasis_mac_address),
						getString(R.string.oasis_access_net_mode),
						getString(R.string.oasis_access_net_info),
						getString(R.string.oasis_config_status),
						getString(R.string.oasis_illustration),
				};

				// Header i goes to column i of row 0, so the headers array and the setColumnView
				// calls must stay in the same order.
				for (int i = 0; i < headers.length; i++) {
					ws.addCell(new Label(i, 0, headers[i], wcf1));
				}

				int size = array.length();
				// Record i is written to row i + 1 under the header; a three-element array fills
				// rows 1 to 3, and an empty array leaves only the header row.
				for (int i = 0; i < size; i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					ws.setRowView(i + 1, 400);
					// Any null value read for a key is written as an empty cell by writeCell.
					writeCell(ws, 0, i + 1, JsonUtil.getStringFromJSON(jsonObject, "shopName"), wcf2);
					writeCell(ws, 1, i + 1, JsonUtil.getStringFromJSON(jsonObject, "sn"), wcf2);
					writeCell(ws, 2, i + 1, JsonUtil.getStringFromJSON(jsonObject, "devName"), wcf2);
					writeCell(ws, 3, i + 1, JsonUtil.getStringFromJSON(jsonObject, "model"), wcf2);
					writeCell(ws, 4, i + 1, JsonUtil.getStringFromJSON(jsonObject, "mac"), wcf2);
					writeCell(ws, 5, i + 1, JsonUtil.getStringFromJSON(jsonObject, "netMode"), wcf2);
					writeCell(ws, 6, i + 1, JsonUtil.getStringFromJSON(jsonObject, "netInfo"), wcf2);
					writeCell(ws, 7, i + 1, JsonUtil.getStringFromJSON(jsonObject, "cfgStatusStr"), wcf2);
					writeCell(ws, 8, i + 1, JsonUtil.getStringFromJSON(jsonObject, "cfgReason"), wcf2);
				}

				// The finally block runs before this return, so the workbook is closed before the
				// file is handed back; any exception makes the method return null instead.
				wwb.write();

				return file;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (wwb != null) {
					try {
						wwb.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			return null;
		}

		/**
		 * 写一个单元格
		 */
		public void writeCell(WritableSheet ws, int col, int row, String content, WritableCellFormat wcf2) throws WriteException {
			// A null value becomes an empty string, so a Label is still added for that cell.
			if (content == null) content = "";
			ws.addCell(new Label(col, row, content, wcf2));
		}

	}

	/**
	 * WebView 拦截页面内容
	 */
	public class MyWebViewClient extends WebViewClient {

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
			String url = request.getUrl().toString();
			LogUtil.e(url);
			if (url.startsWith("file:///")) {
				try {
					// main.js is tested before the general .js rule because it also ends in .js
					// and needs the other MIME type.
					if (url.endsWith("main.js")) { // js 文件
						return createAssetResponse("application/javascript",
								"application/javascript", new FileInputStream(url.replace("file://", "")));
					} else if (url.endsWith(".js")) {
						return createAssetResponse("text/javascript", "text/javascript",
								new FileInputStream(url.replace("file://", "")));
					} else if (url.endsWith(".css")) { // css 文件
						return createAssetResponse("text/css", "text/css; charset=UTF-8",
								new FileInputStream(url.replace("file://", "")));
					} else if (url.endsWith(".ttf")) { // 字体文件
						return createAssetResponse("application/x-font-ttf", "application/x-font-ttf",
								new FileInputStream(url.replace("file://", "")));
					}
				} catch (Exception e) {
					// When opening the file throws, the exception is logged and the request falls
					// through to the default handling, as do other extensions such as .html.
					e.printStackTrace();
				}
			}
			return super.shouldInterceptRequest(view, request);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every navigation is loaded in this same WebView; returning true keeps the WebView
			// from also handling it itself.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap icon) {
			super.onPageStarted(view, url, icon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			// needClearStorage is set just before a fresh load in onActivityResult, so history and
			// the page's storage are cleared only once, after the first finished or failed load,
			// and not on later navigations.
			if (needClearStorage) {
				needClearStorage = false;
				webView.clearHistory();
				webView.evaluateJavascript("javascript:clearStorage()", value -> {

				});
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Same one-time clean-up as onPageFinished, so it still runs when the load fails.
			if (needClearStorage) {
				needClearStorage = false;
				view.clearHistory();
				view.evaluateJavascript("javascript:clearStorage()", value -> {

				});
			}
		}

		public WebResourceResponse createAssetResponse(String mimeType, String contentType,
				FileInputStream inputStream) {
			// Wraps the stream as UTF-8 content of the given MIME type and attaches CORS headers
			// that allow any origin to each intercepted local file.
			final WebResourceResponse response =
					new WebResourceResponse(mimeType, "utf-8", inputStream);
			HashMap<String, String> header = new HashMap<>();
			header.put("content-type", contentType);
			header.put("Access-Control-Allow-Origin", "*");
			header.put("Access-Control-Allow-Headers",
					"Origin, X-Requested-With, Content-Type, Accept, username, AuthToken");
			header.put("Access-Control-Allow-Methods", "POST, GET, OPTIONS, DELETE, OPTIONS");
			header.put("Access-Control-Allow-Credentials", "true");
			response.setResponseHeaders(header);
			return response;
		}
	}

	public static final int INITIAL_INDEX = 0;

	/**
	 * The connect-Wi-Fi guide lies under webLayout, which slides over it from the right.
	 */
	public View connectWifiLayout;
	public View webLayout;
	public WebView webView;

	/**
	 * Set in onDestroyView; the delayed posts and the slide-out end check it before touching
	 * views.
	 */
	public boolean destroyed;
	public Handler handler;
	/**
	 * Screen width in pixels divided by 750, used to scale sizes taken from a 750-unit-wide
	 * layout.
	 */
	public float screenScale;

	/**
	 * Set true when a slide-in starts and during a slide-out; hideWebView sets it false only when
	 * its animation ends.
	 */
	public boolean webShowing;
	public boolean needClearStorage;
	/**
	 * Last gateway read by onActivityResult or by the page; cleared when the web layer is hidden.
	 */
	public String gatewayAddress;

	@Override
	public int getContentView() {
		return R.layout.fragment_cloud_ap_opening;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		connectWifiLayout = findViewById(R.id.cloud_ap_connect_wifi_layout);

		findViewById(R.id.status_bar_view).setVisibility(View.GONE);
		initBackView(this);
		initTitleView(R.string.cloud_ap_title_connect_wifi);
		initLoadingView();

		ImageView imageView = (ImageView) findViewById(R.id.guide_connect_wifi_image_view);

		// 设置图片文件
		if (CommonConstants.isEnglishVersion())
			imageView.setImageResource(R.mipmap.cloud_ap_guide_connect_wifi_img_en);
		else imageView.setImageResource(R.mipmap.cloud_ap_guide_connect_wifi_img);

		// Scales a 670-unit width and keeps a 1.254 height ratio: on a 1080-pixel screen
		// screenScale is 1.44, so w = 965 and h = 1210. It relies on onCreate having set
		// screenScale first.
		int w = Math.round(670 * screenScale);
		int h = Math.round(w * 1.254F);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
		params.width = w;
		params.height = h;

		findViewById(R.id.to_system_wifi_setting).setOnClickListener(this);

		// 初始化 WebView
		initWebView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 101 is the request code onClick uses for the system Wi-Fi settings, so this runs on
		// return from them whatever the result code.
		if (requestCode == 101) {
			if (!mActivity.isWifiEnabled()) {
				showNoticeDialogDelayed(R.string.connect_wifi_dialog_connect_nothing);
				return;
			}

			// 获取网关地址
			gatewayAddress = mActivity.getGatewayAddress();
			if (TextUtils.isEmpty(gatewayAddress) || gatewayAddress.contains("0.0.0.0")) {
				showNoticeDialogDelayed(R.string.connect_wifi_dialog_connect_nothing);
				return;
			}

			showLoadingView(R.string.oasis_loading);

			// Web storage is wiped before loading; needClearStorage below also makes the page run
			// its own clearStorage after the load.
			WebStorage.getInstance().deleteAllData(); // 清除缓存

			String domain = CommonConstants.getDomain();
			// The page bundle version and folder name are stored per domain, with defaults of
			// 1.0.0 and wifi_opening_soap.
			String webVersion = SpUtil.getValue(mActivity, CommonConstants.SP_FILE_NAME_COMMON,
					domain + "_" + CommonConstants.SP_KEY_WIFI_WEB_VERSION, "1.0.0");
			String zipFileName = SpUtil.getValue(mActivity, CommonConstants.SP_FILE_NAME_COMMON,
					domain + "_" + CommonConstants.SP_KEY_WIFI_ZIP_FILE_NAME, "wifi_opening_soap");
			String url;
			// The English build always uses the bundled asset page; the other builds use the
			// unpacked bundle under
			// files/wifi_opening/<domain>/<version>/<folder>/index_aphelper.html.
			if (CommonConstants.isEnglishVersion())
				url = "file:///android_asset/wifi_opening_soap/index_aphelper_en.html";
			else {
				File webFile = new File(mActivity.getFilesDir(),
						"wifi_opening/" + domain + "/" + webVersion + "/" + zipFileName + "/index_aphelper.html");
				url = webFile.getAbsolutePath();
				if (url.startsWith("/")) url = "file://" + url;
				else url = "file:///" + url;
			}

			// The gateway is passed as an http URL, together with the URL-encoded user name and
			// the server base URL.
			url = url + "?gateway=http://" + gatewayAddress
					+ "&oasisname=" + CommonConstants.urlEncode(LoginState.getInstance().getUserName())
					+ "&oasisdomain=" + CommonConstants.getBaseUrl();

			needClearStorage = true;
			ViewUtil.webViewLoadUrl(webView, url);

			// The web layer appears after a fixed 2.5-second delay rather than when the page
			// finishes loading.
			scheduleShowWebView();
		}
	}

	@Override
	public void onBackKeyDown() {
		// Back first walks the WebView history, then slides the web layer out, and pops the
		// fragment only when the layer is hidden.
		if (webLayout.getVisibility() == View.VISIBLE) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				hideWebView();
			}
		} else {
			mActivity.finishCurrFragment();
		}
	}

	@Override
	public void onClick(View v) {
		if (isClickIllegal()) return;

		if (v.getId() == R.id.back) {
			mActivity.finishCurrFragment();
		} else if (v.getId() == R.id.to_system_wifi_setting) {
			Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
			startActivityForResult(intent, 101);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		destroyed = false;
		handler = new Handler();
		// For example, a width of 1080 pixels gives 1.44.
		screenScale = DisplayUtil.getScreenWidthPixel(mActivity) / 750F;
	}

	@Override
	public void onDestroyView() {
		destroyed = true;
		// After this, webView is null, so later callbacks must check destroyed before using it.
		ViewUtil.destroyWebView(webView);
		webView = null;
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The back-key listener is registered only while the fragment is started and removed in
		// onStop.
		mActivity.registerKeyBackEventListener(this);
	}

	@Override
	public void onStop() {
		mActivity.unregisterKeyBackEventListener();
		super.onStop();
	}

	@Override
	public int getStatusBarBgColor() {
		return Color.WHITE;
	}

	@Override
	public int getStatusBarTextColor() {
		return View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
	}

	/**
	 * 显示网页
	 */
	private void showWebView() {
		// This can run 2.5 seconds after being scheduled, so it returns once the view is
		// destroyed.
		if (destroyed) return;

		// The loading view is hidden even when the web layer is already showing.
		hideLoadingView();
		if (webShowing) {
			return;
		}

		webLayout.setVisibility(View.VISIBLE);
		webShowing = true;
		// Slides from one screen width to the right, the start position set in initWebView, to 0.
		ObjectAnimator animator = ObjectAnimator.ofFloat(webLayout, "translationX",
				DisplayUtil.getScreenWidthPixel(mActivity), 0.0F);
		animator.addListener(new CloudApOpeningAnimatorListener(this));
		animator.setDuration(200).start();
	}

	public final void showNoticeDialogDelayed(final int msgRes) {
		// Shown 100 ms later through the main handler and skipped if the view was destroyed in the
		// meantime.
		handler.postDelayed(() -> {
			if (!destroyed) {
				ViewUtil.showNoticeDialog(mActivity, msgRes);
			}
		}, 100);
	}

	/**
	 * 初始化 WebView
	 */
	public final void initWebView() {
		webLayout = findViewById(R.id.cloud_ap_web_layout);
		// The layer starts fully off screen to the right so that showWebView can slide it in.
		webLayout.setTranslationX(DisplayUtil.getScreenWidthPixel(mActivity));

		// 设置状态栏高度
		View statusBarView = findViewById(R.id.web_status_bar_view);
		// The status bar placeholder is hidden but still sized to the system status bar height
		// when that height is known.
		statusBarView.setVisibility(View.GONE);
		int statusBarHeight = DisplayUtil.getStatusBarHeight(mActivity);
		if (statusBarHeight > 0) {
			statusBarView.getLayoutParams().height = statusBarHeight;
		}

		// The WebView is created in code and added to web_container, so its layout params come
		// from the container and are then set to fill it.
		webView = new WebView(mActivity);
		FrameLayout webContainer = (FrameLayout) findViewById(R.id.web_container);
		webContainer.addView(webView);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) webView.getLayoutParams();
		lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
		lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		// Any earlier binding named oasisAppObj is removed before CloudApWebBridge is added under
		// that name at the end.
		webView.removeJavascriptInterface("oasisAppObj");
		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new OasisWebChromeClient("cloud_ap_open.log"));
		ViewUtil.setWebView(webView, true);
		webView.addJavascriptInterface(new CloudApWebBridge(), "oasisAppObj");
	}

	/**
	 * 隐藏网页
	 */
	public final void hideWebView() {
		// Runs only while webShowing is false; the flag is true during the slide-out and false
		// again when it ends, so repeated calls during the animation are ignored.
		if (webShowing)
			return;
		hideLoadingView();

		// The gateway is cleared so that the next visit reads it again.
		gatewayAddress = null;
		connectWifiLayout.setVisibility(View.VISIBLE);
		webShowing = true;
		ObjectAnimator animator = ObjectAnimator.ofFloat(webLayout, "translationX",
				0.0F, DisplayUtil.getScreenWidthPixel(mActivity));
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Stops if the view was destroyed during the animation, because webView is null by
				// then.
				if (destroyed) return;
				super.onAnimationEnd(animation);
				webLayout.clearAnimation();
				webLayout.setVisibility(View.GONE);
				// The blank page and cleared history leave no old page behind for the next load.
				webView.loadUrl("about:blank");
				webView.clearHistory();
				webShowing = false;
			}
		});
		animator.setDuration(200).start();
	}

	/**
	 * 延迟 2.5 秒后显示网页
	 */
	public final void scheduleShowWebView() {
		// Posted on the handler created in onCreate; showWebView checks destroyed itself.
		handler.postDelayed(this::showWebView, 2500);
	}

}
