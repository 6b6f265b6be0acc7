/*
 * Shows the songs in one list in a RecyclerView. It reuses the songs_row layout but hides its
 * author field, so each row shows only the song title, in English or Hindi according to the
 * language string. setCartData swaps the list and installs the click listener, setAdapterData
 * swaps the list and redraws, and tapping a card passes that row's SongsList to the listener.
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

class SongListsByAuthorAdapter(context: Context, listModel: ArrayList<SongsList>, lang : String): RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    //initializations
    private var activity: Activity? = null
    private var inflater : LayoutInflater? = null
    private var TAG = "#SongsList"
    private var ctx: Context? = context
    private var arrayListModel: ArrayList<SongsList>? = listModel
    private var chosenLang: String? = lang
    private var chosenCat: String? = null
    private var listener : SongsCardClickListener? = null

    //Recycler view has stable Ids
    init {
        setHasStableIds(true)
    }

    /**
     * Does not notify the RecyclerView, so visible rows keep their old data until rebound. Taps do
     * nothing before this sets the listener.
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
            holder.authorname.visibility = View.GONE
            // There is no fallback to the official name here, so an empty songNameEng leaves the
            // title blank. The match is case-sensitive.
            if (chosenLang.equals("English")){
                holder.songName.setText(  list.songNameEng.toString())
            }
            else{
                holder.songName.setText(  list.songNameHindi.toString())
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
