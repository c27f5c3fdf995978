/* Stand-in for the toolkit's native CAD library: answers the CAD module's JNI calls
 * (SoCADFileFormat) with this stand-in's own name and version. */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

#define CADSTUB_PRODUCT "CAD file format stand-in"
#define CADSTUB_VERSION "1.0.0"

JNIEXPORT jstring JNICALL
Java_com_calnedor_inventor_io_cad_SoCADFileFormat_getProductNameImpl(JNIEnv *env, jclass cls)
{
	return (*env)->NewStringUTF(env, CADSTUB_PRODUCT);
}

JNIEXPORT jstring JNICALL
Java_com_calnedor_inventor_io_cad_SoCADFileFormat_getVersionImpl(JNIEnv *env, jclass cls)
{
	return (*env)->NewStringUTF(env, CADSTUB_VERSION);
}

JNIEXPORT void JNICALL
Java_com_calnedor_inventor_io_cad_SoCADFileFormat_00024NativeResourceHandle_deleteNativeHandleImpl(JNIEnv *env,
		jclass cls, jlong nativeHandle)
{
	free((void *) (intptr_t) nativeHandle);
}
