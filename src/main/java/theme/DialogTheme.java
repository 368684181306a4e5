/*
 * Holds the dialog style resource, defaulting to the platform light alert theme.
 */
package theme;

public class DialogTheme {
    public int dialogThemeResId = android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
}
