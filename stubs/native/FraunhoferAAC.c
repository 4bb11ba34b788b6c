/*
 * Stand-in for libFraunhoferAAC.so, the AAC codec library that tw.drasazo.rtplibrary.rtplib loads
 * next to its RTP engine. No Java class calls into it directly, so it only has to load.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) { return JNI_VERSION_1_6; }
