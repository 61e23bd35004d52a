/*
 * Fills the fragment's position-count view with the number of projects the database query
 * returned.
 */
package fenbevel.shophealth;

import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthTaskCenterFragment;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.model.database.BaseDatabaseCallback;

import java.util.List;

import fenbevel.jsonbuild.StringBuilderUtil;

/**
 * 获取项目回调，更新我的项目数量
 */
public final class ProjectCountCallback implements BaseDatabaseCallback<List<ApPositionProjectBean>>
{
    public final ShopHealthTaskCenterFragment fragment;


    public ProjectCountCallback(ShopHealthTaskCenterFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public boolean isFragmentDestroy()
    {
        // Always reports the fragment as alive, so the result is always delivered to the view.
        return false;
    }
    @Override
    public void onOperateSuccess(List<ApPositionProjectBean> data)
    {
        // A null result shows a count of 0; for example a list of three rows shows "我的项目：3".
        if (data != null)
        {
            fragment.positionCountView.setText(StringBuilderUtil.startBuilder(
                "我的项目：").append(data.size()).toString());
        }
        else
        {
            fragment.positionCountView.setText("我的项目：0");
        }
    }

    /**
     * A failed query leaves the count text unchanged.
     */
    @Override
    public void onOperateFailure()
    {
        
    }
}
