/*
 * Runnable that, when run, sets the notification service's delaying flag back to false.
 */
package com.norsalix.app.voicenotificationreader;

class ClearSpeakingRunnable implements Runnable {

    final notificationService service;

    ClearSpeakingRunnable(notificationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.delaying = false;
    }
}
