/* Stand-in for the native library "YourName" that MessageToaster.ll() loads, which is outside
 * code not to be had here: it only answers the load with the JNI version it needs. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
