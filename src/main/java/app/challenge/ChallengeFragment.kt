/*
 * Shows one challenge question of an event with its answer odds, and copies answer selections into
 * the bet slip shared across the activity. newInstance puts the event id into the arguments.
 * onCreateView looks up the views and gets two view models: the slip one from the activity and the
 * quotations one from this fragment. onViewCreated passes the event id on, subscribes to both
 * streams and only then starts loading. Each view-state emission rebinds the current challenge,
 * and each answer toggle adds or removes a SelectedEvent.
 */
package app.challenge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.main.viewmodel.MainViewModel
import challenge.ChallengeQuotation
import app.model.quotation.Quotation
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.challenge.Challenge
import albezo.com.albezo.view.shared.custom.LoadingView
import albezo.com.albezo.view.shared.custom.error.ErrorView
import albezo.com.albezo.view.shared.custom.quotation.groups.challenge_answers.ChallengeAnswersOddView
import com.google.android.material.textview.MaterialTextView
import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance
import app.listeners2.ViewStateObserver
import quotation.MoreQuotationsViewModel
import quotation.MoreQuotationsViewState
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2

class ChallengeFragment : BaseFragment(), KodeinAware, QuotationRadioGroup2.OnCheckedChangeListener {
    override val kodein by closestKodein()

    /**
     * Created in onCreateView, so it must not be used before the view exists.
     */
    lateinit var viewModel: MoreQuotationsViewModel

    /**
     * Activity-scoped, so fragments of the same activity share this instance and see the same
     * selected events.
     */
    lateinit var mainViewModel: MainViewModel

    /**
     * While null, viewIntent binds nothing and onCheckedChanged ignores answer toggles.
     */
    var challenge: Challenge? = null

    //<editor-fold desc=" Views ">
    lateinit var timeText: MaterialTextView

    lateinit var questionText: AppCompatTextView

    lateinit var answersOddView: ChallengeAnswersOddView

    lateinit var challengeItemLayout: ConstraintLayout

    lateinit var loadingView : LoadingView

    lateinit var errorView: ErrorView
    //</editor-fold desc=" Views ">

    private val factory by instance<MoreQuotationsViewModel.Factory>()
    /**
     * Both factories are resolved through Kodein from the closest container.
     */
    private val mainFactory by instance<MainViewModel.Factory>()



    companion object {
        private const val EVENT_ID_KEY = "EVENT_ID"
        private const val NEW_UI_KEY = "NEW_UI"

        /** Challenge page of the more-odds pager for [eventId]; [isNewUi] travels as NEW_UI. */
        fun newInstance(eventId: String, isNewUi: Boolean): ChallengeFragment = ChallengeFragment().apply {
            arguments = Bundle().apply {
                putString(EVENT_ID_KEY, eventId)
                putBoolean(NEW_UI_KEY, isNewUi)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val root = inflater.inflate(R.layout.fragment_challenge, container, false)

        timeText = root.findViewById(R.id.time)

        questionText = root.findViewById(R.id.question)

        answersOddView = root.findViewById(R.id.answers_odd_view)

        // Routes every check change in the answer group, on or off, to onCheckedChanged.
        answersOddView.setOnCheckedChangeListener(this)

        challengeItemLayout = root.findViewById(R.id.challenge_item)
         loadingView = root.findViewById(R.id.challenge_loading)
         errorView = root.findViewById(R.id.error_view)

        mainViewModel =
            ViewModelProvider(requireActivity(), mainFactory)[MainViewModel::class.java]
        // Scoped to this fragment, so each challenge page gets its own quotations state.
        viewModel = ViewModelProvider(this, factory)[MoreQuotationsViewModel::class.java]

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without an EVENT_ID argument, eventId keeps its previous value.
        arguments?.getString(EVENT_ID_KEY)?.let {
            viewModel.eventId = it
        }



        // Both observers use viewLifecycleOwner, so they detach when the view is destroyed.
        viewModel.viewState.observe(viewLifecycleOwner) {
            viewIntent(it)
        }
        // The loaded challenge is bound to the views (question, time, answers, slip checks).
        viewModel.eventLiveData.observe(viewLifecycleOwner, ViewStateObserver(10, this))

        // Loading starts after both observers are registered.
        viewModel.loadQuotations()

    }

    /**
     * The state's contents are not read. Any emission rebinds the current challenge as a one-item
     * list, with a null argument and an empty callback.
     */
    private fun viewIntent(viewState: MoreQuotationsViewState) {
        challenge?.let { challenge -> viewsHelperModule.bindChallengeQuestions(listOf(challenge), challengeItemLayout,loadingView, errorView,null){ } }


    }

    override fun onCheckedChanged(quotationRadioGroup: QuotationRadioGroup2, button: QuotationButton, checked: Boolean) {
         challenge?.let {
             val quotation = button.quotation
             // Only ChallengeQuotation answers reach the slip; other quotation types are ignored.
             if (quotation is ChallengeQuotation) {
                 // The slip entry pairs the challenge property, cast to Event, with a copy of the
                 // quotation made by Quotation.QuotationDefaults.copyWithDefaults.
                 val event = SelectedEvent(challenge as Event, Quotation.QuotationDefaults.copyWithDefaults(quotation))
                 // An unchecked answer is removed and a checked one is added, so the slip follows
                 // the group's state.
                 if (!checked)
                     mainViewModel.removeSelectedEvent(event)
                 else
                     mainViewModel.addSelectedEvent(event)
             }
        }
    }


}
