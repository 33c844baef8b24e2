/*
 * Checks the navi voice pages against controller state held in static fields:
 * SquareController.square, UserController.myVoice, VoiceController.downloaded and the
 * CurrentVoiceHolder singleton. Before each test the downloads and the current voice are reset and
 * a fresh FragmentActivity is built. show attaches a fragment and drains the main looper, so its
 * list is bound before any assertion. Tests then click views in the bound rows and check button
 * texts, audition state and the current voice id.
 */
package com.baidu.navisdk.ui.navivoice;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.framework.message.MessageBus;
import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.ui.navivoice.adapter.VoiceBaseAdapter;
import com.baidu.navisdk.ui.navivoice.adapter.VoiceRecommendAdapter;
import com.baidu.navisdk.ui.navivoice.control.CurrentVoiceHolder;
import com.baidu.navisdk.ui.navivoice.control.SquareController;
import com.baidu.navisdk.ui.navivoice.control.UserController;
import com.baidu.navisdk.ui.navivoice.control.VoiceController;
import com.baidu.navisdk.ui.navivoice.model.VoiceCategory;
import com.baidu.navisdk.ui.navivoice.model.VoiceEvent;
import com.baidu.navisdk.ui.navivoice.model.VoiceItem;
import com.baidu.navisdk.ui.navivoice.model.VoiceListData;
import com.baidu.navisdk.ui.navivoice.view.VoiceSquareFragment;
import com.baidu.navisdk.ui.navivoice.view.VoiceUserFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Navi voice pages on their controller stand-ins: list, download, audition, use. */
@RunWith(RobolectricTestRunner.class)
public class VoicePagesTest {
    private FragmentActivity activity;

    /**
     * Name and title are both 语音 plus the id, and the audition url may be null.
     */
    private static VoiceItem voice(String id, String audition) {
        VoiceItem item = new VoiceItem();
        item.id = id;
        item.name = item.title = "语音" + id;
        item.audition.url = audition;
        return item;
    }

    @Before
    public void host() {
        AppContext.getInstance().context = RuntimeEnvironment.getApplication();
        // The download list and the current voice are static, so they are reset to keep one test's
        // state out of the next.
        VoiceController.downloaded.clear();
        CurrentVoiceHolder.getInstance().currentVoiceId = null;
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private void show(Fragment fragment) {
        // commitNow attaches the fragment synchronously; idling the main looper then runs work the
        // fragment has posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView downloadButton(RecyclerView list, int position) {
        // Works only on a row that is already laid out; otherwise findViewHolderForAdapterPosition
        // returns null.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.voice_item_download);
    }

    @Test
    public void compactSquareMergesVoicesThenPlaysAndUsesOne() {
        VoiceListData square = new VoiceListData();
        square.voices.add(voice("a", null));
        square.voices.add(voice("b", "http://voice/b.mp3"));
        square.voices.add(voice("c", null));
        square.sortIds = List.of("b");
        square.extraVoices = new ArrayList<>();
        SquareController.square = square;
        VoiceController.downloaded.add("a");
        VoiceController.downloaded.add("b");
        VoiceSquareFragment page = new VoiceSquareFragment();
        Bundle args = new Bundle();
        // PAGE_TYPE 1 gives the compact square: a show-more row first, then only downloaded
        // voices, so c is left out.
        args.putInt("PAGE_TYPE", 1);
        page.setArguments(args);
        // The custom voice set on the host is placed right after the show-more row, ahead of the
        // sorted voices.
        page.voiceHost.customVoiceItem = voice("putonghua99", null);
        show(page);

        // show-more row, then the custom voice, b (sorted first) and a; c is not downloaded
        assertEquals(4, page.adapter.getItemCount());
        assertEquals("putonghua99", page.adapter.getItem(1).getId());
        assertEquals("b", page.adapter.getItem(2).getId());
        assertEquals(2, page.loadingView.state);

        VoiceItem b = page.adapter.getItem(2);
        // Clicking the cover of b, which has an audition url, sets its audition status to 1.
        page.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.voice_item_cover).performClick();
        assertEquals(1, b.getAuditionStatus());
        // Clicking the row itself uses the voice. Once the looper has run, b is current, its
        // button reads 使用中 and the other downloaded voice reads 使用.
        page.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("b", CurrentVoiceHolder.getInstance().getCurrentVoiceId());
        assertEquals("使用中", downloadButton(page.recyclerView, 2).getText().toString());
        assertEquals("使用", downloadButton(page.recyclerView, 3).getText().toString());

        SquareController.square = null;
        ((MessageBus) MessageCenter.getInstance()).post(new VoiceEvent());
        assertEquals(3, page.loadingView.state);
        assertEquals(View.GONE, page.recyclerView.getVisibility());
    }

