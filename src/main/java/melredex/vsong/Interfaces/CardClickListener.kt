/*
 * Click callback that hands the tapped card's AuthorsList value to the implementer.
 */
package melredex.vsong.Interfaces

import melredex.vsong.models.AuthorsList

interface CardClickListener{
    // Actions listener
    fun onButtonClicked(info: AuthorsList)
}
