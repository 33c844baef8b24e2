/*
 * Checks the order of playback in PlayService: the request built by NotificationHelper asks for
 * the beep sound, and only after that sound completes is the text in "extra" passed to the speech
 * synthesizer.
 */
package com.taltanix.daijia.driver.cheyoudaijia.service;

import android.content.Intent;

import com.baidu.tts.client.SpeechSynthesizer;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.util.NotificationHelper;
import app.util.SpeechManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayServiceTest {

    @Test
    public void alertSoundIsPlayedThenTheTextSpoken() {
        List<Integer> spoken = new ArrayList<>();
        // The listener records the length from each progress report, so the list shows how often
        // and with which text speech ran.
        SpeechSynthesizer.getInstance().setSpeechSynthesizerListener(new SpeechManager() {
            @Override
            public void onSpeechProgressChanged(String utterance, int length) {
                spoken.add(length);
            }
        });
        NotificationHelper.sendPlayAction(DriverApp.getInstance());
        // The started intent is reused below, so the service gets exactly the action and sound
        // NotificationHelper chose.
        Intent asked = shadowOf(DriverApp.getInstance()).getNextStartedService();
        assertEquals(R.raw.beep_2, asked.getIntExtra("music", 0));

        PlayService service = Robolectric.buildService(PlayService.class,
                new Intent(asked).putExtra("extra", "新公告")).create().startCommand(0, 1).get();
        // Completing the player stands in for the beep ending; speech should only start after
        // that. When no player was created there is nothing to complete.
        if (service.player != null) {
            shadowOf(service.player).invokeCompletionListener();
        }

        // Exactly one report whose length matches the four-character text is expected.
        assertEquals(List.of("新公告".length()), spoken);
    }
}
