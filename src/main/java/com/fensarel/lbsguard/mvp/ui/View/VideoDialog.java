/*
 * Plays one video in a dialog and closes the dialog when playback ends. VideoUtils turns the
 * constructor's index into a URI only in onShow, where the VideoView from the content layout is
 * looked up.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

import com.aijiandu.child.R;
import com.fensarel.lbsguard.app.utils.VideoUtils;

import per.goweii.anylayer.DialogLayer;

public class VideoDialog extends DialogLayer {

    public int videoIndex;
    public Context context;

    public VideoDialog(Context context, int videoIndex) {
        super(context);
        this.context = context;
        this.videoIndex = videoIndex;
        contentView(R.layout.video_view_dialog_layout);
    }

    @Override
    public void onShow() {
        super.onShow();
        VideoView videoView = getView(R.id.video_view);
        videoView.setVideoURI(VideoUtils.getVideoUri(context, videoIndex));
        videoView.start();
        // Playback runs once, because completion dismisses the dialog.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                dismiss();
            }
        });
    }
}
