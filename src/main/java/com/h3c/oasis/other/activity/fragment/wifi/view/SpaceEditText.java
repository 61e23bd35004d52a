/*
 * Edit text that regroups its content with a separator character inserted before configured
 * positions, so that with position 3 the input 1234567 shows as 123 4567. The two-argument
 * constructor reads the separator and a comma-separated list of positions from XML attributes,
 * then installs a TextWatcher. On every user edit the watcher strips all separators, re-inserts
 * them with addSpace, writes the result back with setText and restores the cursor. A flag in the
 * watcher skips the nested callback that its own setText causes. An optional
 * AfterTextChangedListener receives the text with the separators removed.
 */
package com.h3c.oasis.other.activity.fragment.wifi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.R;

import java.util.ArrayList;
import java.util.List;

import fenbevel.shophealth.LogHelper;

/**
 * 自定义输入框，实现输入框输入内容间隔显示
 */
public class SpaceEditText extends AppCompatEditText {

    private static final String TAG = "SpaceEditText";
    /**
     * Separator that is inserted and stripped; the two-argument constructor replaces it with the
     * spaceChar XML attribute when the layout sets one.
     */
    private String spaceChar = " ";
    private String spaceIndex = "";
    /**
     * Positions, counted in the text without separators, before which addSpace inserts spaceChar;
     * filled from spaceIndex.
     */
    private List<Integer> indexList = new ArrayList<>();
    private AfterTextChangedListener listener = null;

    public SpaceEditText(Context context) {
        super(context);
    }

