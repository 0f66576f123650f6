package `fun`.harshit.leetcodecompanion.data

/** What [Api] reads from the token store: the API token, this device's id, and the push token it
 *  stores once the device is registered. [TokenStore] is the app's implementation. */
interface Tokens {
    val token: String?
    val deviceId: String
    var deviceToken: String?
}