    @Test
    public void fullSquareKeepsTheVoicesNotYetDownloaded() {
        VoiceListData square = new VoiceListData();
        square.voices.add(voice("a", null));
        square.voices.add(voice("c", null));
        SquareController.square = square;
        VoiceController.downloaded.add("a");
        VoiceSquareFragment page = new VoiceSquareFragment();
        show(page);

        // Without PAGE_TYPE, voices not yet downloaded are kept, so c sits at position 1 with a 下载
        // button.
        assertEquals(2, page.adapter.getItemCount());
        assertEquals("c", page.adapter.getItem(1).getId());
        assertEquals("下载", downloadButton(page.recyclerView, 1).getText().toString());
    }

    @Test
    public void personalPageShowsMyVoiceDownloadsAndUsesIt() {
        VoiceItem mine = voice("m", "http://voice/m.mp3");
        mine.makeStatus = 4;
        UserController.myVoice = mine;
        VoiceCategory stars = new VoiceCategory();
        stars.title = "明星";
        VoiceUserFragment page = new VoiceUserFragment();
        page.setVoiceCategories(new ArrayList<>(List.of(stars)));
        show(page);

        // One category is given but there are two grid fragments, with the category at page 1.
        assertEquals(2, page.gridFragments.size());
        assertEquals("明星", page.pagerAdapter.getPageTitle(1));
        assertEquals("语音m", page.meRecordTitle.getText().toString());
        assertEquals(View.VISIBLE, page.meRecordLayout.getVisibility());
        assertEquals("下载", page.meDownloadButton.getText().toString());

        // The download finishes once the looper runs and the button turns to 使用. Clicking the
        // record row then makes it 使用中.
        page.meDownloadButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("使用", page.meDownloadButton.getText().toString());
        page.meRecordLayout.performClick();
        assertEquals("使用中", page.meDownloadButton.getText().toString());
        page.meRecordAudition.performClick();
        assertTrue(page.meRecordAudition.isSelected());
    }

    @Test
    public void recommendListDownloadsFromItsRow() {
        // The controller is built with only the activity, and its download and item action
        // listeners are handed to the adapter.
        SquareController controller = new SquareController(activity, null, null);
        List<VoiceItem> shown = new ArrayList<>();
        VoiceRecommendAdapter adapter = new VoiceRecommendAdapter(activity, controller.downloadListener,
                controller.itemActionListener, (item, source) -> shown.add(item), null);
        adapter.setItems(new ArrayList<>());
        // An empty list reports view type 1 at position 0. Rows of a filled list are created here
        // with view type 2.
        assertEquals(1, adapter.getItemViewType(0));
        adapter.setItems(List.of(voice("r", null)));
        FrameLayout parent = new FrameLayout(activity);
        VoiceBaseAdapter.RecommendViewHolder row = (VoiceBaseAdapter.RecommendViewHolder) adapter.createViewHolder(parent, 2);
        adapter.bindViewHolder(row, 0);
        // Clicking the row container passes the item to the show callback. The button reads 下载
        // because r was never added to the downloads.
        row.itemContainer.performClick();
        assertEquals("r", shown.get(0).getId());
        assertEquals("下载", row.downloadButton.getText().toString());
    }
}
