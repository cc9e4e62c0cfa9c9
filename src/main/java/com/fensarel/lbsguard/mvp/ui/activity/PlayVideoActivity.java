/*
 * Plays a video clip packaged with the app in a VideoView and starts it as soon as the player
 * reports it is prepared. Touching the video pauses or resumes it. The play button overlay is
 * shown while playback is paused or finished and hidden while it runs. The touch, completion and
 * lifecycle handlers share playPosition, so onResume can seek back to the offset that onPause
 * recorded. The close button finishes the activity.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.aijiandu.child.R;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.BaseView;
import com.app.lib.mvp.Message;
import com.app.lib.utils.AppHelper;
import com.fensarel.lbsguard.mvp.presenter.PlayVideoPresenter;

public class PlayVideoActivity extends BaseActivity implements BaseView {

    @BindView(R.id.vv_main)
    VideoView vvMain;
    @BindView(R.id.play_button)
    ImageButton play_button;
    /**
     * Playback offset in milliseconds. 0 means the clip has not started or has played to the end.
     * The completion listener resets it, the touch listener and onPause update it, and onResume
     * passes it to seekTo.
     */
    private int playPosition = 0;
    @BindView(R.id.close_button)
    ImageView close_button;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The android.resource URI addresses the raw resource by its numeric id inside this app's
        // package, so the clip is read straight from the APK.
        String uriPath = "android.resource://" + getPackageName() + "/" + R.raw.tip_first_add;
        vvMain.setVideoPath(uriPath);
        //播放器视频加载完成
        vvMain.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            /**
             * 播放器加载完成回调函数 在这里播放视频
             */
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        vvMain.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // After the clip ends, the overlay reappears and the offset drops back to 0, so
                // the next resume seeks to the start.
                play_button.setVisibility(View.VISIBLE);
                playPosition = 0;
            }
        });
        vvMain.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (vvMain.isPlaying()) {
                    vvMain.pause();
                    // The offset is read after pause() so it matches the frame where playback
                    // stopped.
                    playPosition = vvMain.getCurrentPosition();
                    play_button.setVisibility(View.VISIBLE);
                } else {
                    vvMain.start();
                    play_button.setVisibility(View.GONE);
                }
                // Returning false leaves the event unconsumed, so the VideoView's own touch
                // handling still runs after the toggle.
                return false;
            }
        });
        play_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback continues from wherever the player currently sits, and the overlay
                // hides itself.
                vvMain.start();
                play_button.setVisibility(View.GONE);
            }
        });
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayVideoActivity.this.finish();
            }
        });

    }

    @Override
    public PlayVideoPresenter createPresenter() {
        return new PlayVideoPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_play_video;
    }

    /**
     * Both BaseView callbacks are intentionally empty because this screen acts on no presenter
     * messages or text.
     */
    @Override
    public void handleMessage(@NonNull Message message) {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // A saved position of 0 (not started, or played to the end) is stored as 1 unless the clip
        // is playing. Otherwise the position is refreshed from the player in milliseconds.
        if (playPosition != 0 || vvMain.isPlaying()) {
            playPosition = vvMain.getCurrentPosition();
        } else {
            playPosition = 1;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: paused at 12000 ms, onPause keeps 12000 from getCurrentPosition, and this
        // seekTo(12000) moves the player back there. seekTo only positions the player and does not
        // start playback.
        if (play_button.getVisibility() == View.VISIBLE) {
            play_button.setVisibility(View.GONE);
        }
        vvMain.seekTo(playPosition);
    }
}
