/*
 * Shows up to five recent alarm messages in a shop dashboard card and forwards taps to the card's
 * listener. initView builds a fixed pool of five AlarmView rows once. notifyDataSetChanged then
 * fills, shows or hides those rows from a MessageAlarmBean's history list instead of inflating new
 * ones. Each row stores its AlarmMessage as the view tag, which onClick reads back to report which
 * alarm was tapped, while the more link reports a separate event with no data.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.card_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.response.msg.AlarmMessage;
import com.h3c.oasis.other.domain.response.msg.MessageAlarmBean;

import java.util.ArrayList;
import java.util.List;

import fenbevel.card.DataCard;

public class AlarmMessageCardView extends DataCard implements View.OnClickListener {
    private LinearLayout alarmViewContainer;
    private TextView moreView;

    /**
     * A fixed pool of five rows filled in initView; its size caps how many alarms are ever shown.
     */
    private List<AlarmView> alarmViewList;

    public AlarmMessageCardView(OtherStacksActivity activity) {
        super(activity, 3);

    }

    @Override
    public int getCardLayout() {
        return R.layout.card_view_alarm_message;
    }

    @Override
    public void initView() {
        super.initView();
        // Reuses the data layout from the base card as the row container and keeps it hidden until
        // data arrives.
        alarmViewContainer = (LinearLayout) dataLayout;
        nothingLayout = findViewById(R.id.nothing_layout);
        alarmViewContainer.setVisibility(View.GONE);


        alarmViewList = new ArrayList<>();

        // The more link starts hidden and is shown only once at least five alarms arrive.
        moreView = (TextView) findViewById(R.id.more_view);
        moreView.setOnClickListener(this);
        moreView.setVisibility(View.GONE);

        AlarmView alarmView;

        // Rows are inflated up front, so refreshes only rebind and toggle visibility; changing 5
        // here changes the row cap but not the more-link threshold in notifyDataSetChanged.
        for (int i = 0; i < 5; i++) {
            alarmView = new AlarmView();
            alarmViewList.add(alarmView);
            alarmViewContainer.addView(alarmView.getView());
        }
    }

    @Override
    public void notifyDataSetChanged(Object data) {

        // When the base card reports a failure result, the refresh stops here and the current rows
        // stay as they are.
        if (isRequestFailure(data)) {
            return;
        }

        contentLayout.setVisibility(View.VISIBLE);
        // Any result other than a MessageAlarmBean leaves list null and falls into the empty
        // branch below.
        List<AlarmMessage> list = null;
        if (data instanceof MessageAlarmBean) {
            MessageAlarmBean messageAlarmBean = (MessageAlarmBean) data;
            list = messageAlarmBean.getHistoryList();
        }
        if (ArrayUtil.isEmpty(list)) {
            alarmViewContainer.setVisibility(View.GONE);
            nothingLayout.setVisibility(View.VISIBLE);
            moreView.setVisibility(View.GONE);
            descTextView.setText(R.string.oasis_no_data);
        } else {
            nothingLayout.setVisibility(View.GONE);
            alarmViewContainer.setVisibility(View.VISIBLE);

            // The more link appears for five or more entries, which is also when every row in the
            // pool is filled.
            if (list.size() >= 5) {
                moreView.setVisibility(View.VISIBLE);
            } else {
                moreView.setVisibility(View.GONE);
            }

            // Example: three alarms show rows 0 to 2, hide rows 3 and 4, and row 2 drops its
            // divider as the last item. With seven alarms all five rows show and the last row
            // keeps its divider, because no row index reaches list.size() - 1.
            for (int i = 0; i < alarmViewList.size(); i++) {

                AlarmView alarmView = alarmViewList.get(i);
                View view = alarmView.getView();
                if (i < list.size()) {
                    view.setVisibility(View.VISIBLE);
                    alarmView.setAlarmMessage(list.get(i));
                    if (i == list.size() - 1) {
                        alarmView.setLineViewVisibility(View.GONE);
                    } else {
                        alarmView.setLineViewVisibility(View.VISIBLE);
                    }
                } else {
                    view.setVisibility(View.GONE);
                }

            }
        }
    }


    @Override
    public void onClick(View v) {
        // isClickIllegal comes from the base card, and when it returns true the tap is dropped.
        if (isClickIllegal()) {
            return;
        }

        // The more link sends event 14 with no data; any other view reaching here is an alarm row,
        // whose tag carries its message for event 15.
        if (v.getId() == R.id.more_view) {
            mListener.onCardViewEvent(cardId, 14, null);
        } else {
            Object tag = v.getTag();
            // Rows never bound through setAlarmMessage have no tag, so their taps send nothing.
            if (tag instanceof AlarmMessage) {
                AlarmMessage alarmMessage = (AlarmMessage) tag;
                mListener.onCardViewEvent(cardId, 15, alarmMessage);
            }
        }
    }


    /**
     * Holds one inflated alarm row and its child views; every row shares the outer card as its
     * click listener.
     */
    public class AlarmView {

        private View view;
        private ImageView levelImageView;
        private TextView levelTextView;
        private TextView nameView;
        private TextView infoView;
        private TextView timeView;
        private View lineView;

        public AlarmView() {
            // Inflated with no parent so the card can add the row to its container itself.
            view = View.inflate(mActivity, R.layout.list_shop_card_alarm_msg, null);
            levelImageView = (ImageView) view.findViewById(R.id.image_view);
            levelTextView = (TextView) view.findViewById(R.id.level_view);
            nameView = (TextView) view.findViewById(R.id.msg_title);
            infoView = (TextView) view.findViewById(R.id.msg_content);
            timeView = (TextView) view.findViewById(R.id.time);
            lineView = view.findViewById(R.id.line_view);

            view.setOnClickListener(AlarmMessageCardView.this);
        }


        public View getView() {
            return view;
        }

        public void setAlarmMessage(AlarmMessage alarmMessage) {
            // The tag is set before the fields so a tap on this row always reports the message it
            // currently shows.
            view.setTag(alarmMessage);

            // 级别 【1:致命】 【2:紧急】 【3:严重】 【4:关注】 【其他:通知】
            switch (alarmMessage.getLevel()) {
                case 1:
                    levelImageView.setImageResource(R.mipmap.alarm_msg_level_1);
                    levelTextView.setText(R.string.msg_list_alarm_level_deadly);
                    break;
                case 2:
                    levelImageView.setImageResource(R.mipmap.alarm_msg_level_2);
                    levelTextView.setText(R.string.msg_list_alarm_level_urgent);
                    break;
                case 3:
                    levelImageView.setImageResource(R.mipmap.alarm_msg_level_3);
                    levelTextView.setText(R.string.msg_list_alarm_level_serious);
                    break;
                case 4:
                    levelImageView.setImageResource(R.mipmap.alarm_msg_level_4);
                    levelTextView.setText(R.string.msg_list_alarm_level_follow);
                    break;
                default:
                    // Any level outside 1 to 4, including 0 or negative values, gets the notice
                    // icon and text.
                    levelImageView.setImageResource(R.mipmap.alarm_msg_level_5);
                    levelTextView.setText(R.string.msg_list_alarm_level_notice);
                    break;
            }

            ViewUtil.setTextViewText(nameView, alarmMessage.getAlarmTypeName()); // 告警名称
            // The alarm timestamp is formatted to minute precision, so seconds are dropped from
            // the shown time.
            String time = TimeUtil2.formatTimeStampToString(alarmMessage.getAlarmTime(), "yyyy-MM-dd HH:mm"); // 时间
            ViewUtil.setTextViewText(timeView, time);
            ViewUtil.setTextViewText(infoView, alarmMessage.getMessage()); // 内容

        }

        /**
         * Used to hide the divider under the last visible row.
         */
        public void setLineViewVisibility(int visibility) {
            lineView.setVisibility(visibility);
        }


    }


}
