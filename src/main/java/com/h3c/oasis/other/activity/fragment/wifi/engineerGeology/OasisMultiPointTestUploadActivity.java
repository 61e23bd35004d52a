/*
 * Lets the user pick one project's locally stored Wi-Fi test records, upload them, and then get
 * back a PDF report that can be shared. loadData reads the project, its locations and their
 * records from LitePal and keeps only records from the last seven days. It then keeps one best
 * record per location and gives the list to the adapter. The add-report button collects the
 * checked records and starts uploadRecords, which sends one location per request and starts the
 * next from the success callback. After the last location, handler asks for a PDF key, polls its
 * status every three seconds and calls download. A DownloadEvent then shares the file.
 */
package com.h3c.oasis.other.activity.fragment.wifi.engineerGeology;

import android.app.DownloadManager;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestChanelBean;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestChanelList;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestLocationTestBean;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestProject;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestProjectLocation;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestProjectUpload;
import com.h3c.oasis.other.activity.fragment.wifi.bean.ReportConfig;
import com.h3c.oasis.other.activity.fragment.wifi.bean.RequestPdfKey;
import com.h3c.oasis.other.activity.fragment.wifi.bean.RequestPdfStatus;
import com.h3c.oasis.other.activity.fragment.wifi.bean.ResponsePdfHtml;
import com.h3c.oasis.other.activity.fragment.wifi.bean.ResponsePdfKey;
import com.h3c.oasis.other.activity.fragment.wifi.bean.UploadResponse;
import com.h3c.oasis.other.activity.fragment.wifi.event.DownloadEvent;
import com.h3c.oasis.other.activity.fragment.wifi.event.MultiPointEvent;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.ApiMethods;
import com.h3c.oasis.other.activity.fragment.wifi.receiver.DownloadBroadcast;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.utils.wuwei.DialogManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import fenbevel.minmode.UrlBuilder;
import fenbevel.holder.UploadAdapter;
import fenbevel.assist.TextConcatUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * Screen state is spread over public fields shared by listeners, network callbacks and the
 * handler, so project, uploadList and progressHud must be set before any of those callbacks run.
 */
public class OasisMultiPointTestUploadActivity extends OasisActivity {

    /**
     * Intent extra holding the project id, read as a long that falls back to 0 when the extra is
     * missing.
     */
    public static final String MULTI_POINT_TEST_UPLOAD = "multi_point_test_upload";
    public static final String MULTI_POINT_TEST_UPLOAD_PLAN = "multi_point_test_upload_plan";
    private static final String TAG ="MultiPointTestUploadAct";
    /**
     * Handler message codes: the first starts the PDF key request, the second runs one status poll
     * for a key carried in Message.obj.
     */
    public static final int HANDLER_MESSAGE = 1001;
    public static final int HANDLER_MESSAGE_STATUS = 1002;
    public RecyclerView recyclerView;
    public RelativeLayout selectAllLayout;
    public ImageView selectAllImage;
    public TextView emptyText;
    public TextView addReportButton;
    /**
     * Kept so handleError can rebuild the list for the same project after a failed request.
     */
    public long projectId;
    /**
     * The same list object is handed to the adapter, so check flags changed by the adapter are the
     * ones the select-all and upload code read.
     */
    public ArrayList<OasisMultiPointTestProjectUpload> uploadList;
    public UploadAdapter adapter;
    /**
     * Holds only the subscription of the most recent upload request; onDestroy disposes it if it
     * is still live.
     */
    public Disposable disposable;
    public OasisMultiPointTestProject project;
    /**
     * Created when report building starts; every failure path and the final share step dismiss it,
     * so the button's flow assumes it is non-null from then on.
     */
    public KProgressHUD progressHud ;
    /**
     * Non-null only between download registering it and onMessageEvent or onDestroy unregistering
     * it.
     */
    public DownloadBroadcast downloadBroadcast;
    /**
     * Minimum test time over all records loadData kept, used as the report's start time; loadData
     * never clears it, so it can only move earlier. It is set whenever any record is listed, which
     * the report step needs because uploading requires a checked record.
     */
    public Date earliestTestTime;

    public void initData() {
        // A missing extra gives 0, which is passed to loadData unchanged.
        projectId = getIntent().getLongExtra(MULTI_POINT_TEST_UPLOAD, 0);
        LogUtil.d(TAG, "initData: " + projectId);
        loadData(projectId);
    }

