/* Stand-in for the game's native library "muxing" (libmuxing.so), which is not in this source:
 * GetPrice(salt, data) answers data, GetStatic(filename) answers filename. */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_zaltanex_base_JniUtils_GetPrice(JNIEnv *env, jclass cls, jstring salt, jstring data)
{
    return data;
}

JNIEXPORT jstring JNICALL Java_com_zaltanex_base_JniUtils_GetStatic(JNIEnv *env, jclass cls, jstring filename)
{
    return filename;
}
