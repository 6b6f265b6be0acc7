/*
 * Click callback that hands the tapped card's SongsList value to the implementer.
 */
package melredex.vsong.Interfaces

import melredex.vsong.models.SongsList

interface SongsCardClickListener{
    // Actions listener
    fun onButtonClicked(info: SongsList)
}
