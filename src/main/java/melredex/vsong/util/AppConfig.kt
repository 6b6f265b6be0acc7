/*
 * Supplies the app's display name as a fixed string rebuilt on every read.
 */
package melredex.vsong.util

object AppConfig {
    val appName: String
        get() = "वैष्णव आचार्यों के गीत"
}
