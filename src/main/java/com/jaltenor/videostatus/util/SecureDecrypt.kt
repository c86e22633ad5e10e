/*
 * Maps URL-safe Base64 characters back to standard ones, then decrypts with AES.
 */
package com.jaltenor.videostatus.util

@Throws(Exception::class)
fun decrypt(data: String): String {
    val replace = data.replace('-', '+')
    val result = replace.replace('_', '/')
    val aesDecryptor = AesDecryptor()
    return aesDecryptor.decrypt(result)
}