    public void initListener() {
        findViewById(R.id.activity_title_back).setOnClickListener(v -> finish());
        // Builds a new list of upload entries holding only records whose check flag is 1, reusing
        // each location object. A location with records checked, unchecked and checked yields one
        // entry with two records, and a location with none checked is dropped.
        addReportButton.setOnClickListener(v -> {
            ArrayList<OasisMultiPointTestProjectUpload> list = new ArrayList<>();
            for (OasisMultiPointTestProjectUpload upload : uploadList) {
                OasisMultiPointTestProjectLocation location = upload.getLocation();
                ArrayList<OasisMultiPointTestLocationTestBean> locationTestBeans = new ArrayList<>();
                for (OasisMultiPointTestLocationTestBean location_testBean : upload.getLocationTestBeans()) {
                    if (location_testBean.getCheck() == 1) locationTestBeans.add(location_testBean);
                }
                if (locationTestBeans.size() > 0) {
                    OasisMultiPointTestProjectUpload upload1 = new OasisMultiPointTestProjectUpload();
                    upload1.setLocationTestBeans(locationTestBeans);
                    upload1.setLocation(location);
                    list.add(upload1);
                }
            }
            // With nothing checked no progress dialog is shown and no request is made.
            if (list.size() == 0) {
                ToastUtil.showToastBottom(R.string.oasis_not_select_upload_record);
            } else {
                //生成PDF用于展示
                progressHud =
                        KProgressHUD.create(OasisMultiPointTestUploadActivity.this)
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setLabel(getString(R.string.building))
                                .setAnimationSpeed(2)
                                .setDimAmount(.5f).setCancellable(false)
                                .show();
                // The non-cancellable dialog shown just above stays up through every upload, the
                // PDF polling and the download, until a failure or the share step dismisses it.
                startUpload(list);
            }
        });
        // The image tag encodes select-all state: 0 means every record is checked, while 1 or no
        // tag means not all are. A click with tag 0 clears every record's flag and stores 1; any
        // other state sets every flag and stores 0.
        selectAllLayout.setOnClickListener(v -> {
            // The tag is null when loadData found no records, so it is checked before the cast
            // unboxes it.
            if(selectAllImage.getTag() != null && (int)selectAllImage.getTag() == 0){
                for (OasisMultiPointTestProjectUpload upload : uploadList) {
                    List<OasisMultiPointTestLocationTestBean> locationTestBeans = upload.getLocationTestBeans();
                    for (OasisMultiPointTestLocationTestBean bean : locationTestBeans) {
                        bean.setCheck(0);
                    }
                }
                selectAllImage.setImageResource(R.mipmap.icon_upload_no_checked);
                selectAllImage.setTag(1);
            }else {
                for (OasisMultiPointTestProjectUpload upload : uploadList) {
                    List<OasisMultiPointTestLocationTestBean> locationTestBeans = upload.getLocationTestBeans();
                    for (OasisMultiPointTestLocationTestBean bean : locationTestBeans) {
                        bean.setCheck(1);
                    }
                }
                selectAllImage.setTag(0);
                selectAllImage.setImageResource(R.mipmap.icon_upload_checked);

            }
            // The adapter draws from the same bean objects, so a full refresh is enough to show
            // the new flags.
            adapter.notifyDataSetChanged();
        });
        // Registers for DownloadEvent delivery; the matching unregister is in onDestroy, and this
        // method runs only once, from initView.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_multi_point_test_upload_layout;
    }

    @Override
    public void initView() {
        TextView title = findViewById(R.id.activity_title_title);
        title.setText(getString(R.string.add_generating_reports));
        recyclerView = findViewById(R.id.multi_point_test_upload_recycler);
        selectAllLayout = findViewById(R.id.multi_point_test_upload_all);
        selectAllImage = findViewById(R.id.multi_point_test_upload_all_im);
        emptyText = findViewById(R.id.multi_point_test_null);
        addReportButton = findViewById(R.id.multi_point_add_generating_reports);
        adapter = new UploadAdapter(this,R.layout.item_muliti_point_test_upload_layout);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration =  new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);

