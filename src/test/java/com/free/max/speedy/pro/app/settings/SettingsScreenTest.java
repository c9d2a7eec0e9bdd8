/*
 * Robolectric tests of the settings screen and the debug screen behind it. The first opens
 * settings from the home screen's tab and shows the protocol spinner writing the connect mode to
 * ServerRepository, which a new settings screen reads back. The second taps the option item to
 * reach the code dialog, first too slowly and then quickly, and enters a code that opens nothing.
 * The third resolves the debug screen by its intent action and checks that each switch or field
 * writes its AppPrefs key at once, with no save step.
 */
package com.free.max.speedy.pro.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;

import com.free.max.speedy.pro.R;
import com.free.max.speedy.pro.app.home.MainActivity;
import com.free.max.speedy.pro.union.debug.InfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.network.ServerRepository;
import app.settings.AppPrefs;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SettingsScreenTest {

    @Before
    public void setUp() {
        // Without a stored mode the spinner shows its default, xudp.
        AppPrefs.remove("pref_current_connect_mode_key_132");
    }

    private static SettingsActivity openSettings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void settingsOpenFromHomeAndStoreTheChosenConnectMode() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The settings tab.
        home.findViewById(2131361948).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only the started intent is checked; Robolectric does not open the next activity, so the
        // settings screen is built from that intent below.
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        Spinner spinner = settings.findViewById(R.id.protocol_spinner);
        assertEquals("xudp", spinner.getSelectedItem());
        spinner.setSelection(settings.protocols.indexOf("xtcp"));
        // The spinner's selection listener runs from the main looper, so the mode is stored only
        // after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("xtcp", ServerRepository.getConnectMode());
        // A fresh settings screen shows the stored mode, not the default.
        assertEquals("xtcp", openSettings().<Spinner>findViewById(R.id.protocol_spinner).getSelectedItem());
    }

    @Test
    public void threeQuickTapsAskForTheTestCodeAndAWrongCodeOpensNothing() {
        SettingsActivity settings = openSettings();
        // Three taps, the first of them 5 s before the others: too slow, no dialog.
        settings.binding.optionItem.performClick();
        settings.clickTimes[0] -= 5000;
        settings.binding.optionItem.performClick();
        settings.binding.optionItem.performClick();
        // No dialog so far; the three prompt taps that follow open it.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        settings.binding.optionItem.performClick();
        settings.binding.optionItem.performClick();
        settings.binding.optionItem.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        ((EditText) shadowOf(dialog).getView()).setText("1234");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The wrong code starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theDebugScreenWritesItsSwitchesAndFields() {
        // The package limits resolution to this app, so the match proves its manifest maps the
        // action to InfoActivity.
        Intent intent = new Intent("com.free.connect.DEBUG_INFO").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(InfoActivity.class.getName(), handler.activityInfo.name);
        // Each key starts unset, so every assertion below sees only what this screen wrote.
        AppPrefs.remove("key_proxy_allow");
        AppPrefs.remove("key_isp_test");
        AppPrefs.remove("key_fix_ip");
        AppPrefs.remove("key_enable_fix_ip");
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();

        info.<SwitchCompat>findViewById(R.id.proxyAllowSwitch).setChecked(true);
        assertTrue(AppPrefs.getBoolean("key_proxy_allow"));
        // The stored value is trimmed of surrounding spaces.
        info.<EditText>findViewById(R.id.etTestIsp).setText("  Example ISP ");
        assertEquals("Example ISP", AppPrefs.getString("key_isp_test"));

        // The fixed address switch stays off in the store until an address is there.
        SwitchCompat fixIp = info.findViewById(R.id.enableFixIP);
        fixIp.setChecked(true);
        // With the field empty, the store keeps false and the field shows an error.
        assertFalse(AppPrefs.getBoolean("key_enable_fix_ip"));
        assertNotNull(info.etFixIp.getError());
        info.etFixIp.setText("192.0.2.7");
        // The switch is already checked, and setChecked with an unchanged value calls no listener,
        // so it goes off and on again for the listener to see the address.
        fixIp.setChecked(false);
        fixIp.setChecked(true);
        assertEquals("192.0.2.7", AppPrefs.getString("key_fix_ip"));
        assertTrue(AppPrefs.getBoolean("key_enable_fix_ip"));
    }
}
