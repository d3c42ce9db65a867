/*
 * A custom ConstraintLayout inflates a deposit layout and shows a PIX deposit's amount, status, QR
 * code, optional countdown and bonus line. bindDeposit stores the mode, deposit and callback, then
 * sets texts and visibilities according to the deposit's status and mode. QR images arrive in one
 * of two ways. For PAGFAST, loadQrCode is given qrCodeData, and qrCodeObserver decodes whatever
 * string that LiveData receives. For any other provider, the image is loaded straight into
 * qrCodeImage. The observer is registered only between attach and detach, and detaching also
 * cancels any countdown. The copy button needs a bound deposit, while the other two buttons act on
 * the host Activity.
 */
package albezo.com.albezo.view.shared.custom.deposit

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.base.Formats
import app.base.loadBase64Image
import app.base.loadQrCode
import albezo.com.albezo.data.promotions.isCasinoPromotion
import app.timer.PixCountDownTimer
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.deposit.Deposit
import albezo.com.albezo.data.deposit.PaymentProvider
import albezo.com.albezo.data.deposit.TransactionMethod
import albezo.com.albezo.data.transaction.TransferStatus
import albezo.com.albezo.view.shared.custom.LoadingView
import com.google.android.material.button.MaterialButton
import java.util.Calendar

/**
 * The defStyleAttr passed to the superclass is fixed at 0, so only the context and the XML
 * attributes shape the base layout.
 */
class DepositView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet, 0) {

    /**
     * Carries a base64 QR image for the PAGFAST path. observeForever ignores lifecycles, so this
     * view adds and removes its observer itself when it is attached and detached.
     */
    var qrCodeData: MutableLiveData<String> = MutableLiveData()

    init {
        // Kotlin runs property initializers and init blocks in declaration order. Inflation must
        // therefore come before every findViewById below, or those calls would find no children
        // and the non-null properties would fail to initialize.
        LayoutInflater.from(context).inflate(R.layout.deposit_view, this, true)
    }

    val copyPixButton: MaterialButton = findViewById(R.id.copy_pix_btn)

    val pixValue: AppCompatTextView = findViewById(R.id.pix_value)
    @JvmField val qrCodeLoading: LoadingView = findViewById(R.id.qr_code_loading)
    @JvmField val qrCodeImage: AppCompatImageView = findViewById(R.id.qr_code_image)
    @JvmField val errorQrCode: AppCompatTextView = findViewById(R.id.error_qr_code)
    private val pixDate: AppCompatTextView = findViewById(R.id.pix_date)
    val pixStatusLabel: AppCompatTextView = findViewById(R.id.pix_status_label)

    val pixInstructionsLayout: ConstraintLayout = findViewById(R.id.pix_instructions_layout)

    val bonificationGroup: Group = findViewById(R.id.bonification_group)
    private val bonificationValue: AppCompatTextView = findViewById(R.id.bonification_value)

    val currentPixInfo: AppCompatTextView = findViewById(R.id.current_pix_info)
    val pixSuccessImage: AppCompatImageView = findViewById(R.id.image_pix_success)

    private val pixExpiredRefusedLayout: ConstraintLayout = findViewById(R.id.pix_expired_refused_layout)

    val availablePixLayout: ConstraintLayout = findViewById(R.id.available_pix_layout)

    private val pixRefusedValue: AppCompatTextView = findViewById(R.id.pix_refused_value)

    init {
        @Suppress("UNUSED_VARIABLE")
        val pixRefusedMessage: AppCompatTextView = findViewById(R.id.pix_refused_message)
    }

    val pixCountDownButton: MaterialButton = findViewById(R.id.pix_countdown)
    private val pixDateLabel: AppCompatTextView = findViewById(R.id.pix_date_label)
    private val pixSubInstructions: AppCompatTextView = findViewById(R.id.pix_sub_instructions)

    val guestInfoLayout: ConstraintLayout = findViewById(R.id.guest_info_layout)
    val guestInfoTitle: AppCompatTextView = findViewById(R.id.guest_info_title)

    @Suppress("UNUSED")
    val guestInstructionsLayout: ConstraintLayout = findViewById(R.id.guest_instructions_layout)

    /**
     * Holds the one countdown started by a FAST_BET pending bind. It is cancelled before each PIX
     * bind and on detach, so at most one timer from this view keeps running.
     */
    var countDownTimer: PixCountDownTimer? = null

    interface Callback {
        fun onDone()
    }

    @Keep
    enum class Mode {
        FAST_BET, DEPOSIT_REGISTERED, DEPOSIT_DETAIL
    }

    /**
     * Assigned at the start of bindDeposit and read only later within that call, so it is never
     * read uninitialized.
     */
    private lateinit var mMode: Mode
    lateinit var deposit: Deposit

