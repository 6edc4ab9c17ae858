/*
 * Utterance listener that ignores start and error events. When an utterance finishes, it posts
 * TtsFinishRunnable to the service's main looper, so voice recognition starts on the main thread.
 */
package com.norsalix.app.voicenotificationreader;

class MainThreadTtsListener extends android.speech.tts.UtteranceProgressListener {

    final notificationService service;

    MainThreadTtsListener(notificationService service) {
        this.service = service;
    }

    @Override
    public void onStart(String s) { }

    @Override
    public void onError(String s) { }

    @Override
    public void onDone(String s) {
        android.os.Handler handler = new android.os.Handler(service.getMainLooper());
        handler.post(new TtsFinishRunnable(this));
    }
}
