/*
 * Fragment shown from the fragment_home layout, inflated by Fragment's constructor.
 */
package ui;

import androidx.fragment.app.Fragment;

import com.telnovel.tool.R;

public class HomeFragment extends Fragment {
    public HomeFragment() {
        super(R.layout.fragment_home);
    }
}