        recyclerView.addItemDecoration(dividerItemDecoration);
        // Listeners are attached before data loads; they read uploadList only when clicked, by
        // which time initData has filled it.
        initListener();
        initData();
        // Recomputes the select-all icon from each location entry's check value, where 2 marks a
        // partial selection. flag starts at 3, meaning no location seen yet, and takes the first
        // entry's value. Any later mismatch shows the partial icon. For entries [1,1] the checked
        // icon shows, [1,0] gives the partial icon, and [0,2] returns at the second entry with the
        // partial icon.
        adapter.setSelectListener(new OnSelectChange() {

            @Override
            public void OnSelectChange() {
                int flag = 3;
                for (OasisMultiPointTestProjectUpload upload : uploadList) {
                    if (upload.getCheck() == 2) {
                        //为部分选中
                        selectAllImage.setImageResource(R.mipmap.icon_upload_check_any);
                        return;
                    } else {
                        if (flag == 3) {
                            flag = upload.getCheck();
                        } else {
                            if (flag != upload.getCheck()) {
                                //为部分选中
                                selectAllImage.setImageResource(R.mipmap.icon_upload_check_any);
                                return;
                            }
                        }
                    }
                }
                // flag is 1 only when every location reported 1; a flag of 0, or 3 for an empty
                // list, shows the unchecked icon.
                if(flag == 1){
                    //全部选中
                    selectAllImage.setImageResource(R.mipmap.icon_upload_checked);
                }else{
                    //全部未选中
                    selectAllImage.setImageResource(R.mipmap.icon_upload_no_checked);
                }
            }
        });

    }

    /**
     * Rebuilds uploadList from the database. LitePal where clauses take string arguments, so ids
     * are turned into text before matching the foreign-key columns.
     */
    public final void loadData(long id){
        project = LitePal.find(OasisMultiPointTestProject.class, id);
        List<OasisMultiPointTestProjectLocation> list = LitePal.where("oasismultipointtestproject_id = ?", TextConcatUtil.concat(id, "")).find(OasisMultiPointTestProjectLocation.class);
        uploadList = new ArrayList<>();
        LogUtil.d(TAG, "locationList: " + list.size());
        // Reverses whatever order the query returned, and this reversed order is also the order
        // locations are uploaded in.
        Collections.reverse(list);
        ArrayList<OasisMultiPointTestProjectUpload> projectUploads = new ArrayList<>();
        for(OasisMultiPointTestProjectLocation location:list){
            List<OasisMultiPointTestLocationTestBean> location_testBeans = LitePal
                    .where("oasismultipointtestprojectlocation_id = ?", location.getId() + "").find(OasisMultiPointTestLocationTestBean.class);
            ArrayList<OasisMultiPointTestLocationTestBean> locationTestBeans = new ArrayList<>();
            for (OasisMultiPointTestLocationTestBean testBean : location_testBeans) {
                // The cutoff is recomputed for every record as now minus seven days.
                Date currentDate = new Date();
                //只上传最近一周内的记录
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(currentDate);
                calendar.add(Calendar.DAY_OF_MONTH, -7); // 减去7天
                Date sevenDaysAgo = calendar.getTime();
                // This pattern has no millisecond field, but SimpleDateFormat.parse reads only a
                // leading match, so a stored time that ends in milliseconds still parses, to whole
                // seconds.
                SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date date = format2.parse(testBean.getTIME());
                    // Only records strictly later than the cutoff are kept; a record whose time
                    // cannot be parsed is skipped through the catch.
                    if (date.getTime() > sevenDaysAgo.getTime()) {
                        //一周内的记录才上传，同时记下最早的测试时间
                        locationTestBeans.add(testBean);
                        // earliestTestTime is updated here, before the best-record pass below, so
                        // it may come from a record that pass later drops.
                        if(earliestTestTime == null){
                            earliestTestTime = date;
                        }else{
                            if(earliestTestTime.getTime() > date.getTime()) earliestTestTime = date;
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
            // Locations with no record inside the window do not appear at all.
            if (locationTestBeans.size() > 0) {
                OasisMultiPointTestProjectUpload upload = new OasisMultiPointTestProjectUpload();
                upload.setLocation(location);
                upload.setLocationTestBeans(locationTestBeans);
                projectUploads.add(upload);
            }
        }
        // uploadList was created empty at the start of this method, so the clear only guards the
        // copy.
        uploadList.clear();
        uploadList.addAll(projectUploads);
        // When the list is empty the select-all tag and icon are left as they were.
        if(uploadList.size() == 0){
            emptyText.setVisibility(View.VISIBLE);
        }else{
            emptyText.setVisibility(View.GONE);
            for (OasisMultiPointTestProjectUpload upload : uploadList) {
                List<OasisMultiPointTestLocationTestBean> locationTestBeans = upload.getLocationTestBeans();
                for(OasisMultiPointTestLocationTestBean bean:locationTestBeans){
                    // Every kept record starts checked, which matches tag 0 and the checked icon
                    // set next.
                    bean.setCheck(1);
                }
            }
            selectAllImage.setTag(0);
            selectAllImage.setImageResource(R.mipmap.icon_upload_checked);

        }
        // Keeps one record per location: the highest score wins, and a tie goes to the later TIME
        // parsed with milliseconds. For scores 80, 90 and 90 where the third is later, the third
        // is kept. A tie whose times fail to parse keeps the current best.
        for(OasisMultiPointTestProjectUpload upload:uploadList){
            if(upload.getLocationTestBeans().size()>1){
                OasisMultiPointTestLocationTestBean test = upload.getLocationTestBeans().get(0);
                for(int i = 1;i<upload.getLocationTestBeans().size();i++){
                    if(test.getScore()<upload.getLocationTestBeans().get(i).getScore()){
                        test = upload.getLocationTestBeans().get(i);
                    }else if(test.getScore() == upload.getLocationTestBeans().get(i).getScore()){
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault());
                        try {
                            Date date1 = dateFormat.parse(test.getTIME());
                            Date date2 = dateFormat.parse(upload.getLocationTestBeans().get(i).getTIME());
                            if(date1.getTime()<date2.getTime()){
                                test = upload.getLocationTestBeans().get(i);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The list is the one stored in the entry, so clearing and refilling it in place
                // changes what the adapter shows; the kept record is already checked.
                upload.getLocationTestBeans().clear();
                upload.getLocationTestBeans().add(test);
            }
        }
        // The adapter receives the shared list, not a copy made here.
        adapter.setData(uploadList);
    }

    /**
     * Starts the chain at index 0; the caller only gets here with a non-empty list, which the
     * get(0) in uploadRecords needs.
     */
    private void startUpload(ArrayList<OasisMultiPointTestProjectUpload> list){
        uploadRecords(0,list);
    }


    /**
     * Builds one request body for the location at postion: a record array plus shopId, addrName
     * and projectName. The next location is sent only after this one's reply reports success, so a
     * failure stops the chain and later locations stay unsent.
     */
    public final void uploadRecords(int postion,List<OasisMultiPointTestProjectUpload> uploads) {
        OasisMultiPointTestProjectLocation location = uploads.get(postion).getLocation();
        List<OasisMultiPointTestLocationTestBean> locationTestBeans = uploads.get(postion).getLocationTestBeans();
        JsonArray jsonArray = new JsonArray();
        JsonObject rootObject = new JsonObject();
        for (int i = 0; i < locationTestBeans.size(); i++) {
            OasisMultiPointTestLocationTestBean record = locationTestBeans.get(i);
            JsonObject object = new JsonObject();
            // SSID is left out of the object when it is empty.
            if(!TextUtils.isEmpty(record.getSSID())){
                object.addProperty("SSID",record.getSSID());
            }
            if(!TextUtils.isEmpty(record.getBSSID())){
                object.addProperty("BSSID", formatMac(record.getBSSID()));
            }

            //时间转换为UTC格式
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Stored local time, including milliseconds, is re-rendered in UTC. In a UTC+8 zone a
            // stored 10:00:00:123 becomes T02:00:00.123Z. An unparsable time turns into the
            // current time because getStringToDate falls back to it.
            Date timeDate =getStringToDate(record.getTIME(),"yyyy-MM-dd HH:mm:ss:SSS");
            String getTime = sdf.format(timeDate);

            LogUtil.d(TAG, "getTime: " + getTime);
            object.addProperty("TIME",getTime);
            object.addProperty("score",record.getScore());
            // Pass rate is stored as text with a percent sign, so "85%" is sent as 85.0. Text that
            // is not numeric after stripping throws NumberFormatException out of this method.
            String passRate = record.getPassRate().replace("%","").trim();
            double percent = Double.parseDouble(passRate);
            object.addProperty("percent",percent);
            LogUtil.d(TAG, "getRecordBean: " + passRate);
            object.addProperty("RI",record.getRI());
            // Optional text fields are always sent, as an empty string when missing, unlike SSID
            // above.
            if(!TextUtils.isEmpty(record.getDesc())){
                object.addProperty("desc",record.getDesc());
            }else{
                object.addProperty("desc","");
            }
            if(!TextUtils.isEmpty(record.getVendor())){
                object.addProperty("vendor",record.getVendor());
            }else{
                object.addProperty("vendor","");
            }
            if(!TextUtils.isEmpty(record.getDNS())){
                object.addProperty("DNS",record.getDNS());
            }else{
                object.addProperty("DNS","");
            }
            if(!TextUtils.isEmpty(record.getDhcpServer())){
                object.addProperty("dhcpServer",record.getDhcpServer());
            }else{
                object.addProperty("dhcpServer","");
            }
            if(!TextUtils.isEmpty(record.getGWIP())){
                object.addProperty("GWIP",record.getGWIP());
            }else{
                object.addProperty("GWIP","");
            }
            // Each optional field group is gated by a flag string equal to "1". Because equals is
            // called on the getter's result, every flag must be non-null.
            if(record.getIsStaCheck().equals("1")){
                if(!TextUtils.isEmpty(record.getStaModelNum())){
                    object.addProperty("staModelNum",record.getStaModelNum());
                }else{
                    object.addProperty("staModelNum","");
                }
                if(!TextUtils.isEmpty(record.getLocalIP())){
                    object.addProperty("localIP",record.getLocalIP());
                }else{
                    object.addProperty("localIP","");
                }
                if(!TextUtils.isEmpty(record.getStaVendor())){
                    object.addProperty("staVendor",record.getStaVendor());
                }else{
                    object.addProperty("staVendor","");
                }
                if(!TextUtils.isEmpty(record.getStaMAC())){
                    object.addProperty("staMAC", formatMac(record.getStaMAC()));
                }else{
                    object.addProperty("staMAC","");
                }
            }
            if(record.getIsRadioCheck().equals("1")){
                // A rate of 0 is sent as an empty string, so the rate key holds either a number or
                // "".
                if(record.getRate() != 0){
                    object.addProperty("rate",record.getRate());
                }else{
                    object.addProperty("rate","");
                }
                // A signal below -127, or an unchecked radio test, sends 1; for example -130 sends
                // 1 and -60 sends -60.
                if(record.getAveSignal()<-127){
                    object.addProperty("aveSignal",1);
                }else{
                    object.addProperty("aveSignal",record.getAveSignal());
                }
            }else{
                object.addProperty("aveSignal",1);
            }
            // Builds the channel scan from two child tables keyed by this record's id. Each
            // channel object gets CH and ssidListLen, plus ssidList only when it has entries.
            // ifNum totals SSIDs across channels, and chList and chIFNum are added only when that
            // total is non-zero. Channels with 3 and 0 SSIDs give two channel objects and chIFNum
            // 3.
            if(record.getIsChannelCheck().equals("1")){
                object.addProperty("CH",record.getCH());
                if(!TextUtils.isEmpty(record.getBandwidth())){
                    object.addProperty("bandwidth",record.getBandwidth());
                }
                List<OasisMultiPointTestChanelList> chanelLists =  LitePal.where("oasismultipointtestlocationtestbean_id = ?", "" + record.getId()).find(OasisMultiPointTestChanelList.class);
                JsonArray chArray = new JsonArray();
                LogUtil.d(TAG,"getJsonArray: multiPointTestChanelLists.size() = "+chanelLists.size());
                int ifNum = 0;
                for(int j = 0;j<chanelLists.size();j++){
                    JsonObject chObject = new JsonObject();
                    String ch = chanelLists.get(j).getCH();
                    chObject.addProperty("CH",ch);
                    List<OasisMultiPointTestChanelBean> chanelBeans = LitePal.where("oasismultipointtestchanellist_id = ?", "" + chanelLists.get(j).getId()).find(OasisMultiPointTestChanelBean.class);
                    chObject.addProperty("ssidListLen",chanelBeans.size());
                    LogUtil.d(TAG,"getJsonArray: ssidListLen = " + chanelBeans.size());
                    ifNum = ifNum + chanelBeans.size();
                    JsonArray ssidArray = new JsonArray();
                    for(int k = 0;k<chanelBeans.size();k++){
                        String signal = chanelBeans.get(k).getSignal();
                        // Signal is stored as text and must parse as a number.
                        double percentSignal = Double.parseDouble(signal);
                        JsonObject ssidObJect = new JsonObject();

                        // Same reshaping as formatMac, done inline: "AA:BB:CC:DD:EE:FF" becomes
                        // "aabb-ccdd-eeff", and other lengths pass through unchanged.
                        if(chanelBeans.get(k).getBSSID().length() == 17){
                            String[] split = chanelBeans.get(k).getBSSID().split(":");
                            String baseMac = split[0]+split[1]+
                                    "-"+
                                    split[2]+split[3]+
                                    "-"+
                                    split[4]+split[5];
                            ssidObJect.addProperty("BSSID",baseMac.toLowerCase());
                        }else{
                            ssidObJect.addProperty("BSSID",chanelBeans.get(k).getBSSID());
                        }
                        ssidObJect.addProperty("SSID",chanelBeans.get(k).getSSID());
                        ssidObJect.addProperty("signal",percentSignal);

                        LogUtil.d(TAG,"getJsonArray: " + percentSignal);
                        ssidArray.add(ssidObJect);
                    }
                    if(ssidArray.size() != 0) chObject.add("ssidList",ssidArray);
                    chArray.add(chObject);

                }
                if(ifNum != 0){
                    object.add("chList",chArray);
                    object.addProperty("chIFNum",ifNum);
                }
            }
            if(record.getIsGateWayCheck().equals("1")){
                object.addProperty("GWPing",record.getGWPing());
                object.addProperty("GWPingLose",record.getGWPingLose());
            }
            if(record.getIsDnsCheck().equals("1")){
                object.addProperty("dnsPing",record.getDnsPing());
                object.addProperty("dnsPingLose",record.getDnsPingLose());
            }
            if(record.getIsDhcpCheck().equals("1")){
                object.addProperty("dhcpPing",record.getDhcpPing());
                object.addProperty("dhcpPingLose",record.getDhcpPingLose());
            }
            if(record.getIsWebLoadCheck().equals("1")){
                object.addProperty("webLoad",record.getWebLoad());
            }
            if(record.getIsNetDetectionCheck().equals("1")){
                // An empty speed string is sent as 0 rather than failing the parse.
                double downloadSpeed = TextUtils.isEmpty(record.getDownSpeed()) ? 0 :Double.parseDouble(record.getDownSpeed());
                object.addProperty("downSpeed", downloadSpeed);
                double uploadSpeed = TextUtils.isEmpty(record.getUploadSpeed()) ? 0 : Double.parseDouble(record.getUploadSpeed());
                object.addProperty("uploadSpeed", uploadSpeed);
            }
            if(record.getIsStaConnectCheck().equals("1")){
                object.addProperty("staAssoc",record.getStaAssoc());
            }
            if(record.getIsArpCheck().equals("1")){
                object.addProperty("arpTest",record.getArpTest());
            }
            if(record.getIsEncryptionCheck().equals("1")){
                object.addProperty("akm",record.getAkm());
                object.addProperty("secIe",record.getSecIe());
            }
            if(record.getIsNetDelayCheck().equals("1")){
                object.addProperty("netPing",record.getNetPing());
                object.addProperty("netPingLose",record.getNetPingLose());
            }
            if(record.getIsNetCheck().equals("1")){
                object.addProperty("netIP",record.getNetIP());
                object.addProperty("network",record.getNetwork());
            }
            jsonArray.add(object);
        }
        rootObject.addProperty("shopId", project.getShopId());
        rootObject.addProperty("addrName",location.getAddrName());
        rootObject.addProperty("projectName",project.getProjectName());
        rootObject.add("record",jsonArray);
        // The raw Observer hands back Object, so onNext casts it to the upload response type.
        ApiMethods.uploadMultiPointTest(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                // Overwritten for each location, so only the latest request can be disposed.
                disposable = d;
            }

            @Override
            public void onNext(Object o) {
                UploadResponse uploadResponse = (UploadResponse) o;
                LogUtil.d(TAG, "onNext: " + uploadResponse.getMessage());
                // Re-reads each checked record by id and writes isUpload 1 before the reply
                // message is examined, so any reply marks the records.
                for(OasisMultiPointTestLocationTestBean bean:locationTestBeans){
                    if(bean.getCheck() == 1){
                        OasisMultiPointTestLocationTestBean bean1 = LitePal.find(OasisMultiPointTestLocationTestBean.class, bean.getId());
                        bean1.setIsUpload(1);
                        bean1.update(bean1.getId());
                    }
                }
                // Only the exact message "success" continues the chain.
                if(uploadResponse.getMessage().equals("success")){
                    // After the last location, posts MultiPointEvent for other subscribers and
                    // waits 5000 ms before the handler requests the PDF key.
                    if(postion == uploads.size() - 1){
                        //所有考察点上传完成后，延时生成报告
                        EventBus.getDefault().post(new MultiPointEvent());
                        handler.sendEmptyMessageDelayed(HANDLER_MESSAGE,5000l);

                    }else{
                        //继续上传下一个考察点
                        uploadRecords(postion + 1,uploads);
                    }
                }else{
                    // The chain stops here and the dialog closes, leaving later locations unsent.
                    ToastUtil.showToastBottom(uploadResponse.getMessage());
                    progressHud.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Disposes this request's subscription before reporting the error.
                disposable.dispose();
                handleError(e);
                progressHud.dismiss();
            }

            @Override
            public void onComplete() {
                LogUtil.d(TAG, "onComplete: ");
            }
        },UrlBuilder.appendBaseUrl(new StringBuilder(),"/v3/lvzhouwuwei/app/upload"), LoginState.getInstance().getCookie(),rootObject);
    }
    //把字符串转为日期
    public Date getStringToDate(String dateString, String dateFormat) {
        // Uses the default locale. Because date is preset to now, a parse failure returns the
        // current time instead of null.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        Date date = new Date();
        try {
            date = formatter.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    private void handleError(Throwable e) {
        if(e.getMessage().contains("Use JsonReader.setLenient(true) to accept malformed JSON at line 1 column 1 path $")){
            ToastUtil.showToastBottom(R.string.oasis_logged_in_timeout);
        }else{
            ToastUtil.showToastBottom(R.string.oasis_network_not_available);
        }
        LogUtil.d(TAG, "onError: " + e.getMessage());
        progressHud.dismiss();
        loadData(projectId);
    }

    /**
     * Turns a 17-character colon-separated MAC into lowercase four-digit groups joined by '-', for
     * example "AA:BB:CC:DD:EE:FF" to "aabb-ccdd-eeff". Any other length is returned unchanged. A
     * 17-character input must contain five colons, or indexing split fails.
     */
    public static String formatMac(final String mac) {
        if (mac.length() == 17) {
            String substring = mac;
            final String[] split = substring.split(":");
            substring = split[0] + split[1] + "-" + split[2] + split[3]
                    + "-" + split[4] + split[5];
            return substring.toLowerCase();
        }
        return mac;
    }
    /**
     * Created on the activity's thread, so both steps run on the main looper and the requests they
     * start are issued from there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == HANDLER_MESSAGE){
                // The project name is used as both project name and report name. The time range
                // runs from earliestTestTime to now, both rendered in UTC.
                RequestPdfKey key = new RequestPdfKey();
                key.setProjectName(project.getProjectName());
                key.setReportName(project.getProjectName());
                key.setShopName(project.getShopName());
                key.setShopId(""+project.getShopId());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date testEndTime = new Date();
                // DateFormat.format accepts a Number as epoch milliseconds, so the long from
                // getTime formats like the Date itself.
                key.setStartTime(sdf.format(earliestTestTime.getTime()));
                key.setEndTime(sdf.format(testEndTime));
                ReportConfig config = new ReportConfig();
                config.setTitle("module4");
                // The report always asks for this one fixed configuration and module id list,
                // whatever was uploaded.
                config.setModIds(new int[]{401,402,403,404,405,406,407,408,409,411,412});
                key.setReportConfig(new ReportConfig[]{config});
                // A code of 0 passes the returned key to the status step through this same
                // handler; any other code ends the flow with the server's message.
                ApiMethods.getPdfKey(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        ResponsePdfKey key = (ResponsePdfKey) o;
                        if(key.getCode() == 0){
                            String pdfKey = key.getData();
                            Message message = new Message();
                            message.what = HANDLER_MESSAGE_STATUS;
                            message.obj = pdfKey;
                            sendMessage(message);
                        }else{
                            progressHud.dismiss();
                            ToastUtil.showToastBottom(key.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                },CommonConstants.getBaseUrl() + "/v3/ace/oasis/oasis-rest-summary/export/pdf?user_name="+LoginState.getInstance().getUserName()+"&local=cn",UserManager.getCookie(), key);
            }else if(msg.what == HANDLER_MESSAGE_STATUS){
                // Status 0 means the report is ready and its value is downloaded. Status 1
                // schedules another poll in 3000 ms with the same key, and any other status fails.
                // Polling has no retry limit while the status stays 1.
                String pdfKey = (String) msg.obj;
                RequestPdfStatus status = new RequestPdfStatus();
                status.setKey(pdfKey);
                ApiMethods.getPdfStatus(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        ResponsePdfHtml key = (ResponsePdfHtml) o;
                        if(key.getCode() == 0){
                            if(key.getData().getStatus() == 0){
                                download(key.getData().getValue());
                            }else if(key.getData().getStatus() == 1){
                                    Message message = new Message();
                                    message.obj = pdfKey;
                                    message.what = HANDLER_MESSAGE_STATUS;
                                    sendMessageDelayed(message,3000l);
                            }else {
                                progressHud.dismiss();
                                ToastUtil.showToastBottom(R.string.oasis_get_failure);
                            }
                        }else{
                            progressHud.dismiss();
                            ToastUtil.showToastBottom(key.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // handleError also closes the dialog and rebuilds the list, resetting all
                        // selections.
                        handleError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }, UrlBuilder.appendBaseUrl(new StringBuilder(),"/v3/longtimetask/getstatus"),UserManager.getCookie(), status);

            }
        }
    };
    /**
     * Runs on the main thread. It rebuilds the path download wrote to, offers it to the share
     * dialog, closes the dialog and unregisters the receiver. Nulling the field stops onDestroy
     * from unregistering it a second time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadEvent event) {
        String fileName = project.getShopName()+".pdf";
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        LogUtil.d(TAG, "onMessageEvent: " + (file.getAbsolutePath()));
        DialogManager.share(OasisMultiPointTestUploadActivity.this,"","",3,file.getPath());
        progressHud.dismiss();
        if(downloadBroadcast != null){
            unregisterReceiver(downloadBroadcast);
            downloadBroadcast = null;
        }

    }
    /**
     * The file is named after the shop and saved in the app's external downloads folder, the same
     * path onMessageEvent shares.
     */
    public void download(String url) {
        String fileName = project.getShopName()+".pdf";
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(fileName);
        request.setMimeType("application/pdf");

        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),fileName);
        // Removes an earlier copy at that path before the new download is queued.
        if(file.exists()) file.delete();
        request.setDestinationInExternalFilesDir(this,Environment.DIRECTORY_DOWNLOADS,fileName);

        long downloadId = downloadManager.enqueue(request);
        LogUtil.d(TAG, "downloadId:" + downloadId);
        // The query right after enqueue only logs the size column index; the local URI it reads is
        // discarded.
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // 获取文件存储路径
                cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));

                // 获取文件大小所在的列
                int totalSizeByteColumnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                Log.d(TAG, "download: totalSizeByteColumnIndex = " + totalSizeByteColumnIndex);
            }
            cursor.close();
        }

        // 注册下载完成广播接收器
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        //在状态栏通知中点击下载完成通知触发的广播，同样由DownloadBroadcast处理
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        //点击正在下载通知而触发的广播
        intentFilter.addAction(DownloadManager.ACTION_VIEW_DOWNLOADS);

        // The receiver gets the target file and listens for completion and notification clicks;
        // the field keeps it so it can be unregistered later.
        downloadBroadcast = new DownloadBroadcast(file);
        registerReceiver(downloadBroadcast, intentFilter);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unregisters only while the receiver is still registered, since onMessageEvent clears the
        // field after its own unregister.
        if(downloadBroadcast != null) unregisterReceiver(downloadBroadcast);
        // Only the last upload subscription is kept, so only it can be disposed here.
        if(disposable != null && !disposable.isDisposed()) disposable.dispose();

    }



}
