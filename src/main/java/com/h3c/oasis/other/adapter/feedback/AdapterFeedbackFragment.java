/*
 * Drives a fixed five-row feedback list. Row 0 collects a one-to-five star rating plus optional
 * tag labels. Rows 1 to 4 offer fixed problem choices under function, UI, interaction and
 * consultation categories. The expansion flags and the rating selection live on the adapter rather
 * than in the holders, so each holder's onBind reads them back after a notifyItemChanged call.
 * Taps are reported through OnOperateEventListener, and both the listener and any
 * feedbackScoreBean to restore must be set before the rows are created.
 */
package com.h3c.oasis.other.adapter.feedback;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.feedback.FeedbackScoreBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The row count and layouts are fixed, so the constructor passes null to the base adapter and no
 * bean list is used.
 */
public final class AdapterFeedbackFragment extends BeanRecyclerAdapter {

    /**
     * Called with no null check from every holder's click handler, so it must be set before the
     * first tap on any choice or on commit.
     */
    public OnOperateEventListener listener;

    /**
     * Number of filled stars, from 0 (nothing chosen) to 5; the commit button is only enabled from
     * code once this is above 0.
     */
    public int selectedScore = 0;
    /**
     * Holds Integer indices into RatingHolder.descriptions, not label texts, in the order they
     * were tapped; commit turns them into strings in that order.
     */
    public ArrayList selectedDescriptions = new ArrayList();
    /**
     * Earlier rating to pre-fill; it is read once in the RatingHolder constructor and then
     * cleared, so it must be assigned before row 0 is first created.
     */
    public FeedbackScoreBean feedbackScoreBean;

    /**
     * Shows or hides the content area of the rating row (position 0), not the function row at
     * position 1.
     */
    public boolean ratingExpanded;
    public boolean uiExpanded;
    public boolean interactiveExpanded;
    public boolean consultationExpanded;

    /**
     * The host receives all user choices here; the adapter itself sends nothing anywhere.
     */
    public interface OnOperateEventListener {

        /**
         * detail holds the label texts of the selected tags in tap order (possibly empty), and
         * rate is selectedScore at commit time, 1 to 5.
         */
        void onScoreEvent(List<String> detail, int rate);

        /**
         * Both arguments are resolved string resources, so their text depends on the current
         * locale rather than being fixed keys.
         */
        void onOperateEvent(String category, String problem);
    }

    public AdapterFeedbackFragment(BaseStacksFragmentActivity context) {
        super(context, null);
    }

    public void setOnOperateEventListener(OnOperateEventListener listener) {
        this.listener = listener;
    }

    /**
     * Only clears the flag and refreshes row 0; the star and tag selections are kept.
     */
    public void collapseRating() {
        ratingExpanded = false;
        notifyItemChanged(0, -1);
    }

    /**
     * The rating was accepted by the server: the rating row closes, and the chosen stars and tags
     * stay as they were.
     */
    public void feedbackScoreSuccess() {
        collapseRating();
    }

    @Override
    public int getItemCount() {
        // Always five rows: rating, function, UI, interactive, consultation.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each row its own holder class and stops
        // RecyclerView from reusing one row's holder for another.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The language check runs each time a holder is created, so the English or default layouts
        // are chosen per holder, not once for the adapter.
        if (CommonConstants.isEnglishVersion()) {
            switch (viewType) {
                case 0:
                    return new RatingHolder(mLayoutInflater.inflate(
                            R.layout.list_feedback_fragment_0_recycler_adapter_en, parent, false));
                case 1:
                    return new FunctionHolder(mLayoutInflater.inflate(
                            R.layout.list_feedback_fragment_1_recycler_adapter_en, parent, false));
                case 2:
                    return new UiHolder(mLayoutInflater.inflate(
                            R.layout.list_feedback_fragment_2_recycler_adapter_en, parent, false));
                case 3:
                    return new InteractiveHolder(mLayoutInflater.inflate(
                            R.layout.list_feedback_fragment_3_recycler_adapter_en, parent, false));
                // Any type other than 0 to 3 falls here, which in practice is position 4.
                default:
                    return new ConsultationHolder(mLayoutInflater.inflate(
                            R.layout.list_feedback_fragment_4_recycler_adapter_en, parent, false));
            }
        } else {
            switch (viewType) {
                case 0:
                    return new RatingHolder(mLayoutInflater.inflate(
                            R.layout.list_feedback_fragment_0_recycler_adapter, parent, false));
                case 1:
                    return new FunctionHolder(mLayoutInflater.inflate(
                            R.layout.list_feedback_fragment_1_recycler_adapter, parent, false));
                case 2:
                    return new UiHolder(mLayoutInflater.inflate(
                            R.layout.list_feedback_fragment_2_recycler_adapter, parent, false));
                case 3:
                    return new InteractiveHolder(mLayoutInflater.inflate(
                            R.layout.list_feedback_fragment_3_recycler_adapter, parent, false));
                default:
                    return new ConsultationHolder(mLayoutInflater.inflate(
                            R.layout.list_feedback_fragment_4_recycler_adapter, parent, false));
            }
        }
    }

