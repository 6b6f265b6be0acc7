/*
 * Home screen that fills two spinners from the lang_array and cat_array resources and copies each
 * spinner's chosen item text into a field. When the goto button is tapped, both fields go to
 * IndexPageActivity as the "Language" and "Category" extras. The fields start empty and change
 * only in the selection callbacks, so the intent carries whatever was last picked, or an empty
 * string for a spinner that never reported a selection. storeInPrefer writes to a separate private
 * "MyPref" preferences file and does not read these fields.
 */
package melredex.vsong.RawFiles

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import melredex.vsong.R

class HomePageActivity : AppCompatActivity() {
    /**
     * Last item text reported by langSpinner; read only when the button is tapped.
     */
    var selectLang :String = ""
    /**
     * Last item text reported by catSpinner; read only when the button is tapped.
     */
    var selectCat :String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // LANGUAGES
        val langSpinner: Spinner = findViewById(R.id.langSpinner)
        ArrayAdapter.createFromResource(
            this,
            R.array.lang_array,
            android.R.layout.simple_spinner_item
        ).also { adapter ->
            // Specify the layout to use when the list of choices appears
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            // Apply the adapter to the spinner
            langSpinner.adapter = adapter
        }

        langSpinner.setOnItemSelectedListener(object :AdapterView.OnItemSelectedListener{
            // An empty handler, so a lost selection keeps the previous value in selectLang.
            override fun onNothingSelected(parent: AdapterView<*>) {}

            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                selectLang = parent.getItemAtPosition(position).toString()
            }
        })

        // CATEGORIES
        val catSpinner: Spinner = findViewById(R.id.catSpinner)
        ArrayAdapter.createFromResource(
                this,
                R.array.cat_array,
                android.R.layout.simple_spinner_item
        ).also { adapter ->
            // Specify the layout to use when the list of choices appears
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            // Apply the adapter to the spinner
            catSpinner.adapter = adapter
        }

        catSpinner.setOnItemSelectedListener(object :AdapterView.OnItemSelectedListener{
            // An empty handler, so a lost selection keeps the previous value in selectCat.
            override fun onNothingSelected(parent: AdapterView<*>) {}

            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                selectCat = parent.getItemAtPosition(position).toString()
            }
        })

        // Button to go to Index Page
        val gotoButton: Button = this.findViewById(R.id.gotoindex)
        gotoButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                Log.e("Values",selectLang+" "+selectCat)
                // The extra keys "Language" and "Category" must match the keys IndexPageActivity
                // reads back from its bundle.
                val intent = Intent(applicationContext, IndexPageActivity::class.java)
                intent.putExtra("Language", selectLang)
                intent.putExtra("Category", selectCat)
                startActivity(intent)
            }
        })
    }

    /**
     * Writes fixed values rather than the current selections. commit() writes synchronously on the
     * calling thread.
     */
    fun storeInPrefer() {
        val sharedPref = applicationContext.getSharedPreferences(
                "MyPref", Context.MODE_PRIVATE)
        // Uses the same key names as the intent extras, but this data lives in preferences, not in
        // the intent.
        val editor = sharedPref.edit()
        editor.putString("Language", "string value")
        editor.putString("Category", "")
        editor.commit()
    }
}
