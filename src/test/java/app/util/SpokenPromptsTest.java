/*
 * Checks that a push message with code 0X10 and type 0X01 is read aloud through the speech
 * synthesizer while the voice preference is on, and not after it is turned off. A listener on the
 * synthesizer singleton records the length reported for each utterance. The handler is built twice
 * with the same message, once on each side of the preference change.
 */
package app.util;

import com.baidu.tts.client.SpeechSynthesizer;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;
import app.push.PushMessageHandler;
import testsupport.Host;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SpokenPromptsTest {
    static {
        Host.startBackend();
    }

    @Test
    public void workCarPromptsGoThroughTheSynthesizerOnlyWhenVoiceIsOn() {
        List<Integer> spoken = new ArrayList<>();
        // The listener records only the length argument, so the first assertion compares the list
        // with the character count of the expected prompt rather than with the text.
        SpeechSynthesizer.getInstance().setSpeechSynthesizerListener(new SpeechManager() {
            @Override
            public void onSpeechProgressChanged(String utterance, int length) {
                spoken.add(length);
            }
        });
        PushMessage accepted = new PushMessage();
        accepted.code = "0X10";
        accepted.type = "0X01";

        new PushMessageHandler(DriverApp.getInstance(), accepted);
        assertEquals(List.of("司机已接单".length()), spoken);
        // commit writes the preference synchronously, so the second handler already sees voice off
        // and the list must stay at one entry.
        AppConfig.getInstance().getPreferences().edit().putBoolean("voice", false).commit();
        new PushMessageHandler(DriverApp.getInstance(), accepted);
        assertEquals(1, spoken.size());
    }
}