    /**
     * Row 0. Star taps set the score and expand the row, tag taps toggle entries in
     * selectedDescriptions, and commit reports both to the listener.
     */
    public final class RatingHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        /**
         * Declared raw, so every read casts; the order of the adds fixes index i to star_(i+1).
         */
        public ArrayList stars = new ArrayList<ImageView>();
        /**
         * The index of each label in this list is what selectedDescriptions stores, so the add
         * order must stay description_0 to description_5.
         */
        public ArrayList descriptions = new ArrayList<TextView>();
        public View contentLayout;
        public View commitButton;

        public RatingHolder(View itemView) {
            super(itemView);

            contentLayout = itemView.findViewById(R.id.content_layout);

            stars.add(itemView.findViewById(R.id.star_1));
            stars.add(itemView.findViewById(R.id.star_2));
            stars.add(itemView.findViewById(R.id.star_3));
            stars.add(itemView.findViewById(R.id.star_4));
            stars.add(itemView.findViewById(R.id.star_5));

            // Tags are 1-based, so a tap on star_3 yields rating 3.
            for (int i = 1; i <= stars.size(); i++) {
                View star = (View) stars.get(i - 1);
                star.setTag(i);
                star.setOnClickListener(this);
            }

            descriptions.add(itemView.findViewById(R.id.description_0));
            descriptions.add(itemView.findViewById(R.id.description_1));
            descriptions.add(itemView.findViewById(R.id.description_2));
            descriptions.add(itemView.findViewById(R.id.description_3));
            descriptions.add(itemView.findViewById(R.id.description_4));
            descriptions.add(itemView.findViewById(R.id.description_5));

            for (TextView description : (ArrayList<TextView>) descriptions) {
                description.setOnClickListener(this);
            }

            // Tapping the heading text only expands the row; it never collapses it.
            itemView.findViewById(R.id.text_view).setOnClickListener(this);

            commitButton = itemView.findViewById(R.id.commit);
            commitButton.setOnClickListener(this);

            // Restore runs in the constructor because the saved state is applied to freshly
            // inflated views; a holder created later finds the bean already null and starts from
            // whatever the adapter fields hold.
            if (feedbackScoreBean != null) {
                selectedScore = feedbackScoreBean.getSatisfaction();
                if (selectedScore > 0) {
                    commitButton.setEnabled(true);
                    updateStars();
                }

                // Saved details are matched by exact label text, so a saved string that matches no
                // current label (for example after a language switch) is skipped silently. For a
                // match at index 2, 2 is added and that label is marked selected.
                if (!ArrayUtil.isEmpty(feedbackScoreBean.getGradeDetail())) {
                    for (String str : feedbackScoreBean.getGradeDetail()) {
                        for (int i = 0; i < descriptions.size(); i++) {
                            TextView textView = (TextView) descriptions.get(i);
                            if (textView.getText().toString().equals(str)) {
                                selectedDescriptions.add(new Integer(i));
                                textView.setSelected(true);
                                break;
                            }
                        }
                    }
                }

                // Cleared so the restore is applied only once.
                feedbackScoreBean = null;
            }
        }