    public SpaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Only the two-argument constructor calls this, so views built with the other constructors
     * show no grouping unless it is called.
     */
    public void editTextLintener() {
        this.addTextChangedListener(new TextWatcher() {

            private boolean isChange = false;      //改变编辑框内容时，会递归调用，加入此字段判断是否此次为递归调用
            private int lastLength = 0;            //上一次输入框长度

            /**供内部调用的添加空格的方法*/
            private String addSpace(String s) {
                // Example with indexList [3, 7]: "1234 56789" is stripped to "123456789" and
                // rebuilt as "123 4567 89", so any separator the user typed or deleted is put back
                // in its fixed place.
                s = s.toString().replace(spaceChar, "");
                char[] chars = s.toCharArray();
                StringBuffer buffer = new StringBuffer("");
                for (int i = 0; i < chars.length; i++) {
                    if (indexList.contains(new Integer(i))) {
                        buffer.append(spaceChar);
                    }
                    buffer.append(chars[i]);
                }
                return buffer.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Skipped while isChange is set; the listener gets the text with every separator
                // removed, so it sees the raw value.
                if (!isChange) {
                    if (SpaceEditText.this.listener != null) {
                        SpaceEditText.this.listener.afterTextChanged(editable.toString().replace(spaceChar, ""));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Length before the edit; onTextChanged compares it with the new length to tell an
                // insertion from a deletion or replacement.
                lastLength = charSequence.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                LogUtil.d(TAG, "length: " + length);

                LogUtil.d(TAG, "isChange: " + isChange);
                // When isChange is already true, this call came from the setText below, so it only
                // clears the flag.
                if (!isChange) {
                    int selectIndex = SpaceEditText.this.getSelectionEnd();        //获取光标所在位置
                    LogUtil.d(TAG, "selectIndex: " + selectIndex);
                    int changeIndex = selectIndex;                                 //标识输入后需要光标在编辑框内所在的位置
                    String str;

                    LogUtil.d(TAG, "lastLength: " + lastLength);
                    if (lastLength < length) {                                     //如果输入的字符大于上一次的字符串长度，重新在指定位置添加空格
                        // Set before setText, which calls onTextChanged again synchronously;
                        // without it the rebuilt text would be reformatted in a loop.
                        isChange = true;
                        str = addSpace(s.toString());                              //添加空格后的字符
                        LogUtil.d(TAG, "str: " + str);
                        LogUtil.d(TAG, "changeIndex: " + changeIndex);
                        // If the character left of the cursor is now a separator, the cursor moves
                        // past it. Example with indexList [3]: typing 4 at the end of "123" gives
                        // "123 4", and cursor 4 sits right after the new space, so it becomes 5.
                        if (changeIndex > 0 && changeIndex < str.length() && str.charAt(changeIndex - 1) == (spaceChar.charAt(0))) {
                            changeIndex++;
                        }

                        LogUtil.d(TAG, "changeIndex: " + changeIndex);
                        SpaceEditText.this.setText(str);                          //整个过程setText仅一次调用
                        LogUtil.d(TAG, "selectIndex: " + selectIndex + " length: " + length + "   changeIndex: " + changeIndex + " str.length() = " + str.length());
                        // selectIndex below the old length means the edit was inside the text, so
                        // the adjusted cursor is kept; otherwise the cursor goes to the end,
                        // capped at position 17.
                        if (selectIndex < length) {
                            SpaceEditText.this.setSelection(changeIndex);
                        } else {
                            if (str.length() > 17) {
                                SpaceEditText.this.setSelection(17);
                            } else {
                                SpaceEditText.this.setSelection(str.length());
                            }
                        }
                    } else {                                                        //如果输入的字符小于上一次的字符串长度
                        // Covers deletions and same-length replacements. A separator left just
                        // before the cursor is dropped and the cursor steps back, so deleting the
                        // 4 in "123 4" leaves "123" with the cursor at 3 instead of a trailing
                        // separator.
                        isChange = true;
                        String currentStr = s.toString();
                        LogUtil.d(TAG, "currentStr: " + currentStr);
                        LogUtil.d(TAG, "changeIndex: " + changeIndex);
                        if (changeIndex > 0) {
                            if (currentStr.charAt(changeIndex - 1) == spaceChar.charAt(0)) {
                                currentStr = currentStr.substring(0, changeIndex - 1) + currentStr.substring(changeIndex, currentStr.length());
                                changeIndex--;
                                LogUtil.d(TAG, "changeIndex: " + changeIndex);
                                LogUtil.d(TAG, "currentStr: " + currentStr);

                            }

                        }

                        // If the user deleted a separator itself, addSpace puts it back and the
                        // cursor ends just before it.
                        str = addSpace(currentStr);//修改后需要的字符串
                        LogHelper.logMessage("str: ", str, TAG);
                        SpaceEditText.this.setText(str);
                        LogUtil.d(TAG, "selectIndex: " + selectIndex + " length: " + length + "   changeIndex: " + changeIndex + " str.length() = " + str.length());

                        if (selectIndex < length) {                                 //如果光标不在末尾则调用setSelection
                            SpaceEditText.this.setSelection(changeIndex);
                        } else {                                                    //否则默认，即在末尾
                            SpaceEditText.this.setSelection(str.length());
                        }
                    }
                } else {
                    isChange = false;
                }
            }
        });
    }

    /**
     * 设置文字变化监听
     */
    public void setAfterTextChangedListener(AfterTextChangedListener listener) {
        this.listener = listener;
    }

    public SpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the spaceChar and spaceIndex attributes of the SpaceEditText styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpaceEditText);
        if (typedArray.hasValue(R.styleable.SpaceEditText_spaceChar)) {
            spaceChar = typedArray.getString(R.styleable.SpaceEditText_spaceChar);
        }
        spaceIndex = typedArray.getString(R.styleable.SpaceEditText_spaceIndex);

        if (!TextUtils.isEmpty(spaceIndex)) {
            // spaceIndex is a comma-separated list such as "3,7", giving indexList [3, 7];
            // Integer.parseInt throws NumberFormatException on any entry that is not a plain
            // integer, including one with spaces.
            String[] array = spaceIndex.split(",");
            for (String s : array) {
                indexList.add(Integer.parseInt(s));
            }
        }

        System.out.println("spaceChar:" + spaceChar);
        System.out.println("indexList:" + indexList);
        editTextLintener();
    }

    /**
     * Receives the text after each edit, with all spaceChar characters removed.
     */
    public interface AfterTextChangedListener {
        void afterTextChanged(String s);
    }
}
