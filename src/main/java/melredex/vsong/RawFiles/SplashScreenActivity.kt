/*
 * Splash screen that posts a runnable on a Handler to run three seconds after onCreate. The
 * runnable returns early if the activity is finishing. Otherwise it creates a DatabaseHelper and
 * calls insertData. When that returns true, it shows a toast and logs every row of the allData
 * cursor and then of the vsongs cursor. The runnable and the helper are shared with onDestroy,
 * which removes a still-pending run and closes the helper if the runnable created one.
 */
package melredex.vsong.RawFiles

import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import melredex.vsong.DatabaseHelper
import melredex.vsong.R

class SplashScreenActivity : AppCompatActivity() {
    private val SPLASH_DELAY: Long = 3000 //3 seconds

    private var mDelayHandler: Handler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        //Initialize the Handler
        mDelayHandler = Handler()
          //Run the database setup after the delay
        mDelayHandler!!.postDelayed(mRunnable, SPLASH_DELAY)
    }

    private val mRunnable: Runnable = Runnable {
        // The runnable is posted with a delay, so it can fire after the activity has begun
        // finishing; this check skips the database work in that case.
        if (!isFinishing) {

           myDb = DatabaseHelper(this)
            if (myDb!!.insertData()) {
                Toast.makeText(this, "Data Inserted Successfully", Toast.LENGTH_SHORT).show()

                    var res : Cursor = myDb!!.allData!!
                    Log.d("Log Cursor Value",res.toString())
                    Log.d("Log Total Rows=","" + res.count)
                    // moveToFirst returns false on an empty cursor, so no rows are logged and the
                    // do-while body never runs.
                    if(res.moveToFirst()) {
                        do {
                            Log.e("Log_data",
                                    res.getString(0) + " " +
                                    res.getString(1) + " " +
                                    res.getString(2))
                        }while (res.moveToNext())
                    }
                    // The first cursor is closed before res is reassigned, or it would stay open
                    // with no reference left to close it.
                    if(!res.isClosed){
                        res.close()
                    }

                    // The second cursor needs at least 12 columns, since indexes 0, 5 and 11 are
                    // read from each row.
                    res  = myDb!!.vsongs!!
                    Log.d("Log Cursor2 Value",res.toString())
                    Log.d("Log Total Rows2=","" + res.count)
                    if(res.moveToFirst()) {
                        do {
                            Log.e("Log_data2",
                                    res.getString(0) + "*SONG*" +
                                    res.getString(5) + " " +
                                    res.getString(11))
                        }while (res.moveToNext())
                    }
                    if(!res.isClosed){
                        res.close()
                    }
            }

        }
    }

    /**
     * This is declared after mRunnable, but the lambda reads it only when it runs, by which time
     * it has been initialised to null.
     */
    private var myDb : DatabaseHelper? = null

    public override fun onDestroy() {

        // Stop the handler
        if (mDelayHandler != null) {
            mDelayHandler!!.removeCallbacks(mRunnable)
        }
        // The helper is null unless the runnable ran, hence the null-safe close.
        myDb?.close()

        super.onDestroy()
    }
}
