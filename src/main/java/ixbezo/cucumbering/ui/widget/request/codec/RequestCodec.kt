package ixbezo.cucumbering.ui.widget.request.codec

import android.util.Base64
import com.jaltenor.videostatus.util.AesDecryptor
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encodes a request for the content server, the mirror of util.decrypt: AES/CBC/NoPadding with
 * AesDecryptor's key and IV, then URL-safe Base64. The text is padded with spaces, which the
 * decrypting side trims.
 */
object RequestCodec {
    fun encode(json: String): String {
        val bytes = json.toByteArray(Charsets.UTF_8)
        val padded = bytes.copyOf((bytes.size + 15) / 16 * 16)
        padded.fill(' '.code.toByte(), bytes.size)
        val cipher = Cipher.getInstance("AES/CBC/NoPadding")
        cipher.init(
            Cipher.ENCRYPT_MODE,
            SecretKeySpec(AesDecryptor.keyString.toByteArray(), "AES"),
            IvParameterSpec(AesDecryptor.ivString.toByteArray())
        )
        return Base64.encodeToString(cipher.doFinal(padded), Base64.URL_SAFE or Base64.NO_WRAP)
    }
}
