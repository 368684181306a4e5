package ui;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class PathResolver {
    // The file path that the content provider keeps for the Uri, or null when it has none
    public static String queryPath(Context context, Uri uri, String selection, String[] selectionArgs) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        }
        return null;
    }
}
