/*
 * Runs on the main looper to reattach the service itself as recognition listener before listening,
 * so results reach notificationService.onResults rather than VoiceCommandListener.
 */
package com.norsalix.app.voicenotificationreader;

class StartListeningRunnable implements Runnable {
    final notificationService service;

    StartListeningRunnable(notificationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.recognizer.setRecognitionListener(this.service);
        this.service.recognizer.startListening(this.service.recognizerIntent);
    }
}
