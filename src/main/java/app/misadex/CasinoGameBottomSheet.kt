/*
 * Shows one casino game in a bottom sheet dialog, with its image, its name, a play button and, for
 * demo games only, a free-play button that starts PlayCasinoGameActivity. The game comes in
 * through the constructor and stays in the fragment. onCreateView binds the view fields, and
 * onViewCreated then fills them and wires the clicks, so binding must come first. onStart widens
 * the sheet in landscape, and the show listener set in onCreateDialog opens the sheet at its
 * content's height. createPlayIntent reads the same stored game to build the launch extras.
 */
package app.misadex

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.casino.CasinoGame
import albezo.com.albezo.data.casino.CasinoProviderType
import albezo.com.albezo.view.casino.PlayCasinoGameActivity
import coil.load
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import app.casino.ChargeMode
import app.session.UserSession

/** One the fragment manager recreates has no game and closes itself. */
internal class CasinoGameBottomSheet(private val game: CasinoGame? = null, val session: UserSession? = null) :
    BottomSheetDialogFragment() {

    companion object {
        const val defaultFlags = 0
    }

    private lateinit var casinoGameImage: ShapeableImageView
    private lateinit var casinoGameName: AppCompatTextView
    private lateinit var casinoPlayButton: MaterialButton
    private lateinit var casinoPlayForFreeButton: MaterialButton
    /**
     * Keys and values are untyped. The map is emptied in onDestroyView, so its entries last only
     * as long as one view.
     */
    private val viewCache = mutableMapOf<Any, Any>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val dialogView = inflater.inflate(
            R.layout.bottom_sheet_casino,
            container, false
        )

        // These lateinit fields are read in onViewCreated. Touching them before onCreateView has
        // run throws UninitializedPropertyAccessException.
        casinoGameImage = dialogView.findViewById(R.id.casino_game_image)
        casinoGameName = dialogView.findViewById(R.id.casino_game_name)
        casinoPlayButton = dialogView.findViewById(R.id.casino_game_play_btn)
        casinoPlayForFreeButton = dialogView.findViewById(R.id.casino_game_play_for_free_btn)
        return dialogView

    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onStart() {
        // Only landscape changes the width, to the landscape_bottom_sheet_width dimension. This
        // runs before super.onStart, which shows the dialog, so the new width is in place when the
        // sheet first lays out. The !! throws if the fragment has no context.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.layoutParams?.run {
                width =
                    context?.resources?.getDimension(R.dimen.landscape_bottom_sheet_width)?.toInt()!!
            }
        }
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // dismissAllowingStateLoss avoids the exception a plain dismiss would throw if state has
        // already been saved.
        val game = game ?: return dismissAllowingStateLoss()

        // A game with its own URL uses images.medium, which may be null and then falls back to the
        // error drawable. Otherwise the URL comes from a per-provider template filled with gameId.
        // For example, PIPA uses the pipa template, while any other provider, including null, uses
        // the general one.
        val imageUrl =
            if (game.containsImageUrl()) game.images?.medium else when (game.provider) {
                CasinoProviderType.PRAGMATIC -> {
                    getString(
                        R.string.url_pragmatic_casino_medium_image_link,
                        game.gameId
                    )
                }

                CasinoProviderType.PIPA -> {
                    getString(
                        R.string.url_pipa_casino_image_link,
                        game.gameId
                    )
                }
                else -> {
                    getString(
                        R.string.url_casino_medium_image_link,
                        game.gameId
                    )
                }
            }

        // The same drawable, tinted with the theme's primary color, serves as placeholder and error image
        val placeholderDrawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_casino_placeholder)!!
        val primaryColorValue = TypedValue()
        // With resolveRefs set to true, resourceId holds the color resource that getColor turns
        // into the tint.
        requireContext().theme.resolveAttribute(R.attr.colorPrimary, primaryColorValue, true)
        DrawableCompat.setTint(
            DrawableCompat.wrap(placeholderDrawable),
            ContextCompat.getColor(requireContext(), primaryColorValue.resourceId)
        )

        casinoGameImage.load(imageUrl) {
            placeholder(placeholderDrawable)
            error(placeholderDrawable)
        }

        casinoGameName.text = game.name

        // The listener is built from the number 13 and this fragment.
        casinoPlayButton.setOnClickListener(app.listeners2.ClickDispatcher2(13, this))

        // A non-demo game hides the free button with GONE, so it takes no layout space.
        if (game.demo) {
            casinoPlayForFreeButton.visibility = View.VISIBLE
            casinoPlayForFreeButton.setOnClickListener {
                val intent = createPlayIntent(it.context, ChargeMode.FREE)
                startActivity(intent)
            }
        } else {
            casinoPlayForFreeButton.visibility = View.GONE
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // The sheet's height is known only after the dialog is shown, so the setup waits for
            // the show listener.
            setOnShowListener(::setupRatio)
        }
    }

    fun createPlayIntent(context: Context, chargeMode: ChargeMode): Intent {
        // The click listeners in onViewCreated are set only after game has been checked as
        // non-null. A call without a game throws here.
        val game = game!!
        return Intent(context, PlayCasinoGameActivity::class.java).apply {
            putExtra("CASINO_GAME_NAME_FLAG", game.name)
            putExtra("CASINO_GAME_ID_FLAG", game.gameId)
            putExtra("CASINO_CATEGORY", game.category)
            game.extraInfo?.css?.let { putExtra("CASINO_GAME_CSS_FLAG", it) }
            // let returns the non-null Intent from putExtra, so NONE is written only when provider
            // is null.
            if (game.provider?.let { putExtra("PROVIDER_TYPE", it) } == null) {
                putExtra("PROVIDER_TYPE", CasinoProviderType.NONE)
            }
            putExtra("CASINO_GAME_TYPE_FLAG", chargeMode)
            // When casinoBetConfig is missing, these extras are stored as null.
            putExtra("CASINO_MIN_VALUE", game.casinoBetConfig?.minValue)
            putExtra("CASINO_MAX_VALUE", game.casinoBetConfig?.maxValue)
        }
    }

    /**
     * Opens the sheet at the full measured height of its content, so the game image and both
     * buttons show without dragging.
     */
    private fun setupRatio(dialog: DialogInterface) {
        val sheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return
        BottomSheetBehavior.from(sheet).apply {
            // A peek height equal to the sheet's laid-out height makes the collapsed and expanded
            // states show the same content.
            peekHeight = sheet.height
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
