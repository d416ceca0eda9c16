/*
 * Stand-in for the native game engine (library "game"), which is not rebuilt here. It keeps what
 * AppRenderer last handed to each native method and, on JNIExternalize, writes those values as
 * text lines to the session file named by JNIInit and hands the same bytes to fromJNIExternalize.
 * It prints nothing to stdout.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define KPathLength 1024
#define FN(name) JNICALL Java_com_bradelia_xmasblastfree_AppRenderer_##name

static char iServerFile[KPathLength];
static char iSessionFile[KPathLength];
static int iHints, iSize, iBanner, iFrames;
static int iKey = -1, iKeyCode = -1;
static int iPointerType = -1, iPointerX = -1, iPointerY = -1;
static int iCommand = -1;
static int iBitmapType = -1, iTexture = -1, iBitmapWidth = -1, iBitmapHeight = -1;

static void copyString(JNIEnv *aEnv, jstring aString, char *aBuffer)
{
	const char *chars = (*aEnv)->GetStringUTFChars(aEnv, aString, NULL);
	snprintf(aBuffer, KPathLength, "%s", chars);
	(*aEnv)->ReleaseStringUTFChars(aEnv, aString, chars);
}

JNIEXPORT void FN(JNIInit)(JNIEnv *aEnv, jobject aThis, jstring aServerFilePath, jstring aSessionFilePath, jint aHints, jintArray aPixels)
{
	copyString(aEnv, aServerFilePath, iServerFile);
	copyString(aEnv, aSessionFilePath, iSessionFile);
	iHints = aHints;
	iFrames = 0;
}

JNIEXPORT void FN(JNIResize)(JNIEnv *aEnv, jobject aThis, jint aSize, jint aBanner, jintArray aPixels)
{
	iSize = aSize;
	iBanner = aBanner;
}

JNIEXPORT void FN(JNIRender)(JNIEnv *aEnv, jobject aThis)
{
	iFrames++;
}

JNIEXPORT void FN(JNIPointerEvent)(JNIEnv *aEnv, jobject aThis, jint aType, jint aX, jint aY, jintArray aPixels)
{
	iPointerType = aType;
	iPointerX = aX;
	iPointerY = aY;
}

JNIEXPORT void FN(JNIHandleCommand)(JNIEnv *aEnv, jobject aThis, jint aCommand, jintArray aPixels)
{
	iCommand = aCommand;
}

JNIEXPORT void FN(JNIKeyEvent)(JNIEnv *aEnv, jobject aThis, jint aKey, jint aKeyCode, jintArray aPixels)
{
	iKey = aKey;
	iKeyCode = aKeyCode;
}

JNIEXPORT void FN(JNISetBitmapInfo)(JNIEnv *aEnv, jobject aThis, jint aType, jint aTexture, jint aWidth, jint aHeight)
{
	iBitmapType = aType;
	iTexture = aTexture;
	iBitmapWidth = aWidth;
	iBitmapHeight = aHeight;
}

JNIEXPORT void FN(JNIExternalize)(JNIEnv *aEnv, jobject aThis)
{
	char state[4096];
	int length = snprintf(state, sizeof(state),
		"server %s\nsession %s\nhints %d\nsize %d\nbanner %d\nframes %d\nkey %d %d\npointer %d %d %d\n"
		"command %d\nbitmap %d %d %d %d\n",
		iServerFile, iSessionFile, iHints, iSize, iBanner, iFrames, iKey, iKeyCode,
		iPointerType, iPointerX, iPointerY, iCommand, iBitmapType, iTexture, iBitmapWidth, iBitmapHeight);
	if (length >= (int)sizeof(state))
	{
		length = sizeof(state) - 1;
	}

	FILE *file = fopen(iSessionFile, "wb");
	if (file != NULL)
	{
		fwrite(state, 1, length, file);
		fclose(file);
	}

	jbyteArray bytes = (*aEnv)->NewByteArray(aEnv, length);
	(*aEnv)->SetByteArrayRegion(aEnv, bytes, 0, length, (const jbyte *)state);
	jclass renderer = (*aEnv)->GetObjectClass(aEnv, aThis);
	jmethodID method = (*aEnv)->GetMethodID(aEnv, renderer, "fromJNIExternalize", "([B)V");
	(*aEnv)->CallVoidMethod(aEnv, aThis, method, bytes);
}
