/*
 * Shows a list of authors in a RecyclerView, one author_row per author, with the name in English
 * or Hindi chosen by the language string given at construction. setCartData replaces the list and
 * installs the click listener, while setAdapterData replaces the list and redraws every row.
 * Tapping a row's card hands that row's AuthorsList to the listener.
 */
package melredex.vsong.adapters

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import melredex.vsong.Interfaces.CardClickListener
import melredex.vsong.R
import melredex.vsong.holders.AuthorsListHolder
import melredex.vsong.models.AuthorsList
import melredex.vsong.util.DevLog

import java.util.ArrayList

class AuthorListsAdapter(context: Context, listModel: List<AuthorsList>, lang : String): RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    //initializations
    private var activity: Activity? = null
    private var inflater : LayoutInflater? = null
    private var TAG = "#authorsList"
    private var ctx: Context? = context
    private var arrayListModel: List<AuthorsList>? = listModel
    private var chosenLang: String? = lang
    private var listener : CardClickListener? = null

    //Recycler view has stable Ids
    init {
        setHasStableIds(true)
    }

    /**
     * Replaces the list without notifying the RecyclerView, so rows already on screen keep their
     * old data until they are rebound. Until this runs the listener is null and taps do nothing.
     */
    fun setCartData(listModel: ArrayList<AuthorsList>, listener: CardClickListener){
        DevLog.echo(TAG ,"setting menu categories +++++++++++++++ "+listModel.size)
        this.arrayListModel = listModel
        this.listener = listener
    }

    //Recycler view holder satellite
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        //inflate views
        inflater = ctx?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = inflater?.inflate(R.layout.author_row, parent, false)
        return AuthorsListHolder(view as View)
    }

    //get item count
    override fun getItemCount(): Int {
        return  arrayListModel?.size ?: 0
    }

    //bind view holder
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val list = arrayListModel?.get(position) as AuthorsList

        if (holder is AuthorsListHolder) {
            //get the values to the view by mapping the list properties
            if (chosenLang.equals("English")){
                holder.tvItemName.setText(  list.authorNameEng.toString())
            }
            else{
                holder.tvItemName.setText(  list.authorNameHindi.toString())
            }
            //on click, pass the item to the listener
            holder.card.setOnClickListener{
                listener?.onButtonClicked(list)
            }

        }
    }

    fun setAdapterData(nList :List<AuthorsList>)
    {
        this.arrayListModel = nList
        notifyDataSetChanged()
    }

    /**
     * The id is the row index, so row 3 gets id 3 whichever author it holds.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()

    }
}
