/*
 * Keeps a field to a partial dotted IPv4 address by undoing any edit that breaks the format.
 * beforeTextChanged saves the old text, onTextChanged saves where and how much changed, and
 * afterTextChanged validates the result and calls revertChange with that state.
 */
package fenbevel.textinput;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * IP地址校验，如果长度大于xx.xx.xx.xx，非法输入框则截取多余的字符
 */
public final class IpAddressWatcher implements TextWatcher {

  public int start;//输入前在EditText中光标位置
  public int count;//输入的文字数量
  public int before;//被删除的文字数量
  public String textContent;

  public IpAddressWatcher() {
    super();
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    textContent = s.toString();
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    this.start = start;
    this.count = count;
    this.before = before;
  }

  // 撤销本次改动：删除时补回被删的文字，输入时删掉新输入的文字
  public void revertChange(Editable s) {
    // A shorter result means a deletion, so the removed span is copied back from the saved text;
    // otherwise the count newly typed characters are removed.
    if (textContent.length() > s.length()) {
      s.insert(start, textContent.substring(start, start + before));
    } else {
      s.delete(start, start + count);
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
    String str = s.toString();//变化后的字符串

    if (str.length() == 0) return;
    // split drops trailing empty parts, so "1.2." gives two parts, while "1..2" gives an empty
    // middle part that the loop rejects.
    String[] tempS = str.split("\\.");
    if (tempS == null) return;

    if (tempS.length > 4 || tempS.length == 0) {
      revertChange(s);
      return;
    }

    // For example, "1.2.3.4." splits into four parts and ends with a dot, which would start a
    // fifth octet.
    if (tempS.length == 4 && str.endsWith(".")) {
      revertChange(s);
      return;
    }

    if (str.endsWith("..")) {
      revertChange(s);
      return;
    }

    for (int i = 0; i < tempS.length; i++) {
      String di = tempS[i];

      if (di == null || di.length() == 0) {
        revertChange(s);
        return;
      }

      if (di.length() > 1 && di.startsWith("0")) {
        revertChange(s);
        return;
      }

      try {
        int j = Integer.parseInt(di);
        if (j > 255) {
          revertChange(s);
          return;
        }
      } catch (Exception e) {
        revertChange(s);
        return;
      }
    }
  }
}
