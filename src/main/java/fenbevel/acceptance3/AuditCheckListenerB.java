package fenbevel.acceptance3;

import android.view.View;

import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.ConstructionAcceptanceExamineDetailFragment;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.RequestAuditCheckList;

import fenbevel.minmode.UrlBuilder;

/**
 * Click handler that submits an audit checklist for a construction-acceptance detail fragment.
 * Each click shows the fragment's hud and appends the fixed audit-checklist path to the base URL.
 * It then fetches the session cookie and calls the fragment's static submitAudit with the
 * fragment, the stored checklist, the URL and the cookie.
 */
public final class AuditCheckListenerB implements View.OnClickListener {
    public final ConstructionAcceptanceExamineDetailFragment fragment;
    public final RequestAuditCheckList checkList;

    public AuditCheckListenerB( ConstructionAcceptanceExamineDetailFragment fragment, RequestAuditCheckList checkList){
        this.fragment = fragment;
        this.checkList = checkList;
    }
    @Override
    public final void onClick(View v) {
        fragment.hud.show();
        String url = UrlBuilder.appendBaseUrl(new StringBuilder(), "/feedback/healthTreasure/auditCheckList");
        // The cookie is fetched on every click, so a changed login between construction and the
        // tap is picked up.
        String cookie = LoginState.getInstance().getCookie();
        ConstructionAcceptanceExamineDetailFragment.submitAudit(fragment, checkList, url, cookie);
    }
}
