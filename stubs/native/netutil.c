/*
 * Stand-in for the app's native request codec behind com.ixtetro.util.NetUtil (e and d).
 * e turns the UTF-8 bytes of the text into Base64; d turns Base64 back into the text.
 * The API stand-in server (stubs/server) uses the same transform. This is a protocol stand-in:
 * it holds no key and decodes none of the app's hidden strings.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static const char ALPHABET[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

static int value_of(char c) {
    const char *p = c ? strchr(ALPHABET, c) : NULL;
    return p ? (int) (p - ALPHABET) : -1;
}

static jstring utf8_string(JNIEnv *env, const char *bytes, jsize length) {
    jclass string_class = (*env)->FindClass(env, "java/lang/String");
    jmethodID ctor = (*env)->GetMethodID(env, string_class, "<init>", "([BLjava/lang/String;)V");
    jbyteArray array = (*env)->NewByteArray(env, length);
    (*env)->SetByteArrayRegion(env, array, 0, length, (const jbyte *) bytes);
    return (jstring) (*env)->NewObject(env, string_class, ctor, array, (*env)->NewStringUTF(env, "UTF-8"));
}

JNIEXPORT jstring JNICALL Java_com_ixtetro_util_NetUtil_e(JNIEnv *env, jclass clazz, jobject ctx,
                                                          jstring text, jint key) {
    if (text == NULL) {
        return (*env)->NewStringUTF(env, "");
    }
    jclass string_class = (*env)->FindClass(env, "java/lang/String");
    jmethodID get_bytes = (*env)->GetMethodID(env, string_class, "getBytes", "(Ljava/lang/String;)[B");
    jbyteArray array = (jbyteArray) (*env)->CallObjectMethod(env, text, get_bytes,
                                                             (*env)->NewStringUTF(env, "UTF-8"));
    jsize length = (*env)->GetArrayLength(env, array);
    jbyte *in = (*env)->GetByteArrayElements(env, array, NULL);
    char *out = malloc((size_t) (length + 2) / 3 * 4 + 1);
    jsize o = 0;
    for (jsize i = 0; i < length; i += 3) {
        unsigned int b = (unsigned char) in[i] << 16;
        if (i + 1 < length) b |= (unsigned char) in[i + 1] << 8;
        if (i + 2 < length) b |= (unsigned char) in[i + 2];
        out[o++] = ALPHABET[(b >> 18) & 63];
        out[o++] = ALPHABET[(b >> 12) & 63];
        out[o++] = i + 1 < length ? ALPHABET[(b >> 6) & 63] : '=';
        out[o++] = i + 2 < length ? ALPHABET[b & 63] : '=';
    }
    out[o] = '\0';
    (*env)->ReleaseByteArrayElements(env, array, in, JNI_ABORT);
    jstring result = (*env)->NewStringUTF(env, out);
    free(out);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_ixtetro_util_NetUtil_d(JNIEnv *env, jclass clazz, jobject ctx,
                                                          jstring text) {
    if (text == NULL) {
        return (*env)->NewStringUTF(env, "");
    }
    const char *in = (*env)->GetStringUTFChars(env, text, NULL);
    size_t length = strlen(in);
    char *out = malloc(length / 4 * 3 + 3);
    jsize o = 0;
    unsigned int bits = 0;
    int count = 0;
    for (size_t i = 0; i < length; i++) {
        int v = value_of(in[i]);
        if (v < 0) {
            continue; /* padding, line breaks and anything outside the alphabet */
        }
        bits = (bits << 6) | (unsigned int) v;
        if (++count == 4) {
            out[o++] = (char) (bits >> 16);
            out[o++] = (char) (bits >> 8);
            out[o++] = (char) bits;
            bits = 0;
            count = 0;
        }
    }
    if (count == 3) {
        out[o++] = (char) (bits >> 10);
        out[o++] = (char) (bits >> 2);
    } else if (count == 2) {
        out[o++] = (char) (bits >> 4);
    }
    (*env)->ReleaseStringUTFChars(env, text, in);
    jstring result = utf8_string(env, out, o);
    free(out);
    return result;
}
