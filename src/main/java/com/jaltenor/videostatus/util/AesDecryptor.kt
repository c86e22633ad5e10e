/*
 * Decrypts Base64 text with AES in CBC mode, using a key and IV taken from the companion strings.
 * Each instance builds its key, IV and cipher in init, and decrypt re-initializes the cipher on
 * every call, so one instance can decrypt repeatedly.
 */
package com.jaltenor.videostatus.util

import android.util.Base64
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AesDecryptor {

    private val iv: IvParameterSpec
    private val key: SecretKeySpec
    private var cipher: Cipher? = null

    companion object {
        /**
         * The IV must encode to 16 bytes for AES, and a 16-byte key gives AES-128.
         */
        internal var ivString: String = "PLACEHOLDER_IV16"//16 characters
        internal var keyString: String = "PLACEHOLDER_KEY1"//16 characters
    }

    init {
        iv = IvParameterSpec(ivString.toByteArray())
        key = SecretKeySpec(keyString.toByteArray(), "AES")

        try {
            cipher = Cipher.getInstance("AES/CBC/NoPadding")
        } catch (e: Exception) {
        }
    }

    fun decrypt(data: String?): String {
        var original: ByteArray?

        if (data == null || data.isEmpty()) {
            throw Exception("Empty string")
        }

        try {
            cipher!!.init(Cipher.DECRYPT_MODE, key, iv)
            original = cipher!!.doFinal(Base64.decode(data, Base64.DEFAULT))
        } catch (e: Exception) {
            // Any failure, such as bad Base64 or input that is not a multiple of 16 bytes, is
            // rethrown with the input text appended.
            throw Exception("[decrypt] " + e.message + " {" + data + "}")
        }

        // NoPadding leaves fill bytes in place, so trim removes leading and trailing characters up
        // to the space character, NULs included.
        return String(original!!, Charset.forName("UTF-8")).trim { it <= ' ' }
    }
}
