/*
 * Builds a form screen in code: a grey title bar, then one white block per ObjectBean holding its
 * rows as numeric steppers, radio groups or two-column selectable grids. buildScheme first creates
 * one RowResultBean per row and appends it to the caller's rowResults list, then builds views
 * bound to those results. Restricted objects and rows get an observer subscribed to the results
 * their conditions name. When such a result changes, the observer re-runs checkObjectConditions or
 * checkRowConditions, shows or hides its layout and switches its results active or inactive. That
 * switch can notify further observers in a chain. init releases the tracked views and observer
 * references.
 */
package com.h3c.oasis.other.activity.fragment.ai_adapter.view;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ai_adapter.view.adapter.ValueAdapterBean;
import com.h3c.oasis.other.domain.response.ai_adapter.ObjectBean;
import com.h3c.oasis.other.domain.response.ai_adapter.ObjectConditionBean;
import com.h3c.oasis.other.domain.response.ai_adapter.OtherTypeBean;
import com.h3c.oasis.other.domain.response.ai_adapter.RowBean;
import com.h3c.oasis.other.domain.response.ai_adapter.RowConditionBean;
import com.h3c.oasis.other.domain.response.ai_adapter.RowValueBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import fenbevel.aiadapter.MultiSelectAdapter;
import fenbevel.aiadapter.SingleSelectAdapter;
import fenbevel.aiadapter.TextSingleSelectAdapter;
import fenbevel.jsonbuild.BaseSchemeView;
import fenbevel.widgets.DecrementClickListener;
import fenbevel.widgets.FocusRangeListener;
import fenbevel.widgets.IncrementClickListener;
import fenbevel.widgets.RowResultRadioListener;
import fenbevel.widgets.RowValueTextWatcher;

/**
 * Holds all state for one generated screen; buildScheme must run before hasVisibleView or any
 * observer has anything to act on.
 */
public final class OtherOutSchemeView extends BaseSchemeView
{
    /**
     * Supplies only the display name shown in the grey title bar.
     */
    public OtherTypeBean otherType;
    public List<ObjectBean> objects;
    /**
     * Shared list owned by the caller; buildScheme appends to it and both condition checks scan
     * all of it, so results from every object, not just the current one, decide visibility.
     */
    public List<RowResultBean> rowResults;
    /**
     * Every condition observer created, kept so init can call clean on each.
     */
    public ArrayList<ViewObserver> observers;
    /**
     * Holds only the per-object block layouts, not row layouts; hasVisibleView scans these.
     */
    public ArrayList<View> views;

    /**
     * The lists are stored by reference, so results written here reach the caller's list directly.
     */
    public OtherOutSchemeView(OtherTypeBean otherType, List objects, BaseStacksFragmentActivity activity,
                              ArrayList rowResults)
    {
        super(activity);
        this.otherType = otherType;
        this.objects = objects;
        this.rowResults = rowResults;
        this.observers = new ArrayList<>();
        this.views = new ArrayList<>();
    }

