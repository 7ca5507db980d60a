/*
 * The native library gameapp. It hands JNIIntermediate the backend endpoint that the build sets
 * (ENDPOINT_URL), in the form that StrUtils.unMake turns back into the URL.
 */
#include <jni.h>
#include <string.h>

JNIEXPORT jstring JNICALL
Java_com_drabeZo_easy_1for_1racing_1master_1game_utils_JNIIntermediate_getEndpointUrl(JNIEnv *env, jclass cls) {
    const char *url = ENDPOINT_URL;
    jsize length = (jsize) strlen(url);
    jchar made[length];
    for (jsize i = 0; i < length; i++) {
        jchar c = (unsigned char) url[length - 1 - i];
        made[i] = i % 2 == 0 ? c + (i + 1) % (i + 3) : c - (i + 1) % 3;
    }
    return (*env)->NewString(env, made, length);
}
