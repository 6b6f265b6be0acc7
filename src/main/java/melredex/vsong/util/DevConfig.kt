/*
 * Holds the global debug switch; DevLog writes nothing when it is false.
 */
package melredex.vsong.util

object DevConfig {
    val debug = true

}
