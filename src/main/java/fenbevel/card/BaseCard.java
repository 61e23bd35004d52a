/*
 * Base for dashboard cards: the constructor stores the activity and id, then inflates the layout
 * named by getCardLayout and calls initView, so subclasses build their views during construction.
 * Cards report user actions through mListener tagged with cardId, and isClickIllegal throttles
 * repeat taps.
 */
package fenbevel.card;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.shop_manage.card_view.CardViewListener;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;

public abstract class BaseCard
{
    public OtherStacksActivity    mActivity;

    public final int       cardId;
    public View         mView;
    public CardViewListener mListener;
    public boolean          support;

    public long               preClickTime;

    public BaseCard(OtherStacksActivity activity, int cardId)
    {
        mActivity = activity;
        this.cardId = cardId;
        support = true;
        // Runs before any subclass constructor body or field initializer, so subclass fields
        // assigned in initView must not carry initializers or they are reset after this returns.
        onCreateView();
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id)
    {
        return (V)mView.findViewById(id);
    }

    public int getCardId()
    {
        return cardId;
    }

    public View getCardView()
    {
        return mView;
    }

    public boolean isClickIllegal()
    {
        long currentTime = System.currentTimeMillis();
        // preClickTime starts at 0, so the first tap passes; a tap 300 ms after an accepted one
        // returns true and leaves preClickTime unchanged, so the window counts from the last
        // accepted tap.
        if (currentTime - preClickTime > 500)
        {
            preClickTime = currentTime;
            return false;
        }
        return true;
    }

    public boolean isSupport()
    {
        return support;
    }

    public void onCreateView()
    {
        int resource = getCardLayout();
        mView = View.inflate(mActivity, resource, null);
        initView();
    }

    public void onDestroyView()
    {
        mActivity = null;
        mView = null;
    }

    public void setListener(CardViewListener listener)
    {
        mListener = listener;
    }

    public void setSupport(boolean support)
    {
        this.support = support;
    }

    public abstract void initView();

    public abstract int getCardLayout();

    public abstract void notifyDataSetChanged(Object data);
}
