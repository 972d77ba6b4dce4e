package n4

typealias d_2 = IntRange