    private var callback: Callback? = null

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, which becomes null here.
     * BitmapFactory.decodeByteArray also returns null when the bytes are not a decodable image. In
     * both cases the error text replaces the spinner and the image.
     */
    val qrCodeObserver = Observer<String> { base64 ->
        val qrCodeBitmap = try {
            val bytes = Base64.decode(base64, Base64.NO_WRAP)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: IllegalArgumentException) {
            null
        }
        if (qrCodeBitmap == null) {
            qrCodeLoading.visibility = View.GONE
            qrCodeImage.visibility = View.GONE
            errorQrCode.visibility = View.VISIBLE
        } else {
            qrCodeLoading.visibility = View.GONE
            qrCodeImage.visibility = View.VISIBLE
            errorQrCode.visibility = View.GONE
            qrCodeImage.setImageBitmap(qrCodeBitmap)
        }
    }

    /**
     * Registering on attach means the observer also gets the value qrCodeData already holds, so a
     * QR delivered before attachment is still shown.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            qrCodeData.observeForever(qrCodeObserver)
        } catch (e: Exception) {
        }
    }

    /**
     * Removing the observer and cancelling the timer here stops both from touching this view after
     * it leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            qrCodeData.removeObserver(qrCodeObserver)
            countDownTimer?.cancel()
        } catch (e: Exception) {
        }
    }

    /**
     * This block runs after all the property initializers above it, so copyPixButton is already
     * set. The other two buttons are only needed for their listeners and stay local.
     */
    init {
        val completeRegisterButton: MaterialButton = findViewById(R.id.complete_register_button)
        val backToMainScreenButton: MaterialButton = findViewById(R.id.back_to_main_screen_button)

        copyPixButton.setOnClickListener {
            // nothing to copy before a deposit is bound
            if (!::deposit.isInitialized) return@setOnClickListener
            // qr_code is the text that gets copied, separate from qr_code_image. When qr_code is
            // null nothing is copied, but onDone is still called once a deposit is bound.
            deposit.info.qr_code?.let { qrCode ->
                val clipboard = it.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(null, qrCode))
            }
            callback?.onDone()
        }
        // Reports RESULT_OK before finishing. If the view's context is not an Activity itself, the
        // click does nothing.
        completeRegisterButton.setOnClickListener {
            (context as? Activity)?.let { activity ->
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }
        backToMainScreenButton.setOnClickListener {
            (context as? Activity)?.finish()
        }
    }

