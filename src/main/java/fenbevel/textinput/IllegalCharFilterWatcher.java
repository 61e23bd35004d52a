/*
 * Rejects text that StringUtil.contaninsIllageChar flags by deleting the span just typed.
 * onTextChanged records where that span starts and how long it is, and afterTextChanged uses those
 * values.
 */
package fenbevel.textinput;

import android.text.Editable;
import android.text.TextWatcher;

import com.h3c.oasis.base.utils.StringUtil;

//过滤特殊字符的监听
public final class IllegalCharFilterWatcher implements TextWatcher {

  // 开始输入的起始位置
  public int start;
  // 输入的字符串长度
  public int count;

  @Override
  public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    s.toString();
  }

  @Override
  public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    this.count = count;
    this.start = start;
  }

  @Override
  public final void afterTextChanged(final Editable s) {
    // The whole text is checked, but only the latest span is removed, so this relies on the
    // earlier text having already passed.
    if (StringUtil.contaninsIllageChar(s.toString())) {
      s.delete(start, start + count);
    }
  }
}
