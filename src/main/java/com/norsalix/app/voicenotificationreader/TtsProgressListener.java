/*
 * Utterance listener that, when an utterance completes, asks the service to start listening on its
 * main thread. It logs errors under the service's tag with the utterance id.
 */
package com.norsalix.app.voicenotificationreader;

class TtsProgressListener extends android.speech.tts.UtteranceProgressListener {

    final notificationService service;

    TtsProgressListener(notificationService service) {
        this.service = service;
    }

    @Override
    public void onDone(String s) {
        service.startListeningOnMainThread();
    }

    @Override
    public void onError(String s) {
        android.util.Log.e(service.tag, "tts error: " + s);
    }

    @Override
    public void onStart(String s) { }
}