    /**
     * This must be called on the main thread, because it changes views and posts nothing. Only PIX
     * deposits whose expiration_date is set change the layout, a pending one only while that date
     * is still in the future. For any other deposit, the views keep whatever state they already had.
     */
    fun bindDeposit(
        deposit: Deposit,
        mode: Mode,
        callback: Callback?
    ) {

        // These are stored before the PIX check, so even a non-PIX bind replaces the deposit the
        // copy button reads and the callback it notifies.
        this.mMode = mode
        this.deposit = deposit
        this.callback = callback

        if (deposit.method == TransactionMethod.PIX) {

            // The previous countdown is cancelled on every PIX bind, including binds that leave
            // the layout unchanged.
            countDownTimer?.cancel()

            deposit.info.expiration_date?.let { expiration ->
                val now = Calendar.getInstance().time
                // The deposit is active while its expiration instant is later than the current
                // time, for example an expiration one minute from now.
                val isActive = expiration.after(now)

                // A pending deposit that has expired skips every update below. Paid and other
                // statuses render even after expiration, so a PAID deposit whose expiration has
                // passed still shows as paid.
                if (isActive || deposit.status != TransferStatus.PENDING) {

                    pixValue.text = Formats.formatCurrency(deposit.value)

                    // PENDING shows the QR and instructions, PAID shows the success state, and
                    // every other status shows the expired or refused layout.
                    when (deposit.status) {
                        TransferStatus.PENDING -> {

                            if (mMode == Mode.FAST_BET) {

                                // The remaining time is measured again and clamped at 0. For
                                // example, an expiration 90000 ms from now starts the countdown at
                                // 90000. If the deadline passes between the check above and this
                                // line, remaining becomes 0 or less and the start value stays 0.
                                var countDownMillis = 0L
                                try {
                                    val remaining = deposit.info.expiration_date?.let {
                                        it.time - Calendar.getInstance().timeInMillis
                                    }
                                    if (remaining != null && remaining > 0L) {
                                        countDownMillis = remaining
                                    }
                                } catch (e: Exception) {
                                    // the countdown then starts from zero
                                }

                                // The timer receives this view and starts at once. The started
                                // instance is kept so a later bind or detach can cancel it.
                                countDownTimer = PixCountDownTimer(countDownMillis, this)
                                    .also { it.start() }

                                // In FAST_BET the countdown button takes the place of the date,
                                // status and amount, and the date label is reused as the
                                // countdown's label.
                                pixDate.visibility = View.GONE
                                pixStatusLabel.visibility = View.GONE
                                pixValue.visibility = View.GONE
                                pixDateLabel.text = context.getString(R.string.pix_countdown_label)
                                pixCountDownButton.visibility = View.VISIBLE

                                context.getString(R.string.deposit_pix_fast_bet_instructions).also {
                                    pixSubInstructions.text = it
                                }

                            } else {

                                // Outside FAST_BET the label and date show the fixed expiration
                                // time, formatted to seconds, instead of a live countdown.
                                pixDateLabel.text = context.getString(R.string.pix_expiration_label)
                                pixStatusLabel.text = context.getString(R.string.deposit_pix_status_waiting)
                                deposit.info.expiration_date?.let {
                                    pixDate.text = Formats.FormatUtils.formatDateTimeSeconds(it)
                                }
                                pixCountDownButton.visibility = View.GONE
                            }

                            val paymentProvider = deposit.info.provider
                            val info = deposit.info

                            // The spinner is shown before loading. On the PAGFAST path
                            // qrCodeObserver hides it. On the other path it is hidden right after
                            // loadBase64Image, but only if qr_code_image is non-null.
                            qrCodeLoading.visibility = View.VISIBLE

                            // Only PAGFAST goes through qrCodeData and the decoding observer.
                            // Other providers pass the base64 string straight to loadBase64Image.
                            if (paymentProvider == PaymentProvider.PAGFAST) {
                                loadQrCode(info.qr_code_image.orEmpty(), qrCodeData)
                            } else {
                                info.qr_code_image?.let { base64 ->
                                    loadBase64Image(qrCodeImage, base64, true)
                                    qrCodeLoading.visibility = View.GONE
                                }
                            }

                            availablePixLayout.visibility = View.VISIBLE
                            pixInstructionsLayout.visibility = View.VISIBLE

                            // The bonus line is never shown in FAST_BET. Otherwise it appears only
                            // when the bonus value is above 0, for example 0 hides it. The casino
                            // or sports wording is chosen by isCasinoPromotion on the bonus type.
                            if (mMode != Mode.FAST_BET) {
                                deposit.bonus?.let { bonus ->
                                    if (bonus.value > 0) {
                                        bonificationGroup.visibility = View.VISIBLE

                                        deposit.bonus?.type?.let { bonusType ->
                                            when {
                                                bonusType.isCasinoPromotion() -> {
                                                    context.getString(
                                                        R.string.deposit_bonus_for_casino,
                                                        Formats.formatCurrency(bonus.value)
                                                    )
                                                }
                                                else -> {
                                                    context.getString(
                                                        R.string.deposit_bonus_for_sports,
                                                        Formats.formatCurrency(bonus.value)
                                                    )
                                                }
                                            }.also {
                                                bonificationValue.text = it
                                            }
                                        }
                                    } else {
                                        bonificationGroup.visibility = View.GONE
                                    }
                                } ?: run {
                                    bonificationGroup.visibility = View.GONE
                                }
                            } else {
                                bonificationGroup.visibility = View.GONE
                            }
                        }
                        // No QR image is loaded in this branch, so the dimmed image at alpha 0.3
                        // is whatever qrCodeImage already shows. The copy button and instructions
                        // are hidden and the success image appears.
                        TransferStatus.PAID -> {
                            availablePixLayout.visibility = View.VISIBLE
                            pixStatusLabel.text = context.getString(R.string.deposit_pix_status_paid)
                            pixInstructionsLayout.visibility = View.GONE
                            copyPixButton.visibility = View.GONE
                            currentPixInfo.text = context.getString(R.string.deposit_pix_paid_info)
                            pixSuccessImage.visibility = View.VISIBLE
                            qrCodeImage.alpha = 0.3f

                            // Same bonus rules as the pending branch: hidden in FAST_BET, and
                            // otherwise shown only for a bonus value above 0.
                            if (mMode != Mode.FAST_BET) {
                                deposit.bonus?.let { bonus ->
                                    if (bonus.value > 0) {
                                        bonificationGroup.visibility = View.VISIBLE

                                        deposit.bonus?.type?.let { bonusType ->
                                            when {
                                                bonusType.isCasinoPromotion() -> {
                                                    context.getString(
                                                        R.string.deposit_bonus_for_casino,
                                                        Formats.formatCurrency(bonus.value)
                                                    )
                                                }
                                                else -> {
                                                    context.getString(
                                                        R.string.deposit_bonus_for_sports,
                                                        Formats.formatCurrency(bonus.value)
                                                    )
                                                }
                                            }.also {
                                                bonificationValue.text = it
                                            }
                                        }
                                    } else {
                                        bonificationGroup.visibility = View.GONE
                                    }
                                } ?: run {
                                    bonificationGroup.visibility = View.GONE
                                }
                            } else {
                                bonificationGroup.visibility = View.GONE
                            }
                        }
                        else -> {
                            // Every status other than PENDING and PAID swaps the available layout
                            // for the expired or refused layout, which shows the formatted amount
                            // wrapped in parentheses.
                            availablePixLayout.visibility = View.GONE
                            pixExpiredRefusedLayout.visibility = View.VISIBLE

                            "(${Formats.formatCurrency(deposit.value)})".also {
                                pixRefusedValue.text = it
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