        @Override
        public void onBind(int position) {

            // Only the content area is toggled; the stars and heading stay visible while
            // collapsed.
            if (ratingExpanded) {
                contentLayout.setVisibility(View.VISIBLE);
            } else {
                contentLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Image level 2 draws a filled star and level 1 an empty one. For selectedScore 3, indices
         * 0 to 2 get level 2 and indices 3 and 4 get level 1; for 0 every star is empty.
         */
        public void updateStars() {
            for (int i = 0; i < stars.size(); i++) {
                ImageView imageView = (ImageView) stars.get(i);
                if (i < selectedScore) {
                    imageView.setImageLevel(2);
                } else {
                    imageView.setImageLevel(1);
                }
            }
        }

        @Override
        public void onClick(View v) {

            int id = v.getId();

            // The check on the flag avoids a redundant row refresh when the row is already open.
            if (id == R.id.text_view) {
                if (!ratingExpanded) {
                    ratingExpanded = true;
                    notifyItemChanged(0, -1);
                }

            } else if (id == R.id.star_1
                    || id == R.id.star_2
                    || id == R.id.star_3
                    || id == R.id.star_4
                    || id == R.id.star_5) {
                // The tag set in the constructor is unboxed from Integer to int here.
                int rating = (int) v.getTag();
                selectedScore = rating;
                commitButton.setEnabled(true);
                updateStars();
                // The first star tap also opens the row so the tag labels and commit button become
                // visible.
                if (!ratingExpanded) {
                    ratingExpanded = true;
                    notifyItemChanged(0, -1);
                }

            } else if (id == R.id.description_0
                    || id == R.id.description_1
                    || id == R.id.description_2
                    || id == R.id.description_3
                    || id == R.id.description_4
                    || id == R.id.description_5) {
                TextView textView = (TextView) v;

                // indexOf finds the tapped label's position, which is the value stored in
                // selectedDescriptions. contains autoboxes the int, while remove is given an
                // Integer object so that it removes by value and not by list position.
                int index = descriptions.indexOf(textView);
                if (selectedDescriptions.contains(index)) {
                    textView.setSelected(false);
                    selectedDescriptions.remove(new Integer(index));
                } else {
                    textView.setSelected(true);
                    selectedDescriptions.add(new Integer(index));
                }

                // Toggling a tag never enables commit by itself; a star must have been chosen
                // first.
                if (selectedScore > 0) {
                    commitButton.setEnabled(true);
                }

            } else if (id == R.id.commit) {
                // Converts stored indices back into label text at commit time. If description_4
                // was tapped and then description_1, the list is [text of 4, text of 1].
                ArrayList<String> list = new ArrayList<String>();
                for (Integer i : (ArrayList<Integer>) selectedDescriptions) {
                    TextView textView = (TextView) descriptions.get(i);
                    list.add(textView.getText().toString());
                }
                // Local selection state is not reset after reporting; it stays until the host
                // changes the adapter fields.
                listener.onScoreEvent(list, selectedScore);
            }
        }
    }

    /**
     * Row 2. The left area toggles the choice list, and each choice sends the UI category together
     * with its own problem string.
     */
    public final class UiHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public View otherLayout;
        public ImageView arrowView;

        public UiHolder(View itemView) {
            super(itemView);

            itemView.findViewById(R.id.left_layout).setOnClickListener(this);
            otherLayout = itemView.findViewById(R.id.other_layout);
            arrowView = (ImageView) itemView.findViewById(R.id.arrow_view);

            itemView.findViewById(R.id.app_theme_color_bad).setOnClickListener(this);
            itemView.findViewById(R.id.app_layout_bad).setOnClickListener(this);
            itemView.findViewById(R.id.app_other_bad).setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            if (uiExpanded) {
                otherLayout.setVisibility(View.VISIBLE);
                arrowView.setImageResource(R.mipmap.arrow_down);
            } else {
                otherLayout.setVisibility(View.GONE);
                arrowView.setImageResource(R.mipmap.arrow_up);
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.left_layout) {
                // Each tap flips the flag, and the refresh of position 2 lets onBind apply the new
                // visibility and arrow.
                uiExpanded = !uiExpanded;
                notifyItemChanged(2, -1);
            } else if (id == R.id.app_theme_color_bad) {
                listener.onOperateEvent(
                        mContext.getString(R.string.oasis_feedback_problem_classify_ui),
                        mContext.getString(R.string.oasis_feedback_problem_classify_ui_theme_color));
            } else if (id == R.id.app_layout_bad) {
                listener.onOperateEvent(
                        mContext.getString(R.string.oasis_feedback_problem_classify_ui),
                        mContext.getString(R.string.oasis_feedback_problem_classify_ui_layout_bad));
            } else if (id == R.id.app_other_bad) {
                listener.onOperateEvent(
                        mContext.getString(R.string.oasis_feedback_problem_classify_ui),
                        mContext.getString(R.string.oasis_feedback_problem_classify_other_problem));
            }
        }
    }

    /**
     * Row 3. It works like the UI row, but with four choices and its state kept in
     * interactiveExpanded.
     */
    public final class InteractiveHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public View otherLayout;
        public ImageView arrowView;