    /**
     * Each call appends a fresh result per row to rowResults and adds new views to layout, so
     * calling it twice duplicates both.
     */
    public final void buildScheme()
    {
        TextView titleView = ViewUtil.createView(context, TextView.class, layout, new int[]
                {
                        MATCH_PARENT, scaleHeight(90)
                }, Gravity.CENTER_VERTICAL);
        // Title text is inset a scaled 20 from the left and vertically centred in a bar a scaled
        // 90 high.
        ViewUtil.setTextView(titleView, scaleWidth(24), Gravity.CENTER_VERTICAL,
                getColor2(R.color.text_color_666), new int[]{scaleWidth(20), 0, 0, 0}, otherType.getDisplay_name());
        titleView.setBackgroundColor(getColor2(R.color.line_color_e5));

        for (int i = 0, objectsSize = objects.size(); i < objectsSize; ++i)
        {
            ObjectBean objectBean = objects.get(i);
            List<RowBean> rows = objectBean.getRows();
            // Collects this object's results so its object observer can toggle them together and
            // so row views can find their result by index.
            ArrayList<RowResultBean> currentRowResults = new ArrayList<>();

            for (RowBean row : rows)
            {
                RowResultBean rowResult = new RowResultBean();
                rowResult.setRowId(row.getId());
                rowResult.setSubSceneId(row.getSub_scene_id());
                // Choose type 2 is multi-select: setSingleValue(false) creates the id list, which
                // must exist before addValueId. A default of -1 or 0 leaves the list empty; a
                // default of 7 starts it as [7].
                if (row.getChoose_type() == 2)
                {
                    rowResult.setSingleValue(false);
                    if (row.getDefault_value() != -1 && row.getDefault_value() != 0)
                    {
                        rowResult.addValueId(row.getDefault_value());
                    }
                }
                else
                {
                    // Every other choose type, including numeric input rows, stores the default as
                    // the single value, even when it is -1.
                    rowResult.setValueId(row.getDefault_value());
                }
                // No observer is registered yet, so the notify from setValueId or addValueId
                // reaches nobody at this point.
                rowResults.add(rowResult);
                currentRowResults.add(rowResult);
            }

            // Every object after the first gets a scaled 20 top gap.
            LinearLayout objectLayout = ViewUtil.createView(context, LinearLayout.class, layout, new int[]
                    {
                            MATCH_PARENT, WRAP_CONTENT
                    }, new int[]{0, i > 0 ? scaleHeight(20) : 0, 0, 0});
            views.add(objectLayout);
            objectLayout.setOrientation(LinearLayout.VERTICAL);
            objectLayout.setBackgroundColor(Color.WHITE);

            if (objectBean.isRestricted())
            {
                // Evaluated against the results collected so far, which are the rows of this and
                // earlier objects. A hidden object's rows are marked inactive, so the condition
                // checks skip them.
                if (!checkObjectConditions(objectBean.getTrueCondition(), objectBean.getFalseCondition()))
                {
                    objectLayout.setVisibility(View.GONE);
                    for (RowResultBean rowResult : currentRowResults)
                    {
                        rowResult.setActive(false);
                    }
                }
                List<ObjectConditionBean> trueCondition = objectBean.getTrueCondition();
                List<ObjectConditionBean> falseCondition = objectBean.getFalseCondition();
                ObjectConditionObserver objectConditionObserver = new ObjectConditionObserver(objectLayout,
                        currentRowResults);
                objectConditionObserver.trueConditions = trueCondition;
                objectConditionObserver.falseConditions = falseCondition;
                observers.add(objectConditionObserver);
                // Subscribes the observer to each collected result whose row id appears in a true
                // or false condition. A result named in both lists is added once only, since
                // java.util.Observable rejects an observer it already holds.
                for (RowResultBean rowResult : rowResults)
                {
                    for (ObjectConditionBean trueConditionBean : trueCondition)
                    {
                        if (trueConditionBean.getCondition_id() == rowResult.getRowId())
                        {
                            rowResult.addObserver(objectConditionObserver);
                        }
                    }
                    for (ObjectConditionBean falseConditionBean : falseCondition)
                    {
                        if (falseConditionBean.getCondition_id() == rowResult.getRowId())
                        {
                            rowResult.addObserver(objectConditionObserver);
                        }
                    }
                }
            }

            String objectTitle = objectBean.getName();
            String objectImg = objectBean.getImg_url();

            boolean isNameEmpty = TextUtils.isEmpty(objectTitle);
            boolean isImgEmpty = TextUtils.isEmpty(objectImg);

            // A header is built only when there is a name or an image; with neither, the rows
            // start directly.
            if (!isNameEmpty || !isImgEmpty)
            {
                // Without an image the header is a fixed scaled 80 high; with one, it wraps the
                // image.
                FrameLayout objectTitleContainer = ViewUtil.createView(context, FrameLayout.class, objectLayout,
                        new int[]{MATCH_PARENT, isImgEmpty ? scaleHeight(80) : WRAP_CONTENT});
                if (!isImgEmpty)
                {
                    // Keeps a 1080:170 ratio to screen width; a 1440-pixel-wide screen gives 1440
                    // / 1080 * 170 = 226.7, rounded to 227.
                    int height = Math.round(
                            DisplayUtil.getScreenWidthPixel(context) / 1080f * 170f);
                    ImageView objectTitleImg = ViewUtil.createView(context, ImageView.class, objectTitleContainer,
                            new int[]{MATCH_PARENT, height}, new int[]{0, scaleHeight(20), 0, scaleHeight(20)});
                    objectTitleImg.setScaleType(ImageView.ScaleType.FIT_XY);
                    // The stored image path is appended to a base URL string resource; the banner
                    // drawable covers loading, failure and a null model.
                    Glide.with(context)
                            .load(context.getString(R.string.ai_adapter_base_url_img) + objectImg)
                            .error(R.mipmap.banner)
                            .placeholder(R.mipmap.banner)
                            .fallback(R.mipmap.banner)
                            .into(objectTitleImg);
                }
                if (!isNameEmpty)
                {
                    TextView objectTitleText = ViewUtil.createView(context, TextView.class, objectTitleContainer, new
                            int[]{WRAP_CONTENT, WRAP_CONTENT}, new int[]{scaleWidth(20), 0, 0, 0}, Gravity
                            .CENTER_VERTICAL);
                    ViewUtil.setTextView(objectTitleText, scaleWidth(28),
                            getColor2(R.color.text_color_333), objectTitle);
                }
                // Divider drawn along the header's bottom edge, on top of the image and text.
                View objectTitleLine = ViewUtil.createView(context, View.class, objectTitleContainer,
                        new int[]{MATCH_PARENT, scaleWidth(2)}, Gravity.BOTTOM);
                objectTitleLine.setBackgroundColor(getColor2(R.color.line_color_e5));
                objectTitleContainer.setBackgroundColor(Color.WHITE);
            }

            List<RowBean> objectRows = objectBean.getRows();

            for (int rowPos = 0; rowPos < objectRows.size(); ++rowPos)
            {
                RowBean rowBean = objectRows.get(rowPos);
                // The index matches because currentRowResults was filled from getRows in the same
                // order; this relies on getRows returning the same list both times.
                RowResultBean rowResult = currentRowResults.get(rowPos);
                LinearLayout rowLayout = ViewUtil.createView(context, LinearLayout.class, objectLayout, new int[]
                        {
                                MATCH_PARENT, WRAP_CONTENT
                        });
                rowLayout.setOrientation(LinearLayout.VERTICAL);
                // Same scheme as the object case, but a failed check hides and deactivates only
                // this one row.
                if (rowBean.isRestricted())
                {
                    if (!checkRowConditions(rowBean.getTrueConditions(), rowBean.getFalseConditions()))
                    {
                        rowLayout.setVisibility(View.GONE);
                        rowResult.setActive(false);
                    }
                    List<RowConditionBean> trueConditionBeans = rowBean.getTrueConditions();
                    List<RowConditionBean> falseConditionBeans = rowBean.getFalseConditions();
                    RowConditionObserver rowConditionObserver = new RowConditionObserver(rowLayout, rowResult);
                    observers.add(rowConditionObserver);
                    rowConditionObserver.trueConditions = trueConditionBeans;
                    rowConditionObserver.falseConditions = falseConditionBeans;
                    // As with objects, only results already collected, including this object's own
                    // rows, can trigger this observer.
                    for (RowResultBean resultBean : rowResults)
                    {
                        for (RowConditionBean trueRowCondition : trueConditionBeans)
                        {
                            if (trueRowCondition.getCondition_id() == resultBean.getRowId())
                            {
                                resultBean.addObserver(rowConditionObserver);
                            }
                        }
                        for (RowConditionBean falseRowCondition : falseConditionBeans)
                        {
                            if (falseRowCondition.getCondition_id() == resultBean.getRowId())
                            {
                                resultBean.addObserver(rowConditionObserver);
                            }
                        }
                    }
                }

                int inputType = rowBean.getInput_type();
                int chooseType = rowBean.getChoose_type();
                List<RowValueBean> rowValueBeans = rowBean.getValues();

                // Input type 2 renders a numeric stepper ("-", field, "+") on the right with the
                // row name on the left; all other input types are built from the choose type.
                if (inputType == 2)
                {
                    FrameLayout valueInputContainer = ViewUtil.createView(context, FrameLayout.class,
                            rowLayout, new int[]{MATCH_PARENT, WRAP_CONTENT});

                    if (!TextUtils.isEmpty(rowBean.getName()))
                    {

                        TextView valueInputTitle = ViewUtil.createView(context, TextView.class, valueInputContainer,
                                new int[]{
                                        WRAP_CONTENT, WRAP_CONTENT
                                }, new int[]{scaleWidth(20), 0, 0, 0}, Gravity.CENTER_VERTICAL);
                        ViewUtil.setTextView(valueInputTitle, scaleWidth(26),
                                getColor2(R.color.text_color_333), rowBean.getName());
                    }

                    LinearLayout editTextContainer = ViewUtil.createView(context, LinearLayout.class,
                            valueInputContainer, new int[]
                                    {
                                            WRAP_CONTENT, scaleWidth(60)
                                    }, new int[]{0, scaleWidth(15), scaleWidth(20), scaleWidth(15)}, Gravity
                                    .RIGHT);
                    editTextContainer.setOrientation(LinearLayout.HORIZONTAL);
                    TextView decrementBtn = ViewUtil.createView(context, TextView.class, editTextContainer, new
                            int[]{scaleWidth(60), MATCH_PARENT});
                    EditText editText = ViewUtil.createView(context, EditText.class, editTextContainer, new
                            int[]{scaleWidth(100), MATCH_PARENT});
                    TextView incrementBtn = ViewUtil.createView(context, TextView.class, editTextContainer,
                            new int[]{scaleWidth(60), MATCH_PARENT});

                    ViewUtil.setTextView(decrementBtn, scaleWidth(32), Gravity.CENTER,
                            getColor2(R.color.text_color_333), R.drawable.rectangle_sideline_e5e5e5, "-");
                    ViewUtil.setTextView(editText, scaleWidth(26), Gravity.CENTER,
                            getColor2(R.color.text_color_333), R.drawable.rectangle_sideline_e5e5e5,
                            new int[]{scaleWidth(5), 0, scaleWidth(5), 0}, "");
                    ViewUtil.setTextView(incrementBtn, scaleWidth(30), Gravity.CENTER,
                            getColor2(R.color.text_color_333), R.drawable.rectangle_sideline_e5e5e5, "+");

                    editText.setSingleLine();
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    // Only digits are accepted, so a minus sign cannot be typed.
                    editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

                    int maxValue = rowBean.getMax_value();
                    int valueId = rowResult.getValueId();

                    // A value of -1 means unset and is shown as 0; the result's own value is not
                    // changed here.
                    if (valueId != -1)
                    {
                        editText.setText(String.valueOf(valueId));
                    }
                    else
                    {
                        editText.setText("0");
                    }
                    // A max of -1 means unbounded. Otherwise input is capped at one character more
                    // than the max has digits; max 99 allows 3 characters, and FocusRangeListener
                    // is given the max to check the range.
                    if (maxValue != -1)
                    {
                        editText.setFilters(new InputFilter[]
                                {
                                        new InputFilter.LengthFilter(String.valueOf(maxValue).length() + 1)
                                });
                        editText.setOnFocusChangeListener(new FocusRangeListener<>(editText, maxValue));
                        editText.addTextChangedListener(new RowValueTextWatcher(rowResult));
                    }
                    else
                    {
                        // An empty filter array removes any length cap.
                        editText.setFilters(new InputFilter[0]);
                        editText.setOnFocusChangeListener(new FocusRangeListener<>(editText));
                        editText.addTextChangedListener(new RowValueTextWatcher(rowResult));
                    }
                    decrementBtn.setOnClickListener(new DecrementClickListener<>(editText));
                    // Increment stops at maxValue, or at Integer.MAX_VALUE when unbounded.
                    incrementBtn.setOnClickListener(
                            new IncrementClickListener<>(editText, maxValue == -1 ? Integer.MAX_VALUE : maxValue));
                }
                else
                {
                    // Choose type 0 with more than two values becomes a single-select grid,
                    // otherwise radios; type 1 is a yes/no radio pair; type 2 is a multi-select
                    // grid. Any other value builds no input, leaving only the memo.
                    switch (chooseType)
                    {
                        case 0:
                            if (rowValueBeans.size() > 2)
                            {
                                addValueRow(rowResult, rowValueBeans, rowLayout, rowBean.getName(), 0);
                            }
                            else
                            {
                                addRadioRow(rowResult, rowValueBeans, rowLayout, rowBean.getName(), 0);
                            }
                            break;
                        case 1:
                            addRadioRow(rowResult, rowValueBeans, rowLayout, rowBean.getName(), 1);
                            break;
                        case 2:
                            addValueRow(rowResult, rowValueBeans, rowLayout, rowBean.getName(), 2);
                            break;
                    }
                }
                // A non-empty memo appears under the row, prefixed by a remarks string resource.
                if (!TextUtils.isEmpty(rowBean.getMemo()))
                {
                    TextView memoView = ViewUtil.createView(context, TextView.class, rowLayout, new int[]
                            {
                                    WRAP_CONTENT, WRAP_CONTENT
                            },
                            new int[]{scaleWidth(20), 0, scaleWidth(20), scaleWidth(15)});
                    ViewUtil.setTextView(memoView, scaleWidth(20), getColor2(R.color.text_color_666),
                            context.getString(R.string.fragment_ai_other_two_remarks) + rowBean.getMemo());
                }
            }
        }
    }

