/*
 * Drives the fee-rule screens under Robolectric against the backend Host starts. The rule helper
 * fills a FeeSetActivity form with time-zone rows, fees and a name. The list helper opens
 * FeeChoiceActivity and waits for a given row count. Each test saves through the form and then
 * reads back through the list, so both screens are checked against the same stored rules.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.makeup;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.view.FeeChoiceActivity;
import com.taltanix.daijia.driver.cheyoudaijia.view.FeeSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Host;

import static com.taltanix.daijia.driver.cheyoudaijia.mvp.makeup.MakeUpTest.click;
import static com.taltanix.daijia.driver.cheyoudaijia.mvp.makeup.MakeUpTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The driver's own fee rules: time zones tiling the day, listed, picked for a make-up order,
 * edited and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class FeeRuleTest {
    static {
        // Runs once when the class loads, so every test shares one backend.
        Host.startBackend();
    }

    /**
     * Each zone is "start-end cost". For "22:00-05:59 80", splitting on a dash or a space gives
     * ["22:00", "05:59", "80"]. Each add_rule_btn click appends a row, and the last child of
     * timeZoneCon is the row just added. The distance and wait fields after the loop get fixed
     * values, so tests only set the ones they check.
     */
    static FeeSetActivity rule(Intent intent, String name, String... zones) {
        FeeSetActivity set = Robolectric.buildActivity(FeeSetActivity.class, intent).setup().get();
        set.editRuleName.setText(name);
        for (String zone : zones) {
            click(set.findViewById(R.id.add_rule_btn));
            View row = set.timeZoneCon.getChildAt(set.timeZoneCon.getChildCount() - 1);
            String[] parts = zone.split("[- ]");
            time(row.findViewById(R.id.start_time), parts[0]);
            time(row.findViewById(R.id.end_time), parts[1]);
            ((EditText) row.findViewById(R.id.edit_cost)).setText(parts[2]);
        }
        set.qbLc.setText("5");
        set.mileageUnit.setText("1");
        set.mileageUnitFee.setText("3");
        set.waitTimeUnit.setText("10");
        set.waitTimeUnitFee.setText("2");
        return set;
    }

    /**
     * Hours come from the first two characters and minutes from the fourth onward. "05:59" gives 5
     * and 59, so the string must be zero-padded HH:MM.
     */
    static void time(View field, String hhmm) {
        click(field);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(Integer.parseInt(hhmm.substring(0, 2)), Integer.parseInt(hhmm.substring(3)));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * The count is checked only after refreshing has stopped, so a row count taken mid-load is not
     * mistaken for the result.
     */
    static FeeChoiceActivity list(Intent intent, int rows) {
        FeeChoiceActivity list = Robolectric.buildActivity(FeeChoiceActivity.class, intent).setup().get();
        Host.await(() -> !list.swipeRefreshLayout.isRefreshing() && list.rules.size() == rows);
        return list;
    }

    @Test
    public void aRuleCrossingMidnightIsSavedListedPickedEditedAndDeleted() throws Exception {
        MakeUpTest.signIn("daijia");
        // A driver who has just signed in has no rules, so the empty view is shown.
        assertEquals(View.VISIBLE, list(new Intent(), 0).emptyCon.getVisibility());
        // 06:00-21:59 and 22:00-05:59 cover all 24 hours with no minute left out. The second zone
        // wraps past midnight.
        FeeSetActivity set = rule(new Intent(), "夜间规则", "06:00-21:59 50", "22:00-05:59 80");
        click(set.findViewById(R.id.save_set));
        Host.await(set::isFinishing);

        FeeChoiceActivity all = list(new Intent(), 1);
        assertEquals("夜间规则", all.rules.get(0).name);
        long id = all.rules.get(0).id;
        // The picker list opened from a make-up order has one more row than the plain list. The
        // saved rule sits at position 1 and is selected because its id matches the ruleAreaId
        // passed in.
        FeeChoiceActivity picker = list(new Intent().putExtra("fromMakeUp", true).putExtra("ruleAreaId", id), 2);
        assertTrue(picker.rules.get(1).isSelected);
        click(picker.sureSelect);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(id, shadowOf(picker).getResultIntent().getLongExtra("ruleAreaId", 0));
        assertEquals("夜间规则", shadowOf(picker).getResultIntent().getStringExtra("ruleName"));

        // Tapping row 0 of the plain list starts the editor. That intent is reused below for both
        // the edit and the delete.
        tap(all.recyclerView, 0);
        Intent edit = shadowOf(all).getNextStartedActivity();
        FeeSetActivity editor = Robolectric.buildActivity(FeeSetActivity.class, edit).setup().get();
        assertEquals(2, editor.timeZoneCon.getChildCount());
        editor.editRuleName.setText("夜间规则二");
        click(editor.findViewById(R.id.save_set));
        Host.await(editor::isFinishing);
        assertEquals("夜间规则二", list(new Intent(), 1).rules.get(0).name);

        // Reopening with the same intent loads the renamed rule. The delete button is visible only
        // when an existing rule is being edited.
        FeeSetActivity remover = Robolectric.buildActivity(FeeSetActivity.class, edit).setup().get();
        assertEquals(View.VISIBLE, remover.delModelBtn.getVisibility());
        click(remover.delModelBtn);
        Host.await(remover::isFinishing);
        list(new Intent(), 0);
    }

    @Test
    public void zonesLeavingAGapAreRefused() throws Exception {
        MakeUpTest.signIn("daijia");
        // Ending the first zone at 21:58 leaves 21:59 uncovered, so the zones do not tile the day.
        FeeSetActivity set = rule(new Intent(), "白天规则", "06:00-21:58 50", "22:00-05:59 80");
        click(set.findViewById(R.id.save_set));
        assertEquals(set.getString(R.string.illegal_timezone), ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
        // The refused rule never reached the server, so the list stays empty.
        list(new Intent(), 0);
    }

    @Test
    public void amountsCutToOneDecimalOrToTheCapAreSaved() throws Exception {
        MakeUpTest.signIn("daijia");
        FeeSetActivity set = rule(new Intent(), "全天规则", "00:00-23:59 50");
        set.qbLc.setText("5.55");
        set.mileageUnitFee.setText("12345");
        // 5.55 reads back as 5.5, not 5.6, so the field cuts off extra decimals as they are typed
        // instead of rounding.
        assertEquals("5.5", set.qbLc.getText().toString());
        click(set.findViewById(R.id.save_set));
        Host.await(set::isFinishing);
        com.taltanix.daijia.driver.cheyoudaijia.bean.PriceInfo zone = list(new Intent(), 1).rules.get(0).chargeStartTimes.get(0);
        assertEquals(5.5, zone.qblc, 0);
        // 12345 typed into the per-unit fee is stored as 9999.9, the cap the form keeps.
        assertEquals(9999.9, zone.djglCost, 0);
    }
}
