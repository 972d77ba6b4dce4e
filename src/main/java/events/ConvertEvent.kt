package events

class ConvertEvent(@JvmField val first: Any?, @JvmField val second: Any?)
