/*
 * Exposes a fixed array of enum constants as a read-only, serializable list. Lookups jump straight
 * to the element's ordinal slot and compare identity instead of scanning.
 */
package enumentries

import java.io.Serializable

internal class EnumEntriesList<E : Enum<E>>(
    private val entries: Array<E>
) : AbstractList<E>(), EnumEntries<E>, Serializable {

    override val size: Int get() = entries.size


    override fun contains(element: E): Boolean {
        @Suppress("USELESS_CAST")
        val entry = entries.getOrNull(element.ordinal) as Any?
        return entry === element
    }


    override fun get(index: Int): E {
        AbstractList.checkElementIndex(index, entries.size)
        return entries[index]
    }

    /**
     * An ordinal past the array end yields null, and a different instance in that slot yields -1.
     */
    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        val entry = entries.getOrNull(ordinal) as Any?
        if (entry !== element) return -1
        return ordinal
    }

    override fun lastIndexOf(element: E): Int = indexOf(element)
}
