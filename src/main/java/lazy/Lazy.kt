package lazy

interface Lazy<out T> : kotlin.Lazy<T>
