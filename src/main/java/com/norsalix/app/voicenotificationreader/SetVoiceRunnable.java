/*
 * Applies the voice named in the service's settings to its text-to-speech engine, using the first
 * voice whose name is exactly equal. Below API 21, with no voice list, or with no match, the
 * engine's voice is left unchanged.
 */
package com.norsalix.app.voicenotificationreader;

class SetVoiceRunnable implements Runnable {

    final notificationService service;

    SetVoiceRunnable(notificationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP &&
                service.tts.getVoices() != null) {
            for(android.speech.tts.Voice voice : service.tts.getVoices()) {
                if(voice.getName().equals(service.settings.getVoice())) {
                    service.tts.setVoice(voice);
                    break;
                }
            }
        }
    }
}
