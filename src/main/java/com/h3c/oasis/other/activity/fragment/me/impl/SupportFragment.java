/*
 * Builds the service hotline screen. It attaches a vertical layout manager to the recycler view
 * and fills the list that call returns with one HotLineBean per region. It then hands that same
 * list to HotLineAdapter. The entries are hard-coded, and the order they are added in is the order
 * shown on screen. Apart from the back control and the title, nothing else is set up, and no
 * presenter is used.
 */
package com.h3c.oasis.other.activity.fragment.me.impl;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.me.impl.bean.HotLineBean;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;

import java.util.ArrayList;

import fenbevel.logoff.HotLineAdapter;
import fenbevel.popup.RecyclerViewUtil;

public class SupportFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> {
    @Override
    public int getContentView() {
        return R.layout.fragment_gratitude;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Back pops only this fragment from the host's stack rather than closing the activity.
        initBackView(v -> mActivity.finishCurrFragment());
        initTitleView(R.string.support_service_hotline);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The list returned here is filled in place below, and the same instance is given to the
        // adapter at the end, so entries added here are the ones displayed.
        ArrayList<HotLineBean> beanList = RecyclerViewUtil.attachLayoutManager(recyclerView, new LinearLayoutManager(getActivity()));

        beanList.add(new HotLineBean().setHotLineTitle("China").setHotLineLanguage("Chinese")
                .setHotLineEmail("service@vendor.example").addHotLineTel("400-000-0000"));

        beanList.add(new HotLineBean().setHotLineTitle("Hong Kong, China").setHotLineLanguage("Cantonese/Mandarin/English")
                .setHotLineEmail("service_hk@vendor.example").addHotLineTel("+852 00000000"));

        beanList.add(new HotLineBean().setHotLineTitle("Indonesia").setHotLineLanguage("English")
                .setHotLineEmail("support@vendor.example").addHotLineTel("000000000001"));

        beanList.add(new HotLineBean().setHotLineTitle("Japan").setHotLineLanguage("English / Japanese (For email)")
                .setHotLineEmail("support@vendor.example").addHotLineTel("0120-000-000"));

        // Regions with more than one number call addHotLineTel once per number. Each call appends,
        // so this entry carries two numbers in the order written.
        beanList.add(new HotLineBean().setHotLineTitle("Kazakhstan").setHotLineLanguage("English")
                .setHotLineEmail("support@vendor.example").addHotLineTel("00000000002 (For landline)")
                .addHotLineTel("00000000003 (Local toll service)"));

        beanList.add(new HotLineBean().setHotLineTitle("Malaysia").setHotLineLanguage("English")
                .setHotLineEmail("support@vendor.example").addHotLineTel("0000000004"));

        beanList.add(new HotLineBean().setHotLineTitle("Pakistan").setHotLineLanguage("English")
                .setHotLineEmail("support@vendor.example").addHotLineTel("0000000000005"));

        beanList.add(new HotLineBean().setHotLineTitle("Russia").setHotLineLanguage("English")
                .setHotLineEmail("support@vendor.example").addHotLineTel("00000000006"));

        beanList.add(new HotLineBean().setHotLineTitle("Singapore").setHotLineLanguage("English")
                .setHotLineEmail("support@vendor.example").addHotLineTel("0000000007"));

        beanList.add(new HotLineBean().setHotLineTitle("Thailand").setHotLineLanguage("English")
                .setHotLineEmail("support@vendor.example").addHotLineTel("000000008 (PSTN)")
                .addHotLineTel("000000000000009 (Toll Free,for AIS,True,TOT,CAT)"));

        // The catch-all entry is added last so it appears after every named region.
        beanList.add(new HotLineBean().setHotLineTitle("Other Countries/Regions").setHotLineLanguage("English")
                .setHotLineEmail("support@vendor.example").addHotLineTel("+86-000-00000000"));


        // The adapter is set only after every entry has been added, so the list is complete when
        // it is first drawn.
        recyclerView.setAdapter(new HotLineAdapter(getActivity(), beanList));
    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }
}
