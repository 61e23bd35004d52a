/*
 * A page of the manual fragment back stack of the older BLE screens (BaseFragmentActivity): the
 * activity keeps the shown pages in its fragmentStack, and the back key removes the top one and
 * shows the one beneath it.
 */
package fenbevel.dialog;

import androidx.fragment.app.Fragment;

public class StackedFragment extends Fragment {
}
