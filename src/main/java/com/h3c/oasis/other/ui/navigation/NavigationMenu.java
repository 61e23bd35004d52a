/*
 * Plain data for one navigation entry: an id, text and icon resource ids, selected and visible
 * flags, and a fragment name. Only setVisible notifies Observers, which lets NavigationView
 * rebuild its displayed list. The other setters change state silently and need an explicit adapter
 * refresh.
 */
package com.h3c.oasis.other.ui.navigation;

import java.util.Observable;

public class NavigationMenu extends Observable {

    private int defaultImgResId;
    private boolean selected;
    private int id;
    private int selectedImgResId;
    private int textResId;
    private String fragmentName;
    private boolean visible;

    public NavigationMenu(int id) {
        this.id = id;
    }

    public int getDefaultImgResId() {
        return defaultImgResId;
    }

    public String getFragmentName() {
        return fragmentName;
    }

    public int getId() {
        return id;
    }

    public int getSelectedImgResId() {
        return selectedImgResId;
    }

    public int getTextResId() {
        return textResId;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setDefaultImgResId(int defaultImgResId) {
        this.defaultImgResId = defaultImgResId;
    }

    public void setFragmentName(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Selection changes send no notification; callers refresh the adapter themselves.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSelectedImgResId(int selectedImgResId) {
        this.selectedImgResId = selectedImgResId;
    }

    public void setTextResId(int textResId) {
        this.textResId = textResId;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        // setChanged must come first, otherwise notifyObservers does nothing. The notification
        // fires even when the value did not change.
        setChanged();
        notifyObservers();
    }

}
