/*
 * Wraps the Baidu TTS SpeechSynthesizer as a lazily created singleton that registers itself as the
 * synthesizer's listener. The constructor sets the shared data directory under external storage.
 * init copies the text model and female voice asset files there when they are absent, configures
 * the synthesizer and starts it in online mode. While the returned code is nonzero, init reposts
 * itself through the handler after one second. speak, pause, resume and stop call the synthesizer
 * directly, so init must have run first. Only onError logs; the other callbacks do nothing.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SpeechManager implements SpeechSynthesizerListener {
    public SpeechSynthesizer synthesizer;
    public SafeHandler retryHelper;
    public static final String femaleVoiceFile = "bd_etts_speech_female.dat";
    public static final String textModelFile = "bd_etts_text.dat";
    /**
     * Static but assigned by the constructor, so every new SpeechManager resets it.
     */
    public static String dataDir;
    public static final String TAG = "baidutts";
    public static volatile SpeechManager instance;
    public static final String appId = "YOUR_APP_ID";

    public static final String apiKey = "YOUR_API_KEY";

    public static final String secretKey = "YOUR_SECRET_KEY";

    public static SpeechManager getInstance() {
        if (instance == null) {
            synchronized (SpeechManager.class) {
                if (instance == null) {
                    instance = new SpeechManager();
                }
            }
        }
        return instance;
    }

    public SpeechManager() {
        dataDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/baiduTTS/";
        retryHelper = new SafeHandler();
    }

    public int init(final Context context) {
        File f = new File(dataDir);
        if (!f.exists()) f.mkdirs();
        // Each file is copied only when missing; a failed copy deletes the partial file, so a
        // later init tries again.
        if (!new File(dataDir + textModelFile).exists()) copyAssetToFile(context, textModelFile, dataDir + textModelFile);
        if (!new File(dataDir + femaleVoiceFile).exists()) copyAssetToFile(context, femaleVoiceFile, dataDir + femaleVoiceFile);
        synthesizer = SpeechSynthesizer.getInstance();
        synthesizer.setContext(context);
        synthesizer.setSpeechSynthesizerListener(this);

        // 请替换为语音开发者平台上注册应用得到的License
        synthesizer.setApiKey(apiKey, secretKey);
        synthesizer.setAppId(appId);
        synthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_ENCODE,
                SpeechSynthesizer.AUDIO_ENCODE_PCM);
        synthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_RATE,
                SpeechSynthesizer.AUDIO_BITRATE_PCM);
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        // A nonzero code is treated as failure, and the repost repeats with the same context with
        // no limit on attempts.
        int init = synthesizer.initTts(TtsMode.ONLINE);
        if (init != 0) {
            // The retry reuses this instance's handler, so it runs init on this same manager.
            retryHelper.postDelayed(()->init(context),1000);
        }
        Log.e(TAG, "init code=" + init);
        return init;
    }


    /**
     * Copies in 1024-byte chunks. An IOException is logged and the incomplete target file is
     * removed.
     */
    private void copyAssetToFile(Context context, String assets, String localpath) {
        File file = new File(localpath);
        try (InputStream is = context.getAssets().open(assets);
             FileOutputStream fos = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            // read returns -1 at end of stream; only the byteCount bytes actually read are
            // written.
            while ((byteCount = is.read(buffer)) != -1) {// 循环从输入流读取 buffer字节
                fos.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
            }
            fos.flush();// 刷新缓冲区
            is.close();
            fos.close();
        } catch (IOException e) {
            Log.e(TAG, "copyAssetsFile2SDCard: " + e.toString());
            file.delete();
        }
    }


    public void pause() {
        synthesizer.pause();
    }

    /**
     * The null check allows release before init has created a synthesizer; the other delegating
     * methods have no such check.
     */
    public void release() {
        if (synthesizer != null)
            synthesizer.release();
    }

    public void resume() {
        synthesizer.resume();
    }

    public void speak(String content) {
        int result = synthesizer.speak(content);
        // A negative speak result is logged with its code; nothing is retried.
        if (result < 0) {
            Log.e(TAG,"error,please look up error code = "
                    + result + " in doc or URL:http://yuyin.baidu" +
                    ".com/docs/tts/122 ");
        }

    }

    public void stop() {
        synthesizer.stop();
    }


    @Override
    public void onSynthesizeStart(String s) {

    }

    @Override
    public void onSynthesizeDataArrived(String s, byte[] bytes, int i, int i1) {

    }

    @Override
    public void onSynthesizeFinish(String s) {

    }

    @Override
    public void onSpeechStart(String s) {

    }

    @Override
    public void onSpeechProgressChanged(String s, int i) {

    }

    @Override
    public void onSpeechFinish(String s) {

    }

    /**
     * @param s
     * @param speechError 包含错误码和错误信息
     */
    @Override
    public void onError(String s, SpeechError speechError) {
        // The error object's string form carries its code and message, logged with the utterance
        // id.
        Log.e(TAG, "onError--->>>" + s + "|||" + speechError.toString());
    }

    /**
     * Not marked as an override; it has no body.
     */
    public void onSynthesizeDataChunk(String utteranceId, byte[] bytes, int len) {
    }
}
