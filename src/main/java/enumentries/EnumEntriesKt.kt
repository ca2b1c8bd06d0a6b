/*
 * Wraps an enum constant array in the ordinal-indexed EnumEntriesList.
 */
package enumentries

public fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)
