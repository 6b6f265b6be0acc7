/*
 * Callback contract reporting whether an action succeeded through one boolean.
 */
package melredex.vsong.Interfaces

interface ActionListener {
    fun response(success : Boolean)
}
