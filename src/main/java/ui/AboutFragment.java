/*
 * Fragment whose view the Fragment(int) constructor inflates from fragment_about.
 */
package ui;

import androidx.fragment.app.Fragment;

import com.telnovel.tool.R;

public class AboutFragment extends Fragment {
    public AboutFragment() {
        super(R.layout.fragment_about);
    }
}
