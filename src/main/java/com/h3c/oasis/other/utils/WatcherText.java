/*
 * Limits an EditText to maxLen bytes as counted in GB2312, so a Chinese character counts as two
 * bytes and an ASCII letter as one. After every change the whole text is encoded again. When it is
 * over the limit, the watcher shows a toast, replaces the field with the shortened text and puts
 * the cursor back.
 */
package com.h3c.oasis.other.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class WatcherText implements TextWatcher {
    private int maxLen;
    private EditText editText;
    private Context context;

    public WatcherText(Context context, int maxLen, EditText editText) {
        this.maxLen = maxLen;
        this.editText = editText;
        this.context = context;
    }

    private String gbToString(byte[] src) {
        String result = null;
        try {
            // Returns null if the platform does not support GB2312.
            result = new String(src, "gb2312");
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }

    private byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bs = new byte[count];
        System.arraycopy(src, begin, bs, 0, count);
        return bs;
    }

    /**
     * 作用描述：按gb2312编码的字节数限制输入长度，超出时提示并截断
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            Editable editable = editText.getText();
            // Encodes the whole field on every change, not only the inserted part.
            if (editText.getText().toString().getBytes("gb2312").length > maxLen) {
                ToastUtil.showToastBottom(context.getString(R.string.region_character_length_exceeds_limit));
                int selEndIndex = Selection.getSelectionEnd(editable);
                // Cuts at exactly maxLen bytes, which can split a two-byte character. For example,
                // maxLen 5 on three Chinese characters keeps two whole characters plus half of the
                // third.
                byte[] newCharByte = subBytes(editable.toString().getBytes("gb2312"), 0, maxLen);
                String newStr = gbToString(newCharByte);
                // 截断可能切开多字节字符，末尾字符不完整时去掉
                if (!Arrays.equals(newStr.getBytes("gb2312"), newCharByte)) {
                    newStr = newStr.substring(0, newStr.length() - 1);
                }
                // setText fires onTextChanged again, and that nested call checks the shortened
                // text.
                editText.setText(newStr);
                editable = editText.getText();
                int newLen = editable.length();
                // The saved cursor may lie past the end of the shortened text, so it is clamped to
                // the new length.
                if (selEndIndex >= newLen) {
                    selEndIndex = editable.length();
                }
                Selection.setSelection(editable, selEndIndex);

            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
