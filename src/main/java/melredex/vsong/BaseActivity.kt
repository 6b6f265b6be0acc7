/*
 * Gives activities an open hook that reports the class's canonical name.
 */
package melredex.vsong

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity() {

    open fun className(): String = javaClass.canonicalName

}
