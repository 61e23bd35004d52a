/*
 * Server calls behind a sub-account's project detail: loading the project's check list (items,
 * the operator's entries and the reviewer's feedback) and submitting the filled check list for
 * review. Both post JSON with the session cookie to paths on CommonConstants.getBaseUrl(); a reply
 * counts as success when its "code" is 0.
 */
package fenbevel.acceptance;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.SubGetCheckListBean;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.SubmitProjectRequest;
import com.h3c.oasis.other.model.construction_acceptance.IProjectItemDetailFragmentModel;

import fenbevel.minmode.UrlBuilder;

public final class ProjectItemDetailModel extends BaseListModel implements IProjectItemDetailFragmentModel {

    @Override
    public void getProjectDetail(String projectId, OasisCallback<SubGetCheckListBean> callback) {
        // Only the project id goes into the body; the reply's "data" object is the check list.
        String body = JsonUtil.getJsonObject("projectId", projectId).toString();
        String url = UrlBuilder.appendBaseUrl(new StringBuilder(), "/feedback/healthTreasure/getSubCheckList");
        getRequestCall(url, getCookie(), body)
                .enqueue(new BeanCallback<SubGetCheckListBean>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(SubGetCheckListBean bean) {
                        callback.onSuccess(bean);
                    }
                });
    }

    @Override
    public void submitProjectDetail(SubmitProjectRequest submitProjectRequest, OasisCallback<Object> callback) {
        submit(this, submitProjectRequest, callback);
    }

    /**
     * Posts the filled check list; shared with ItemEnclosureModel, whose screen submits the same
     * request.
     */
    public static void submit(BaseListModel model, SubmitProjectRequest request, OasisCallback<Object> callback) {
        String url = UrlBuilder.appendBaseUrl(new StringBuilder(), "/feedback/healthTreasure/submitCheckList");
        model.getRequestCall(url, model.getCookie(), request)
                .enqueue(model.new CodeJsonCallback<Object>(callback, R.string.submitted_for_approval_fail) {});
    }
}
