/*
 * Shows a list of songs in a RecyclerView using songs_row, and fills each row with the song title
 * and author name in English or Hindi, chosen by the language string passed in. When a song's
 * title is blank, its official name is shown instead. setCartData replaces the list and installs
 * the card click listener, and setAdapterData replaces the list and redraws. A tap sends the row's
 * SongsList to the listener.
 */
package melredex.vsong.adapters

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import melredex.vsong.Interfaces.SongsCardClickListener
import melredex.vsong.R
import melredex.vsong.holders.SongsListHolder
import melredex.vsong.models.SongsList
import melredex.vsong.util.DevLog

import java.util.ArrayList

class SongListsAdapter(context: Context, listModel: List<SongsList>, lang : String, cat: String): RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    //initializations
    private var activity: Activity? = null
    private var inflater : LayoutInflater? = null
    private var TAG = "#SongsList"
    private var ctx: Context? = context
    private var arrayListModel: List<SongsList>? = listModel
    private var chosenLang: String? = lang
    private var chosenCat = cat
    private var listener : SongsCardClickListener? = null
    //Recycler view has stable Ids
    init {
        setHasStableIds(true)
    }

    /**
     * Does not notify the RecyclerView, so visible rows keep their old data until they are
     * rebound. Taps are ignored until this sets the listener.
     */
    fun setCartData(listModel: ArrayList<SongsList>, listener: SongsCardClickListener){
        DevLog.echo(TAG ,"setting menu categories +++++++++++++++ "+listModel.size)
        this.arrayListModel = listModel
        this.listener = listener
    }

    //Recycler view holder satellite
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        //inflate views
        inflater = ctx?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater?.inflate(R.layout.songs_row, parent, false)
        return SongsListHolder(view as View)
    }

    //get item count
    override fun getItemCount(): Int {
        return  arrayListModel?.size ?: 0
    }

    //bind view holder
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val list = arrayListModel?.get(position) as SongsList

        if (holder is SongsListHolder) {
            //get the values to the view by mapping the list properties
            if (chosenLang.equals("English")){
                // this is like a shortcut for the "if" statement
                holder.songName.setText(if (list.songNameEng.trim().length>0) list.songNameEng else list.officialNameEng )
                holder.authorname.setText ( list.authorNameEng )  ;
            }
            else{

                // Same fallback as the English branch: a blank songNameHindi gives way to
                // officialNameHindi.
                holder.songName.setText( if (list.songNameHindi.trim().length>0) list.songNameHindi else list.officialNameHindi)
                holder.authorname.setText ( list.authorNameHindi )  ;
            }
            //on click, pass the item to the listener
            holder.card.setOnClickListener{
                listener?.onButtonClicked(list)
            }

        }
    }

    fun setAdapterData(nList :ArrayList<SongsList>)
    {
        this.arrayListModel = nList
        notifyDataSetChanged()
    }

    /**
     * The id is the row index, so it follows the position and not the song.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()

    }
}
