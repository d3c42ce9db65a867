package app.resolve

import com.google.android.gms.internal.recaptcha.n4_2
import com.google.android.gms.internal.recaptcha.u8_2
import com.google.android.gms.internal.recaptcha.u9_2

/**
 * Holds a data object and an index; each a() call passes index to data's b and returns the result.
 */
class IndexedResolver : u8_2 {
    var data: Any?
    var index: Int

    constructor(data: n4_2, index: Int) {
        this.data = data
        this.index = index
    }

    // Starts with an int buffer in place of a source.
    constructor() {
        data = IntArray(10)
        index = 0
    }

    /**
     * Casts data to n4_2 on every call.
     */
    override fun a(): u9_2 {
        return ((data as n4_2).b(index))
    }
}
