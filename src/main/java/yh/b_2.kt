/*
 * NullPointerException subtype with an optional message and no behaviour of its own.
 */
package yh

class b_2 : NullPointerException {

    constructor() : super()

    constructor(message: String?) : super(message)

}
