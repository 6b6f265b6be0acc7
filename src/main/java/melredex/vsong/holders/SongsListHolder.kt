/*
 * Caches the song name, author name and card views of one song row in a RecyclerView list, looked
 * up once per holder.
 */
package melredex.vsong.holders

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import melredex.vsong.R

class SongsListHolder(view: View) : RecyclerView.ViewHolder(view) {
    var songName: TextView = view.findViewById(R.id.songname)
    var authorname: TextView = view.findViewById(R.id.authorname)
    var card: CardView = view.findViewById(R.id.card)
}
