/*
 * Playback loop that AudioEngine runs on its own thread: it starts at normal priority, and only
 * while setPriorities has raised it to maximum priority does it refill the output buffer and write
 * it to the track. A failed write sets stopRequested, which ends both loops.
 */
package com.drariro.android.lovewalk.decoder;

class PlaybackTask implements Runnable {
    final AudioEngine engine;

    PlaybackTask(AudioEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {

        Thread.currentThread().setPriority( Thread.NORM_PRIORITY );
        while(!engine.stopRequested) {
        if ((Thread.currentThread().getPriority()) == Thread.MAX_PRIORITY) {
            engine.fillOutput();
            try {
                engine.track.write(engine.outBuffer, 0, engine.samplesPerBlock*engine.bitCount);
            } catch (Exception e) {
                engine.stopRequested = true;
            }
            }
        }
    }
}
