/*
 * Recognition listener for the spoken clear command, installed by
 * notificationService.startVoiceRecognition. It works on the service's pending list filled by
 * readNotifications.
 */
package com.norsalix.app.voicenotificationreader;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;

class VoiceCommandListener implements RecognitionListener {
    final notificationService service;

    VoiceCommandListener(notificationService service) {
        this.service = service;
    }

    @Override
    public void onBeginningOfSpeech() {}

    @Override
    public void onBufferReceived(byte[] bArr) {}

    @Override
    public void onEndOfSpeech() {}

    /**
     * Recognition errors are ignored, so a failed attempt leaves pending untouched and says
     * nothing.
     */
    @Override
    public void onError(int i) {}

    @Override
    public void onEvent(int i, Bundle bundle) {}

    @Override
    public void onPartialResults(Bundle bundle) {}

    @Override
    public void onReadyForSpeech(Bundle bundle) {}

    @Override
    public void onResults(Bundle bundle) {
        ArrayList<String> stringArrayList = bundle.getStringArrayList("results_recognition");
        // This matches only a candidate exactly equal to clear in lower case. Each pending
        // notification is cancelled, then the list is emptied so a repeat has nothing left to
        // dismiss.
        if (stringArrayList.contains("clear")) {
            for (int i = 0; i < this.service.pending.size(); i++) {
                this.service.dismissNotification(this.service.pending.get(i));
            }
            this.service.pending.clear();
            // Flushes any speech still playing.
            this.service.tts.speak("Cleared", TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    @Override
    public void onRmsChanged(float f) {}
}
