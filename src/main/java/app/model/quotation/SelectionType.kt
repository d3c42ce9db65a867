/*
 * Quotation selection kinds, each identified by a string code.
 */
package app.model.quotation

interface SelectionType {
        val code: String
    }
