/*
 * Error subtype whose no-argument constructor supplies a fixed not-implemented message.
 */
package yh

class e_2 : Error {

    constructor() : this("An operation is not implemented.")

    constructor(message: String) : super(message)

}
