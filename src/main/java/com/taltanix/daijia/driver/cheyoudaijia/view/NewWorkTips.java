/*
 * Shows a title and content passed as intent extras, with an optional looping alert sound. onStart
 * chooses the sound from the "play" extra: "one", "two" or anything else picks one of three raw
 * resources. The sound starts only when the "isNew" extra is true. The cancel button and onStop
 * both stop and release the player, and each onStart creates a fresh one.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.taltanix.daijia.driver.cheyoudaijia.R;

public class NewWorkTips extends BaseActivity implements View.OnClickListener {

    /**
     * Created in onStart and released either on cancel or in onStop; nulling it after release
     * keeps the two paths from releasing it twice.
     */
    public MediaPlayer mediaPlayer;
    public TextView titleView, contentView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.em_tips_cancel:
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                finish();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, which is why this call precedes
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.em_newwork_tips);

        findViewById(R.id.em_tips_cancel).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.em_tips_title);
        contentView = (TextView) findViewById(R.id.em_tips_content);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();


        if ("one".equals(getIntent().getStringExtra("play"))) {
            mediaPlayer = MediaPlayer.create(this, R.raw.beep_2);
        } else if ("two".equals(getIntent().getStringExtra("play"))) {
            mediaPlayer = MediaPlayer.create(this, R.raw.beep_3);
        } else {
            mediaPlayer = MediaPlayer.create(this, R.raw.new_msg);
        }
        // MediaPlayer.create returns null when it cannot prepare the resource, hence the null
        // checks here and below.
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
        }

        titleView.setText(getIntent().getStringExtra("title"));
        contentView.setText(getIntent().getStringExtra("content"));
        //是否有新任务
        if (getIntent().getBooleanExtra("isNew", false)) {
            //播放新任务提示音
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }
    }

    @Override
    public void onStop() {


        if (mediaPlayer != null)
        {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // Sets slide animations for the activity transition before stopping.
        this.overridePendingTransition(R.anim.slideinleft, R.anim.slideoutright);
        super.onStop();
    }

}
