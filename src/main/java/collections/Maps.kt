package collections

import events.ConvertEvent

object Maps {
    @JvmStatic
    fun hashMapOf(entries: Array<ConvertEvent>): HashMap<Any?, Any?> = entries.associateTo(HashMap()) { it.first to it.second }
}
