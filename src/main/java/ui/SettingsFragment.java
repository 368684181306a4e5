/*
 * Fragment whose whole view is the fragment_settings layout, with no code.
 */
package ui;

import androidx.fragment.app.Fragment;

import com.telnovel.tool.R;

public class SettingsFragment extends Fragment {
    public SettingsFragment() {
        super(R.layout.fragment_settings);
    }
}
