/*
 * Record loop on its own maximum-priority thread: it reads blocks from the static recorder into
 * inBuffer and passes every positive count to processInput until stopRequested is set.
 */
package com.drariro.android.lovewalk.decoder;

class RecordTask implements Runnable {
    final AudioEngine engine;

    RecordTask(AudioEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        Thread.currentThread().setPriority( Thread.MAX_PRIORITY );
        while(! engine.stopRequested) {
            int count = AudioEngine.recorder.read(engine.inBuffer, 0, engine.inBuffer.length);
            if (count > 0) {
                engine.processInput(count);
            }
        }
    }
}