    /**
     * Lays out the title at left and a horizontal RadioGroup at right inside one FrameLayout; the
     * checked button follows the result's single value.
     */
    public final void addRadioRow(RowResultBean rowResult, List<RowValueBean> rowValueBeans,
                                  LinearLayout rootContainer, String title, int type)
    {
        FrameLayout container = ViewUtil.createView(context, FrameLayout.class,
                rootContainer, new int[]{MATCH_PARENT, WRAP_CONTENT});
        if (!TextUtils.isEmpty(title))
        {
            TextView titleView = ViewUtil.createView(context, TextView.class, container, new int[]
                                    {
                                            WRAP_CONTENT, WRAP_CONTENT
                                    }, new int[]{scaleWidth(20), 0, 0, 0},
                            Gravity.CENTER_VERTICAL);
            ViewUtil.setTextView(titleView, scaleWidth(26),
                    getColor2(R.color.text_color_333), title);
        }
        RadioGroup radioGroup = ViewUtil.createView(context, RadioGroup.class, container, new int[]
                        {
                                WRAP_CONTENT, WRAP_CONTENT
                        }, new int[]{0, scaleWidth(15), scaleWidth(20), scaleWidth(15)},
                Gravity.RIGHT);
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < rowValueBeans.size(); i++)
        {
            String name;
            RowValueBean rowValueBean = rowValueBeans.get(i);

            // Type 1 shows fixed yes/no labels instead of the value names
            if (type == 1)
            {
                // Only index 0 reads yes; every later index reads no.
                name = i == 0 ? context.getString(R.string.oasis_app_yes) : context.getString(R.string.oasis_app_no);
            }
            else
            {
                // A null value name is shown as blank text.
                name = rowValueBean.getName() == null ? "" : rowValueBean.getName();
            }

            // Compares against the single value only. When valueId is -1, no button starts checked
            // unless a value's own id is -1.
            boolean isChecked = rowResult.getValueId() == rowValueBean.getId();

            RadioButton radioButton = ViewUtil.createRadioButton(context, radioGroup, new int[]
                    {
                            WRAP_CONTENT, WRAP_CONTENT
                    });
            ViewUtil.setRadioButton(radioButton,
                    R.color.text_color_selector_green_white,
                    R.drawable.selector_radio_button_bg, isChecked,
                    new int[]{scaleWidth(20), scaleWidth(13), scaleWidth(20), scaleWidth(13)}, name);
            // Each button carries its RowValueBean as a tag, linking it back to the value it
            // stands for.
            radioButton.setTag(rowValueBean);
        }
        // The listener is attached after all buttons are created and pre-checked, so the initial
        // checks do not fire it.
        radioGroup.setOnCheckedChangeListener(new RowResultRadioListener(rowResult));
    }

    /**
     * Wraps each value in a ValueAdapterBean with its starting checked state and row id, then
     * shows them in a two-column grid whose adapter gets the same result object.
     */
    public final void addValueRow(RowResultBean rowResult, List<RowValueBean> rowValueBeans,
                                  LinearLayout rootContainer, String title, int type)
    {
        ArrayList<ValueAdapterBean> valueAdapterBeans = new ArrayList<>();
        for (RowValueBean rowValueBean : rowValueBeans)
        {
            ValueAdapterBean valueAdapterBean = new ValueAdapterBean();
            valueAdapterBean.setValueBean(rowValueBean);
            // A single result checks the one matching id; a multi result checks every id in its
            // list, so a list [3, 5] checks values 3 and 5.
            if (rowResult.isSingleValue())
            {
                valueAdapterBean.setCheck(rowResult.getValueId() == rowValueBean.getId());
            }
            else
            {
                valueAdapterBean.setCheck(rowResult.getValueIdList().contains(rowValueBean.getId()));
            }
            valueAdapterBean.setRowId(rowResult.getRowId());
            valueAdapterBeans.add(valueAdapterBean);
        }
        // The title sits above the grid, with scaled 30 above and below it.
        if (!TextUtils.isEmpty(title))
        {
            TextView titleView = ViewUtil.createView(context, TextView.class, rootContainer, new
                            int[]{WRAP_CONTENT, WRAP_CONTENT},
                    new int[]{scaleWidth(20), scaleWidth(30), scaleWidth(20), scaleWidth(30)}, Gravity
                            .CENTER_VERTICAL);
            ViewUtil.setTextView(titleView, scaleWidth(26),
                    getColor2(R.color.text_color_333), title);
        }
        RecyclerView recyclerView = ViewUtil.createView(context, RecyclerView.class, rootContainer,
                new int[]{MATCH_PARENT, WRAP_CONTENT});
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);

        gridLayoutManager.setSmoothScrollbarEnabled(true);
        // With auto-measure on and nested scrolling off, the wrap-content grid is sized to hold
        // all its items rather than scrolling by itself.
        gridLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Type 0 picks its adapter from the first value only: no image URL gives the text adapter,
        // otherwise the image adapter. get(0) cannot fail here because type 0 is only used with
        // more than two values. Any other type gets the multi-select adapter.
        if (type == 0)
        {
            if (TextUtils.isEmpty(rowValueBeans.get(0).getImg_url()))
            {
                recyclerView.setAdapter(new TextSingleSelectAdapter(context, valueAdapterBeans, rowResult));
            }
            else
            {
                recyclerView.setAdapter(new SingleSelectAdapter(context, valueAdapterBeans, rowResult));
            }
        }
        else
        {
            recyclerView.setAdapter(new MultiSelectAdapter(context, valueAdapterBeans, rowResult));
        }
    }

    /**
     * Drops the tracked object layouts and nulls every observer's references. The observers stay
     * in the list and stay registered with their results. Afterwards hasVisibleView returns false
     * until buildScheme runs again.
     */
    @Override
    public final void init()
    {
        views.clear();
        for (ViewObserver observer : observers)
        {
            observer.clean();
        }
    }

    /**
     * Reports whether any object block is visible. Row layouts are not considered, and an empty
     * views list gives false.
     */
    public final boolean hasVisibleView()
    {
        for (View view : views)
        {
            if (view.getVisibility() == View.VISIBLE)
            {
                return true;
            }
        }
        return false;
    }

    // True when an active row matches a true condition or does not match a false condition
    public final boolean checkObjectConditions(List<ObjectConditionBean> trueConditions, List<ObjectConditionBean>
            falseConditions)
    {
        // Skips inactive results, so a row hidden by its own conditions cannot satisfy anyone
        // else's. The first match returns at once. Empty condition lists, or conditions naming no
        // active row, give false. With true condition (id 5, value 3), an active single row 5
        // holding 3 returns true; holding 2, it returns true only through a false condition such
        // as (id 5, value 3).
        for (RowResultBean rowResult : rowResults)
        {
            if (!rowResult.isActive())
            {
                continue;
            }
            for (ObjectConditionBean trueConditionBean : trueConditions)
            {
                if (trueConditionBean.getCondition_id() == rowResult.getRowId())
                {
                    if (rowResult.isSingleValue())
                    {
                        if (trueConditionBean.getCondition_value() == rowResult.getValueId())
                        {
                            return true;
                        }
                    }
                    else
                    {
                        // A multi-value row matches a true condition when its list contains the
                        // value. It passes a false condition when the list lacks the value, so an
                        // empty list passes every false condition on that row.
                        if (rowResult.getValueIdList().contains(trueConditionBean.getCondition_value()))
                        {
                            return true;
                        }
                    }
                }
            }
            for (ObjectConditionBean falseConditionBean : falseConditions)
            {
                if (falseConditionBean.getCondition_id() == rowResult.getRowId())
                {
                    if (rowResult.isSingleValue())
                    {
                        if (rowResult.getValueId() != falseConditionBean.getCondition_value())
                        {
                            return true;
                        }
                    }
                    else
                    {
                        if (!rowResult.getValueIdList().contains(falseConditionBean.getCondition_value()))
                        {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    // True when an active row matches a true condition or does not match a false condition
    public final boolean checkRowConditions(List<RowConditionBean> trueConditions, List<RowConditionBean>
            falseConditions)
    {
        // Same rules as checkObjectConditions, applied to row condition beans.
        for (RowResultBean rowResult : rowResults)
        {
            if (!rowResult.isActive())
            {
                continue;
            }
            for (RowConditionBean trueConditionBean : trueConditions)
            {
                if (trueConditionBean.getCondition_id() == rowResult.getRowId())
                {
                    if (rowResult.isSingleValue())
                    {
                        if (trueConditionBean.getCondition_value() == rowResult.getValueId())
                        {
                            return true;
                        }
                    }
                    else
                    {
                        if (rowResult.getValueIdList().contains(trueConditionBean.getCondition_value()))
                        {
                            return true;
                        }
                    }
                }
            }
            for (RowConditionBean falseConditionBean : falseConditions)
            {
                if (falseConditionBean.getCondition_id() == rowResult.getRowId())
                {
                    if (rowResult.isSingleValue())
                    {
                        if (rowResult.getValueId() != falseConditionBean.getCondition_value())
                        {
                            return true;
                        }
                    }
                    else
                    {
                        if (!rowResult.getValueIdList().contains(falseConditionBean.getCondition_value()))
                        {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final void refresh()
    {
    }

    // False when the result's row layout is hidden by its own row conditions
    private boolean isRowShown(RowResultBean row)
    {
        for (ViewObserver observer : observers)
        {
            if (observer instanceof RowConditionObserver && ((RowConditionObserver) observer).row == row)
            {
                return ((RowConditionObserver) observer).view.getVisibility() == View.VISIBLE;
            }
        }
        return true;
    }

    /**
     * Adds clean so init can release each observer's view and result references.
     */
    public interface ViewObserver extends Observer
    {
        void clean();
    }

    /**
     * Shows or hides one object block and switches all of that object's results active or inactive
     * together.
     */
    public final class ObjectConditionObserver implements ViewObserver
    {
        public View view;
        public List<ObjectConditionBean> trueConditions;
        public List<ObjectConditionBean> falseConditions;
        public List<RowResultBean> rows;

        public ObjectConditionObserver(LinearLayout view, ArrayList rows)
        {
            this.view = view;
            this.rows = rows;
        }

        @Override
        public void clean()
        {
            view = null;
            trueConditions = null;
            falseConditions = null;
            rows = null;
        }

        @Override
        public void update(Observable o, Object arg)
        {
            // Ignores which result changed and re-evaluates all conditions. Changing the rows'
            // active flag notifies only those whose flag actually flips, and that can in turn hide
            // rows or objects that depend on them.
            if (checkObjectConditions(trueConditions, falseConditions))
            {
                view.setVisibility(View.VISIBLE);
                for (RowResultBean row : rows)
                {
                    row.setActive(isRowShown(row));
                }
            }
            else
            {
                view.setVisibility(View.GONE);
                for (RowResultBean row : rows)
                {
                    row.setActive(false);
                }
            }
        }
    }

    /**
     * Works like ObjectConditionObserver, but for one row layout and its single result.
     */
    public final class RowConditionObserver implements ViewObserver
    {
        public View view;
        public List<RowConditionBean> trueConditions;
        public List<RowConditionBean> falseConditions;
        public RowResultBean row;

        public RowConditionObserver(LinearLayout view, RowResultBean row)
        {
            this.view = view;
            this.row = row;
        }

        @Override
        public void clean()
        {
            view = null;
            trueConditions = null;
            falseConditions = null;
            row = null;
        }

        @Override
        public void update(Observable o, Object arg)
        {
            // Deactivating this row notifies its own observers, so a chain of dependent rows can
            // collapse from one change.
            if (checkRowConditions(trueConditions, falseConditions))
            {
                view.setVisibility(View.VISIBLE);
                row.setActive(((View) view.getParent()).getVisibility() == View.VISIBLE);
            }
            else
            {
                view.setVisibility(View.GONE);
                row.setActive(false);
            }
        }
    }
}
