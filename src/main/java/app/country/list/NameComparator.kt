package app.country.list

import java.util.Comparator

class NameComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T) =
        ai.b_2.g((o1 as yh.f_2<*, *>).g as String, (o2 as yh.f_2<*, *>).g as String)
}
