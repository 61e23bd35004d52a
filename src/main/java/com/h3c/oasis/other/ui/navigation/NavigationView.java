/*
 * A bottom-navigation bar that hosts a RecyclerView grid driven by a NavigationAdapter. Menus come
 * either from an inflated layout of NavigationItemView children or from a list. menuList holds all
 * of them and displayList only the visible ones; displayList is the same object the adapter reads,
 * so it is always refilled in place. A tap goes from the holder to onItemClickListener, which
 * moves the single selected flag, refreshes the adapter and notifies the OnNavigationItemSelected
 * listener. The view observes every menu, so a setVisible call re-filters displayList and resizes
 * the grid.
 */
package com.h3c.oasis.other.ui.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.other.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class NavigationView extends FrameLayout implements Observer {

    private NavigationAdapter adapter;
    private Context context;
    private List<NavigationMenu> displayList;

    private int defaultTextColor;
    /**
     * A pixel value, passed straight to the adapter, which applies it as COMPLEX_UNIT_PX.
     */
    private int defaultTextSize = 24;
    private int selectTextColor;
    private int selectedTextSize;


    /**
     * -3 marks the size as unset because getLayoutDimension can return -1 for MATCH_PARENT and -2
     * for WRAP_CONTENT.
     */
    private int itemImageWidth = -3;
    private int itemImageHeight = -3;
    /**
     * 7 matches none of the adapter's scale cases, so the default scale type is CENTER_INSIDE.
     */
    private int itemImageScaleType = 7;
    private GridLayoutManager layoutManager;
    private OnNavigationItemSelected listener;
    private List<NavigationMenu> menuList;
    private int menuItemLayout = -1;
    private int viewHolderLayout = -1;
    private NavigationMenu selectedMenu;
    private String viewHolderClass;

    private final OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClickListener(int position) {
            // getAdapterPosition can return -1 while a layout is pending, and this guard drops
            // that case.
            if (position < 0 || position >= displayList.size()) {
                return;
            }
            NavigationMenu menu = displayList.get(position);
            // Tapping the current item changes nothing and sends no callback.
            if (menu.isSelected()) {
                return; //当前Fragment被再次选中
            }
            for (int i = 0; i < displayList.size(); i++) {
                displayList.get(i).setSelected(i == position);
            }
            // Passes the same list back only to trigger notifyDataSetChanged.
            adapter.setBeanList(displayList);
            if (listener != null) {
                listener.onNavigationItemSelected(menu);
            }
            // Recorded after the callback, so getSelectedMenu still returns the previous item
            // while the listener runs.
            selectedMenu = menu;
        }
    };

    public NavigationView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public NavigationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NavigationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Order matters here. Defaults are set first so the attributes can fall back to them. The
     * adapter must exist before styles are pushed into it. Default setters run before selected
     * ones so the adapter's copy-if-zero rule does not overwrite the selected values. The menu
     * layout and custom holder attributes are applied last because they need the adapter and the
     * layout manager.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        this.context = context;
        defaultTextColor = context.getColor(R.color.text_color_666);
        selectedTextSize = defaultTextSize;
        selectTextColor = defaultTextColor;
        initTypedArray(attrs);
        initRecyclerView();
        adapter.setItemImageWidth(itemImageWidth);
        adapter.setItemImageHeight(itemImageHeight);
        adapter.setItemImageScaleType(itemImageScaleType);
        adapter.setDefaultTextSize(defaultTextSize);
        adapter.setSelectedTextSize(selectedTextSize);
        adapter.setDefaultTextColor(defaultTextColor);
        adapter.setSelectedTextColor(selectTextColor);

        if (viewHolderLayout > 0 && viewHolderClass != null && viewHolderClass.length() > 0) {
            setViewHolder(viewHolderClass, viewHolderLayout);
        }
        if (menuItemLayout > 0) {
            setMenuItemLayout(menuItemLayout);
        }
    }

    private void initRecyclerView() {
        menuList = new ArrayList<>();
        displayList = new ArrayList<>();
        RecyclerView recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts with three columns; each menu load resets the span count to the number of visible
        // items.
        layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NavigationAdapter(context, displayList, onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    private void initTypedArray(@Nullable AttributeSet attrs) {
        //获取属性
        TypedArray typedArray = attrs == null ? null :
                context.obtainStyledAttributes(attrs, R.styleable.NavigationView);
        if (typedArray != null) {
            itemImageWidth = typedArray.getLayoutDimension(R.styleable.NavigationView_itemImageWidth,
                    itemImageWidth);
            itemImageHeight = typedArray.getLayoutDimension(R.styleable.NavigationView_itemImageHeight,
                    itemImageHeight);
            itemImageScaleType = typedArray.getInt(R.styleable.NavigationView_itemImageScaleType, itemImageScaleType);
            defaultTextSize = typedArray.getDimensionPixelSize(R.styleable.NavigationView_defaultTextSize,
                    defaultTextSize);
            // The selected size and color fall back to the resolved default values, so setting
            // only the defaults styles both states alike.
            selectedTextSize = typedArray.getDimensionPixelSize(R.styleable.NavigationView_selectedTextSize,
                    defaultTextSize);
            defaultTextColor = typedArray.getColor(R.styleable.NavigationView_defaultTextColor,
                    defaultTextColor);
            selectTextColor = typedArray.getColor(R.styleable.NavigationView_selectTextColor,
                    defaultTextColor);
            menuItemLayout = typedArray.getResourceId(R.styleable.NavigationView_menuItemLayout, -1);
            viewHolderClass = typedArray.getString(R.styleable.NavigationView_viewHolderClass);
            viewHolderLayout = typedArray.getResourceId(R.styleable.NavigationView_viewHolderLayout, -1);
            typedArray.recycle();
        }
    }

    /**
     * Searches menuList, so hidden menus are found too; returns null when no id matches.
     */
    public NavigationMenu getNavigationMenuById(int id) {
        for (NavigationMenu menu : menuList) {
            if (menu.getId() == id) {
                return menu;
            }
        }
        return null;
    }

    public List<NavigationMenu> getNavigationMenuList() {
        // Returns the live internal list, not a copy.
        return menuList;
    }

    public NavigationMenu getSelectedMenu() {
        return selectedMenu;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Pushes the value to the adapter and rebinds every item so the change shows at once. The
     * other style setters below work the same way.
     */
    public void setDefaultTextColor(int defaultTextColor) {
        this.defaultTextColor = defaultTextColor;
        adapter.setDefaultTextColor(defaultTextColor);
        adapter.setBeanList(displayList);
    }

    public void setDefaultTextSize(int defaultTextSize) {
        this.defaultTextSize = defaultTextSize;
        adapter.setDefaultTextSize(defaultTextSize);
        adapter.setBeanList(displayList);
    }

    public void setListener(OnNavigationItemSelected listener) {
        this.listener = listener;
    }

    /**
     * Inflates the layout with no parent and converts each direct child into a menu; every child
     * must be a NavigationItemView. Exactly one visible item must be selected: a second selected
     * item throws, and so does having none. Selection flags on hidden items are ignored. Any
     * failure is rethrown with the original message appended, and each call registers this view as
     * an observer of the new menus.
     */
    public void setMenuItemLayout(int menuItemLayout) {
        try {
            ViewGroup group = (ViewGroup) LayoutInflater.from(context).inflate(menuItemLayout, null);
            int childCount = group.getChildCount();
            menuList.clear();
            displayList.clear();
            selectedMenu = null;
            for (int i = 0; i < childCount; i++) {
                NavigationItemView child = (NavigationItemView) group.getChildAt(i);
                NavigationMenu bean = child.getNavigationBean();
                bean.addObserver(this);
                menuList.add(bean);
                if (bean.isVisible()) {
                    displayList.add(bean);
                    if (bean.isSelected()) {
                        if (selectedMenu != null) {
                            throw new RuntimeException("多个Item被选中.");
                        }
                        selectedMenu = bean;
                    }
                }
            }
            if (selectedMenu == null) {
                throw new RuntimeException("必须要有Item被选中.");
            }
            // One visible item still gets two columns, so it fills half the width; four items give
            // four columns in a single row.
            layoutManager.setSpanCount(Math.max(displayList.size(), 2));
            adapter.setBeanList(displayList);
        } catch (Exception e) {
            throw new RuntimeException("MenuItemLayout error.\n" + e.getMessage());
        }
    }

    /**
     * Copies the given menus into menuList and rebuilds displayList from the visible ones. The
     * menu objects themselves are shared with the caller, and a null list empties the bar.
     */
    public void setNavigationMenu(List<NavigationMenu> menuList) {
        this.menuList.clear();
        displayList.clear();
        selectedMenu = null;
        if (menuList != null) {
            this.menuList.addAll(menuList);
        }
        for (NavigationMenu bean : this.menuList) {
            bean.addObserver(this);
            if (bean.isVisible()) {
                displayList.add(bean);
                if (bean.isSelected()) {
                    if (selectedMenu != null) {
                        throw new RuntimeException("MenuItem error.");
                    }
                    selectedMenu = bean;
                }
            }
        }
        if (selectedMenu == null && !displayList.isEmpty()) {
            throw new RuntimeException("MenuItem error.");
        }
        layoutManager.setSpanCount(Math.max(displayList.size(), 2));
        adapter.setBeanList(displayList);
    }

    public void setSelectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
        adapter.setSelectedTextColor(selectTextColor);
        adapter.setBeanList(displayList);
    }

    /**
     * Searches menuList, so the id of a hidden menu is ignored, and so is the id of the current
     * one. Unlike a tap, this does not call the OnNavigationItemSelected listener. It needs a
     * selected menu to exist, since selectedMenu is dereferenced first.
     */
    public void setSelectedByItemId(int id) {
        if (selectedMenu.getId() == id) {
            return;
        }
        NavigationMenu bean = null;
        for (NavigationMenu b : menuList) {
            if (b.getId() == id) {
                bean = b;
                break;
            }
        }
        if (bean == null || bean.isSelected() || !bean.isVisible()) {
            return; //Fragment已经被选中
        }
        selectedMenu = bean;
        adapter.setSelectedByItemId(id);
    }

    /**
     * Same as setSelectedByItemId but without the first comparison against selectedMenu, so it
     * also runs when no menu is selected yet. A target that is already selected still returns
     * early through isSelected.
     */
    public void setSelectedByItemId2(int id){
        NavigationMenu bean = null;
        for (NavigationMenu b : menuList) {
            if (b.getId()==id){
                bean=b;
                break;
            }
        }
        if (bean == null || bean.isSelected() || !bean.isVisible()) {
            return; //Fragment已经被选中
        }
        selectedMenu = bean;
        adapter.setSelectedByItemId(id);
    }

    /**
     * The index counts into menuList, hidden entries included. With A hidden and B and C visible,
     * index 1 selects B, which is shown at grid position 0.
     */
    public void setSelectedItem(int index) {
        if (index < 0 || index >= menuList.size()) {
            return;
        }
        NavigationMenu bean = menuList.get(index);
        if (!bean.isVisible() || bean.isSelected()) {
            return;
        }
        selectedMenu = bean;
        adapter.setSelectedByItemId(bean.getId());
    }

    public void setSelectedTextSize(int selectedTextSize) {
        this.selectedTextSize = selectedTextSize;
        adapter.setSelectedTextSize(selectedTextSize);
        adapter.setBeanList(displayList);
    }

    /**
     * The class is looked up by its fully qualified name and needs a public constructor taking one
     * View. The adapter then builds holders the same way for new cells.
     */
    public void setViewHolder(String viewHolderClass, int viewHolderLayout) {
        try {
            Class<?> clzz = Class.forName(viewHolderClass);
            // instantiate once so a bad class or layout fails here
            NavigationViewHolder holder = (NavigationViewHolder) clzz.getConstructor(View.class)
                    .newInstance(LayoutInflater.from(context).inflate(viewHolderLayout, null));
            this.viewHolderClass = viewHolderClass;
            this.viewHolderLayout = viewHolderLayout;
            adapter.setViewHolderClass(clzz);
            adapter.setViewHolderLayoutRes(viewHolderLayout);
            adapter.setBeanList(displayList);
        } catch (Exception e) {
            throw new RuntimeException("ViewHolder error.\n" + e.getMessage());
        }

    }

    /**
     * Runs on every setVisible call on any observed menu, even when nothing changed. It rebuilds
     * displayList from menuList in order and resizes the grid, but leaves selectedMenu and the
     * selection flags as they are.
     */
    @Override
    public void update(Observable o, Object arg) {
        displayList.clear();
        for (NavigationMenu bean : menuList) {
            if (bean.isVisible()) {
                displayList.add(bean);
            }
        }
        layoutManager.setSpanCount(Math.max(displayList.size(), 2));
        adapter.setBeanList(displayList);
    }
}
