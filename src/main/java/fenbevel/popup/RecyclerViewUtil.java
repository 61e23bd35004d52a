/*
 * Sets the given layout manager on a RecyclerView and returns a new, empty raw ArrayList that is
 * not linked to the view.
 */
package fenbevel.popup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * recyclerView util
 * */
public class RecyclerViewUtil {
    public static ArrayList attachLayoutManager(RecyclerView rv, LinearLayoutManager layoutManager) {
        rv.setLayoutManager(layoutManager);
        return new ArrayList();
    }
}
