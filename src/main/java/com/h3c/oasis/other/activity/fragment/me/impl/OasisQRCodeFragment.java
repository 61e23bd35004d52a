/*
 * Shows a fixed QR code screen loaded from a layout. Its back control finishes the whole host
 * activity instead of popping only this fragment. It uses no presenter and asks for a non-white
 * status bar.
 */
package com.h3c.oasis.other.activity.fragment.me.impl;

import android.os.Bundle;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;

public class OasisQRCodeFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> {
    @Override
    public int getContentView() {
        return R.layout.fragment_oasis_qr_code;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.back).setOnClickListener(v -> mActivity.finish());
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
