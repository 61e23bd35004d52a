/*
 * Click handler that starts an audit submission from a construction-acceptance detail fragment. On
 * each click it shows the fragment's hud, builds the audit-checklist URL from the base URL plus a
 * fixed path, and reads the current session cookie. It then passes the fragment, the checklist
 * given at construction, the URL and the cookie to the fragment's static submitAudit.
 */
package fenbevel.acceptance3;

import android.view.View;

import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.ConstructionAcceptanceExamineDetailFragment;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.RequestAuditCheckList;

import fenbevel.minmode.UrlBuilder;

public final class AuditCheckListenerA  implements  View.OnClickListener {
    public final ConstructionAcceptanceExamineDetailFragment fragment;
    public final RequestAuditCheckList checkList;

    public AuditCheckListenerA( ConstructionAcceptanceExamineDetailFragment fragment, RequestAuditCheckList checkList){
        this.fragment = fragment;
        this.checkList = checkList;
    }
    @Override
    public final void onClick(View v) {
        fragment.hud.show();
        String url = UrlBuilder.appendBaseUrl(new StringBuilder(), "/feedback/healthTreasure/auditCheckList");
        // The cookie is read at click time rather than at construction, so it reflects the login
        // state when the user taps.
        String cookie = LoginState.getInstance().getCookie();
        ConstructionAcceptanceExamineDetailFragment.submitAudit(fragment, checkList, url, cookie);
    }
}
