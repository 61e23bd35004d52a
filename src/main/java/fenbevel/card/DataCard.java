/*
 * Adds the shared content, no-data and data panels to a card and switches between them. An Integer
 * result code or an unsupported state shows the no-data panel with a message and hides the data
 * panel.
 */
package fenbevel.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;

public abstract class DataCard extends BaseCard
{
    /** 内容View */
    public View contentLayout;
    /** 无数据View */
    public View nothingLayout;
    /** 无数据图片 */
    public ImageView  descImageView;
    /** 无数据提示 */
    public TextView   descTextView;
    /** 有数据View */
    public View dataLayout;

    public DataCard(OtherStacksActivity activity, int cardId)
    {
        super(activity, cardId);
    }

    public int getNotSupportDesc()
    {
        return R.string.oasis_no_data;
    }

    public boolean isRequestFailure(Object data)
    {
        if (data instanceof Integer)
        {
            // Any Integer counts as a failure and returns true, but only codes 5 and 6 change the
            // views; other codes leave the panels as they were.
            int requestResultFlag = (int)data;
            if (5 == requestResultFlag || 6 == requestResultFlag)
            {
                contentLayout.setVisibility(View.VISIBLE);
                nothingLayout.setVisibility(View.VISIBLE);
                dataLayout.setVisibility(View.GONE);
                int descResourceId;
                if (5 == requestResultFlag)
                {
                    descResourceId = R.string.oasis_no_permission;
                }
                else
                {
                    descResourceId = R.string.oasis_lack_license;
                }
                descTextView.setText(descResourceId);
            }
            return true;
        }
        return false;
    }

    @Override
    public void initView()
    {
        // Called from the BaseCard constructor; subclasses call this first so these panels exist
        // before they use them.
        contentLayout = findViewById(R.id.content_layout);
        nothingLayout = findViewById(R.id.nothing_layout);
        descImageView = findViewById(R.id.desc_image_view);
        descTextView = findViewById(R.id.desc_text_view);
        dataLayout = findViewById(R.id.data_layout);
    }

    @Override
    public void setSupport(boolean support)
    {
        super.setSupport(support);
        // Only the false case touches the views; passing true records the flag and leaves the
        // panels unchanged. The message comes from getNotSupportDesc, which subclasses may
        // override.
        if (!support)
        {
            contentLayout.setVisibility(View.VISIBLE);
            nothingLayout.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
            descTextView.setText(getNotSupportDesc());
        }
    }
}