        public InteractiveHolder(View itemView) {
            super(itemView);

            itemView.findViewById(R.id.left_layout).setOnClickListener(this);
            otherLayout = itemView.findViewById(R.id.other_layout);
            arrowView = (ImageView) itemView.findViewById(R.id.arrow_view);

            itemView.findViewById(R.id.app_function_problem).setOnClickListener(this);
            itemView.findViewById(R.id.app_smooth_problem).setOnClickListener(this);
            itemView.findViewById(R.id.app_layout_problem).setOnClickListener(this);
            itemView.findViewById(R.id.app_other_problem).setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            if (interactiveExpanded) {
                otherLayout.setVisibility(View.VISIBLE);
                arrowView.setImageResource(R.mipmap.arrow_down);
            } else {
                otherLayout.setVisibility(View.GONE);
                arrowView.setImageResource(R.mipmap.arrow_up);
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.left_layout) {
                // Refreshes position 3, which must stay equal to this row's index in
                // getItemCount's fixed order.
                interactiveExpanded = !interactiveExpanded;
                notifyItemChanged(3, -1);
            } else if (id == R.id.app_function_problem) {
                listener.onOperateEvent(
                        mContext.getString(R.string.oasis_feedback_problem_classify_interactive),
                        mContext.getString(R.string.oasis_feedback_problem_classify_interactive_function_hard_to_find));
            } else if (id == R.id.app_smooth_problem) {
                listener.onOperateEvent(
                        mContext.getString(R.string.oasis_feedback_problem_classify_interactive),
                        mContext.getString(R.string.oasis_feedback_problem_classify_interactive_unsmooth));
            } else if (id == R.id.app_layout_problem) {
                listener.onOperateEvent(
                        mContext.getString(R.string.oasis_feedback_problem_classify_interactive),
                        mContext.getString(R.string.oasis_feedback_problem_classify_interactive_loading_always));
            } else if (id == R.id.app_other_problem) {
                listener.onOperateEvent(
                        mContext.getString(R.string.oasis_feedback_problem_classify_interactive),
                        mContext.getString(R.string.oasis_feedback_problem_classify_other_problem));
            }
        }
    }

    /**
     * Row 1 has no expansion state, so its two choices are always reachable; each sends the
     * function category with its problem string.
     */
    public final class FunctionHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public FunctionHolder(View itemView) {
            super(itemView);

            itemView.findViewById(R.id.app_function_incomplete).setOnClickListener(this);
            itemView.findViewById(R.id.app_function_bug).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.app_function_incomplete) {
                listener.onOperateEvent(
                        mContext.getString(R.string.oasis_feedback_problem_classify_function),
                        mContext.getString(R.string.oasis_feedback_problem_classify_function_incomplete));
            } else if (id == R.id.app_function_bug) {
                listener.onOperateEvent(
                        mContext.getString(R.string.oasis_feedback_problem_classify_function),
                        mContext.getString(R.string.oasis_feedback_problem_classify_function_contains_bug));
            }
        }
    }

    /**
     * Row 4. It works like the UI and interactive rows, and its last choice shares the generic
     * other-problem string with them.
     */
    public final class ConsultationHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public View otherLayout;
        public ImageView arrowView;

        public ConsultationHolder(View itemView) {
            super(itemView);

            itemView.findViewById(R.id.left_layout).setOnClickListener(this);
            otherLayout = itemView.findViewById(R.id.other_layout);
            arrowView = (ImageView) itemView.findViewById(R.id.arrow_view);

            itemView.findViewById(R.id.app_consultation_1).setOnClickListener(this);
            itemView.findViewById(R.id.app_consultation_2).setOnClickListener(this);
            itemView.findViewById(R.id.app_consultation_3).setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            if (consultationExpanded) {
                otherLayout.setVisibility(View.VISIBLE);
                arrowView.setImageResource(R.mipmap.arrow_down);
            } else {
                otherLayout.setVisibility(View.GONE);
                arrowView.setImageResource(R.mipmap.arrow_up);
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.left_layout) {
                // Position 4 is this row's fixed place; changing the row order means updating this
                // index and the view-type switch together.
                consultationExpanded = !consultationExpanded;
                notifyItemChanged(4, -1);
            } else if (id == R.id.app_consultation_1) {
                listener.onOperateEvent(
                        mContext.getString(R.string.oasis_feedback_problem_classify_consultation),
                        mContext.getString(R.string.oasis_feedback_problem_classify_consultation_server_phone));
            } else if (id == R.id.app_consultation_2) {
                listener.onOperateEvent(
                        mContext.getString(R.string.oasis_feedback_problem_classify_consultation),
                        mContext.getString(R.string.oasis_feedback_problem_classify_consultation_demand));
            } else if (id == R.id.app_consultation_3) {
                listener.onOperateEvent(
                        mContext.getString(R.string.oasis_feedback_problem_classify_consultation),
                        mContext.getString(R.string.oasis_feedback_problem_classify_other_problem));
            }
        }
    }
}
