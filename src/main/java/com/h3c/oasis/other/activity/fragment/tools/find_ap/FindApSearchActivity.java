/*
 * Lets the user search the current Wi-Fi scan results for access points by SSID text or by MAC
 * address, and keeps a saved search history. A query comes in by the keyboard Enter key through
 * performSearch, or by a history tap through OnKeyClick. performSearch checks the query and
 * records it, then both paths call search. search filters on a background thread and shows the
 * results on the main thread. The searchType field (0 SSID, 1 MAC) is shared with
 * ApSearchTypeClickListener and saved with each history entry, so a replayed query keeps its type.
 */
package com.h3c.oasis.other.activity.fragment.tools.find_ap;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBean;
import com.h3c.oasis.other.utils.SPUtils;
import com.h3c.oasis.other.utils.WiFiUtiles;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import fenbevel.excel.FindApItemAdapter;
import fenbevel.excel.SortEntry;
import fenbevel.popup.EditTextUtil;
import fenbevel.util.EditTextHelper;

public class FindApSearchActivity extends OasisActivity<IBasePresenter> implements SearchHistoryAdapter.OnItemClick {
    public ImageView backButton;
    public TextView titleView;
    public TextView searchTypeView;
    public ImageView deleteButton;
    public EditText searchEdit;
    public FindApItemAdapter resultAdapter;
    public RecyclerView resultList;
    public RelativeLayout emptyLayout;
    /**
     * 0 means SSID search and 1 means MAC search. It is written by ApSearchTypeClickListener and
     * OnKeyClick, and read by performSearch.
     */
    public int searchType = 0;
    /**
     * Stays null when nothing was saved at startup, so uses outside the adapter's own callbacks
     * check for null.
     */
    public SearchHistoryAdapter historyAdapter;
    /**
     * Holds the history oldest first under find_ap_search_history_key; the list is reversed only
     * for display.
     */
    public SPUtils historyStore;
    public RecyclerView historyList;
    public ImageView clearAllButton;
    public FrameLayout historyLayout;

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_find_ap_search_oasis;
    }

    @Override
    public void initView() {
        backButton = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title_view);
        searchTypeView = (TextView) findViewById(R.id.find_ap_search_type);
        searchEdit = (EditText) findViewById(R.id.find_ap_search_edit);
        deleteButton = (ImageView) findViewById(R.id.find_ap_search_delete);
        resultList = (RecyclerView) findViewById(R.id.find_ap_search_list);
        emptyLayout = (RelativeLayout) findViewById(R.id.find_ap_search_null);
        historyList = (RecyclerView) findViewById(R.id.find_ap_search_history_list);
        clearAllButton = (ImageView) findViewById(R.id.find_ap_search_history_all_clear);
        historyLayout = (FrameLayout) findViewById(R.id.find_ap_search_history);

        resultAdapter = new FindApItemAdapter(this, R.layout.item_find_ap_child_oasis);
        resultList.setAdapter(resultAdapter);
        resultList.setLayoutManager(new LinearLayoutManager(this));

        historyStore = new SPUtils(this, "find_ap_search_history");
        List<SortEntry> data = historyStore.<SortEntry> getDataList("find_ap_search_history_key", SortEntry.class);

        titleView.setText(R.string.find_ap_oasis);


        // The history panel and its adapter are set up only when something is saved.
        if (data != null && data.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);

            // Newest entries first
            Collections.reverse(data);
            historyAdapter = new SearchHistoryAdapter(this, data,
                    R.layout.item_find_ap_search_history_oasis);
            historyList.setAdapter(historyAdapter);
            historyList.setLayoutManager(new LinearLayoutManager(this));
            historyAdapter.setOnItemClick(this);
        }

        initListener();
    }

    public void initListener() {
        backButton.setOnClickListener(v -> finish());

        searchTypeView.setOnClickListener(v -> showSearchTypePopup(v));

        deleteButton.setOnClickListener(v -> searchEdit.setText(""));

        // Clears the store, then reloads from it, so the adapter is refreshed with whatever the
        // cleared store returns.
        clearAllButton.setOnClickListener(v -> {
            historyStore.clear();
            if (historyAdapter != null) {
                historyAdapter.clear();
                List<SortEntry> data = historyStore.<SortEntry> getDataList("find_ap_search_history_key", SortEntry.class);
                historyAdapter.setData(data);
            }
        });

        // Only the Enter key-down is consumed, so one press runs one search; key-up and all other
        // keys pass through to the EditText.
        searchEdit.setOnKeyListener((view, keyCode, event) -> {

            if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                performSearch();
                return true;
            }
            return false;
        });
    }

    private void showSearchTypePopup(View v) {
        ApSearchTypePopupwindow apSequencePopupWindow = new ApSearchTypePopupwindow(this);
        // Anchors the popup below the type label, raised by the x10 dimension; its listener
        // updates searchType on this activity.
        PopupWindowCompat.showAsDropDown(apSequencePopupWindow, searchTypeView, 0, -getResources().getDimensionPixelSize(R.dimen.x10), Gravity.START);
        apSequencePopupWindow.setItemClickListener(new ApSearchTypeClickListener(this));
    }

    /**
     * Trims and checks the typed query, moves it to the newest slot of the saved history, then
     * runs search with the current searchType.
     */
    public final void performSearch() {
        String s = EditTextUtil.getTrimmedText(searchEdit);
        hideSoftKeyboard(getCurrentFocus());

        // The trimmed text is written back so the field shows what is searched. The selection is
        // posted so the cursor lands at the end after the new text is set.
        searchEdit.setText(s);
        String trimmed = s;
        searchEdit.post(() -> searchEdit.setSelection(trimmed.length()));

        if (TextUtils.isEmpty(s)) {
            ToastUtil.showToastBottom(R.string.content_cannot_empty_oasis);
            return;
        }

        // SSIDs are limited to 32 characters; a longer entry is rejected before it reaches the
        // history.
        if (0 == searchType && s.length() > 32) {
            ToastUtil.showToastBottom(R.string.please_enter_correct_ssid_oasis);
            return;
        }

        if (1 == searchType) {
            // 17 is the length of a full colon-separated MAC: six pairs plus five separators.
            // ASCII and full-width hyphens become colons, so 00-11-22-33-44-55 is stored and
            // searched as 00:11:22:33:44:55.
            if (s.length() > 17) {
                ToastUtil.showToastBottom(R.string.please_enter_correct_mac_oasis);
                return;
            } else {
                s = s.replace("-", ":").replace("－", ":");
            }
        }

        if (!TextUtils.isEmpty(s)) {
            List<SortEntry> list = historyStore.<SortEntry> getDataList("find_ap_search_history_key", SortEntry.class);
            // An existing entry with the same label is removed so the re-added one moves to the
            // end. The loop stops at the first match, so the iterator is not advanced after the
            // list was changed directly.
            Iterator<SortEntry> iterator = list.iterator();
            while (iterator.hasNext()) {
                SortEntry sortEntry = iterator.next();
                if (sortEntry.getLabel().equals(s)) {
                    list.remove(sortEntry);
                    break;
                }
            }

            int size = list.size();

            SortEntry sortEntry = new SortEntry();
            sortEntry.setLabel(s);
            // The type is saved in priority so OnKeyClick can replay the query as SSID or MAC.
            sortEntry.setPriority(searchType);

            // Keep at most 50 history entries, dropping the oldest
            if (size > 49) {
                // With 50 stored entries, size is 50, so index 0 (the oldest) is removed and the
                // add below brings the count back to 50.
                list.remove(0);
            }

            list.add(sortEntry);
            historyStore.setDataList("find_ap_search_history_key", list);

            // Refreshes the visible history with the updated list; skipped when the panel was
            // never set up.
            if (historyAdapter != null) {
                historyAdapter.clear();
                Collections.reverse(list);
                historyAdapter.setData(list);
            }
        }

        search(searchType, s);
    }

    /**
     * Reads the scan results on a new thread, filters them by type and key, and emits one list
     * that is handled on the main thread.
     */
    private void search(int type, String key) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) {
                List<AreaApBean> apBeans = WiFiUtiles.getInstance().getScanResult(FindApSearchActivity.this);

                List<AreaApBean> list = new ArrayList<>();

                // SSID search is a case-insensitive substring match, so key "lab" matches
                // "Lab-5G".
                if (0 == type) {
                    for (AreaApBean areaApBean : apBeans) {
                        if (areaApBean.getSsid().toUpperCase().contains(key.toUpperCase())) {
                            list.add(areaApBean);
                        }
                    }
                } else {

                    if (key.length() == 17) {
                        // Full MAC: match APs with the same OUI whose address lies up to 47 above the entered one
                        String s = key.replace(":", "");
                        // The 12 hex digits are parsed as one number; for 00:11:22:33:44:50 the
                        // range is 0x001122334450 to 0x00112233447F. A key that is not hex makes
                        // parseLong throw inside subscribe, and Observable.create sends that to
                        // the observer's error path instead of onNext.
                        long key1 = Long.parseLong(s, 16);
                        long key2 = key1 + 47;

                        String keyOui = s.toLowerCase().substring(0, 6);

                        for (AreaApBean areaApBean : apBeans) {
                            String apMacHex = areaApBean.getMac().replace(":", "").toLowerCase();
                            String apOui = apMacHex.substring(0, 6);
                            // The first six hex digits must match exactly before an AP address is
                            // parsed and range-checked.
                            if (keyOui.equals(apOui)) {
                                long apMacValue = Long.parseLong(apMacHex, 16);
                                if (key2 >= apMacValue && apMacValue >= key1) {
                                    list.add(areaApBean);
                                }
                            }
                        }
                    } else {
                        // A shorter MAC key is a case-insensitive substring match against the AP
                        // address with colons kept, so "44:5" finds ...:44:55.
                        for (AreaApBean areaApBean : apBeans) {
                            if (areaApBean.getMac().toUpperCase().contains(key.toUpperCase())) {
                                list.add(areaApBean);
                            }
                        }
                    }
                }

                e.onNext(list);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OasisObserver<Object>() {
                    @Override
                    public void onNext(Object object) {
                        List<AreaApBean> list = (List<AreaApBean>) object;
                        // The count is always reported, including zero, before the panels are
                        // switched.
                        ToastUtil.showToastBottom(String.format(getString(R.string.ap_find_search_to_count), list.size()));

                        // Either outcome hides the history; an empty result shows the empty layout
                        // in place of the result list.
                        if (list.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            resultList.setVisibility(View.GONE);
                            historyLayout.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            resultList.setVisibility(View.VISIBLE);
                            historyLayout.setVisibility(View.GONE);
                            resultAdapter.clear();
                            resultAdapter.setData(list);
                            hideSoftKeyboard(getCurrentFocus());
                        }

                    }
                });
    }

    @Override
    public void OnDeleteClick(int position) {
        // position indexes the displayed, newest-first data, so the entry is read from there and
        // then matched by label in the stored list.
        SortEntry sortEntry = historyAdapter.getData().get(position);

        List<SortEntry> list = historyStore.<SortEntry> getDataList("find_ap_search_history_key", SortEntry.class);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).label.equals(sortEntry.label)) {
                list.remove(i);
                break;
            }
        }

        // An emptied list clears the store instead of saving an empty list.
        if (list.size() == 0) {
            historyStore.clear();
        } else {
            historyStore.setDataList("find_ap_search_history_key", list);
        }

        historyAdapter.clear();
        // Reversed after saving, so the store stays oldest first while the adapter shows newest
        // first.
        Collections.reverse(list);
        historyAdapter.setData(list);
    }

    @Override
    public void OnKeyClick(String key) {
        // Looks up the stored entry to recover its search type, then restores the field, type
        // label and hint. It calls search directly, so the history order does not change.
        List<SortEntry> sortEntries = historyStore.<SortEntry> getDataList("find_ap_search_history_key", SortEntry.class);

        for (SortEntry sortEntry : sortEntries) {
            if (sortEntry.label.equals(key)) {
                int type = sortEntry.priority;
                searchEdit.setText(key);

                EditTextHelper.afterSetText(searchEdit);

                searchTypeView.setText(0 == type ? R.string.find_ap_search_ssid_oasis : R.string.find_ap_search_mac_oasis);
                searchType = type;

                if (1 == type) {
                    // Repeats the hyphen-to-colon change on the key passed to search.
                    key = key.replace("-", ":").replace("－", ":");
                    searchEdit.setHint(R.string.ap_find_search_ps_mac);
                } else {
                    searchEdit.setHint(R.string.find_ap_search_ps_ssid_oasis);
                }

                search(type, key);
            }
        }

    }
}
