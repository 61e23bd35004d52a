/*
 * Reads the workspace summary for ShopHealthTaskCenterFragment and writes per-type project counts
 * into its views. For each workspace entry, type 2 counts acceptance projects after converting the
 * loosely typed project info into CAEProject objects. Type 3 counts the entries of its project
 * list, and every other type is skipped. The progress HUD is dismissed as soon as a response
 * arrives, and a non-1 code or a transport error shows a failure toast.
 */
package fenbevel.shophealth;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.WorkSpaceInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthTaskCenterFragment;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.CAEProject;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.CAEProjectBean;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

import java.util.List;

import fenbevel.jsonbuild.StringBuilderUtil;

public final class TaskCenterProjectObserver extends HttpObserverImpl
{
    public final ShopHealthTaskCenterFragment fragment;


    public TaskCenterProjectObserver(ShopHealthTaskCenterFragment fragment)
    {
        
        this.fragment = fragment;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void onNext(Object value)
    {
        BaseJsonResponse response = (BaseJsonResponse)value;
        // The HUD is dismissed before the code is checked, so it closes on both success and
        // failure.
        ProgressUtil.hudDismiss(fragment.progressHud);
        Log.d("ShopHealthTaskCenterFragment", "onNext: " + response);
        
        if(response.getCode() == 1)
        {
            List<WorkSpaceInfo> workSpaceInfoList = (List<WorkSpaceInfo>)response.getData();
            for(int i = 0; i < workSpaceInfoList.size(); i++)
            {
                WorkSpaceInfo workSpaceInfo = workSpaceInfoList.get(i);
                int projectType = workSpaceInfo.getProjectType();
                // Entries are handled in list order; if two entries share a type, the later one
                // overwrites the view text set by the earlier one.
                switch(projectType)
                {
                    case 2://CAE项目
                    {
                        if(workSpaceInfo.getProjectInfo() != null)
                        {
                            // getProjectInfo holds untyped data, so it is serialized back to JSON
                            // and parsed with CaeProjectListTypeToken to obtain real CAEProject
                            // instances.
                            Gson gson = new Gson();
                            String json = gson.toJson(workSpaceInfo.getProjectInfo());
                            Log.d("ShopHealthTaskCenterFragment", "onNext: " + json);
                            List<CAEProject> CAEProjectBeans = gson.fromJson(json,
                                    new CaeProjectListTypeToken().getType());
                            if(null != CAEProjectBeans && CAEProjectBeans.size() > 0)
                            {
                                Log.d("ShopHealthTaskCenterFragment", StringBuilderUtil.startBuilder("onNext: ").append(CAEProjectBeans.toString())
                                        .toString());
                                // Counts only inner project beans that carry a non-empty shop id.
                                // For example, two CAEProjects with three and two beans, one of
                                // them lacking a shop id, give "我的项目：4".
                                int projectCount = 0;
                                for(CAEProject projectBean : CAEProjectBeans)
                                {
                                    // A CAEProject with a null project list adds nothing to the
                                    // count.
                                    if(projectBean.getProjectList() != null)
                                    {
                                        for(CAEProjectBean bean : projectBean.getProjectList())
                                        {
                                            if(!TextUtils.isEmpty(bean.getShopId()))
                                            {
                                                projectCount++;//网点过滤
                                            }
                                        }
                                    }
                                }
                                fragment.acceptanceProjectView.setText("我的项目：" + projectCount);
                            }
                            else
                            {
                                // A null or empty parsed list and a null project info both show a
                                // count of 0.
                                fragment.acceptanceProjectView.setText("我的项目：0");
                            }
                        }
                        else
                        {
                            fragment.acceptanceProjectView.setText("我的项目：0");
                        }
                        break;
                    }
                    case 3:
                    {
                        if(workSpaceInfo.getProjectInfo() != null)
                        {
                            // For type 3 the project info is used directly as a list, and its size
                            // is the count.
                            List<?> projectInfo = (List<?>)workSpaceInfo.getProjectInfo();
                            
                            fragment.engineeringProjectView.setText(StringBuilderUtil.startBuilder("我的项目：")
                                    .append(projectInfo.size())
                                    .toString());
                        }
                        else
                        {
                            fragment.engineeringProjectView.setText("我的项目：0");
                        }
                        break;
                    }
                }
            }
        }
        else
        {
            ToastUtil.showToastBottom(fragment.getString(R.string.oasis_get_failure));
        }
    }
    
    @Override
    public void onError(Throwable e)
    {
        ProgressUtil.hudDismiss(fragment.progressHud);
        ToastUtil.showToastBottom(fragment.getString(R.string.oasis_get_failure));
    }
}
