/*
 * Rewinds the media player to position 0 each time playback completes, leaving it at the start for
 * the next play.
 */
package com.tortenix.medalert.ui.activity.search;

import android.media.MediaPlayer;

class CapturePlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
  final CaptureActivity activity;

  CapturePlaybackCompletionListener(CaptureActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCompletion(MediaPlayer player) {
    player.seekTo(0);
  }
}
