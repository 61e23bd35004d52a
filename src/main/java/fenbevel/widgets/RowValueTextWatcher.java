/*
 * Text watcher that copies a non-empty integer typed into a row's field into the row result. If
 * the edit produced a negative number, it undoes that edit using what the earlier watcher
 * callbacks recorded.
 */
package fenbevel.widgets;

import android.text.Editable;
import android.text.TextWatcher;

import com.h3c.oasis.other.activity.fragment.ai_adapter.view.RowResultBean;

public final class RowValueTextWatcher implements TextWatcher {
    
    public final RowResultBean rowResult;
    
    /**
     * before, count and start hold the last onTextChanged arguments, and previousText holds the
     * text from beforeTextChanged. afterTextChanged depends on both callbacks having already run
     * for the same edit.
     */
    public int before;
    
    public int count;
    
    public int start;
    
    public String previousText;
    
    public RowValueTextWatcher(RowResultBean rowResult) {
        this.rowResult = rowResult;
    }
    
    @Override
    public final void afterTextChanged(Editable s) {
        String text = s.toString();
        if (s.length() == 0) {
            return;
        }
        // Text that is not an int, such as a lone "-" or too many digits, makes parseInt throw,
        // and the edit is ignored.
        try {
            int value = Integer.parseInt(text);
            if (value < 0 || value > Integer.MAX_VALUE) {
                // If the text shrank, the removed characters are put back from previousText;
                // otherwise the inserted range is deleted. For example, typing "-" before "5"
                // gives start 0, count 1, and delete(0, 1) restores "5". Changing s here fires
                // this watcher again.
                if (previousText.length() > s.length()) {
                    String str = previousText
                        .substring(start, start + before);
                    s.insert(start, str);
                } else {
                    s.delete(start, start + count);
                }
                return;
            }
            rowResult.setValueId(value);
        } catch (Exception e) {
            // ignore
        }
    }
    
    @Override
    public final void beforeTextChanged(CharSequence s, int start,
        int count, int after) {
        previousText = s.toString();
    }
    
    @Override
    public final void onTextChanged(CharSequence s, int start,
        int before, int count) {
        this.count = count;
        this.start = start;
        this.before = before;
    }
}
