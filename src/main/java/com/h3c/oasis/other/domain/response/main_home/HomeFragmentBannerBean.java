/*
 * Keeps two lists for a home-screen banner: image paths typed as Object and titles as String,
 * filled through the constructor or the setters.
 */
package com.h3c.oasis.other.domain.response.main_home;

import java.util.List;

public class HomeFragmentBannerBean {
    /**the bean on the homeFragment
     * HomeFragmentBannerBean
     */
    private List<Object> mImagePathList;
    private List<String> mTitleList;

    public HomeFragmentBannerBean() {
    }

    /**
     * The constructor stores the references it is given, so later changes to those lists show
     * through this bean.
     */
    public HomeFragmentBannerBean(List<Object> mImagePathList, List<String> mTitleList) {
        this.mImagePathList = mImagePathList;
        this.mTitleList = mTitleList;
    }

    public List<Object> getImagePathList() {
        return mImagePathList;
    }

    public List<String> getTitleList() {
        return mTitleList;
    }

    /**
     * Setter names keep the m prefix (setmImagePathList) while the getters drop it, so an
     * accessor-based mapper sees mismatched property names.
     */
    public void setmImagePathList(List<Object> mImagePathList) {
        this.mImagePathList = mImagePathList;
    }

    public void setmTitleList(List<String> mTitleList) {
        this.mTitleList = mTitleList;
    }
}
