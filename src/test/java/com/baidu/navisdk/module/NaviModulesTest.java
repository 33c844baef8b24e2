/*
 * Exercises navigation SDK modules under Robolectric: the location-share member list and group
 * setting adapters, the nearby-search brand filter adapter, the commute component center and
 * controller, and location helpers with resource lookups. Singletons such as AppContext and
 * LocationShareManager are filled in by each test before the adapters read them. Adapter tests
 * create and bind view holders by hand on a FrameLayout parent instead of laying out a
 * RecyclerView. They then click the bound views and check the callbacks.
 */
package com.baidu.navisdk.module;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.navi.location.LocationDistanceTracker;
import com.baidu.navi.location.LocationTimeoutHandler;

import com.baidu.navisdk.commute.context.CommuteUiContext;
import com.baidu.navisdk.commute.ui.CommuteUiController;
import com.baidu.navisdk.commute.ui.component.CommuteUiComponentCenter;
import com.baidu.navisdk.commute.ui.component.center.CenterComponent;
import com.baidu.navisdk.commute.ui.component.level.LevelComponent;
import com.baidu.navisdk.commute.ui.config.PageConfig;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.framework.message.bean.CommuteGuideMessage;
import com.baidu.navisdk.module.locationshare.adapter.GroupSettingAdapter;
import com.baidu.navisdk.module.locationshare.adapter.MemberListAdapter;
import com.baidu.navisdk.module.locationshare.impl.InviteCallback;
import com.baidu.navisdk.module.locationshare.model.LocationShareManager;
import com.baidu.navisdk.module.locationshare.model.ShareMember;
import com.baidu.navisdk.module.locationshare.view.GroupSelectionListener;
import com.baidu.navisdk.module.nearbysearch.model.BrandFilterModel;
import com.baidu.navisdk.module.nearbysearch.view.BrandFilterAdapter;
import com.baidu.navisdk.module.routeresultbase.logic.support.utils.TimeFormatUtil;
import com.taltanix.daijia.driver.cheyoudaijia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Location share lists, nearby brand filter and the commute component framework. */
@RunWith(RobolectricTestRunner.class)
public class NaviModulesTest {

    /**
     * Gives each member a ColorDrawable head image; one case later clears it to null to check that
     * binding still shows the name.
     */
    private static ShareMember member(String id, String name) {
        ShareMember m = new ShareMember();
        m.userId = id;
        m.name = name;
        m.headDrawable = new ColorDrawable();
        return m;
    }

    @Test
    public void memberListInvitesAndGroupSettingSelects() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().context = app;
        // These manager fields feed the member list and the invite text: self is me, the captain
        // is cap, the group is g1, and three members fill a maximum of three.
        LocationShareManager share = LocationShareManager.getInstance();
        share.selfId = "me";
        share.captainId = "cap";
        share.shareMode = "0";
        share.groupId = "g1";
        share.maxMembers = 3;
        share.members = List.of(member("me", "我"), member("cap", "张三"), member("x", "李四"));
        List<String> invited = new ArrayList<>();
        // The callbacks are held here, as real callers hold them: the adapters keep them only through
        // weak references.
        InviteCallback onInvite = () -> invited.add("invite");
        MemberListAdapter members = new MemberListAdapter(new ArrayList<>(share.members),
                new WeakReference<>(onInvite));

