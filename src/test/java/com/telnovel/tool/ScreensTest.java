/*
 * Robolectric tests of the main screen. They check which fragment each bottom-bar item shows, that
 * the output box can be copied to the clipboard and cleared, which pages the battery and chat
 * buttons open, and that ChipOutlineProvider takes its outline from a chip's drawable and handles
 * a chip that has none.
 */
package com.telnovel.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.Rect;
import android.widget.EditText;

import chip.outline.ChipOutlineProvider;

import com.google.android.material.chip.Chip;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import ui.AboutFragment;
import ui.HomeFragment;
import ui.SettingsFragment;
import ui.ToolsFragment;

public class ScreensTest extends StartedApp {
    @Test
    public void eachBarItemShowsItsScreen() {
        start(true);
        // The two arrays are parallel: the i-th bar item must put the i-th fragment class into the
        // nav_viewFramnav container, so nav_system gives SettingsFragment.
        int[] items = {R.id.nav_tools, R.id.nav_system, R.id.nav_info, R.id.nav_content};
        Class<?>[] screens = {ToolsFragment.class, SettingsFragment.class, AboutFragment.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            showTab(items[i]);
            assertEquals(screens[i], activity.getSupportFragmentManager().findFragmentById(R.id.nav_viewFramnav).getClass());
        }
    }

    @Test
    public void copyPutsTheOutputOnTheClipboardAndClearEmptiesIt() {
        start(true);
        EditText output = activity.findViewById(R.id.editTextTextPersonName2);
        output.setText("hi\n");
        tap("复制结果");
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // The clip's first item must match the box text exactly, trailing newline included.
        assertEquals("hi\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制结果成功！", ShadowToast.getTextOfLatestToast());
        tap("清空");
        assertEquals("", output.getText().toString());
    }

    @Test
    public void batteryAndChatButtonsOpenTheirPages() {
        start(true);
        showTab(R.id.nav_tools);
        tap("电池用量");
        Intent battery = shadowOf(activity).getNextStartedActivity();
        // Battery usage opens a system settings activity by explicit class, so only the component
        // is checked.
        assertEquals("com.android.settings.Settings$PowerUsageSummaryActivity", battery.getComponent().getClassName());
        showTab(R.id.nav_info);
        tap("联系作者");
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1", chat.getDataString());
    }

    @Test
    public void chipOutlineComesFromItsChipDrawable() throws Exception {
        start(true);
        Chip chip = new Chip(activity);
        // Bounds are set on the drawable alone, so the outline must copy them: 0,0,100,32 read
        // back through getRect.
        chip.getChipDrawable().setBounds(0, 0, 100, 32);
        Outline outline = new Outline();
        new ChipOutlineProvider(chip).getOutline(chip, outline);
        Rect shape = new Rect();
        assertTrue(outline.getRect(shape));
        assertEquals(new Rect(0, 0, 100, 32), shape);

        // Reflection clears the Material Chip's private chipDrawable field to get a chip with no
        // drawable; if the library renames that field, getDeclaredField throws
        // NoSuchFieldException.
        Field chipDrawable = Chip.class.getDeclaredField("chipDrawable");
        chipDrawable.setAccessible(true);
        chipDrawable.set(chip, null);
        // Alpha is set to 1 first, so the 0 asserted below can only come from the provider's
        // handling of the missing drawable.
        outline.setAlpha(1f);
        new ChipOutlineProvider(chip).getOutline(chip, outline);
        assertEquals(0f, outline.getAlpha(), 0f);
    }
}
