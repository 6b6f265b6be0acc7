/*
 * Caches the author name text and card of one author row in a RecyclerView list, looked up once
 * per holder.
 */
package melredex.vsong.holders

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import melredex.vsong.R

class AuthorsListHolder(view: View) : RecyclerView.ViewHolder(view) {
    var tvItemName: TextView = view.findViewById(R.id.authorname)
    var card: CardView = view.findViewById(R.id.card)
}
