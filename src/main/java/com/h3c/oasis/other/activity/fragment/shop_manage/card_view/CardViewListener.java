/*
 * Callback through which card views report user events to their host, passing the card ID, an
 * event number and optional data that may be null.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.card_view;

public interface CardViewListener {
    /**
     * 事件处理
     * @param CardViewId  卡片ID
     * @param eventId    事件ID
     * @param data       额外数据
     */
    void onCardViewEvent(int CardViewId, int eventId, Object data);
}
