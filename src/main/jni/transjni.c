/*
 * libtransjni: the phone's step detector behind StepDetector.transJNI(int[]).
 *
 * {1, 0} resets it. {0, m} hands it one accelerometer sample, m being the squared magnitude with
 * 1 g = 64 (about 4096 at rest; StepService samples every 50 ms). It answers {steps counted in
 * this call, state, distance units}: state 0 still, 1 steps not yet confirmed as a walk, 2
 * walking; distance units are the steps counted so far times 100, so that
 * stride (cm) * units / 10000 is the distance in metres.
 *
 * A step is a rise of the smoothed magnitude above its slow baseline by THRESHOLD after a fall
 * below it by as much, at least MIN_GAP samples after the step before. A walk is confirmed by
 * CONFIRM steps each within MAX_GAP samples of the one before; they are counted at once, and each
 * step after them as it comes. A longer pause ends the walk, and its unconfirmed steps are dropped.
 */
#include <jni.h>
#include <math.h>

#define THRESHOLD 8.0 /* 1/8 g */
#define MIN_GAP 4     /* 0.2 s */
#define MAX_GAP 40    /* 2 s */
#define CONFIRM 4

static int started, high, state, pending;
static long now, last_step, total;
static double smooth, baseline;

static void reset(void)
{
    started = high = state = pending = 0;
    now = last_step = total = 0;
}

/* Returns the steps counted with this sample. */
static int sample(int squared)
{
    double magnitude = sqrt(squared > 0 ? squared : 0);
    double motion;
    int counted = 0;

    now++;
    if (!started) {
        smooth = baseline = magnitude;
        started = 1;
    }
    smooth += (magnitude - smooth) / 2;
    baseline += (smooth - baseline) / 32;
    motion = smooth - baseline;

    if (state != 0 && now - last_step > MAX_GAP) {
        state = pending = 0;
    }
    if (!high && motion > THRESHOLD) {
        high = 1;
        if (state == 0 || now - last_step >= MIN_GAP) {
            last_step = now;
            if (state == 2) {
                counted = 1;
            } else if (++pending >= CONFIRM) {
                counted = pending;
                pending = 0;
                state = 2;
            } else {
                state = 1;
            }
        }
    } else if (high && motion < -THRESHOLD) {
        high = 0;
    }
    total += counted;
    return counted;
}

JNIEXPORT jintArray JNICALL
Java_com_drariro_android_lovewalk_bluetooth_service_StepDetector_transJNI(JNIEnv *env, jobject self,
                                                                          jintArray values)
{
    jint in[2] = {0, 0};
    jint out[3] = {0, 0, 0};
    jsize length = (*env)->GetArrayLength(env, values);
    jintArray result;

    (*env)->GetIntArrayRegion(env, values, 0, length < 2 ? length : 2, in);
    if (in[0] == 1) {
        reset();
    } else {
        out[0] = sample(in[1]);
    }
    out[1] = state;
    out[2] = (jint) (total * 100);
    result = (*env)->NewIntArray(env, 3);
    (*env)->SetIntArrayRegion(env, result, 0, 3, out);
    return result;
}
