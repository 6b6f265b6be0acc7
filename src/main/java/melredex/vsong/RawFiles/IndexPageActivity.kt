/*
 * Screen that reads the "Language" and "Category" extras sent by HomePageActivity and logs them.
 * Both stay empty strings when the intent has no extras, and each possibly-null getString result
 * goes through safeGet.
 */
package melredex.vsong.RawFiles

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import melredex.vsong.R
import melredex.vsong.extensions.safeGet

class IndexPageActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_index_page)

        var selectLang = ""
        var selectCat = ""

        val bundle = intent.extras
        if (bundle != null) {
            selectLang = bundle.getString("Language").safeGet()
            selectCat = bundle.getString("Category").safeGet()
        }

        Log.e("Chosen Values",selectLang+" "+selectCat)
    }
}
