/*
 * Bundles the data for one check item: image and file lists, description text, item name, the edit
 * and need flags, an AP-position flag with its ApPositionBean, a project id, and an
 * OperateCheckItemBean and a SubGetCheckListBean. Most setters return this, so a caller can chain
 * them in one expression. setItemName and setApPositionBean return void and must be called as
 * separate statements.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBean;

import java.util.List;

public class ItemEnclosureFragmentMessage {
    //多个或单张图片
    private List<String> imageUrlList;
    //多个或单个附件
    private List<EnclosureFileBean> fileUrlList;
    //描述文本
    private String descText;
    //保留默认显示文本
    private String itemName;
    //是否可编辑
    private boolean canEdit;
    //是否需要拍照
    private boolean needImage;
    //是否需要附件
    private boolean needFile;
    //是否需要描述文本
    private boolean needDesc;
    //是否为AP布点条目
    private boolean isApPosition;
    //工程项目id
    private String projectId;

    /**
     * Stored separately from the isApPosition flag; nothing in this class ties the two together.
     */
    private ApPositionBean apPositionBean;

    /**
     * Both beans are stored by reference, so changes made to them elsewhere are visible through
     * the getters.
     */
    private OperateCheckItemBean checkItemBean;
    private SubGetCheckListBean checkListBean;

    public ApPositionBean getApPositionBean() {
        return apPositionBean;
    }

    public OperateCheckItemBean getCheckItemBean() {
        return checkItemBean;
    }

    public SubGetCheckListBean getCheckListBean() {
        return checkListBean;
    }

    public String getDescText() {
        return descText;
    }

    public List<EnclosureFileBean> getFileUrlList() {
        return fileUrlList;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public String getItemName() {
        return itemName;
    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * Reads the isApPosition field; this getter and setApPosition both drop the "is" from the
     * field name.
     */
    public boolean isApPosition() {
        return isApPosition;
    }

    /**
     * All the flags default to false, so a new message reports that it is not editable and needs
     * nothing until the setters change them.
     */
    public boolean isCanEdit() {
        return canEdit;
    }

    public boolean isNeedDesc() {
        return needDesc;
    }

    public boolean isNeedFile() {
        return needFile;
    }

    public boolean isNeedImage() {
        return needImage;
    }

    /**
     * Returns this, so a call such as new
     * ItemEnclosureFragmentMessage().setCanEdit(true).setNeedImage(true).setApPosition(false)
     * builds the message in one expression.
     */
    public ItemEnclosureFragmentMessage setApPosition(boolean apPosition) {
        isApPosition = apPosition;
        return this;
    }

    /**
     * Returns void, unlike the neighbouring setters, so it cannot be part of a chain and must be
     * called on its own.
     */
    public void setApPositionBean(ApPositionBean apPositionBean) {
        this.apPositionBean = apPositionBean;
    }

    public ItemEnclosureFragmentMessage setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
        return this;
    }

    public ItemEnclosureFragmentMessage setCheckItemBean(OperateCheckItemBean checkItemBean) {
        this.checkItemBean = checkItemBean;
        return this;
    }

    public ItemEnclosureFragmentMessage setCheckListBean(SubGetCheckListBean checkListBean) {
        this.checkListBean = checkListBean;
        return this;
    }

    public ItemEnclosureFragmentMessage setDescText(String descText) {
        this.descText = descText;
        return this;
    }

    public ItemEnclosureFragmentMessage setFileUrlList(List<EnclosureFileBean> fileUrlList) {
        this.fileUrlList = fileUrlList;
        return this;
    }

    public ItemEnclosureFragmentMessage setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
        return this;
    }

    /**
     * Also returns void, so it cannot sit in a setter chain.
     */
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public ItemEnclosureFragmentMessage setNeedDesc(boolean needDesc) {
        this.needDesc = needDesc;
        return this;
    }

    public ItemEnclosureFragmentMessage setNeedFile(boolean needFile) {
        this.needFile = needFile;
        return this;
    }

    public ItemEnclosureFragmentMessage setNeedImage(boolean needImage) {
        this.needImage = needImage;
        return this;
    }

    public ItemEnclosureFragmentMessage setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }
}
