/*
 * Backs the bet result screen: it looks up a bet by betId in the repository cache, publishes it
 * through betResult, and prints it as a ticket. betId must be set before loadBet, and betType
 * before printBetTicket. zone, returnPercentage and casaDasApostasCode are read once, at
 * construction. Printing reports back by setting printResult and then clearing isPrinting on the
 * main thread.
 */
package app.coupon.result

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bets.BetsRepository
import app.company.data.CompanyRepository
import app.printer.BasePrinter
import app.printer.PrinterService
import app.session.UserRepository
import app.settings.AppSettings
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.data.bet.BetType
import albezo.com.albezo.data.company.Zone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BetResultViewModel(
    val betRepository: BetsRepository,
    userRepository: UserRepository,
    val printerService: PrinterService,
    val settingsService: AppSettings,
    companyRepository: CompanyRepository
) : ViewModel() {
    class Factory(private val betRepository: BetsRepository,
                                    private val userRepository: UserRepository,
                                    private val printerService: PrinterService,
                                    private val settingsService: AppSettings,
                                    private val companyRepository: CompanyRepository
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return BetResultViewModel(betRepository, userRepository, printerService, settingsService, companyRepository) as T
        }
    }


    /**
     * Reading either property before it is assigned throws UninitializedPropertyAccessException;
     * printBetTicket reads betType.
     */
    lateinit var betType: BetType
    lateinit var betId: String
    var ticketCode: String? = null

    /**
     * Each of these is null when the repository has no user or no company info.
     */
    val zone: Zone?
    val returnPercentage: Float?
    val casaDasApostasCode: String?

    private val betResultLiveData = MutableLiveData<Bet>()
    val betResult: LiveData<Bet> = betResultLiveData

    /**
     * Starts with no value; within this class it is only ever set to false, once a print has
     * finished.
     */
    val isPrinting = MutableLiveData<Boolean>()

    var printResult: BasePrinter.ActionState? = null

    init {
        casaDasApostasCode = companyRepository.getCompanyInfo()?.company?.casaDasApostasCode
        zone = userRepository.getUser()?.zone
        returnPercentage = userRepository.getUser()?.returnPercentage
    }

    /**
     * Publishes the cached bet, or null when betId is not cached, and returns the same lookup.
     * LiveData.value must be set on the main thread.
     */
    fun loadBet(): Bet?{
        if (this::betId.isInitialized) {
            betResultLiveData.value = betRepository.bets[betId]
        } else {
            throw UninitializedPropertyAccessException("betId")
        }
        return betRepository.bets[betId]
    }

    /** Keeps [bet] in the repository's cache, where loadBet reads it. */
    fun saveBet(bet: Bet) {
        betRepository.bets.put(bet)
    }

    @WorkerThread
    suspend fun printBetTicket() {
        // With no bet published, the method returns without printing and leaves isPrinting
        // unchanged.
        val bet = betResult.value ?: return

        // The printer call runs on the calling thread, which @WorkerThread marks as off the main
        // thread.
        val result = this.printerService.printBetTicket(bet, returnPercentage = returnPercentage, zone = zone, betType = betType)

        // the result is published on the main thread
        CoroutineScope(Dispatchers.Main).launch {
            // printResult is assigned before isPrinting changes, so observers of isPrinting
            // already see the new result.
            printResult = result
            isPrinting.value = false
        }
    }

}
