/*
 * Plays short sounds through a two-stream SoundPool on the music stream: a click effect, and an
 * alarm that can be started and paused. Both sounds load in the constructor and play at the music
 * stream volume read at that moment. After release the pool is gone and every play call does
 * nothing.
 */
package rentano.auioponhefce.ctrl;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;

import com.conans.forces.R;

/**
 * 播放声音类
 */

public final class SoundPlayer extends Handler {
    final String tag;
    final int playWhat;
    final int pauseWhat;
    Context context;
    SoundPool soundPool;
    int alarmSoundId;
    int clickSoundId;
    int volume;
    int streamId;
    int pendingId;

    /**
     * 初始化
     */
    public SoundPlayer(Context context) {
        this.tag = "SoundHandler";
        this.playWhat = 100;
        this.pauseWhat = 101;
        this.context = context;
        this.soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        // load returns an id at once while decoding continues, so a play right after construction
        // may be silent.
        this.clickSoundId = this.soundPool.load(this.context, R.raw.click, 1);
        this.alarmSoundId = this.soundPool.load(this.context, R.raw.alarm, 1);
        this.pendingId = 0;
        this.volume = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void playClick() {
        // After release soundPool is null, so the NullPointerException is caught and the click is
        // dropped.
        try {
            this.soundPool.play(this.clickSoundId, this.volume, this.volume, 1, 0,
                    1.0F);
            return;
        } catch (Exception e) {
        }
    }

    public void toggleAlarm(boolean play) {
        try {
            if (play) {
                // Only the latest stream id is kept, so a second start replaces the stream that a
                // later pause targets.
                this.streamId = this.soundPool.play(this.alarmSoundId, this.volume,
                        this.volume, 1, 0, 1.0F);
                return;
            }
            this.soundPool.pause(this.streamId);
            return;
        } catch (Exception e) {
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        if (this.soundPool != null) {
            this.soundPool.release();
            this.soundPool = null;
        }
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
