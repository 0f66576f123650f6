// Stand-in for androidx.security.crypto (not served here): EncryptedSharedPreferences.create hands on to the
// platform's SharedPreferences file of that name (nothing is encrypted here); MasterKey only carries its alias
// and scheme.
package androidx.security.crypto

import android.content.Context
import android.content.SharedPreferences

class MasterKey private constructor(val keyAlias: String, val keyScheme: KeyScheme?) {
    enum class KeyScheme { AES256_GCM }

    class Builder @JvmOverloads constructor(context: Context, private val keyAlias: String = DEFAULT_MASTER_KEY_ALIAS) {
        private var scheme: KeyScheme? = null
        fun setKeyScheme(keyScheme: KeyScheme): Builder = apply { scheme = keyScheme }
        fun build(): MasterKey = MasterKey(keyAlias, scheme)
    }

    companion object {
        const val DEFAULT_MASTER_KEY_ALIAS = "_androidx_security_master_key_"
    }
}

class EncryptedSharedPreferences private constructor() {
    enum class PrefKeyEncryptionScheme { AES256_SIV }
    enum class PrefValueEncryptionScheme { AES256_GCM }

    companion object {
        @JvmStatic
        fun create(
            context: Context,
            fileName: String,
            masterKey: MasterKey,
            prefKeyEncryptionScheme: PrefKeyEncryptionScheme,
            prefValueEncryptionScheme: PrefValueEncryptionScheme,
        ): SharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
    }
}
