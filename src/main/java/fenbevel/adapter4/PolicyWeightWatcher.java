/*
 * Keeps a Policy's weight in step with a text field: after every edit, the text is parsed as an
 * integer into the policy. Text that does not parse stores -1 instead.
 */
package fenbevel.adapter4;

import android.text.Editable;
import android.text.TextWatcher;

import com.h3c.oasis.other.domain.min_mode.Policy;

/**
 * 监听内容变化的Listener，
 * 用于监听策略的权重
 */
public final class PolicyWeightWatcher implements TextWatcher {

    public final Policy policy;

    public PolicyWeightWatcher(Policy policy) {
        this.policy = policy;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // An empty field, a non-numeric string or a value beyond int range makes parseInt
            // throw, so the catch below stores -1.
            policy.setWeight(Integer.parseInt(s.toString()));
        } catch (Exception e) {
            policy.setWeight(-1);
        }
    }
}
