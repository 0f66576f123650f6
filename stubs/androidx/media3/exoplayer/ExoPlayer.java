// Stand-in for androidx.media3.exoplayer.ExoPlayer (androidx.media3 is not served here): the player and its
// Builder with the setters the app calls. The player built is ExoPlayerImpl, which loads the media through the
// MediaSource.Factory and plays it on a clock without decoding or rendering it.
package androidx.media3.exoplayer;

import android.content.Context;
import android.os.Looper;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.Player;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;

public interface ExoPlayer extends Player {
    void setSeekParameters(SeekParameters seekParameters);

    SeekParameters getSeekParameters();

    final class Builder {
        final Context context;
        MediaSource.Factory mediaSourceFactory;
        AudioAttributes audioAttributes = AudioAttributes.DEFAULT;
        boolean handleAudioFocus;
        boolean handleAudioBecomingNoisy;
        LoadControl loadControl = new DefaultLoadControl.Builder().build();
        Looper looper = Util.getCurrentOrMainLooper();
        private boolean buildCalled;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setMediaSourceFactory(MediaSource.Factory mediaSourceFactory) {
            this.mediaSourceFactory = mediaSourceFactory;
            return this;
        }

        /** The attributes the audio plays with; [handleAudioFocus] makes the player request and follow focus. */
        public Builder setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
            this.audioAttributes = audioAttributes;
            this.handleAudioFocus = handleAudioFocus;
            return this;
        }

        /** Pause when the audio output is about to become noisy (headphones unplugged). */
        public Builder setHandleAudioBecomingNoisy(boolean handleAudioBecomingNoisy) {
            this.handleAudioBecomingNoisy = handleAudioBecomingNoisy;
            return this;
        }

        public Builder setLoadControl(LoadControl loadControl) {
            this.loadControl = loadControl;
            return this;
        }

        public ExoPlayer build() {
            if (buildCalled) throw new IllegalStateException("build() was already called");
            buildCalled = true;
            if (mediaSourceFactory == null) {
                mediaSourceFactory = new DefaultMediaSourceFactory(
                        new DefaultDataSource.Factory(context, new OkHttpDataSource.Factory(new okhttp3.OkHttpClient())));
            }
            return new ExoPlayerImpl(this);
        }
    }
}
