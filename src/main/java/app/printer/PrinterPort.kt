/*
 * Declares what a printer backend offers: a connection check, disconnecting, setting the paper
 * size, and suspending print calls for a table of events, a bet ticket, a card ticket and a
 * QuareRio ticket. Each print call reports its outcome as a BasePrinter.ActionState.
 */
package app.printer

import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.data.bet.BetType
import albezo.com.albezo.data.card.Card
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.company.Zone
import albezo.com.albezo.data.online_credit.QuareRio
import albezo.com.albezo.data.printer.PaperSize

internal interface PrinterPort {
    fun isConnected(): Boolean
    fun disconnect()
    fun setPaperSize(paperSize: PaperSize)
    suspend fun printTable(dorneRelType: DorneRelType, events: java.util.ArrayList<*>): BasePrinter.ActionState
    suspend fun printBetTicket(
        bet: Bet,
        log: Boolean,
        zone: Zone,
        purchaseAmount: Float?,
        betType: BetType,
    ): BasePrinter.ActionState
    suspend fun printCardTicket(card: Card, balance: Boolean): BasePrinter.ActionState
    suspend fun printQuareRioTicket(credit: QuareRio, any: Boolean): BasePrinter.ActionState
}