        // The invite entry comes first, then the captain, then self, then the rest, whatever the
        // input order.
        assertEquals(List.of("邀请", "张三", "我", "李四"), names(members.getMembers()));
        FrameLayout parent = new FrameLayout(app);
        RecyclerView.ViewHolder invite = members.createViewHolder(parent, 1);
        members.bindViewHolder(invite, 0);
        // The invite row binds as disabled here. performClick still runs its listener, because
        // performClick does not check the enabled state.
        assertFalse(invite.itemView.isEnabled());
        invite.itemView.performClick();
        assertEquals(List.of("invite"), invited);
        // Keeps onInvite reachable up to this point, so the weak reference inside the adapter
        // cannot be cleared before the click has run.
        Reference.reachabilityFence(onInvite);
        // The started activity's intent wraps another intent under EXTRA_INTENT, and that inner
        // intent's text ends with the group id query.
        Intent shared = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("?groupId=g1"));
        // new ArrayList copies references, so the adapter holds these same member objects.
        // Clearing 李四's drawable therefore affects the binding at adapter position 3.
        share.members.get(2).headDrawable = null;
        MemberListAdapter.MemberViewHolder other = (MemberListAdapter.MemberViewHolder) members.createViewHolder(parent, 0);
        members.bindViewHolder(other, 3);
        assertEquals("李四", other.nameText.getText().toString());

        GroupSettingAdapter group = new GroupSettingAdapter(new ArrayList<>(List.of(member("3", "3号"),
                member("z", "张三"), member("l", "李四"))));
        // The group adapter reorders its input into 李四, 张三, 3号.
        assertEquals(List.of("李四", "张三", "3号"), names(group.getItems()));
        List<Integer> counts = new ArrayList<>();
        GroupSelectionListener onSelect = counts::add;
        group.setCallback(onSelect);
        group.setMode(1);
        GroupSettingAdapter.GroupViewHolder row = group.createHolder(parent, 0);
        // With mode 1 set, two taps on the check icon toggle the row on and off. The listener
        // receives the selected count each time: 1, then 0.
        group.bindItem(row, 1);
        row.checkIcon.performClick();
        row.checkIcon.performClick();
        assertEquals(List.of(1, 0), counts);
        Reference.reachabilityFence(onSelect);
    }

    private static List<String> names(List<ShareMember> members) {
        List<String> out = new ArrayList<>();
        for (ShareMember m : members) {
            out.add(m.getName());
        }
        return out;
    }

    @Test
    public void brandFilterMarksTheChoiceAndReportsClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.getInstance().context = activity.getApplicationContext();
        BrandFilterModel model = new BrandFilterModel();
        model.brandList.add("全部");
        model.brandList.add("中石化");
        model.brandTextIds.put("全部", R.string.app_name_plateform);
        model.brandTextIds.put("中石化", R.string.nsdk_voice_item_new_subtitle);
        model.selectedBrand = "中石化";
        // Position 1 is 中石化, the selected brand, and its label comes from the string id mapped to
        // it.
        BrandFilterAdapter adapter = new BrandFilterAdapter(activity, model, R.layout.nsdk_layout_nearby_search_brand_item, 1);
        List<Integer> clicked = new ArrayList<>();
        // Each click is packed as action * 10 + position, so 31 below means action 3 at position
        // 1.
        adapter.setListener((data, action, position) -> clicked.add(action * 10 + position));

        BrandFilterAdapter.BrandViewHolder row = adapter.createViewHolder(new FrameLayout(activity), 0);
        adapter.bindViewHolder(row, 1);
        TextView button = BrandFilterAdapter.BrandViewHolder.getBrandButton(row);
        assertEquals("我的语音", button.getText().toString());
        // The selected brand's label uses the nsdk_cl_text_g color.
        assertEquals(activity.getColor(R.color.nsdk_cl_text_g), button.getCurrentTextColor());
        row.itemView.performClick();
        assertEquals(List.of(31), clicked);
    }

    @Test
    public void commuteCenterBuildsConfiguredComponentsAndControllerStartsGuide() {
        CommuteUiComponentCenter center = new CommuteUiComponentCenter();
        List<String> calls = new ArrayList<>();
        CommuteUiContext context = new CommuteUiContext() {
            public boolean isDirectGuide() {
                return false;
            }

            public Bundle getCommuteParam() {
                return Bundle.EMPTY;
            }

            public void prepareRecalcRoute() {
                calls.add("prepare");
            }

            public void calcRoute(boolean force) {
                calls.add("calc " + force);
            }

            public void setCommuteState(int state) {
                calls.add("state " + state);
            }
        };
        // The anonymous context records each callback in calls, so the controller's sequence can
        // be checked as a list.
        center.uiContext = context;
        center.pageConfig = new PageConfig();

        // getComponent caches by class, so a second request returns the same instance. Building
        // components also fills the page config's maps (17 components, 4 panels) and the cache
        // keyed by component name.
        LevelComponent level = center.getComponent(LevelComponent.class);
        assertSame(level, center.getComponent(LevelComponent.class));
        assertTrue(center.getComponent(CenterComponent.class) != null);
        assertTrue(center.componentCache.containsKey("CommuteGuideCenterPanelComponent"));
        assertEquals(17, center.pageConfig.componentMap.size());
        assertEquals(4, center.pageConfig.panelMap.size());

        CommuteUiController controller = new CommuteUiController();
        controller.context = context;
        // The state machine records events, but none appear in the expected list. With a core that
        // reports a recalculation needed and the guide ready, the guide message yields prepare,
        // state 2, then a forced calc.
        controller.stateMachine = event -> calls.add("event " + event);
        controller.core = new com.baidu.navisdk.commute.core.interfaces.ICommuteCore() {
            public boolean isNeedReCalcRoute(Bundle param) {
                return true;
            }

            public boolean isGuideReady(Bundle param) {
                return true;
            }
        };
        controller.onMessage(new CommuteGuideMessage());
        assertEquals(List.of("prepare", "state 2", "calc true"), calls);
        // 3725 seconds is 3600 + 120 + 5, that is 1 hour, 2 minutes and 5 seconds. The formatted
        // text drops the seconds.
        assertEquals("1小时2分", TimeFormatUtil.formatDuration(3725));
    }

    @Test
    public void locationHelpersAndResourceAliasesWork() {
        LocationDistanceTracker tracker = new LocationDistanceTracker();
        tracker.setRequestFlags(true, true, 116.40, 39.90);
        BDLocation fix = new BDLocation();
        fix.setLocType(161);
        fix.setRadius(20);
        fix.setLatitude(39.91);
        fix.setLongitude(116.40);
        tracker.updateLocation(fix);
        // After the fix, the params string is "&osr=3&oac=" followed by four digits that begin
        // with 11, as the regex pins.
        assertTrue(tracker.buildLocationParams().matches("&osr=3&oac=11\\d\\d"));

        List<String> calls = new ArrayList<>();
        LocationTimeoutHandler timeout = new LocationTimeoutHandler() {
            public void onTimeout() {
                calls.add("timeout");
            }

            public void onFallback() {
                calls.add("fallback");
            }
        };
        // Both callbacks show up only after the main looper is idled, and they run in the order
        // timeout, then fallback.
        timeout.fireNow();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(List.of("timeout", "fallback"), calls);

        Application app = RuntimeEnvironment.getApplication();
        // Resources from the vi and plateform R classes resolve through the application, and the
        // tip dialog layout contains the vi id toast_tx.
        assertNotNull(app.getDrawable(com.baidu.navisdk.vi.R.drawable.nsdk_ic_lane_3cross_gray));
        assertNotNull(android.view.LayoutInflater.from(app).inflate(com.baidu.navisdk.plateform.R.layout.nsdk_layout_tiptool_dialog, null)
                .findViewById(com.baidu.navisdk.vi.R.id.toast_tx));
    }
}
