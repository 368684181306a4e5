package settings;

import theme.DialogTheme;

public final class DialogSettings {
    // The look that dialogs show with
    public static DialogTheme theme;
}
