/*
 * Runnable that starts voice recognition on the service reached through the given utterance
 * listener.
 */
package com.norsalix.app.voicenotificationreader;

class TtsFinishRunnable implements Runnable {

    final MainThreadTtsListener listener;

    TtsFinishRunnable(MainThreadTtsListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.service.startVoiceRecognition();
    }
}
