/*
 * Fragment inflating fragment_tools through Fragment's layout constructor, nothing more.
 */
package ui;

import androidx.fragment.app.Fragment;

import com.telnovel.tool.R;

public class ToolsFragment extends Fragment {
    public ToolsFragment() {
        super(R.layout.fragment_tools);
    }
}
