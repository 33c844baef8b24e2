package app.driver;

import com.taltanix.daijia.driver.cheyoudaijia.mvp.makeup.fragment.zhuanche.ZhuancheFragment;

import app.util.VoiceFileLoader;

/**
 * Shows the playback of a voice order on the zhuanche form: the icon is marked while it plays and
 * play_state tells the state and the seconds played.
 */
public class VoiceAnimationListener implements VoiceFileLoader.PlaybackCallback {
    public ZhuancheFragment fragment;

    public VoiceAnimationListener(ZhuancheFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.voiceImg.setSelected(true);
        fragment.playState.setText("暂停播放");
    }

    @Override
    public void onProgress(int seconds) {
        fragment.playState.setText(seconds + "\"");
    }

    @Override
    public void onStop() {
        fragment.voiceImg.setSelected(false);
        fragment.playState.setText("播放语音");
    }
}
