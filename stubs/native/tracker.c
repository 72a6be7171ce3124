/*
 * Stand-in for the app's native library "tracker", whose real build is not here. ConstData.getKey
 * returns the RapidAPI key from the environment variable RAPIDAPI_KEY, or "" when it is unset.
 * It holds no key of its own.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL Java_track_my_train_live_status_train_tracker_Util_ConstData_getKey(JNIEnv *env, jclass cls) {
    const char *key = getenv("RAPIDAPI_KEY");
    return (*env)->NewStringUTF(env, key ? key : "");
}
